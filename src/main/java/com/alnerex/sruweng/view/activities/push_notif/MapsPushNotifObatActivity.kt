package com.alnerex.sruweng.view.activities.push_notif

import android.os.Bundle

import com.google.gson.Gson
import com.alnerex.sruweng.R
import com.alnerex.sruweng.base.BaseActivity
import com.alnerex.sruweng.model.DetailAlamatPengantaran
import com.alnerex.sruweng.model.PushNotifObat
import com.alnerex.sruweng.view.activities.midtrans.PengantaranViewModel
import com.alnerex.sruweng.view.fragments.DetailBiayaPengirimanFragment

import kotlinx.android.synthetic.main.activity_maps_push_notif_obat.*

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Takes the delivery address of the medicine-delivery offer in the session, prices the delivery,
 * saves address and cost on the sale, keeps them in the session ("DP", "BP") and shows the bill.
 */
class MapsPushNotifObatActivity : BaseActivity() {

    private val gojek: GojekViewModel by viewModel()
    private val pengantaran: PengantaranViewModel by viewModel()
    /**
     * Stays "0" until a price arrives; kept in the session only after the sale is saved.
     */
    private var biaya = "0"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_maps_push_notif_obat)
        setToolbar("Alamat Pengantaran")
        getSession()
        // content is null when nothing is stored; its fields then fall back to "0" below.
        val content = Gson().fromJson(sessionPref.pushNotif(), PushNotifObat::class.java)?.content

        btnKirim.setOnClickListener {
            // Coordinates are sent as "lat, long" text, exactly as typed.
            gojek.getData("${editLat.text}, ${editLong.text}")
        }
        gojek.event.observe(this) {
            if (it.isLoading) showLoading("Menghitung biaya...") else pDialog?.dismiss()
            if (it.isSuccess == false) toast(it.message ?: "-")
        }
        // The price arrives after its event; saving it on the sale follows at once.
        gojek.data.observe(this) {
            // A missing price becomes "0", and that is still saved on the sale.
            biaya = it.price?.totalPrice ?: "0"
            pengantaran.send(content?.ID_PENJUALAN ?: "0", biaya, editAlamat.text.toString(), editLat.text.toString(),
                editLong.text.toString(), sessionPref.nopeUser(), content?.BIAYA ?: "0")
        }
        pengantaran.event.observe(this) {
            if (it.isLoading) showLoading("Menyimpan...") else pDialog?.dismiss()
            if (it.isSuccess == false) toast(it.message ?: "-")
            if (it.isSuccess == true) {
                // Written only after the server accepted the sale update, so the session matches
                // what was saved.
                sessionPref.detailPengantaran(Gson().toJson(DetailAlamatPengantaran(editAlamat.text.toString())))
                sessionPref.biayaPengantaran(biaya)
                DetailBiayaPengirimanFragment().show(supportFragmentManager, "biaya")
            }
        }
    }
}
