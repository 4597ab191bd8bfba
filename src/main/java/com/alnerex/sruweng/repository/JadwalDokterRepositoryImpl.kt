/*
 * Fetches doctor-schedule data through the ApiClient with RxJava and reports each outcome to the
 * caller's callback. The callback gets a success flag, a display message, and the data, or null on
 * failure. All three getData overloads follow the same path: the request runs on the io scheduler
 * and results return on the Android main thread. The body's status flag decides success or
 * failure, and HTTP error codes and thrown errors map to fixed user messages. No state is kept
 * between calls, and each call returns its own Disposable.
 */
package com.alnerex.sruweng.repository

import com.alnerex.sruweng.data.remote.ApiClient
import com.alnerex.sruweng.model.response.JadwalDokterItem
import com.alnerex.sruweng.model.response.ResponseJadwalDokterPage
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Only the injected ApiClient is held, so separate calls share nothing else.
 */
class JadwalDokterRepositoryImpl(private val apiClient: ApiClient) : JadwalDokterRepository {
    /**
     * Loads the schedule with no filter. Disposing the returned Disposable stops further
     * callbacks, so a screen should dispose it when it goes away.
     */
    override fun getData(onResult: (Boolean, String, MutableList<JadwalDokterItem>?) -> Unit): Disposable {
        // subscribeOn keeps the network call off the main thread, and observeOn brings both
        // handlers back to it, so onResult may touch views directly.
        return apiClient.jadwalDokter()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.isSuccessful) {
                    // An HTTP 2xx response still carries its own status flag. A false flag is
                    // reported as a failure with the server's message.
                    val resp = response.body()
                    if (resp?.status!!) {
                        // toMutableList copies data into a new list the caller may change. Null
                        // data still yields success with a null list, so callers must null-check.
                        onResult(true,"${resp.message}",resp.data?.toMutableList())
                    }else{
                        onResult(false,"${resp.message}",null)
                    }
                }else{
                    // Non-2xx codes map to user text. 500 gets the server-busy message, and 400,
                    // 401, 403, 404, 501, 502 and 503 share the communication message. Any other
                    // code, for example 504, falls through to response.message(), the HTTP status
                    // text.
                    if(response.code() == 400) onResult(false,"Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",null)
                    else if(response.code() == 401) onResult(false,"Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",null)
                    else if(response.code() == 403) onResult(false,"Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",null)
                    else if(response.code() == 404) onResult(false,"Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",null)
                    else if(response.code() == 500) onResult(false,"Maaf Server sedang bermasalah silahkan coba beberapa menit lagi",null)
                    else if(response.code() == 501) onResult(false,"Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",null)
                    else if(response.code() == 502) onResult(false,"Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",null)
                    else if(response.code() == 503) onResult(false,"Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",null)
                    else onResult(false, response.message(), null)
                }
            }, { e ->
                if(e.message?.contains("after 15000ms") == true){
                    // Matching uses the literal text "after 15000ms". An error worded any other
                    // way, or one with a null message, takes the general branch below.
                    onResult(false,"Maaf koneksi Anda tidak stabil, silahkan periksa koneksi Anda",null)
                }else{
                    onResult(false,"Maaf periksa kembali koneksi Anda dan pastikan terhubung dengan jaringan Internet",null)
                }
            })
    }

    /**
     * Same flow as the unfiltered getData, but hari is passed to ApiClient.jadwalDokter unchanged,
     * with no check for empty text.
     */
    override fun getData(hari: String, onResult: (Boolean, String, MutableList<JadwalDokterItem>?) -> Unit): Disposable {
        return apiClient.jadwalDokter(hari)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                println("hasil${response.body()}")
                // The body is printed before this check, so a non-2xx response prints too.
                if (response.isSuccessful) {
                    val resp = response.body()
                    if (resp?.status!!) {
                        onResult(true,"${resp.message}",resp.data?.toMutableList())
                    }else{
                        onResult(false,"${resp.message}",null)
                    }
                }else{
                    if(response.code() == 400) onResult(false,"Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",null)
                    else if(response.code() == 401) onResult(false,"Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",null)
                    else if(response.code() == 403) onResult(false,"Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",null)
                    else if(response.code() == 404) onResult(false,"Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",null)
                    else if(response.code() == 500) onResult(false,"Maaf Server sedang bermasalah silahkan coba beberapa menit lagi",null)
                    else if(response.code() == 501) onResult(false,"Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",null)
                    else if(response.code() == 502) onResult(false,"Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",null)
                    else if(response.code() == 503) onResult(false,"Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",null)
                    else onResult(false, response.message(), null)
                }
            }, { e ->
                if(e.message?.contains("after 15000ms") == true){
                    onResult(false,"Maaf koneksi Anda tidak stabil, silahkan periksa koneksi Anda",null)
                }else{
                    onResult(false,"Maaf periksa kembali koneksi Anda dan pastikan terhubung dengan jaringan Internet",null)
                }
            })
    }

    /**
     * The paged variant hands the whole ResponseJadwalDokterPage to the caller instead of a copied
     * list.
     */
    override fun getData(
        hari: String,
        page: Int,
        onResult: (Boolean, String, ResponseJadwalDokterPage?) -> Unit
    ): Disposable {
        // page is sent as text, so page 2 becomes "2". There is no range check, so 0 or negative
        // numbers reach the server as they are.
        return apiClient.jadwalDokter(hari, page.toString())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                    println("hasil${response.body()}")
                if (response.isSuccessful) {
                            val resp = response.body()
                            if (resp?.status!!) {
                                // resp.data is passed through uncopied and may be null even on
                                // success.
                                onResult(true,"${resp.message}",resp.data)
                            }else{
                                onResult(false,"${resp.message}",null)
                            }
                }else{
                    // This error mapping matches the other two overloads code for code, so
                    // changing a message means editing all three copies.
                    if(response.code() == 400) onResult(false,"Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",null)
                    else if(response.code() == 401) onResult(false,"Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",null)
                    else if(response.code() == 403) onResult(false,"Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",null)
                    else if(response.code() == 404) onResult(false,"Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",null)
                    else if(response.code() == 500) onResult(false,"Maaf Server sedang bermasalah silahkan coba beberapa menit lagi",null)
                    else if(response.code() == 501) onResult(false,"Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",null)
                    else if(response.code() == 502) onResult(false,"Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",null)
                    else if(response.code() == 503) onResult(false,"Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",null)
                    else onResult(false, response.message(), null)
                }
            }, { e ->
                if(e.message?.contains("after 15000ms") == true){
                    onResult(false,"Maaf koneksi Anda tidak stabil, silahkan periksa koneksi Anda",null)
                }else{
                    onResult(false,"Maaf periksa kembali koneksi Anda dan pastikan terhubung dengan jaringan Internet",null)
                }
            })
    }

}
