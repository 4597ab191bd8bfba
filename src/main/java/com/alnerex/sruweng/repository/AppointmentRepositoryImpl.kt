/*
 * Wraps each appointment-related ApiClient call in an RxJava subscription and turns its outcome
 * into a callback that carries a success flag and a message, plus list data for the calls that
 * return a list. Each method starts its request on the io scheduler and delivers the result on the
 * Android main thread. It returns the Disposable so the caller can stop delivery, for example when
 * its screen closes. A successful HTTP reply is judged by the status flag in its body. A failed
 * reply is mapped by status code to one of two fixed user texts or to the reply's own message, and
 * a thrown error is mapped by its message to one of two connection texts. Only smsKeyword touches
 * SessionPref, and it writes the returned data there before the caller hears of success.
 */
package com.alnerex.sruweng.repository

import com.google.gson.Gson
import com.alnerex.sruweng.data.local.SessionPref
import com.alnerex.sruweng.data.remote.ApiClient
import com.alnerex.sruweng.model.response.DataItemAsuransi
import com.alnerex.sruweng.model.response.appointment.AppointmentItem
import com.alnerex.sruweng.model.response.dokter_by_unit.DataItemDokterUnit
import com.alnerex.sruweng.utils.mapper.getUnits

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Holds no mutable state of its own. apiClient performs every request, and sessionPref receives
 * the data saved by smsKeyword, so both must be usable before any method is called. Every method
 * is independent, so calls may be made in any order and may overlap.
 */
class AppointmentRepositoryImpl(
    private val apiClient: ApiClient,
    private val sessionPref: SessionPref
) : AppointmentRepository {
    /**
     * Sends param to the SMS appointment endpoint. Through onResult it reports whether the body's
     * status flag was true, together with the body message or a fixed failure text.
     */
    override fun smsKeyword(
        param: String,
        onResult: (result: Boolean, message: String) -> Unit
    ): Disposable {
        // subscribeOn moves the request onto an io thread, and observeOn brings both consumers
        // back to the main thread, so onResult may update views directly. After the returned
        // Disposable is disposed, onResult is no longer called.
        return apiClient.smsAppointment(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // isSuccessful is true only for HTTP codes from 200 to 299. Any other code skips
                // the body checks and goes to the code table below.
                if (it.isSuccessful){
                    // The body and its status must both be present. The !! assertion throws inside
                    // this consumer when either is null, so this branch reports no result in that
                    // case.
                    if (it.body()?.status!!){
                        // Stores the body's data as JSON before the success callback runs, so code
                        // that reacts to onResult can already read it from sessionPref. A null
                        // data field serializes to the text null, which is stored all the same.
                        sessionPref.keyword(Gson().toJson(it.body()?.data))
                        // The string template turns a null message into the literal text null
                        // rather than an empty string, so the callback always receives a non-null
                        // String.
                        onResult.invoke(true,"${it.body()?.message}")
                    } else {
                        // A false status still means the server answered, so its own message is
                        // passed on instead of a fixed text.
                        onResult.invoke(false,"${it.body()?.message}")
                    }
                } else when (it.code()) {
                    // Codes 400, 401, 403 and 404, and 501 to 503, all produce the same connection
                    // text. Only 500 gets a separate server-busy text. Any other code, such as 408
                    // or 429, falls to the else branch.
                    400 -> {
                        onResult.invoke(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet"
                        )
                    }
                    401 -> {
                        onResult.invoke(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet"
                        )
                    }
                    403 -> {
                        onResult.invoke(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet"
                        )
                    }
                    404 -> {
                        onResult.invoke(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet"
                        )
                    }
                    // 500 is the only code answered with the server-busy text instead of the
                    // connection text.
                    500 -> {
                        onResult.invoke(
                            false,
                            "Maaf Server sedang bermasalah silahkan coba beberapa menit lagi"
                        )
                    }
                    501 -> {
                        onResult.invoke(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet"
                        )
                    }
                    502 -> {
                        onResult.invoke(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet"
                        )
                    }
                    503 -> {
                        onResult.invoke(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet"
                        )
                    }
                    else -> {
                        // it.message() is the HTTP reason phrase of the reply, so codes outside
                        // the table show whatever text the server sent with its status line.
                        onResult.invoke(false, it.message())
                    }
                }
            }, {
                // The error consumer receives what was thrown while the request was made or read.
                // Only a message that contains the exact text after 15000ms gets the
                // unstable-connection text. For example, a message ending in after 15000ms
                // matches, while one ending in after 30000ms, or a null message, gets the general
                // connection text below.
                if (it.message?.contains("after 15000ms") == true) {
                    onResult.invoke(
                        false,
                        "Maaf koneksi Anda tidak stabil, silahkan periksa koneksi Anda"
                    )
                } else {
                    // All other throwables end here. Their own messages are never shown, so the
                    // user sees the same text whatever the cause.
                    onResult.invoke(
                        false,
                        "Maaf periksa kembali koneksi Anda dan pastikan terhubung dengan jaringan Internet"
                    )
                }
            })
    }

    /**
     * Posts the fields in param to the appointment endpoint. When the body's status is true, it
     * returns the body's AppointmentItem list together with the body message.
     */
    override fun saveData(
        param: HashMap<String, String>,
        onResult: (result: Boolean, message: String, data: List<AppointmentItem>?) -> Unit
    ): Disposable {
        // Uses the same scheduler pairing as smsKeyword. The caller must keep the Disposable if
        // the request may need to be cancelled.
        return apiClient.appointment(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isSuccessful){
                    // As in every method here, a missing body or status throws at this assertion
                    // instead of reporting failure.
                    if (it.body()?.status!!){
                        // Unlike dokterUnit and units, data is passed on without assertion, so
                        // onResult can receive true with a null list when the body carries none.
                        // Callers must check for null even on success.
                        onResult.invoke(true,"${it.body()?.message}",it.body()?.data)
                    } else {
                        // Every failure path passes null as data, so a non-null list only arrives
                        // together with true.
                        onResult.invoke(false,"${it.body()?.message}",null)
                    }
                } else when (it.code()) {
                    // The code table repeats smsKeyword's mapping, adding a null data argument to
                    // each call.
                    400 -> {
                        onResult.invoke(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                            null
                        )
                    }
                    401 -> {
                        onResult.invoke(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                            null
                        )
                    }
                    403 -> {
                        onResult.invoke(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                            null
                        )
                    }
                    404 -> {
                        onResult.invoke(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                            null
                        )
                    }
                    // As before, 500 alone gets the server-busy text.
                    500 -> {
                        onResult.invoke(
                            false,
                            "Maaf Server sedang bermasalah silahkan coba beberapa menit lagi",
                            null
                        )
                    }
                    501 -> {
                        onResult.invoke(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                            null
                        )
                    }
                    502 -> {
                        onResult.invoke(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                            null
                        )
                    }
                    503 -> {
                        onResult.invoke(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                            null
                        )
                    }
                    else -> {
                        // Codes outside the table fall back to the reply's reason phrase, with no
                        // data.
                        onResult.invoke(false, it.message(),null)
                    }
                }
            }, {
                // Uses the same timeout-text check as smsKeyword, again with null data in both
                // branches.
                if (it.message?.contains("after 15000ms") == true) {
                    onResult.invoke(
                        false,
                        "Maaf koneksi Anda tidak stabil, silahkan periksa koneksi Anda",
                        null
                    )
                } else {
                    onResult.invoke(
                        false,
                        "Maaf periksa kembali koneksi Anda dan pastikan terhubung dengan jaringan Internet",
                        null
                    )
                }
            })
    }

    /**
     * Fetches the unit list and converts it for the caller. The model Unit type is written fully
     * qualified because the bare name Unit in this signature is Kotlin's Unit, which onResult also
     * uses as its return type.
     */
    override fun units(onResult: (result: Boolean, message: String, data: List<com.alnerex.sruweng.view.activities.appointment.model.Unit>?) -> Unit): Disposable {
        // Sends no parameters, so every call requests the full list.
        return apiClient.unit()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isSuccessful){
                    if (it.body()?.status!!){
                        // data is asserted non-null before getUnits converts it, so a true status
                        // with no data throws here instead of reporting success. The caller
                        // receives the converted list, not the raw reply items.
                        onResult.invoke(true,"${it.body()?.message}",getUnits(it.body()?.data!!))
                    } else {
                        // A false status reports the body message with no list.
                        onResult.invoke(false,"${it.body()?.message}",null)
                    }
                } else when (it.code()) {
                    // Uses the same code-to-text table as the other methods, always with null
                    // data.
                    400 -> {
                        onResult.invoke(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                            null
                        )
                    }
                    401 -> {
                        onResult.invoke(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                            null
                        )
                    }
                    403 -> {
                        onResult.invoke(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                            null
                        )
                    }
                    404 -> {
                        onResult.invoke(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                            null
                        )
                    }
                    500 -> {
                        onResult.invoke(
                            false,
                            "Maaf Server sedang bermasalah silahkan coba beberapa menit lagi",
                            null
                        )
                    }
                    501 -> {
                        onResult.invoke(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                            null
                        )
                    }
                    502 -> {
                        onResult.invoke(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                            null
                        )
                    }
                    503 -> {
                        onResult.invoke(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                            null
                        )
                    }
                    else -> {
                        // Codes outside the table fall back to the reason phrase, with null data.
                        onResult.invoke(false, it.message(),null)
                    }
                }
            }, {
                // Applies the same 15000ms text check; every thrown error reports null data.
                if (it.message?.contains("after 15000ms") == true) {
                    onResult.invoke(
                        false,
                        "Maaf koneksi Anda tidak stabil, silahkan periksa koneksi Anda",
                        null
                    )
                } else {
                    onResult.invoke(
                        false,
                        "Maaf periksa kembali koneksi Anda dan pastikan terhubung dengan jaringan Internet",
                        null
                    )
                }
            })
    }

    /**
     * Looks up the doctors that match the fields in param and passes back the DataItemDokterUnit
     * list from the body.
     */
    override fun dokterUnit(
        param: HashMap<String, String>,
        onResult: (result: Boolean, message: String, data: List<DataItemDokterUnit>?) -> Unit
    ): Disposable {
        // Starts on the io thread and delivers results on the main thread, like every other method
        // here.
        return apiClient.dokterbyunit(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isSuccessful){
                    if (it.body()?.status!!){
                        // data is asserted non-null here, so a successful reply hands onResult a
                        // real list. A true status without data throws instead of reporting.
                        onResult.invoke(true,"${it.body()?.message}",it.body()?.data!!)
                    } else {
                        // A false status carries the server's message and a null list.
                        onResult.invoke(false,"${it.body()?.message}",null)
                    }
                } else when (it.code()) {
                    // The code table is identical to saveData's, so the two failure texts mean the
                    // same thing on every screen that uses this class.
                    400 -> {
                        onResult.invoke(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                            null
                        )
                    }
                    401 -> {
                        onResult.invoke(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                            null
                        )
                    }
                    403 -> {
                        onResult.invoke(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                            null
                        )
                    }
                    404 -> {
                        onResult.invoke(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                            null
                        )
                    }
                    500 -> {
                        onResult.invoke(
                            false,
                            "Maaf Server sedang bermasalah silahkan coba beberapa menit lagi",
                            null
                        )
                    }
                    501 -> {
                        onResult.invoke(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                            null
                        )
                    }
                    502 -> {
                        onResult.invoke(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                            null
                        )
                    }
                    503 -> {
                        onResult.invoke(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                            null
                        )
                    }
                    else -> {
                        // Falls back to the reason phrase for unlisted codes.
                        onResult.invoke(false, it.message(),null)
                    }
                }
            }, {
                // Applies the same timeout-text check, with null data.
                if (it.message?.contains("after 15000ms") == true) {
                    onResult.invoke(
                        false,
                        "Maaf koneksi Anda tidak stabil, silahkan periksa koneksi Anda",
                        null
                    )
                } else {
                    onResult.invoke(
                        false,
                        "Maaf periksa kembali koneksi Anda dan pastikan terhubung dengan jaringan Internet",
                        null
                    )
                }
            })
    }

    /**
     * Fetches the insurance list. No parameters are sent, so the result does not depend on the
     * session.
     */
    override fun asuransi(onResult: (result: Boolean, message: String, data: List<DataItemAsuransi>?) -> Unit): Disposable {
        return apiClient.asuransi()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Here the code table sits inside an explicit else block, but the outcomes match
                // the other methods: the same codes, the same texts and null data.
                if (it.isSuccessful) {
                    if (it.body()?.status!!){
                        // data passes through without assertion, as in saveData, so success may
                        // come with a null list.
                        onResult.invoke(true,"${it.body()?.message}",it.body()?.data)
                    } else {
                        onResult.invoke(false,"${it.body()?.message}",null)
                    }
                } else {
                    // Codes 400 to 404 and 501 to 503 give the connection text, and 500 gives the
                    // server-busy text.
                    when(it.code()){
                    400 -> {
                        onResult.invoke(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                            null
                        )
                    }
                    401 -> {
                        onResult.invoke(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                            null
                        )
                    }
                    403 -> {
                        onResult.invoke(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                            null
                        )
                    }
                    404 -> {
                        onResult.invoke(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                            null
                        )
                    }
                    500 -> {
                        onResult.invoke(
                            false,
                            "Maaf Server sedang bermasalah silahkan coba beberapa menit lagi",
                            null
                        )
                    }
                    501 -> {
                        onResult.invoke(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                            null
                        )
                    }
                    502 -> {
                        onResult.invoke(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                            null
                        )
                    }
                    503 -> {
                        onResult.invoke(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet",
                            null
                        )
                    }
                    else ->{
                        // Any other code reports the reply's reason phrase.
                        onResult.invoke(
                            false,
                            it.message(),
                            null
                        )
                    }
                }
                }
            }, {
                // Uses the same 15000ms text check as every other method.
                if (it.message?.contains("after 15000ms") == true) {
                    onResult.invoke(
                        false,
                        "Maaf koneksi Anda tidak stabil, silahkan periksa koneksi Anda",
                        null
                    )
                } else {
                    onResult.invoke(
                        false,
                        "Maaf periksa kembali koneksi Anda dan pastikan terhubung dengan jaringan Internet",
                        null
                    )
                }
            })
    }

    /**
     * Sends the cancellation fields in param and reports only a flag and a message. No data
     * reaches the caller, and nothing is stored in sessionPref, unlike smsKeyword.
     */
    override fun batal(
        param: HashMap<String, String>,
        onResult: (result: Boolean, message: String) -> Unit
    ): Disposable {
        // The caller should dispose the returned Disposable if the result is no longer wanted.
        // Disposing stops delivery of the callback, but it may not undo a cancellation the server
        // has already applied.
        return apiClient.batalKunjungan(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isSuccessful){
                    // Success depends on the body's status flag, not only on the HTTP code, so a
                    // 200 reply with status false still reports false.
                    if (it.body()?.status!!){
                        onResult.invoke(true,"${it.body()?.message}")
                    } else {
                        onResult.invoke(false,"${it.body()?.message}")
                    }
                } else when (it.code()) {
                    // Uses the same mapping as the other methods: 500 gets the server-busy text,
                    // and the other listed codes get the connection text.
                    400 -> {
                        onResult.invoke(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet"
                        )
                    }
                    401 -> {
                        onResult.invoke(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet"
                        )
                    }
                    403 -> {
                        onResult.invoke(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet"
                        )
                    }
                    404 -> {
                        onResult.invoke(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet"
                        )
                    }
                    500 -> {
                        onResult.invoke(
                            false,
                            "Maaf Server sedang bermasalah silahkan coba beberapa menit lagi"
                        )
                    }
                    501 -> {
                        onResult.invoke(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet"
                        )
                    }
                    502 -> {
                        onResult.invoke(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet"
                        )
                    }
                    503 -> {
                        onResult.invoke(
                            false,
                            "Maaf komunikasi dengan Server bermasalah, pastikan koneksi terhubung dengan jaringan Internet"
                        )
                    }
                    else -> {
                        // Unlisted codes report the reason phrase.
                        onResult.invoke(false, it.message())
                    }
                }
            }, {
                // A thrown error whose message contains after 15000ms gets the unstable-connection
                // text, and any other error gets the general connection text.
                if (it.message?.contains("after 15000ms") == true) {
                    onResult.invoke(
                        false,
                        "Maaf koneksi Anda tidak stabil, silahkan periksa koneksi Anda"
                    )
                } else {
                    onResult.invoke(
                        false,
                        "Maaf periksa kembali koneksi Anda dan pastikan terhubung dengan jaringan Internet"
                    )
                }
            })
    }

}
