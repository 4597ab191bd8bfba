/*
 * Fetches online-consultation data over the network with RxJava and reports every outcome through
 * a callback that takes a success flag, a user-facing message and optional data. Both methods
 * follow the same path. The request is subscribed on the IO scheduler and results arrive on the
 * Android main thread. The HTTP status code or thrown error is then mapped to one of a fixed set
 * of Indonesian messages. Each call returns its Disposable so the caller can cancel it.
 */
package com.alnerex.sruweng.repository

import com.alnerex.sruweng.data.remote.ApiClientKonsultasi
import com.alnerex.sruweng.data.remote.api
import com.alnerex.sruweng.model.response.JadwalDokterItem
import com.alnerex.sruweng.model.response.ResponseJadwalDokter
import com.alnerex.sruweng.model.response.ResponseKonsultasiOnline
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class KonsultasiOnlineRepositoryImpl constructor(
    private val apiClient: ApiClientKonsultasi
) : KonsultasiOnlineRepository {
    /**
     * onResult receives the order response whenever the server answers with a 2xx code, whether or
     * not its status flag is true, so callers must check the Boolean rather than whether data is
     * null to tell success.
     */
    override fun cekOrder(
        id: String,
        onResult: (result: Boolean, message: String, data: ResponseKonsultasiOnline?) -> Unit
    ): Disposable {
        // The request is built through api(), and network work runs on Schedulers.io(). observeOn
        // moves every onResult call to the main thread, so callers may update views directly
        // inside the callback.
        val disposable = api().cekOrder(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.isSuccessful) {
                    val resp = response.body()
                    // status is read with !!, so a successful response is expected to carry a body
                    // whose status is non-null.
                    if (resp?.status!!) {
                        // The string template turns a null message into the text "null" instead of
                        // failing, so the callback's message is never null.
                        onResult(true, "${resp.message}", resp)
                    } else {
                        // Unlike getDokterZoom, a response with status false is still passed on,
                        // so the caller can inspect what the server returned.
                        onResult(false, "${resp.message}", resp)
                    }
                } else {
                    // For non-2xx codes data is always null. 500 alone gets the server-trouble
                    // text, while 400, 401, 403, 404, 501, 502 and 503 all share the
                    // communication-problem text.
                    when (response.code()) {
                        400 -> {
                            onResult(
                                false,
                                "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                                null
                            )
                        }

                        401 -> {
                            onResult(
                                false,
                                "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                                null
                            )
                        }

                        403 -> {
                            onResult(
                                false,
                                "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                                null
                            )
                        }

                        404 -> {
                            onResult(
                                false,
                                "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                                null
                            )
                        }

                        500 -> {
                            onResult(
                                false,
                                "Maaf Server sedang bermasalah silahkan coba beberapa menit lagi",
                                null
                            )
                        }

                        501 -> {
                            onResult(
                                false,
                                "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                                null
                            )
                        }

                        502 -> {
                            onResult(
                                false,
                                "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                                null
                            )
                        }

                        503 -> {
                            onResult(
                                false,
                                "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                                null
                            )
                        }

                        else -> {
                            // Any code not listed, for example 409 or 504, falls back to the HTTP
                            // reason phrase taken from the response itself.
                            onResult(false, response.message(), null)
                        }
                    }
                }
            }) { e ->

                when {
                    // Errors thrown before any response arrives land here. A message containing
                    // "after 15000ms" is treated as a timeout and gets the unstable-connection
                    // text.
                    e.message?.contains("after 15000ms") == true -> {
                        onResult(
                            false, "Maaf koneksi Anda tidak stabil, silahkan periksa koneksi Anda",
                            null
                        )
                    }
                    else -> {
                        // Every other error, including one whose message is null (the safe call
                        // yields null, which is not equal to true), gets the generic
                        // check-your-connection text.
                        onResult(
                            false,
                            "Maaf periksa kembali koneksi Anda dan pastikan terhubung dengan jaringan Internet",
                            null
                        )
                    }
                }
            }
        // Disposing the returned handle cancels the subscription, after which onResult is no
        // longer delivered for this request.
        return disposable
    }

    /**
     * Loads the jadwalDokterZoom schedule list with the same threading and status-code mapping as
     * cekOrder. On success the items are copied into a MutableList, and data is null for every
     * failure path, including a false status.
     */
    override fun getDokterZoom(onResult: (result: Boolean, message: String, data: MutableList<JadwalDokterItem>?) -> Unit): Disposable {
        val disposable = api().jadwalDokterZoom()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.isSuccessful) {
                    val resp: ResponseJadwalDokter? = response.body()
                    if (resp?.status!!) {
                        // If the response's data field is null, this passes null rather than an
                        // empty list, even though result is true.
                        onResult(true, "${resp.message}", resp.data?.toMutableList())
                    } else {
                        // A false status discards the body, so callers get only the server's
                        // message (or "null" when it has none).
                        onResult(false, "${resp.message}", null)
                    }
                } else {
                    // This code-to-message table is the same as in cekOrder, so changing a text in
                    // one place leaves the other unchanged.
                    when (response.code()) {
                        400 -> {
                            onResult(
                                false,
                                "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                                null
                            )
                        }

                        401 -> {
                            onResult(
                                false,
                                "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                                null
                            )
                        }

                        403 -> {
                            onResult(
                                false,
                                "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                                null
                            )
                        }

                        404 -> {
                            onResult(
                                false,
                                "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                                null
                            )
                        }

                        500 -> {
                            onResult(
                                false,
                                "Maaf Server sedang bermasalah silahkan coba beberapa menit lagi",
                                null
                            )
                        }

                        501 -> {
                            onResult(
                                false,
                                "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                                null
                            )
                        }

                        502 -> {
                            onResult(
                                false,
                                "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                                null
                            )
                        }

                        503 -> {
                            onResult(
                                false,
                                "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                                null
                            )
                        }

                        else -> {
                            // Unlisted codes report the response's own reason phrase, which may be
                            // empty depending on the server and protocol.
                            onResult(false, response.message(), null)
                        }
                    }
                }
            }) { e ->

                when {
                    // The timeout check is a plain substring match on the error message, so it
                    // depends on that exact "after 15000ms" wording.
                    e.message?.contains("after 15000ms") == true -> {
                        onResult(
                            false, "Maaf koneksi Anda tidak stabil, silahkan periksa koneksi Anda",
                            null
                        )
                    }
                    else -> {
                        onResult(
                            false,
                            "Maaf periksa kembali koneksi Anda dan pastikan terhubung dengan jaringan Internet",
                            null
                        )
                    }
                }
            }
        // The caller owns this Disposable and should dispose it when the screen goes away to stop
        // a late callback.
        return disposable
    }
}
