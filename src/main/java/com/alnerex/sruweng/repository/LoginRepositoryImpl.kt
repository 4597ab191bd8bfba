/*
 * Sends login parameters to the API and turns the answer into one callback call with a success
 * flag, a message and an optional ResponseLogin. The request runs on the IO scheduler and the
 * callback on the Android main thread. The caller keeps the returned Disposable to stop delivery.
 * Status codes and thrown errors map to the same user-facing texts as in
 * LiveAntrianRepositoryImpl.
 */
package com.alnerex.sruweng.repository

import com.alnerex.sruweng.data.remote.ApiClient
import com.alnerex.sruweng.data.remote.apiTokenLogin
import com.alnerex.sruweng.model.response.login.ResponseLogin
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class LoginRepositoryImpl constructor(private val apiClient: ApiClient) :
    LoginRepository {

    override fun getData(param:HashMap<String,String>,onResult: (result: Boolean, message: String, user: ResponseLogin?) -> Unit): Disposable {
        // The request is built on the client returned by apiTokenLogin(), and the param map is
        // sent as given.
        return apiTokenLogin().login(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.isSuccessful) {
                    val resp = response.body()
                    // Success hands over the whole response body rather than a data field, so
                    // callers read what they need from ResponseLogin. A null body or a null status
                    // makes !! throw, and the error handler below then runs.
                    if (resp?.status!!) {
                        onResult(true,"${resp.message}", resp)
                    } else {
                        // The server answered 2xx but refused the login, so its message is passed
                        // on with no response object.
                        onResult(false, "${resp.message}", null)
                    }

                } else if(response.code() == 400){
                    // Codes 400, 401, 403, 404, 501, 502 and 503 share the connection-problem
                    // text, while 500 alone gets the retry-later text.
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
                    // Codes not listed above, e.g. 429, pass the HTTP reason phrase straight
                    // through.
                    onResult(false, response.message(), null)
                }
            }, { e ->
                if (e.message?.contains("after 15000ms") == true) {
                    // Errors whose message contains "after 15000ms" get the unstable-connection
                    // text. All others, including those with a null message, get the general
                    // connection text.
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
