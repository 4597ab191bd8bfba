/*
 * Hosts a two-tab pager of order history lists and can jump to the finished-history screen. Once
 * the view exists, the session is loaded and then the pager is built: two HistoryOrderFragment
 * instances, titled "Daftar" and "Proses", get status 0 and 1 and are handed to the pager adapter.
 * The tab strip is linked and the second tab is selected. A stored notification type of
 * "pembatalan" opens the finished-history activity at once.
 */
package com.alnerex.sruweng.view.fragments.order_proccess

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT

import com.alnerex.sruweng.R
import com.alnerex.sruweng.base.BaseFragment
import com.alnerex.sruweng.view.activities.history.HistoryFinishActivity
import com.alnerex.sruweng.view.fragments.order_proccess.VPAdapter.VPAdapter
import com.alnerex.sruweng.view.fragments.order_proccess.history.HistoryOrderFragment

import kotlinx.android.synthetic.main.fragment_order_proccess.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class OrderProccessFragment  : BaseFragment() {
    private var views: View? = null
    private var mAdapter: HistoryAdapter? = null
    private val vm by viewModel<HistoryProccessViewModel>()
    var mFragmentList: MutableList<Fragment> = mutableListOf()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_order_proccess, container, false)
    }

    private fun setupVp(){
        mFragmentList = mutableListOf()
        // The index becomes each child's status, so "Daftar" gets 0 and loads getHistoryDaftar,
        // and "Proses" gets 1 and loads getHistory. The title travels in the arguments bundle, but
        // the status is set directly on the instance.
        listOf("Daftar", "Proses").forEachIndexed { index, tabName ->
            val bundle = Bundle()
            bundle.putString("title", tabName)
            val frag =
                HistoryOrderFragment()
            frag.setStatus(index)
            frag.arguments = bundle
            mFragmentList.add(frag)
        }
        vpRiwayat.offscreenPageLimit = 0
        // The resume-only-current flag is passed to the adapter. HistoryOrderFragment loads its
        // list in onResume, so with this flag its fetch is meant to run when its tab becomes the
        // current page.
        val adapter = VPAdapter(childFragmentManager,BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        adapter.addData(mFragmentList)
        vpRiwayat.adapter = adapter
        tabRiwayat.setupWithViewPager(vpRiwayat)
        // Opens on the "Proses" tab by default. The "appointment" branch below selects the same
        // page.
        vpRiwayat.currentItem = 1

        when(sessionPref.typeNotif()){
            "appointment" -> vpRiwayat.currentItem = 1
            "pembatalan" -> goto(HistoryFinishActivity::class.java)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        views = view
        // Must run before setupVp, which reads sessionPref.typeNotif().
        getSession()
        setupVp()

        btnHistory.setOnClickListener {
            goto(HistoryFinishActivity::class.java)
        }
    }

}
