/*
 * Fetches a user list from the server with caller-supplied query parameters. It reports a success
 * flag, a user-facing Indonesian message and the items through a callback. The request runs on the
 * IO scheduler and its result is delivered on the Android main thread. HTTP failures and thrown
 * errors are translated into fixed messages using the same table as the consultation repository.
 * The returned Disposable lets the caller cancel the pending request.
 */
package com.alnerex.sruweng.repository

import com.alnerex.sruweng.data.remote.ApiClient
import com.alnerex.sruweng.model.response.DataItemListPengguna
import com.alnerex.sruweng.model.response.ResponseListPengguna
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ListPenggunaRepositoryImpl(
    private val apiClient: ApiClient
) : ListPenggunaRepository {
    /**
     * param is forwarded unchanged to the request, and an empty map simply sends no extra
     * parameters. onResult is delivered on the main thread.
     */
    override fun getData(
        param: HashMap<String, String>,
        onResult: (
            result: Boolean,
            message: String,
            data: MutableList<DataItemListPengguna>?
        ) -> Unit
    ): Disposable {
        // Unlike the consultation repository, this request goes through the injected apiClient
        // rather than api().
        val disposable = apiClient.listPengguna(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.isSuccessful) {
                    val resp: ResponseListPengguna? = response.body()
                    // status is read with !!, so a successful response is expected to carry a body
                    // with a non-null status flag.
                    if (resp?.status!!) {
                        // The items are copied into a new MutableList. If data is null, the
                        // callback gets null with result true, so callers should handle both null
                        // and empty lists.
                        onResult(true, "${resp.message}", resp.data?.toMutableList())
                    } else {
                        // A false status still reports the server's message, which becomes the
                        // text "null" if the message is missing, and data is always null.
                        onResult(false, "${resp.message}", null)
                    }
                } else {
                    // Any non-2xx code means data is null. Only the message differs, chosen by the
                    // code below.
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

                        // 500 is the only code given the server-trouble text asking the user to
                        // retry in a few minutes.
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
                            // Codes outside the table, such as 429 or 504, show the HTTP reason
                            // phrase from the response.
                            onResult(false, response.message(), null)
                        }
                    }
                }
            }) { e ->
                when {
                    // A transport error whose message contains "after 15000ms" is reported as an
                    // unstable connection.
                    e.message?.contains("after 15000ms") == true -> {
                        onResult(
                            false, "Maaf koneksi Anda tidak stabil, silahkan periksa koneksi Anda",
                            null
                        )
                    }
                    else -> {
                        // All other errors, including those with a null message, get the generic
                        // check-your-connection text.
                        onResult(
                            false,
                            "Maaf periksa kembali koneksi Anda dan pastikan terhubung dengan jaringan Internet",
                            null
                        )
                    }
                }
            }
        // Dispose this handle when the caller is torn down so that onResult is not invoked
        // afterwards.
        return disposable
    }
}
