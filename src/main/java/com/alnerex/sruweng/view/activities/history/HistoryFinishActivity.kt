/*
 * Shows a paged list of finished registration history, fetched page by page through the view model
 * and appended to one adapter. The view model's observers are registered before the first request.
 * The scroll listener asks for the next page when the end of the list is reached. `getList` and
 * the event observer share `isLoading` and `page`: the first sets the flag, and the second clears
 * it and advances the page on success. Both refresh actions clear the adapter and restart from
 * page 1, and adapter clicks open `DetailActivity` with the item serialized as JSON.
 */
package com.alnerex.sruweng.view.activities.history

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.alnerex.sruweng.R
import com.alnerex.sruweng.base.BaseActivity
import com.alnerex.sruweng.utils.addPaddingRecycler
import com.alnerex.sruweng.utils.removePaddingRecycler
import com.alnerex.sruweng.view.activities.DetailActivity

import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.activity_history_finish.*

import org.koin.androidx.viewmodel.ext.android.viewModel

class HistoryFinishActivity : BaseActivity() {

    private var isLoading = false
    private lateinit var click : Disposable
    private val mAdapter = HistoryDoneAdapter()
    private val vm by viewModel<HistoryDoneViewModel>()
    private var page = 1
    private var maxPage = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history_finish)
        getSession()
        setToolbar("Riwayat Pendaftaran")
        // Observers are attached before the first `getList` so that the first page's data, max
        // page and result event reach this screen.
        vmHandle()
        getList()
        initRecycler(recyclerHistoryS)
        recyclerHistoryS.adapter = mAdapter
        recyclerHistoryS.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Load the next page once the last item is fully visible; drop the bottom padding after the last page
                if(!isLoading && mManager.findLastCompletelyVisibleItemPosition() == mAdapter.itemCount-1 && !recyclerView.canScrollVertically(1)){
                    // `page` is the next page to request. For example, with `maxPage` 3, three
                    // successful loads leave `page` at 4, so later scrolls only remove the bottom
                    // padding.
                    if (page <= maxPage)
                        getList()

                    else
                        recyclerView.setPaddingRelative(recyclerView.paddingStart,recyclerView.paddingTop, recyclerView.paddingEnd,
                            removePaddingRecycler(resources)
                        )
                }
            }
        })
        btnRefresh.setOnClickListener {
            mAdapter.clear()
            page = 1
            getList()
        }

        swipeHistory.setOnRefreshListener {
            mAdapter.clear()
            page = 1
            // The swipe indicator is hidden at once because the cleared adapter makes `getList`
            // show the full-screen shimmer instead.
            swipeHistory.isRefreshing = false
            getList()
        }

        // Each clicked item is passed as JSON under "data", with "info" set to "false".
        click = mAdapter.clickEvent.subscribe {
            gotoWithParam(DetailActivity::class.java, listOf("data","info"), listOf(Gson().toJson(it),"false"))
        }

        // The stored notification type is reset before navigating, so the detail screen opens only
        // once per "pembatalan" notification.
        if (sessionPref.typeNotif() == "pembatalan"){
            sessionPref.typeNotif(sessionPref.KOSONG)
            gotoWithParam(DetailActivity::class.java, listOf("data","info"), listOf(sessionPref.dataNotif()!!,"false"))
        }

    }

    private fun getList(){
        // An empty adapter means a first load and shows the shimmer placeholder; later pages show
        // only the small progress bar.
        if (mAdapter.itemCount == 0){
            shimmerOrderFinish.startShimmer()
            shimmerOrderFinish.visibility = View.VISIBLE
            itemKosong.visibility = View.GONE
            recyclerHistoryS.visibility = View.GONE
        }
        else
            prgBar.visibility = View.VISIBLE

        // The load starts only after a 1500 ms delay; isLoading is set at once, so scrolls during
        // the delay queue no further getList calls for the same page.
        isLoading = true
        Handler(Looper.getMainLooper()).postDelayed({
            vm.getHistory(page)
        },1500)
    }
    override fun onDestroy() {
        super.onDestroy()
        // `click` is always assigned in `onCreate`, so disposing it here stops click events after
        // the activity is gone.
        click.dispose()
    }

    private fun vmHandle(){
        // A null max page is ignored, so `maxPage` keeps its last value, starting at 1.
        vm.maxPage.observe(this,{
            if (it != null)
                maxPage = it
        })
        vm.data.observe(this,{
            if (it != null && it.isNotEmpty()){
                itemKosong.visibility = View.GONE
                recyclerHistoryS.visibility = View.VISIBLE
                // The first batch replaces the adapter data and adds bottom padding for the
                // loading bar; later batches are appended. The scroll listener removes the padding
                // once the last page has been passed.
                if (mAdapter.itemCount == 0){
                    mAdapter.setData(it)
                    recyclerHistoryS.setPaddingRelative(recyclerHistoryS.paddingStart,recyclerHistoryS.paddingTop, recyclerHistoryS.paddingEnd,
                        addPaddingRecycler(resources)
                    )
                }
                else
                    mAdapter.addData(it)
            }
        })
        vm.event.observe(this,{
            if (it != null){
                // Events whose `isSuccess` is null change nothing, so `isLoading` stays true and
                // scrolling does not request another page.
                if (it.isSuccess != null){
                    isLoading = false
                    prgBar.visibility = View.GONE
                    shimmerOrderFinish.stopShimmer()
                    shimmerOrderFinish.visibility = View.GONE
                    // `page` advances only on success, so a failed page is requested again on the
                    // next scroll to the end.
                    if (it.isSuccess)
                        page++

                    else{
                        // A failure with no items shows the empty state. Messages saying the data
                        // was not found or is not available get the no-data image and no refresh
                        // button. Any other message gets the error image and a refresh button. A
                        // failure with items already shown only raises a toast.
                        if (mAdapter.itemCount == 0){
                            itemKosong.visibility = View.VISIBLE
                            if (it.message != null){
                                textMessage.text = it.message
                                if (it.message.contains("tidak ditemukan") || it.message.contains("tidak tersedia")){
                                    imageNoData.setImageResource(R.drawable.ic_data_kosong)
                                    btnRefresh.visibility = View.GONE
                                }
                                else{
                                    imageNoData.setImageResource(R.drawable.ic_bermasalah)
                                    btnRefresh.visibility = View.VISIBLE
                                }
                            }
                        }
                        else
                            toast(it.message ?: "Gagal mengambil data")
                    }
                }

            }

        })
    }


}
