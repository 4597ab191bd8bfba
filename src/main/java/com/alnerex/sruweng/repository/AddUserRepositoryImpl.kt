/*
 * Sends the given string map through the daftarSlave call on ApiClient and reports the result
 * through onResult. Every outcome is reduced to a success flag, a message and the parsed user (or
 * null). Those outcomes are a 2xx response with a true or false status flag, a non-2xx HTTP code,
 * and a stream error. The request runs on the IO scheduler and the callback runs on the Android
 * main thread. The returned Disposable is the caller's only handle for stopping delivery.
 */
package com.alnerex.sruweng.repository

import com.alnerex.sruweng.data.remote.ApiClient
import com.alnerex.sruweng.model.response.user.ResponseUser
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class AddUserRepositoryImpl(private val apiClient: ApiClient) : AddUserRepository {
    override fun saveData(
        param: HashMap<String, String>,
        onResult: (Boolean, String, ResponseUser?) -> Unit
    ): Disposable {
        // subscribeOn moves the network work off the calling thread, and observeOn makes onResult
        // run on the main thread, so callers can update views directly inside it.
        val obtainDisposable = apiClient.daftarSlave(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // For a 2xx response the body's status flag decides success, not the HTTP code. On
                // false the server's message is still passed on, but the data is dropped.
                if (it.isSuccessful) {
                    val data = it.body()
                    if (data?.status!!) {
                        // The message is interpolated into a string, so a null message reaches the
                        // callback as the text "null" rather than as null.
                        onResult(true, "${data.message}", data)
                    } else {
                        onResult(false, "${data.message}", null)
                    }
                } else {
                    // The codes 400, 401, 403, 404, 501, 502 and 503 all map to one shared
                    // connection message. For example, a 403 and a 502 look the same to the user.
                    if (it.code() == 400) {
                        onResult(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                            null
                        )
                    } else if (it.code() == 401) {
                        onResult(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                            null
                        )
                    } else if (it.code() == 403) {
                        onResult(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                            null
                        )
                    } else if (it.code() == 404) {
                        onResult(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                            null
                        )
                    } else if (it.code() == 500) {
                        // 500 is the only code with its own message, which asks the user to retry
                        // later.
                        onResult(false, "Maaf Server sedang bermasalah silahkan coba beberapa menit lagi", null)
                    } else if (it.code() == 501) {
                        onResult(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                            null
                        )
                    } else if (it.code() == 502) {
                        onResult(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                            null
                        )
                    } else if (it.code() == 503) {
                        onResult(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                            null
                        )
                    } else {
                        // Any code not listed, such as 405 or 504, passes the response's HTTP
                        // status message through unchanged.
                        onResult(false, it.message(), null)
                    }
                }
            }, {
                // Reached when no HTTP response arrives. A throwable whose message contains "after
                // 15000ms" gets the unstable-connection text. A null message makes the ?. call
                // yield null, and null == true is false, so it falls to the generic connection
                // text.
                if (it.message?.contains("after 15000ms") == true) {
                    onResult(false, "Maaf koneksi Anda tidak stabil, silahkan periksa koneksi Anda", null)
                } else {
                    onResult(false, "Maaf periksa kembali koneksi Anda dan pastikan terhubung dengan jaringan Internet", null)
                }
            })
        // Not disposed here. The caller owns it, and disposing it stops onResult from being
        // called.
        return obtainDisposable
    }
}
