// Stand-in for the spinner date picker library (com.tsongkha.spinnerdatepicker); see DatePicker.kt.
package com.tsongkha.spinnerdatepicker

import android.content.Context

import java.util.Calendar

class SpinnerDatePickerDialogBuilder {
    private var context: Context? = null
    private var callback: DatePickerDialog.OnDateSetListener? = null
    private var spinnerTheme = 0
    private var defaultDate = Calendar.getInstance()
    private var minDate: Calendar? = null

    fun context(context: Context?) = apply { this.context = context }

    fun callback(callback: DatePickerDialog.OnDateSetListener) = apply { this.callback = callback }

    fun spinnerTheme(spinnerTheme: Int) = apply { this.spinnerTheme = spinnerTheme }

    fun defaultDate(year: Int, monthOfYear: Int, dayOfMonth: Int) = apply {
        defaultDate = Calendar.getInstance().apply { set(year, monthOfYear, dayOfMonth) }
    }

    fun minDate(year: Int, monthOfYear: Int, dayOfMonth: Int) = apply {
        minDate = Calendar.getInstance().apply { set(year, monthOfYear, dayOfMonth, 0, 0, 0) }
    }

    fun build(): DatePickerDialog = DatePickerDialog(
        context!!, spinnerTheme, callback,
        defaultDate[Calendar.YEAR], defaultDate[Calendar.MONTH], defaultDate[Calendar.DAY_OF_MONTH],
        minDate?.timeInMillis
    )
}
