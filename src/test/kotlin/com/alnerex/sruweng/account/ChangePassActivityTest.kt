/*
 * Fills the change-password screen's old, new and confirmation fields, taps submit and waits for a
 * toast. A correct old password must close the screen and let the new password sign in after the
 * session is cleared; a wrong one keeps the screen open.
 */
package com.alnerex.sruweng.account

import android.view.View
import android.widget.EditText

import com.alnerex.sruweng.AppTest
import com.alnerex.sruweng.R
import com.alnerex.sruweng.view.activities.change_pass.ChangePassActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

class ChangePassActivityTest : AppTest() {

    private fun submit(old: String, new: String): ChangePassActivity {
        val activity = Robolectric.buildActivity(ChangePassActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.editPassLama).setText(old)
        activity.findViewById<EditText>(R.id.editPassBaru).setText(new)
        // The confirmation always matches the new password, so only the old password decides the
        // outcome.
        activity.findViewById<EditText>(R.id.editConfirmPass).setText(new)
        activity.findViewById<View>(R.id.btnUbahPassword).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        return activity
    }

    @Test
    fun theNewPasswordLogsIn() {
        signIn()
        val activity = submit(PASSWORD, "baru789")
        assertEquals("Kata sandi berhasil diubah", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
        // Clearing the session makes the second sign-in a fresh login with the new password.
        session.clear()
        signIn(PHONE, "baru789")
    }

    @Test
    fun aWrongOldPasswordKeepsTheScreenOpen() {
        signIn()
        val activity = submit("salah", "baru789")
        assertEquals("Kata sandi lama salah", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
    }
}
