/*
 * Shows the history point screen under a titled toolbar; btnTukar moves on to
 * PenukaranPointActivity through the goto helper of BaseActivity.
 */
package com.alnerex.sruweng.view.activities.point

import android.os.Bundle
import com.alnerex.sruweng.R
import com.alnerex.sruweng.base.BaseActivity
import kotlinx.android.synthetic.main.activity_history_point.*

class HistoryPointActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history_point)
        setToolbar("History Point")

        btnTukar.setOnClickListener {
            goto(PenukaranPointActivity::class.java)
        }
    }
}
