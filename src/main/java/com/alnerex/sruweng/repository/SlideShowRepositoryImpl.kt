/*
 * Fetches the slide show list from the remote API and reports the outcome through one callback
 * that takes a status flag, a user-facing message and the data. The request is subscribed on the
 * IO scheduler and its results are delivered on the Android main thread, so the callback may touch
 * the UI. Every HTTP failure and every stream error is turned into a fixed Indonesian message with
 * false status and null data. The returned Disposable lets the caller stop delivery.
 */
package com.alnerex.sruweng.repository

import com.alnerex.sruweng.data.remote.ApiClient
import com.alnerex.sruweng.model.response.DataItemSlideShow

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Holds no state besides the injected ApiClient, so each call to getData starts its own
 * independent subscription.
 */
class SlideShowRepositoryImpl (private val apiClient: ApiClient): SlideShowRepository {
    /**
     * Callers should keep the returned Disposable and dispose it when the receiver goes away,
     * otherwise onResult can still fire after that point.
     */
    override fun getData(onResult: (status:Boolean?, message:String?, data : MutableList<DataItemSlideShow>?) -> Unit): Disposable {
        return apiClient.slideshow()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    if (response.isSuccessful) {
                        // isSuccessful covers codes 200 to 299; within that range the body's own
                        // status field decides between success and a server-reported failure, and
                        // a null message becomes the text "null" through the string template.
                        val result = response.body()
                        if (result?.status!!) {
                            // data is copied into a new mutable list, or passed as null when the
                            // body carries no data.
                            onResult.invoke(true, "${result.message}", result?.data?.toMutableList())
                        } else {
                            onResult.invoke(false, "${result.message}", null)
                        }
                    } else if (response?.code() == 400) {
                        // Codes 400, 401, 403, 404 and 501 to 503 all map to the same
                        // connection-problem message; only 500 gets a distinct server-busy text.
                        onResult.invoke(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                            null
                        )
                    } else if (response?.code() == 401) {
                        onResult.invoke(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                            null
                        )
                    } else if (response?.code() == 403) {
                        onResult.invoke(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                            null
                        )
                    } else if (response?.code() == 404) {
                        onResult.invoke(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                            null
                        )
                    } else if (response?.code() == 500) {
                        // Example: a 500 response lands here, and the caller receives false, the
                        // server-busy message and null data.
                        onResult.invoke(
                            false,
                            "Maaf Server sedang bermasalah silahkan coba beberapa menit lagi",
                            null
                        )
                    } else if (response?.code() == 501) {
                        onResult.invoke(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                            null
                        )
                    } else if (response?.code() == 502) {
                        onResult.invoke(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                            null
                        )
                    } else if (response?.code() == 503) {
                        onResult.invoke(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                            null
                        )
                    } else {
                        // Any other non-2xx code, such as 418 or 504, falls through to the HTTP
                        // reason phrase taken from the response itself.
                        onResult.invoke(false, response.message(), null)
                    }
                },
                { throwable ->
                    if (throwable.message?.contains("after 15000ms") == true) {
                        // Errors raised by the stream itself, such as a failed or timed-out
                        // connection, arrive in this handler; a message containing "after 15000ms"
                        // selects the unstable-connection text.
                        onResult.invoke(
                            false,
                            "Maaf koneksi Anda tidak stabil, silahkan periksa koneksi Anda",
                            null
                        )
                    } else {
                        // Every other throwable, including one with a null message, gets the
                        // generic check-your-connection text; the throwable itself is not passed
                        // to the caller.
                        onResult.invoke(
                            false,
                            "Maaf periksa kembali koneksi Anda dan pastikan terhubung dengan jaringan Internet",
                            null
                        )
                    }
                }
            )
    }
}
