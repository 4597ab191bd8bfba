/*
 * Wraps endpoints from api() in functions that run each request on the RxJava io scheduler and
 * deliver the outcome on the Android main thread through an onResult callback. The callback
 * receives a success flag, a message and an optional response body. Each function returns the
 * Disposable of its subscription, so the caller owns cancellation, and disposing it stops the
 * callback. Outcomes split three ways. An HTTP success with status true reports success. An HTTP
 * success with status false takes its message from the body. A non-2xx reply or an error takes its
 * message from the HTTP status message or the exception.
 */
package com.alnerex.sruweng.repository

import android.util.Log
import com.google.gson.Gson
import com.alnerex.sruweng.data.remote.api
import com.alnerex.sruweng.model.response.ResponseAllHistoryKonsultasi
import com.alnerex.sruweng.model.response.ResponseBasic
import com.alnerex.sruweng.model.response.ResponseCallAktif
import com.alnerex.sruweng.model.response.ResponseDetailPengantaranObat
import com.alnerex.sruweng.model.response.ResponseHistoryAktif
import com.alnerex.sruweng.model.response.ResponseHistoryPengantaranObat
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Fetches active history for id_pengguna. On success the callback's third argument is the parsed
 * body, otherwise it is null.
 */
fun callHistoryAktif(id_pengguna: String, onResult: (Boolean, String, ResponseHistoryAktif?) -> Unit
): Disposable = api().callHistoryAktif(id_pengguna)
    .subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())
    .subscribe(
        { res ->
            if (res.isSuccessful) {
                val data = res.body()
                // Uses a new Gson instance on each call only to turn the body back into JSON for
                // the autolog tag, and no other function here logs.
                Log.i("autolog", "resp: ${Gson().toJson(data)}")
                // The body's status field decides the flag, so an HTTP success with status false
                // still reports failure with the server's message.
                if (data?.status!!) onResult(true, "${data.message}", data)
                else onResult(false, "${data.message}",null)
            } else onResult(false, res.message(),null)
        }, { err ->
            onResult(false, "${err.message}",null)
        }
    )


/**
 * Same mapping as callHistoryAktif, without logging, for the full consultation history.
 */
fun callHistoryAll(id_pengguna: String, onResult: (Boolean, String, ResponseAllHistoryKonsultasi?) -> Unit
): Disposable = api().callHistoryAll(id_pengguna)
    .subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())
    .subscribe(
        { res ->
            if (res.isSuccessful) {
                val data = res.body()
                if (data?.status!!) onResult(true, "${data.message}", res.body())
                else onResult(false, "${data.message}",null)
            } else onResult(false, res.message(),null)
        }, { err ->
            onResult(false, "${err.message}",null)
        }
    )

/**
 * Same mapping, for the drug delivery history of id_pengguna.
 */
fun callHistoryPengantaranObat(id_pengguna: String, onResult: (Boolean, String, ResponseHistoryPengantaranObat?) -> Unit
): Disposable = api().historyPengantaranObat(id_pengguna)
    .subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())
    .subscribe(
        { res ->
            if (res.isSuccessful) {
                val data = res.body()
                if (data?.status!!) onResult(true, "${data.message}", res.body())
                else onResult(false, "${data.message}",null)
            } else onResult(false, res.message(),null)
        }, { err ->
            onResult(false, "${err.message}",null)
        }
    )

/**
 * Same mapping for one delivery's detail, keyed by idPengantaran instead of a user id.
 */
fun callDetailHistoryPengantaranObat(idPengantaran: String, onResult: (Boolean, String, ResponseDetailPengantaranObat?) -> Unit
): Disposable = api().detailPengantaranObat(idPengantaran)
    .subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())
    .subscribe(
        { res ->
            if (res.isSuccessful) {
                val data = res.body()
                if (data?.status!!) onResult(true, "${data.message}", res.body())
                else onResult(false, "${data.message}",null)
            } else onResult(false, res.message(),null)
        }, { err ->
            onResult(false, "${err.message}",null)
        }
    )

/**
 * Looks up the active call for id_dokter.
 */
fun callAktif(id_dokter: String, onResult: (Boolean, String, ResponseCallAktif?) -> Unit
): Disposable = api().callAktif(id_dokter)
    .subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())
    .subscribe(
        { res ->
            if (res.isSuccessful) {
                val data = res.body()
                // Unlike the other functions, a reply with status false still passes the body, so
                // the caller can read its fields while the flag is false.
                if (data?.status!!) onResult(true, "${data.message}", data)
                else onResult(false, "${data.message}",data)
            } else onResult(false, res.message(),null)
        }, { err ->
            onResult(false, "${err.message}",null)
        }
    )

/**
 * Starts a call for id_transaksi. Only the flag and message reach the caller, because the
 * ResponseBasic body is not passed even on success.
 */
fun callMulai(id_transaksi: String, onResult: (Boolean, String, ResponseBasic?) -> Unit
): Disposable = api().callMulai(id_transaksi)
    .subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())
    .subscribe(
        { res ->
            if (res.isSuccessful) {
                val data = res.body()
                // The branches differ only in the flag, and the third argument is null in both.
                if (data?.status!!) onResult(true, "${data.message}", null)
                else onResult(false, "${data.message}",null)
            } else onResult(false, res.message(),null)
        }, { err ->
            onResult(false, "${err.message}",null)
        }
    )

/**
 * Has the same flag-and-message shape as callMulai, for the finishing request.
 */
fun callSelesai(id_transaksi: String, onResult: (Boolean, String, ResponseBasic?) -> Unit
): Disposable = api().callSelesai(id_transaksi)
    .subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())
    .subscribe(
        { res ->
            if (res.isSuccessful) {
                val data = res.body()
                if (data?.status!!) onResult(true, "${data.message}", null)
                else onResult(false, "${data.message}",null)
            } else onResult(false, res.message(),null)
        }, { err ->
            onResult(false, "${err.message}",null)
        }
    )

/**
 * Has the same shape as callMulai, for the endMeeting endpoint.
 */
fun endMeeting(id_transaksi: String, onResult: (Boolean, String, ResponseBasic?) -> Unit
): Disposable = api().endMeeting(id_transaksi)
    .subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())
    .subscribe(
        { res ->
            if (res.isSuccessful) {
                val data = res.body()
                if (data?.status!!) onResult(true, "${data.message}", null)
                else onResult(false, "${data.message}",null)
            } else onResult(false, res.message(),null)
        }, { err ->
            onResult(false, "${err.message}",null)
        }
    )

/**
 * Sends all three ids to api().notifikasiSelesai and reports only the flag and message, like
 * callMulai.
 */
fun notifikasiKonsultasi(id_transaksi: String, id_dokter: String, no_antrean: String, onResult: (Boolean, String, ResponseBasic?) -> Unit
): Disposable = api().notifikasiSelesai(id_transaksi, id_dokter, no_antrean)
    .subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())
    .subscribe(
        { res ->
            if (res.isSuccessful) {
                val data = res.body()
                if (data?.status!!) onResult(true, "${data.message}", null)
                else onResult(false, "${data.message}",null)
            } else onResult(false, res.message(),null)
        }, { err ->
            onResult(false, "${err.message}",null)
        }
    )
