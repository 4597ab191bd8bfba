/*
 * Shows the details of one consultation payment, taken entirely from Intent extras, and lets the
 * user cancel it while it is still pending. onCreate copies every extra into a field, then binds
 * the views: it picks one payment card, maps the status code to a label, and formats the amount.
 * The cancel button sends the transaction id to BatalInvoiceViewModel and shows any message it
 * reports. The extras are put by HistoryKonsultasiOnlineFragment, so their keys must match on both
 * sides.
 */
package com.alnerex.sruweng.view.activities.konsultasi_online.history

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.View

import com.alnerex.sruweng.R
import com.alnerex.sruweng.base.BaseActivity
import com.alnerex.sruweng.utils.Tools
import com.alnerex.sruweng.view.view_model.BatalInvoiceViewModel

import kotlinx.android.synthetic.main.activity_detail_history_konsultasi_online.*

import org.koin.androidx.viewmodel.ext.android.getViewModel

class DetailHistoryKonsultasiOnlineActivity : BaseActivity() {
    /**
     * Each field holds one raw extra and is null when the sender left that extra out; all of them
     * are set once, in onCreate.
     */
    private var order_id: String? = null
    private var transaksi_time: String? = null
    private var transaksi_status:String? = null
    private var expired:String? = null
    private var nominal:String? = null
    private var nama_dokter:String? = null
    private var tgl_praktek:String? = null
    private var jam_praktek:String? = null
    private var bank:String? = null
    private var va:String? = null
    private var BILL_KEY:String? = null
    private var BILLER_CODE:String? = null
    private var payment_code:String? = null
    private var store:String? = null
    private var idTransaksi:String? = null

    /**
     * Lazy, so Koin resolves the view model only on first use, which is the cancel tap.
     */
    private val viewModel by lazy { getViewModel<BatalInvoiceViewModel>() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_history_konsultasi_online)
        setToolbar("Detail Transaksi")
        order_id = intent.getStringExtra("order_id")
        transaksi_time =  intent.getStringExtra("transaksi_time")
        transaksi_status =  intent.getStringExtra("transaksi_status")
        expired =  intent.getStringExtra("expired")
        tgl_praktek =  intent.getStringExtra("tgl_praktek")
        jam_praktek =  intent.getStringExtra("jam_praktek")
        nominal =  intent.getStringExtra("nominal")
        bank =  intent.getStringExtra("bank")
        va =  intent.getStringExtra("va")
        nama_dokter =  intent.getStringExtra("nama_dokter")
        BILL_KEY =  intent.getStringExtra("BILL_KEY")
        BILLER_CODE =  intent.getStringExtra("BILLER_CODE")
        payment_code =  intent.getStringExtra("payment_code")
        store =  intent.getStringExtra("store")
        // The key is "id_transaksi", which differs from the field name; it must match the key the
        // list fragment puts.
        idTransaksi = intent.getStringExtra("id_transaksi")

        println("id transaksi${idTransaksi}")

        // The card is chosen by precedence: va, then BILLER_CODE, then payment_code. For example,
        // if va is null and BILLER_CODE is set, the biller card is shown even when payment_code is
        // also present.
        if (va != null){
            textVa.text = va
            cardVa.visibility = View.VISIBLE
            textNamaBank.text = bank

            // A tap copies the shown number to the clipboard under the label "va" and confirms
            // with a toast.
            textVa.setOnClickListener {
                val clipboardManager = this.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("va", textVa.text.toString())
                clipboardManager.setPrimaryClip(clip)
                this.toast("Disalin")
            }
        }else if (BILLER_CODE != null) {
            textBillerCode.text = "BILLER CODE : $BILLER_CODE"
            textBillerKey.text = "BILL KEY : $BILL_KEY"
            cardBiller.visibility = View.VISIBLE
            textNamaBank.text = bank
        }else {
            // The fallback reuses the VA card views, putting the store payment code in place of
            // the VA number and the store name in place of the bank, so copying works the same
            // way.
            textVa.text = payment_code
            cardVa.visibility = View.VISIBLE
            textNamaBank.text = store

            textVa.setOnClickListener {
                val clipboardManager = this.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("va", textVa.text.toString())
                clipboardManager.setPrimaryClip(clip)
                this.toast("Disalin")
            }
        }

        // Kotlin's equals on a nullable receiver returns false for null, so a missing or unknown
        // status matches no branch and the layout's default text stays. Only "pending" reveals
        // btnBatal, so only pending transactions can be cancelled.
        if (transaksi_status.equals("settlement")){
            textStatus.text = "Sudah Bayar"
        }else if (transaksi_status.equals("expire")){
            textStatus.text = "Kadaluarsa"
        }else if (transaksi_status.equals("pending")){
            textStatus.text = "ditunda"
            btnBatal.visibility =  View.VISIBLE
        }

        textOrderId.text = "Order ID $order_id"
        textItemTglTransaksi.text = transaksi_time
        textExpired.text = expired
        textNamaDokter.text = nama_dokter
        textTanggalPraktek.text = tgl_praktek
        textItemJam.text = jam_praktek
        // The nominal string is formatted by Tools.currencyBanyak and given an "Rp" prefix.
        textNominal.text = "Rp ${Tools.currencyBanyak(nominal.toString())}"

        btnBatal.setOnClickListener {
            viewModel.batalkan(idTransaksi.toString())
            println("id transaksi${idTransaksi}")
            // The observer is tied to this activity's lifecycle. Every message the view model
            // emits appears as a toast.
            viewModel.eventSelesai.observe(this,{
                it?.apply {
                    if(isLoading){
                    }else{
                    }

                    if(isSuccess == true){
                    }

                    message?.let {
                        toast(it)
                    }
                }
            })
        }
    }
}
