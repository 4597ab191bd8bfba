/*
 * Robolectric tests of the medicine delivery flow that begins with a push offer. @Before stores an
 * offer as JSON in the session and sets the notification type. The popup activity reads that
 * offer, the maps activity takes an address with its coordinates, and a fragment tagged "biaya"
 * shows the bill. delivery() reads sale 2's stored delivery straight from the server over HTTP,
 * which lets each test check what the app saved.
 */
package com.alnerex.sruweng.konsultasi

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment

import com.alnerex.sruweng.AppTest
import com.alnerex.sruweng.R
import com.alnerex.sruweng.model.Content
import com.alnerex.sruweng.model.PushNotifObat
import com.alnerex.sruweng.view.activities.midtrans.MidtransObatActivity
import com.alnerex.sruweng.view.activities.push_notif.MapsPushNotifObatActivity
import com.alnerex.sruweng.view.activities.push_notif.PopupPushNotifObatActivity

import com.google.gson.Gson

import okhttp3.OkHttpClient
import okhttp3.Request

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class PengantaranObatTest : AppTest() {

    /** The offer as the push handler leaves it: medicine of sale 2 for Rp 120.000. */
    @Before
    fun offer() {
        // The Content arguments are cost, doctor label and sale id. The cost 120000 shows up later
        // on the bill as "Rp 120.000".
        session.pushNotif(Gson().toJson(PushNotifObat("Pengantaran Obat", "Obat Anda siap diantar", "pengantaran_obat",
            Content("120000", "dr. Yuni Kartika, Sp.OG - Kandungan", "2"))))
        // The popup test expects accepting the offer to reset this type to session.KOSONG.
        session.typeNotif("obat")
    }

    /**
     * The call is synchronous and returns the delivery with id_pengantaran=2 as raw JSON text.
     * body!! throws if the response has no body.
     */
    private fun delivery() = OkHttpClient().newCall(Request.Builder()
        .url(backend.url + "konsultasi-old/KonsultasiOnline/detail_pengantaran_obat?id_pengantaran=2").build()).execute().body!!.string()

    /** Enters an address and its coordinates and sends them, as the user does. */
    private fun address(lat: String, long: String): MapsPushNotifObatActivity {
        // Signing in before the activity is built means the activity starts with a session.
        signIn()
        val activity = Robolectric.buildActivity(MapsPushNotifObatActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.editAlamat).setText("Jl. Pemuda 5, Kebumen")
        activity.findViewById<EditText>(R.id.editLat).setText(lat)
        activity.findViewById<EditText>(R.id.editLong).setText(long)
        activity.findViewById<View>(R.id.btnKirim).performClick()
        return activity
    }

    private fun bill(activity: MapsPushNotifObatActivity): View {
        // The bill fragment is added asynchronously after sending, and its view is created later
        // still. The helper therefore waits for the view, not only the fragment.
        waitUntil { activity.supportFragmentManager.findFragmentByTag("biaya")?.view != null }
        return activity.supportFragmentManager.findFragmentByTag("biaya")!!.view!!
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun theOfferShowsInThePopupAndAcceptingOpensTheAddressScreen() {
        // The popup is built without an intent, so its title can only come from the offer saved in
        // @Before.
        val popup = Robolectric.buildActivity(PopupPushNotifObatActivity::class.java).setup().get()
        assertEquals("Pengantaran Obat", popup.findViewById<TextView>(R.id.textPushTitle).text.toString())
        popup.findViewById<View>(R.id.btnPushTerima).performClick()
        assertEquals(MapsPushNotifObatActivity::class.java.name, shadowOf(popup).nextStartedActivity.component!!.className)
        assertEquals(session.KOSONG, session.typeNotif())

        // A second, fresh popup is used to check that refusing finishes the activity.
        val refused = Robolectric.buildActivity(PopupPushNotifObatActivity::class.java).setup().get()
        refused.findViewById<View>(R.id.btnPushTolak).performClick()
        assertTrue(refused.isFinishing)
    }

    @Test
    fun theAddressIsPricedSavedOnTheSaleAndBilled() {
        val view = bill(address("-7.6705", "109.6517"))
        // Worked numbers: a medicine cost of 120000 plus a fee of 15000 for this address gives a
        // total of 135000. Each amount is written with a dot as the thousands separator.
        assertEquals(listOf("Jl. Pemuda 5, Kebumen", "dr. Yuni Kartika, Sp.OG - Kandungan", "Rp 120.000", "Rp 15.000", "Rp 135.000"),
            listOf(R.id.textAlamatPengantaran, R.id.textNamaDokter, R.id.textBiayaObat, R.id.textBiayaPengantaran, R.id.textTotalBayar)
                .map { view.text(it) })
        // The session keeps the fee as a plain string with no formatting.
        assertEquals("15000", session.biayaPengantaran())
        val stored = delivery()
        // The stored body is passed as the assertion message, so a failure shows what the server
        // holds.
        assertTrue(stored, stored.contains("\"ALAMAT_TUJUAN\":\"Jl. Pemuda 5, Kebumen\"") && stored.contains("\"BIAYA_PENGANTARAN\":\"15000\""))
    }

    @Test
    fun anOfferWithoutItsCostIsBilledAtTheDeliveryFee() {
        session.pushNotif(Gson().toJson(PushNotifObat("Pengantaran Obat", "Obat Anda siap diantar", "pengantaran_obat",
            Content(null, "dr. Yuni Kartika, Sp.OG - Kandungan", "2"))))
        val view = bill(address("-7.6705", "109.6517"))
        // A null cost is shown as "Rp 0", so the total is the fee alone: 0 + 15000 = 15000.
        assertEquals(listOf("Rp 0", "Rp 15.000"), listOf(R.id.textBiayaObat, R.id.textTotalBayar).map { view.text(it) })
    }

    @Test
    fun anAddressBeyondTheDeliveryRangeIsRefusedAndNothingIsSaved() {
        // These coordinates lie far from the pair used in the billed tests, which is the case the
        // app refuses with a toast.
        val activity = address("-6.2", "106.8")
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Jarak pengantaran lebih dari 40 km", ShadowToast.getTextOfLatestToast())
        assertNull(activity.supportFragmentManager.findFragmentByTag("biaya"))
        // The stored fee keeps the server's earlier value of 20000, which shows the refused
        // address wrote nothing.
        assertTrue(delivery().contains("\"BIAYA_PENGANTARAN\":\"20000\""))
    }

    @Test
    fun payingTheDeliveryBillHandsItToPaymentWhichStaysPending() {
        val activity = address("-7.6705", "109.6517")
        bill(activity).findViewById<View>(R.id.btnBayar).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(MidtransObatActivity::class.java.name, intent.component!!.className)
        // The payment activity is started with the captured intent and is expected to toast a
        // pending status and finish.
        val payment = Robolectric.buildActivity(MidtransObatActivity::class.java, intent).setup().get()
        assertEquals("Status pembayaran: pending", ShadowToast.getTextOfLatestToast())
        assertTrue(payment.isFinishing)
    }
}
