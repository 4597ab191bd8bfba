/*
 * Robolectric tests of the online consultation screen, run against the server the app talks to.
 * open() builds the activity and waits for its four doctors, and tapFirstDoctor() lays the list
 * out and taps row 0. The three tests check name search and the history button, the redirect to
 * history while an unpaid order exists, and the route from the doctor dialog into the payment
 * activity. Each test signs in before the screen is built, because the screen loads with whatever
 * session exists when it starts.
 */
package com.alnerex.sruweng.konsultasi

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView

import com.alnerex.sruweng.AppTest
import com.alnerex.sruweng.R
import com.alnerex.sruweng.data.remote.ApiClient
import com.alnerex.sruweng.view.activities.konsultasi_online.KonsultasiOnlineActivity
import com.alnerex.sruweng.view.activities.konsultasi_online.history.HistoryKonsultasiOnlineActivity
import com.alnerex.sruweng.view.activities.midtrans.MidtransActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

import java.time.Duration

class KonsultasiOnlineTest : AppTest() {

    private fun open(): Pair<KonsultasiOnlineActivity, RecyclerView> {
        val activity = Robolectric.buildActivity(KonsultasiOnlineActivity::class.java).setup().get()
        // Advancing the main looper clock by 1500 ms runs work that the activity posted with a
        // delay during startup, before the list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        val list = activity.findViewById<RecyclerView>(R.id.recyclerDokterZoom)
        // Waiting for exactly four rows means later taps on position 0 always find a filled list.
        waitUntil { list.adapter!!.itemCount == 4 }
        return activity to list
    }

    private fun tapFirstDoctor(list: RecyclerView) {
        // A RecyclerView creates view holders only after measure and layout. Without this line
        // findViewHolderForAdapterPosition(0) returns null and the !! throws.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
    }

    @Test
    fun listsTheDoctorsSearchesByNameAndOpensTheHistory() {
        signIn()
        val (activity, list) = open()
        activity.findViewById<EditText>(R.id.editSearchKonsultasi).setText("andi")
        // Typing filters the adapter, and with the server's doctors only one row matches this
        // text.
        waitUntil { list.adapter!!.itemCount == 1 }
        activity.findViewById<View>(R.id.btnOption).performClick()
        assertEquals(HistoryKonsultasiOnlineActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aPendingOrderOpensTheHistoryInsteadOfPayment() {
        signIn()
        val (activity, list) = open()
        tapFirstDoctor(list)
        // The tap starts an asynchronous check for open orders, so the toast exists only once that
        // call has returned.
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Anda masih memiliki transaksi KO-20261211-0001 yang belum dibayar", ShadowToast.getTextOfLatestToast())
        assertEquals(HistoryKonsultasiOnlineActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun withNoOpenOrderPayingHandsTheOrderToPaymentWhichStaysPending() {
        signIn()
        // blockingGet waits until transaction "1" is cancelled, so the tap below finds no open
        // order and shows the dialog instead of redirecting to history as in the previous test.
        GlobalContext.get().get<ApiClient>().batalTransaksi("1").blockingGet()
        val (activity, list) = open()
        tapFirstDoctor(list)
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnBayar).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(MidtransActivity::class.java.name, intent.component!!.className)
        // The extras are read in the order id, id_jadwal, biaya, and each is compared as a string.
        assertEquals(listOf("1", "201", "75000"), listOf("id", "id_jadwal", "biaya").map { intent.getStringExtra(it) })

        // The payment activity is started with the intent captured above. It is expected to toast
        // a pending status and finish at once.
        val payment = Robolectric.buildActivity(MidtransActivity::class.java, intent).setup().get()
        assertEquals("Status pembayaran: pending", ShadowToast.getTextOfLatestToast())
        assertTrue(payment.isFinishing)
    }
}
