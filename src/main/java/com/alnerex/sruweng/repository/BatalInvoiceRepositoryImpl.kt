/*
 * Cancels a transaction by id through apiClient.batalTransaksi, running the call on the io
 * scheduler and delivering the outcome to onResult on the Android main thread. Success is decided
 * by the body's status flag, and HTTP codes and stream errors map to the same fixed messages as
 * the app-version call. Every branch passes null as the third argument, so callers get only the
 * flag and message. The caller owns the returned Disposable and disposes it to stop delivery.
 */
package com.alnerex.sruweng.repository

import com.alnerex.sruweng.data.remote.ApiClient
import com.alnerex.sruweng.model.response.ResponseBatalInvoice

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class BatalInvoiceRepositoryImpl(private val apiClient: ApiClient) : BatalInvoiceRepository {

    /**
     * id_transaksi is passed to the API unchanged; results arrive only through onResult, never
     * through the return value.
     */
    override fun batalInvoice(id_transaksi: String, onResult: (Boolean, String, ResponseBatalInvoice?) -> Unit): Disposable {
        val disposable = apiClient.batalTransaksi(id_transaksi)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isSuccessful){
                    val body = it.body()
                    // A true status gives success with the server's message; otherwise the
                    // server's message is passed on as a failure.
                    if (body?.status!!){
                        onResult(true, "${body.message}", null)
                    }else{
                        onResult(false, "${body?.message}", null)
                    }
                }else{
                    // Status 500 has its own server-trouble message; 400, 401, 403, 404, 501, 502
                    // and 503 share the connection message; any other code, such as 422, reports
                    // it.message() unchanged.
                    if (it.code() == 400) {
                        onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                    }else if (it.code() == 401) {
                        onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                    }else if (it.code() == 403) {
                        onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                    }else if (it.code() == 404) {
                        onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                    }else if (it.code() == 500) {
                        onResult(false, "Maaf Server sedang bermasalah silahkan coba beberapa menit lagi", null)
                    }else if (it.code() == 501) {
                        onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                    }else if (it.code() == 502) {
                        onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                    }else if (it.code() == 503) {
                        onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                    }
                    else{
                        onResult(false, it.message(), null)
                    }
                }
            },{
                // An error whose message contains "after 15000ms" gets the unstable-connection
                // text; a null message or any other error gets the general check-connection text.
                if (it.message?.contains("after 15000ms") == true)
                {
                    onResult(false, "Maaf koneksi Anda tidak stabil, silahkan periksa koneksi Anda", null)
                }else{
                    onResult(false, "Maaf periksa kembali koneksi Anda dan pastikan terhubung dengan jaringan Internet", null)
                }

            })

        return disposable
    }
}
