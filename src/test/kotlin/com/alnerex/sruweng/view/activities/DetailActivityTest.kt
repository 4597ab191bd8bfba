/*
 * Follows one open booking from its detail screen, through cancellation, into the finished
 * history. The booking is made with bookMonday and then read back through the app's ApiClient. Its
 * JSON is passed as "data" with "info" set to "true", which is the mode whose cancel button asks
 * for confirmation. After confirming, the detail screen finishes and starts the history screen,
 * which must list the booking first as cancelled, while the open list no longer holds it.
 */
package com.alnerex.sruweng.view.activities

import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.pedant.SweetAlert.SweetAlertDialog

import com.alnerex.sruweng.AppTest
import com.alnerex.sruweng.R
import com.alnerex.sruweng.data.remote.ApiClient
import com.alnerex.sruweng.view.activities.history.HistoryFinishActivity
import com.alnerex.sruweng.view.fragments.order_proccess.bookMonday
import com.google.gson.Gson

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class DetailActivityTest : AppTest() {

    @Test
    fun cancellingAfterConfirmationMovesTheBookingToTheHistoryAsBatal() {
        signIn()
        // Returns the booked date in ISO form, which the detail screen is expected to show.
        val date = bookMonday()
        // blockingFirst waits for the first response; the newest booking of user 1 is the last
        // entry in the list.
        val item = GlobalContext.get().get<ApiClient>().historyDaftar("1").blockingFirst().body()!!.data!!.last()
        val intent = Intent().putExtra("data", Gson().toJson(item)).putExtra("info", "true")
        val detail = Robolectric.buildActivity(DetailActivity::class.java, intent).setup().get()
        val shown = listOf(R.id.textNamaPengguna, R.id.textNamaPoli, R.id.textTglKunj, R.id.textNoAntrian, R.id.textJadwalDokter, R.id.textNamaDokter)
            .map { detail.findViewById<TextView>(it).text.toString() }
        assertEquals(listOf("Budi Santoso", "Poli Penyakit Dalam", date, "1", "08:00 - 12:00", "dr. Andi Wijaya, Sp.PD"), shown)
        // In this mode the status card stays hidden.
        assertEquals(View.GONE, detail.findViewById<View>(R.id.cardStatusAntrian).visibility)

        detail.findViewById<View>(R.id.btnBatalKunjungan).performClick()
        val confirm = ShadowDialog.getLatestDialog() as SweetAlertDialog
        assertEquals("Anda yakin ingin membatalkan kunjungan?", confirm.contentText)
        // The confirm button's id comes from the SweetAlert library's own resources.
        confirm.findViewById<View>(cn.pedant.SweetAlert.R.id.confirm_button).performClick()
        waitUntil { detail.isFinishing }
        assertEquals("Pendaftaran ${item.NOAPPOINTMENT} berhasil dibatalkan", ShadowToast.getTextOfLatestToast())

        // Robolectric does not launch the started activity, so the history screen is built from
        // the intent that the detail screen started.
        val history = Robolectric.buildActivity(HistoryFinishActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        val rows = history.findViewById<RecyclerView>(R.id.recyclerHistoryS)
        settle { rows.adapter!!.itemCount > 0 }
        // Without a measure and layout the list has no bound rows, and
        // findViewHolderForAdapterPosition would return null.
        rows.measure(0, 0); rows.layout(0, 0, 1000, 4000)
        val first = rows.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(item.NOAPPOINTMENT, first.findViewById<TextView>(R.id.textIdOrder).text)
        assertEquals("Batal", first.findViewById<TextView>(R.id.textStatuslOrder).text)
        // The cancelled booking must also be gone from the open bookings of user 1.
        assertTrue(GlobalContext.get().get<ApiClient>().historyDaftar("1").blockingFirst().body()!!.data!!.none { it.NOAPPOINTMENT == item.NOAPPOINTMENT })
    }
}
