/*
 * Loads ListAppointmentItem lists for the user id held in SessionPref, one list from
 * apiClient.appointment and one from apiClient.historyDaftar. Both methods run the request on the
 * io scheduler and deliver the result on the Android main thread. Each outcome becomes an onResult
 * call carrying a flag, a message and a list, and the list is present only when the body reports
 * success. The returned Disposable lets the caller cancel the request.
 */
package com.alnerex.sruweng.repository

import com.alnerex.sruweng.data.local.SessionPref
import com.alnerex.sruweng.data.remote.ApiClient
import com.alnerex.sruweng.model.response.list_appointment.ListAppointmentItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class HistoryProccessRepositoryImpl (
    private val apiClient: ApiClient,
    private val sessionPref: SessionPref
) : HistoryProccessRepository {
    override fun getData(onResult: (status: Boolean, pesan: String, data: MutableList<ListAppointmentItem>?) -> Unit): Disposable {
        // The id is read once, when getData is called, so a request already running keeps the id
        // it started with.
        val idUser = sessionPref.idUser()
        return apiClient.appointment(idUser)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    if (it.isSuccessful){
                        val result = it.body()!!
                        // An HTTP success is not enough: the body's own status flag decides. On
                        // false, the server message is passed on with no data. A true status with
                        // a null data field still reports true, with a null list.
                        if (result.status!!){
                            onResult(true, result.message.toString(), result.data?.toMutableList())
                        }else{
                            onResult(false, result.message.toString(), null)
                        }
                    }else{
                        // 500 gets a try-again-later message, and the listed 4xx and 5xx codes get
                        // a check-connection message. Any other code, such as 402 or 504, falls
                        // through to the HTTP reason phrase from Response.message().
                        when(it.code()){
                            400, 401, 403, 404, 501, 502, 503 ->{
                                onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                            }
                            500 ->{
                                onResult(false, "Maaf Server sedang bermasalah silahkan coba beberapa menit lagi", null)
                            }
                            else ->{
                                onResult(false, it.message(), null)
                            }
                        }
                    }
                },
                {
                    // Transport errors are split on the exception text, and only one containing
                    // after 15000ms gets the unstable-connection message. A null message makes the
                    // ?. call yield null, and null == true is false, so it lands in the generic
                    // branch.
                    if (it.message?.contains("after 15000ms")==true){
                        onResult(false, "Maaf koneksi Anda tidak stabil, silahkan periksa koneksi Anda", null)
                    }else{
                        onResult(false, "Maaf periksa kembali koneksi Anda dan pastikan terhubung dengan jaringan Internet", null)
                    }
                }
            )
    }

    /**
     * This method handles every case exactly as getData does, but calls apiClient.historyDaftar,
     * so the two lists differ only in their endpoint.
     */
    override fun getDataDaftar(onResult: (status: Boolean, pesan: String, data: MutableList<ListAppointmentItem>?) -> Unit): Disposable {
        val idUser = sessionPref.idUser()
        return apiClient.historyDaftar(idUser)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    if (it.isSuccessful){
                        val result = it.body()!!
                        if (result.status!!){
                            onResult(true, result.message.toString(), result.data?.toMutableList())
                        }else{
                            onResult(false, result.message.toString(), null)
                        }
                    }else{
                        when(it.code()){
                            400, 401, 403, 404, 501, 502, 503 ->{
                                onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                            }
                            500 ->{
                                onResult(false, "Maaf Server sedang bermasalah silahkan coba beberapa menit lagi", null)
                            }
                            else ->{
                                onResult(false, it.message(), null)
                            }
                        }
                    }
                },
                {
                    if (it.message?.contains("after 15000ms")==true){
                        onResult(false, "Maaf koneksi Anda tidak stabil, silahkan periksa koneksi Anda", null)
                    }else{
                        onResult(false, "Maaf periksa kembali koneksi Anda dan pastikan terhubung dengan jaringan Internet", null)
                    }
                })
    }
}
