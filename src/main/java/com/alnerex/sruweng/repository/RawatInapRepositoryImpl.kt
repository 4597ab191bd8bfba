/*
 * Fetches facility data from ApiClient and passes each outcome to a caller-supplied callback as a
 * success flag, a message and optional data, instead of returning it. Both methods run the request
 * on the IO scheduler and deliver the callback on the Android main thread, so callers can touch UI
 * inside onResult. The returned Disposable is the caller's handle for ending the subscription.
 * Both methods map responses the same way: a 2xx response defers to the body's status flag,
 * selected HTTP codes get fixed messages, and thrown errors are sorted by their message text.
 */
package com.alnerex.sruweng.repository

import com.alnerex.sruweng.data.remote.ApiClient
import com.alnerex.sruweng.model.response.fasilitas.DataItemFasilitas
import com.alnerex.sruweng.model.response.fasilitas.ResponseFasilitasPage
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class RawatInapRepositoryImpl(private val apiClient: ApiClient) : RawatInapRepository {
    /**
     * Yields the body's data copied into a MutableList, or null when the body or its data is null.
     */
    override fun getData(onResult: (Boolean, String, MutableList<DataItemFasilitas>?) -> Unit): Disposable {
        // subscribeOn moves the network call off the main thread, while observeOn makes both
        // consumers below run on the main thread.
        return apiClient.fasilitasrawatinap()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                when {
                    // A 2xx response alone is not success; the body's status flag decides. The
                    // message goes through a string template, so a null message arrives as the
                    // text "null" rather than as null.
                    response.isSuccessful -> {
                        if (response.body()?.status!!) {
                            onResult(true, "${response.body()?.message}", response.body()?.data?.toMutableList())
                        } else {
                            onResult(false, "${response.body()?.message}", null)
                        }
                    }
                    // Codes 400, 401, 403, 404, 501, 502 and 503 all produce the same connection
                    // message; only 500 gets a different one.
                    response.code() == 400 -> {
                        onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                    }
                    response.code() == 401 -> {
                        onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                    }
                    response.code() == 403 -> {
                        onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                    }
                    response.code() == 404 -> {
                        onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                    }
                    response.code() == 500 -> {
                        onResult(false, "Maaf Server sedang bermasalah silahkan coba beberapa menit lagi", null)
                    }
                    response.code() == 501 -> {
                        onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                    }
                    response.code() == 502 -> {
                        onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                    }
                    response.code() == 503 -> {
                        onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                    }
                    else -> {
                        // Any other non-2xx code, for example 409, passes the HTTP reason phrase
                        // from the response.
                        onResult(false, response.message(), null)
                    }
                }

            }) {
                // Error consumer for failures that produce no response at all. A null exception
                // message makes the comparison false, so it falls to the general connection
                // message.
                when {
                    // Only an error whose message text contains "after 15000ms" gets the
                    // unstable-connection wording; every other error gets the general one.
                    it.message?.contains("after 15000ms") == true -> {
                        onResult(false, "Maaf koneksi Anda tidak stabil, silahkan periksa koneksi Anda", null)
                    }
                    else -> {
                        onResult(false, "Maaf periksa kembali koneksi Anda dan pastikan terhubung dengan jaringan Internet", null)
                    }
                }
            }
    }

    /**
     * Paged variant: the page number is sent as its decimal string, so page 3 becomes "3". On
     * success, the body's page object is passed through unchanged instead of being converted to a
     * list.
     */
    override fun getData(
        page: Int,
        onResult: (Boolean, String, ResponseFasilitasPage?) -> Unit
    ): Disposable {
        return apiClient.fasilitasrawatinap(page.toString())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                when {
                    // Same rule as the list variant: the body's status flag, not the HTTP code
                    // alone, decides whether the callback reports success.
                    response.isSuccessful -> {
                        if (response.body()?.status!!) {
                            onResult(true, "${response.body()?.message}", response.body()?.data)
                        } else {
                            onResult(false, "${response.body()?.message}", null)
                        }
                    }
                    response.code() == 400 -> {
                        onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                    }
                    response.code() == 401 -> {
                        onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                    }
                    response.code() == 403 -> {
                        onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                    }
                    response.code() == 404 -> {
                        onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                    }
                    response.code() == 500 -> {
                        onResult(false, "Maaf Server sedang bermasalah silahkan coba beberapa menit lagi", null)
                    }
                    response.code() == 501 -> {
                        onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                    }
                    response.code() == 502 -> {
                        onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                    }
                    response.code() == 503 -> {
                        onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                    }
                    else -> {
                        onResult(false, response.message(), null)
                    }
                }

            }) {
                // Same error classification as the list variant. If the error text is changed in
                // one method, the other needs the same change to keep their messages aligned.
                when {
                    it.message?.contains("after 15000ms") == true -> {
                        onResult(false, "Maaf koneksi Anda tidak stabil, silahkan periksa koneksi Anda", null)
                    }
                    else -> {
                        onResult(false, "Maaf periksa kembali koneksi Anda dan pastikan terhubung dengan jaringan Internet", null)
                    }
                }
            }
    }

}
