/*
 * Shows a paged list of rooms, loading one page per request and appending it to
 * KamarKosongAdapter. getList shows a shimmer for the first page or a progress bar for later ones,
 * then asks the view model for the current page after a delay. The view model's data, maxPage and
 * event LiveData come back through the observers set up in vmHandle. page, maxPage and isLoading
 * are shared between the scroll listener, the observers and getList: a success event advances
 * page, and the scroll listener requests more only while page has not passed maxPage. Swipe and
 * the refresh button both clear the adapter and restart from page 1.
 */
package com.alnerex.sruweng.view.activities.kamar_kosong

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.updatePaddingRelative
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.alnerex.sruweng.R
import com.alnerex.sruweng.base.BaseActivity
import com.alnerex.sruweng.utils.addPaddingRecycler
import com.alnerex.sruweng.utils.removePaddingRecycler
import org.koin.androidx.viewmodel.ext.android.viewModel

class KamarKosongActivity : BaseActivity() {

    /**
     * Injected through Koin; its LiveData is observed in vmHandle, which onCreate calls before the
     * first getList.
     */
    private val vm by viewModel<KamarKosongViewModel>()
    private val mAdapter = KamarKosongAdapter()
    /**
     * Next page to request. It starts at 1 and rises by one on each success event, so it always
     * points one past the last loaded page.
     */
    private var page = 1
    /**
     * Total page count from the last response. It starts at 1 so the first page can be requested
     * before any response arrives.
     */
    private var maxPage = 1
    /**
     * Set when the delayed request is scheduled and cleared when an event with a non-null isSuccess
     * arrives, so scrolling during the 1500 ms delay calls getList no second time.
     */
    private var isLoading = false

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        setContentView(R.layout.activity_kamar_kosong)
        setToolbar("Kamar Kosong")

        vmHandle()
        getList()

        findViewById<RecyclerView>(R.id.recyclerKamarKosong).initRecycler()
        findViewById<RecyclerView>(R.id.recyclerKamarKosong).adapter = mAdapter

        findViewById<RecyclerView>(R.id.recyclerKamarKosong).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // At the bottom of the list: load the next page, or drop the bottom padding once all pages are in
                if (!isLoading && mManager.findLastCompletelyVisibleItemPosition() == mAdapter.itemCount - 1) {
                    // canScrollVertically(1) being false means nothing is left below. Example:
                    // with maxPage 3, once pages 1 to 3 succeed, page is 4, so reaching the bottom
                    // removes the padding instead of requesting page 4.
                    if (!recyclerView.canScrollVertically(1)) {
                        if (page <= maxPage) getList() else
                            recyclerView.updatePaddingRelative(bottom = resources.removePaddingRecycler())
                    }
                }
            }
        })

        findViewById<SwipeRefreshLayout>(R.id.swipeKamarKosong).setOnRefreshListener {
            // Emptying the adapter makes getList show the shimmer and sends the next data emission
            // through setData.
            mAdapter.clear()
            page = 1
            // The swipe spinner is hidden at once, and the shimmer started by getList shows
            // progress instead.
            findViewById<SwipeRefreshLayout>(R.id.swipeKamarKosong).isRefreshing = false
            getList()
        }

        findViewById<Button>(R.id.btnRefresh).setOnClickListener {
            mAdapter.clear()
            page = 1
            getList()
        }
    }

    private fun vmHandle() {
        // Null values are ignored, so the previous maximum is kept.
        vm.maxPage.observe(this) {
            if (it != null) maxPage = it
        }

        // Each emission holds only the items of one page. Null or empty lists change nothing on
        // screen.
        vm.data.observe(this) {
            if (!it.isNullOrEmpty()) {
                findViewById<LinearLayout>(R.id.linearKosong).visibility = View.GONE
                findViewById<RecyclerView>(R.id.recyclerKamarKosong).visibility = View.VISIBLE
                // The first page after a start or refresh replaces the list and adds bottom
                // padding, which the scroll listener removes after the last page.
                if (mAdapter.itemCount == 0) {
                    mAdapter.setData(it)
                    findViewById<RecyclerView>(R.id.recyclerKamarKosong)
                        .updatePaddingRelative(bottom = resources.addPaddingRecycler())
                } else {
                    mAdapter.addData(it)
                }
            }
        }

        // Events whose isSuccess is null are ignored here, so only the result of a request ends
        // loading.
        vm.event.observe(this) {
            it?.let { event ->
                if (event.isSuccess != null) {
                    isLoading = false
                    findViewById<View>(R.id.prgBar).visibility = View.GONE
                    findViewById<ShimmerFrameLayout>(R.id.shimmerKamarKosong).stopShimmer()
                    findViewById<ShimmerFrameLayout>(R.id.shimmerKamarKosong).visibility = View.GONE
                    if (event.isSuccess) {
                        // Only success advances page, so a failed page is requested again on the
                        // next scroll to the bottom.
                        page++
                    } else {
                        // With nothing shown, the error replaces the list with the empty view.
                        // Otherwise the loaded items stay and only a toast appears.
                        if (mAdapter.itemCount == 0) {
                            findViewById<LinearLayout>(R.id.linearKosong).visibility = View.VISIBLE
                            event.message?.let { msg ->
                                findViewById<TextView>(R.id.textMessage).text = msg
                                // Messages containing these phrases count as no data, so the retry
                                // button is hidden. Any other message shows the problem image
                                // together with retry.
                                if (msg.contains("tidak ditemukan") || msg.contains("tidak tersedia")) {
                                    findViewById<ImageView>(R.id.imageNoData).setImageResource(R.drawable.ic_data_kosong)
                                    findViewById<Button>(R.id.btnRefresh).visibility = View.GONE
                                } else {
                                    findViewById<ImageView>(R.id.imageNoData).setImageResource(R.drawable.ic_bermasalah)
                                    findViewById<Button>(R.id.btnRefresh).visibility = View.VISIBLE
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

    private fun getList() {
        // An empty adapter means a first load, so the shimmer takes the place of the list.
        // Otherwise only the progress bar is shown and the existing items stay visible.
        if (mAdapter.itemCount == 0) {
            findViewById<ShimmerFrameLayout>(R.id.shimmerKamarKosong).visibility = View.VISIBLE
            findViewById<ShimmerFrameLayout>(R.id.shimmerKamarKosong).startShimmer()
            findViewById<LinearLayout>(R.id.linearKosong).visibility = View.GONE
            findViewById<RecyclerView>(R.id.recyclerKamarKosong).visibility = View.GONE
        } else {
            findViewById<View>(R.id.prgBar).visibility = View.VISIBLE
        }
        // The request waits 1500 ms on the main thread; isLoading holds further scrolls meanwhile.
        isLoading = true
        Handler(Looper.getMainLooper()).postDelayed({
            // page is read when the delayed task runs, not when it is posted.
            vm.getData(page)
        }, 1500)
    }
}
