/*
 * Full-screen dialog that sums up a medicine delivery order from values stored in SessionPref: the
 * destination address, the doctor, the medicine cost, the delivery fee and their total. onCreate
 * reads the session and parses the stored push notification JSON into pushNotif. onViewCreated
 * then reads that along with the stored delivery details, so onCreate must run first to set the
 * lateinit sessionPref. The pay button closes the dialog and opens MidtransObatActivity.
 */
package com.alnerex.sruweng.view.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.google.gson.Gson
import com.alnerex.sruweng.R
import com.alnerex.sruweng.data.local.SessionPref
import com.alnerex.sruweng.model.DetailAlamatPengantaran
import com.alnerex.sruweng.model.PushNotifObat
import com.alnerex.sruweng.utils.Tools
import com.alnerex.sruweng.view.activities.midtrans.MidtransObatActivity
import kotlinx.android.synthetic.main.fragment_detail_biaya_pengiriman.view.*

class DetailBiayaPengirimanFragment : DialogFragment() {
    lateinit var sessionPref: SessionPref
    private var pushNotif: PushNotifObat? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.dialog_full)
        // The fragment must already be attached to an activity at this point, because the !!
        // throws otherwise.
        sessionPref = SessionPref.instance(this.activity!!)
        pushNotif = Gson().fromJson(sessionPref.pushNotif(), PushNotifObat::class.java)
    }

    override fun onStart() {
        super.onStart()
        // When the fragment is shown embedded rather than as a dialog there is no window to
        // animate, so the fade is skipped.
        if (dialog == null)
            return
        dialog?.window?.setWindowAnimations(R.style.dialog_animation_fade)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_detail_biaya_pengiriman, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pengantaran =
            Gson().fromJson(sessionPref.detailPengantaran(), DetailAlamatPengantaran::class.java)
        view.textAlamatPengantaran.text = pengantaran.alamat_tujuan

        view.textNamaDokter.text = pushNotif?.content?.DOKTERPOLI
        // A missing cost is formatted as 0 rather than as the text null.
        view.textBiayaObat.text = "Rp ${Tools.currencyBanyak("${pushNotif?.content?.BIAYA ?: 0}")}"
        view.textBiayaPengantaran.text =
            "Rp ${Tools.currencyBanyak("${sessionPref.biayaPengantaran() ?: 0}")}"
        // The total is delivery fee plus medicine cost as integers, e.g. 15000 + 50000 gives
        // 65000; a missing value counts as 0, as above.
        view.textTotalBayar.text =
            "Rp ${Tools.currencyBanyak("${((sessionPref.biayaPengantaran() ?: "0").toInt() + ((pushNotif?.content?.BIAYA ?: "0").toInt()))}")}"

        view.imgBackDetail.setOnClickListener {
            this.dismiss()
        }

        view.btnBayar.setOnClickListener {
            // The dialog is closed first so it is not left on screen behind the payment screen.
            this.dismiss()
            startActivity(Intent(view.context, MidtransObatActivity::class.java))
        }
    }
}
