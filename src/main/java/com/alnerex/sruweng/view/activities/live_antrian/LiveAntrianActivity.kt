/*
 * Shows a paged, searchable list of clinic queue entries that it gets from LiveAntrianViewModel.
 * getList shows a loading indicator, sets isLoading and asks the view model for the current page
 * after a delay. The observers set up in vmHandle pass the rows into the adapter, and the event
 * observer clears isLoading and moves page forward on success. Scrolling to the end, pulling to
 * refresh and the refresh button all call getList, and they share the page, maxPage and isLoading
 * fields. Search text is filtered locally by the adapter and never sends a new request.
 */
package com.alnerex.sruweng.view.activities.live_antrian

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.jakewharton.rxbinding2.widget.RxTextView
import com.alnerex.sruweng.R
import com.alnerex.sruweng.base.BaseActivity
import com.alnerex.sruweng.utils.addPaddingRecycler
import com.alnerex.sruweng.utils.removePaddingRecycler
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_live_antrian.*
import org.koin.androidx.viewmodel.ext.android.getViewModel

class LiveAntrianActivity : BaseActivity() {
    /**
     * Koin resolves the view model on first access, which happens inside vmHandle.
     */
    private val vm by lazy { getViewModel<LiveAntrianViewModel>() }
    private var mAdapter = LiveAntrianAdapter()
    private lateinit var search : Disposable
    /**
     * page is the next page to request: it starts at 1 and is incremented only by a success event.
     */
    private var page = 1
    private var maxPage = 1
    /**
     * isLoading is true from the moment getList runs until the event observer receives a final
     * outcome.
     */
    private var isLoading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_antrian)
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)

        getSession()
        setToolbar("Live Antrian Klinik")
        vmHandle()
        getList()

        initRecycler(recyclerAntrian)
        recyclerAntrian.adapter = mAdapter

        // Loads the next page once the list is scrolled to its last item
        recyclerAntrian.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                if (!isLoading) {
                    // With 10 rows loaded, this passes only when position 9 is fully visible and
                    // the list cannot scroll further down.
                    if (mManager.findLastCompletelyVisibleItemPosition() == mAdapter.itemCount - 1) {
                        if (!recyclerView.canScrollVertically(1)) {
                            // For example, with maxPage 3, three successful loads leave page at 4,
                            // so no further request is made and the bottom padding is removed
                            // instead.
                            if (page <= maxPage) {
                                getList()
                            } else {
                                // Takes away the extra bottom space that the data observer added
                                // when the first page arrived.
                                val bottomPadding = removePaddingRecycler(resources)

                                recyclerView.setPaddingRelative(
                                        recyclerView.paddingStart,
                                        recyclerView.paddingTop,
                                        recyclerView.paddingEnd,
                                        bottomPadding
                                )
                            }
                        }
                    }
                }
            }
        })

        swipeAntrian.setOnRefreshListener {
            // The adapter is cleared before getList runs, so itemCount is 0 and getList shows the
            // shimmer rather than the progress bar.
            mAdapter.clear()
            page = 1
            // The swipe spinner is hidden at once because the shimmer shows the loading state
            // instead.
            swipeAntrian.isRefreshing = false
            getList()
        }

        btnRefresh.setOnClickListener {
            mAdapter.clear()
            page = 1
            getList()
        }

        // The filter runs only on rows already loaded into the adapter.
        search = RxTextView.textChanges(editSearchLiveAntrian).subscribe {
            mAdapter.filter.filter(it)
        }

        // The event is logged only for logged-in users, and a null nope is sent as an empty
        // string.
        if (sessionPref.isLogin()) {
            val bundle = Bundle()
            val nopeUser = sessionPref.nopeUser()
            bundle.putString("nope", nopeUser ?: "")
            bundle.putString(
                "devices",
                    Build.MANUFACTURER + " " + Build.MODEL
            )
            mFirebaseAnalytics?.logEvent("sruweng_open_live_antrian", bundle)
        }

    }

    private fun getList() {
        // An empty adapter means the first page is loading, so the full shimmer replaces the list;
        // otherwise only the progress bar appears below the existing rows.
        if (mAdapter.itemCount == 0) {
            shimmerLiveAntrian.visibility = View.VISIBLE
            shimmerLiveAntrian.startShimmer()
            linearKosong.visibility = View.GONE
            recyclerAntrian.visibility = View.GONE
        } else {
            prgBar.visibility = View.VISIBLE
        }

        // Requests the current page after a short delay. isLoading is set at once, so scrolls
        // during the 1500 ms delay post no other request.
        isLoading = true
        Handler(Looper.getMainLooper()).postDelayed({
            vm.getAntrian(page)
        }, 1500)
    }

    override fun onDestroy() {
        super.onDestroy()
        // search is assigned in onCreate, so it is set by the time the activity is destroyed.
        search.dispose()
    }


    private fun vmHandle() {
        // A null value is ignored and the previous maxPage is kept.
        vm.maxPage.observe(this, {
            it?.let { maxPage = it }
        })

        vm.data.observe(this, {
            // A null or empty list leaves the view unchanged; the empty state is handled by the
            // event observer.
            if (!it.isNullOrEmpty()) {
                linearKosong.visibility = View.GONE
                recyclerAntrian.visibility = View.VISIBLE

                // The first page replaces the adapter data and adds bottom padding; later pages
                // are appended.
                if (mAdapter.itemCount == 0) {
                    mAdapter.setData(it)

                    val bottomPadding = addPaddingRecycler(resources)

                    recyclerAntrian.setPaddingRelative(
                            recyclerAntrian.paddingStart,
                            recyclerAntrian.paddingTop,
                            recyclerAntrian.paddingEnd,
                            bottomPadding
                    )
                } else {
                    mAdapter.addData(it)
                }
            }
        })

        vm.event.observe(this, {
            it?.let {
                // Rows already shown stay visible while a further page loads.
                if (it.isLoading && mAdapter.itemCount == 0) {
                    recyclerAntrian.visibility = View.GONE
                }
                // isSuccess is null while the request is still running; only a final outcome
                // re-enables loading on scroll.
                it.isSuccess?.let { success ->
                    isLoading = false
                    prgBar.visibility = View.GONE
                    shimmerLiveAntrian.stopShimmer()
                    shimmerLiveAntrian.visibility = View.GONE

                    // page advances only on success, so a failed page is requested again by the
                    // next scroll or refresh.
                    if (success) page += 1
                    else {
                        // With no rows, the error fills the screen as the empty state; with rows
                        // already shown, only a toast appears.
                        if (mAdapter.itemCount == 0) {
                            linearKosong.visibility = View.VISIBLE
                            it.message?.let { message ->
                                textMessage.text = message

                                // A message containing "tidak ditemukan" is treated as no data,
                                // showing the empty image and hiding the refresh button; any other
                                // message shows the problem image and the refresh button.
                                if (message.contains("tidak ditemukan")) {
                                    imageNoData.setImageResource(R.drawable.ic_data_kosong)
                                    btnRefresh.visibility = View.GONE
                                } else {
                                    imageNoData.setImageResource(R.drawable.ic_bermasalah)
                                    btnRefresh.visibility = View.VISIBLE
                                }
                            }
                        } else {
                            toast(it.message ?: "Gagal mengambil data")
                        }
                    }
                }
            }
        })
    }
}
