/*
 * Declares three getData overloads, each returning a cancellable Disposable. Only the one taking
 * both hari and page delivers a ResponseJadwalDokterPage; the other two deliver a list of
 * JadwalDokterItem.
 */
package com.alnerex.sruweng.repository

import com.alnerex.sruweng.model.response.JadwalDokterItem
import com.alnerex.sruweng.model.response.ResponseJadwalDokterPage
import io.reactivex.disposables.Disposable

interface JadwalDokterRepository {
    fun getData(hari: String, page: Int, onResult: (status: Boolean, pesan: String, data: ResponseJadwalDokterPage?) -> Unit): Disposable
    fun getData(hari: String, onResult: (status: Boolean, pesan: String, data: MutableList<JadwalDokterItem>?) -> Unit): Disposable
    fun getData(onResult: (status: Boolean, pesan: String, data: MutableList<JadwalDokterItem>?) -> Unit): Disposable
}
