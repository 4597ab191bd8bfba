/*
 * Acts as the callback for a date picker dialog. It writes the chosen year, month and day as
 * labelled text into TextViews that it looks up in the fragment's view.
 */
package com.alnerex.sruweng.utils

import android.app.DatePickerDialog
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.alnerex.sruweng.R

class DatePickerFragment : DialogFragment(), DatePickerDialog.OnDateSetListener {

    override fun onDateSet(picker: DatePicker, currentYear: Int, currentMonth: Int, currentDay: Int) {

        // This layout is built only to lend its wrap-content params to the picker, and it is never
        // attached to any view.
        val layout = LinearLayout(activity)
        layout.layoutParams = ViewGroup.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT,  ViewGroup.LayoutParams.WRAP_CONTENT)
        layout.orientation = LinearLayout.VERTICAL
        picker.layoutParams = layout.layoutParams

        // Nothing is shown while the fragment has no view (it inflates none of its own).
        view?.findViewById<TextView>(R.id.texttitle)?.text = "Date changed..."
        view?.findViewById<TextView>(R.id.textyear)?.text = "Year: $currentYear"
        // The month is shown as the picker reports it, zero-based, so January reads as Month: 0.
        view?.findViewById<TextView>(R.id.week_day)?.text = "Month: $currentMonth"
        view?.findViewById<TextView>(R.id.day_of_month)?.text = "Day of Month: $currentDay"
    }
}
