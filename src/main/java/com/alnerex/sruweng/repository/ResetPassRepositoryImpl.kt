/*
 * Submits a password-reset form to the remote API and maps the response to a callback of success
 * flag, message and optional user. The request runs on the io scheduler and results arrive on the
 * Android main thread. The server's status field, a fixed table of HTTP codes, or the text of a
 * transport error chooses the message. The Disposable it returns lets the caller cancel the
 * request.
 */
package com.alnerex.sruweng.repository

import com.alnerex.sruweng.data.remote.ApiClient
import com.alnerex.sruweng.data.remote.apiTokenLogin
import com.alnerex.sruweng.model.response.user.ResponseUser
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ResetPassRepositoryImpl(private val apiClient: ApiClient) : ResetPassRepository {
    /**
     * Posts the map to the resetpassword endpoint through apiTokenLogin(). The user object is
     * returned only on a true status flag.
     */
    override fun saveData(param: HashMap<String, String>, onResult: (Boolean, String, ResponseUser?) -> Unit): Disposable {
        return apiTokenLogin().resetpassword(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.isSuccessful) {
                    // A 2xx response still fails when the body's status is false; the server
                    // message is passed through in both cases.
                    val data = response.body()
                    if (data?.status!!) {
                        onResult(true, "${data.message}", data)
                    } else {
                        onResult(false, "${data.message}", null)
                    }
                } else if (response.code() == 400) {
                    // Codes 400 to 404 and 501 to 503 share one connection-problem message. For
                    // example, 502 reads the same as 404.
                    onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                } else if (response.code() == 401) {
                    onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                } else if (response.code() == 403) {
                    onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                } else if (response.code() == 404) {
                    onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                } else if (response.code() == 500) {
                    // Only code 500 is told apart as a server-side problem.
                    onResult(false, "Maaf Server sedang bermasalah silahkan coba beberapa menit lagi", null)
                } else if (response.code() == 501) {
                    onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                } else if (response.code() == 502) {
                    onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                } else if (response.code() == 503) {
                    onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                } else {
                    // Other codes, such as 409, show the raw reason phrase.
                    onResult(false, response.message(), null)
                }
            },
                { error ->
                    if (error.message?.contains("after 15000ms") == true) {
                        // An error whose message contains "after 15000ms" gets the
                        // unstable-connection text. Any other error, including one with a null
                        // message, gets the general one.
                        onResult(false, "Maaf koneksi Anda tidak stabil, silahkan periksa koneksi Anda", null)
                    } else {
                        onResult(false, "Maaf periksa kembali koneksi Anda dan pastikan terhubung dengan jaringan Internet", null)
                    }
                })
    }

}
