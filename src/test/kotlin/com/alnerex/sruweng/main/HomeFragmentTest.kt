/*
 * Robolectric tests of the home tab inside the main activity. home() builds the main activity,
 * takes the HomeFragment's view and waits until the news list has rows. Tapping a news row opens
 * DetailNewsFragment in the fragment's child manager, while the menu cards start activities, which
 * opened() reads back. When signed out, some cards show a SweetAlert login prompt instead. When
 * signed in, the appointment card opens a dialog with two choices.
 */
package com.alnerex.sruweng.main

import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import cn.pedant.SweetAlert.SweetAlertDialog

import com.alnerex.sruweng.AppTest
import com.alnerex.sruweng.R
import com.alnerex.sruweng.info.row
import com.alnerex.sruweng.view.activities.appointment.AppointmentActivityBak
import com.alnerex.sruweng.view.activities.jadwal_dokter.JadwalDokterActivity
import com.alnerex.sruweng.view.activities.kamar_kosong.KamarKosongActivity
import com.alnerex.sruweng.view.activities.konsultasi_online.KonsultasiOnlineActivity
import com.alnerex.sruweng.view.activities.live_antrian.LiveAntrianActivity
import com.alnerex.sruweng.view.activities.mbi.MbiActivity
import com.alnerex.sruweng.view.activities.news.DetailNewsFragment
import com.alnerex.sruweng.view.activities.news.NewsActivity
import com.alnerex.sruweng.view.activities.pasien_lama_appointment.PasienLamaAppointmentActivity
import com.alnerex.sruweng.view.activities.rawat_inap.RawatInapActivity
import com.alnerex.sruweng.view.fragments.home.HomeFragment
import com.alnerex.sruweng.view.fragments.sosmed.SosmedFragment

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class HomeFragmentTest : AppTest() {

    private fun home(): Pair<MbiActivity, View> {
        val main = Robolectric.buildActivity(MbiActivity::class.java).setup().get()
        // first throws if no HomeFragment is attached, and requireView throws if its view has not
        // been created. Either way the test fails here rather than later.
        val view = main.supportFragmentManager.fragments.first { it is HomeFragment }.requireView()
        // The news comes from the server, so the list is awaited before any test reads or taps it.
        settle { view.findViewById<RecyclerView>(R.id.recyclerHome).adapter!!.itemCount > 0 }
        return main to view
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * The safe-call chain returns null when no activity was started, which the logged-out test
     * relies on. nextStartedActivity also removes the intent it returns, so each call sees only
     * the next start.
     */
    private fun MbiActivity.opened() = shadowOf(this).nextStartedActivity?.component?.className

    @Test
    fun signedInItGreetsAndShowsTheCountersAndTheLatestNews() {
        signIn()
        val (main, view) = home()
        assertEquals("Hai, Budi Santoso", view.text(R.id.textUserHome))
        // The login button is hidden once a user is signed in.
        assertEquals(View.GONE, view.findViewById<View>(R.id.btnMasukHome).visibility)
        assertEquals("12 Antrian Tersedia", view.text(R.id.textAntrianHome))
        assertEquals("16 Kamar Kosong", view.text(R.id.textKamarHome))
        val news = view.findViewById<RecyclerView>(R.id.recyclerHome)
        assertEquals(3, news.adapter!!.itemCount)
        news.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The detail fragment is added through a child fragment transaction. Executing pending
        // transactions makes it visible to the check below.
        main.supportFragmentManager.fragments.first { it is HomeFragment }.childFragmentManager.executePendingTransactions()
        assertTrue(main.supportFragmentManager.fragments.first { it is HomeFragment }.childFragmentManager.fragments.any { it is DetailNewsFragment })
    }

    @Test
    fun aNewsTapAfterTheViewIsRebuiltOpensOneDetail() {
        val (main, _) = home()
        val home = main.supportFragmentManager.fragments.first { it is HomeFragment }
        // Detaching and attaching destroys and recreates the fragment's view while keeping the
        // fragment, so the list and its click handling are set up a second time.
        main.supportFragmentManager.beginTransaction().detach(home).commitNow()
        main.supportFragmentManager.beginTransaction().attach(home).commitNow()
        val news = home.requireView().findViewById<RecyclerView>(R.id.recyclerHome)
        // The rebuilt list refills asynchronously, so the test waits for a holder at position 0
        // before tapping.
        settle { news.findViewHolderForAdapterPosition(0) != null }
        news.row(0).performClick()
        home.childFragmentManager.executePendingTransactions()
        // Counting fragments, rather than using any, makes the test fail if one tap opens the
        // detail more than once.
        assertEquals(1, home.childFragmentManager.fragments.count { it is DetailNewsFragment })
    }

    @Test
    fun theMenuCardsOpenTheirScreens() {
        val (main, view) = home()
        // This card reveals the second page of the grid, and the test checks that page is visible
        // before tapping the cards in the map.
        view.findViewById<View>(R.id.cardLainnya).performClick()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.layout_grid_page_two).visibility)
        mapOf(R.id.btnInformasi to NewsActivity::class.java, R.id.cardLiveAntrian to LiveAntrianActivity::class.java,
            R.id.cardFasilitas to RawatInapActivity::class.java, R.id.cardJadwalDokter to JadwalDokterActivity::class.java,
            R.id.cardKamarKosong to KamarKosongActivity::class.java).forEach { (card, screen) ->
            view.findViewById<View>(card).performClick()
            // Because opened() consumes the started intent, each loop pass compares only the
            // activity its own card started.
            assertEquals(screen.name, main.opened())
        }
        // The social media card opens a child fragment rather than an activity, so it is checked
        // through the child manager.
        view.findViewById<View>(R.id.cardSosmed).performClick()
        val home = main.supportFragmentManager.fragments.first { it is HomeFragment }
        home.childFragmentManager.executePendingTransactions()
        assertTrue(home.childFragmentManager.fragments.any { it is SosmedFragment })
    }

    @Test
    fun loggedOutTheSignedInCardsAskForALogin() {
        val (main, view) = home()
        // While signed out, each of these three cards shows the same prompt text and starts no
        // activity.
        for (card in listOf(R.id.cardAppointment, R.id.cardJadwalCheckup, R.id.cardKonsultasi)) {
            view.findViewById<View>(card).performClick()
            assertEquals("Anda harus Login terlebih dahulu", (ShadowDialog.getLatestDialog() as SweetAlertDialog).contentText)
            assertEquals(null, main.opened())
        }
    }

    @Test
    fun signedInTheAppointmentCardOffersTheRecordSearchAndTheBooking() {
        signIn()
        val (main, view) = home()
        // Each press of the appointment card opens a new AlertDialog. The card is pressed twice so
        // that both of the dialog's buttons are tried.
        view.findViewById<View>(R.id.cardAppointment).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<View>(R.id.btnPasienLama)!!.performClick()
        assertEquals(PasienLamaAppointmentActivity::class.java.name, main.opened())
        view.findViewById<View>(R.id.cardAppointment).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<View>(R.id.btnMasuk)!!.performClick()
        assertEquals(AppointmentActivityBak::class.java.name, main.opened())
        // When signed in, the consultation card starts its activity directly without a dialog.
        view.findViewById<View>(R.id.cardKonsultasi).performClick()
        assertEquals(KonsultasiOnlineActivity::class.java.name, main.opened())
    }
}
