/*
 * Declares two callback operations, one yielding a list of JadwalDokterItem and one checking an
 * order by id for a ResponseKonsultasiOnline; each returns a Disposable.
 */
package com.alnerex.sruweng.repository

import com.alnerex.sruweng.model.response.JadwalDokterItem
import com.alnerex.sruweng.model.response.ResponseKonsultasiOnline
import io.reactivex.disposables.Disposable

interface KonsultasiOnlineRepository {
    fun getDokterZoom(onResult: (Boolean, String, MutableList<JadwalDokterItem>?) -> Unit): Disposable
    fun cekOrder(id: String, onResult: (Boolean, String, ResponseKonsultasiOnline?) -> Unit): Disposable
}
