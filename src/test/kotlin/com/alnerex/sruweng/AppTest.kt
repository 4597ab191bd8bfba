package com.alnerex.sruweng

import android.content.ContentProvider
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.alnerex.sruweng.data.local.SessionPref
import com.alnerex.sruweng.view.activities.login.LoginViewModel
import com.tsongkha.spinnerdatepicker.DatePickerDialog

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

import stub.backend.BackendServer

import java.time.Duration
import java.time.LocalDate

/**
 * Base of the app's tests: Robolectric builds the app's own Application (which starts Koin) for
 * each test, against the backend stand-in on this machine, which starts again from its seed.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    @Before
    fun resetBackend() {
        System.setProperty("sruweng.backend", backend.url)
        // Back to the seed, so no test sees another's writes.
        backend.reset()
    }

    /** The host's part of the start that Robolectric leaves out: the manifest's content providers. */
    @Before
    fun startProviders() {
        val app = RuntimeEnvironment.getApplication()
        // providers is null when the manifest declares none, hence the safe call.
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            Robolectric.setupContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java), it.authority)
        }
    }

    @After
    fun stopApp() {
        // Koin is global; stopping it lets the next test's Application start it again.
        stopKoin()
    }

    val session: SessionPref get() = SessionPref.instance(RuntimeEnvironment.getApplication())

    /** Runs the main looper until the condition holds (replies arrive on io threads). */
    fun waitUntil(timeoutMillis: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            // Fails after the timeout rather than looping forever; the condition is checked after
            // every idle.
            check(System.currentTimeMillis() < end) { "timed out" }
            // The short sleep gives io threads time to post their replies.
            Thread.sleep(20)
        }
    }

    /** Lets the 1.5 s that the list screens wait before asking for data pass, then waits for the condition. */
    fun settle(condition: () -> Boolean) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600))
        waitUntil(condition = condition)
    }

    /** Lets the list load until it holds at least [rows], then checks that no late reply adds more. */
    fun RecyclerView.settlesAt(rows: Int) {
        settle { adapter!!.itemCount >= rows }
        // Gives a late or duplicate reply time to arrive before the count is checked.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(rows, adapter!!.itemCount)
    }

    /** Scrolls the list to its end twice while the next page is on its way, then checks that the page came once. */
    fun RecyclerView.scrollToEndTwice(rows: Int) {
        scrollBy(0, 100_000)
        // Stepping back one pixel and then to the end again makes the end-of-list load fire a
        // second time.
        scrollBy(0, -1)
        scrollBy(0, 100_000)
        settlesAt(rows)
    }

    /** Taps the date field and picks [date] in the spinner date picker it opens. */
    fun pickDate(field: View, date: LocalDate) {
        field.performClick()
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        // The picker's month is zero-based, so August (8) becomes 7.
        dialog.datePicker.picker.updateDate(date.year, date.monthValue - 1, date.dayOfMonth)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Logs in through the app's LoginViewModel, as the login screen does. */
    fun signIn(phone: String = PHONE, password: String = PASSWORD) {
        GlobalContext.get().get<LoginViewModel>().login(hashMapOf("username" to phone, "password" to password))
        waitUntil { session.token() != null }
    }

    companion object {
        const val PHONE = "081234567890"
        const val PASSWORD = "rahasia123"

        /**
         * One server for the whole run, started on first use; reset() restores its seed before
         * each test.
         */
        val backend: BackendServer by lazy { BackendServer.start() }
    }
}
