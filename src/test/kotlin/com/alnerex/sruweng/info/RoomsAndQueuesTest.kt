/*
 * Checks the bed-availability list, where each room shows Tersedia or Penuh with its free and
 * total beds. It also checks the live queue list, filtered by clinic name through the search
 * field.
 */
package com.alnerex.sruweng.info

import android.widget.EditText

import androidx.recyclerview.widget.RecyclerView

import com.alnerex.sruweng.AppTest
import com.alnerex.sruweng.R
import com.alnerex.sruweng.view.activities.kamar_kosong.KamarKosongActivity
import com.alnerex.sruweng.view.activities.live_antrian.LiveAntrianActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

class RoomsAndQueuesTest : AppTest() {

    @Test
    @Config(qualifiers = "h2000dp")
    fun roomsShowFreeBedsAsTersediaOrPenuh() {
        val a = Robolectric.buildActivity(KamarKosongActivity::class.java).setup().get()
        val list = a.findViewById<RecyclerView>(R.id.recyclerKamarKosong)
        settle { list.count == 7 }
        waitUntil { texts(list).contains("ICU") }

        assertEquals(listOf("Bangsal Al-Fajr (Kelas 1)", "Tersedia", "3", "10"), texts(list.row(0)))
        assertEquals(listOf("Bangsal Ar-Rahman (Kelas 2)", "Penuh", "0", "16"), texts(list.row(1)))
        // Two of the seven rooms have no free beds.
        assertEquals(2, texts(list).count { it == "Penuh" })
    }

    @Test
    fun queuesShowTheCurrentNumberAndFilterByPoli() {
        val a = Robolectric.buildActivity(LiveAntrianActivity::class.java).setup().get()
        val list = a.findViewById<RecyclerView>(R.id.recyclerAntrian)
        settle { list.count == 10 }

        a.findViewById<EditText>(R.id.editSearchLiveAntrian).setText("kandungan")
        // Two rows of four texts each means the filter has matched and both rows are bound.
        waitUntil { list.count == 2 && texts(list).size == 8 }
        assertEquals(listOf("dr. Yuni Kartika, Sp.OG", "Poli Kandungan", "C-009", "16"), texts(list.row(0)))
        assertEquals(listOf("dr. Hendra Gunawan, Sp.OG", "Poli Kandungan", "Menunggu registrasi petugas", "10"), texts(list.row(1)))
        // The next page shows with all the rows.
        list.scrollToEndTwice(13)
    }
}
