/*
 * Looks up DataItemKelurahan entries through the ApiClient's keluarahanIndo call with the caller's
 * param string, and reports the outcome through one onResult(success, message, list) callback. The
 * request runs on the io scheduler and the callback on the Android main thread. The returned
 * Disposable lets the caller drop a pending lookup. Status and error handling follow the same
 * rules as KamarKosongRepositoryImpl: the body's status flag for 2xx replies, a fixed message per
 * HTTP code otherwise, and the message text for thrown errors.
 */
package com.alnerex.sruweng.repository

import com.alnerex.sruweng.data.remote.ApiClient
import com.alnerex.sruweng.model.response.DataItemKelurahan
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Keeps only the injected ApiClient, so separate lookups share no state.
 */
class KelurahanIndoRepositoryImpl(
    private val apiClient: ApiClient
) : KelurahanIndoRepository {
    /**
     * param is forwarded unchanged to keluarahanIndo. On success the list is a new mutable copy of
     * body.data, or null when data is null.
     */
    override fun kelurahanIndo(param: String, onResult: (Boolean, String, MutableList<DataItemKelurahan>?) -> Unit): Disposable {
        return apiClient.keluarahanIndo(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    if (response.isSuccessful) {
                        val body = response.body()
                        // A 2xx reply with status false is still reported as a failure, carrying
                        // the server's message and a null list.
                        if (body?.status!!) {
                            onResult(true, body.message.toString(), body.data?.toMutableList())
                        } else {
                            onResult(false, body.message.toString(), null)
                        }

                    } else {
                        // Codes 400, 401, 403, 404, 501, 502 and 503 share one connection-problem
                        // message, 500 gets its own, and any other code passes response.message()
                        // through.
                        if (response.code() == 400) {
                            onResult(
                                false,
                                "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                                null
                            )
                        } else if (response.code() == 401) {
                            onResult(
                                false,
                                "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                                null
                            )
                        } else if (response.code() == 403) {
                            onResult(
                                false,
                                "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                                null
                            )
                        } else if (response.code() == 404) {
                            onResult(
                                false,
                                "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                                null
                            )
                        } else if (response.code() == 500) {
                            // Only 500 asks the user to try again in a few minutes rather than to
                            // check the connection.
                            onResult(
                                false,
                                "Maaf Server sedang bermasalah silahkan coba beberapa menit lagi",
                                null
                            )
                        } else if (response.code() == 501) {
                            onResult(
                                false,
                                "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                                null
                            )
                        } else if (response.code() == 502) {
                            onResult(
                                false,
                                "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                                null
                            )
                        } else if (response.code() == 503) {
                            onResult(
                                false,
                                "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                                null
                            )
                        } else {
                            onResult(false, response.message(), null)
                        }
                    }
                }, { throwable ->
                    if (throwable.message?.contains("after 15000ms")==true) {
                        // Thrown errors whose message contains "after 15000ms" get the
                        // unstable-connection text; all others, including one with a null message,
                        // get the generic connection text.
                        onResult(
                            false,
                            "Maaf koneksi Anda tidak stabil, silahkan periksa koneksi Anda",
                            null
                        )
                    } else {
                        onResult(
                            false,

                            "Maaf periksa kembali koneksi Anda dan pastikan terhubung dengan jaringan Internet",
                            null
                        )
                    }
                }
            )
    }
}
