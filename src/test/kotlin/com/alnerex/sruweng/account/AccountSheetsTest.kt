/*
 * Drives the login screen's bottom sheets end to end. Each test starts LoginActivity, shows one
 * DialogFragment on it, types into the sheet's fields and clicks its buttons, then checks the
 * toast, field error or SweetAlertDialog that follows. Successful flows read the message the sheet
 * posts to LoginSharedViewModel and take the text after its last ": " as a password. They then
 * sign in with it, which proves the server-issued password works. Refused inputs are checked to
 * leave no SweetAlertDialog as the newest dialog.
 */
package com.alnerex.sruweng.account

import android.os.Looper
import android.view.View
import android.widget.EditText

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider

import cn.pedant.SweetAlert.SweetAlertDialog

import com.alnerex.sruweng.AppTest
import com.alnerex.sruweng.R
import com.alnerex.sruweng.view.activities.login.LoginActivity
import com.alnerex.sruweng.view.activities.login.LoginSharedViewModel
import com.alnerex.sruweng.view.fragments.pasien_lama.PasienLamaFragment
import com.alnerex.sruweng.view.fragments.register_pasien_baru.RegisterPasienBaruFragment
import com.alnerex.sruweng.view.fragments.reset_pass.ResetPassFragment

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Date
import java.util.Locale

/** The login screen's sheets, shown over LoginActivity. */
class AccountSheetsTest : AppTest() {

    /**
     * Both are set by show(), which each test calls first because every helper below reads them.
     */
    private lateinit var host: LoginActivity
    private lateinit var sheet: View

    /**
     * Builds a resumed LoginActivity, shows the sheet and idles the main looper so the fragment
     * transaction commits; requireView() would throw before that.
     */
    private fun show(fragment: DialogFragment) {
        host = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        fragment.show(host.supportFragmentManager, "sheet")
        shadowOf(Looper.getMainLooper()).idle()
        sheet = fragment.requireView()
    }

    private fun type(id: Int, text: String) = sheet.findViewById<EditText>(id).setText(text)

    private fun click(id: Int) = sheet.findViewById<View>(id).performClick()

    /**
     * Polls until the newest dialog is a SweetAlertDialog with this exact title, so dialogs with
     * any other title are passed over; it then returns that dialog for its text or buttons.
     */
    private fun alert(title: String): SweetAlertDialog {
        waitUntil { (ShadowDialog.getLatestDialog() as? SweetAlertDialog)?.titleText == title }
        return ShadowDialog.getLatestDialog() as SweetAlertDialog
    }

    /**
     * Only the newest dialog is checked, so this passes when local validation stopped the input
     * before any SweetAlertDialog appeared.
     */
    private fun noRequest() = assertFalse(ShadowDialog.getLatestDialog() is SweetAlertDialog)

    /** The message handed to the login screen, once the sheet has closed. */
    private fun messageToLogin(fragment: DialogFragment): String {
        // Owned by the host activity, so this is the instance the sheet writes to when it uses the
        // activity's view model store.
        val shared = ViewModelProvider(host).get(LoginSharedViewModel::class.java)
        waitUntil { shared.password.value != null && !fragment.isAdded }
        return shared.password.value!!
    }

    @Test
    fun resetPassSendsTheNewPasswordToLogin() {
        val fragment = ResetPassFragment()
        show(fragment)
        type(R.id.editResetPassword, PHONE)
        click(R.id.btnResetPassword)
        // Signing in with the text after the last ": " shows that the reset really changed the
        // account's password.
        signIn(PHONE, messageToLogin(fragment).substringAfterLast(": "))
    }

    @Test
    fun resetPassRefusesAShortNumberAndShowsTheServersRefusal() {
        show(ResetPassFragment())
        type(R.id.editResetPassword, "0812345")
        click(R.id.btnResetPassword)
        // "0812345" has seven digits, which the sheet refuses locally with a toast.
        assertEquals("Nomor telepon harus lebih dari 7 digit", ShadowToast.getTextOfLatestToast())
        noRequest()
        // This number is long enough to pass the local check, so it reaches the server, which
        // refuses it by title.
        type(R.id.editResetPassword, "089999999999")
        click(R.id.btnResetPassword)
        alert("Nomor ponsel tidak terdaftar")
    }

    @Test
    fun pasienLamaCreatesAnAccountFromTheHospitalRecord() {
        val fragment = PasienLamaFragment()
        show(fragment)
        pickDate(sheet.findViewById(R.id.editTanggalLahir), LocalDate.of(1990, 8, 17))
        assertEquals("17-Aug-1990", sheet.findViewById<EditText>(R.id.editTanggalLahir).text.toString())
        type(R.id.editNoRekamMedis, "000125")
        click(R.id.btnCariNomorAnggota)
        val found = alert("Data ditemukan")
        assertEquals("Nomor 081355501234 atas nama Agus Prasetyo", found.contentText)
        // Confirming the found record goes on to create the account, and the password then arrives
        // through the shared view model.
        found.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick()
        signIn("081355501234", messageToLogin(fragment).substringAfterLast(": "))
        // No log message may contain that number, so the record lookup must not write it to the
        // log.
        assertTrue(ShadowLog.getLogs().none { it.msg.contains("3305141708900003") })
    }

    @Test
    fun pasienLamaStartsAtTodayIn1970AndNeedsARecordNumberAndARecordWithAPhone() {
        show(PasienLamaFragment())
        val today = SimpleDateFormat("d-MMM-'1970'", Locale.getDefault()).format(Date())
        assertEquals(today, sheet.findViewById<EditText>(R.id.editTanggalLahir).text.toString())
        // With the record-number field empty, the search stops at the field error.
        click(R.id.btnCariNomorAnggota)
        assertEquals("Tidak boleh kosong", sheet.findViewById<EditText>(R.id.editNoRekamMedis).error)
        noRequest()
        pickDate(sheet.findViewById(R.id.editTanggalLahir), LocalDate.of(1975, 12, 5))
        type(R.id.editNoRekamMedis, "000126")
        click(R.id.btnCariNomorAnggota)
        // The toast follows the server's reply, so it is awaited rather than read at once.
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Nomor telepon tidak tersedia, silahkan konfirmasi ke rumah sakit", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun pasienBaruButtonOpensTheNewPatientSheet() {
        val fragment = PasienLamaFragment()
        show(fragment)
        click(R.id.btnPasienBaru)
        // Idling lets the transactions commit, so the new sheet is added under its tag and the
        // first is removed.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(host.supportFragmentManager.findFragmentByTag("RegBaruFragment") is RegisterPasienBaruFragment)
        assertFalse(fragment.isAdded)
    }

    @Test
    fun registerPasienBaruRegistersAfterTheConfirmation() {
        val fragment = RegisterPasienBaruFragment()
        show(fragment)
        type(R.id.editNamaLengkap, "Dewi Lestari")
        type(R.id.editNomorHP, "081299988877")
        pickDate(sheet.findViewById(R.id.editTglLahirRegister), LocalDate.of(1995, 5, 5))
        assertEquals("05-May-1995", sheet.findViewById<EditText>(R.id.editTglLahirRegister).text.toString())
        type(R.id.editNIKRegister, "3301010505950001")
        click(R.id.btnRegPasienBaru)
        // Registration pauses on a confirmation alert, and only its confirm button goes on.
        alert("Pastikan nomor yang anda masukkan benar").getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick()
        signIn("081299988877", messageToLogin(fragment).substringAfterLast(": "))
    }

    @Test
    fun registerPasienBaruRefusesAShortNumberAndShowsTheServersRefusal() {
        show(RegisterPasienBaruFragment())
        type(R.id.editNamaLengkap, "Dewi Lestari")
        type(R.id.editNomorHP, "0812999")
        type(R.id.editNIKRegister, "3301010505950001")
        click(R.id.btnRegPasienBaru)
        assertEquals("Nomor telepon harus lebih dari 7 digit", ShadowToast.getTextOfLatestToast())
        noRequest()
        // A valid number passes the local check, and the server then refuses it as already
        // registered, naming it in the title.
        type(R.id.editNomorHP, PHONE)
        click(R.id.btnRegPasienBaru)
        alert("Pastikan nomor yang anda masukkan benar").getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick()
        alert("Nomor ponsel $PHONE sudah terdaftar, silakan login")
    }
}
