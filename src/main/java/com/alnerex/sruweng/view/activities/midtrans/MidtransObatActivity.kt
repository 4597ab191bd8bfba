package com.alnerex.sruweng.view.activities.midtrans

import android.os.Bundle

import com.google.gson.Gson
import com.alnerex.sruweng.base.BaseActivity
import com.alnerex.sruweng.model.DetailAlamatPengantaran
import com.alnerex.sruweng.model.PushNotifObat

import payment.PaymentGateway

/**
 * Hands the delivery bill the session holds (the offer, the address and the delivery cost) to the
 * payment gateway, shows its answer and closes.
 */
class MidtransObatActivity: BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getSession()
        val content = Gson().fromJson(sessionPref.pushNotif(), PushNotifObat::class.java)?.content
        val order = mapOf(
            "id_penjualan" to content?.ID_PENJUALAN,
            "biaya_obat" to content?.BIAYA,
            "biaya_antar" to sessionPref.biayaPengantaran(),
            "alamat_tujuan" to Gson().fromJson(sessionPref.detailPengantaran(), DetailAlamatPengantaran::class.java)?.alamat_tujuan
        )
        toastLong("Status pembayaran: ${PaymentGateway.pay(order)}")
        finish()
    }
}
