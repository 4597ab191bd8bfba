/*
 * Checks the doctor-schedule pager. It has one tab per weekday starting from today, each page
 * loads its own doctor list, and the search field filters a page by doctor name. The tab helper
 * turns a weekday index into a pager position relative to today and returns the adapter's fragment
 * there, so the tests can address Monday or Sunday whatever day they run.
 */
package com.alnerex.sruweng.info

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.alnerex.sruweng.AppTest
import com.alnerex.sruweng.R
import com.alnerex.sruweng.view.activities.jadwal_dokter.JadwalDokterActivity
import com.alnerex.sruweng.view.fragments.order_proccess.VPAdapter.VPAdapter

import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

import java.util.Calendar

class DoctorScheduleTest : AppTest() {

    private val days = listOf("Senin", "Selasa", "Rabu", "Kamis", "Jumat", "Sabtu", "Minggu")
    /**
     * Maps Calendar.DAY_OF_WEEK, where Sunday is 1 and Saturday is 7, to an index into days.
     * Monday 2 gives (2+5)%7 = 0, "Senin", and Sunday 1 gives 6, "Minggu".
     */
    private val today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7

    /** Opens the tab of a weekday (0 = Senin) and returns its page. */
    private fun JadwalDokterActivity.tab(day: Int): Fragment {
        val vp = findViewById<ViewPager>(R.id.vpJadwalDokter)
        // The position is the weekday's distance after today. On a Wednesday, today is 2, so
        // Monday gives (0-2+7)%7 = 5, the sixth tab. Smooth scrolling is off so the page changes
        // at once.
        vp.setCurrentItem((day - today + 7) % 7, false)
        return (vp.adapter as VPAdapter).getItem(vp.currentItem)
    }

    private fun Fragment.list(): RecyclerView? = view?.findViewById(R.id.recyclerDokter)

    @Test
    fun aTabPerWeekdayFromTodayAndSearchByDoctorName() {
        val a = Robolectric.buildActivity(JadwalDokterActivity::class.java).setup().get()
        val vp = a.findViewById<ViewPager>(R.id.vpJadwalDokter)
        // Tab i must carry the name of the weekday i days after today.
        assertEquals((0..6).map { days[(today + it) % 7] }, (0..6).map { vp.adapter!!.getPageTitle(it).toString() })

        val monday = a.tab(0)
        settle { monday.list()?.adapter?.itemCount == 10 }
        a.findViewById<EditText>(R.id.editSearchDokter).setText("teguh")
        waitUntil { monday.list()!!.count == 1 && texts(monday.list()!!).isNotEmpty() }

        val row = monday.list()!!.row(0)
        assertEquals(listOf("dr. Teguh Santoso, Sp.B", "Poli Bedah", "13:00 - 16:00", "Tidak Hadir"), texts(row))
        // A doctor shown as absent is drawn in the disabled color.
        assertEquals(ContextCompat.getColor(a, R.color.item_disabled), row.findViewById<TextView>(R.id.textNamaDokter).currentTextColor)
    }

    @Test
    fun mondayPagesOnceAndKeepsItsDoctorsWhenLeftAndReturnedTo() {
        val a = Robolectric.buildActivity(JadwalDokterActivity::class.java).setup().get()
        val monday = a.tab(0)
        settle { monday.list()?.adapter?.itemCount == 10 }
        monday.list()!!.scrollToEndTwice(12)
        // Moving three weekdays away and coming back must leave Monday's list holding the twelve
        // rows it had, instead of loading again from the start.
        a.tab(3)
        shadowOf(Looper.getMainLooper()).idle()
        a.tab(0)
        settle { monday.list() != null }
        monday.list()!!.settlesAt(12)
    }

    @Test
    fun aDayWithoutDoctorsShowsNotFoundWithoutRetry() {
        val a = Robolectric.buildActivity(JadwalDokterActivity::class.java).setup().get()
        val sunday = a.tab(6)
        settle { sunday.view?.findViewById<View>(R.id.linearKosong)?.visibility == View.VISIBLE }

        assertEquals("Data tidak ditemukan", sunday.requireView().findViewById<TextView>(R.id.textMessage).text.toString())
        assertEquals(View.GONE, sunday.requireView().findViewById<View>(R.id.btnRefresh).visibility)
    }
}
