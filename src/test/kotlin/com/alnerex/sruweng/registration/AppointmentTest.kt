/*
 * Covers booking a visit: finding an old record by number and birth date, the main booking screen
 * opened with a patient passed as JSON, and the variant booking screen that loads the account's
 * patients itself. Each booking test picks the same Monday, unit and doctor through chooseVisit,
 * sends, waits for the screen to finish, and then checks the user's open bookings through booked.
 * Payment type is switched with spinnerCaraBayar, where selection 1 shows the insurance section
 * and selection 0 is self-pay. Tests that break the session token first restore it before
 * retrying.
 */
package com.alnerex.sruweng.registration

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView

import cn.pedant.SweetAlert.SweetAlertDialog

import com.alnerex.sruweng.R
import com.alnerex.sruweng.model.response.pasien.PasienItem
import com.alnerex.sruweng.view.activities.appointment.AppointmentActivity
import com.alnerex.sruweng.view.activities.appointment.AppointmentActivityBak
import com.alnerex.sruweng.view.activities.pasien_lama_appointment.PasienLamaAppointmentActivity

import com.google.gson.Gson

import kotlinx.android.synthetic.main.activity_appointment.*
import kotlinx.android.synthetic.main.activity_pasien_lama_appointment.*

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

import java.time.LocalDate

class AppointmentTest : Screens() {

    /**
     * Patient with user id 2 and record number 000124, passed to the booking screen; tests vary it
     * with copy().
     */
    private val siti = PasienItem(ID_PENGGUNA = "2", NAMA = "Siti Aminah", NORM = "000124", TANGGAL_LAHIR = "1988-07-22", NO_BPJS = "0001234567891")

    /**
     * Opens the booking screen with the patient in the "data" extra, which is also how the record
     * search screen hands a patient on.
     */
    private fun booking(patient: PasienItem) = Robolectric.buildActivity(AppointmentActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), AppointmentActivity::class.java).putExtra("data", Gson().toJson(patient))).setup().get()

    /** The same on the variant booking screen. */
    private fun chooseVisit(a: AppointmentActivityBak) = a.run {
        pickDate(editTglAppointment, monday)
        pick(editUnitAppointment, "Poli Penyakit Dalam")
        // The doctor field becomes enabled only after a unit is chosen, so the test waits for it
        // before opening that list.
        waitUntil { editDokterUnitAppointment.isEnabled }
        pick(editDokterUnitAppointment, "dr. Andi Wijaya")
    }

    /** Monday, unit 1, dr. Andi Wijaya on the booking screen [a]. */
    private fun chooseVisit(a: AppointmentActivity) = a.run {
        pickDate(editTglAppointment, monday)
        pick(editUnitAppointment, "Poli Penyakit Dalam")
        // The doctor field becomes enabled only after a unit is chosen, so the test waits for it
        // before opening that list.
        waitUntil { editDokterUnitAppointment.isEnabled }
        pick(editDokterUnitAppointment, "dr. Andi Wijaya")
    }

    /** Record 000124 searched with the birth date [birth] on the record search screen. */
    private fun search(birth: LocalDate): PasienLamaAppointmentActivity {
        signIn()
        val a = Robolectric.buildActivity(PasienLamaAppointmentActivity::class.java).setup().get()
        // The birth date is set before the record number is typed, so the search runs with both.
        pickDate(a.editTglLahirPasien, birth)
        a.editSearchPasien.setText("000124")
        return a
    }

    @Test
    fun theRecordFoundByBirthDateAndNumberGoesOnToBooking() {
        // A birth date that matches record 000124 shows the patient's details.
        val a = search(LocalDate.of(1988, 7, 22))
        waitUntil { a.nestedPasienLama.visibility == View.VISIBLE }
        assertEquals("Siti Aminah", a.textNama.text.toString())
        a.btnLanjutAppointment.performClick()
        val next = shadowOf(a).nextStartedActivity
        assertEquals(AppointmentActivity::class.java.name, next.component!!.className)
        assertEquals("2", Gson().fromJson(next.getStringExtra("data"), PasienItem::class.java).ID_PENGGUNA)
        // The search screen closes itself once it has handed the patient on.
        assertTrue(a.isFinishing)
    }

    @Test
    fun anUnknownRecordIsReportedWithoutARetry() {
        // A birth date one day off finds no record; the message is shown with the details hidden
        // and no retry button.
        val a = search(LocalDate.of(1988, 7, 23))
        waitUntil { a.textMessage.text.toString() == "Data pasien tidak ditemukan" }
        assertEquals(View.GONE, a.nestedPasienLama.visibility)
        assertEquals(View.GONE, a.btnRefresh.visibility)
    }

    @Test
    fun aSelfPayBookingShowsUpInTheHistoryOfThePatient() {
        signIn()
        val a = booking(siti)
        chooseVisit(a)
        assertTrue(a.btnSend.isEnabled)
        a.btnSend.performClick()
        waitUntil { a.isFinishing }
        // booked gives "date unit doctor insurance" lines. A self-pay booking stores unit 1,
        // doctor 101 and a null insurance.
        assertTrue(booked("2").contains("$monday 1 101 null"))
    }

    @Test
    fun aNewDateDropsTheDoctorAndAnUnlistedStoredInsuranceLeavesTheFieldEmpty() {
        signIn()
        // Insurance id 99 is not among the listed insurers.
        val a = booking(siti.copy(idAsuransi = "99"))
        chooseVisit(a)
        // Picking the same doctor again keeps send enabled.
        pick(a.editDokterUnitAppointment, "dr. Andi Wijaya")
        assertTrue(a.btnSend.isEnabled)
        // A date one week later drops the chosen doctor. The payment spinner then goes to insured
        // and back, and the looper is idled after each change so the selection listeners run. Send
        // ends up disabled and the insurance field empty.
        pickDate(a.editTglAppointment, monday.plusDays(7))
        a.spinnerCaraBayar.setSelection(1)
        shadowOf(Looper.getMainLooper()).idle()
        a.spinnerCaraBayar.setSelection(0)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(a.btnSend.isEnabled)
        assertEquals("", a.editAsuransiAppointment.text.toString())
    }

    @Test
    fun anInsuredBookingWarnsAboutBpjsAndNeedsTheCardNumber() {
        signIn()
        val a = booking(siti)
        chooseVisit(a)
        // The insured selection makes the payment section visible; pick then opens the insurer
        // list from that section.
        a.spinnerCaraBayar.setSelection(1)
        waitUntil { a.linearBayar.visibility == View.VISIBLE }
        pick(a.editAsuransiAppointment, "BPJS Kesehatan")
        // Choosing BPJS shows a warning dialog about needing a referral.
        assertTrue((ShadowDialog.getLatestDialog() as SweetAlertDialog).contentText.contains("Rujukan dari Faskes 1"))
        a.editNoBpjs.setText("")
        // With an empty card number, sending only sets an error on the field and the screen stays
        // open.
        a.btnSend.performClick()
        assertEquals("Harap isi Nomor Kartu Asuransi", a.editNoBpjs.error)
        a.editNoBpjs.setText("0001234567891")
        a.btnSend.performClick()
        waitUntil { a.isFinishing }
        // An insured booking stores insurance id 1.
        assertTrue(booked("2").contains("$monday 1 101 1"))
    }

    @Test
    fun theVariantBooksForAPatientPickedAmongTheAccount() {
        signIn()
        val a = Robolectric.buildActivity(AppointmentActivityBak::class.java).setup().get()
        // The variant screen loads the account's patients itself, and its patient field is enabled
        // only once they have arrived.
        waitUntil { a.editPenggunaAppointment.isEnabled }
        pick(a.editPenggunaAppointment, "Siti Aminah")
        chooseVisit(a)
        a.btnSend.performClick()
        waitUntil { a.isFinishing }
        assertTrue(booked("2").contains("$monday 1 101 null"))
        // After this booking the session's village id reads "1".
        assertEquals("1", session.idKelurahan())
    }

    @Test
    fun aFailedPatientLoadOffersARetry() {
        signIn()
        // The working token is kept so it can be put back after a different token makes the
        // patient load fail.
        val token = session.token()!!
        session.token("eA==")
        val a = Robolectric.buildActivity(AppointmentActivityBak::class.java).setup().get()
        // Finds the newest shown SweetAlertDialog titled "Gagal". lastOrNull returns null until it
        // appears, so waitUntil can poll it.
        val failed = { ShadowDialog.getShownDialogs().filterIsInstance<SweetAlertDialog>().lastOrNull { it.titleText == "Gagal" } }
        waitUntil { failed() != null }
        assertFalse(a.editPenggunaAppointment.isEnabled)
        session.token(token)
        // The token is restored before the dialog's confirm button is tapped, so the retry loads
        // the patients.
        failed()!!.findViewById<View>(cn.pedant.SweetAlert.R.id.confirm_button).performClick()
        waitUntil { a.editPenggunaAppointment.isEnabled }
        pick(a.editPenggunaAppointment, "Budi Santoso")
        assertEquals("Budi Santoso", a.editPenggunaAppointment.text.toString())
    }

    @Test
    fun anInsuredBookingOnTheVariantTakesThePatientsStoredInsurance() {
        signIn()
        val a = Robolectric.buildActivity(AppointmentActivityBak::class.java).setup().get()
        // Both fields must be ready, because picking a patient fills the insurance field from that
        // patient's stored insurer.
        waitUntil { a.editPenggunaAppointment.isEnabled && a.editAsuransiAppointment.isEnabled }
        pick(a.editPenggunaAppointment, "Siti Aminah")
        assertEquals("BPJS Kesehatan", a.editAsuransiAppointment.text.toString())
        chooseVisit(a)
        a.run {
            spinnerCaraBayar.setSelection(1)
            waitUntil { linearBayar.visibility == View.VISIBLE }
            // Sending without picking an insurer uses the stored one, which is booked as insurance
            // id 1.
            btnSend.performClick()
        }
        waitUntil { a.isFinishing }
        assertTrue(booked("2").contains("$monday 1 101 1"))
    }
}
