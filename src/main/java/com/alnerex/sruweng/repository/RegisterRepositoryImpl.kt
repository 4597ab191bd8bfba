/*
 * Sends registration form fields to the remote API through two endpoints and reports each outcome
 * through an onResult callback. Each method builds an RxJava chain that runs the request on the io
 * scheduler and delivers results on the Android main thread, so callbacks may touch the UI. A
 * parsed body, a known HTTP error code or a transport error is turned into a success flag and a
 * user-facing Indonesian message. The returned Disposable is the caller's handle for cancelling
 * the request; once it is disposed, onResult is not called.
 */
package com.alnerex.sruweng.repository

import com.alnerex.sruweng.data.remote.apiTokenLogin
import com.alnerex.sruweng.model.response.ResponseBasic
import com.alnerex.sruweng.model.response.user.ResponseUser
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Holds no fields, so each call fetches its service from apiTokenLogin(). The two methods differ
 * only in the endpoint they call and in whether the parsed user is handed back.
 */
class RegisterRepositoryImpl : RegisterRepository {
    /**
     * Calls the register endpoint with the given form map and reports (success, message, user).
     * The user is passed only when the body's status flag is true and every failure path passes
     * null, so callers must check the Boolean before reading it.
     */
    override fun saveData(param: HashMap<String, String>, onResult: (Boolean, String, ResponseUser?) -> Unit): Disposable {
        return apiTokenLogin().register(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.isSuccessful) {
                    // A 2xx code alone is not success: the server's own status field decides, and
                    // its message is shown either way. Because the message is string-templated, a
                    // null message becomes the text "null".
                    val data = response.body()
                    if (data?.status!!) {
                        onResult(true, "${data.message}", data)
                    } else {
                        onResult(false, "${data.message}", null)
                    }
                } else if (response.code() == 400) {
                    // Codes 400, 401, 403, 404, 501, 502 and 503 all give the same
                    // connection-problem message. Only 500 gets its own server-busy text.
                    onResult(
                            false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                } else if (response.code() == 401) {
                    onResult(
                            false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                } else if (response.code() == 403) {
                    onResult(
                            false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                } else if (response.code() == 404) {
                    onResult(
                            false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                } else if (response.code() == 500) {
                    onResult(false, "Maaf Server sedang bermasalah silahkan coba beberapa menit lagi", null)
                } else if (response.code() == 501) {
                    onResult(
                            false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                } else if (response.code() == 502) {
                    onResult(
                            false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                } else if (response.code() == 503) {
                    onResult(
                            false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                } else {
                    // Any other non-2xx code, for example 409 or 504, shows the HTTP reason phrase
                    // exactly as received.
                    onResult(false, response.message(), null)
                }
            },
                { error ->
                    if (error.message?.contains("after 15000ms") == true) {
                        // Errors are sorted only by message text. One containing "after 15000ms"
                        // gets the unstable-connection message, while any other error, including
                        // one with a null message, gets the general check-your-connection text.
                        onResult(false, "Maaf koneksi Anda tidak stabil, silahkan periksa koneksi Anda", null)
                    } else {
                        onResult(false, "Maaf periksa kembali koneksi Anda dan pastikan terhubung dengan jaringan Internet", null)
                    }
                })
    }

    /**
     * Follows the same flow as saveData but against the registerBaru endpoint. The callback
     * carries only the flag and message, so the body is read for status and message and then
     * dropped.
     */
    override fun saveDataReg(param: java.util.HashMap<String, String>, onResult: (Boolean, String) -> Unit): Disposable {
        return apiTokenLogin().registerBaru(param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.isSuccessful) {
                        val data = response.body()
                        // As in saveData, success follows the body's status field, not only the
                        // HTTP code.
                        if (data?.status!!) {
                            onResult(true, "${data.message}")
                        } else {
                            onResult(false, "${data.message}")
                        }
                    } else if (response.code() == 400) {
                        onResult(
                                false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet")
                    } else if (response.code() == 401) {
                        onResult(
                                false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet")
                    } else if (response.code() == 403) {
                        onResult(
                                false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet")
                    } else if (response.code() == 404) {
                        onResult(
                                false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet")
                    } else if (response.code() == 500) {
                        onResult(false, "Maaf Server sedang bermasalah silahkan coba beberapa menit lagi")
                    } else if (response.code() == 501) {
                        onResult(
                                false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet")
                    } else if (response.code() == 502) {
                        onResult(
                                false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet")
                    } else if (response.code() == 503) {
                        onResult(
                                false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet")
                    } else {
                        // Unlisted status codes surface response.message() directly to the user.
                        onResult(false, response.message())
                    }
                },
                        { error ->
                            if (error.message?.contains("after 15000ms") == true) {
                                // The null-safe check sends errors without a message to the
                                // general connection text below.
                                onResult(false, "Maaf koneksi Anda tidak stabil, silahkan periksa koneksi Anda")
                            } else {
                                onResult(false, "Maaf periksa kembali koneksi Anda dan pastikan terhubung dengan jaringan Internet")
                            }
                        })
    }
}
