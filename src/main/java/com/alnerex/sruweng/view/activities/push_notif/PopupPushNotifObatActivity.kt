/*
 * Shows a pop-up for a stored PushNotifObat push notification and wakes the device for it.
 * onCreate parses the notification JSON from sessionPref, fills the title and message, adds window
 * flags so the pop-up shows over the lock screen and keeps the screen on, then creates wake locks
 * and calls wakeDevice. Both buttons reset the notification type to KOSONG; btnPushTolak only
 * closes, while btnPushTerima opens MapsPushNotifObatActivity through gotoWithClearClose.
 * onDestroy re-enables the keyguard that wakeDevice disabled.
 */
package com.alnerex.sruweng.view.activities.push_notif

import android.app.KeyguardManager
import android.content.Context
import android.os.Bundle
import android.os.PowerManager
import android.util.Log
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import com.google.gson.Gson
import com.alnerex.sruweng.R
import com.alnerex.sruweng.base.BaseActivity
import com.alnerex.sruweng.model.PushNotifObat

class PopupPushNotifObatActivity : BaseActivity() {
    /**
     * Stays null when the stored JSON is null or empty, since Gson then yields null; the title and
     * message then show "-".
     */
    private var pushNotif: PushNotifObat? = null
    private lateinit var fullWakeLock: PowerManager.WakeLock
    private lateinit var partialWakeLock: PowerManager.WakeLock
    private var keyguardLock: KeyguardManager.KeyguardLock? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_popup_push_notif_obat)
        window.setBackgroundDrawableResource(R.drawable.bg_rounded_shape_white)

        // getSession runs before any sessionPref read below.
        getSession()
        pushNotif = Gson().fromJson(sessionPref.pushNotif(), PushNotifObat::class.java)
        Log.i("autolog", "pushNotif: " + pushNotif?.content?.BIAYA)

        findViewById<TextView>(R.id.textPushTitle).text = pushNotif?.title ?: "-"
        findViewById<TextView>(R.id.textPushMessage).text = pushNotif?.message ?: "-"

        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // createWakeLocks has to run first, because wakeDevice acquires the lateinit fullWakeLock
        // and would throw if it were still unset.
        createWakeLocks()
        wakeDevice()

        findViewById<Button>(R.id.btnPushTolak).setOnClickListener {
            sessionPref.typeNotif(sessionPref.KOSONG)
            finish()
        }

        findViewById<Button>(R.id.btnPushTerima).setOnClickListener {
            sessionPref.typeNotif(sessionPref.KOSONG)
            gotoWithClearClose(MapsPushNotifObatActivity::class.java)
        }
    }

    protected fun createWakeLocks() {
        val pm = getSystemService(Context.POWER_SERVICE) as PowerManager
        fullWakeLock =
            pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK or PowerManager.FULL_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP, "Loneworker - FULL WAKE LOCK")
        partialWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Loneworker - PARTIAL WAKE LOCK")
    }

    fun wakeDevice() {
        // Held for at most 600000 ms, after which the system releases it without an explicit
        // release call.
        fullWakeLock.acquire(10 * 60 * 1000L /*10 minutes*/)

        val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        keyguardLock = keyguardManager.newKeyguardLock("TAG")
        // Disables the keyguard for this app's lock; it stays off until onDestroy re-enables it.
        keyguardLock?.disableKeyguard()
    }

    /**
     * keyguardLock is null only if wakeDevice never ran, and the safe call then skips re-enabling.
     */
    override fun onDestroy() {
        super.onDestroy()
        keyguardLock?.reenableKeyguard()
    }
}
