/*
 * Contract with two calls, historyProccess and historyDone, each reporting a flag, a nullable
 * message and a nullable mutable list of DataItemHistoryAmbulance, and returning a Disposable.
 */
package com.alnerex.sruweng.repository

import com.alnerex.sruweng.model.response.DataItemHistoryAmbulance
import io.reactivex.disposables.Disposable

interface HistoryAmbulanceRepository {
    fun historyProccess( onResult: (isSuccess: Boolean, message: String?, list: MutableList<DataItemHistoryAmbulance>?) -> Unit): Disposable
    fun historyDone( onResult: (isSuccess: Boolean, message: String?, list: MutableList<DataItemHistoryAmbulance>?) -> Unit): Disposable
}
