/*
 * Shows a searchable list of doctor schedules for one day, fetched page by page through
 * JadwalDokterViewModel and extended as the user scrolls. The day name given to setHari is turned
 * into a number in onViewCreated, and getList sends that number with the current page after a
 * delay. Results arrive through three observed values: maxPage limits paging, data fills or
 * extends the adapter, and event ends loading, advances the page on success or shows an empty or
 * error state on failure. The scroll listener, the refresh actions and these observers share the
 * isLoading, page and maxPage fields.
 */
package com.alnerex.sruweng.view.activities.jadwal_dokter

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.jakewharton.rxbinding2.widget.RxTextView
import com.alnerex.sruweng.R
import com.alnerex.sruweng.base.BaseFragment
import com.alnerex.sruweng.utils.addPaddingRecycler
import com.alnerex.sruweng.utils.removePaddingRecycler
import io.reactivex.disposables.Disposable
import org.koin.androidx.viewmodel.ext.android.viewModel

class JadwalDokterFragment : BaseFragment() {

    private val vm by viewModel<JadwalDokterViewModel>()
    private val mAdapter = JadwalDokterAdapter()
    private lateinit var search : Disposable

    /**
     * The day name from setHari is read only once, in onViewCreated, so it must be set before the
     * view is created; otherwise intHari keeps its default of 1.
     */
    private var hari = ""
    private var intHari = 1
    private var isLoading = false
    private var page = 1
    /**
     * page is the next page to request and advances only on a successful result, while maxPage
     * comes from the view model; with maxPage 3, pages 1 to 3 load, page becomes 4, and scrolling
     * stops requesting more.
     */
    private var maxPage = 1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_jadwal_dokter, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initRecycler(requireView().findViewById(R.id.recyclerDokter))
        vmHandle()

        getList()
        // The list request is delayed, so intHari is resolved before it is sent
        when (hari) {
            "Senin" -> intHari = 1
            "Selasa" -> intHari = 2
            "Rabu" -> intHari = 3
            "Kamis" -> intHari = 4
            "Jumat" -> intHari = 5
            "Sabtu" -> intHari = 6
            "Minggu" -> intHari = 7
        }
        Log.i("autolog","hari: $hari")
        Log.i("autolog","intHari: $intHari")
        requireView().findViewById<RecyclerView>(R.id.recyclerDokter).apply {
            adapter = mAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    if (!isLoading) {
                        // More data is loaded only when no request is pending, the last item is
                        // fully visible and the list can't scroll further down.
                        if (mManager.findLastCompletelyVisibleItemPosition() == mAdapter.itemCount - 1) {
                            if (!recyclerView.canScrollVertically(1)) {
                                if (page <= maxPage) {
                                    getList()
                                } else {
                                    // All pages are loaded, so the bottom padding added with the
                                    // first batch is taken away.
                                    with(recyclerView) {
                                        setPaddingRelative(
                                            paddingStart,
                                            paddingTop,
                                            paddingEnd,
                                            removePaddingRecycler(this@JadwalDokterFragment.resources)
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            })
        }

        with(requireView()) {
            findViewById<SwipeRefreshLayout>(R.id.swipeDokter).setOnRefreshListener {
                // Refresh empties the adapter and goes back to page 1, so getList shows the
                // shimmer again; the swipe spinner is stopped at once because the shimmer then
                // shows the loading.
                mAdapter.clear()
                page = 1
                findViewById<SwipeRefreshLayout>(R.id.swipeDokter).isRefreshing = false
                getList()
            }

            findViewById<Button>(R.id.btnRefresh).setOnClickListener {
                mAdapter.clear()
                page = 1
                getList()
            }
        }

        // textChanges emits the current text when subscribed and again on every edit, and each
        // value filters the adapter; the field is looked up in the activity, not in this
        // fragment's view, and the subscription is disposed in onDestroyView.
        search = RxTextView.textChanges(requireActivity().findViewById<EditText>(R.id.editSearchDokter))
            .subscribe {
                mAdapter.filter.filter(it)
            }

    }

    override fun onDestroyView() {
        super.onDestroyView()

        search.dispose()
    }

    private fun getList(){
        // An empty adapter means a first load, shown as a shimmer in place of the list and empty
        // view; later pages only show the progress bar.
        if (mAdapter.itemCount == 0) {
            with(requireView()) {
                findViewById<ShimmerFrameLayout>(R.id.shimmerJadwalDokter).apply {
                    visibility = View.VISIBLE
                    startShimmer()
                }
                findViewById<LinearLayout>(R.id.linearKosong).visibility = View.GONE
                findViewById<RecyclerView>(R.id.recyclerDokter).visibility = View.GONE
            }
        } else {
            requireView().findViewById<View>(R.id.prgBar).visibility =
                View.VISIBLE
        }
        // isLoading is set as soon as the request is scheduled, so scrolls during the delay queue no
        // other. A non-null result event clears it.
        isLoading = true
        // intHari and page are read when the delayed task runs, not when it is posted.
        Handler(Looper.getMainLooper()).postDelayed({
            vm.getJadwal(intHari.toString(), page)
        }, 1500)
    }

    private fun vmHandle() {
        vm.maxPage.observe(viewLifecycleOwner) { data ->
            if (data != null)
                maxPage = data
        }
        vm.data.observe(viewLifecycleOwner) {
            if (!it.isNullOrEmpty()) {
                requireView().findViewById<LinearLayout>(R.id.linearKosong).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.recyclerDokter).visibility = View.VISIBLE
                // The first batch replaces the adapter contents and adds bottom padding that the
                // scroll listener removes once every page is loaded; later batches are appended.
                if (mAdapter.itemCount == 0) {
                    mAdapter.setData(it)
                    requireView().findViewById<View>(R.id.recyclerDokter).apply {
                        setPaddingRelative(
                            paddingStart,
                            paddingTop,
                            paddingEnd,
                            addPaddingRecycler(this@JadwalDokterFragment.resources)
                        )
                    }
                } else {
                    mAdapter.addData(it)
                }
            }
        }
        vm.event.observe(viewLifecycleOwner) { event ->
            if (event != null) {
                // Events without a success value are skipped, so only a finished request clears
                // isLoading and hides both loading indicators.
                if (event.isSuccess != null){
                    isLoading = false
                    requireView().findViewById<View>(R.id.prgBar).visibility =
                        View.GONE
                    with(requireView()) {
                        findViewById<ShimmerFrameLayout>(R.id.shimmerJadwalDokter).apply {
                            stopShimmer()
                            visibility = View.GONE
                        }
                    }
                    if (event.isSuccess)
                        // page advances only on success, so a failed page is requested again on
                        // the next scroll to the end.
                        page++
                    else {
                        // With no items shown, the failure replaces the list with the empty view;
                        // a message containing tidak ditemukan or tidak tersedia counts as no data
                        // and hides the retry button, while any other message shows the problem
                        // image and retry. A null message leaves the previous text and image in
                        // place.
                        if (mAdapter.itemCount == 0) {
                            with(requireView()) {
                                findViewById<LinearLayout>(R.id.linearKosong).visibility = View.VISIBLE
                                event.message?.let {
                                    findViewById<TextView>(R.id.textMessage).text = it
                                    if (it.contains("tidak ditemukan") || it.contains("tidak tersedia")) {
                                        findViewById<ImageView>(R.id.imageNoData).setImageResource(R.drawable.ic_data_kosong)
                                        findViewById<Button>(R.id.btnRefresh).visibility = View.GONE
                                    } else {
                                        findViewById<ImageView>(R.id.imageNoData).setImageResource(R.drawable.ic_bermasalah)
                                        findViewById<Button>(R.id.btnRefresh).visibility = View.VISIBLE
                                    }
                                }
                            }
                        } else {
                            // With items already shown, a failure only toasts, so the loaded list
                            // stays.
                            toast(event.message ?: "Gagal mengambil data")
                        }
                    }
                }
            }
        }
    }

    /**
     * Only calls made before onViewCreated change the requested day.
     */
    fun setHari(hari: String) {
        this.hari = hari
    }
}
