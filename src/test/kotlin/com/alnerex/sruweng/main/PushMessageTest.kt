package com.alnerex.sruweng.main

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context

import com.alnerex.sruweng.AppTest
import com.alnerex.sruweng.firebase.FirebaseMessagingServiceApps
import com.alnerex.sruweng.view.activities.mbi.MbiActivity
import com.alnerex.sruweng.view.activities.push_notif.PopupPushNotifObatActivity

import com.google.firebase.messaging.RemoteMessage

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Pushes delivered to the app's messaging service as the host's Firebase would. */
class PushMessageTest : AppTest() {

    private val app = RuntimeEnvironment.getApplication()

    private fun push(vararg data: Pair<String, String>) =
        Robolectric.buildService(FirebaseMessagingServiceApps::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("sruweng@fcm.googleapis.com").setData(mapOf(*data)).build())

    @Test
    fun aPushIsStoredForTheMainScreenAndNotified() {
        push("title" to "Informasi", "message" to "Artikel baru", "tipe" to "news", "content" to "{\"ID\":\"13\"}")
        assertEquals("news", session.typeNotif())
        assertEquals("{\"ID\":\"13\"}", session.dataNotif())
        val notification = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        assertEquals("Artikel baru", notification.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(MbiActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
    }

    @Test
    fun aMedicineDeliveryPushLeavesTheOfferAndOpensIt() {
        push("title" to "Pengantaran Obat", "message" to "Obat Anda siap diantar", "tipe" to "pengantaran_obat",
            "content" to "{\"BIAYA\":\"120000\",\"DOKTERPOLI\":\"dr. Yuni Kartika\",\"ID_PENJUALAN\":\"2\"}")
        assertEquals("obat", session.typeNotif())
        assertTrue(session.pushNotif()!!.contains("\"BIAYA\":\"120000\""))
        val alarm = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).nextScheduledAlarm!!
        assertEquals(PopupPushNotifObatActivity::class.java.name, shadowOf(alarm.operation).savedIntent.component!!.className)
    }

    @Test
    fun aPushWithoutItsContentIsNotStored() {
        push("title" to "Jadwal", "message" to "Jadwal checkup", "tipe" to "jadwal_checkup")
        assertEquals("Data tidak tersedia", ShadowToast.getTextOfLatestToast())
        assertEquals(session.KOSONG, session.typeNotif())
    }
}
