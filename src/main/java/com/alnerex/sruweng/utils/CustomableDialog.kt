package com.alnerex.sruweng.utils

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import com.alnerex.sruweng.R

class CustomableDialog(activity: Activity,layout : Int) : Dialog(activity) {

    init {
        // These attributes belong to the host activity's window, so the horizontal centring stays
        // on the activity after the dialog closes.
        val window = activity.window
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
