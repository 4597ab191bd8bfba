/*
 * Shows a searchable, swipe-refreshable list of doctor schedules for online consultation, loaded
 * through vm and rendered by JadwalDokterKosultasiAdapter. Tapping a doctor stores it in
 * itemDokter and asks vmOnline to check the user's existing orders. The dataOrder observer then
 * sends the user to the history screen, closes this screen, or opens the payment dialog in
 * sendData. The dialog starts MidtransActivity with the session user's profile and the chosen
 * schedule. vmHandle registers every observer in onCreate, before onResume calls getList, so each
 * list result and status event has a receiver.
 */
package com.alnerex.sruweng.view.activities.konsultasi_online

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.gson.Gson
import com.jakewharton.rxbinding2.widget.RxTextView
import com.alnerex.sruweng.R
import com.alnerex.sruweng.base.BaseActivity
import com.alnerex.sruweng.model.response.JadwalDokterItem
import com.alnerex.sruweng.model.response.KonsultasiOnlineItem
import com.alnerex.sruweng.model.response.login.Login
import com.alnerex.sruweng.utils.CustomableDialog
import com.alnerex.sruweng.view.activities.konsultasi_online.history.HistoryKonsultasiOnlineActivity
import com.alnerex.sruweng.view.activities.midtrans.MidtransActivity
import com.alnerex.sruweng.view.view_model.CallZoomViewModel
import com.alnerex.sruweng.view.view_model.KonsultasiOnlineViewModel

import kotlinx.android.synthetic.main.activity_konsultasi_online.*

import org.koin.androidx.viewmodel.ext.android.viewModel

class KonsultasiOnlineActivity : BaseActivity() {

    private val vm: KonsultasiOnlineViewModel by viewModel()
    private val mAdapter = JadwalDokterKosultasiAdapter()
    /**
     * Created in onCreate with ViewModelProvider and only used in onResume, which always runs
     * after onCreate.
     */
    private var viewModel: CallZoomViewModel? = null
    private var dataOrder: KonsultasiOnlineItem? = null
    private val vmOnline: KonsultasiOnlineViewModel by viewModel()
    /**
     * The schedule last tapped in the adapter; sendData receives it when the order check finds no
     * existing order.
     */
    private var itemDokter: JadwalDokterItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_konsultasi_online)
        setToolbar("Konsultasi Online")


        btnOption.visibility = View.VISIBLE
        btnOption.setOnClickListener {
            goto(HistoryKonsultasiOnlineActivity::class.java)
        }

        getSession()
        val data = Gson().fromJson(sessionPref.session(), Login::class.java)
        viewModel = ViewModelProvider(this).get(CallZoomViewModel::class.java)

         println("tipe notif "+sessionPref.typeNotif())
         // finish() only schedules closing, so the rest of onCreate still runs. The type is reset
         // to KOSONG first, so the next launch opens normally.
         if (sessionPref.typeNotif() == "antrian_konsultasi_online"){
                 sessionPref.typeNotif(sessionPref.KOSONG)
             println("datanya adalah "+Gson().fromJson(sessionPref.dataNotif(), JadwalDokterItem::class.java))
             finish()
         }

        println("id propinsi"+sessionPref.prov())

        initRecycler(recyclerDokterZoom)
        recyclerDokterZoom.adapter = mAdapter
        vmHandle()
        Log.i("autolog", "sessionPref.konsultasiiii(: "+ sessionPref.konsultasiOnline())

        vm.launch {
            // Selecting a doctor first checks for an existing order of the user
            mAdapter.clickEvent.subscribe {
                vmOnline.cekOrder(sessionPref.idUser()?:"0")
                itemDokter = it
            }
        }

        swipeDokterZoom.setOnRefreshListener {
            // The swipe spinner is cleared at once, because getList shows the shimmer placeholder
            // as the loading indicator.
            swipeDokterZoom.isRefreshing = false
            getList()

        }

        RxTextView.textChanges(editSearchKonsultasi)
            .subscribe {
                mAdapter.filter.filter(it)
            }

    }

    /**
     * Hides both the empty panel and the list and starts the shimmer, then requests the schedules
     * 1500 ms later. The vm observers stop the shimmer and choose which panel to show.
     */
    private fun getList() {
        shimmerKonsultasiOnline.startShimmer()
        shimmerKonsultasiOnline.visibility = View.VISIBLE
        linearKosong.visibility = View.GONE
        recyclerDokterZoom.visibility = View.GONE
        Handler().postDelayed({
            vm.getJadwalDokterZoom()
        }, 1500)
    }

    /**
     * Runs on every return to the screen, for example coming back from payment or history, so the
     * schedule list is reloaded each time.
     */
    override fun onResume() {
        super.onResume()
        viewModel?.historyAktif(sessionPref.idUser()?:"0")
        viewModel!!.apply {
            dataHistoryAktif.observe(this@KonsultasiOnlineActivity, Observer { list ->
                list?.let {
                    it.size
                }
            })
        }
        getList()
    }

    /**
     * The session must hold ID and NAMA, or the !! assertions throw when Bayar is tapped. Other
     * profile fields default to "". id_jadwal and biaya come from dataSend and may be null.
     */
    private fun sendData(dataSend: JadwalDokterItem?) {
        val dialog = CustomableDialog(this@KonsultasiOnlineActivity, R.layout.dialog_belum_bayar)
        val btnBayar = dialog.findViewById<Button>(R.id.btnBayar)
        val imgClose = dialog.findViewById<ImageView>(R.id.imgClose)
        btnBayar.setOnClickListener {
            dialog.dismiss()
            val dataUser = Gson().fromJson(sessionPref.session(), Login::class.java)

            var intent = Intent(this, MidtransActivity::class.java)
            intent.putExtra("id", dataUser?.ID!!)
            intent.putExtra("nama", dataUser?.NAMA!!)
            intent.putExtra("alamat", dataUser?.ALAMATJALAN ?: "")
            intent.putExtra("ponsel", dataUser?.NOTELP ?: "")
            intent.putExtra("email", dataUser?.EMAIL ?: "")
            intent.putExtra("kode_pos", dataUser?.KPOS ?: "" )
            intent.putExtra("provinsi",  dataUser?.IDPROVINSI?: "")
            intent.putExtra("id_jadwal", dataSend?.idJadwal)
            intent.putExtra("biaya", dataSend?.biaya)
            startActivity(intent)

            println("dataUser" + dataUser!!.IDPROVINSI + dataUser!!.provinsi + dataUser!!.ALAMATJALAN + dataUser!!.NOTELP + dataUser!!)

        }
        imgClose.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun vmHandle() {
        val dataUser = Gson().fromJson(sessionPref.session(), Login::class.java)
        vm.apply {

            // A non-empty list fills the adapter, and an empty list shows the empty panel with a
            // fixed message. A null value only stops the shimmer and leaves both the list and the
            // panel hidden.
            data.observe(this@KonsultasiOnlineActivity, Observer {
                shimmerKonsultasiOnline.stopShimmer()
                shimmerKonsultasiOnline.visibility = View.GONE
                it?.let {
                    if (it.isNotEmpty()){
                        linearKosong.visibility = View.GONE
                        recyclerDokterZoom.visibility = View.VISIBLE
                        mAdapter.setData(it)
                    } else {
                        textMessage?.text = "Data tidak tersedia"
                        linearKosong.visibility = View.VISIBLE
                        recyclerDokterZoom.visibility = View.GONE
                    }
                }
            })

            event.observe(this@KonsultasiOnlineActivity, Observer {
                it?.let {
                    if (it.isLoading){
                    }
                    it.isSuccess?.let { success ->
                        shimmerKonsultasiOnline.stopShimmer()
                        shimmerKonsultasiOnline.visibility = View.GONE
                        // Only an explicit false shows the panel. A message containing "tidak
                        // tersedia" gets the empty-data image without the refresh button; any
                        // other message gets the problem image and a visible refresh button. A
                        // failure with no message shows the panel but keeps its previous text.
                        if (success == false){
                            linearKosong.visibility = View.VISIBLE
                            it.message?.let { message ->
                                textMessage.text = message

                                if (message.contains("tidak tersedia")){
                                    imageNoData.setImageResource(R.drawable.ic_data_kosong)
                                    btnRefresh.visibility = View.GONE

                                } else {
                                    imageNoData.setImageResource(R.drawable.ic_bermasalah)
                                    btnRefresh.visibility = View.VISIBLE

                                }
                            }
                        }
                    }
                }
            })

            // The order check drives a blocking loading dialog, which is dismissed on any event
            // that is not loading.
            vmOnline.event.observe(this@KonsultasiOnlineActivity, Observer {
                if (it.isLoading){
                    showLoading(it.message ?: "")
                } else {
                    pDialog?.dismiss()
                }
            })

            // A pending order redirects to the history, otherwise payment is offered
            vmOnline.dataOrder.observe(this@KonsultasiOnlineActivity, Observer {
                Log.i("autolog", "resp: "+it)

                // Only the first order's status is checked, case-insensitively. For example,
                // "PENDING" shows the server message and opens the history, while "settlement"
                // closes this screen. A null or empty order list falls through to sendData.
                if (it.data != null){
                    if (it.data.isNotEmpty()){
                        val status = it.data[0].TRANSACTION_STATUS!!
                        if (status.toLowerCase() == "pending"){
                            toastLong(it.message?:"-")
                            goto(HistoryKonsultasiOnlineActivity::class.java)
                        } else {
                            finish()
                        }

                    } else {
                        sendData(itemDokter)
                    }
                } else {
                    sendData(itemDokter)
                }

            })

        }
    }
}
