/*
 * Checks the online-consultation history after signIn(). It covers the two tabs, the consultation
 * statuses, and the detail screens for pending, paid and expired transactions. It also covers
 * cancelling a pending order and the medicine-purchase tab with its detail dialog. Detail screens
 * are built from the intent a row click records. One test edits the call status in the page's
 * CallZoomViewModel so that the same row opens a detail it otherwise would not.
 */
package com.alnerex.sruweng.konsultasi

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.alnerex.sruweng.AppTest
import com.alnerex.sruweng.R
import com.alnerex.sruweng.view.activities.konsultasi_online.history.DetailHistoryKonsultasiOnlineActivity
import com.alnerex.sruweng.view.activities.konsultasi_online.history.HistoryKonsultasiOnlineActivity
import com.alnerex.sruweng.view.activities.konsultasi_online.history.HistoryKonsultasiOnlineFragment
import com.alnerex.sruweng.view.view_model.CallZoomViewModel

import com.google.android.material.tabs.TabLayout

import okhttp3.OkHttpClient
import okhttp3.Request

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class HistoryKonsultasiTest : AppTest() {

    private fun history() = Robolectric.buildActivity(HistoryKonsultasiOnlineActivity::class.java).setup().get()

    private fun rows(activity: HistoryKonsultasiOnlineActivity, id: Int, count: Int): RecyclerView {
        val list = activity.findViewById<RecyclerView>(id)
        waitUntil { list.adapter?.itemCount == count }
        // Forcing a measure and a tall layout makes RecyclerView create view holders, without
        // which findViewHolderForAdapterPosition returns null.
        list.measure(0, 0); list.layout(0, 0, 1000, 3000)
        return list
    }

    private fun RecyclerView.text(position: Int, id: Int) = findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(id).text.toString()

    /** Taps a transaction of the history and returns the detail screen it starts. */
    private fun detail(position: Int, activity: HistoryKonsultasiOnlineActivity = history()): DetailHistoryKonsultasiOnlineActivity {
        // Defaults to a new history screen, so a call without an activity does not see view-model
        // edits made on another one.
        rows(activity, R.id.recyclerHistoryKonsultasi, 3).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        val intent: Intent = shadowOf(activity).nextStartedActivity
        return Robolectric.buildActivity(DetailHistoryKonsultasiOnlineActivity::class.java, intent).setup().get()
    }

    private fun DetailHistoryKonsultasiOnlineActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun showsBothTabsAndTheConsultationsWithTheirStatus() {
        signIn()
        val activity = history()
        val tabs = activity.findViewById<TabLayout>(R.id.tabRiwayatKonsultasiOnline)
        assertEquals(listOf("Konsultasi Online", "Pembelian Obat"), (0..1).map { tabs.getTabAt(it)!!.text.toString() })
        val list = rows(activity, R.id.recyclerHistoryKonsultasi, 3)
        assertEquals(listOf("Ditunda", "Selesai", "Kadaluarsa"), (0..2).map { list.text(it, R.id.textItemStatus) })
        assertEquals("dr. Andi Wijaya, Sp.PD", list.text(0, R.id.textNamaDokter))
    }

    @Test
    fun aPendingTransactionShowsItsVirtualAccountCopiesItAndCanBeCancelled() {
        signIn()
        val screen = detail(0)
        assertEquals(listOf("ditunda", "Order ID KO-20261211-0001", "Rp 75.000", "bca"),
            listOf(R.id.textStatus, R.id.textOrderId, R.id.textNominal, R.id.textNamaBank).map { screen.text(it) })
        // Tapping the virtual-account number copies it to the system clipboard.
        screen.findViewById<View>(R.id.textVa).performClick()
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("12345678901234", clipboard.primaryClip!!.getItemAt(0).text.toString())

        screen.findViewById<View>(R.id.btnBatal).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Transaksi KO-20261211-0001 berhasil dibatalkan" }
        // The backend is asked directly, and after cancelling it must report no remaining order
        // for user 1.
        val reply = OkHttpClient().newCall(Request.Builder().url(backend.url + "konsultasi-old/konsultasiOnline/cek_order?id_pengguna=1").build())
            .execute().body!!.string()
        assertTrue(reply, reply.contains("Tidak ada order"))
    }

    @Test
    fun aSettledConsultationOpensOnlyWhileItsCallIsOpenABillerPaymentShowsCodeAndKeyAndAStorePaymentItsCode() {
        signIn()
        val activity = history()
        rows(activity, R.id.recyclerHistoryKonsultasi, 3).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // While the call is not open, tapping the settled row starts nothing.
        assertNull(shadowOf(activity).nextStartedActivity)
        // The same consultation while its call is active.
        val page = activity.supportFragmentManager.fragments.first { it is HistoryKonsultasiOnlineFragment }
        // Every item is copied with CALLSTATUS "1" and the new list is set back on the LiveData.
        // value!! relies on the list having loaded, which rows() waited for. Using the page as
        // owner reaches the view model scoped to that fragment.
        ViewModelProvider(page).get(CallZoomViewModel::class.java).dataHistoryAll.apply { value = value!!.map { it.copy(CALLSTATUS = "1") }.toMutableList() }
        // Passing the same activity keeps the edited call status in play for this click.
        val biller = detail(1, activity)
        assertEquals(View.VISIBLE, biller.findViewById<View>(R.id.cardBiller).visibility)
        assertEquals(listOf("Sudah Bayar", "BILLER CODE : 70012", "BILL KEY : 887766554433"),
            listOf(R.id.textStatus, R.id.textBillerCode, R.id.textBillerKey).map { biller.text(it) })
        // A paid transaction offers no cancel button.
        assertEquals(View.GONE, biller.findViewById<View>(R.id.btnBatal).visibility)
        // The expired store payment opens from a new screen without any edit.
        val store = detail(2)
        assertEquals(listOf("Kadaluarsa", "IDM4455667788", "indomaret"),
            listOf(R.id.textStatus, R.id.textVa, R.id.textNamaBank).map { store.text(it) })
    }

    @Test
    fun listsTheMedicinePurchasesAndShowsAPurchaseInDetail() {
        signIn()
        val activity = history()
        // Switches to the second tab, the medicine purchases, before its list is awaited.
        activity.findViewById<ViewPager>(R.id.vpRiwayatKonsultasiOnline).currentItem = 1
        val list = rows(activity, R.id.recyclerHistoryPengantaranObat, 2)
        assertEquals(listOf("Menunggu Pembayaran", "Selesai"), (0..1).map { list.text(it, R.id.textItemStatus) })
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // The dialog can appear before its data, so the order number is awaited before the other
        // fields are read.
        waitUntil { dialog.findViewById<TextView>(R.id.textNoOrder).text == "OB-20261210-0002" }
        // The total appears as a plain number, without the "Rp" formatting of the consultation
        // amount.
        assertEquals(listOf("140000", "ALF0099887766", "alfamart"),
            listOf(R.id.textTotalBiaya, R.id.textNomorVA, R.id.textNamaBank).map { dialog.findViewById<TextView>(it).text.toString() })
    }
}
