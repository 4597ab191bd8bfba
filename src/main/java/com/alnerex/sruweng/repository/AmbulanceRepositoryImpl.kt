/*
 * Implements the ambulance order and cancel calls against AmbulanceClient, and both follow the
 * same pipeline. The request runs on the IO scheduler and its result is observed on the Android
 * main thread. Every outcome is then folded into the callback's success flag, message and optional
 * ResponseBasic. order forwards a map built by the caller, while cancel sends noOrder and alasan.
 * The two methods share no state, and each returns its own Disposable, which the caller keeps and
 * disposes to stop a pending callback.
 */
package com.alnerex.sruweng.repository

import com.alnerex.sruweng.data.remote.AmbulanceClient
import com.alnerex.sruweng.model.response.ResponseBasic
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Holds only the injected client and keeps no mutable state of its own.
 */
class AmbulanceRepositoryImpl(private val apiClient: AmbulanceClient) : AmbulanceRepository {

    /**
     * Passes the map through untouched; no keys are checked before the request.
     */
    override fun order(
        param: HashMap<String, String>,
        onResult: (Boolean, String, ResponseBasic?) -> Unit
    ): Disposable {
        // subscribe is called right away, so the subscription starts when order is called, not
        // later when the Disposable is used.
        val obtainDisposable = apiClient.order_customer(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // For a 2xx response, success depends on the body's status flag, and only a true
                // flag hands the body to the callback.
                if (it.isSuccessful) {
                    val data = it.body()
                    // Both branches interpolate the message, so a null message arrives as the text
                    // "null" rather than as null.
                    if (data?.status!!) {
                        onResult(true, "${data.message}", data)
                    } else {
                        onResult(false, "${data.message}", null)
                    }
                } else {
                    // Apart from 500, seven codes are named here, and all seven share one
                    // connection message. For example, 401 and 503 produce identical text.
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
                        // 500 alone gets a message asking the user to try again in a few minutes.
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
                        // Codes not listed, such as 409 or 504, fall through to the response's own
                        // HTTP status message.
                        onResult(false, it.message(), null)
                    }
                }
            }, {
                // Reached when no HTTP response arrives. A throwable message containing "after
                // 15000ms" picks the unstable-connection text. Any other message, or a null one
                // (the ?. yields null, and null == true is false), picks the generic connection
                // text.
                if (it.message?.contains("after 15000ms") == true) {
                    onResult(false, "Maaf koneksi Anda tidak stabil, silahkan periksa koneksi Anda", null)
                } else {
                    onResult(false, "Maaf periksa kembali koneksi Anda dan pastikan terhubung dengan jaringan Internet", null)
                }
            })
        // Returned without being disposed; ownership passes to the caller.
        return obtainDisposable
    }

    /**
     * Sends noOrder and alasan to batal_order_customer. Result handling mirrors order step for
     * step, so a change to one error mapping here has to be made again in order and in
     * AddUserRepositoryImpl to keep messages consistent.
     */
    override fun cancel(
        noOrder: String,
        alasan: String,
        onResult: (Boolean, String, ResponseBasic?) -> Unit
    ): Disposable {
        // As with order, subscribing here starts the call immediately, and the callbacks land on
        // the main thread.
        val obtainDisposable =
            apiClient.batal_order_customer(noOrder,alasan)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Success needs both a 2xx code and a true status. A 2xx response with a false
                    // status reports the server's message with null data.
                    if (it.isSuccessful) {
                        val data = it.body()
                        if (data?.status!!) {
                            onResult(true, "${data.message}", data)
                        } else {
                            onResult(false, "${data.message}", null)
                        }
                    } else {
                        // The same code table as order: 500 has its own text, the seven other
                        // named codes share the connection text, and anything else uses the HTTP
                        // status message.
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
                            // The only code with the retry-later text.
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
                            // For example, a 409 reaches the callback with the response's status
                            // message as is.
                            onResult(false, it.message(), null)
                        }
                    }
                }, {
                    // The same timeout-text check as order. A throwable with a null message gets
                    // the generic text.
                    if (it.message?.contains("after 15000ms") == true) {
                        onResult(false, "Maaf koneksi Anda tidak stabil, silahkan periksa koneksi Anda", null)
                    } else {
                        onResult(false, "Maaf periksa kembali koneksi Anda dan pastikan terhubung dengan jaringan Internet", null)
                    }
                })
        // The caller must keep this and dispose it if the result is no longer wanted.
        return obtainDisposable
    }
}
