/*
 * Fetches reference lists (kelurahan, profesi, pekerjaan, pendidikan, suku, agama, provinsi) from
 * ApiClient and reports each outcome through a callback that receives a success flag, a message
 * for the user and an optional list. Every method uses the same pipeline. The request runs on the
 * RxJava IO scheduler and its result is observed on the Android main thread. The HTTP response is
 * then mapped by status code to one of a fixed set of Indonesian messages. Transport errors go to
 * a second consumer, which picks one of two connection messages by checking the throwable's text.
 * Nothing is cached between calls, and each call returns its own Disposable for the caller to
 * manage.
 */
package com.alnerex.sruweng.repository

import com.alnerex.sruweng.data.local.SessionPref
import com.alnerex.sruweng.data.remote.ApiClient
import com.alnerex.sruweng.model.response.DataItemKelurahan
import com.alnerex.sruweng.model.response.DataItemPekerjaan
import com.alnerex.sruweng.model.response.DataItemPendidikan
import com.alnerex.sruweng.model.response.DataItemProfesi
import com.alnerex.sruweng.model.response.DataItemProvinsi
import com.alnerex.sruweng.model.response.DataItemSuku
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Implements MasterDataRepository with independent methods, so several lists can be requested at
 * once and their callbacks may arrive in any order.
 */
class MasterDataRepositoryImpl(
    private val apiClient : ApiClient,
    private val sessionPref: SessionPref
) : MasterDataRepository {

    /**
     * Loads the whole kelurahan list; the overload below filters by name. The caller owns the
     * returned Disposable and should dispose it when the screen goes away, otherwise onResult can
     * still run after the caller is gone.
     */
    override fun kelurahan(
        onResult: (status: Boolean, message: String, datas: MutableList<DataItemKelurahan>?) -> Unit
    ): Disposable {
        // subscribeOn puts the network call on the IO scheduler, and observeOn delivers both
        // consumers on the main thread, so onResult may touch views directly. Dropping observeOn
        // would run the callback on a background thread.
        return apiClient.kelurahan()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Branches are tried from top to bottom, so isSuccessful (codes 200 to 299) must
                // stay first. The numeric checks below only ever see non-2xx responses.
                when {
                    it.isSuccessful -> {
                        // For a 2xx response, the body's own status flag decides the outcome. True
                        // passes the data on; false passes the body's message with a null list. A
                        // null message is rendered by the string template as the text "null".
                        val resp = it.body()
                        // toMutableList hands the caller a new list, so the caller can change it
                        // without touching the parsed response. A null data field stays null even
                        // when status is true. If the body or its status is null, the !! throws,
                        // and RxJava 2's lambda subscriber routes that throwable to the error
                        // consumer below, which reports the generic connection message.
                        if (resp?.status!!) onResult(true, "${resp.message}", resp.data?.toMutableList())
                        else onResult(false, "${resp.message}", null)
                    }
                    // Codes 400, 401, 403, 404, 501, 502 and 503 all produce the same
                    // connection-advice text. Example: a 401 fails isSuccessful, fails the 400
                    // test, matches its own line and reports false, that text and a null list.
                    it.code() == 400 -> onResult(false, "Maaf komunikasi dengan Server bermasalah, " +
                            "pastikan koneksi terhubung dengan jaringan Internet", null)
                    it.code() == 401 -> onResult(false, "Maaf komunikasi dengan Server bermasalah, " +
                            "pastikan koneksi terhubung dengan jaringan Internet", null)
                    it.code() == 403 -> onResult(false, "Maaf komunikasi dengan Server bermasalah, " +
                            "pastikan koneksi terhubung dengan jaringan Internet", null)
                    it.code() == 404 -> onResult(false, "Maaf komunikasi dengan Server bermasalah, " +
                            "pastikan koneksi terhubung dengan jaringan Internet", null)
                    // Only a 500 gets the separate message saying the server is having trouble and
                    // to try again in a few minutes.
                    it.code() == 500 -> onResult(false, "Maaf Server sedang bermasalah silahkan coba beberapa menit lagi", null)
                    it.code() == 501 -> onResult(false, "Maaf komunikasi dengan Server bermasalah, " +
                            "pastikan koneksi terhubung dengan jaringan Internet", null)
                    it.code() == 502 -> onResult(false, "Maaf komunikasi dengan Server bermasalah, " +
                            "pastikan koneksi terhubung dengan jaringan Internet", null)
                    // Any code not listed, such as 409 or 504, falls to the else branch. That
                    // branch passes the response's own HTTP status message from message() instead
                    // of fixed text.
                    it.code() == 503 -> onResult(false, "Maaf komunikasi dengan Server bermasalah, " +
                            "pastikan koneksi terhubung dengan jaringan Internet", null)
                    else -> onResult(false, it.message(), null)
                }
            }, {
                // This consumer gets failures where no response arrived at all. It also gets any
                // throwable raised inside the success consumer above. In every case the caller
                // receives false and a null list.
                when {
                    // The match is on literal text. If the message contains "after 15000ms" the
                    // user gets the unstable-connection text, but a message ending "after 10000ms"
                    // does not match and gets the generic one. A null message makes the ?. call
                    // yield null, which is not equal to true.
                    it.message?.contains("after 15000ms") == true -> {
                        onResult(false, "Maaf koneksi Anda tidak stabil, silahkan periksa koneksi Anda", null)
                    }
                    else -> {
                        // Every other throwable ends here with the generic check-your-connection
                        // message, so the user cannot tell a refused connection from a parse
                        // failure.
                        onResult(false, "Maaf periksa kembali koneksi Anda dan pastikan terhubung dengan jaringan Internet", null)
                    }
                }
            })
    }

    /**
     * Same mapping as the unfiltered kelurahan, but nama goes to apiClient.keluarahanIndo
     * unchanged, with no trimming or validation in this method.
     */
    override fun kelurahan(nama: String, onResult: (status: Boolean, message: String, datas: MutableList<DataItemKelurahan>?) -> Unit): Disposable {
        return apiClient.keluarahanIndo(nama)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                when {
                    it.isSuccessful -> {
                        val resp = it.body()
                        // Example: a 2xx body with status false and message "x" yields
                        // onResult(false, "x", null) even though HTTP succeeded. Callers must
                        // check the flag rather than only the HTTP outcome.
                        if (resp?.status!!) onResult(true, "${resp.message}", resp.data?.toMutableList())
                        else onResult(false, "${resp.message}", null)
                    }
                    // The code checks are equality tests that cannot overlap, so their order among
                    // themselves does not matter. Adding a new code only needs one more line
                    // before the else.
                    it.code() == 400 -> onResult(false, "Maaf komunikasi dengan Server bermasalah, " +
                            "pastikan koneksi terhubung dengan jaringan Internet", null)
                    it.code() == 401 -> onResult(false, "Maaf komunikasi dengan Server bermasalah, " +
                            "pastikan koneksi terhubung dengan jaringan Internet", null)
                    it.code() == 403 -> onResult(false, "Maaf komunikasi dengan Server bermasalah, " +
                            "pastikan koneksi terhubung dengan jaringan Internet", null)
                    it.code() == 404 -> onResult(false, "Maaf komunikasi dengan Server bermasalah, " +
                            "pastikan koneksi terhubung dengan jaringan Internet", null)
                    it.code() == 500 -> onResult(false, "Maaf Server sedang bermasalah silahkan coba beberapa menit lagi", null)
                    it.code() == 501 -> onResult(false, "Maaf komunikasi dengan Server bermasalah, " +
                            "pastikan koneksi terhubung dengan jaringan Internet", null)
                    it.code() == 502 -> onResult(false, "Maaf komunikasi dengan Server bermasalah, " +
                            "pastikan koneksi terhubung dengan jaringan Internet", null)
                    it.code() == 503 -> onResult(false, "Maaf komunikasi dengan Server bermasalah, " +
                            "pastikan koneksi terhubung dengan jaringan Internet", null)
                    else -> onResult(false, it.message(), null)
                }
            }, {
                when {
                    it.message?.contains("after 15000ms") == true -> {
                        onResult(false, "Maaf koneksi Anda tidak stabil, silahkan periksa koneksi Anda", null)
                    }
                    else -> {
                        onResult(false, "Maaf periksa kembali koneksi Anda dan pastikan terhubung dengan jaringan Internet", null)
                    }
                }
            })
    }

    /**
     * Loads the profesi list. A null list comes with false on every failure path, but it comes
     * with true only when the body's data is null.
     */
    override fun profesi(
        onResult: (status: Boolean, message: String, datas: MutableList<DataItemProfesi>?) -> Unit
    ): Disposable {
        return apiClient.profesi()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                when {
                    it.isSuccessful -> {
                        val resp = it.body()
                        if (resp?.status!!) onResult(true, "${resp.message}", resp.data?.toMutableList())
                        else onResult(false, "${resp.message}", null)
                    }
                    it.code() == 400 -> onResult(false, "Maaf komunikasi dengan Server bermasalah, " +
                            "pastikan koneksi terhubung dengan jaringan Internet", null)
                    it.code() == 401 -> onResult(false, "Maaf komunikasi dengan Server bermasalah, " +
                            "pastikan koneksi terhubung dengan jaringan Internet", null)
                    // Example: a 403 here reports false and the connection-advice text, the same
                    // words a 404 or 503 would give. The message alone does not reveal which code
                    // the server sent.
                    it.code() == 403 -> onResult(false, "Maaf komunikasi dengan Server bermasalah, " +
                            "pastikan koneksi terhubung dengan jaringan Internet", null)
                    it.code() == 404 -> onResult(false, "Maaf komunikasi dengan Server bermasalah, " +
                            "pastikan koneksi terhubung dengan jaringan Internet", null)
                    it.code() == 500 -> onResult(false, "Maaf Server sedang bermasalah silahkan coba beberapa menit lagi", null)
                    it.code() == 501 -> onResult(false, "Maaf komunikasi dengan Server bermasalah, " +
                            "pastikan koneksi terhubung dengan jaringan Internet", null)
                    it.code() == 502 -> onResult(false, "Maaf komunikasi dengan Server bermasalah, " +
                            "pastikan koneksi terhubung dengan jaringan Internet", null)
                    it.code() == 503 -> onResult(false, "Maaf komunikasi dengan Server bermasalah, " +
                            "pastikan koneksi terhubung dengan jaringan Internet", null)
                    else -> onResult(false, it.message(), null)
                }
            }, {
                when {
                    it.message?.contains("after 15000ms") == true -> {
                        onResult(false, "Maaf koneksi Anda tidak stabil, silahkan periksa koneksi Anda", null)
                    }
                    else -> {
                        onResult(false, "Maaf periksa kembali koneksi Anda dan pastikan terhubung dengan jaringan Internet", null)
                    }
                }
            })
    }

    /**
     * Loads the pekerjaan list with the same scheduler setup and the same status and error mapping
     * as the methods above.
     */
    override fun pekerjaan(onResult: (status: Boolean, message: String, datas: MutableList<DataItemPekerjaan>?) -> Unit): Disposable {
        return apiClient.pekerjaan()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                when {
                    it.isSuccessful -> {
                        val resp = it.body()
                        if (resp?.status!!) onResult(true, "${resp.message}", resp.data?.toMutableList())
                        else onResult(false, "${resp.message}", null)
                    }
                    it.code() == 400 -> onResult(false, "Maaf komunikasi dengan Server bermasalah, " +
                            "pastikan koneksi terhubung dengan jaringan Internet", null)
                    it.code() == 401 -> onResult(false, "Maaf komunikasi dengan Server bermasalah, " +
                            "pastikan koneksi terhubung dengan jaringan Internet", null)
                    it.code() == 403 -> onResult(false, "Maaf komunikasi dengan Server bermasalah, " +
                            "pastikan koneksi terhubung dengan jaringan Internet", null)
                    it.code() == 404 -> onResult(false, "Maaf komunikasi dengan Server bermasalah, " +
                            "pastikan koneksi terhubung dengan jaringan Internet", null)
                    // Because 500 is matched on its own, a server crash and a gateway failure
                    // (502) reach the user with different texts, even though both are server-side
                    // codes.
                    it.code() == 500 -> onResult(false, "Maaf Server sedang bermasalah silahkan coba beberapa menit lagi", null)
                    it.code() == 501 -> onResult(false, "Maaf komunikasi dengan Server bermasalah, " +
                            "pastikan koneksi terhubung dengan jaringan Internet", null)
                    it.code() == 502 -> onResult(false, "Maaf komunikasi dengan Server bermasalah, " +
                            "pastikan koneksi terhubung dengan jaringan Internet", null)
                    // A 503 gets the connection-advice text, not the server-trouble text that 500
                    // gets.
                    it.code() == 503 -> onResult(false, "Maaf komunikasi dengan Server bermasalah, " +
                            "pastikan koneksi terhubung dengan jaringan Internet", null)
                    else -> onResult(false, it.message(), null)
                }
            }, {
                when {
                    it.message?.contains("after 15000ms") == true -> {
                        onResult(false, "Maaf koneksi Anda tidak stabil, silahkan periksa koneksi Anda", null)
                    }
                    else -> {
                        onResult(false, "Maaf periksa kembali koneksi Anda dan pastikan terhubung dengan jaringan Internet", null)
                    }
                }
            })
    }

    /**
     * Loads the pendidikan list. Both consumers run on the main thread, so work done inside
     * onResult runs on the UI thread and should stay short.
     */
    override fun pendidikan(onResult: (status: Boolean, message: String, datas: MutableList<DataItemPendidikan>?) -> Unit): Disposable {
        return apiClient.pendidikan()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                when {
                    it.isSuccessful -> {
                        val resp = it.body()
                        // toMutableList keeps the element order as parsed, so list order matches
                        // the order of the server's data array.
                        if (resp?.status!!) onResult(true, "${resp.message}", resp.data?.toMutableList())
                        else onResult(false, "${resp.message}", null)
                    }
                    it.code() == 400 -> onResult(false, "Maaf komunikasi dengan Server bermasalah, " +
                            "pastikan koneksi terhubung dengan jaringan Internet", null)
                    it.code() == 401 -> onResult(false, "Maaf komunikasi dengan Server bermasalah, " +
                            "pastikan koneksi terhubung dengan jaringan Internet", null)
                    it.code() == 403 -> onResult(false, "Maaf komunikasi dengan Server bermasalah, " +
                            "pastikan koneksi terhubung dengan jaringan Internet", null)
                    it.code() == 404 -> onResult(false, "Maaf komunikasi dengan Server bermasalah, " +
                            "pastikan koneksi terhubung dengan jaringan Internet", null)
                    it.code() == 500 -> onResult(false, "Maaf Server sedang bermasalah silahkan coba beberapa menit lagi", null)
                    it.code() == 501 -> onResult(false, "Maaf komunikasi dengan Server bermasalah, " +
                            "pastikan koneksi terhubung dengan jaringan Internet", null)
                    it.code() == 502 -> onResult(false, "Maaf komunikasi dengan Server bermasalah, " +
                            "pastikan koneksi terhubung dengan jaringan Internet", null)
                    it.code() == 503 -> onResult(false, "Maaf komunikasi dengan Server bermasalah, " +
                            "pastikan koneksi terhubung dengan jaringan Internet", null)
                    else -> onResult(false, it.message(), null)
                }
            }, {
                // A timeout-style message and any other transport error differ only in wording;
                // both report false with a null list.
                when {
                    it.message?.contains("after 15000ms") == true -> {
                        onResult(false, "Maaf koneksi Anda tidak stabil, silahkan periksa koneksi Anda", null)
                    }
                    else -> {
                        onResult(false, "Maaf periksa kembali koneksi Anda dan pastikan terhubung dengan jaringan Internet", null)
                    }
                }
            })
    }

    /**
     * Loads the suku list. If the returned Disposable is disposed before the response arrives,
     * neither consumer runs and onResult is never called.
     */
    override fun suku(
        onResult: (status: Boolean, message: String, datas: MutableList<DataItemSuku>?) -> Unit
    ): Disposable {
        return apiClient.suku()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                when {
                    it.isSuccessful -> {
                        val resp = it.body()
                        // The message is taken from the body whether status is true or false, so a
                        // successful call can show server text to the user.
                        if (resp?.status!!) onResult(true, "${resp.message}", resp.data?.toMutableList())
                        else onResult(false, "${resp.message}", null)
                    }
                    it.code() == 400 -> onResult(false, "Maaf komunikasi dengan Server bermasalah, " +
                            "pastikan koneksi terhubung dengan jaringan Internet", null)
                    it.code() == 401 -> onResult(false, "Maaf komunikasi dengan Server bermasalah, " +
                            "pastikan koneksi terhubung dengan jaringan Internet", null)
                    it.code() == 403 -> onResult(false, "Maaf komunikasi dengan Server bermasalah, " +
                            "pastikan koneksi terhubung dengan jaringan Internet", null)
                    it.code() == 404 -> onResult(false, "Maaf komunikasi dengan Server bermasalah, " +
                            "pastikan koneksi terhubung dengan jaringan Internet", null)
                    it.code() == 500 -> onResult(false, "Maaf Server sedang bermasalah silahkan coba beberapa menit lagi", null)
                    it.code() == 501 -> onResult(false, "Maaf komunikasi dengan Server bermasalah, " +
                            "pastikan koneksi terhubung dengan jaringan Internet", null)
                    it.code() == 502 -> onResult(false, "Maaf komunikasi dengan Server bermasalah, " +
                            "pastikan koneksi terhubung dengan jaringan Internet", null)
                    it.code() == 503 -> onResult(false, "Maaf komunikasi dengan Server bermasalah, " +
                            "pastikan koneksi terhubung dengan jaringan Internet", null)
                    else -> onResult(false, it.message(), null)
                }
            }, {
                // Example: a throwable with message null goes to else, because null == true is
                // false, and the user sees the generic connection text.
                when {
                    it.message?.contains("after 15000ms") == true -> {
                        onResult(false, "Maaf koneksi Anda tidak stabil, silahkan periksa koneksi Anda", null)
                    }
                    else -> {
                        onResult(false, "Maaf periksa kembali koneksi Anda dan pastikan terhubung dengan jaringan Internet", null)
                    }
                }
            })
    }

    /**
     * Loads the agama list through apiClient.agama(), using the same status-code mapping and error
     * handling as the other lists.
     */
    override fun agama(onResult: (status: Boolean, message: String, datas: MutableList<DataItemPekerjaan>?) -> Unit): Disposable {
        return apiClient.agama()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                when {
                    it.isSuccessful -> {
                        val resp = it.body()
                        if (resp?.status!!) onResult(true, "${resp.message}", resp.data?.toMutableList())
                        else onResult(false, "${resp.message}", null)
                    }
                    it.code() == 400 -> onResult(false, "Maaf komunikasi dengan Server bermasalah, " +
                            "pastikan koneksi terhubung dengan jaringan Internet", null)
                    it.code() == 401 -> onResult(false, "Maaf komunikasi dengan Server bermasalah, " +
                            "pastikan koneksi terhubung dengan jaringan Internet", null)
                    it.code() == 403 -> onResult(false, "Maaf komunikasi dengan Server bermasalah, " +
                            "pastikan koneksi terhubung dengan jaringan Internet", null)
                    it.code() == 404 -> onResult(false, "Maaf komunikasi dengan Server bermasalah, " +
                            "pastikan koneksi terhubung dengan jaringan Internet", null)
                    // A 500 for this list reports the server-trouble text with a null list,
                    // exactly as the other methods do.
                    it.code() == 500 -> onResult(false, "Maaf Server sedang bermasalah silahkan coba beberapa menit lagi", null)
                    it.code() == 501 -> onResult(false, "Maaf komunikasi dengan Server bermasalah, " +
                            "pastikan koneksi terhubung dengan jaringan Internet", null)
                    it.code() == 502 -> onResult(false, "Maaf komunikasi dengan Server bermasalah, " +
                            "pastikan koneksi terhubung dengan jaringan Internet", null)
                    it.code() == 503 -> onResult(false, "Maaf komunikasi dengan Server bermasalah, " +
                            "pastikan koneksi terhubung dengan jaringan Internet", null)
                    else -> onResult(false, it.message(), null)
                }
            }, {
                when {
                    // This check is repeated word for word in every method, so changing the
                    // matched text means editing each consumer in this class.
                    it.message?.contains("after 15000ms") == true -> {
                        onResult(false, "Maaf koneksi Anda tidak stabil, silahkan periksa koneksi Anda", null)
                    }
                    else -> {
                        onResult(false, "Maaf periksa kembali koneksi Anda dan pastikan terhubung dengan jaringan Internet", null)
                    }
                }
            })
    }

    /**
     * Loads the provinsi list. No result is cached, so every call sends a new request and returns
     * a new Disposable.
     */
    override fun provinsi(onResult: (status: Boolean, message: String, datas: MutableList<DataItemProvinsi>?) -> Unit): Disposable {
        return apiClient.provinsi()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                when {
                    it.isSuccessful -> {
                        val resp = it.body()
                        // On success the callback gets true, the body's message and a copied list;
                        // on a false status it gets false and a null list.
                        if (resp?.status!!) onResult(true, "${resp.message}", resp.data?.toMutableList())
                        else onResult(false, "${resp.message}", null)
                    }
                    it.code() == 400 -> onResult(false, "Maaf komunikasi dengan Server bermasalah, " +
                            "pastikan koneksi terhubung dengan jaringan Internet", null)
                    it.code() == 401 -> onResult(false, "Maaf komunikasi dengan Server bermasalah, " +
                            "pastikan koneksi terhubung dengan jaringan Internet", null)
                    it.code() == 403 -> onResult(false, "Maaf komunikasi dengan Server bermasalah, " +
                            "pastikan koneksi terhubung dengan jaringan Internet", null)
                    it.code() == 404 -> onResult(false, "Maaf komunikasi dengan Server bermasalah, " +
                            "pastikan koneksi terhubung dengan jaringan Internet", null)
                    it.code() == 500 -> onResult(false, "Maaf Server sedang bermasalah silahkan coba beberapa menit lagi", null)
                    it.code() == 501 -> onResult(false, "Maaf komunikasi dengan Server bermasalah, " +
                            "pastikan koneksi terhubung dengan jaringan Internet", null)
                    it.code() == 502 -> onResult(false, "Maaf komunikasi dengan Server bermasalah, " +
                            "pastikan koneksi terhubung dengan jaringan Internet", null)
                    it.code() == 503 -> onResult(false, "Maaf komunikasi dengan Server bermasalah, " +
                            "pastikan koneksi terhubung dengan jaringan Internet", null)
                    else -> onResult(false, it.message(), null)
                }
            }, {
                // Any failure of the provinsi request ends in one of the same two connection
                // messages as every other method.
                when {
                    it.message?.contains("after 15000ms") == true -> {
                        onResult(false, "Maaf koneksi Anda tidak stabil, silahkan periksa koneksi Anda", null)
                    }
                    else -> {
                        onResult(false, "Maaf periksa kembali koneksi Anda dan pastikan terhubung dengan jaringan Internet", null)
                    }
                }
            })
    }
}
