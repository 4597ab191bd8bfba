/*
 * Receives Firebase Cloud Messaging messages and shows each one as a high-priority system
 * notification that opens MbiActivity. A data payload goes through handleData, and a
 * notification-only payload goes through handleNotification. Both end in showNotif, which routes
 * on the "tipe" key. That step stores the type and the raw "content" string in SessionPref. For
 * "pengantaran_obat" it also saves a serialized PushNotifObat and schedules
 * PopupPushNotifObatActivity through AlarmManager. The instance counter notifID is shared by the
 * pending-intent request codes and the notification ids, and it advances with every notification.
 */
package com.alnerex.sruweng.firebase

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import androidx.core.app.NotificationCompat
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.alnerex.sruweng.R
import com.alnerex.sruweng.data.local.SessionPref
import com.alnerex.sruweng.model.Content
import com.alnerex.sruweng.model.PushNotifObat
import com.alnerex.sruweng.view.activities.mbi.MbiActivity
import com.alnerex.sruweng.view.activities.push_notif.PopupPushNotifObatActivity
import java.util.Calendar
import java.util.HashMap

class FirebaseMessagingServiceApps : FirebaseMessagingService() {
    private val TAG = "MyFirebaseMsgingService"
    private val TITLE = "title"
    private val MESSAGE = "message"
    private val IMAGE = "image"
    private val ACTION = "action"
    private val DATA = "data"
    private val ACTION_DESTINATION = "action_destination"
    /**
     * Worked example: on Android O or later, the first notification uses request code 200. notify
     * then receives ++notifID, which is 202, and that leaves notifID at 202. Before O, the request
     * code is 200 and the notification id is 201, which also leaves 202.
     */
    private var notifID = 200
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        Log.d("autolog", "Message data payload: " + remoteMessage.data)
        // A data payload takes priority, so when a message carries both a data and a notification
        // payload, only the data path builds a notification.
        if (remoteMessage.data.isNotEmpty()) {
            Log.d("autolog", "Message data payload: " + remoteMessage.data)
            handleData(remoteMessage.data)
        } else if (remoteMessage.notification != null) {
            // A notification without a body is logged as "null".
            Log.d("autolog", "Message Notification Body: " + remoteMessage.notification!!.body)
            handleNotification(remoteMessage.notification!!)
        }

        // This runs after either branch, so the notification body is logged again whenever a
        // notification payload is present.
        if (remoteMessage.notification != null) {
            Log.d("autolog", "Message Notification Body: " + remoteMessage.notification!!.body)
        }
    }


    /**
     * Schedules MbiActivity to open one millisecond from now with the title and "jenis" value as
     * extras.
     */
    private fun setAlarm(title: String?, data: Map<String, String>) {
        // Set the alarm here.
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.MILLISECOND, 1)
        val alarmIntent = Intent(this, MbiActivity::class.java)
        alarmIntent.putExtra("name", title)
        alarmIntent.putExtra("jenis", data["jenis"])
        // The request code 12345 is fixed, so FLAG_CANCEL_CURRENT cancels any earlier matching
        // pending intent. Only the latest title and "jenis" extras are delivered.
        val contentIntent = PendingIntent.getActivity(
                this, 12345, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT)
        val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // The Kotlin index-set operator calls AlarmManager.set(type, triggerAtMillis, operation).
        // RTC_WAKEUP compares against wall-clock time and wakes the device when the alarm fires.
        alarmManager[AlarmManager.RTC_WAKEUP, calendar.timeInMillis] = contentIntent
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Log.i("autolog", "s: $token" );
        // The token is read a second time through FirebaseInstanceId and logged next to the one
        // the callback received.
        val currentToken: String? = FirebaseInstanceId.getInstance().getToken()
        Log.i("autolog", "CurrentToken: $currentToken" )
    }

    private fun handleNotification(remoteNotification: RemoteMessage.Notification) {
        val notificationBody = remoteNotification.body
        // The empty map leaves data["tipe"] null, so showNotif takes its else branch and writes
        // nothing to SessionPref. The notification itself is still shown.
        showNotif(remoteNotification.title, notificationBody, HashMap<String, String>())
    }

    private fun handleData(data: Map<String, String>) {

        val title = data[TITLE]
        val message = data[MESSAGE]
        val imageUrl = data[IMAGE]
        val action = data[ACTION]
        val destination = data[ACTION_DESTINATION]
        // The whole map is passed on so that showNotif can read "tipe" and "content" from the same
        // payload.
        showNotif(title, message, data)
    }


    // Messages arrive on a worker thread, so the toast for a missing content goes through the main
    // looper.
    private fun toastNoContent() {
        Handler(Looper.getMainLooper()).post { Toast.makeText(this, "Data tidak tersedia", Toast.LENGTH_LONG).show() }
    }

    private fun showNotif(title: String?, message: String?, data: Map<String, String>) {
        val appName = getString(R.string.app_name)

        val pref: SessionPref = SessionPref.instance(this)
        val intent = Intent(this, MbiActivity::class.java)
        // Every known tipe except "pengantaran_obat" needs a non-null "content"; when it is
        // missing, only a toast is shown. An unknown or missing tipe matches nothing. The
        // notification below is built in every case.
        when (data["tipe"]) {
            "jadwal_checkup" -> if (data["content"] != null) {
                Log.i("autolog", "data[content] : " + data["content"])
                pref.typeNotif("jadwal_checkup")
                pref.dataNotif(data["content"] ?: "")
            } else toastNoContent()
            "pengantaran_obat" -> {
                // The stored type is "obat", not the incoming tipe string "pengantaran_obat".
                pref.typeNotif("obat")
                pref.dataNotif(data["content"] ?: "")
                // Gson returns null for a null JSON string, so a missing "content" reaches
                // PushNotifObat as a null Content rather than failing in Gson.
                val pushNotifObat = PushNotifObat(data["title"], data["message"],data["tipe"], Gson().fromJson<Content>(data["content"], Content::class.java))
                SessionPref.instance(applicationContext).pushNotif(Gson().toJson(pushNotifObat))
                // Opens the delivery popup almost immediately through an alarm
                val setAlarm = Calendar.getInstance()
                setAlarm.add(Calendar.MILLISECOND, 1)
                val setAlarmIntent = Intent(this, PopupPushNotifObatActivity::class.java)
                val setAlarmPendingIntent = PendingIntent.getActivity(
                        this, 12345, setAlarmIntent, PendingIntent.FLAG_CANCEL_CURRENT)
                val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
                alarmManager[AlarmManager.RTC_WAKEUP, setAlarm.timeInMillis] = setAlarmPendingIntent


            }
            "fasilitas" -> if (data["content"] != null) {
                Log.i("autolog", "data[content] : " + data["content"])
                pref.typeNotif("fasilitas")
                pref.dataNotif(data["content"] ?: "")
            } else toastNoContent()
            "antrian_konsultasi_online" -> if (data["content"] != null) {
                Log.i("autolog", "data[content] : " + data["content"])
                pref.typeNotif("antrian_konsultasi_online")
                pref.dataNotif(data["content"] ?: "")
            } else toastNoContent()
            "appointment" -> if (data["content"] != null) {
                Log.i("autolog", "data[content] : " + data["content"])
                pref.typeNotif("appointment")
                pref.dataNotif(data["content"] ?: "")
            } else toastNoContent()
            "news" -> if (data["content"] != null) {
                Log.i("autolog", "data[content] : " + data["content"])
                pref.typeNotif("news")
                pref.dataNotif(data["content"] ?: "")
            } else toastNoContent()
            "pembatalan" -> if (data["content"] != null) {
                Log.i("autolog", "data[content] : " + data["content"])
                pref.typeNotif("pembatalan")
                pref.dataNotif(data["content"] ?: "")
            } else toastNoContent()
            else -> {

            }
        }
        // The message, not the title, is carried under the "name" extra, which is the same key
        // setAlarm uses for its title.
        intent.putExtra("name", message)
        // NEW_TASK is needed to start an activity from a service context. CLEAR_TASK removes the
        // app's existing task, so MbiActivity becomes its new root.
        intent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Each notification gets its own request code, so FLAG_UPDATE_CURRENT never overwrites the
        // extras of an earlier notification's pending intent.
        val pendingIntent = PendingIntent.getActivity(
                this, notifID++,
                intent, PendingIntent.FLAG_UPDATE_CURRENT
        )
        val mBuilder = NotificationCompat.Builder(applicationContext, "com.alnerex.sruweng")
                .setSmallIcon(R.drawable.logo_pku)
                .setContentTitle(title)
                .setContentText(message)
                .setCategory(NotificationCompat.CATEGORY_ALARM)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setStyle(
                        NotificationCompat.InboxStyle().addLine(
                                message
                        )
                )
                .setChannelId("com.alnerex.sruweng")
        Log.i("autolog","message: $message")
        Log.i("autolog","title: $title")
        val mNotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists with the same id is a no-op, so calling this
            // on every message is harmless; the builder's channel id must match "com.alnerex.sruweng".
            val mChannel = NotificationChannel("com.alnerex.sruweng", appName, NotificationManager.IMPORTANCE_HIGH)
            mNotificationManager.createNotificationChannel(mChannel)
            val notificationGroup = getString(R.string.app_name) + "i"
            // The group is registered with the id "said", and its display name is the app name
            // followed by "i".
            mNotificationManager.createNotificationChannelGroup(NotificationChannelGroup("said", notificationGroup))
            mNotificationManager.notify(++notifID, mBuilder.build())
        } else {
            // Before O, every notification is posted as the summary of the same
            // "com.alnerex.sruweng" group.
            mBuilder.setGroup("com.alnerex.sruweng")
                    .setGroupSummary(true)
            mNotificationManager.notify(notifID++, mBuilder.build())
        }
    }

    /**
     * Builds an android.resource URI that points to the raw resource "notif" in this package and
     * plays it through a Ringtone. Any failure is logged and not rethrown.
     */
    fun playNotificationSound() {
        try {
            val notification = Uri.parse(
                    ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + packageName
                            + "/raw/notif"
            )
            val ringtone = RingtoneManager.getRingtone(
                    applicationContext, notification
            )
            // From Lollipop on, the ringtone is tagged with notification usage through
            // AudioAttributes. Older versions select the notification stream instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ringtone.audioAttributes = AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION).build()
            } else {
                ringtone.streamType = AudioManager.STREAM_NOTIFICATION
            }
            ringtone.play()
            Log.i("autolog", "/raw/notification: ")
        } catch (e: Exception) {
            Log.i("autolog", "e: $e")
            e.printStackTrace()
        }
    }
}
