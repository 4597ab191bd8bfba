/*
 * Fetches appointment history for the user id stored in SessionPref through apiClient.donecancel,
 * either whole or one page at a time, and reports the outcome through a callback. Both getData
 * overloads run the request on the io scheduler and deliver on the Android main thread. Each then
 * turns the response into a (success, message, data) triple. A successful HTTP response defers to
 * the body's own status flag and message, while HTTP errors and thrown errors become fixed
 * user-facing messages with null data. The caller owns the returned Disposable and should dispose
 * it if the result is no longer wanted.
 */
package com.alnerex.sruweng.repository

import com.alnerex.sruweng.data.local.SessionPref
import com.alnerex.sruweng.data.remote.ApiClient
import com.alnerex.sruweng.model.response.list_appointment.ListAppointmentItem
import com.alnerex.sruweng.model.response.list_appointment.ResponseAppointmentPage

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Keeps no state beyond the two injected dependencies, so each call starts a fresh, independent
 * request.
 */
class HistoryDoneRepositoryImpl(private val apiClient: ApiClient,
    private val sessionPref: SessionPref) : HistoryDoneRepository  {
    /**
     * On success this passes the body's data as a new mutable list copy. On any failure the list
     * is null, so callers should treat null as nothing to show rather than as an empty history.
     */
    override fun getData(onResult: (Boolean, String, List<ListAppointmentItem>?) -> Unit): Disposable {
        // The id is read at call time, so a request made after the session changes uses the new
        // id.
        val idUser = sessionPref.idUser()
        // subscribeOn keeps the network work off the main thread, and observeOn brings both
        // callbacks back to it, so onResult may update UI directly.
        return apiClient.donecancel(idUser)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // isSuccessful covers only 2xx codes; even then the server's status flag decides
                // success, and its message is passed through as text.
                if (it.isSuccessful){
                    if (it.body()?.status!!) {
                        onResult(true, it.body()?.message.toString(), it.body()!!.data?.toMutableList())
                    } else {
                        onResult(false, it.body()?.message.toString(), null)
                    }
                }
                else{
                    // Code 500 gets the server-busy message. Codes 400, 401, 403, 404 and 501 to
                    // 503 all share the connection message. Any other code, such as 409, falls
                    // back to the HTTP status message of the response.
                    if (it.code()==400){
                        onResult.invoke(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",null)
                    } else if (it.code()==401){
                        onResult.invoke(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",null)
                    } else if (it.code()==403){
                        onResult.invoke(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",null)
                    } else if (it.code()==404){
                        onResult.invoke(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",null)
                    } else if (it.code()==500){
                        onResult.invoke(false, "Maaf Server sedang bermasalah silahkan coba beberapa menit lagi",null)
                    } else if (it.code()==501){
                        onResult.invoke(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",null)
                    } else if (it.code()==502){
                        onResult.invoke(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",null)
                    } else if (it.code()==503){
                        onResult.invoke(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",null)
                    } else{
                        onResult.invoke(false, it.message(),null)
                    }
                }

            }, {
                // Errors whose message contains "after 15000ms" are reported as an unstable
                // connection. Every other error, including one with a null message, gets the
                // generic connection message.
                if (it.message?.contains("after 15000ms") == true){
                    onResult.invoke(false,"Maaf koneksi Anda tidak stabil, silahkan periksa koneksi Anda",null)
                }
                else{
                    onResult(false, "Maaf periksa kembali koneksi Anda dan pastikan terhubung dengan jaringan Internet", null)
                }
            })
    }

    /**
     * Uses the same flow and error mapping as the overload above, but sends a page number and
     * hands back the whole page object instead of a list.
     */
    override fun getData(page: Int,
                         onResult: (Boolean, String, ResponseAppointmentPage?) -> Unit): Disposable {

        val idUser = sessionPref.idUser()
        // The page is sent as its string form, so 2 becomes "2"; no range check is made here.
        return apiClient.donecancel(idUser, page.toString())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isSuccessful){
                    if (it.body()?.status!!) {
                        // data is passed unchanged, so a successful call can still deliver a null
                        // page.
                        onResult(true, it.body()?.message.toString(), it.body()!!.data)
                    } else {
                        onResult(false, it.body()?.message.toString(), null)
                    }
                }
                else{
                    if (it.code()==400){
                        onResult.invoke(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",null)
                    } else if (it.code()==401){
                        onResult.invoke(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",null)
                    } else if (it.code()==403){
                        onResult.invoke(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",null)
                    } else if (it.code()==404){
                        onResult.invoke(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",null)
                    } else if (it.code()==500){
                        onResult.invoke(false, "Maaf Server sedang bermasalah silahkan coba beberapa menit lagi",null)
                    } else if (it.code()==501){
                        onResult.invoke(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",null)
                    } else if (it.code()==502){
                        onResult.invoke(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",null)
                    } else if (it.code()==503){
                        onResult.invoke(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",null)
                    } else{
                        onResult.invoke(false, it.message(),null)
                    }
                }

            }, {
                if (it.message?.contains("after 15000ms") == true){
                    onResult.invoke(false,"Maaf koneksi Anda tidak stabil, silahkan periksa koneksi Anda",null)
                }
                else{
                    onResult(false, "Maaf periksa kembali koneksi Anda dan pastikan terhubung dengan jaringan Internet", null)
                }
            })

    }
}
