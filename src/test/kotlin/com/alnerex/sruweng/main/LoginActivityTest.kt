/*
 * Robolectric tests of the login screen. Each test gets a freshly built LoginActivity, and enter()
 * fills the phone and password fields and presses the login button. The tests check three things.
 * The seed account reaches the main activity with a stored session and token. A short number is
 * refused locally, while a wrong password shows the server's message. The reset and register
 * sheets open, and a message set on the shared view model appears in a snackbar.
 */
package com.alnerex.sruweng.main

import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import cn.pedant.SweetAlert.SweetAlertDialog

import com.alnerex.sruweng.AppTest
import com.alnerex.sruweng.R
import com.alnerex.sruweng.view.activities.login.LoginActivity
import com.alnerex.sruweng.view.activities.login.LoginSharedViewModel
import com.alnerex.sruweng.view.activities.mbi.MbiActivity
import com.alnerex.sruweng.view.fragments.pasien_lama.PasienLamaFragment
import com.alnerex.sruweng.view.fragments.reset_pass.ResetPassFragment

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class LoginActivityTest : AppTest() {

    /**
     * JUnit creates a new instance of the test class for each test, so this initializer builds a
     * separate activity every time.
     */
    private val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    private fun enter(phone: String, password: String) {
        login.findViewById<EditText>(R.id.editUsername).setText(phone)
        login.findViewById<EditText>(R.id.editPassword).setText(password)
        login.findViewById<View>(R.id.btnMasuk).performClick()
    }

    @Test
    fun theSeedAccountLogsInAndReachesTheMainScreen() {
        enter(PHONE, PASSWORD)
        // Login finishes the activity only after the server replies, so the started intent is read
        // after that point.
        waitUntil { login.isFinishing }
        assertEquals(MbiActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        assertTrue(session.isLogin())
        assertNotNull(session.token())
    }

    @Test
    fun aWrongPasswordShowsTheServersMessageAndAShortNumberIsRefused() {
        enter("0812345", PASSWORD)
        // The length check needs no server reply, so its toast is asserted without waiting.
        assertEquals("Nomor ponsel harus lebih dari 7 digit", ShadowToast.getTextOfLatestToast())
        enter(PHONE, "salah")
        // Every shown dialog is searched, not only the latest one, so a dialog opened after the
        // error cannot hide it.
        waitUntil { ShadowDialog.getShownDialogs().any { it is SweetAlertDialog && it.titleText == "Nomor ponsel atau kata sandi salah" } }
        assertFalse(session.isLogin())
    }

    @Test
    fun theSheetsOpenAndTheirMessageShowsInASnackbar() {
        login.findViewById<View>(R.id.btnResetPassword).performClick()
        login.supportFragmentManager.executePendingTransactions()
        assertTrue(login.supportFragmentManager.fragments.any { it is ResetPassFragment })
        login.findViewById<View>(R.id.btnRegister).performClick()
        login.supportFragmentManager.executePendingTransactions()
        assertTrue(login.supportFragmentManager.fragments.any { it is PasienLamaFragment })

        // Using the activity as the ViewModelProvider owner returns the same view model instance
        // the activity observes. Setting the password here therefore drives the snackbar.
        ViewModelProvider(login)[LoginSharedViewModel::class.java].setPassword("Kata sandi baru Anda: 123456")
        // Idling the main looper runs the posted work, so the snackbar exists before it is looked
        // up.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val snackbar = login.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        assertEquals("Kata sandi baru Anda: 123456", snackbar.text.toString())
    }
}
