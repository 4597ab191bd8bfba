/*
 * Sends a password update built from string key-value pairs and reports the outcome through a
 * callback with a status flag, a message and the parsed user response. Network work runs on the IO
 * scheduler, and the callback runs on the Android main thread. Failure handling follows the same
 * scheme as the slide show repository: non-2xx codes and stream errors become fixed Indonesian
 * messages with false status and a null user. The returned Disposable lets the caller stop
 * delivery.
 */
package com.alnerex.sruweng.repository

import com.alnerex.sruweng.data.remote.ApiClient
import com.alnerex.sruweng.model.response.user.ResponseUser

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class UpdatePassRepositoryImpl(private val apiClient : ApiClient) : UpdatePassRepository{
    override fun saveData(
        param: HashMap<String, String>,
        onResult: (status: Boolean?, message: String?, ResponseUser?) -> Unit,
    ): Disposable {
        // The param map is handed unchanged to the API client; which keys it must hold is decided
        // by that endpoint and is not checked here.
        return apiClient.updatepassword(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    if (response.isSuccessful) {
                        // On a 2xx reply the body's status flag decides the outcome: only a true
                        // flag forwards the whole body as the ResponseUser, while a false flag
                        // forwards just its message.
                        val result = response.body()
                        if (result?.status!!) {
                            onResult.invoke(true, "${result.message}",result)
                        } else {
                            onResult.invoke(false, "${result.message}", null)
                        }
                    } else if (response?.code() == 400) {
                        // Codes 400, 401, 403, 404 and 501 to 503 share one connection-problem
                        // text; 500 alone gets the server-busy text, and any other code uses the
                        // response's reason phrase.
                        onResult.invoke(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                    } else if (response?.code() == 401) {
                        onResult.invoke(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                    } else if (response?.code() == 403) {
                        onResult.invoke(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                    } else if (response?.code() == 404) {
                        onResult.invoke(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                    } else if (response?.code() == 500) {
                        onResult.invoke(false, "Maaf Server sedang bermasalah silahkan coba beberapa menit lagi", null)
                    } else if (response?.code() == 501) {
                        onResult.invoke(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                    } else if (response?.code() == 502) {
                        onResult.invoke(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                    } else if (response?.code() == 503) {
                        onResult.invoke(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                    } else {
                        onResult.invoke(false, response.message(), null)
                    }
                },
                { throwable ->
                    if (throwable.message?.contains("after 15000ms") == true) {
                        // A throwable whose message contains "after 15000ms" gets the
                        // unstable-connection text; any other throwable, including one with a null
                        // message, gets the generic connection text.
                        onResult.invoke(false, "Maaf koneksi Anda tidak stabil, silahkan periksa koneksi Anda", null)
                    } else {
                        onResult.invoke(false, "Maaf periksa kembali koneksi Anda dan pastikan terhubung dengan jaringan Internet", null)
                    }
                }
            )
    }
}
