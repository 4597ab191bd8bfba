/*
 * Fetches a list of PasienItem records by passing a parameter map to the pasien call on
 * apiTokenLogin() and reports the outcome through one callback. The request runs on the RxJava io
 * scheduler and the callback runs on the Android main thread, so callers can update views
 * directly.
 */
package com.alnerex.sruweng.repository

import com.alnerex.sruweng.data.remote.apiTokenLogin
import com.alnerex.sruweng.model.response.pasien.PasienItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class PasienLamaRepositoryImpl : PasienLamaRepository {
    /**
     * Each emitted response or error leads to one onResult call. Disposing the returned Disposable
     * stops a late callback, for example after the screen is gone.
     */
    override fun getData(
        param: HashMap<String, String>,
        onResult: (isSuccess: Boolean, msg: String, data: MutableList<PasienItem>?) -> Unit
    ) : Disposable {
        val send = apiTokenLogin().pasien(param)
        return send
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    if (it.isSuccessful) {
                        val resp = it.body()
                        // The body's status flag decides between success and a logical failure,
                        // and in both cases the server's own message is handed on.
                        if (resp?.status!!) {
                            // The data list is copied into a new mutable list. A null data field
                            // still reports success, with null data.
                            onResult(true, "${resp.message}", resp.data?.toMutableList())
                        } else {
                            onResult(false, "${resp.message}", null)
                        }
                    } else {
                        // Codes 400, 401, 403, 404, 501, 502 and 503 share one connection message,
                        // and 500 gets the server-busy text. Any other code, such as 409, passes
                        // the response's message() through.
                        if (it.code() == 400) {
                            onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                        } else if (it.code() == 401) {
                            onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                        } else if (it.code() == 403) {
                            onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                        } else if (it.code() == 404) {
                            onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                        } else if (it.code() == 500) {
                            onResult(false, "Maaf Server sedang bermasalah silahkan coba beberapa menit lagi", null)
                        } else if (it.code() == 501) {
                            onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                        } else if (it.code() == 502) {
                            onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                        } else if (it.code() == 503) {
                            onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                        } else {
                            onResult(false, it.message(), null)
                        }
                    }
                },{
                    when {
                        // A transport error whose text contains "after 15000ms" gets the
                        // unstable-connection message. Every other error, including one with a
                        // null message, gets the general one.
                        it.message?.contains("after 15000ms") ?: false -> {
                            onResult(false, "Maaf koneksi Anda tidak stabil, silahkan periksa koneksi Anda", null)
                        }
                        else -> {
                            onResult(false, "Maaf periksa kembali koneksi Anda dan pastikan terhubung dengan jaringan Internet", null)
                        }
                    }
                }
            )
    }

}
