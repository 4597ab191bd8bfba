/*
 * Confirms that Robolectric runs SruwengApplication and that Koin's global container can build
 * each listed view model. Every class is resolved by its type through GlobalContext, and the
 * class's simple name becomes the assertion message, so a failing definition is named in the
 * report. The list is fixed, so a view model is covered only once it is added here.
 */
package com.alnerex.sruweng

import androidx.lifecycle.ViewModel

import com.alnerex.sruweng.view.activities.add_user.AddUserViewModel
import com.alnerex.sruweng.view.activities.appointment.AppointmentViewModel
import com.alnerex.sruweng.view.activities.change_pass.ChangePassViewModel
import com.alnerex.sruweng.view.activities.history.HistoryDoneViewModel
import com.alnerex.sruweng.view.activities.jadwal_checkup.JadwalCheckupViewModel
import com.alnerex.sruweng.view.activities.jadwal_dokter.JadwalDokterViewModel
import com.alnerex.sruweng.view.activities.kamar_kosong.KamarKosongViewModel
import com.alnerex.sruweng.view.activities.live_antrian.LiveAntrianViewModel
import com.alnerex.sruweng.view.activities.login.LoginViewModel
import com.alnerex.sruweng.view.activities.mbi.MbiViewModel
import com.alnerex.sruweng.view.activities.midtrans.PengantaranViewModel
import com.alnerex.sruweng.view.activities.news.NewsViewModel
import com.alnerex.sruweng.view.activities.push_notif.GojekViewModel
import com.alnerex.sruweng.view.activities.rawat_inap.RawatInapViewModel
import com.alnerex.sruweng.view.fragments.order_proccess.HistoryProccessViewModel
import com.alnerex.sruweng.view.fragments.pasien_lama.PasienLamaViewModel
import com.alnerex.sruweng.view.fragments.profile.ProfileViewModel
import com.alnerex.sruweng.view.fragments.register_pasien_baru.RegisterViewModel
import com.alnerex.sruweng.view.fragments.reset_pass.ResetPassViewModel
import com.alnerex.sruweng.view.view_model.AmbulanceViewModel
import com.alnerex.sruweng.view.view_model.AppVersionViewModel
import com.alnerex.sruweng.view.view_model.BatalInvoiceViewModel
import com.alnerex.sruweng.view.view_model.FirebaseIDViewModel
import com.alnerex.sruweng.view.view_model.HistoryAmbulanceViewModel
import com.alnerex.sruweng.view.view_model.KelurahanIndoViewModel
import com.alnerex.sruweng.view.view_model.KonsultasiOnlineViewModel
import com.alnerex.sruweng.view.view_model.ListPenggunaViewModel
import com.alnerex.sruweng.view.view_model.MasterDataViewModel
import com.alnerex.sruweng.view.view_model.MessageViewModel
import com.alnerex.sruweng.view.view_model.SlideShowViewModel

import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment

class KoinModulesTest : AppTest() {

    @Test
    fun theApplicationResolvesEveryViewModelThroughKoin() {
        // Fails early when Robolectric runs a different application class, before any Koin lookup
        // is tried.
        assertTrue(RuntimeEnvironment.getApplication() is SruwengApplication)
        // GlobalContext.get() throws if Koin was never started, so the test fails here rather than
        // inside the loop.
        val koin = GlobalContext.get()
        // Thirty classes, each resolved on its own. Building a view model also builds its
        // dependencies, so a missing dependency definition fails on the class that needs it.
        listOf(
            AddUserViewModel::class, AmbulanceViewModel::class, AppVersionViewModel::class,
            AppointmentViewModel::class, BatalInvoiceViewModel::class, ChangePassViewModel::class,
            FirebaseIDViewModel::class, GojekViewModel::class, HistoryAmbulanceViewModel::class,
            HistoryDoneViewModel::class, HistoryProccessViewModel::class, JadwalCheckupViewModel::class,
            JadwalDokterViewModel::class, KamarKosongViewModel::class, KelurahanIndoViewModel::class,
            KonsultasiOnlineViewModel::class, ListPenggunaViewModel::class, LiveAntrianViewModel::class,
            LoginViewModel::class, MasterDataViewModel::class, MbiViewModel::class, MessageViewModel::class,
            NewsViewModel::class, PasienLamaViewModel::class, PengantaranViewModel::class,
            ProfileViewModel::class, RawatInapViewModel::class, RegisterViewModel::class,
            ResetPassViewModel::class, SlideShowViewModel::class
        ).forEach { type ->
            assertTrue(type.simpleName, koin.get<ViewModel>(type) != null)
        }
    }
}
