/*
 * Shows the appointment point screen and, on a tap of cardInfoPoint, opens a dialog built from the
 * dialog_tanya_point layout that its btnTutup button dismisses.
 */
package com.alnerex.sruweng.view.activities.point

import android.os.Bundle
import com.alnerex.sruweng.R
import com.alnerex.sruweng.base.BaseActivity
import com.alnerex.sruweng.utils.CustomableDialog
import kotlinx.android.synthetic.main.activity_appointment_point.*
import kotlinx.android.synthetic.main.dialog_tanya_point.*

class AppointmentPointActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_appointment_point)
        setToolbar("Appointment Point")

        cardInfoPoint.setOnClickListener {
            // A new dialog is built on every tap, so each close listener is bound to its own
            // instance.
            val d = CustomableDialog(this, R.layout.dialog_tanya_point)
            d.btnTutup.setOnClickListener {
                d.dismiss()
            }
            d.show()
        }
    }
}
