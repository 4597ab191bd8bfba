/*
 * Fetches app version data from the API on the RxJava io scheduler and reports each response to
 * the caller's onResult callback on the Android main thread. The callback gets a success flag, a
 * message and the DataAppVersion, which is non-null only when the server reports success. HTTP
 * failures are turned into fixed user messages by status code, and stream errors are split by
 * whether their text mentions a 15000 ms timeout. The caller keeps the returned Disposable and
 * disposes it to stop delivery, for example when its screen closes.
 */
package com.alnerex.sruweng.repository

import com.alnerex.sruweng.data.remote.ApiClient
import com.alnerex.sruweng.model.DataAppVersion

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class AppVersionRepositoryImpl(private val apiClient : ApiClient) : AppVersionRepository {
    /**
     * Returns as soon as the subscription is made, so the result never comes back through the
     * return value, only through onResult.
     */
    override fun getData(onResult: (Boolean, String, DataAppVersion?) -> Unit): Disposable {
        val disposable = apiClient.appVersion()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.isSuccessful){
                    val body = response.body()
                    // Success here means the body's own status flag is true, not just a 2xx code;
                    // the body message is passed on in both branches, and data goes out only when
                    // status is true.
                    if (body?.status!!){
                        onResult(true, "${body.message}", body.data)
                    }else{
                        onResult(false, "${body?.message}", null)
                    }
                }else{
                    // Codes 400, 401, 403, 404, 501, 502 and 503 all get the same connection
                    // message and 500 gets its own; any other code, such as 409, falls to the last
                    // branch and passes response.message() through.
                    if (response.code() == 400) {
                        onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                    }else if (response.code() == 401) {
                        onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                    }else if (response.code() == 403) {
                        onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                    }else if (response.code() == 404) {
                        onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                    }else if (response.code() == 500) {
                        onResult(false, "Maaf Server sedang bermasalah silahkan coba beberapa menit lagi", null)
                    }else if (response.code() == 501) {
                        onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                    }else if (response.code() == 502) {
                        onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                    }else if (response.code() == 503) {
                        onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                    }
                    else{
                        onResult(false, response.message(), null)
                    }
                }
            }, { error ->
                if (error.message?.contains("after 15000ms") == true)
                {
                    onResult(false, "Maaf koneksi Anda tidak stabil, silahkan periksa koneksi Anda", null)
                }else{
                    onResult(false, "Maaf periksa kembali koneksi Anda dan pastikan terhubung dengan jaringan Internet", null)
                }

            })
        return disposable
    }
}
