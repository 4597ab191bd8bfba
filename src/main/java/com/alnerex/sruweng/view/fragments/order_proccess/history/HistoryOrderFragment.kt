/*
 * Shows one order history list, either the "Daftar" list (status 0) or the "Proses" list (status
 * 1), inside the parent's pager. Each time the fragment resumes, getList shows a shimmer
 * placeholder and, after 1.5 s, asks its own view model for the list that matches the status.
 * vmHandle observes two streams: data fills the list or shows the empty panel, and event stops the
 * shimmer and shows a failure message. setStatus must be called before the first resume. Tapping a
 * row, or a pending "appointment" notification, opens DetailActivity with JSON data and info
 * "true".
 */
package com.alnerex.sruweng.view.fragments.order_proccess.history

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog

import com.google.gson.Gson
import com.alnerex.sruweng.R
import com.alnerex.sruweng.base.BaseFragment
import com.alnerex.sruweng.view.activities.DetailActivity
import com.alnerex.sruweng.view.fragments.order_proccess.HistoryAdapter
import com.alnerex.sruweng.view.fragments.order_proccess.HistoryProccessViewModel

import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.fragment_history_order.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class HistoryOrderFragment  : BaseFragment() {
    private val vm by viewModel<HistoryProccessViewModel>()
    private var views: View? = null
    private val mAdapter = HistoryAdapter()
    private var itemClick: Disposable? = null
    private var position : Int = 0

    /**
     * A pending "appointment" notification opens its detail page straight away and is then reset
     * to KOSONG, so only the first tab instance created after the notification acts on it.
     * dataNotif() must be non-null here or the !! throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getSession()
        Log.i("autolog", "sessionPref.dataNotif() history: "+sessionPref.dataNotif())
        when(sessionPref.typeNotif()){
            "appointment" -> gotoWithParam(DetailActivity::class.java, listOf("data","info"), listOf(sessionPref.dataNotif()!!, "true"))
                .apply { sessionPref.typeNotif(sessionPref.KOSONG) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        views = inflater.inflate(R.layout.fragment_history_order, container, false)
        return views
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecycler(recyclerHistory)
        recyclerHistory.adapter = mAdapter
        vmHandle()

        // The swipe spinner is cleared at once because the shimmer placeholder from getList shows
        // the loading state instead.
        swipeHistory.setOnRefreshListener {
            swipeHistory.isRefreshing = false
            getList()
        }

        btnRefresh.setOnClickListener {
            getList()
        }

        // Each clicked item is serialised with Gson and passed as "data". The subscription is
        // disposed in onDestroyView so that a recreated view does not add a second listener.
        itemClick = mAdapter.clickEvent.subscribe {
            gotoWithParam(DetailActivity::class.java, listOf("data","info"), listOf(Gson().toJson(it), "true"))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        itemClick?.dispose()
    }

    /**
     * Hides both the list and the empty panel while loading. The shimmer stays visible until an
     * event with a non-null isSuccess arrives, because the data observer never stops it. Any
     * position other than 1, including the default 0, loads the Daftar list.
     */
    private fun getList(){
        shimmerOrder.visibility = View.VISIBLE
        shimmerOrder.startShimmer()
        linearKosong.visibility = View.GONE
        recyclerHistory.visibility = View.GONE
        Handler().postDelayed({
            when(position){
                1 -> vm.getHistory()
                else -> vm.getHistoryDaftar()
            }
        }, 1500)
    }

    private fun vmHandle(){
        vm.data.observe(viewLifecycleOwner, { data ->
            data?.let{
                // For the Daftar tab (position 0), the dialog_cek_antrian dialog pops up every
                // time a non-empty list arrives, which includes each refresh.
                if (it.isNotEmpty()){
                    if (position == 0){
                        val builder = AlertDialog.Builder(views!!.context)
                        val v: View = layoutInflater.inflate(R.layout.dialog_cek_antrian, null)
                        builder.setView(v)

                        val dialog: AlertDialog = builder.create()
                        dialog.window?.setBackgroundDrawableResource(R.drawable.bg_rounded_shape_white)
                        dialog.show()
                    }

                    linearKosong.visibility = View.GONE
                    recyclerHistory.visibility = View.VISIBLE
                    mAdapter.setData(it)
                } else {
                    // An empty list sets textMessage with a safe call, while the failure path
                    // below sets it directly.
                    recyclerHistory.visibility = View.GONE
                    textMessage?.text = "Data tidak tersedia"
                    linearKosong.visibility = View.VISIBLE
                }
            }
        })
        vm.event.observe(viewLifecycleOwner, {
            it?.let{ event ->
                event.isSuccess?.let { isSuccess ->
                    shimmerOrder.stopShimmer()
                    shimmerOrder.visibility = View.GONE
                    // A success event only hides the shimmer. On failure, a message containing
                    // "tidak ditemukan" is treated as no data: it shows the empty image and hides
                    // retry. Any other message shows the problem image and the refresh button. A
                    // null message leaves the previous text and image in place.
                    if (!isSuccess){
                        linearKosong.visibility = View.VISIBLE
                        event.message?.let {msg ->
                            textMessage.text = msg.toString()
                            if(msg.contains("tidak ditemukan")){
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
    }

    /**
     * Holds the tab index given by the parent (0 or 1). It is kept only in this field, not in the
     * arguments bundle.
     */
    fun setStatus(i: Int){
        position = i
    }

    override fun onResume() {
        super.onResume()
        // Loads on every resume, so returning to this tab or this screen fetches the list again.
        getList()
    }
}
