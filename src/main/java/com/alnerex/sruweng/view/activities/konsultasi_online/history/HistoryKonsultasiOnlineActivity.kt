/*
 * Hosts the history screen as two tabs, online consultations and medicine purchases, in a
 * ViewPager linked to a TabLayout. onCreate sets the layout before setupVp runs, because setupVp
 * needs the pager and tab views. Each fragment gets its tab title as a "title" argument, and the
 * list is then handed to VPAdapter.
 */
package com.alnerex.sruweng.view.activities.konsultasi_online.history

import android.annotation.TargetApi
import android.os.Build
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter

import com.alnerex.sruweng.R
import com.alnerex.sruweng.base.BaseActivity
import com.alnerex.sruweng.view.fragments.order_proccess.VPAdapter.VPAdapter

import kotlinx.android.synthetic.main.activity_history_konsultasi_online.*

class HistoryKonsultasiOnlineActivity : BaseActivity() {

    // setupVp replaces this list with a fresh one and fills it.
    var mFragmentList  = mutableListOf<Fragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history_konsultasi_online)
        setToolbar("History Konsultasi")
        setupVp()


    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun setupVp() {
        mFragmentList = mutableListOf()
        val titleList = listOf("Konsultasi Online", "Pembelian Obat")
        val fragmentList = listOf(HistoryKonsultasiOnlineFragment(),HistoryPengantaranObatFragment())

        // Titles and fragments are paired by index, so both lists must keep the same length and
        // order. For example, index 0 pairs "Konsultasi Online" with
        // HistoryKonsultasiOnlineFragment.
        titleList.forEachIndexed { index: Int, title: String ->
            val bundle = Bundle()
            bundle.putString("title", title)
            fragmentList[index].arguments = bundle

            mFragmentList.add(fragmentList[index])
        }
        vpRiwayatKonsultasiOnline.offscreenPageLimit = 0
        // With this behaviour only the visible tab's fragment reaches resumed. This matters
        // because HistoryKonsultasiOnlineFragment loads its data in onResume.
        val mAdapter = VPAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        mAdapter.addData(mFragmentList)
        vpRiwayatKonsultasiOnline.adapter = mAdapter
        // The tabs are built from the adapter's page titles.
        tabRiwayatKonsultasiOnline.setupWithViewPager(vpRiwayatKonsultasiOnline)
    }

}
