/*
 * Declares one callback-based loader of DataCheckup entries that returns a Disposable for
 * cancelling the request.
 */
package com.alnerex.sruweng.repository

import com.alnerex.sruweng.model.response.DataCheckup
import io.reactivex.disposables.Disposable

interface JadwalCheckupRepository {
    fun getData(onResult: (status: Boolean, pesan: String, data: MutableList<DataCheckup>?) -> Unit): Disposable
}
