/*
 * Robolectric tests of the splash screen and of the main activity with its bottom navigation. The
 * helpers build the main activity, switch tabs by setting the selected item and idling the looper,
 * read the fragment in R.id.container, and cast the latest dialog to SweetAlertDialog. The tests
 * cover: login gating of the tabs, back-press handling, an expired session, the update offer from
 * a second server started on an edited seed, session data loading, the active ambulance order
 * through to its cancellation, and a pending push that opens its screen.
 */
package com.alnerex.sruweng.main

import android.os.Looper
import android.view.View
import android.widget.TextView

import cn.pedant.SweetAlert.SweetAlertDialog

import com.alnerex.sruweng.AppTest
import com.alnerex.sruweng.R
import com.alnerex.sruweng.view.activities.SplashActivity
import com.alnerex.sruweng.view.activities.login.LoginActivity
import com.alnerex.sruweng.view.activities.maps.MapsPesananActivity
import com.alnerex.sruweng.view.activities.mbi.MbiActivity
import com.alnerex.sruweng.view.activities.news.NewsActivity
import com.alnerex.sruweng.view.fragments.home.HomeFragment
import com.alnerex.sruweng.view.fragments.order_proccess.OrderProccessFragment
import com.alnerex.sruweng.view.fragments.profile.ProfileFragment

import com.google.android.material.bottomnavigation.BottomNavigationView

import java.io.File
import java.time.Duration

import okhttp3.OkHttpClient
import okhttp3.Request

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

import stub.backend.BackendServer

class MainScreenTest : AppTest() {

    private fun main() = Robolectric.buildActivity(MbiActivity::class.java).setup().get()

    private fun MbiActivity.tab(id: Int) {
        // Setting selectedItemId triggers the navigation's item selection as a tap would. The idle
        // that follows runs the resulting fragment change.
        findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = id
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * getLocationInWindow fills x at index 0 and y at index 1, and only y is used.
     */
    private fun View.windowY() = IntArray(2).also { getLocationInWindow(it) }[1]

    private fun MbiActivity.shown() = supportFragmentManager.findFragmentById(R.id.container)

    private fun alert() = ShadowDialog.getLatestDialog() as SweetAlertDialog

    @Test
    fun theSplashShowsTheVersionThenOpensTheMainScreen() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals("Versi 1.6.10", splash.findViewById<TextView>(R.id.textAppVersion).text.toString())
        // The splash schedules the main screen after a delay, and advancing the clock one second
        // runs it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(MbiActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun loggedOutOrdersAskForALoginAndTheProfileOpensTheLoginScreen() {
        val main = main()
        assertTrue(main.shown() is HomeFragment)
        main.tab(R.id.navigation_order)
        assertEquals("Anda harus login terlebih dahulu", alert().contentText)
        // A refused order tab leaves the home fragment in place.
        assertTrue(main.shown() is HomeFragment)
        main.tab(R.id.navigation_profile)
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun signedInTheTabsSwitchAndBackReturnsHomeThenExitsOnTheSecondPress() {
        signIn()
        val main = main()
        main.tab(R.id.navigation_order)
        assertTrue(main.shown() is OrderProccessFragment)
        main.tab(R.id.navigation_profile)
        assertTrue(main.shown() is ProfileFragment)
        main.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.shown() is HomeFragment)
        // At home, the first back press only toasts and keeps the activity open. The next press
        // finishes it.
        main.onBackPressed()
        assertEquals("Tekan sekali lagi untuk keluar!", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun aSessionWithoutTokenHasExpired() {
        // The session is flagged as logged in but no token is stored. The main activity treats
        // this as an expired session, clears the flag and shows the alert.
        session.isLogin(true)
        val main = main()
        assertEquals("Sesi Anda telah berakhir\nSilahkan masuk kembali", alert().contentText)
        assertFalse(session.isLogin())
        alert().findViewById<View>(cn.pedant.SweetAlert.R.id.confirm_button).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun anotherVersionOnTheServerOffersTheUpdate() {
        // A copy of the seed with a different appVersion is written to a temporary directory, and
        // a second server is started after the directory property points at it.
        val seed = File("stubs/backend/seed.json").readText().replace("\"appVersion\": \"1.6.10\"", "\"appVersion\": \"1.7.0\"")
        val dir = File("target/test-tmp/newer").apply { mkdirs() }
        File(dir, "seed.json").writeText(seed)
        System.setProperty("sruweng.backend.dir", dir.path)
        val newer = BackendServer.start()
        System.setProperty("sruweng.backend", newer.url)
        try {
            main()
            waitUntil { ShadowDialog.getShownDialogs().any { it is SweetAlertDialog && it.contentText == "Versi baru tersedia" } }
        } finally {
            System.setProperty("sruweng.backend", backend.url)
            System.clearProperty("sruweng.backend.dir")
            newer.stop()
        }
    }

    @Test
    fun signedInItLoadsTheSessionDataOnceAndRefreshesTheUser() {
        signIn()
        main()
        // Two values are awaited: the keyword must leave the empty marker, and the stored session
        // JSON must contain the refreshed STATUS_USER field.
        waitUntil { session.keyword() != session.KOSONG && session.session()!!.contains("\"STATUS_USER\":\"master\"") }
        assertTrue(session.keyword()!!.contains("nomor"))
        // The appointment message must change from its default in utils, which shows it was loaded
        // from the server.
        waitUntil { session.messageAppointment() != com.alnerex.sruweng.utils.messagePopupAppointment }
    }

    @Test
    fun theActiveAmbulanceOrderIsShownOpenedAndCancelled() {
        signIn()
        val main = main()
        waitUntil { main.findViewById<View>(R.id.cardNotifAmbulance).visibility == View.VISIBLE }
        assertEquals("Driver : Slamet Riyadi, 081327770001", main.findViewById<TextView>(R.id.textDetailDriver).text.toString())
        // The card stands whole above the bottom navigation and over no control of the tab.
        main.tab(R.id.navigation_order)
        val (card, nav, history) = listOf(R.id.cardNotifAmbulance, R.id.nav_view, R.id.btnHistory).map { main.findViewById<View>(it) }
        // Each check compares a bottom edge (y plus height) with a top edge in window coordinates,
        // so edges that touch still pass.
        assertTrue(card.windowY() + card.height <= nav.windowY() && history.windowY() + history.height <= card.windowY())
        card.performClick()
        val open = shadowOf(main).nextStartedActivity
        assertEquals(MapsPesananActivity::class.java.name, open.component!!.className)

        val order = Robolectric.buildActivity(MapsPesananActivity::class.java, open).setup().get()
        assertTrue(order.findViewById<TextView>(R.id.textDetailPesanan).text.contains("AMB-20261212-0001"))
        order.findViewById<View>(R.id.btnBatalPesanan).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Pressing cancel adds a fragment tagged "alasan" through a transaction, and the idle
        // above lets it attach before its view is read.
        val sheet = order.supportFragmentManager.findFragmentByTag("alasan")!!.requireView()
        sheet.findViewById<View>(R.id.btnCancelAmbulance).performClick()
        // An empty reason is refused with a toast, and the sheet stays open for the second
        // attempt.
        assertEquals("Masukkan alasan", ShadowToast.getTextOfLatestToast())
        sheet.findViewById<TextView>(R.id.editAlasan).text = "Sudah diantar keluarga"
        sheet.findViewById<View>(R.id.btnCancelAmbulance).performClick()
        waitUntil { order.isFinishing }
        assertEquals(MbiActivity::class.java.name, shadowOf(order).nextStartedActivity.component!!.className)
        // After the cancellation, the server reports no active process for customer 1, which
        // appears as "status":false.
        val process = OkHttpClient().newCall(Request.Builder().url(backend.url + "ambulance/history/customer_process?id_customer=1").build())
            .execute().body!!.string()
        assertTrue(process, process.contains("\"status\":false"))
    }

    @Test
    fun aPendingPushOpensItsScreen() {
        // With type "news" pending, the main activity starts NewsActivity as soon as it is
        // created.
        session.typeNotif("news")
        val main = main()
        assertEquals(NewsActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
