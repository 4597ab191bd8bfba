package com.alnerex.sruweng.utils

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import com.alnerex.sruweng.R

class CustomableDialog(activity: Activity,layout : Int) : Dialog(activity) {

    init {
        // The dialog's own window is centred horizontally; the host activity's window is left as
        // it is.
        val window = this.window!!
        val wlp = window.attributes
        wlp.gravity = Gravity.CENTER_HORIZONTAL
        window.attributes = wlp
        setTitle(null)
        // Back press and outside taps cannot dismiss this dialog; it must be dismissed in code.
        setCancelable(false)
        setContentView(layout)
        // Background goes on the dialog's own window, not the activity's
        this.window!!.setBackgroundDrawableResource(R.color.bgTransparent)
    }
}
