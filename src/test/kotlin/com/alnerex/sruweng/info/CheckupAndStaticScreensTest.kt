/*
 * Opens several screens and checks what they show or start. It covers the checkup list after
 * signIn(), the social-media sheet's link and email intents, a chain of point screens each built
 * from the intent the previous one recorded, and the place search's request for a result. Started
 * activities are read from the starting activity's shadow instead of being launched.
 */
package com.alnerex.sruweng.info

import android.content.Intent
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.alnerex.sruweng.AppTest
import com.alnerex.sruweng.R
import com.alnerex.sruweng.view.activities.ListRSActivity
import com.alnerex.sruweng.view.activities.jadwal_checkup.JadwalCheckupActivity
import com.alnerex.sruweng.view.activities.point.AppointmentPointActivity
import com.alnerex.sruweng.view.activities.point.HistoryPointActivity
import com.alnerex.sruweng.view.activities.point.PenukaranPointActivity
import com.alnerex.sruweng.view.activities.point.RincianPointActivity
import com.alnerex.sruweng.view.activities.push_notif.PlaceActivity
import com.alnerex.sruweng.view.fragments.sosmed.SosmedFragment

import com.google.android.libraries.places.widget.AutocompleteActivity

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class CheckupAndStaticScreensTest : AppTest() {

    @Test
    fun checkupsOfTheSignedInAccount() {
        signIn()
        val a = Robolectric.buildActivity(JadwalCheckupActivity::class.java).setup().get()
        val list = a.findViewById<RecyclerView>(R.id.recJadwalcheck)
        // The count comes from the adapter, but the texts come from bound rows, so the second wait
        // covers the binding.
        settle { list.count == 3 }
        waitUntil { texts(list).isNotEmpty() }

        // texts() collects visible TextViews depth first, so this order follows the row layout.
        assertEquals(listOf("Budi Santoso", "Jam 08:30", "2026-12-21", "Poli Penyakit Dalam"), texts(list.row(0)))
        assertEquals("Siti Aminah", texts(list.row(1))[0])
    }

    @Test
    fun sosmedOpensTheHospitalLinksAndAnEmailChooser() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        SosmedFragment().show(host.supportFragmentManager, "sosmed")
        waitUntil { host.supportFragmentManager.findFragmentByTag("sosmed")?.view != null }
        val sheet = host.supportFragmentManager.findFragmentByTag("sosmed")!!.requireView()

        // Each view must start an ACTION_VIEW intent whose data contains the expected fragment.
        // nextStartedActivity removes the intent it returns, so each click is matched to its own
        // intent.
        for ((id, url) in listOf(R.id.ic_facebook to "facebook.com", R.id.ic_whatsapp to "whatsapp.com", R.id.txtWebsite to "rscontohsehat")) {
            sheet.findViewById<View>(id).performClick()
            val view = shadowOf(host).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, view.action)
            assertTrue(view.dataString!!.contains(url))
        }
        sheet.findViewById<View>(R.id.txtEmail).performClick()
        val chooser = shadowOf(host).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the mail intent in EXTRA_INTENT, so the recipient list is checked on
        // that inner intent.
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertArrayEquals(arrayOf("info@rscontohsehat.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
    }

    @Test
    fun pointAndHospitalListScreensOpen() {
        val history = Robolectric.buildActivity(HistoryPointActivity::class.java).setup().get()
        history.findViewById<View>(R.id.btnTukar).performClick()
        // Each screen is built from the intent its predecessor recorded, so the extras pass along
        // the chain exactly as the app set them.
        val exchange = Robolectric.buildActivity(PenukaranPointActivity::class.java, shadowOf(history).nextStartedActivity).setup().get()
        exchange.findViewById<View>(R.id.btnTukar).performClick()
        val detail = Robolectric.buildActivity(RincianPointActivity::class.java, shadowOf(exchange).nextStartedActivity).setup().get()
        detail.findViewById<View>(R.id.btnTukar).performClick()
        // The detail's button shows a dialog, and that dialog's close button must dismiss it.
        val done = ShadowDialog.getLatestDialog()
        done.findViewById<View>(R.id.btnTutup).performClick()
        assertFalse(done.isShowing)
        detail.findViewById<View>(R.id.btnBackklik).performClick()
        assertTrue(detail.isFinishing)

        val info = Robolectric.buildActivity(AppointmentPointActivity::class.java).setup().get()
        info.findViewById<View>(R.id.cardInfoPoint).performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // ListRSActivity only has to reach the resumed state without throwing.
        Robolectric.buildActivity(ListRSActivity::class.java).setup()
    }

    @Test
    fun placeSearchStartsTheAutocompleteForAResult() {
        val a = Robolectric.buildActivity(PlaceActivity::class.java).setup().get()
        a.findViewById<View>(R.id.btnTes).performClick()
        val started = shadowOf(a).nextStartedActivityForResult

        // The search must start AutocompleteActivity for a result with request code 1.
        assertEquals(1, started.requestCode)
        assertEquals(AutocompleteActivity::class.java.name, started.intent.component!!.className)
    }
}
