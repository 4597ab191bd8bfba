/*
 * Builds a dialog from a layout resource, with a caller-chosen theme, cancelable flag and white
 * window background. In onCreate it stretches the dialog's own window to the full screen width and
 * height and assigns the custom dialog animation style.
 */
package com.alnerex.sruweng.utils

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import com.alnerex.sruweng.R

class CustomableDialogFullSreen(activity : Activity, layout : Int, setCancel : Boolean, theme : Int) : Dialog(activity, theme) {
    init {
        val window = activity.window
        val wlp = window.attributes
        wlp.gravity = Gravity.CENTER_HORIZONTAL
        window.attributes = wlp
        setTitle(null)
        // When setCancel is false, the back key does not dismiss the dialog.
        setCancelable(setCancel)
        setContentView(layout)
        // Background goes on the dialog's own window, not the activity's
        this.window!!.setBackgroundDrawableResource(R.color.white)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val layoutParams = WindowManager.LayoutParams()

        // Copying the current attributes first keeps every other window setting, so only the width
        // and height change.
        layoutParams.copyFrom(getWindow()?.getAttributes())
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT

        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
        getWindow()?.setAttributes(layoutParams)
        getWindow()?.attributes?.windowAnimations = R.style.CustomDialogAnimation
    }
}
