/*
 * Tests the order tab of the main screen, which is a ViewPager of two list pages, Daftar and
 * Proses, reached through the bottom navigation. bookMonday is shared with other test files: it
 * books a visit for user 1 through the app's AppointmentViewModel, waits for the result and
 * returns the date. Each test calls show before using host, which show assigns. Row checks lay the
 * list out first so that view holders exist. Other tests cover a fragment view rebuilt by detach
 * and attach, a failed load with retry, an empty account, and the appointment and cancellation
 * pushes stored in the session being acted on when the tab opens.
 */
package com.alnerex.sruweng.view.fragments.order_proccess

import android.os.Looper
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.alnerex.sruweng.AppTest
import com.alnerex.sruweng.R
import com.alnerex.sruweng.view.activities.DetailActivity
import com.alnerex.sruweng.view.activities.appointment.AppointmentViewModel
import com.alnerex.sruweng.view.activities.history.HistoryFinishActivity
import com.alnerex.sruweng.view.activities.mbi.MbiActivity
import com.alnerex.sruweng.view.fragments.order_proccess.VPAdapter.VPAdapter
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

import java.time.DayOfWeek
import java.time.Duration
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/** Books unit 1 with dr. Andi Wijaya's Monday schedule through the app's AppointmentViewModel; returns the stored date. */
fun AppTest.bookMonday(): String {
    // Starts at the later of today and a fixed floor date and steps one day at a time to the first
    // Monday, which can be the start day itself.
    val day = generateSequence(maxOf(LocalDate.now(), LocalDate.of(2027, 1, 1))) { it.plusDays(1) }.first { it.dayOfWeek == DayOfWeek.MONDAY }
    val vm = GlobalContext.get().get<AppointmentViewModel>()
    // The date is sent in dd-MMM-yyyy form with English month names. The other values fix unit 1,
    // doctor 101, his schedule 1001, self-pay and user 1.
    vm.save(hashMapOf("id_unit" to "1", "tgl_appointment" to day.format(DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH)),
        "nama_unit" to "Penyakit Dalam", "id_pengguna" to "1", "nama_pengguna" to "Budi Santoso", "id_paramedis" to "101",
        "id_jadwal_dokter" to "1001", "cara_bayar" to "0", "tanggal_lahir" to "14-Mar-1985", "id_pasien" to "000123", "id_penduduk" to "1"))
    // Waits until the view model's event has a value that is no longer loading; a failed save
    // fails the assert below.
    waitUntil { vm.event.value?.isLoading == false }
    assertEquals(true, vm.event.value!!.isSuccess)
    // The ISO form is returned because the lists and the history show the date that way.
    return day.toString()
}

class OrderProccessFragmentTest : AppTest() {

    /**
     * Set by show(); reading it before show() throws because it is lateinit.
     */
    private lateinit var host: MbiActivity

    /** The order tab of the main screen, as a signed-in user opens it. */
    private fun show(): View {
        host = Robolectric.buildActivity(MbiActivity::class.java).setup().get()
        // Selecting the order item swaps in the tab's fragment, and idling the looper lets that
        // transaction and the page setup run.
        host.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_order
        shadowOf(Looper.getMainLooper()).idle()
        return host.findViewById(R.id.vpRiwayat)
    }

    /**
     * Takes fragment [i] from the adapter; requireView throws if that page has no view yet.
     */
    private fun page(root: View, i: Int): View = ((root as ViewPager).adapter as VPAdapter).getItem(i).requireView()

    /**
     * Measures and lays out so that rows get view holders.
     */
    private fun rows(page: View) = page.findViewById<RecyclerView>(R.id.recyclerHistory).also { it.measure(0, 0); it.layout(0, 0, 1000, 4000) }

    @Test
    fun opensOnProsesAndABookingShowsInDaftarWithTheQueuePopup() {
        signIn()
        val date = bookMonday()
        val vp = show() as ViewPager
        val tabs = host.findViewById<TabLayout>(R.id.tabRiwayat)
        assertEquals(listOf("Daftar", "Proses"), (0..1).map { tabs.getTabAt(it)!!.text })
        // The tab opens on Proses, index 1.
        assertEquals(1, vp.currentItem)
        // Proses lists two visits and no popup shows for it.
        settle { rows(page(vp, 1)).adapter!!.itemCount == 2 }
        assertNull(ShadowDialog.getLatestDialog())

        tabs.getTabAt(0)!!.select()
        // After the booking, Daftar holds three rows, the new one last, and a popup is showing.
        settle { rows(page(vp, 0)).adapter!!.itemCount == 3 }
        val last = rows(page(vp, 0)).findViewHolderForAdapterPosition(2)!!.itemView
        assertEquals(date, last.findViewById<TextView>(R.id.textTanggalOrder).text)
        assertEquals("Budi Santoso", last.findViewById<TextView>(R.id.textNamaOrder).text)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        last.performClick()
        val next = shadowOf(host).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, next.component!!.className)
        // Rows in Daftar open the detail with "info" set to "true" and the booking JSON in "data".
        assertEquals("true", next.getStringExtra("info"))
        assertTrue(next.getStringExtra("data")!!.contains("\"TGL_APPOINTMENT\":\"$date\""))
    }

    @Test
    fun aRowTapAfterThePageViewIsRebuiltOpensOneDetail() {
        signIn()
        val vp = show() as ViewPager
        val proses = (vp.adapter as VPAdapter).getItem(1)
        settle { rows(proses.requireView()).adapter!!.itemCount == 2 }
        // Detaching and attaching the page destroys and rebuilds its view; the rows must then load
        // again.
        proses.parentFragmentManager.beginTransaction().detach(proses).commitNow()
        proses.parentFragmentManager.beginTransaction().attach(proses).commitNow()
        settle { rows(proses.requireView()).adapter!!.itemCount == 2 }
        rows(proses.requireView()).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(DetailActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        // A single tap must start exactly one detail, so no second start is recorded.
        assertNull(shadowOf(host).nextStartedActivity)
    }

    @Test
    fun riwayatOpensTheHistory() {
        signIn()
        show()
        host.findViewById<View>(R.id.btnHistory).performClick()
        assertEquals(HistoryFinishActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }

    @Test
    fun aFailedLoadOffersRetry() {
        signIn()
        val token = session.token()!!
        // A different token makes the Proses load fail and show the session-expired message with a
        // retry button.
        session.token("eA==")
        val p = page(show(), 1)
        settle { p.findViewById<View>(R.id.linearKosong).visibility == View.VISIBLE }
        assertEquals("Sesi Anda telah berakhir, silakan login kembali", p.findViewById<TextView>(R.id.textMessage).text)
        assertEquals(View.VISIBLE, p.findViewById<View>(R.id.btnRefresh).visibility)

        session.token(token)
        // With the token restored, retrying fills the list with two rows and shows the list again.
        p.findViewById<View>(R.id.btnRefresh).performClick()
        settle { rows(p).adapter!!.itemCount == 2 }
        assertEquals(View.VISIBLE, rows(p).visibility)
    }

    @Test
    fun anEmptyListSaysSoWithoutRetry() {
        // This account has no bookings, so the page shows the empty message and hides retry.
        signIn("085700011122", "sandi456")
        val p = page(show(), 1)
        settle { p.findViewById<View>(R.id.linearKosong).visibility == View.VISIBLE }
        assertEquals("Data tidak ditemukan", p.findViewById<TextView>(R.id.textMessage).text)
        assertEquals(View.GONE, p.findViewById<View>(R.id.btnRefresh).visibility)
    }

    @Test
    fun anAppointmentPushOpensItsDetailOnce() {
        signIn()
        session.typeNotif("appointment")
        // The push stored in the session is acted on when the tab opens: the detail receives the
        // data verbatim.
        session.dataNotif("{\"ID_APPOINTMENT\":\"1\"}")
        show()
        val next = shadowOf(host).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, next.component!!.className)
        assertEquals("{\"ID_APPOINTMENT\":\"1\"}", next.getStringExtra("data"))
        assertEquals(session.KOSONG, session.typeNotif())
        // The type is reset to KOSONG, so only one detail is started.
        assertNull(shadowOf(host).nextStartedActivity)
    }

    @Test
    fun aCancellationPushOpensTheHistory() {
        signIn()
        // A cancellation push on the main screen opens the history rather than a detail.
        session.typeNotif("pembatalan")
        show()
        assertEquals(HistoryFinishActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }
}
