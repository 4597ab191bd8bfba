/*
 * Shows one appointment, received as JSON in the "data" extra, and lets the user cancel it when
 * the "info" extra is "true". The cancel path asks for confirmation in a warning dialog, then
 * sends the appointment id through the view model's batal call. The view model's event stream then
 * drives the loading dialog, a toast and, on success, the move to the finished-history screen. The
 * status card appears only when the cancel option is off and the appointment carries a cancel
 * flag.
 */
package com.alnerex.sruweng.view.activities

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.gson.Gson
import com.alnerex.sruweng.R
import com.alnerex.sruweng.base.BaseActivity
import com.alnerex.sruweng.model.response.list_appointment.ListAppointmentItem
import com.alnerex.sruweng.view.activities.appointment.AppointmentViewModel
import com.alnerex.sruweng.view.activities.history.HistoryFinishActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.HashMap

class DetailActivity : BaseActivity() {

    private val vm: AppointmentViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail)
        setToolbar("Detail Pendaftaran")
        getSession()
        // Observation is registered here, before the cancel button gets its listener, so results
        // of batal reach this screen.
        vmHandle()

        val gson = Gson()
        val json = intent.getStringExtra("data")
        val item = gson.fromJson(json, ListAppointmentItem::class.java)
        // Any value other than exactly "true", including a missing extra, leaves the cancel button
        // without a listener and lets the status card logic below run.
        val batal = intent.getStringExtra("info") == "true"

        if (batal){
            findViewById<Button>(R.id.btnBatalKunjungan).setOnClickListener {
                val pDialog = SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                pDialog.titleText = "Perhatian"
                pDialog.contentText = "Anda yakin ingin membatalkan kunjungan?"
                pDialog.cancelText = "Tidak"
                pDialog.confirmText = "Ya"
                pDialog.setCancelClickListener {
                    pDialog.dismissWithAnimation()
                }
                pDialog.setConfirmClickListener {
                    pDialog.dismissWithAnimation()
                    // Without an id nothing is sent, though the dialog has already closed.
                    if (item.idAppointment != null) {
                        val param = HashMap<String, String>()
                        param["id_appointment"] = item.idAppointment
                        // The cancel reason is always sent as an empty string.
                        param["alasan"] = ""
                        vm.batal(param)
                    }
                }
                pDialog.show()
            }
        }

        if (item.FLAG_BATAL != null && !batal) {
            findViewById<CardView>(R.id.cardStatusAntrian).visibility = View.VISIBLE
            // Any other flag value, for example "N", is shown as finished in green.
            if (item.FLAG_BATAL == "Y") {
                findViewById<TextView>(R.id.textStatusAntrian).text = "Batal"
                findViewById<TextView>(R.id.textStatusAntrian).setTextColor(ContextCompat.getColor(this, R.color.red))
            } else {
                findViewById<TextView>(R.id.textStatusAntrian).text = "Selesai"
                findViewById<TextView>(R.id.textStatusAntrian).setTextColor(ContextCompat.getColor(this, R.color.greenText))
            }
        } else {
            findViewById<CardView>(R.id.cardStatusAntrian).visibility = View.GONE
        }

        // Null fields fall back to "-" so no row is left blank.
        findViewById<TextView>(R.id.textNamaPengguna).text = item.NAMA_PENGGUNA ?: "-"
        findViewById<TextView>(R.id.textNamaPoli).text = item.NAMA_UNIT ?: "-"
        findViewById<TextView>(R.id.textTglKunj).text = item.TGLAPPOINTMENT ?: "-"
        findViewById<TextView>(R.id.textNoAntrian).text = item.NO_ANTRIAN ?:"-"
        findViewById<TextView>(R.id.textJadwalDokter).text = item.JADWAL_DOKTER ?: "-"
        findViewById<TextView>(R.id.textNamaDokter).text = item.DOKTER ?: "-"

    }

    private fun vmHandle() {
        vm.event.observe(this, Observer {
            if (it != null) {
                // This pDialog is the inherited loading dialog, not the local cancel dialog
                // created in the click listener.
                if (it.isLoading) showLoading("Mengirim data...") else pDialog?.dismissWithAnimation()
                // isSuccess must be non-null here, or the !! throws. On success the screen
                // finishes before the history screen opens, so going back does not return to this
                // detail.
                if (it.isSuccess!!) {
                    toast(it.message ?: "-")
                    if (it.isSuccess) {
                        finish()
                        goto(HistoryFinishActivity::class.java)
                    }
                }
            }
        })
    }
}
