// Stand-in for the spinner date picker library (com.tsongkha.spinnerdatepicker); see DatePicker.kt.
package com.tsongkha.spinnerdatepicker

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

/**
 * A dialog holding the spinner picker; "OK" hands the picked date to the listener.
 */
class DatePickerDialog(
    context: Context,
    spinnerTheme: Int,
    private val callback: OnDateSetListener?,
    year: Int, monthOfYear: Int, dayOfMonth: Int,
    minDate: Long?
) : AlertDialog(context) {
    val datePicker = DatePicker(context, spinnerTheme)

    init {
        datePicker.picker.updateDate(year, monthOfYear, dayOfMonth)
        minDate?.let { datePicker.picker.minDate = it }
        setView(datePicker)
        setButton(DialogInterface.BUTTON_POSITIVE, "OK") { _, _ ->
            val picker = datePicker.picker
            picker.clearFocus()
            callback?.onDateSet(datePicker, picker.year, picker.month, picker.dayOfMonth)
        }
        setButton(DialogInterface.BUTTON_NEGATIVE, "Batal") { _, _ -> cancel() }
    }

    interface OnDateSetListener {
        fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int)
    }
}
