/*
 * Shows a paginated list of facilities. RawatInapViewModel fetches each page and RawatInapAdapter
 * displays it. getList shows a shimmer when the list is empty, or a progress bar otherwise, then
 * asks the view model for the current page after 1500 ms. The observers in vmHandle fill or extend
 * the adapter, store the page count, and on each finished request clear isLoading and advance
 * page. Scrolling to the bottom, swipe-to-refresh and the retry button all go back through
 * getList, while a row tap or a pending facility notification opens DetailFasilitasActivity.
 */
package com.alnerex.sruweng.view.activities.rawat_inap

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.alnerex.sruweng.R
import com.alnerex.sruweng.base.BaseActivity
import com.alnerex.sruweng.model.response.fasilitas.DataItemFasilitas
import com.alnerex.sruweng.utils.addPaddingRecycler
import com.alnerex.sruweng.utils.removePaddingRecycler
import com.alnerex.sruweng.view.activities.DetailFasilitasActivity
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_rawat_inap.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class RawatInapActivity : BaseActivity() {
    private val vm by viewModel<RawatInapViewModel>()
    private lateinit var click : Disposable
    private val mAdapter =
        RawatInapAdapter()

    /**
     * Guards against overlapping requests: getList sets it, and only an event with a non-null
     * isSuccess clears it.
     */
    private var isLoading = false
    /**
     * The next page to request, not the last one loaded; it starts at 1 and grows by one after
     * each successful load.
     */
    private var page = 1
    /**
     * Starts at 1 so the first request passes the page check before any count arrives; each paged
     * response then replaces it with totalPage.
     */
    private var maxPage = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        setContentView(R.layout.activity_rawat_inap)

        setToolbar("Fasilitas")
        getSession()

        vmHandle()
        getList()

        initRecycler(recyclerRawat)
        recyclerRawat.adapter = mAdapter
        recyclerRawat.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // A new page is considered only when no request is pending and the adapter's last
                // item is fully visible, and canScrollVertically(1) being false confirms the list
                // cannot move further down.
                if(!isLoading && mManager.findLastCompletelyVisibleItemPosition() == mAdapter.itemCount - 1){
                    if (!recyclerView.canScrollVertically(1)) {
                        //paginasi
                        if(page <= maxPage){
                            // Example: with totalPage 3, pages 1 to 3 load and page ends at 4, so
                            // later scrolls at the bottom only drop the bottom padding.
                            getList()
                        }else{
                            recyclerView.setPaddingRelative(
                                recyclerView.paddingStart,
                                recyclerView.paddingTop,
                                recyclerView.paddingEnd,
                                removePaddingRecycler(resources)
                            )
                        }
                    }
                }

            }
        })
        // Null fields of the tapped item become empty strings before they are passed to the detail
        // screen.
        click = mAdapter.clickEvent.subscribe {
            gotoWithParam(DetailFasilitasActivity::class.java,
                listOf("nama", "keterangan", "foto"),
                listOf(it.nAMAFASILITAS ?: "", it.kETERANGAN ?: "", it.fOTO ?: ""))
            Log.i("autolog","it.fOTO: ${it.fOTO}")
        }

        // Both refresh paths empty the adapter and restart from page 1, so getList shows the
        // shimmer and the next data arrival goes through setData rather than addData.
        swipeRawat.setOnRefreshListener {
            mAdapter.clear()
            page = 1
            swipeRawat.isRefreshing = false
            getList()
        }
        btnRefresh.setOnClickListener {
            mAdapter.clear()
            page = 1
            getList()
        }
    }

    override fun onResume() {
        super.onResume()
        //notifikasi
        if(sessionPref.typeNotif() == "fasilitas" ){
            sessionPref.typeNotif(sessionPref.KOSONG)
            val dataNotif = Gson().fromJson(sessionPref.dataNotif(), DataItemFasilitas::class.java)
            gotoWithParam(DetailFasilitasActivity::class.java,
                listOf("nama", "keterangan", "foto"),
                listOf(dataNotif.nAMAFASILITAS ?: "", dataNotif.kETERANGAN ?: "", dataNotif.fOTO ?: ""))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the row-click subscription so the adapter's subject stops calling back into this
        // activity.
        click.dispose()
    }


    private fun getList() {
        // An empty adapter means a first load or a refresh, so the full-screen shimmer replaces
        // the list; otherwise only the progress bar shows while rows stay visible.
        if (mAdapter.itemCount == 0) {
            linearKosong.visibility = View.GONE
            recyclerRawat.visibility = View.GONE
            shimmerFasilitas.visibility = View.VISIBLE
            shimmerFasilitas.startShimmer()
        } else {
            prgBar.visibility = View.VISIBLE
        }
        // isLoading becomes true as the call is scheduled, so scroll events during the 1500 ms
        // delay schedule no other getList.
        isLoading = true
        Handler(Looper.getMainLooper()).postDelayed({
            // The lambda reads page when the delay ends, not when it was posted.
            vm.getInap(page)
        }, 1500)
    }


    private fun vmHandle() {

        vm.maxPage.observe(this) {
            // Null values are ignored, so maxPage keeps its last known count.
            if (it != null) {
                maxPage = it
            }
        }
        vm.data.observe(this) {
            if (it != null) {
                linearKosong.visibility = View.GONE
                recyclerRawat.visibility = View.VISIBLE

                // A first page replaces the contents and adds the bottom padding that the scroll
                // listener removes once the last page is passed; later pages are appended.
                if (mAdapter.itemCount == 0) {
                    mAdapter.setData(it)
                    recyclerRawat.setPaddingRelative(
                        recyclerRawat.paddingStart,
                        recyclerRawat.paddingTop,
                        recyclerRawat.paddingEnd,
                        addPaddingRecycler(resources)
                    )
                } else {
                    mAdapter.addData(it)
                }

            }
        }


        vm.event.observe(this) {
            // Events whose isSuccess is null are ignored here; any other event ends the current
            // request.
            it?.let { event ->
                event.isSuccess?.let { done ->
                    shimmerFasilitas.stopShimmer()
                    shimmerFasilitas.visibility = View.GONE
                    isLoading = false

                    prgBar.visibility = View.GONE
                    // page advances only on success, so a failed page is requested again on the
                    // next scroll to the bottom.
                    if (done) {
                        page++
                    } else {
                        // With no rows shown, a failure fills the empty-state panel: a message
                        // containing "tidak ditemukan" gets the no-data image and no retry, and
                        // any other message gets the error image and the retry button. With rows
                        // shown, a failure is only a toast.
                        if (mAdapter.itemCount == 0) {
                            linearKosong.visibility = View.VISIBLE
                            event.message?.let { message ->
                                textMessage.text = message
                                if (message.contains("tidak ditemukan")) {
                                    imageNoData.setImageResource(R.drawable.ic_data_kosong)
                                    btnRefresh.visibility = View.GONE
                                } else {
                                    imageNoData.setImageResource(R.drawable.ic_bermasalah)
                                    btnRefresh.visibility = View.VISIBLE
                                }
                            }
                        } else {
                            toast(event.message ?: "Gagal mengambil data")
                        }
                    }
                }
            }
        }
    }
}
