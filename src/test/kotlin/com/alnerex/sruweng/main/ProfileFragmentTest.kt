/*
 * Robolectric tests of the profile tab. @Before signs in, builds the main activity, selects the
 * profile tab and waits until the patient filter field is enabled. The tests take that as the sign
 * that the account's patients have loaded. The helpers read fields, find lists inside the latest
 * AlertDialog, tap rows and press the SweetAlert confirm button. users() reads account 1's
 * patients straight from the Koin-provided ApiClient, so saves and deletions are checked on the
 * server's side.
 */
package com.alnerex.sruweng.main

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import cn.pedant.SweetAlert.SweetAlertDialog

import com.alnerex.sruweng.AppTest
import com.alnerex.sruweng.R
import com.alnerex.sruweng.data.remote.ApiClient
import com.alnerex.sruweng.info.row
import com.alnerex.sruweng.view.activities.add_user.AddUserActivity
import com.alnerex.sruweng.view.activities.change_pass.ChangePassActivity
import com.alnerex.sruweng.view.activities.mbi.MbiActivity
import com.alnerex.sruweng.view.view_model.MasterDataViewModel

import com.google.android.material.bottomnavigation.BottomNavigationView

import java.time.Duration

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class ProfileFragmentTest : AppTest() {

    private lateinit var main: MbiActivity
    private lateinit var profile: View

    /** Signed in, on the profile tab, once the account's patients have loaded. */
    @Before
    fun openProfile() {
        signIn()
        main = Robolectric.buildActivity(MbiActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_profile
        shadowOf(Looper.getMainLooper()).idle()
        // The idle above lets the tab's fragment change complete, so the container holds the
        // profile fragment. The !! fails the setup if it does not.
        profile = main.supportFragmentManager.findFragmentById(R.id.container)!!.requireView()
        waitUntil { field(R.id.editFilterPengguna).isEnabled }
    }

    private fun field(id: Int) = profile.findViewById<EditText>(id)

    /**
     * The latest dialog is looked up on every call, so after a new dialog opens the helper reads
     * from that new dialog.
     */
    private fun dialogList(id: Int): RecyclerView = (ShadowDialog.getLatestDialog() as AlertDialog).findViewById(id)!!

    private fun RecyclerView.pick(i: Int) = row(i).performClick()

    private fun confirm() = (ShadowDialog.getLatestDialog() as SweetAlertDialog).findViewById<View>(cn.pedant.SweetAlert.R.id.confirm_button).performClick()

    /**
     * blockingFirst waits for the first response. Each !! fails the test if the body or its data
     * is missing.
     */
    private fun users() = GlobalContext.get().get<ApiClient>().pengguna("1").blockingFirst().body()!!.data!!

    @Test
    fun theProfileShowsAndASaveIsSeenOnTheNextRead() {
        assertEquals("Budi Santoso", field(R.id.editNamaPasien).text.toString())
        assertEquals("81234567890", field(R.id.editTeleponPasien).text.toString())
        field(R.id.editNamaPasien).setText("Budi Santoso Putra")
        profile.findViewById<View>(R.id.btnSimpan).performClick()
        // The server is polled until the saved name appears, since the save completes
        // asynchronously.
        waitUntil { users()[0].NAMA == "Budi Santoso Putra" }
    }

    @Test
    fun thePickersFillTheFormAndTheKelurahanPickerSearches() {
        field(R.id.editKelurahan).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<View>(R.id.btnCariDialogCari)!!.performClick()
        // A search with an empty name is refused with a toast before any request is made.
        assertEquals("Nama Kelurahan tidak boleh kosong!", ShadowToast.getTextOfLatestToast())
        dialog.findViewById<EditText>(R.id.editCariDialogCari)!!.setText("condong")
        dialog.findViewById<View>(R.id.btnCariDialogCari)!!.performClick()
        val villages = dialogList(R.id.rvListDialogCari)
        // This search text matches two villages on the server.
        waitUntil { villages.adapter!!.itemCount == 2 }
        villages.pick(0)
        assertFalse(dialog.isShowing)
        // Picking a row closes the dialog and writes into the field. startsWith lets the field
        // carry more than the village name.
        assertTrue(field(R.id.editKelurahan).text.toString().startsWith("Condong"))

        field(R.id.editAgama).performClick()
        val religions = dialogList(R.id.rvListDialog)
        // The lookup returns six religions, and index 1 is the one asserted below.
        waitUntil { religions.adapter!!.itemCount == 6 }
        religions.pick(1)
        assertEquals("Kristen", field(R.id.editAgama).text.toString())
    }

    @Test
    fun aKelurahanDialogOpenedAgainClearsItsRowsForANewSearch() {
        field(R.id.editKelurahan).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<View>(R.id.btnBatalDialogCari)!!.performClick()
        // Idling lets the cancelled dialog finish closing before the field opens a new one.
        shadowOf(Looper.getMainLooper()).idle()
        field(R.id.editKelurahan).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val search = { name: String ->
            dialog.findViewById<EditText>(R.id.editCariDialogCari)!!.setText(name)
            dialog.findViewById<View>(R.id.btnCariDialogCari)!!.performClick()
        }
        search("condong")
        waitUntil { dialogList(R.id.rvListDialogCari).adapter!!.itemCount == 2 }
        // A search with no match must empty the two rows left by the first search. It toasts, and
        // the count goes from 2 to 0.
        search("zzz")
        waitUntil { ShadowToast.getTextOfLatestToast() == "Data tidak ditemukan" }
        assertEquals(0, dialogList(R.id.rvListDialogCari).adapter!!.itemCount)
    }

    @Test
    fun theReligionAndProvinceLookupsEndTheirOwnLoadingState() {
        // The view model is taken from Koin directly, so its events are read without the fragment.
        val vm = GlobalContext.get().get<MasterDataViewModel>()
        vm.agama()
        vm.provinsi()
        // Both lookups must reach isLoading == false in their own events, and events2 must stay
        // null, which shows neither lookup wrote its state there.
        waitUntil { vm.events3.value?.isLoading == false && vm.events5.value?.isLoading == false }
        assertNull(vm.events2.value)
    }

    @Test
    fun theBpjsCheckShowsTheStatus() {
        profile.findViewById<View>(R.id.cardCekBpjs).performClick()
        waitUntil { profile.findViewById<TextView>(R.id.textStatusBpjs).text.toString() == "Status = AKTIF" }
    }

    @Test
    fun aLinkedPatientIsChosenThenDeleted() {
        field(R.id.editFilterPengguna).performClick()
        dialogList(R.id.rvListDialog).pick(1)
        assertEquals("Siti Aminah", field(R.id.editNamaPasien).text.toString())
        // Choosing the linked patient at row 1 fills the form with that patient and hides the
        // username field.
        assertEquals(View.GONE, field(R.id.editUsernamePasien).visibility)

        field(R.id.editFilterPengguna).performClick()
        // The delete button sits inside row 1 of the reopened list. After confirming, the server's
        // patient count must drop to one.
        dialogList(R.id.rvListDialog).row(1).findViewById<View>(R.id.btnHapusAkun).performClick()
        confirm()
        waitUntil { users().size == 1 }
    }

    @Test
    fun itOpensAddPatientAndChangePasswordAndLogsOut() {
        field(R.id.editFilterPengguna).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<View>(R.id.btn_tambah_dialog)!!.performClick()
        assertEquals(AddUserActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        profile.findViewById<View>(R.id.btnOption).performClick()
        assertEquals(ChangePassActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        profile.findViewById<View>(R.id.btnLogout).performClick()
        confirm()
        // The session flag clears asynchronously after the confirm, so the test waits for it.
        waitUntil { !session.isLogin() }
        // The main activity is restarted after a delay, and advancing 1500 ms runs that start
        // before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertEquals(MbiActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertEquals(null, session.token())
    }
}
