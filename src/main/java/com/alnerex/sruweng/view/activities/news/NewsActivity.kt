/*
 * Shows a paged news list that loads one page at a time through the view model and appends each
 * page to the adapter. getList shows a shimmer on an empty list or a progress bar otherwise,
 * raises isLoading, then asks the view model for the current page after 1500 ms. The event
 * observer clears isLoading and advances page only on success, so scrolling to the bottom asks for
 * the next page until page passes maxPage. Swipe and the retry button empty the adapter and start
 * again from page 1. Tapping an item, or resuming with a pending news notification, opens
 * DetailNewsFragment.
 */
package com.alnerex.sruweng.view.activities.news

import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.alnerex.sruweng.R
import com.alnerex.sruweng.base.BaseActivity
import com.alnerex.sruweng.model.response.NewsItem
import com.alnerex.sruweng.utils.addPaddingRecycler
import com.alnerex.sruweng.utils.removePaddingRecycler
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_news.*
import org.koin.androidx.viewmodel.ext.android.getViewModel

class NewsActivity : BaseActivity() {
    private val vm by lazy {
        getViewModel<NewsViewModel>()
    }
    private val mAdapter = NewsAdapter("News")
    private lateinit var click: Disposable
    /**
     * Next page to request; it starts at 1 and grows only when a load reports success.
     */
    private var page = 1
    /**
     * Last page number reported by the view model; it stays 1 until the view model sends a value.
     */
    private var maxPage = 1
    /**
     * Set when the delayed request is scheduled and cleared by any isSuccess event; while true, reaching
     * the bottom of the list loads nothing.
     */
    private var isLoading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news)

        setToolbar("Edukasi")

        vmHandle()
        getList()
        getSession()

        initRecycler(recyclerNews)

        recyclerNews.adapter = mAdapter
        recyclerNews.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                if (!isLoading) {
                    // The bottom is reached when the last item is fully visible and the list
                    // cannot scroll down any further.
                    val lastVisiblePosition = mManager.findLastCompletelyVisibleItemPosition()
                    if (lastVisiblePosition == mAdapter.itemCount - 1) {
                        if (!recyclerView.canScrollVertically(1)) {
                            // With maxPage 3, three successful loads leave page at 4, so reaching
                            // the bottom then removes the bottom padding instead of loading.
                            if (page <= maxPage) {
                                getList()
                            } else {
                                recyclerView.setPaddingRelative(recyclerView.paddingStart, recyclerView.paddingTop, recyclerView.paddingEnd,
                                    removePaddingRecycler(resources))
                            }
                        }
                    }
                }
            }
        })

        // The swipe spinner is hidden at once; because the adapter is now empty, getList shows the
        // shimmer instead.
        swipeNews.setOnRefreshListener {
            mAdapter.clear()
            page = 1
            swipeNews.isRefreshing = false
            getList()
        }

        btnRefresh.setOnClickListener {
            mAdapter.clear()
            page = 1
            getList()
        }

        // The subscription is kept so that onDestroy can dispose it.
        click = mAdapter.clickEvent.subscribe {
            val fragment = DetailNewsFragment()
            fragment.setData(it)
            fragment.show(supportFragmentManager, "said")
        }
    }

    private fun getList() {
        if (mAdapter.itemCount == 0) {
            shimmerInformasi.visibility = View.VISIBLE
            shimmerInformasi.startShimmer()
            linearKosong.visibility = View.GONE
            recyclerNews.visibility = View.GONE

        } else {
            prgBar.visibility = View.VISIBLE
        }

        // Request the current page after a short delay; the flag is raised at once, so scrolls
        // during the delay request nothing more.
        isLoading = true
        Handler(mainLooper).postDelayed({
            vm.getNews(page)
        }, 1500)
    }

    override fun onDestroy() {
        super.onDestroy()
        click.dispose()
    }

    override fun onResume() {
        super.onResume()
        // The pending notification type is reset before its JSON payload is shown as a NewsItem,
        // so resuming again does not reopen it.
        if (sessionPref.typeNotif() == "news") {
            sessionPref.typeNotif(sessionPref.KOSONG)

            val fragment = DetailNewsFragment()
            fragment.setData(Gson().fromJson(sessionPref.dataNotif(), NewsItem::class.java))
            fragment.show(supportFragmentManager, "said")
        }

    }

    private fun vmHandle() {
        vm.data.observe(this, Observer {
            // A null or empty page changes nothing, so an empty later page leaves the current list
            // as it is.
            if (it == null || it.isEmpty()) return@Observer
            linearKosong.visibility = View.GONE
            recyclerNews.visibility = View.VISIBLE
            // The first page replaces the adapter data and adds bottom padding; later pages are
            // appended.
            if (mAdapter.itemCount == 0) {
                mAdapter.setData(it)
                recyclerNews.setPaddingRelative(recyclerNews.paddingStart, recyclerNews.paddingTop, recyclerNews.paddingEnd,
                    addPaddingRecycler(resources))
            } else {
                mAdapter.addData(it)
            }
        })

        vm.maxPage.observe(this, Observer {
            if (it != null) {
                maxPage = it
            }
        })

        vm.event.observe(this, Observer { events ->
            if (events == null) return@Observer

            events.isLoading?.let {

            }
            // Any outcome ends loading and hides both indicators. A failure on an empty list shows
            // the empty-state view, and a failure with items already shown only shows a toast.
            events.isSuccess?.let {
                isLoading = false
                prgBar.visibility = View.GONE
                shimmerInformasi.stopShimmer()
                shimmerInformasi.visibility = View.GONE
                if (it) {
                    page++
                } else {


                    if (mAdapter.itemCount == 0) {
                        linearKosong.visibility = View.VISIBLE
                        events.message?.let {
                            textMessage.text = it
                            // Messages containing either phrase show the no-data image and a fixed
                            // text without the retry button; any other message shows the error
                            // image and the retry button.
                            if (it.contains("were not found") || it.contains("tidak ditemukan")) {
                                imageNoData.setImageResource(R.drawable.ic_data_kosong)
                                btnRefresh.visibility = View.GONE
                                textMessage.text = "Berita tidak ditemukan"
                            } else {
                                imageNoData.setImageResource(R.drawable.ic_bermasalah)
                                btnRefresh.visibility = View.VISIBLE
                            }
                        }
                    } else {
                        toast(events.message ?: "Gagal mengambil data")
                    }
                }
            }
        })
    }
}
