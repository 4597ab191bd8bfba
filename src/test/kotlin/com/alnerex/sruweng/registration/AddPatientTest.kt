/*
 * Drives the patient registration screens against the backend. Fields are typed in, master-data
 * rows are chosen with pick, dates are set with pickDate, and after saving each test waits for the
 * screen to finish before reading the stored user back through columns. Two tests save a brand-new
 * patient, from the booking flow and from the family flow. One imports an old record found through
 * the record search screen, and one checks that the BPJS card lookup fills the form.
 */
package com.alnerex.sruweng.registration

import android.view.View
import android.widget.EditText

import com.alnerex.sruweng.R
import com.alnerex.sruweng.model.response.pasien.PasienItem
import com.alnerex.sruweng.view.activities.add_user.AddUserActivity
import com.alnerex.sruweng.view.activities.add_user_appointment.AddUserAppointmentActivity
import com.alnerex.sruweng.view.activities.appointment.AppointmentActivity
import com.alnerex.sruweng.view.activities.pasien_lama.PasienLamaActivity

import com.google.gson.Gson

import kotlinx.android.synthetic.main.activity_add_user.*
import kotlinx.android.synthetic.main.activity_pasien_lama.*

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

import java.time.LocalDate

class AddPatientTest : Screens() {

    /**
     * Birth date used by both new-patient tests; the first test checks that it is stored as
     * 1990-08-17.
     */
    private val agusBorn = LocalDate.of(1990, 8, 17)

    /**
     * Reads user [id] of account 1 and returns each requested key as text. JSON toString keeps the
     * quotes around strings, so trim('"') strips them: "\"5\"" becomes "5". A JSON null becomes
     * the text "null".
     */
    private fun columns(id: String, vararg keys: String) = user(id).let { u -> keys.map { u[it].toString().trim('"') } }

    /** Types into the search box of the list dialog showing. */
    private fun search(box: Int, text: String) = ShadowDialog.getLatestDialog().findViewById<EditText>(box).setText(text)

    @Test
    fun aNewPatientRegisteredBeforeBookingGoesOnToBookingAsThatPatient() {
        signIn()
        // The registration screen reached from booking; on success it hands the new patient on to
        // the booking screen.
        val a = Robolectric.buildActivity(AddUserAppointmentActivity::class.java).setup().get()
        val field = { id: Int -> a.findViewById<EditText>(id) }
        field(R.id.editNamaPasien).setText("Agus Prasetyo")
        field(R.id.editNoKtpPasien).setText("3305141708900003")
        field(R.id.editNoRekDisPasien).setText("000125")
        field(R.id.editEmailPasien).setText("agus@example.com")
        field(R.id.editAlamat).setText("Desa Penusupan")
        pickDate(field(R.id.editTglLahir), agusBorn)
        pick(field(R.id.editPekerjaan), "Petani")
        pick(field(R.id.editPendidikan), "SD")
        // Tapping the village field opens a list dialog with a search box. The text typed into
        // that box narrows the rows before pick(null, …) taps one in the dialog's default list.
        field(R.id.editKelurahan).performClick()
        search(R.id.editCariDialogDefault, "condong")
        pick(null, "Condongcatur")
        a.findViewById<View>(R.id.btnSimpan).performClick()
        // Saving runs asynchronously, so the test waits for the screen to finish before checking
        // where it went.
        waitUntil { a.isFinishing }
        val next = shadowOf(a).nextStartedActivity
        assertEquals(AppointmentActivity::class.java.name, next.component!!.className)
        // The new patient travels to the booking screen as JSON in the "data" extra. It is
        // expected under id 4 with the village id 12 that was picked.
        val patient = Gson().fromJson(next.getStringExtra("data"), PasienItem::class.java)
        assertEquals(listOf("4", "Agus Prasetyo", "12"), listOf(patient.ID_PENGGUNA, patient.NAMA, patient.ID_KELURAHAN))
        // The same patient is also kept in the session.
        assertEquals("4", Gson().fromJson(session.pasien(), PasienItem::class.java).ID_PENGGUNA)
        // Religion is not picked on this form, yet the stored ID_AGAMA is expected to be 1. The
        // birth date is stored in ISO form.
        assertEquals(listOf("5", "2", "12", "1", "1990-08-17"), columns("4", "ID_PEKERJAAN", "ID_PENDIDIKAN", "ID_KELURAHAN", "ID_AGAMA", "TANGGAL_LAHIR"))
    }

    @Test
    fun aNewFamilyPatientIsSavedWithTheMasterDataPicked() {
        signIn()
        val a = Robolectric.buildActivity(AddUserActivity::class.java).setup().get()
        // Tapping the new-patient card reveals the form section that was hidden until then.
        a.cardPasienbaru.performClick()
        assertEquals(View.VISIBLE, a.linearPasienBaru.visibility)
        a.editNamaPasien.setText("Agus Prasetyo")
        a.editNoKtpPasien.setText("3305141708900003")
        a.editNoRekDisPasien.setText("000125")
        a.editEmailPasien.setText("agus@example.com")
        a.editAlamat.setText("Desa Penusupan")
        pickDate(a.editTglLahir, agusBorn)
        pick(a.editAgama, "Katolik")
        pick(a.editSuku, "Sunda")
        pick(a.editPekerjaan, "Petani")
        pick(a.editPendidikan, "SD")
        a.editKelurahan.performClick()
        // Searching with an empty box shows a toast instead of running the search.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnCariDialogCari).performClick()
        assertEquals("Nama Kelurahan tidak boleh kosong!", ShadowToast.getTextOfLatestToast())
        search(R.id.editCariDialogCari, "condong")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnCariDialogCari).performClick()
        // Results of this search appear in rvListDialogCari, not in the default list. The row
        // picked here stores village id 8, not 12.
        pick(null, "Condongcampur", R.id.rvListDialogCari)
        a.btnSimpan.performClick()
        waitUntil { a.isFinishing }
        assertEquals(listOf("Agus Prasetyo", "3", "2", "5", "2", "8"), columns("4", "NAMA", "ID_AGAMA", "ID_SUKU", "ID_PEKERJAAN", "ID_PENDIDIKAN", "ID_KELURAHAN"))
    }

    @Test
    fun anOldRecordPickedFromTheSearchFillsTheFormAndIsSavedAfterTheBpjsCheck() {
        signIn()
        val add = Robolectric.buildActivity(AddUserActivity::class.java).setup()
        // Robolectric records the started activity without launching it, so the test builds the
        // search screen itself below.
        add.get().cardToPasienLama.performClick()
        assertEquals(PasienLamaActivity::class.java.name, shadowOf(add.get()).nextStartedActivity.component!!.className)
        val search = Robolectric.buildActivity(PasienLamaActivity::class.java).setup().get()
        pickDate(search.editTglLahirPasien, LocalDate.of(2001, 10, 30))
        search.editSearchPasien.setText("000127")
        // Waits until the search by birth date and number returns exactly one row.
        waitUntil { search.recyclerSearchPasien.adapter!!.itemCount == 1 }
        // Passing the screen's decor view makes pick look in that screen's own list rather than in
        // a dialog.
        pick(null, "Rina Marlina", R.id.recyclerSearchPasien, search.window.decorView)
        assertTrue(search.isFinishing)
        // Pausing and resuming the add screen is what lets it show the record picked on the search
        // screen; the asserts below depend on it.
        val a = add.pause().resume().get()
        assertEquals("Rina Marlina", a.editNamaPasien.text.toString())
        assertEquals("Lajang", a.spinnerNikah.selectedItem)
        a.editNoRekDisPasien.setText("000127")
        a.editEmailPasien.setText("rina@example.com")
        a.btnSimpan.performClick()
        waitUntil { a.isFinishing }
        // The saved row carries the record and BPJS numbers taken from the imported record, along
        // with its religion and village ids.
        assertEquals(listOf("Rina Marlina", "000127", "0001234567892", "3", "9"), columns("4", "NAMA", "NO_RM", "NO_BPJS", "ID_AGAMA", "ID_KELURAHAN"))
    }

    @Test
    fun theBpjsCheckFillsTheForm() {
        signIn()
        val a = Robolectric.buildActivity(AddUserActivity::class.java).setup().get()
        a.cardPasienbaru.performClick()
        a.editNoBpjsPasien.setText("0001234567892")
        // The card number is set before the check runs; the lookup is asynchronous, so the test
        // waits for its status line.
        a.cardCekBpjs.performClick()
        waitUntil { a.textStatusBpjs.text.toString() == "Status = AKTIF" }
        // The lookup fills the name in upper case and the birth date in dd-MMM-yyyy form, and it
        // also sets the gender radio.
        assertEquals(listOf("RINA MARLINA", "30-Oct-2001"), listOf(a.editNamaPasien.text.toString(), a.editTglLahir.text.toString()))
        assertTrue(a.radioPerempuan.isChecked)
    }
}
