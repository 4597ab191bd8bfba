/*
 * Shows a doctor schedule screen as seven swipeable day tabs. onCreate sets the layout and
 * toolbar, then setupVp builds one JadwalDokterFragment per Indonesian day name, with today's day
 * as the first tab, and links the tab bar to the pager.
 */
package com.alnerex.sruweng.view.activities.jadwal_dokter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.alnerex.sruweng.R
import com.alnerex.sruweng.base.BaseActivity
import com.alnerex.sruweng.view.fragments.order_proccess.VPAdapter.VPAdapter
import kotlinx.android.synthetic.main.activity_jadwal_dokter.*
import java.util.ArrayList
import java.util.Calendar

class JadwalDokterActivity : BaseActivity() {

    /**
     * Holds the pager's fragments in tab order; setupVp replaces it with a fresh list on each
     * call.
     */
    var mFragmentList: MutableList<Fragment> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_jadwal_dokter)
        

        setToolbar("Jadwal Dokter")
        getSession()

        setupVp()
    }

    private fun setupVp() {
        // The day is read from the default-time-zone calendar when the screen is built, so the tab
        // order stays fixed until setupVp runs again.
        val today = Calendar.getInstance()
        val day = today.get(Calendar.DAY_OF_WEEK)

        // Tabs start from today's day name
        val title: List<String> = when (day) {
            // Each list is the same week rotated to start at today; on a Thursday the tabs run
            // Kamis, Jumat, Sabtu, Minggu, Senin, Selasa, Rabu.
            Calendar.MONDAY -> listOf("Senin", "Selasa", "Rabu", "Kamis", "Jumat", "Sabtu", "Minggu")
            Calendar.TUESDAY -> listOf("Selasa", "Rabu", "Kamis", "Jumat", "Sabtu", "Minggu", "Senin")
            Calendar.WEDNESDAY -> listOf("Rabu", "Kamis", "Jumat", "Sabtu", "Minggu", "Senin", "Selasa")
            Calendar.THURSDAY -> listOf("Kamis", "Jumat", "Sabtu", "Minggu", "Senin", "Selasa", "Rabu")
            Calendar.FRIDAY -> listOf("Jumat", "Sabtu", "Minggu", "Senin", "Selasa", "Rabu", "Kamis")
            Calendar.SATURDAY -> listOf("Sabtu", "Minggu", "Senin", "Selasa", "Rabu", "Kamis", "Jumat")
            Calendar.SUNDAY -> listOf("Minggu", "Senin", "Selasa", "Rabu", "Kamis", "Jumat", "Sabtu")
            else -> ArrayList()
        }

        mFragmentList = ArrayList()
        title.forEach { hari ->
            val bundle = Bundle()
            bundle.putString("title", hari)
            val jadwalDokterFragment = JadwalDokterFragment()
            // The day is passed twice, through setHari and through the title argument, and the
            // framework keeps the arguments if it recreates the fragment.
            jadwalDokterFragment.setHari(hari)
            jadwalDokterFragment.arguments = bundle
            mFragmentList.add(jadwalDokterFragment)
        }
        vpJadwalDokter.offscreenPageLimit = 0
        // With this behaviour only the visible tab's fragment is moved to the resumed state.
        val vpAdapter = VPAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        vpAdapter.addData(mFragmentList)
        vpJadwalDokter.adapter = vpAdapter
        tabJadwalDokter.setupWithViewPager(vpJadwalDokter)
    }
}
