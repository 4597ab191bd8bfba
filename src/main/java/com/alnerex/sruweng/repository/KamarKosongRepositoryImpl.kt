/*
 * Runs the ApiClient's bedrawatinap request through RxJava and reduces every outcome to one
 * onResult(success, message, data) call. Both getData overloads subscribe on the io scheduler and
 * observe on the Android main thread, so the callback runs on the main thread. A 2xx reply is
 * judged by the body's status flag, a non-2xx reply by its HTTP code, and a thrown error by its
 * message text. Callers keep the returned Disposable; disposing it drops a pending request, and
 * onResult is then not called.
 */
package com.alnerex.sruweng.repository

import com.alnerex.sruweng.data.remote.ApiClient
import com.alnerex.sruweng.model.response.DataItemKamarKosong
import com.alnerex.sruweng.model.response.ResponseKamarKosongPage
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Holds only the injected ApiClient and no per-call state, so each getData call is independent and
 * overlapping calls do not affect one another.
 */
class KamarKosongRepositoryImpl(
    private val apiClient: ApiClient
) : KamarKosongRepository {
    /**
     * Unpaged variant: on success it hands onResult a new mutable list built from body.data, or
     * null when data is null. Every failure path passes null as the data.
     */
    override fun getData(onResult: (Boolean, String, MutableList<DataItemKamarKosong>?) -> Unit): Disposable {
        // subscribeOn(io) moves the network call off the main thread. observeOn(main) makes both
        // the success and error lambdas run on the main thread, so onResult may update views
        // directly.
        return apiClient.bedrawatinap()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    if (response.isSuccessful) {
                        val body = response.body()
                        // A successful HTTP reply is not enough on its own: the body's status flag
                        // decides, so a 2xx reply with status false reaches onResult as a failure
                        // carrying the server's own message.
                        if (body?.status!!) {
                            // Example: status true with three items in data gives onResult(true,
                            // message, three-item list), and changing that list leaves body.data
                            // untouched.
                            onResult(true, body.message.toString(), body.data?.toMutableList())
                        } else {
                            onResult(false, body.message.toString(), null)
                        }

                    } else {
                        // Non-2xx codes map to fixed user messages: 400, 401, 403, 404, 501, 502
                        // and 503 all get the same connection-problem text, 500 alone gets a
                        // different text, and any other code falls to the last branch.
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
                            // 500 is the only code that tells the user the server itself is having
                            // trouble and to retry in a few minutes.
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
                            // Codes outside the listed set, such as 429, pass the response's own
                            // HTTP status message through unchanged.
                            onResult(false, response.message(), null)
                        }
                    }
                }, { throwable ->
                    if (throwable.message?.contains("after 15000ms")==true) {
                        // Supplying this error consumer keeps a thrown error, such as a failure
                        // before any response arrives, out of RxJava's global error handler. A
                        // message containing "after 15000ms" selects the unstable-connection text.
                        onResult(
                            false,
                            "Maaf koneksi Anda tidak stabil, silahkan periksa koneksi Anda",
                            null
                        )
                    } else {
                        // Any other throwable gets the generic check-your-connection text,
                        // including one with a null message, since message?.contains(...) == true
                        // is false for null.
                        onResult(
                            false,

                            "Maaf periksa kembali koneksi Anda dan pastikan terhubung dengan jaringan Internet",
                            null
                        )
                    }
                }
            )
    }

    /**
     * Paged variant: it sends page as a string and passes body.data, a ResponseKamarKosongPage, to
     * onResult as is rather than copying it into a list. Its status and error mapping repeat the
     * unpaged overload line for line, so a change to one message must be made in both.
     */
    override fun getData(page: Int, onResult: (Boolean, String, ResponseKamarKosongPage?) -> Unit): Disposable {
        return apiClient.bedrawatinap(page.toString())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    if (response.isSuccessful) {
                        val body = response.body()
                        if (body?.status!!) {
                            onResult(true, body.message.toString(), body.data)
                        } else {
                            onResult(false, body.message.toString(), null)
                        }

                    } else {
                        // Same code-to-message table as the unpaged overload: only 500 differs,
                        // and unlisted codes fall through to response.message().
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
                        // Same throwable handling as the unpaged overload: the "after 15000ms"
                        // text picks the unstable-connection message, and anything else picks the
                        // generic one.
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
