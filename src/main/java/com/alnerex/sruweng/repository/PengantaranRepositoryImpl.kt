/*
 * Sends the seven string fields of saveData to updateBiayaAntar on the injected
 * ApiClientKonsultasi and turns the reply into a success flag, a user message and the response
 * body. The network work runs on the io scheduler and onResult runs on the Android main thread.
 * The returned Disposable is the caller's to dispose.
 */
package com.alnerex.sruweng.repository

import com.alnerex.sruweng.data.remote.ApiClientKonsultasi
import com.alnerex.sruweng.model.response.ResponseBasic
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * The client comes in through the constructor, so tests or other wiring can supply their own
 * ApiClientKonsultasi.
 */
class PengantaranRepositoryImpl(private val apiClient: ApiClientKonsultasi) : PengantaranRepository {

    override fun saveData(
        id_penjualan: String,
        biaya_antar: String,
        alamat_tujuan: String,
        tujuan_lat: String,
        tujuan_long: String,
        no_telp_tujuan: String,
        biaya_obat: String,
        onResult: (isSuccess: Boolean, msg: String, data: ResponseBasic?) -> Unit
    ): Disposable {
        // The arguments are passed by position. Because every field is a String, swapping two of
        // them, such as tujuan_lat and tujuan_long, still compiles, so the order must follow
        // updateBiayaAntar's parameter order.
        val send = apiClient.updateBiayaAntar(
                id_penjualan,
                biaya_antar,
                alamat_tujuan,
                tujuan_lat,
                tujuan_long,
                no_telp_tujuan,
                biaya_obat
            )
        return send
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // On an HTTP success the body's status flag picks the branch, and the
                        // server message is passed on in both outcomes.
                        if (it.isSuccessful) {
                            val resp = it.body()
                            if (resp?.status!!) {
                                // On success the whole ResponseBasic is returned, not just a data
                                // field, so callers can read its message and status themselves.
                                onResult(true, "${resp.message}", resp)
                            } else {
                                onResult(false, "${resp.message}", null)
                            }
                        } else {
                            // Error codes map to fixed texts: 500 gets the server-busy message,
                            // and 400, 401, 403, 404, 501, 502 and 503 get the connection message.
                            // For example, 429 falls through and shows the response's message().
                            if (it.code() == 400) {
                                onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                            } else if (it.code() == 401) {
                                onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                            } else if (it.code() == 403) {
                                onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                            } else if (it.code() == 404) {
                                onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                            } else if (it.code() == 500) {
                                onResult(false, "Maaf Server sedang bermasalah silahkan coba beberapa menit lagi", null)
                            } else if (it.code() == 501) {
                                onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                            } else if (it.code() == 502) {
                                onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                            } else if (it.code() == 503) {
                                onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                            } else {
                                onResult(false, it.message(), null)
                            }
                        }
                    },{
                        when {
                            // The Elvis check treats a null error message as a non-match, so such
                            // errors get the general connection text. Only messages containing
                            // "after 15000ms" get the unstable-connection text.
                            it.message?.contains("after 15000ms") ?: false -> {
                                onResult(false, "Maaf koneksi Anda tidak stabil, silahkan periksa koneksi Anda", null)
                            }
                            else -> {
                                onResult(false, "Maaf periksa kembali koneksi Anda dan pastikan terhubung dengan jaringan Internet", null)
                            }
                        }
                    }
                )
    }

}
