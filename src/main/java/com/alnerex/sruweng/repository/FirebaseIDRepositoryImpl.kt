/*
 * Sends the caller's parameter map through ApiClient.firebase and folds the HTTP reply or failure
 * into one onResult call carrying a flag, a message and, on success only, the ResponseFirebase.
 * The request runs on the io scheduler and the callback on the Android main thread, and the
 * returned Disposable lets the caller drop the callback before it fires.
 */
package com.alnerex.sruweng.repository

import com.alnerex.sruweng.data.remote.ApiClient
import com.alnerex.sruweng.model.response.ResponseFirebase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class FirebaseIDRepositoryImpl(private val apiClient: ApiClient): FirebaseIDRepository {
    override fun getData(param: HashMap<String, String>, onResult: (isSuccess: Boolean, message: String, response: ResponseFirebase? )->Unit): Disposable {
        val disposable = apiClient.firebase(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                when{
                    it.isSuccessful -> {
                        val resp = it.body()
                        // A 2xx reply still counts as a failure when the body's status is false:
                        // the body's message is passed on, but the response itself is withheld as
                        // null.
                        if (resp?.status!!) onResult(true, "${resp.message}", resp)
                        else onResult(false, "${resp.message}", null)
                    }
                    // Codes 400, 401, 403, 404, 501, 502 and 503 share one connection message,
                    // only 500 gets the server-busy text, and any other code, such as 504, falls
                    // back to the reason phrase from it.message().
                    it.code() == 400 -> onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                    it.code() == 401 -> onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                    it.code() == 403 -> onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                    it.code() == 404 -> onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                    it.code() == 500 -> onResult(false, "Maaf Server sedang bermasalah silahkan coba beberapa menit lagi", null)
                    it.code() == 501 -> onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                    it.code() == 502 -> onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                    it.code() == 503 -> onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                    else -> onResult(false, it.message(), null)
                }
            },{
                when{
                    // Only an error whose message contains "after 15000ms" yields the
                    // unstable-connection text; any other error, even one with a null message,
                    // gets the generic check-your-connection text.
                    it.message?.contains("after 15000ms") == true -> {
                        onResult(false, "Maaf koneksi Anda tidak stabil, silahkan periksa koneksi Anda", null)
                    }else->{
                    onResult(false, "Maaf periksa kembali koneksi Anda dan pastikan terhubung dengan jaringan Internet", null)
                    }
                }
            })
        return disposable
    }
}
