/*
 * Implements the profile repository on top of ApiClient. Each of the four operations starts one
 * API call, runs it on the RxJava io scheduler, handles the result on the Android main thread, and
 * reports through an onResult callback. The callback gets a success flag, a user-facing message
 * and, for saveData and checkBpjs, a payload. All four map results the same way: a 2xx response
 * defers to the body's status and message, listed HTTP error codes get fixed Indonesian messages,
 * other codes pass the response's own message through, and stream errors are split by their
 * message text.
 */
package com.alnerex.sruweng.repository

import com.alnerex.sruweng.data.remote.ApiClient
import com.alnerex.sruweng.model.response.bpjs2.Data
import com.alnerex.sruweng.model.response.user.ResponseUser

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Keeps no field besides apiClient, so nothing carries over from one call to the next. Each method
 * returns the Disposable of its own subscription so the caller can cancel it.
 */
class ProfileRepositoryImpl(private val apiClient: ApiClient) : ProfileRepository {
    /**
     * Sends a delete request for the given id through penggunaDelete. The callback carries only a
     * flag and a message, with no payload.
     */
    override fun hapus(
        id: String,
        onResult: (isSuccess: Boolean, message: String) -> Unit
    ): Disposable {
        // subscribeOn moves the request onto the io scheduler, and observeOn makes both subscribe
        // lambdas run on the main thread, so onResult may update the UI directly.
        val disposable = apiClient.penggunaDelete(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // For a 2xx response, success is decided by the body's status field, not by the
                // HTTP code. A 200 whose body has status false still reports failure, together
                // with the server's own message.
                if (it.isSuccessful) {
                    val resp = it.body()
                    if (resp?.status!!) {
                        // The string template turns a null message into the text "null" instead of
                        // failing, so onResult always receives a non-null String here.
                        onResult(true, "${resp.message}")
                    } else onResult(false, "${resp.message}")
                } else {
                    // For a non-2xx response, eight codes are checked in turn, and all of them
                    // except 500 give the same connection message. For example, 404 and 502 both
                    // give the connection text, 500 gives the retry-later text, and 409 falls
                    // through to the final else.
                    if (it.code() == 400) {
                        onResult(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet"
                        )
                    } else if (it.code() == 401) {
                        onResult(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet"
                        )
                    } else if (it.code() == 403) {
                        onResult(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet"
                        )
                    } else if (it.code() == 404) {
                        onResult(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet"
                        )
                    } else if (it.code() == 500) {
                        // Code 500 is the only one with its own message, which asks the user to
                        // try again in a few minutes.
                        onResult(false, "Maaf Server sedang bermasalah silahkan coba beberapa menit lagi")
                    } else if (it.code() == 501) {
                        onResult(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet"
                        )
                    } else if (it.code() == 502) {
                        onResult(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet"
                        )
                    } else if (it.code() == 503) {
                        onResult(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet"
                        )
                    } else {
                        // Any code not listed above, such as 409 or 422, passes the response's own
                        // status message through unchanged. This message is not translated.
                        onResult(false, it.message())
                    }
                }
            }, { t ->
                when {
                    // This error lambda runs when no response arrives at all. A throwable whose
                    // message contains "after 15000ms" gets the unstable-connection text. If the
                    // message is null, the ?. call yields null, which does not equal true, so that
                    // case falls to the generic check-your-connection text.
                    t.message?.contains("after 15000ms") == true -> {
                        onResult(false, "Maaf koneksi Anda tidak stabil, silahkan periksa koneksi Anda")
                    }
                    else -> {
                        onResult(
                            false,
                            "Maaf periksa kembali koneksi Anda dan pastikan terhubung dengan jaringan Internet"
                        )
                    }
                }
            })
        // Returned right after subscribing, while the request is already running. Disposing it
        // stops onResult from being called for this request.
        return disposable
    }

    /**
     * Uses the same result mapping as hapus, but the request goes through apiClient.logout with
     * the id. The callback again carries only a flag and a message.
     */
    override fun logout(
        id: String,
        onResult: (isSuccess: Boolean, message: String) -> Unit
    ): Disposable {
        val disposable = apiClient.logout(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // As in hapus, a body status of false counts as failure even when the HTTP code is
                // 2xx, and the server's message is shown as is.
                if (it.isSuccessful) {
                    val resp = it.body()
                    if (resp?.status!!) {
                        onResult(true, "${resp.message}")
                    } else onResult(false, "${resp.message}")
                } else {
                    // The code ladder matches hapus exactly. For instance, 401 gives the same
                    // connection text as 403, so callers cannot tell these cases apart from the
                    // message.
                    if (it.code() == 400) {
                        onResult(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet"
                        )
                    } else if (it.code() == 401) {
                        onResult(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet"
                        )
                    } else if (it.code() == 403) {
                        onResult(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet"
                        )
                    } else if (it.code() == 404) {
                        onResult(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet"
                        )
                    } else if (it.code() == 500) {
                        // Code 500 again gets the distinct retry-later message.
                        onResult(false, "Maaf Server sedang bermasalah silahkan coba beberapa menit lagi")
                    } else if (it.code() == 501) {
                        onResult(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet"
                        )
                    } else if (it.code() == 502) {
                        onResult(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet"
                        )
                    } else if (it.code() == 503) {
                        onResult(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet"
                        )
                    } else {
                        // An unlisted code forwards the response's status message, which may be an
                        // empty string if the server sent none.
                        onResult(false, it.message())
                    }
                }
            }, { t ->
                when {
                    // The text match decides between the two connection messages; every other
                    // throwable, whatever its type, takes the else branch.
                    t.message?.contains("after 15000ms") == true -> {
                        onResult(false, "Maaf koneksi Anda tidak stabil, silahkan periksa koneksi Anda")
                    }
                    else -> {
                        onResult(
                            false,
                            "Maaf periksa kembali koneksi Anda dan pastikan terhubung dengan jaringan Internet"
                        )
                    }
                }
            })
        // The caller owns this Disposable and should dispose it when the screen goes away, so that
        // the callback does not run afterwards.
        return disposable
    }

    /**
     * Sends the param map to apiClient.profil. On success, the whole ResponseUser is handed back
     * as data, and every failure path passes null as data.
     */
    override fun saveData(
        param: HashMap<String, String>,
        onResult: (isSuccess: Boolean, message: String, data: ResponseUser?) -> Unit
    ): Disposable {
        val disposable = apiClient.profil(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The outcome is decided in two steps: first the HTTP code, then the body's status
                // field. Only when both pass does data become non-null.
                if (it.isSuccessful) {
                    val resp = it.body()
                    if (resp?.status!!) {
                        // The full response object is forwarded, so the caller receives the same
                        // object whose status was just checked, not a nested field.
                        onResult(true, "${resp.message}", resp)
                    } else onResult(false, "${resp.message}", null)
                } else {
                    // Every listed error code pairs its message with null data. This keeps the
                    // three-argument callback shape the same on every failure path.
                    if (it.code() == 400) {
                        onResult(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                            null
                        )
                    } else if (it.code() == 401) {
                        onResult(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                            null
                        )
                    } else if (it.code() == 403) {
                        onResult(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                            null
                        )
                    } else if (it.code() == 404) {
                        onResult(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                            null
                        )
                    } else if (it.code() == 500) {
                        // Code 500 again gets the retry-later text, here with null data.
                        onResult(
                            false,
                            "Maaf Server sedang bermasalah silahkan coba beberapa menit lagi",
                            null
                        )
                    } else if (it.code() == 501) {
                        onResult(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                            null
                        )
                    } else if (it.code() == 502) {
                        onResult(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                            null
                        )
                    } else if (it.code() == 503) {
                        onResult(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                            null
                        )
                    } else {
                        // An unlisted code gives the response's own status message with null data.
                        onResult(false, it.message(), null)
                    }
                }
            }, { t ->
                when {
                    // Stream errors follow the same text match as the other methods, and both
                    // branches pass null data.
                    t.message?.contains("after 15000ms") == true -> {
                        onResult(
                            false,
                            "Maaf koneksi Anda tidak stabil, silahkan periksa koneksi Anda",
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
            })
        // The caller cancels the save request through this Disposable.
        return disposable
    }

    /**
     * Queries apiClient.bpjs with a single string parameter. On success, it returns the body's
     * nested data field of type Data.
     */
    override fun checkBpjs(
        param: String,
        onResult: (isSuccess: Boolean, message: String, data: Data?) -> Unit
    ): Disposable {
        val disposable = apiClient.bpjs(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // As in the other methods, the HTTP code is checked first and the body's status
                // second.
                if (it.isSuccessful) {
                    val resp = it.body()
                    if (resp?.status!!) {
                        // Unlike saveData, only resp.data is forwarded, so the payload never
                        // includes the wrapper's status or message. The message goes out as the
                        // second argument instead.
                        onResult(true, "${resp.message}", resp.data)
                    } else onResult(false, "${resp.message}", null)
                } else {
                    // This uses the same code ladder as the other three methods, each branch with
                    // null data. For example, 403 gives the connection text and 500 the
                    // retry-later text.
                    if (it.code() == 400) {
                        onResult(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                            null
                        )
                    } else if (it.code() == 401) {
                        onResult(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                            null
                        )
                    } else if (it.code() == 403) {
                        onResult(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                            null
                        )
                    } else if (it.code() == 404) {
                        onResult(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                            null
                        )
                    } else if (it.code() == 500) {
                        onResult(
                            false,
                            "Maaf Server sedang bermasalah silahkan coba beberapa menit lagi",
                            null
                        )
                    } else if (it.code() == 501) {
                        onResult(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                            null
                        )
                    } else if (it.code() == 502) {
                        onResult(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                            null
                        )
                    } else if (it.code() == 503) {
                        onResult(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                            null
                        )
                    } else {
                        // Codes outside the listed ones forward the response's status message with
                        // null data.
                        onResult(false, it.message(), null)
                    }
                }
            }, { t ->
                when {
                    // A throwable message containing "after 15000ms" selects the
                    // unstable-connection text; any other throwable, including one with a null
                    // message, selects the generic connection text.
                    t.message?.contains("after 15000ms") == true -> {
                        onResult(
                            false,
                            "Maaf koneksi Anda tidak stabil, silahkan periksa koneksi Anda",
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
            })
        // Returned at once after subscribing; the lookup keeps running until it completes or this
        // Disposable is disposed.
        return disposable
    }
}
