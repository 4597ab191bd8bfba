/*
 * Checks the facility screens: the inpatient list and the detail it opens, a facility notification
 * stored in the session that opens its detail as the list starts, and a category card that opens a
 * detail holding only a title. The detail is always built from the intent the previous activity
 * recorded. Its body is read from the WebView shadow's last loaded data.
 */
package com.alnerex.sruweng.info

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alnerex.sruweng.AppTest
import com.alnerex.sruweng.R
import com.alnerex.sruweng.view.activities.DetailFasilitasActivity
import com.alnerex.sruweng.view.activities.FasilitasActivity
import com.alnerex.sruweng.view.activities.rawat_inap.RawatInapActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class FacilitiesTest : AppTest() {

    private fun detail(intent: Intent) = Robolectric.buildActivity(DetailFasilitasActivity::class.java, intent).setup().get()

    private fun DetailFasilitasActivity.title() = findViewById<TextView>(R.id.titleInformation).text.toString()

    private fun DetailFasilitasActivity.body() = shadowOf(findViewById<WebView>(R.id.contentInformation)).lastLoadData.data

    @Test
    fun facilitiesListAndOneOpensWithItsPhotoNameAndText() {
        val a = Robolectric.buildActivity(RawatInapActivity::class.java).setup().get()
        val list = a.findViewById<RecyclerView>(R.id.recyclerRawat)
        settle { list.count == 5 }
        assertTrue(texts(list).contains("Kamar VIP"))

        list.row(0).performClick()
        val intent = shadowOf(a).nextStartedActivity
        // The intent carries the facility's photo file name in the "foto" extra.
        assertEquals("fasilitas-1.png", intent.getStringExtra("foto"))
        val d = detail(intent)
        assertEquals("Kamar VIP", d.title())
        // A facility has no date, so the detail hides that field.
        assertEquals(View.GONE, d.findViewById<View>(R.id.dateInformation).visibility)
        assertTrue(d.body().contains("<b>AC</b>"))
    }

    @Test
    fun aFasilitasPushOpensThePushedFacilityOnce() {
        // Stored before the screen is built so its startup finds them; it must open the detail at
        // once and reset the type to KOSONG, so it opens only once.
        session.typeNotif("fasilitas")
        session.dataNotif("""{"ID":"5","NAMA_FASILITAS":"ICU","KETERANGAN":"<p>Ruang intensif</p>","FOTO":"fasilitas-2.png"}""")
        val a = Robolectric.buildActivity(RawatInapActivity::class.java).setup().get()

        assertEquals("ICU", detail(shadowOf(a).nextStartedActivity).title())
        assertEquals(session.KOSONG, session.typeNotif())
    }

    @Test
    fun aCategoryCardOpensTheDetailWithItsName() {
        val a = Robolectric.buildActivity(FasilitasActivity::class.java).setup().get()
        a.findViewById<View>(R.id.cardPri).performClick()
        val d = detail(shadowOf(a).nextStartedActivity)

        assertEquals("Rawat Inap", d.title())
        // A category card passes no body text, so the WebView loads empty data.
        assertEquals("", d.body())
    }
}
