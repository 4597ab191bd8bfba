/*
 * Shows the penukaran point screen under a titled toolbar; btnTukar continues the chain that
 * HistoryPointActivity starts by opening RincianPointActivity.
 */
package com.alnerex.sruweng.view.activities.point

import android.os.Bundle
import com.alnerex.sruweng.R
import com.alnerex.sruweng.base.BaseActivity
import kotlinx.android.synthetic.main.activity_penukaran_point.*

class PenukaranPointActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_penukaran_point)
        setToolbar("Penukaran Point")

        btnTukar.setOnClickListener {
            goto(RincianPointActivity::class.java)
        }
    }
}
