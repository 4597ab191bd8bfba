/*
 * Checks what the app's messaging service does with incoming pushes by feeding it a RemoteMessage
 * and then reading the session, the shadowed notification and alarm managers, or the latest toast.
 * The pair-based push overload wraps key/value data in a message with a fixed sender. The Bundle
 * form is used for a message built from notification keys. Both overloads go through the same
 * path: a newly created service, a worker thread, and then an idle main looper, so that anything
 * the service posts is visible before the asserts run.
 */
package com.alnerex.sruweng.main

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.os.Looper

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

import kotlin.concurrent.thread

/** Pushes delivered to the app's messaging service as the host's Firebase would. */
class PushMessageTest : AppTest() {

    /**
     * Robolectric's application, used here only to reach the notification and alarm system
     * services.
     */
    private val app = RuntimeEnvironment.getApplication()

    /** Hands the message to the service on a worker thread, as the host's Firebase does, then lets the main looper run. */
    private fun push(message: RemoteMessage) {
        // create() runs the service's onCreate before any message is delivered, so each push gets
        // a fully created service of its own.
        val service = Robolectric.buildService(FirebaseMessagingServiceApps::class.java).create().get()
        var failure: Throwable? = null
        // An exception thrown on the worker thread would not reach the test thread on its own, so
        // it is captured here and join() waits for the thread to end.
        thread { try { service.onMessageReceived(message) } catch (e: Throwable) { failure = e } }.join()
        // Rethrowing makes a crash inside onMessageReceived fail the test instead of being lost
        // with the thread.
        failure?.let { throw it }
        // Runs whatever the service posted to the main thread, such as toasts or notifications, so
        // the checks below can see it.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun push(vararg data: Pair<String, String>) =
        push(RemoteMessage.Builder("sruweng@fcm.googleapis.com").setData(mapOf(*data)).build())

    /**
     * Lists every notification posted so far through the shadowed NotificationManager, in the
     * order they were posted.
     */
    private fun notifications() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    @Test
    fun aPushIsStoredForTheMainScreenAndNotified() {
        // A push with a type and a content body: the session should keep both verbatim and one
        // notification should be posted.
        push("title" to "Informasi", "message" to "Artikel baru", "tipe" to "news", "content" to "{\"ID\":\"13\"}")
        assertEquals("news", session.typeNotif())
        assertEquals("{\"ID\":\"13\"}", session.dataNotif())
        val notification = notifications().single()
        assertEquals("Artikel baru", notification.extras.getString(Notification.EXTRA_TEXT))
        // The notification's tap intent must target the main screen activity.
        assertEquals(MbiActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
    }

    @Test
    fun aMedicineDeliveryPushLeavesTheOfferAndOpensIt() {
        // This delivery type is stored under a different session type, "obat", and the whole offer
        // JSON goes into pushNotif.
        push("title" to "Pengantaran Obat", "message" to "Obat Anda siap diantar", "tipe" to "pengantaran_obat",
            "content" to "{\"BIAYA\":\"120000\",\"DOKTERPOLI\":\"dr. Yuni Kartika\",\"ID_PENJUALAN\":\"2\"}")
        assertEquals("obat", session.typeNotif())
        assertTrue(session.pushNotif()!!.contains("\"BIAYA\":\"120000\""))
        // The !! makes the test fail if the service scheduled no alarm. The alarm's PendingIntent
        // must launch the popup activity for the offer.
        val alarm = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).nextScheduledAlarm!!
        assertEquals(PopupPushNotifObatActivity::class.java.name, shadowOf(alarm.operation).savedIntent.component!!.className)
    }

    @Test
    fun aPushWithoutItsContentIsNotStored() {
        // There is no "content" key here: a toast reports the missing data and the session type
        // stays KOSONG, yet a notification is still posted.
        push("title" to "Jadwal", "message" to "Jadwal checkup", "tipe" to "jadwal_checkup")
        assertEquals("Data tidak tersedia", ShadowToast.getTextOfLatestToast())
        assertEquals(session.KOSONG, session.typeNotif())
        assertEquals(1, notifications().size)
    }

    @Test
    fun aNotificationWithATitleAndNoBodyIsShown() {
        // A message that carries only notification keys, with a title and no body or data pairs.
        push(RemoteMessage(Bundle().apply { putString("gcm.n.e", "1"); putString("gcm.n.title", "Pengumuman") }))
        // single() fails if no notification, or more than one, was posted.
        assertEquals("Pengumuman", notifications().single().extras.getString(Notification.EXTRA_TITLE))
    }
}
