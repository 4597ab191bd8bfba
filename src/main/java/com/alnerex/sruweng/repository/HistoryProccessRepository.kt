/*
 * Declares two callback-based fetches of appointment lists, each reporting success, a message and
 * a nullable mutable list, and returning a Disposable.
 */
package com.alnerex.sruweng.repository

import com.alnerex.sruweng.model.response.list_appointment.ListAppointmentItem

import io.reactivex.disposables.Disposable

interface HistoryProccessRepository {
    fun getData(onResult: (Boolean, String, MutableList<ListAppointmentItem>?) -> Unit): Disposable
    fun getDataDaftar(onResult: (Boolean, String, MutableList<ListAppointmentItem>?) -> Unit): Disposable
}
