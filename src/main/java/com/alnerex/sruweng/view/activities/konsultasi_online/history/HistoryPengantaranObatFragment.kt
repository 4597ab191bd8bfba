/*
 * Shows the user's medicine-delivery purchase history in a swipe-to-refresh list and opens a
 * full-screen detail dialog when an entry is tapped. onCreateView gets the view model,
 * onViewCreated connects the adapter's click stream to openDialog and starts the LiveData
 * observers in vmHandle, and onResume requests the history for the session's user id, both on
 * resume and on every swipe. Loading state, list contents and messages flow from the view model's
 * LiveData into the recycler, refresh indicator and empty-state layout. openDialog requests one
 * entry's detail and fills the dialog as that data arrives.
 */
package com.alnerex.sruweng.view.activities.konsultasi_online.history

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.ViewModelProvider
import com.alnerex.sruweng.R
import com.alnerex.sruweng.base.BaseFragment
import com.alnerex.sruweng.model.response.DataItemHistoryPengantaranObat
import com.alnerex.sruweng.utils.CustomableDialogFullSreen
import com.alnerex.sruweng.view.view_model.CallZoomViewModel
import kotlinx.android.synthetic.main.fragment_history_pengantaran_obat.view.*

class HistoryPengantaranObatFragment : BaseFragment() {

    // Assigned in onViewCreated before vmHandle runs, because the history observer calls setData
    // on it.
    private lateinit var mAdapter: HistoryPengantaranObatAdapter
    private var vm: CallZoomViewModel? = null
    // Holds the view from onViewCreated so onResume and the loading observer can reach its
    // widgets; onResume's non-null assertions depend on onViewCreated having run first.
    private var _view: View? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Scoped to this fragment, so the list and dialog observers all read the same view model
        // instance.
        vm = ViewModelProvider(this).get(CallZoomViewModel::class.java)
        return inflater.inflate(R.layout.fragment_history_pengantaran_obat, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _view = view
        getSession()
        mAdapter = HistoryPengantaranObatAdapter()
        // Each item emitted by the adapter's click stream opens a detail dialog for that item.
        vm?.launch {
            mAdapter.clickEvent.subscribe {
                openDialog(it)
            }
        }

        view.recyclerHistoryPengantaranObat.initRecycler()
        view.recyclerHistoryPengantaranObat.adapter = mAdapter
        vmHandle()
    }

    private fun openDialog(itemHistoryPengantaranObat: DataItemHistoryPengantaranObat?) {
        val dialog = CustomableDialogFullSreen(
            activity!!,
            R.layout.dialog_detail_pengantaran_obat,
            true,
            R.style.AppThemeNoActionBar
        )

        dialog.findViewById<TextView>(R.id.textTitleActionbar).text = "Detail Pembelian Obat"
        dialog.findViewById<ImageButton>(R.id.btnBack).setOnClickListener {
            dialog.dismiss()
        }

        // A null item or a missing ID_PENGANTARAN makes the request with the id "0".
        vm?.detailHistoryPengantaranObat(itemHistoryPengantaranObat?.ID_PENGANTARAN ?: "0")
        // Only toggles the dialog's progress row; the fields are filled by the separate data
        // observer below.
        vm?.eventDetailObat?.observe(viewLifecycleOwner) {
            if (it != null) {
                when (true) {
                    it.isLoading -> {
                        dialog.findViewById<LinearLayoutCompat>(R.id.linearProgress).visibility = VISIBLE
                    }
                    else -> {
                        dialog.findViewById<LinearLayoutCompat>(R.id.linearProgress).visibility = GONE
                    }
                }
            }
        }
        vm?.dataDetailHistoryPengantaranObat?.observe(viewLifecycleOwner) {
            if (it != null) {
                // Resets to the virtual-account layout first (biller row hidden, title "Nomor
                // VA"), so the branches below only change what differs.
                dialog.findViewById<LinearLayoutCompat>(R.id.linearBillerCode).visibility = GONE
                dialog.findViewById<TextView>(R.id.textTitleNoVa).text = "Nomor VA"
                // Each field shows "-" when either the data object or that field is null.
                dialog.findViewById<TextView>(R.id.textStatus).text = it.data?.STATUSPENGANTARAN ?: "-"
                dialog.findViewById<TextView>(R.id.textTanggalTransaksi).text = it.data?.TANGGALPEMESANAN ?: "-"
                dialog.findViewById<TextView>(R.id.textNoOrder).text = it.data?.NOORDER ?: "-"
                dialog.findViewById<TextView>(R.id.textNamaDokter).text = it.data?.NAMADOKTER ?: "-"
                dialog.findViewById<TextView>(R.id.textBiayaObat).text = it.data?.BIAYAOBAT ?: "-"
                dialog.findViewById<TextView>(R.id.textBiayaPengantaran).text = it.data?.BIAYAPENGANTARAN ?: "-"
                dialog.findViewById<TextView>(R.id.textTotalBiaya).text = it.data?.TOTALBAYAR ?: "-"
                // Copies whatever text the payment branch below placed in this view, whether a VA
                // number, a biller key or a store payment code.
                dialog.findViewById<TextView>(R.id.textNomorVA).setOnClickListener {
                    val clipboard = activity!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText("va", dialog.findViewById<TextView>(R.id.textNomorVA).text.toString()))
                    toast("Disalin")
                }
                dialog.findViewById<TextView>(R.id.textBillerCode).setOnClickListener {
                    val clipboard = activity!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText("va", dialog.findViewById<TextView>(R.id.textBillerCode).text.toString()))
                    toast("Disalin")
                }
                // Payment is shown as a virtual account, a biller code/key pair, or a store payment code
                if (it.data?.VANUMBERMEDICINE != null) {
                    dialog.findViewById<TextView>(R.id.textNomorVA).text = it.data?.VANUMBERMEDICINE
                    dialog.findViewById<TextView>(R.id.textNamaBank).text = it.data?.BANKMEDICINE
                } else if (it.data?.BILLERCODEMEDICINE != null) {
                    dialog.findViewById<TextView>(R.id.textBillerCode).text = it.data?.BILLERCODEMEDICINE
                    dialog.findViewById<TextView>(R.id.textNomorVA).text = it.data?.BILLKEYMEDICINE
                    dialog.findViewById<TextView>(R.id.textTitleNoVa).text = "Biller Key"
                    dialog.findViewById<LinearLayoutCompat>(R.id.linearBillerCode).visibility = VISIBLE
                    dialog.findViewById<TextView>(R.id.textNamaBank).text = it.data?.BANKMEDICINE
                } else {
                    dialog.findViewById<TextView>(R.id.textNomorVA).text = it.data?.PAYMENTCODEMEDICINE
                    dialog.findViewById<TextView>(R.id.textNamaBank).text = it.data?.STOREMEDICINE
                }
            }
        }

        // Shown right after the observers are registered, so the fields fill in once the detail
        // LiveData emits.
        dialog.show()
    }

    private fun vmHandle() {
        // A null list is ignored. An empty list shows "Data tidak tersedia" and leaves the
        // adapter's previous data in place. A non-empty list hides the empty layout and hands the
        // items to the adapter.
        vm?.dataHistoryPengantaranObat?.observe(viewLifecycleOwner) { list ->
            list?.let {
                when (list.isNotEmpty()) {
                    true -> {
                        // getView is non-null here because observers tied to viewLifecycleOwner
                        // only deliver while the view exists.
                        view!!.linearKosong.visibility = GONE
                        mAdapter.setData(it)
                    }
                    else -> {
                        view?.textMessage?.text = "Data tidak tersedia"
                        view!!.linearKosong.visibility = VISIBLE
                    }
                }
            }
        }

        vm?.eventObat?.observe(viewLifecycleOwner) {
            it?.let {
                // While loading, the list is hidden behind the empty layout and the refresh
                // indicator spins. Afterwards, the list and indicator are restored, but the empty
                // layout stays visible until the data observer hides it.
                when (it.isLoading) {
                    true -> {
                        view!!.linearKosong.visibility = VISIBLE
                        _view!!.recyclerHistoryPengantaranObat.visibility = GONE
                        _view!!.swipeHistoryPengantaranObat.apply {
                            if (!isRefreshing) {
                                isRefreshing = true
                            }
                        }
                    }
                    else -> {
                        _view!!.recyclerHistoryPengantaranObat.visibility = VISIBLE
                        _view!!.swipeHistoryPengantaranObat.apply {
                            if (isRefreshing) {
                                isRefreshing = false
                            }
                        }
                    }
                }

                when (it.isSuccess) {
                    true -> {
                    }
                    else -> {}
                }

                // A non-null message overwrites textMessage, which can replace the "Data tidak
                // tersedia" text set by the data observer.
                when (it.message) {
                    null -> {
                    }
                    else -> view?.textMessage?.text = it.message
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Every resume reloads the history, so returning to this screen refreshes the list and
        // shows the indicator at once.
        _view!!.swipeHistoryPengantaranObat.isRefreshing = true
        vm?.historyPengantaranObat(sessionPref.idUser() ?: "0")
        // Set again on each resume, so the single listener is replaced rather than stacked; a
        // swipe repeats the same request.
        _view!!.swipeHistoryPengantaranObat.setOnRefreshListener {
            _view!!.swipeHistoryPengantaranObat.apply {
                if (isRefreshing) {
                    _view!!.swipeHistoryPengantaranObat.isRefreshing = true
                }
            }
            vm?.historyPengantaranObat(sessionPref.idUser() ?: "0")
        }
    }

}
