/*
 * Declares callback-based loads of appointment items, either as a whole list or as one requested
 * page, each returning a Disposable for cancellation.
 */
package com.alnerex.sruweng.repository

import com.alnerex.sruweng.model.response.list_appointment.ListAppointmentItem
import com.alnerex.sruweng.model.response.list_appointment.ResponseAppointmentPage
import io.reactivex.disposables.Disposable

interface HistoryDoneRepository {
    fun getData(onResult: (Boolean, String, List<ListAppointmentItem>?) -> Unit): Disposable
    fun getData(page : Int,onResult: (Boolean, String, ResponseAppointmentPage?) -> Unit): Disposable

}
