/*
 * Declares a save call that takes seven string fields and the onResult callback, and returns a
 * Disposable for cancelling.
 */
package com.alnerex.sruweng.repository

import com.alnerex.sruweng.model.response.ResponseBasic
import io.reactivex.disposables.Disposable

interface PengantaranRepository {
    fun saveData(
        id_penjualan: String,
        biaya_antar: String,
        alamat_tujuan: String,
        tujuan_lat: String,
        tujuan_long: String,
        no_telp_tujuan: String,
        biaya_obat: String,
        onResult : (isSuccess: Boolean, msg: String, data: ResponseBasic?) -> Unit
    ): Disposable
}
