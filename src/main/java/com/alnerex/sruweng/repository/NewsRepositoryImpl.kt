/*
 * Fetches news through the ApiClient's three RxJava calls and reduces each outcome to one callback
 * carrying a success flag, a user-facing message and optional data. Each method runs its request
 * on the IO scheduler, delivers the result on the Android main thread, and returns the Disposable
 * so the caller can stop delivery. A successful HTTP response is judged by the body's own status
 * flag. A failed response is mapped by status code to a fixed message, and a thrown error is
 * mapped by its message text. The methods share no state and differ only in the endpoint called
 * and the shape of data passed on.
 */
package com.alnerex.sruweng.repository

import com.alnerex.sruweng.data.remote.ApiClient
import com.alnerex.sruweng.model.response.NewsItem
import com.alnerex.sruweng.model.response.ResponseNews
import com.alnerex.sruweng.model.response.ResponseNews2
import com.alnerex.sruweng.model.response.ResponseNewsPage

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import retrofit2.Response

/**
 * Holds only the injected ApiClient, so any number of calls may be made in parallel, each with its
 * own subscription.
 */
class NewsRepositoryImpl(private val apiClient: ApiClient) : NewsRepository {
    /**
     * onResult is invoked exactly once per emitted response or error; data is non-null only when
     * the first argument is true.
     */
    override fun getData(onResult: (Boolean, String, MutableList<NewsItem>?) -> Unit): Disposable {
        val disposable =
            apiClient.news()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: Response<ResponseNews> ->
                    if (response.isSuccessful) {
                        // An empty body throws here; RxJava's lambda subscriber routes an
                        // exception thrown in onNext to the error handler below, so the caller
                        // then gets the generic connection message.
                        val news = response.body()!!
                        // HTTP success alone is not enough: the server's status flag decides, and
                        // a null flag takes the same error-handler path as a null body.
                        if (news.status!!) {
                            // The server message is interpolated, so a null message reaches the
                            // caller as the text "null"; the list is copied into a mutable list,
                            // or stays null if data was absent.
                            onResult(true, "${news.message}", news.data?.toMutableList())
                        } else {
                            // The server's own message is passed on so the user sees its reason
                            // for refusing.
                            onResult(false, "${news.message}", null)
                        }
                    } else {
                        // Codes 400, 401, 403, 404, 501, 502 and 503 all produce the same
                        // connection message; for example 404 gives that text, not a not-found
                        // message.
                        if (response.code() == 400) {
                            onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                        } else if (response.code() == 401) {
                            onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                        } else if (response.code() == 403) {
                            onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                        } else if (response.code() == 404) {
                            onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                        } else if (response.code() == 500) {
                            // 500 is the only code with its own server-busy text.
                            onResult(false, "Maaf Server sedang bermasalah silahkan coba beberapa menit lagi", null)
                        } else if (response.code() == 501) {
                            onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                        } else if (response.code() == 502) {
                            onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                        } else if (response.code() == 503) {
                            onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                        } else {
                            // Any other failing code, e.g. 418, passes the HTTP reason phrase from
                            // the response unchanged, which may be empty.
                            onResult(false, response.message(), null)
                        }
                    }
                }, { e: Throwable ->
                    if (e.message?.contains("after 15000ms") == true) {
                        // A throwable whose message contains "after 15000ms" is treated as an
                        // unstable connection rather than a missing one.
                        onResult(false, "Maaf koneksi Anda tidak stabil, silahkan periksa koneksi Anda", null)
                        // Returning here keeps the generic message below from being sent as a
                        // second callback.
                        return@subscribe
                    }

                    // Every other throwable, including the null-body and null-status cases above,
                    // ends with this message.
                    onResult(false, "Maaf periksa kembali koneksi Anda dan pastikan terhubung dengan jaringan Internet", null)
                })
        // The caller should dispose this when its screen goes away, otherwise onResult still runs
        // on the main thread after that.
        return disposable
    }

    /**
     * The page number is sent to the API as a string; the endpoint returns ResponseNews2, whose
     * data is a whole ResponseNewsPage rather than a list.
     */
    override fun getData(page: Int, onResult: (Boolean, String, ResponseNewsPage?) -> Unit): Disposable {
        val disposable =
            apiClient.news(page.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: Response<ResponseNews2> ->
                    if (response.isSuccessful) {
                        val news = response.body()!!
                        if (news.status!!) {
                            // The page object is handed on as is, so paging fields come straight
                            // from the server.
                            onResult(true, "${news.message}", news.data)
                        } else {
                            onResult(false, "${news.message}", null)
                        }
                    } else {
                        if (response.code() == 400) {
                            onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                        } else if (response.code() == 401) {
                            onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                        } else if (response.code() == 403) {
                            onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                        } else if (response.code() == 404) {
                            onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                        } else if (response.code() == 500) {
                            onResult(false, "Maaf Server sedang bermasalah silahkan coba beberapa menit lagi", null)
                        } else if (response.code() == 501) {
                            onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                        } else if (response.code() == 502) {
                            onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                        } else if (response.code() == 503) {
                            onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                        } else {
                            // Same code mapping as the list variant above; only the data type
                            // differs.
                            onResult(false, response.message(), null)
                        }
                    }
                }, { e: Throwable ->
                    if (e.message?.contains("after 15000ms") == true) {
                        onResult(false, "Maaf koneksi Anda tidak stabil, silahkan periksa koneksi Anda", null)
                        return@subscribe
                    }

                    onResult(false, "Maaf periksa kembali koneksi Anda dan pastikan terhubung dengan jaringan Internet", null)
                })
        // As with the list variant, disposing stops delivery of the page result.
        return disposable
    }

    /**
     * Same flow as the first getData, but against the newsHome endpoint, with the same
     * ResponseNews body shape.
     */
    override fun getDataHome(onResult: (Boolean, String, MutableList<NewsItem>?) -> Unit): Disposable {
        val disposable =
            apiClient.newsHome()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: Response<ResponseNews> ->
                    if (response.isSuccessful) {
                        val news = response.body()!!
                        if (news.status!!) {
                            // A missing data field still counts as success here, so the caller may
                            // receive true with a null list.
                            onResult(true, "${news.message}", news.data?.toMutableList())
                        } else {
                            onResult(false, "${news.message}", null)
                        }
                    } else {
                        if (response.code() == 400) {
                            onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                        } else if (response.code() == 401) {
                            onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                        } else if (response.code() == 403) {
                            onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                        } else if (response.code() == 404) {
                            onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                        } else if (response.code() == 500) {
                            onResult(false, "Maaf Server sedang bermasalah silahkan coba beberapa menit lagi", null)
                        } else if (response.code() == 501) {
                            onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                        } else if (response.code() == 502) {
                            onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                        } else if (response.code() == 503) {
                            onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                        } else {
                            onResult(false, response.message(), null)
                        }
                    }
                }, { e: Throwable ->
                    if (e.message?.contains("after 15000ms") == true) {
                        onResult(false, "Maaf koneksi Anda tidak stabil, silahkan periksa koneksi Anda", null)
                        return@subscribe
                    }

                    onResult(false, "Maaf periksa kembali koneksi Anda dan pastikan terhubung dengan jaringan Internet", null)
                })
        // The returned Disposable is the only handle for cancelling this request's callback.
        return disposable
    }
}
