/*
 * Shows the checkup schedule list fetched through JadwalCheckupViewModel and moves the screen
 * between three states: a shimmer placeholder while loading, the list, and an empty or error
 * panel. Every load goes through getList, whether it comes from first open, a swipe refresh or the
 * retry button. getList hides the old content, and the view model is called 1.5 s later. Two
 * observers then react to the results: `data` fills the list or shows the empty panel, and `event`
 * stops the shimmer and picks the image and retry button for failures.
 */
package com.alnerex.sruweng.view.activities.jadwal_checkup

import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.lifecycle.Observer
import com.alnerex.sruweng.R
import com.alnerex.sruweng.base.BaseActivity
import kotlinx.android.synthetic.main.activity_jadwal_checkup.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class JadwalCheckupActivity : BaseActivity() {
    private val vm by viewModel<JadwalCheckupViewModel>()
    private var mAdapter = JadwalCheckupAdapter()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_jadwal_checkup)
        setToolbar("Jadwal Checkup")
        getSession()
        // The stored notification type is reset only when it is "jadwal_checkup", so other pending
        // notification types are left alone.
        if (sessionPref.typeNotif()== "jadwal_checkup") sessionPref.typeNotif(sessionPref.KOSONG)
        initRecycler(recJadwalcheck)
        recJadwalcheck.adapter = mAdapter
        vmHandle()
        getList()
        swipeCheck.setOnRefreshListener {
            // The swipe spinner is hidden at once because getList's shimmer serves as the loading
            // indicator.
            swipeCheck.isRefreshing = false
            getList()
        }
        btnRefresh.setOnClickListener { getList() }
        // Each row click logs an analytics event with an empty bundle; the clicked item itself is
        // not used.
        mAdapter.clickEvent.subscribe {
            val bundle = Bundle()
            mFirebaseAnalytics?.logEvent("jadwal checkup", bundle)
        }
    }

    private fun getList() {
        shimmerJadwalCheckup.visibility = View.VISIBLE
        shimmerJadwalCheckup.startShimmer()
        linearKosong.visibility = View.GONE
        recJadwalcheck.visibility = View.GONE
        // Because the request is delayed by 1500 ms, the shimmer is visible for at least that long
        // on every load.
        Handler().postDelayed({vm.getCheck()}, 1500)
    }

    private fun vmHandle() {
        vm.apply {
            // A null list is ignored. An empty list shows the empty panel with a fixed message in
            // place of the list.
            data.observe(this@JadwalCheckupActivity, Observer {it?.let { list ->
                if (list.isNotEmpty()) {
                    linearKosong.visibility = View.GONE
                    recJadwalcheck.visibility = View.VISIBLE
                    mAdapter.setData(list)
                }
                else {
                    textMessage?.text = "Data tidak tersedia"
                    linearKosong.visibility = View.VISIBLE
                    recJadwalcheck.visibility = View.GONE
                }
            }
            })
            event.observe(this@JadwalCheckupActivity, Observer {event-> event?.let {
                if (it.isLoading) {
                }
                // Only a non-null isSuccess updates the UI. The loading event from getCheck
                // carries null here, so it changes nothing.
                it.isSuccess?.let {sukses ->
                    shimmerJadwalCheckup.stopShimmer()
                    shimmerJadwalCheckup.visibility = View.GONE
                    // On success the list or empty panel is left to the `data` observer.
                    if (!sukses) {
                        linearKosong.visibility = View.VISIBLE
                        it.message?.let {message ->
                            textMessage.text = message
                            // Messages containing "tidak ditemukan" or "tidak tersedia" are
                            // treated as no data: they show the empty image and no retry button.
                            // Any other message, for example "timeout", shows ic_bermasalah and
                            // the retry button.
                            if (!message.contains("tidak ditemukan") && !message.contains("tidak tersedia")) {
                                imageNoData.setImageResource(R.drawable.ic_bermasalah)
                                btnRefresh.visibility = View .VISIBLE
                            } else {
                                imageNoData.setImageResource(R.drawable.ic_data_kosong)
                                btnRefresh.visibility = View .GONE
                            }
                        }
                    }
                }
            }})

        }
    }
}
