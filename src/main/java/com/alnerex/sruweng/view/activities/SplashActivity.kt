/*
 * Shows the splash layout with a version label, then after one second opens MbiActivity and closes
 * itself.
 */
package com.alnerex.sruweng.view.activities

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import com.google.firebase.analytics.FirebaseAnalytics
import com.alnerex.sruweng.R
import com.alnerex.sruweng.base.BaseActivity
import com.alnerex.sruweng.view.activities.mbi.MbiActivity

class SplashActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        setContentView(R.layout.activity_splash)
        // Posting to the main looper runs the navigation on the UI thread after a delay of 1000
        // milliseconds.
        Handler(Looper.getMainLooper()).postDelayed({
            gotoWithClose(MbiActivity::class.java)
        }, 1000)
        findViewById<TextView>(R.id.textAppVersion).text = "Versi 1.6.10"
    }
}
