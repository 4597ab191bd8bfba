/*
 * Hosts the main screen, where a bottom navigation bar swaps home, order and profile fragments
 * into one container, and the order and profile tabs open only when sessionPref reports a login.
 * onCreate first checks the stored token, then wires the navigation, subscribes to push topics and
 * compares the server's app version. For a logged-in user it also sends the push token when isFire
 * is false and starts the keyword and message fetches. onResume shows the newest ambulance order
 * as a card, routes by the stored notification type and clears all notifications. stateMenu holds
 * the visible tab and is read by both the navigation listener and the back handler, so every tab
 * change has to update it.
 */
package com.alnerex.sruweng.view.activities.mbi

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer

import cn.pedant.SweetAlert.SweetAlertDialog

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.alnerex.sruweng.BuildConfig
import com.alnerex.sruweng.R
import com.alnerex.sruweng.base.BaseActivity
import com.alnerex.sruweng.utils.BounceIntepolator
import com.alnerex.sruweng.utils.paramFire
import com.alnerex.sruweng.view.activities.appointment.AppointmentViewModel
import com.alnerex.sruweng.view.activities.jadwal_checkup.JadwalCheckupActivity
import com.alnerex.sruweng.view.activities.login.LoginActivity
import com.alnerex.sruweng.view.activities.maps.MapsPesananActivity
import com.alnerex.sruweng.view.activities.news.NewsActivity
import com.alnerex.sruweng.view.activities.rawat_inap.RawatInapActivity
import com.alnerex.sruweng.view.fragments.home.HomeFragment
import com.alnerex.sruweng.view.fragments.order_proccess.OrderProccessFragment
import com.alnerex.sruweng.view.fragments.profile.ProfileFragment
import com.alnerex.sruweng.view.view_model.AppVersionViewModel
import com.alnerex.sruweng.view.view_model.FirebaseIDViewModel
import com.alnerex.sruweng.view.view_model.HistoryAmbulanceViewModel
import com.alnerex.sruweng.view.view_model.MessageViewModel

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_mbi.*

import org.koin.androidx.viewmodel.ext.android.getViewModel

import kotlin.LazyThreadSafetyMode
import kotlin.lazy

class MbiActivity : BaseActivity() {
    /**
     * Each view model is resolved through Koin only on first access, and the synchronized lazy
     * delegate creates it at most once per activity instance.
     */
    private val vmFirebaseId: FirebaseIDViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getViewModel<FirebaseIDViewModel>() }
    private val vm: MbiViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getViewModel<MbiViewModel>() }
    private val vmMessage: MessageViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getViewModel<MessageViewModel>() }
    private val vmKeyword: AppointmentViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getViewModel<AppointmentViewModel>() }
    /**
     * Reassigned on every tab switch and never reused after commit.
     */
    private lateinit var transaction: FragmentTransaction
    private val vmAmbulance: HistoryAmbulanceViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getViewModel<HistoryAmbulanceViewModel>() }
    private val vmAppVersion: AppVersionViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getViewModel<AppVersionViewModel>() }
    /**
     * Tab index: -1 means nothing shown yet, 0 home, 1 order, 2 profile. Starting at -1 makes the
     * first home selection below actually build a HomeFragment.
     */
    private var stateMenu = -1
    /**
     * Window in milliseconds in which a second back press on the home tab exits.
     */
    private val timeDELAY = 2000
    /**
     * Time of the last back press on the home tab; 0 until the first one.
     */
    private var backPressed: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mbi)
        // checkToken runs before every other session read in onCreate. When it clears the session,
        // the later isLogin checks see a logged-out user and skip the token upload and fetches.
        getSession()
        checkToken()

        vmAppVersion.fetchData()
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        val navView: BottomNavigationView = findViewById(R.id.nav_view)
        // The listener's return value decides whether the bar highlights the tapped item: true
        // moves the highlight, false leaves it on the previous tab.
        navView.setOnItemSelectedListener {
            when (it.itemId) {
                R.id.navigation_home -> {
                    // Re-tapping home while it is shown builds nothing but still returns true.
                    if (stateMenu != 0) {
                        HomeFragment().apply {
                            setMain(this@MbiActivity)
                        }
                            .let { fragment -> switchFragment(fragment) }
                    }
                    stateMenu = 0
                    return@setOnItemSelectedListener true
                }
                R.id.navigation_order -> {
                    if (stateMenu != 1) {
                        // A logged-out user gets the login dialog, stateMenu stays as it was, and
                        // the false result keeps the highlight where it was.
                        if (sessionPref.isLogin() ) {
                            switchFragment(OrderProccessFragment())
                            stateMenu = 1
                        } else {
                            loginDialog()
                        }
                    }
                    return@setOnItemSelectedListener sessionPref.isLogin()
                }
                R.id.navigation_profile -> {
                    if (stateMenu != 2) {
                        if (sessionPref.isLogin()) {
                            switchFragment(ProfileFragment())
                            stateMenu = 2
                        } else {
                            // Unlike the order tab, profile opens LoginActivity directly instead
                            // of showing the dialog.
                            goto(LoginActivity::class.java)
                        }
                    }
                    return@setOnItemSelectedListener sessionPref.isLogin()
                }

            }
            // Any other item id is refused.
            false
        }

        // Setting the id fires the listener above, which shows HomeFragment because stateMenu is
        // still -1.
        navView.selectedItemId = R.id.navigation_home

        // Resets the pasien entry to KOSONG each time the activity is created.
        sessionPref.pasien(sessionPref.KOSONG)
        setFirebase()



        vmAppVersion.data.observe(this, androidx.lifecycle.Observer {

            val distinct = if (it != null) {
                // Both comparisons are against literals, and the second is always true, so the
                // dialog appears whenever the fetched version differs from "1.6.10". A null result
                // shows nothing.
                it.version != "1.6.10" && "release"!= "debug"
            }else{
                false
            }
            if (distinct) {
                val pDialog = SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                pDialog.setCancelable(true)
                pDialog.titleText = "Perhatian"
                pDialog.contentText = "Versi baru tersedia"
                pDialog.cancelText = "Tidak"
                pDialog.confirmText = "Update"

                pDialog.setCancelClickListener {
                    pDialog.dismissWithAnimation()
                }
                pDialog.setConfirmClickListener {
                    pDialog.dismissWithAnimation()
                    // getPackageInfo throws NameNotFoundException when the Play Store app is
                    // absent. In that case the catch branch opens the same listing as a web URL
                    // instead of a market link.
                    val intent = try {
                        packageManager.getPackageInfo("com.android.vending", 0)
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=$packageName")
                        )
                            .setPackage("com.android.vending")
                    } catch (e: PackageManager.NameNotFoundException) {
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                        )
                    }
                    startActivity(intent)
                }
                pDialog.show()
            }
        })

        if (sessionPref.isLogin()) {
            if (!sessionPref.isFire()) {
                updateFirebaseID()
            }
            // The keyword, appointment and deduction requests run only while the stored keyword is
            // still KOSONG, so later launches skip them once a value is saved.
            if (sessionPref.keyword() == sessionPref.KOSONG) {
                vmKeyword.smsKeyword(sessionPref.idUser()!!)
                vmMessage.messageAppointment()
                vmMessage.pemotonganPulsa()
            }
        }

    }

    /**
     * The token arrives asynchronously and is sent as the list [idUser, token]. A null idUser at
     * that point throws a NullPointerException inside the listener.
     */
    private fun updateFirebaseID() {
        FirebaseInstanceId.getInstance().instanceId.addOnSuccessListener { instanceIdResult ->
            val newToken = instanceIdResult.token
            Log.i("autolog", "instanceIdResult: $newToken")
            vmFirebaseId.send(paramFire(listOf(sessionPref.idUser()!!, newToken)))
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 1 is handled. Denying its first permission closes the activity, while
        // any other code just falls through to super.
        if (requestCode == 1) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.i("autolog", "success: ")
            } else {
                Log.i("autolog", "fail: ")
                finish()
            }
        }
    }

    /**
     * replace removes whatever fragment sits in R.id.container. commit only schedules the change,
     * so the new fragment is not attached when this returns.
     */
    private fun switchFragment(fragment: Fragment) {
        transaction = (supportFragmentManager.beginTransaction())
        transaction.replace(R.id.container, fragment).commit()
    }

    /**
     * The bar may have been hidden by HideBottomViewOnScrollBehavior, so it slides back up first.
     * The cast throws if the layout gives the bar a different behavior.
     */
    override fun onBackPressed() {
        (nav_view.layoutParams as CoordinatorLayout.LayoutParams).behavior.let {
            (it as HideBottomViewOnScrollBehavior<View?>).slideUp(nav_view)
        }
        // Off the home tab, back returns to home through the listener instead of leaving.
        if (stateMenu != 0) {
            nav_view.selectedItemId = R.id.navigation_home
        } else {
            // Example: a press at t=10,000 shows the toast and stores 10,000. A press at 11,500
            // passes (10,000+2,000=12,000 > 11,500) and exits. A press at 12,500 would toast again
            // and restart the window.
            if (backPressed + timeDELAY > System.currentTimeMillis()) {
                super.onBackPressed()
            } else {
                toast("Tekan sekali lagi untuk keluar!")
            }
            backPressed = System.currentTimeMillis()
        }

    }

    /**
     * Requests the in-process ambulance history and shows only its first entry as a bouncing card.
     * An empty or null list hides the card.
     */
    private fun checkHistoryAmbulance() {
        vmAmbulance.getHistoryProccess()
        vmAmbulance.data.observe(this, Observer {
            if (it != null) {
                Log.i("autolog", "it.size : " + it.size)
                if (it.size > 0) {
                    cardNotifAmbulance.visibility = View.VISIBLE
                    // Only element 0 is read, so the card reflects the first order the server
                    // returns.
                    textTgl.text = "" + it[0].CREATEDAT
                    if (it[0].DRIVERID != null) {
                        textDetailDriver.text =
                            "Driver : ${it[0].DRIVERNAME ?: "-"}, ${it[0].DRIVERPHONE ?: "-"}"
                    } else {
                        textDetailDriver.text = "Belum Mendapatkan Driver"
                    }

                    // The whole first entry is stored as JSON in sessionPref for
                    // MapsPesananActivity to read. This activity then finishes, so returning
                    // recreates it and runs onCreate again.
                    cardNotifAmbulance.setOnClickListener { _ ->
                        sessionPref.riwayatAmbulance(Gson().toJson(it[0]))
                        goto(MapsPesananActivity::class.java)
                        finish()
                    }
                    val bounce =
                        AnimationUtils.loadAnimation(this, R.anim.bounce)
                    bounce?.interpolator =
                        BounceIntepolator(0.2, 20.0)
                    cardNotifAmbulance.startAnimation(bounce)
                } else {
                    cardNotifAmbulance.visibility = View.GONE
                }
            } else {
                cardNotifAmbulance.visibility = View.GONE
            }
        })
    }

    /**
     * Runs on every return to the screen, so the ambulance card and the check call are refreshed
     * each time for a logged-in user.
     */
    override fun onResume() {
        super.onResume()
        if (sessionPref.isLogin()) {
            checkHistoryAmbulance()
            vm.check(sessionPref.idUser()!!)
        }
        println("data notifku" + sessionPref.typeNotif())
        // typeNotif is only read here, not reset. "appointment" and "pembatalan" select the order
        // tab, which still goes through the login gate in the listener. Afterwards every
        // notification of the app is cancelled, whatever the type.
        when (sessionPref.typeNotif()) {
            "news" -> {
                goto(NewsActivity::class.java)
            }
            "appointment" -> {
                nav_view.selectedItemId = R.id.navigation_order
            }
            "fasilitas" -> {
                goto(RawatInapActivity::class.java)
            }
            "jadwal_checkup"->{
                goto(JadwalCheckupActivity::class.java)
            }
            "pembatalan" -> {
                nav_view.selectedItemId = R.id.navigation_order
            }
            else -> {

            }
        }

        (applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()

    }


    /**
     * The dialog is kept in the inherited pDialog so that onDestroy can dismiss it. Its cancel
     * button is hidden, leaving only the Login action.
     */
    private fun loginDialog() {
        if (!sessionPref.isLogin()) {
            pDialog = SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).apply {
                titleText = "Perhatian"
                contentText = "Anda harus login terlebih dahulu"
                cancelText = "Batal"
                confirmText = "Login"
                setCancelClickListener {
                    it.dismissWithAnimation()
                }
                showCancelButton(false)
                setConfirmClickListener {
                    it.dismissWithAnimation()
                    goto(LoginActivity::class.java)
                }
            }
            pDialog?.show()
        }
    }

    /**
     * Dismissing here keeps a dialog from outliving the destroyed activity's window.
     */
    override fun onDestroy() {
        super.onDestroy()
        pDialog?.dismiss()
    }


    /**
     * A user flagged as logged in but with no stored token is treated as expired. An error dialog
     * offers login, or on cancel a restart of this activity, and meanwhile the session is marked
     * logged out and cleared.
     */
    private fun checkToken() {
        if (sessionPref.isLogin() ) {
            if (sessionPref.token() == null) {
                pDialog = SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).apply {
                    titleText = "Kesalahan"
                    contentText = "Sesi Anda telah berakhir\nSilahkan masuk kembali"
                    confirmText = "Masuk"
                    cancelText = "Batal"
                    setCancelClickListener {
                        it.dismissWithAnimation()
                    }
                    showCancelButton(true)
                    setCancelClickListener {
                        it.dismissWithAnimation()
                        val intents = Intent(this@MbiActivity, MbiActivity::class.java)
                        intents.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        intents.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        startActivity(intents)
                        finish()
                    }
                    setConfirmClickListener {
                        it.dismissWithAnimation()
                        val intents = Intent(this@MbiActivity, LoginActivity::class.java)
                        intents.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        intents.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        startActivity(intents)
                        finish()
                    }
                }
                pDialog?.show()

                // The flag is dropped and the session cleared right after show returns, before the
                // user taps a button, so the rest of onCreate already sees a logged-out state.
                sessionPref.isLogin(false)
                // deleteInstanceId blocks, so it runs on the io scheduler through a Single. The
                // subscription has no handlers and its result is never read.
                var resetInstanceId: Single<Boolean> =
                    Single.fromCallable {
                        FirebaseInstanceId.getInstance()
                            .deleteInstanceId() //menggenerate ulang id firebase baru
                        FirebaseInstanceId.getInstance().instanceId
                            .addOnSuccessListener { instanceIdResult ->
                                val newToken = instanceIdResult.token
                                Log.i("autolog", "instanceIdResult: $newToken")
                            }
                        true
                    }
                resetInstanceId.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe()
                sessionPref.clear()
            }
        }

    }

    /**
     * Subscribes to three push topics, and debug builds use names ending in "Debug" so that their
     * messages stay apart from release subscribers. Each completion listener only logs the
     * outcome.
     */
    private fun setFirebase() {
        var topicNews = "newsSruweng"
        var topicFasilitas = "fasilitasSruweng"
        var topicJadwalDokter = "jadwalDokterSruweng"
        if (BuildConfig.BUILD_TYPE == "debug") {
            topicNews = "newsSruwengDebug"
            topicFasilitas = "fasilitasSruwengDebug"
            topicJadwalDokter = "jadwalDokterSruwengDebug"
        }
        FirebaseMessaging.getInstance().subscribeToTopic(topicNews)
            .addOnCompleteListener { task ->
                var msg = "failed subscribe"
                if (!task.isSuccessful) {
                    msg = "failed subscribe"
                } else {
                    msg = "subscribe success"
                }
                Log.d("autolog", msg)
            }
        FirebaseMessaging.getInstance().subscribeToTopic(topicFasilitas)
            .addOnCompleteListener { task ->
                var msg = "failed subscribe"
                if (!task.isSuccessful) {
                    msg = "failed subscribe"
                } else {
                    msg = "subscribe success"
                }
                Log.d("autolog", msg)
            }
        FirebaseMessaging.getInstance().subscribeToTopic(topicJadwalDokter)
            .addOnCompleteListener { task ->
                var msg = "failed fasilitasGani subscribe"
                if (!task.isSuccessful) {
                    msg = "failed fasilitasGani subscribe"
                } else {
                    msg = "subscribe jadwalDokter success"
                }
                Log.d("autolog", msg)
            }
    }


}
