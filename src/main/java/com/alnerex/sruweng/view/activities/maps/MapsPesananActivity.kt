/*
 * Parses the ambulance order kept in the session as JSON and shows it as text. BottomSheetAlasan
 * calls batalOrder with a reason, the ViewModel reports the cancel on event2, and success closes
 * this screen for MbiActivity.
 */
package com.alnerex.sruweng.view.activities.maps

import android.os.Bundle

import com.google.gson.Gson
import com.alnerex.sruweng.R
import com.alnerex.sruweng.base.BaseActivity
import com.alnerex.sruweng.model.response.DataItemHistoryAmbulance
import com.alnerex.sruweng.view.activities.mbi.MbiActivity
import com.alnerex.sruweng.view.fragments.BottomSheetAlasan
import com.alnerex.sruweng.view.view_model.AmbulanceViewModel

import kotlinx.android.synthetic.main.activity_maps_pesanan.*

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The active ambulance order that MbiActivity stored in the session (riwayatAmbulance), shown as
 * text, with cancelling through BottomSheetAlasan.
 */
class MapsPesananActivity : BaseActivity() {
    private val vm: AmbulanceViewModel by viewModel()
    private lateinit var order: DataItemHistoryAmbulance

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_maps_pesanan)
        setToolbar("Pesanan Ambulans")
        getSession()
        order = Gson().fromJson(sessionPref.riwayatAmbulance(), DataItemHistoryAmbulance::class.java)
        // A null DRIVERID means no driver yet, so a notice replaces the driver line; a null pickup
        // place shows as "-".
        textDetailPesanan.text = "No. Pesanan : ${order.NOORDER}\nTanggal : ${order.CREATEDAT}\n" +
            "Jemput : ${order.lokasiPenjemputan ?: "-"}\n" +
            (if (order.DRIVERID != null) "Driver : ${order.DRIVERNAME}, ${order.DRIVERPHONE}" else "Belum Mendapatkan Driver")
        btnBatalPesanan.setOnClickListener {
            BottomSheetAlasan().apply { setData(this@MapsPesananActivity) }.show(supportFragmentManager, "alasan")
        }
        vm.event2.observe(this) {
            // Loading events are skipped, so the toast and the move wait for the final event.
            if (it.isLoading) return@observe
            toast(it.message ?: "")
            if (it.isSuccess == true) gotoWithClose(MbiActivity::class.java)
        }
    }

    fun batalOrder(alasan: String) {
        // Sends the order number with the reason from the sheet; the outcome arrives through the
        // event2 observer above.
        vm.cancelOrder(order.NOORDER!!, alasan)
    }
}
