/*
 * Fetches DataCheckup entries for the SessionPref user id through apiClient.jadwalCheckup, with
 * the request on the io scheduler and onResult on the Android main thread. Every outcome,
 * including a rejected status, an HTTP error or a transport failure, ends in onResult with a flag,
 * a message and a list. The list is given only when the body's status is true.
 */
package com.alnerex.sruweng.repository

import com.alnerex.sruweng.data.local.SessionPref
import com.alnerex.sruweng.data.remote.ApiClient
import com.alnerex.sruweng.model.response.DataCheckup
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class JadwalCheckupRepositoryImpl(
    private val apiClient: ApiClient,
    private val sessionPref: SessionPref
) : JadwalCheckupRepository {
    override fun getData(onResult: (status: Boolean, pesan: String, data: MutableList<DataCheckup>?) -> Unit): Disposable {
        val idUser = sessionPref.idUser()
        return apiClient.jadwalCheckup(idUser)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    if (it.isSuccessful) {
                        val result = it.body()!!
                        // A 2xx response still fails when the body's status is false; its message
                        // is forwarded and the data is left null.
                        if (result.status!!) {
                            onResult(true, result.message.toString(), result.data?.toMutableList())
                        } else {
                            onResult(false, result.message.toString(), null)
                        }
                    } else {
                        // 500 maps to a try-again-later message and the listed codes map to a
                        // check-connection message. Anything else, such as 504, gets the raw HTTP
                        // reason phrase.
                        when (it.code()) {
                            400, 401, 403, 404, 501, 502, 503 -> {
                                onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                            }
                            500 -> {
                                onResult(false, "Maaf Server sedang bermasalah silahkan coba beberapa menit lagi", null)
                            }
                            else -> {
                                onResult(false, it.message(), null)
                            }
                        }
                    }
                },
                {
                    // A message containing after 15000ms gets the unstable-connection text. A null
                    // message gives null == true, which is false, so the generic message is used.
                    if (it.message?.contains("after 15000ms") == true) {
                        onResult(false, "Maaf koneksi Anda tidak stabil, silahkan periksa koneksi Anda", null)
                    } else {
                        onResult(false, "Maaf periksa kembali koneksi Anda dan pastikan terhubung dengan jaringan Internet", null)
                    }
                }
            )
    }
}
