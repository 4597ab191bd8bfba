/*
 * Lists four facility categories as cards. Each click opens the facility detail screen with that
 * category's number and its name.
 */
package com.alnerex.sruweng.view.activities

import android.content.Intent
import android.os.Bundle
import androidx.cardview.widget.CardView
import com.google.firebase.analytics.FirebaseAnalytics
import com.alnerex.sruweng.R
import com.alnerex.sruweng.base.BaseActivity

class FasilitasActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The analytics instance is stored in the inherited field before the layout is set.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        setContentView(R.layout.activity_fasilitas)
        findViewById<CardView>(R.id.cardIgd).setOnClickListener {
            toDetail(1)
        }
        findViewById<CardView>(R.id.cardPrj).setOnClickListener {
            toDetail(2)
        }
        findViewById<CardView>(R.id.cardPri).setOnClickListener {
            toDetail(3)
        }
        findViewById<CardView>(R.id.cardPenunjang).setOnClickListener {
            toDetail(4)
        }
    }

    /**
     * The detail screen shows the category's name; there is no photo or description for it.
     */
    private fun toDetail(pos: Int) {
        val i = Intent(this, DetailFasilitasActivity::class.java)
        i.putExtra("pos", pos)
        // pos is 1-based: card 3 maps to index 2, "Rawat Inap". A value outside 1..4 would throw
        // IndexOutOfBoundsException.
        i.putExtra("nama", listOf("IGD", "Rawat Jalan", "Rawat Inap", "Penunjang")[pos - 1])
        i.putExtra("keterangan", "")
        startActivity(i)
    }
}
