/*
 * Turns two API calls into callback results. Each method runs its call on the IO scheduler,
 * switches to the Android main thread and reports onResult(success, message, payload). For a
 * successful HTTP response, the body's status flag and message decide the result. Other status
 * codes map to fixed user-facing texts, and thrown errors become connection messages, with a
 * separate text when the error mentions 15000ms. The returned Disposable lets the caller cancel
 * the request and stop the callback.
 */
package com.alnerex.sruweng.repository

import com.alnerex.sruweng.data.remote.ApiClient
import com.alnerex.sruweng.model.response.home.Home
import com.alnerex.sruweng.model.response.user.ResponseUser
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * The class keeps no state besides the injected client, so each call starts its own independent
 * request.
 */
class MbiRepositoryImpl(private val apiClient: ApiClient) : MbiRepository {

    /**
     * Sends param to the pengguna endpoint, and on success passes the whole response body as the
     * payload.
     */
    override fun check(param: String, onResult: (Boolean, String, ResponseUser?) -> Unit): Disposable =
            apiClient.pengguna(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // isSuccessful holds only for codes 200–299, so any other code takes the
                        // status-code branch even if it carries a body.
                        if (it.isSuccessful) {
                            when {
                                // A 2xx response can still fail because the body's status flag
                                // decides the outcome, and a missing message is interpolated as
                                // the text "null".
                                it.body()?.status!! -> onResult(true, "${it.body()?.message}", it.body())
                                else -> onResult(false, "${it.body()?.message}", null)
                            }
                        } else {
                            // Codes 400–404 and 501–503 share one connection message, and only 500
                            // gets its own wording; an unlisted code such as 409 or 504 falls to
                            // else, which passes on the HTTP reason phrase.
                            when {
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
                        }
                    }, {
                              // Network failures and other thrown errors arrive here instead of as
                              // a Response, so no status code is available.
                              when{
                                  // A null exception message makes ?. yield null, which is not ==
                                  // true, so the generic message is used.
                                  it.message?.contains("after 15000ms") == true -> onResult(false, "Maaf koneksi Anda tidak stabil, silahkan periksa koneksi Anda", null)
                                  else -> onResult(false, "Maaf periksa kembali koneksi Anda dan pastikan terhubung dengan jaringan Internet", null)
                              }



                    })

    /**
     * Works like check but takes no argument and passes only the body's data field as the payload,
     * not the whole body.
     */
    override fun homeInfo(onResult: (Boolean, String, Home?) -> Unit): Disposable =
            apiClient.homeInfo()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        if (it.isSuccessful) {
                            when {
                                it.body()?.status!! -> onResult(true, "${it.body()?.message}", it.body()?.data)
                                else -> onResult(false, "${it.body()?.message}", null)
                            }
                        } else {
                            // This repeats the status-code table in check, so any change to these
                            // texts must be made in both places to keep them consistent.
                            when {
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
                        }
                    }, {
                        // The check matches exception text only, so an error whose message lacks
                        // that exact substring gets the generic text.
                        when{
                            it.message?.contains("after 15000ms") == true -> onResult(false, "Maaf koneksi Anda tidak stabil, silahkan periksa koneksi Anda", null)
                            else -> onResult(false, "Maaf periksa kembali koneksi Anda dan pastikan terhubung dengan jaringan Internet", null)
                        }

                    })
}
