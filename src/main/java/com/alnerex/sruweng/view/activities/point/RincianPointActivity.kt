/*
 * Last screen of the btnTukar chain: btnTukar opens a dialog from the dialog_point_berhasil layout
 * that its btnTutup dismisses, and btnBackklik closes the screen.
 */
package com.alnerex.sruweng.view.activities.point

import android.os.Bundle
import com.alnerex.sruweng.R
import com.alnerex.sruweng.base.BaseActivity
import com.alnerex.sruweng.utils.CustomableDialog
import kotlinx.android.synthetic.main.activity_rincian_point.*
import kotlinx.android.synthetic.main.dialog_point_berhasil.*

class RincianPointActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rincian_point)

        // No toolbar is set on this screen, so btnBackklik is its own way back; finish() removes
        // this activity from the back stack.
        btnBackklik.setOnClickListener {
            finish()
        }

        btnTukar.setOnClickListener {
            val d = CustomableDialog(this, R.layout.dialog_point_berhasil)
            d.btnTutup.setOnClickListener {
                d.dismiss()
            }
            d.show()
        }
    }
}
