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
        // Analytics is initialised before the layout is set.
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
     * Only "pos" is passed; the detail screen reads "foto", "nama" and "keterangan", so those
     * extras are absent when opened from here.
     */
    private fun toDetail(pos: Int) {
        val i = Intent(this, DetailFasilitasActivity::class.java)
        i.putExtra("pos", pos)
        startActivity(i)
    }
}
