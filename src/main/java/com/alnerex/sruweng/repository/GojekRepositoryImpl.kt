/*
 * Asks ApiGojekClient.price with a fixed origin string, the caller's destination and a fixed "3",
 * and reduces the reply to one onResult call with a flag, a message and, only on success, the
 * Instant. The request runs on the io scheduler and reports on the Android main thread. Its error
 * mapping follows the same pattern as FirebaseIDRepositoryImpl, and disposing the returned
 * Disposable drops the callback.
 */
package com.alnerex.sruweng.repository

import com.alnerex.sruweng.data.remote.ApiGojekClient
import com.alnerex.sruweng.model.response.Instant
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class GojekRepositoryImpl(private val apiClient: ApiGojekClient): GojekRepository {
    override fun getData( destination: String,
                          onResult: (isSuccess: Boolean, message: String, response: Instant? )->Unit): Disposable {
        // The first and third arguments are literals, so only destination varies between calls,
        // and subscribing here starts the request as soon as getData is called.
        val disposable = apiClient.price( "-7.658880, 109.606842", destination, "3")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                when{
                    // On success the message is the literal "Sukses", not anything taken from the
                    // body.
                    it.isSuccessful -> {
                        val resp = it.body()
                        // Success needs both active and serviceable to be true; otherwise the
                        // first error's message is used, or "layanan tidak tersedia" when there is
                        // no error or its message is null.
                        if(resp?.instant?.active!! && resp?.instant?.serviceable!!) onResult(true, "Sukses", resp.instant)
                        else onResult(false, "${resp.instant.errors?.firstOrNull()?.message ?: "layanan tidak tersedia"}", null)
                    }
                    // 500 alone gets the server-busy message; 400, 401, 403, 404, 501, 502 and 503
                    // share the connection message, and other codes, such as 504, pass through
                    // it.message().
                    it.code() == 400 -> onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                    it.code() == 401 -> onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                    it.code() == 403 -> onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                    it.code() == 404 -> onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                    it.code() == 500 -> onResult(false, "Maaf Server sedang bermasalah silahkan coba beberapa menit lagi", null)
                    it.code() == 501 -> onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                    it.code() == 502 -> onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                    it.code() == 503 -> onResult(false, "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet", null)
                    else -> onResult(false, it.message(), null)
                }
            },{
                when{
                    // Only an error message containing "after 15000ms" maps to the
                    // unstable-connection text; everything else, including a null message, gets
                    // the generic connection text.
                    it.message?.contains("after 15000ms") == true -> {
                        onResult(false, "Maaf koneksi Anda tidak stabil, silahkan periksa koneksi Anda", null)
                    }else->{
                    onResult(false, "Maaf periksa kembali koneksi Anda dan pastikan terhubung dengan jaringan Internet", null)
                }
                }
            })
        return disposable
    }
}
