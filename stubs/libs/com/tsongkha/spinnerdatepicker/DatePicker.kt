// Stand-in for the spinner date picker library (com.tsongkha.spinnerdatepicker), which the
// registry does not serve: only the members the app calls. The picker shows the platform
// DatePicker in spinner mode.
package com.tsongkha.spinnerdatepicker

import android.content.Context
import android.widget.FrameLayout

/**
 * The picker view handed to OnDateSetListener.onDateSet; it holds the platform DatePicker,
 * styled by the spinner theme.
 */
class DatePicker(context: Context, spinnerTheme: Int) : FrameLayout(context) {
    val picker = android.widget.DatePicker(context, null, 0, spinnerTheme)

    init {
        addView(picker)
    }
}
