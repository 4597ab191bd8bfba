/*
 * Fetches the logged-in user's ambulance history from a remote client and reports it through a
 * callback rather than a return value. Each method reads the user id from SessionPref, runs the
 * request on the RxJava IO scheduler and delivers the outcome on the Android main thread. The
 * outcome becomes a success flag, a user-facing message and an optional list, and HTTP failures
 * and thrown errors are turned into fixed Indonesian messages. The returned Disposable lets the
 * caller cancel the request before the callback fires.
 */
package com.alnerex.sruweng.repository

import com.alnerex.sruweng.data.local.SessionPref
import com.alnerex.sruweng.data.remote.AmbulanceClient
import com.alnerex.sruweng.model.response.DataItemHistoryAmbulance
import com.alnerex.sruweng.model.response.ResponseHistoryAmbulance
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Implements HistoryAmbulanceRepository over AmbulanceClient and keeps no state beyond the two
 * injected collaborators.
 */
class HistoryAmbulanceRepositoryImpl(
    private val apiClient: AmbulanceClient,
    private val sessionPref: SessionPref
) : HistoryAmbulanceRepository {

    /**
     * Requests the history list through the client's historyProccess call. The flag is true, and a
     * list can come back, only when the HTTP call succeeds and the body's status is true.
     */
    override fun historyProccess(onResult: (Boolean, String?, MutableList<DataItemHistoryAmbulance>?) -> Unit): Disposable {
        // The user id is read when this method is called, so a later session change only affects
        // the next request.
        return apiClient.historyProccess(sessionPref.idUser())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A 2xx response still counts as a failure when the body's status flag is false.
                // In that case the server's own message is passed back with a null list.
                if (it.isSuccessful){
                    val body = it.body()!!
                    if (body.status!!)
                        // body.data may be null, and then the list passed is null even though the
                        // flag is true, so callers must handle both cases.
                        onResult(true, body.message.toString(), body.data?.toMutableList())
                    else
                        onResult(false, body.message.toString(), null)
                }else {
                    // Codes 400, 401, 403, 404, 501, 502 and 503 share one connection message, and
                    // 500 gets a try-again-in-a-few-minutes message. Any other code, such as 418,
                    // passes on the HTTP reason phrase from it.message().
                    if (it.code() == 400)
                        onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                    else if (it.code() == 401)
                        onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                    else if (it.code() == 403)
                        onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                    else if (it.code() == 404)
                        onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                    else if (it.code() == 500)
                        onResult(false, "Maaf Server sedang bermasalah silahkan coba beberapa menit lagi", null)
                    else if (it.code() == 501)
                        onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                    else if (it.code() == 502)
                        onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                    else if (it.code() == 503)
                        onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                    else
                        onResult(false, it.message(), null)
                }
            }, {
                // Errors raised before a response arrives land here. One whose message contains
                // "after 15000ms" gets an unstable-connection message, and any other, including
                // one with a null message, gets a general check-your-connection message.
                if (it.message?.contains("after 15000ms") == true)
                    onResult(false, "Maaf koneksi Anda tidak stabil, silahkan periksa koneksi Anda", null)
                else
                    onResult(false, "Maaf periksa kembali koneksi Anda dan pastikan terhubung dengan jaringan Internet",null)
            })
    }

    /**
     * Follows the same flow as historyProccess but uses the client's historyDone request, so the
     * messages and result shape are identical.
     */
    override fun historyDone(onResult: (Boolean, String?, MutableList<DataItemHistoryAmbulance>?) -> Unit): Disposable {
        return apiClient.historyDone(sessionPref.idUser())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isSuccessful){
                    val body = it.body()!!
                    if (body.status!!)
                        onResult(true, body.message.toString(), body.data?.toMutableList())
                    else
                        onResult(false, body.message.toString(), null)
                }else {
                    if (it.code() == 400)
                        onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                    else if (it.code() == 401)
                        onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                    else if (it.code() == 403)
                        onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                    else if (it.code() == 404)
                        onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                    else if (it.code() == 500)
                        onResult(false, "Maaf Server sedang bermasalah silahkan coba beberapa menit lagi", null)
                    else if (it.code() == 501)
                        onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                    else if (it.code() == 502)
                        onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                    else if (it.code() == 503)
                        onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                    else
                        onResult(false, it.message(), null)
                }
            }, {
                if (it.message?.contains("after 15000ms") == true)
                    onResult(false, "Maaf koneksi Anda tidak stabil, silahkan periksa koneksi Anda", null)
                else
                    onResult(false, "Maaf periksa kembali koneksi Anda dan pastikan terhubung dengan jaringan Internet",null)
            })
    }
}
