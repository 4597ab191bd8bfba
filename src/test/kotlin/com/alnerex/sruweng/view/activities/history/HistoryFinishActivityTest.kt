/*
 * Checks the finished-visit history screen: its paging, a row opening a read-only detail, the
 * empty state with retry after a failed load, and a cancellation push stored in the session being
 * forwarded to the detail screen when the history opens. Tests sign in first and wait with settle
 * for the asynchronous list loads.
 */
package com.alnerex.sruweng.view.activities.history

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alnerex.sruweng.AppTest
import com.alnerex.sruweng.R
import com.alnerex.sruweng.info.count
import com.alnerex.sruweng.view.activities.DetailActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class HistoryFinishActivityTest : AppTest() {

    private fun open() = Robolectric.buildActivity(HistoryFinishActivity::class.java).setup().get()

    /**
     * Measures and lays out the list on every call so that holders exist for the rows loaded so
     * far; findViewHolderForAdapterPosition depends on it.
     */
    private fun rows(a: HistoryFinishActivity) = a.findViewById<RecyclerView>(R.id.recyclerHistoryS).also { it.measure(0, 0); it.layout(0, 0, 1000, 4000) }

    @Test
    fun pagesThroughFinishedAndCancelledVisits() {
        signIn()
        val a = open()
        val list = a.findViewById<RecyclerView>(R.id.recyclerHistoryS)
        // The first page holds 10 rows.
        settle { list.count == 10 }
        // Scrolling to the end loads the next page, giving the 11 rows read below: 3 cancelled and
        // 8 finished.
        list.scrollToEndTwice(11)
        val status = (0 until 11).map { rows(a).findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.textStatuslOrder).text }
        assertEquals(3, status.count { it == "Batal" })
        assertEquals(8, status.count { it == "Selesai" })
    }

    @Test
    fun aRowOpensItsDetailReadOnly() {
        signIn()
        val a = open()
        settle { rows(a).adapter!!.itemCount == 10 }
        rows(a).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val next = shadowOf(a).nextStartedActivity
        // Rows from the history open the detail with "info" set to "false".
        assertEquals("false", next.getStringExtra("info"))

        val detail = Robolectric.buildActivity(DetailActivity::class.java, next).setup().get()
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.cardStatusAntrian).visibility)
        assertEquals("Batal", detail.findViewById<TextView>(R.id.textStatusAntrian).text)
        detail.findViewById<View>(R.id.btnBatalKunjungan).performClick()
        // In read-only mode the cancel button shows no dialog.
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun aFailedLoadOffersRetry() {
        signIn()
        val token = session.token()!!
        // A different token makes the load fail, so the empty view shows the session-expired
        // message.
        session.token("eA==")
        val a = open()
        settle { a.findViewById<View>(R.id.itemKosong).visibility == View.VISIBLE }
        assertEquals("Sesi Anda telah berakhir, silakan login kembali", a.findViewById<TextView>(R.id.textMessage).text)

        session.token(token)
        // With the token restored, the retry button reloads the first page of 10 rows.
        a.findViewById<View>(R.id.btnRefresh).performClick()
        settle { rows(a).adapter!!.itemCount == 10 }
    }

    @Test
    fun aCancellationPushOpensItsDetailReadOnlyOnce() {
        signIn()
        session.typeNotif("pembatalan")
        // The push data is stored before the screen opens; it must reach the detail verbatim.
        session.dataNotif("{\"ID_APPOINTMENT\":\"7\",\"FLAG_BATAL\":\"Y\"}")
        val next = shadowOf(open()).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, next.component!!.className)
        assertEquals("{\"ID_APPOINTMENT\":\"7\",\"FLAG_BATAL\":\"Y\"}", next.getStringExtra("data"))
        assertEquals("false", next.getStringExtra("info"))
        // The push type is reset to KOSONG, so the forward happens only once.
        assertEquals(session.KOSONG, session.typeNotif())
    }
}
