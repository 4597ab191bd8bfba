/*
 * The home screen: it shows a news list and queue and empty-room counts, and sends taps on the
 * menu cards to other activities, some of which need a logged-in user. onViewCreated wires the
 * click handlers and calls vmHandle, which registers observers on the two view models. onResume
 * then calls getHomeInformasi, which shows a shimmer placeholder and asks both view models for
 * data. The observers turn each result into one of three states: the list, an empty state, or an
 * error state. The check for a logged-in user reads sessionPref each time, so the gated cards and
 * the greeting follow the current session.
 */
package com.alnerex.sruweng.view.fragments.home

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import cn.pedant.SweetAlert.SweetAlertDialog

import com.facebook.shimmer.ShimmerFrameLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.alnerex.sruweng.R
import com.alnerex.sruweng.base.BaseFragment
import com.alnerex.sruweng.model.response.login.Login
import com.alnerex.sruweng.view.activities.appointment.AppointmentActivityBak
import com.alnerex.sruweng.view.activities.jadwal_checkup.JadwalCheckupActivity
import com.alnerex.sruweng.view.activities.jadwal_dokter.JadwalDokterActivity
import com.alnerex.sruweng.view.activities.kamar_kosong.KamarKosongActivity
import com.alnerex.sruweng.view.activities.konsultasi_online.KonsultasiOnlineActivity
import com.alnerex.sruweng.view.activities.live_antrian.LiveAntrianActivity
import com.alnerex.sruweng.view.activities.login.LoginActivity
import com.alnerex.sruweng.view.activities.mbi.MbiActivity
import com.alnerex.sruweng.view.activities.mbi.MbiViewModel
import com.alnerex.sruweng.view.activities.news.DetailNewsFragment
import com.alnerex.sruweng.view.activities.news.NewsActivity
import com.alnerex.sruweng.view.activities.news.NewsAdapter
import com.alnerex.sruweng.view.activities.news.NewsViewModel
import com.alnerex.sruweng.view.activities.pasien_lama_appointment.PasienLamaAppointmentActivity
import com.alnerex.sruweng.view.activities.rawat_inap.RawatInapActivity
import com.alnerex.sruweng.view.fragments.sosmed.SosmedFragment

import io.reactivex.disposables.Disposable

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * One instance keeps its adapter and click subscription field across view recreation, while views
 * and observers are rebuilt each time onViewCreated runs.
 */
class HomeFragment : BaseFragment() {

    /**
     * Host activity, stored only when a caller passes it to setMain.
     */
    private var main: MbiActivity?=null
    private var views: View?=null
    /**
     * Created once per fragment, so the same adapter is reattached to each new RecyclerView and
     * keeps the last data set until the next emission replaces it.
     */
    private val mAdapter = NewsAdapter("Home")
    /**
     * Kept so onDestroyView can end the subscription to the adapter's click stream along with the
     * view that shows the detail dialog.
     */
    private var newsClick: Disposable? = null

    /**
     * vm supplies the news list and load events, and vmI supplies the home counts; the Koin
     * delegate ties both to this fragment's lifetime.
     */
    private val vm: NewsViewModel by viewModel()
    private val vmI: MbiViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_home, container, false)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logged in onCreate, so the open event fires once per fragment instance, not on every
        // view recreation or resume; the bundle carries no parameters.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        val bundle = Bundle()
        mFirebaseAnalytics?.logEvent("sruweng_home", bundle)
    }
    override fun onDestroyView() {
        super.onDestroyView()
        newsClick?.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        views = view
        getSession()
        // The layout manager is set first, then the adapter is attached on the next line.
        initRecycler(requireView().findViewById(R.id.recyclerHome))
        requireView().findViewById<RecyclerView>(R.id.recyclerHome).adapter = mAdapter
        // Each time the view is created the click stream is subscribed again; onDestroyView
        // disposes the previous subscription.
        newsClick = mAdapter.clickEvent.subscribe {
            // Shown through childFragmentManager, so the detail dialog belongs to this fragment.
            val fragment = DetailNewsFragment()
            fragment.setData(it)
            fragment.show(childFragmentManager, "said")
        }

        requireView().findViewById<TextView>(R.id.btnMasukHome).setOnClickListener {
            goto(LoginActivity::class.java)
        }

        requireView().findViewById<TextView>(R.id.btnInformasi).setOnClickListener {
            goto(NewsActivity::class.java)
        }

        // Reveals the facilities card and the second grid page; no code here hides them again, so
        // they stay visible until the view is rebuilt.
        requireView().findViewById<CardView>(R.id.cardLainnya).setOnClickListener {
            requireView().findViewById<CardView>(R.id.cardFasilitas).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.layout_grid_page_two).visibility = View.VISIBLE
        }

        requireView().findViewById<CardView>(R.id.cardAppointment).setOnClickListener {
            // A logged-in user gets a choice between returning-patient and new appointment; any
            // other user gets the login prompt.
            if(sessionPref.isLogin()){
                val builder = AlertDialog.Builder(requireActivity())
                // The parent is null because AlertDialog supplies its own container when setView
                // is called.
                val dialogView = layoutInflater.inflate(R.layout.dialog_appointment, null)

                builder.setView(dialogView)

                val dialog = builder.create()
                dialog.window?.setBackgroundDrawableResource(R.drawable.bg_rounded_shape_white)
                dialog.show()

                dialogView.findViewById<Button>(R.id.btnPasienLama).setOnClickListener {
                    val bundle = Bundle()
                    // A missing phone value is logged as an empty string so the event still has
                    // the key.
                    bundle.putString("nope", sessionPref.nopeUser() ?: "")
                    bundle.putString("devices", "${Build.MANUFACTURER} ${Build.MODEL}")
                    mFirebaseAnalytics?.logEvent("sruweng_open_pasien_lama", bundle)
                    dialog.dismiss()
                    goto(PasienLamaAppointmentActivity::class.java)
                }

                dialogView.findViewById<Button>(R.id.btnMasuk).setOnClickListener {
                    val bundle = Bundle()
                    bundle.putString("nope", sessionPref.nopeUser() ?: "")
                    bundle.putString("devices", "${Build.MANUFACTURER} ${Build.MODEL}")
                    mFirebaseAnalytics?.logEvent("Masuk_appoinmnet", bundle)
                    dialog.dismiss()
                    startActivity(Intent(requireActivity(), AppointmentActivityBak::class.java))
                }
            }else{
                loginDialog()
            }

        }

        requireView().findViewById<CardView>(R.id.cardLiveAntrian).setOnClickListener {
            goto(LiveAntrianActivity::class.java)
        }
        requireView().findViewById<CardView>(R.id.cardFasilitas).setOnClickListener {
            goto(RawatInapActivity::class.java)

        }
        requireView().findViewById<CardView>(R.id.cardSosmed).setOnClickListener {
            val fragment = SosmedFragment()
            fragment.show(childFragmentManager, "Sosmed")
        }
        requireView().findViewById<CardView>(R.id.cardJadwalDokter).setOnClickListener {
            goto(JadwalDokterActivity::class.java)
        }
        requireView().findViewById<CardView>(R.id.cardKamarKosong).setOnClickListener {
            goto(KamarKosongActivity::class.java)
        }

        requireView().findViewById<CardView>(R.id.cardJadwalCheckup).setOnClickListener {
            if (sessionPref.isLogin()){
                goto(JadwalCheckupActivity::class.java)
            } else {
                loginDialog()
            }
        }

        // Forced visible here, whatever the layout sets by default.
        requireView().findViewById<CardView>(R.id.cardKonsultasi).visibility = View.VISIBLE
        requireView().findViewById<CardView>(R.id.cardKonsultasi).setOnClickListener {
            if (sessionPref.isLogin()){
                goto(KonsultasiOnlineActivity::class.java)
            } else {
                loginDialog()
            }
        }

        // Observers are registered here, before onResume triggers the first load, so the first
        // results are not missed.
        vmHandle()
        requireView().findViewById<Button>(R.id.btnRefresh).setOnClickListener {
            getHomeInformasi()
        }
    }

    fun setMain(mbiActivity: MbiActivity){
        main=mbiActivity
    }

    private fun vmHandle(){
        // A null list and an empty list both give the same "no data" state; only a non-empty list
        // hides the empty view and is handed to the adapter.
        vm.data.observe(viewLifecycleOwner) { response ->
            if (response != null) {
                if (response.isNotEmpty()) {
                    requireView().findViewById<LinearLayout>(R.id.linearKosong).visibility = View.GONE
                    requireView().findViewById<RecyclerView>(R.id.recyclerHome).visibility = View.VISIBLE
                    mAdapter.setData(response)
                } else {
                    requireView().findViewById<RecyclerView>(R.id.recyclerHome).visibility = View.GONE
                    view?.findViewById<TextView>(R.id.textMessage)?.text = "Data tidak tersedia"
                    requireView().findViewById<LinearLayout>(R.id.linearKosong).visibility = View.VISIBLE
                }
            } else {
                requireView().findViewById<RecyclerView>(R.id.recyclerHome).visibility = View.GONE
                view?.findViewById<TextView>(R.id.textMessage)?.text = "Data tidak tersedia"
                requireView().findViewById<LinearLayout>(R.id.linearKosong).visibility = View.VISIBLE
            }

        }

        // Only a non-null isSuccess changes the screen: it always stops and hides the shimmer, and
        // false also shows the empty/error panel with the event message.
        vm.event.observe(viewLifecycleOwner){ response->
            response?.let { event->
                if (event.isLoading==true){

                }

                event.isSuccess?.let {
                    requireView().findViewById<ShimmerFrameLayout>(R.id.shimmerHome).stopShimmer()
                    requireView().findViewById<ShimmerFrameLayout>(R.id.shimmerHome).visibility=View.GONE
                    if (!it){
                        requireView().findViewById<LinearLayout>(R.id.linearKosong).visibility=View.VISIBLE
                        event.message?.let {messages->
                            requireView().findViewById<TextView>(R.id.textMessage).text = messages.toString()
                            // A "not found" message means an empty result rather than a failed request
                            if (messages.contains("were not found") || messages.contains("tidak ditemukan")) {
                                // A "not found" message replaces the text with a fixed one and
                                // hides refresh; any other failure message keeps its text, shows a
                                // problem icon and shows refresh.
                                requireView().findViewById<ImageView>(R.id.imageNoData).setImageResource(R.drawable.ic_data_kosong)
                                requireView().findViewById<Button>(R.id.btnRefresh).visibility = View.INVISIBLE
                                requireView().findViewById<TextView>(R.id.textMessage).text = "Berita tidak ditemukan"
                            } else {
                                requireView().findViewById<ImageView>(R.id.imageNoData).setImageResource(R.drawable.ic_bermasalah)
                                requireView().findViewById<Button>(R.id.btnRefresh).visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
        }

        vmI.data.observe(viewLifecycleOwner){ response->
            if(response!=null){
                // Each count replaces the label only when it is above zero, so a zero count leaves
                // the layout's text. A null count throws because of the !! operator.
                if(response.antrian!!>0){
                    requireView().findViewById<TextView>(R.id.textAntrianHome).text="${response.antrian} Antrian Tersedia"
                }
                if(response.kamarKosong!!>0){
                    requireView().findViewById<TextView>(R.id.textKamarHome).text = "${response.kamarKosong} Kamar Kosong"
                }
            }
        }
    }

    /**
     * Resets the screen to loading: the shimmer is shown, and the list and empty panel are hidden
     * until the observers choose a state. Counts are requested at once and news 1500 ms later.
     */
    private fun getHomeInformasi(){
        requireView().findViewById<ShimmerFrameLayout>(R.id.shimmerHome).startShimmer()
        requireView().findViewById<ShimmerFrameLayout>(R.id.shimmerHome).visibility=View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.linearKosong).visibility=View.GONE
        requireView().findViewById<RecyclerView>(R.id.recyclerHome).visibility=View.GONE
        vmI.homeInfo()

        // The no-argument Handler posts to the current thread's looper, which is the main thread
        // here, so the news request starts 1.5 s after each refresh or resume.
        Handler().postDelayed({
            vm.getNewsHome()
        }, 1500)

    }

    /**
     * Runs on every return to the screen, for example after LoginActivity closes, so data reloads
     * and the greeting reflects a login made elsewhere.
     */
    override fun onResume() {
        super.onResume()
        getHomeInformasi()
        if(sessionPref.isLogin()){
            // The stored session is JSON that Gson maps onto Login. A non-empty NAMA replaces the
            // greeting with "Hai, <name>" and hides the login button.
            val user = Gson().fromJson(sessionPref.session(), Login::class.java)
            if(user?.NAMA!=""){
                requireView().findViewById<TextView>(R.id.textUserHome).text="Hai, ${user!!.NAMA}"
                requireView().findViewById<TextView>(R.id.btnMasukHome).visibility=View.GONE
            }
        }
    }

    /**
     * Checks the login state again, so a call made after the user has logged in shows nothing.
     */
    fun loginDialog() {
        if (!sessionPref.isLogin()){
            val builder = SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
            builder.setTitleText("Perhatian")
            builder.setContentText("Anda harus Login terlebih dahulu")
            builder.setCancelText("Batal")
            builder.setConfirmText("Login")
            builder.setCancelClickListener {
                builder.dismissWithAnimation()
            }
            // The cancel button is hidden, so the dialog can be left only through "Login" or by
            // dismissing it, and the cancel listener above is not reached.
            builder.showCancelButton(false)
            builder.setConfirmClickListener {
                builder.dismissWithAnimation()
                goto(LoginActivity::class.java)
            }
            builder.show()
        }
    }
}
