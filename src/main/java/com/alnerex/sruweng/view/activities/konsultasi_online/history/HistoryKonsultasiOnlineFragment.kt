/*
 * Lists the user's online consultation transactions, reloads them on resume and on swipe, and
 * opens the detail screen for a tapped item. onCreateView creates the view model. onViewCreated
 * keeps the root view, wires the adapter and registers the observers, all before onResume starts
 * the first load. The load result flows from dataHistoryAll into the adapter or the empty panel,
 * while event drives the spinner and the message text. A tap arrives through the adapter's
 * clickEvent and is copied field by field into Intent extras.
 */
package com.alnerex.sruweng.view.activities.konsultasi_online.history

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alnerex.sruweng.R
import com.alnerex.sruweng.base.BaseFragment
import com.alnerex.sruweng.view.view_model.CallZoomViewModel

class HistoryKonsultasiOnlineFragment : BaseFragment() {

    private lateinit var mAdapter: HistoryKosultasiAdapter
    /**
     * Scoped to this fragment through ViewModelProvider(this) and set in onCreateView, before any
     * use.
     */
    private var vm: CallZoomViewModel? = null
    /**
     * Set in onViewCreated; onResume and the event observer dereference it with !!, so they rely
     * on onViewCreated having run first.
     */
    private var _view: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        vm = ViewModelProvider(this).get(CallZoomViewModel::class.java)
        return inflater.inflate(R.layout.fragment_history_konsultasi_online, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _view = view

        getSession()

        mAdapter = HistoryKosultasiAdapter()

        // Each tap emits the tapped item. TRANSACTIONSTATUS is force-unwrapped, so an item without
        // a status throws here.
        mAdapter.clickEvent.subscribe {
            val status = it.TRANSACTIONSTATUS!!
            // Settled items open only while the call has not started (null) or is active ("1");
            // a settled item whose call has ended ignores the tap.
            if (status != "settlement" || it.CALLSTATUS == null || it.CALLSTATUS == "1") {
                // Every extra key here must match a key that DetailHistoryKonsultasiOnlineActivity
                // reads.
                val intent = Intent(view.context, DetailHistoryKonsultasiOnlineActivity::class.java)
                intent.putExtra("order_id",it.ORDERID)
                intent.putExtra("transaksi_time",it.TRANSACTIONTIME)
                intent.putExtra("transaksi_status",it.TRANSACTIONSTATUS)
                intent.putExtra("expired",it.EXPIRED_TIME)
                intent.putExtra("nama_dokter",it.NAMADOKTER)
                intent.putExtra("tgl_praktek",it.TANGGALPRAKTEK)
                intent.putExtra("jam_praktek",it.JADWALPRAKTEK)
                intent.putExtra("nominal",it.GROSSAMOUNT)
                intent.putExtra("bank",it.BANK)
                intent.putExtra("va",it.VA_NUMBER)
                intent.putExtra("BILL_KEY", it.BILL_KEY)
                intent.putExtra("BILLER_CODE",it.BILLER_CODE)
                intent.putExtra("payment_code",it.payment_code)
                intent.putExtra("store",it.store)
                intent.putExtra("id_transaksi",it.ID)
                startActivity(intent)
            }
        }

        view.findViewById<RecyclerView>(R.id.recyclerHistoryKonsultasi).initRecycler()
        view.findViewById<RecyclerView>(R.id.recyclerHistoryKonsultasi).adapter = mAdapter

        vmHandle()
    }

    @SuppressLint("SetTextI18n")
    private fun vmHandle() {
        // A null list is ignored. A non-empty list hides the empty panel and replaces the adapter
        // data, and an empty list shows the panel with "Data tidak tersedia".
        vm?.dataHistoryAll?.observe(viewLifecycleOwner, {
            it?.let {
                if (it.isNotEmpty()) {
                    view?.findViewById<LinearLayout>(R.id.linearKosong)!!.visibility = View.GONE
                    mAdapter.setData(it)
                } else {
                    view?.findViewById<TextView>(R.id.textMessage)?.text = "Data tidak tersedia"
                    view?.findViewById<LinearLayout>(R.id.linearKosong)!!.visibility = View.VISIBLE
                }
            }
        })

        // While loading, the empty panel covers the hidden list and the spinner is on. When
        // loading ends the list is shown again, but the panel stays visible until dataHistoryAll
        // delivers a non-empty list.
        vm?.event?.observe(viewLifecycleOwner,{
            it?.apply {
                if (isLoading) {
                    view?.findViewById<LinearLayout>(R.id.linearKosong)!!.visibility = View.VISIBLE
                    _view!!.findViewById<RecyclerView>(R.id.recyclerHistoryKonsultasi).visibility = View.GONE
                    if (!_view!!.findViewById<SwipeRefreshLayout>(R.id.swipeHistoryKonsultasi).isRefreshing) _view!!.findViewById<SwipeRefreshLayout>(R.id.swipeHistoryKonsultasi).isRefreshing = true
                } else {
                    _view!!.findViewById<RecyclerView>(R.id.recyclerHistoryKonsultasi).visibility = View.VISIBLE
                    if (_view!!.findViewById<SwipeRefreshLayout>(R.id.swipeHistoryKonsultasi).isRefreshing) _view!!.findViewById<SwipeRefreshLayout>(R.id.swipeHistoryKonsultasi).isRefreshing = false
                }

                if (isSuccess == true) {
                }

                // Any message from the view model overwrites the empty panel's text.
                message?.let {
                    view?.findViewById<TextView>(R.id.textMessage)?.text = it
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // The load runs on every resume. With a missing user id it falls back to "0".
        _view!!.findViewById<SwipeRefreshLayout>(R.id.swipeHistoryKonsultasi).isRefreshing = true
        vm?.historyAll(sessionPref.idUser() ?: "0")

        // The listener is set again on each resume. A swipe triggers the same historyAll call as
        // resuming does.
        _view!!.findViewById<SwipeRefreshLayout>(R.id.swipeHistoryKonsultasi).setOnRefreshListener {
            if (_view!!.findViewById<SwipeRefreshLayout>(R.id.swipeHistoryKonsultasi).isRefreshing) _view!!.findViewById<SwipeRefreshLayout>(R.id.swipeHistoryKonsultasi).isRefreshing = true

            vm?.historyAll(sessionPref.idUser() ?: "0")
        }
    }
}
