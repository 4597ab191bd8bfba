/*
 * Declares the appointment calls: each reports a success flag and message, plus a list on
 * list-returning calls, and returns a Disposable for cancelling.
 */
package com.alnerex.sruweng.repository

import com.alnerex.sruweng.model.response.DataItemAsuransi
import com.alnerex.sruweng.model.response.appointment.AppointmentItem
import com.alnerex.sruweng.model.response.dokter_by_unit.DataItemDokterUnit

import io.reactivex.disposables.Disposable

import java.util.HashMap

interface AppointmentRepository {
    /**
     * The list type is fully qualified because the callback's return type Unit means kotlin.Unit,
     * which would clash with the model class of the same name.
     */
    fun units(onResult: (Boolean, String, List<com.alnerex.sruweng.view.activities.appointment.model.Unit>?) -> Unit): Disposable
    fun dokterUnit(param: HashMap<String, String>,onResult : (Boolean, String, List<DataItemDokterUnit>?) -> Unit): Disposable
    fun saveData(param: HashMap<String, String>,onResult : (Boolean, String, List<AppointmentItem>?) -> Unit): Disposable
    fun batal(param: HashMap<String, String>,onResult : (Boolean, String) -> Unit): Disposable
    fun asuransi(onResult: (Boolean, String, List<DataItemAsuransi>?) -> Unit): Disposable
    fun smsKeyword(param: String, onResult: (Boolean, String) -> Unit): Disposable

}
