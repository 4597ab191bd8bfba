/*
 * Fetches live queue data from the remote API with RxJava and reports each outcome through one
 * callback taking a success flag, a user-facing message and an optional payload. Both getData
 * overloads follow the same path. The request runs on the IO scheduler and the result is delivered
 * on the Android main thread. The HTTP status, the body's own status field and any thrown error
 * each lead to exactly one onResult call. The returned Disposable is the caller's handle for
 * stopping delivery.
 */
package com.alnerex.sruweng.repository

import com.alnerex.sruweng.data.remote.ApiClient
import com.alnerex.sruweng.model.response.AntrianItem
import com.alnerex.sruweng.model.response.ResponseLiveAntrianPage
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class LiveAntrianRepositoryImpl constructor(private val apiClient: ApiClient) :
    LiveAntrianRepository {

    /**
     * Loads the unpaged queue list. On success the callback gets the body's data as a MutableList;
     * otherwise it gets null plus a message. The caller should keep the returned Disposable and
     * dispose it when the screen goes away, so the callback no longer fires.
     */
    override fun getData(onResult: (result: Boolean, message: String, data: MutableList<AntrianItem>?) -> Unit): Disposable {
        return apiClient.notifantrian()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.isSuccessful) {
                    val resp = response.body()
                    // Only 2xx responses reach here, and the body's status flag then decides
                    // success. If the body or its status is null, the !! throws, and RxJava routes
                    // that exception to the error handler at the end.
                    if (resp?.status!!) {
                        // toMutableList builds a new list from resp.data, and a null data stays
                        // null, so success can still arrive with a null list. The message goes
                        // through a string template, so a null message arrives as the text "null".
                        onResult(
                            true,
                            "${resp.message}",
                            resp.data?.toMutableList()
                        )
                    } else {
                        // The server answered 2xx but flagged failure, so only the server's own
                        // message is passed on.
                        onResult(false, "${resp.message}", null)
                    }

                } else if(response.code() == 400){
                    // Codes 400, 401, 403, 404, 501, 502 and 503 all produce the same
                    // connection-problem text. Only 500 differs, asking the user to retry in a few
                    // minutes.
                    onResult(
                        false,
                        "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                        null
                    )
                } else if(response.code() == 401){
                    onResult(
                        false,
                        "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                        null
                    )
                }else if(response.code() == 403){
                    onResult(
                        false,
                        "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                        null
                    )
                }else if(response.code() == 404){
                    onResult(
                        false,
                        "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                        null
                    )
                }else if(response.code() == 500){
                    onResult(
                        false,
                        "Maaf Server sedang bermasalah silahkan coba beberapa menit lagi",
                        null
                    )
                }else if(response.code() == 501){
                    onResult(
                        false,
                        "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                        null
                    )
                }else if(response.code() == 502){
                    onResult(
                        false,
                        "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                        null
                    )
                }else if(response.code() == 503){
                    onResult(
                        false,
                        "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                        null
                    )
                }else {
                    // Any other non-2xx code, e.g. 408 or 504, falls back to the HTTP reason
                    // phrase from the response.
                    onResult(false, response.message(), null)
                }
            }, { e ->
                if (e.message?.contains("after 15000ms") == true) {
                    // This is a plain text match on the exception message. An error containing
                    // "after 15000ms" gets the unstable-connection text. Every other error,
                    // including one with a null message, gets the general check-your-connection
                    // text.
                    onResult(false, "Maaf koneksi Anda tidak stabil, silahkan periksa koneksi Anda", null)
                } else {
                    onResult(
                        false,
                        "Maaf periksa kembali koneksi Anda dan pastikan terhubung dengan jaringan Internet",
                        null
                    )
                }
            })
    }

    /**
     * Paged variant: the page number is sent in its string form, so 2 becomes "2". On success the
     * body's ResponseLiveAntrianPage data is passed on as is. Status-code and error handling match
     * the unpaged getData.
     */
    override fun getData(page: Int, onResult: (result: Boolean, message: String, data: ResponseLiveAntrianPage?) -> Unit): Disposable {
        return apiClient.liveAntrian(page.toString())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.isSuccessful) {
                    val resp = response.body()
                    if (resp?.status!!) {
                        onResult(true, "${resp.message}", resp.data)
                    } else {
                        onResult(false, "${resp.message}", null)
                    }

                } else if(response.code() == 400){
                    onResult(
                        false,
                        "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                        null
                    )
                } else if(response.code() == 401){
                    onResult(
                        false,
                        "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                        null
                    )
                }else if(response.code() == 403){
                    onResult(
                        false,
                        "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                        null
                    )
                }else if(response.code() == 404){
                    onResult(
                        false,
                        "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                        null
                    )
                }else if(response.code() == 500){
                    onResult(
                        false,
                        "Maaf Server sedang bermasalah silahkan coba beberapa menit lagi",
                        null
                    )
                }else if(response.code() == 501){
                    onResult(
                        false,
                        "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                        null
                    )
                }else if(response.code() == 502){
                    onResult(
                        false,
                        "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                        null
                    )
                }else if(response.code() == 503){
                    onResult(
                        false,
                        "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                        null
                    )
                }else {
                    onResult(false, response.message(), null)
                }
            }, { e ->
                if (e.message?.contains("after 15000ms") == true) {
                    onResult(false, "Maaf koneksi Anda tidak stabil, silahkan periksa koneksi Anda", null)
                } else {
                    onResult(
                        false,
                        "Maaf periksa kembali koneksi Anda dan pastikan terhubung dengan jaringan Internet",
                        null
                    )
                }
            })
    }
}
