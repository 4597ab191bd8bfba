/*
 * Wraps two ApiClient requests in the same RxJava pipeline. The request runs on the io scheduler,
 * and its HTTP response is handled on the Android main thread. Every outcome is reported through
 * one onResult callback: success, application-level failure, HTTP error or transport error. That
 * callback carries a status flag, a user-facing message and, only on success, the DataItemMessage
 * list. Each method returns its Disposable so the caller can cancel the subscription.
 */
package com.alnerex.sruweng.repository

import com.alnerex.sruweng.data.remote.ApiClient
import com.alnerex.sruweng.model.response.DataItemMessage
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Holds no state besides the injected ApiClient, so every call builds its own independent
 * subscription.
 */
class MessageRepositoryImpl(private val apiClient: ApiClient) : MessageRepository {
    /**
     * The request starts as soon as this returns. The caller should keep the Disposable and
     * dispose it when done; otherwise onResult can still run on the main thread after the caller
     * is gone.
     */
    override fun pemotonganPulsa(onResult: (status: Boolean, messages: String, data: MutableList<DataItemMessage>?) -> Unit): Disposable {
        val disposable = apiClient.pemotonganPulsa()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // isSuccessful means an HTTP 2xx code. Only then is the body read for the
                    // API's own status flag.
                    if (it.isSuccessful) {
                        val resp = it.body()
                        // A 2xx response can still be a failure at the application level. A status
                        // of false sends the server's message with null data.
                        if (resp?.status!!) {
                            // The message goes through a string template, so a null message
                            // becomes the text "null" instead of failing. The data is copied into
                            // a new MutableList, or stays null when the body has none.
                            onResult(true, "${resp.message}", resp.data?.toMutableList())
                        } else {
                            onResult(false, "${resp.message}", null)
                        }
                    } else {
                        // Non-2xx codes map to fixed texts: 500 gets the server-busy text, and
                        // 400, 401, 403, 404, 501, 502 and 503 get the connection text. Any other
                        // code, for example 429, falls through to the HTTP reason phrase.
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
                            // This uses the response's reason phrase, so the text shown depends on
                            // what the server sent.
                            onResult(false, it.message(), null)
                        }
                    }

                }, {
                    // a timed-out request reports "after 15000ms" in its error message
                    if (it.message?.contains("after 15000ms") == true) {
                        // Neither error case carries data. The text only separates an unstable
                        // connection from every other failure, such as having no network.
                        onResult(false, "Maaf koneksi Anda tidak stabil, silahkan periksa koneksi Anda", null)
                    } else {
                        // Any other error ends here, including one whose message is null.
                        onResult(false, "Maaf periksa kembali koneksi Anda dan pastikan terhubung dengan jaringan Internet", null)
                    }
                })
        return disposable
    }

    /**
     * Uses the same pipeline and the same result mapping as pemotonganPulsa; only the request
     * differs. Keep the two bodies in step when changing the handling.
     */
    override fun messageAppointment(onResult: (status: Boolean, messages: String, data: MutableList<DataItemMessage>?) -> Unit): Disposable {
        val disposable = apiClient.messageAppointment()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.isSuccessful) {
                        val resp = it.body()
                        // Same application-level status check as above: false passes the server's
                        // message with null data.
                        if (resp?.status!!) {
                            onResult(true, "${resp.message}", resp.data?.toMutableList())
                        } else {
                            onResult(false, "${resp.message}", null)
                        }
                    } else {
                        // Same code-to-message mapping as above, with only 500 singled out.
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

                }, {
                    // a timed-out request reports "after 15000ms" in its error message
                    if (it.message?.contains("after 15000ms") == true) {
                        onResult(false, "Maaf koneksi Anda tidak stabil, silahkan periksa koneksi Anda", null)
                    } else {
                        onResult(false, "Maaf periksa kembali koneksi Anda dan pastikan terhubung dengan jaringan Internet", null)
                    }
                })
        return disposable
    }

}
