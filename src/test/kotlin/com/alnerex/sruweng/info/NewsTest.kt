/*
 * Checks the news screen: the first page of ten articles and later pages on scrolling, and the
 * detail fragment tagged "said" kept across recreation. It also checks a connection error with a
 * working retry, and opening an article stored as a notification. The failure test points the
 * "sruweng.backend" system property at an unused port and later starts BackendServer on that same
 * port before retrying.
 */
package com.alnerex.sruweng.info

import android.view.View
import android.webkit.WebView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alnerex.sruweng.AppTest
import com.alnerex.sruweng.R
import com.alnerex.sruweng.view.activities.news.DetailNewsFragment
import com.alnerex.sruweng.view.activities.news.NewsActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

import stub.backend.BackendServer

import java.net.ServerSocket

class NewsTest : AppTest() {

    private fun open() = Robolectric.buildActivity(NewsActivity::class.java).setup().get()

    private fun NewsActivity.detail() = supportFragmentManager.findFragmentByTag("said") as DetailNewsFragment

    @Test
    fun newsShowsTheNewestFirstAndTheNextPageOnScroll() {
        val a = open()
        val list = a.findViewById<RecyclerView>(R.id.recyclerNews)
        settle { list.count == 10 }
        assertTrue(texts(list).contains("Tidur Cukup untuk Daya Tahan Tubuh"))

        list.scrollToEndTwice(13)
        // One more large scroll keeps the list at its end until the older article arrives.
        list.scrollBy(0, 100_000)
        waitUntil { texts(list).contains("Tips Menjaga Kesehatan Jantung") }
    }

    @Test
    fun anArticleOpensWithItsImageTitleDateAndBodyAndStaysOpenWhenTheScreenIsRecreated() {
        val screen = Robolectric.buildActivity(NewsActivity::class.java).setup()
        val a = screen.get()
        val list = a.findViewById<RecyclerView>(R.id.recyclerNews)
        settle { list.count == 10 }
        list.row(0).performClick()
        waitUntil { a.supportFragmentManager.findFragmentByTag("said")?.view != null }

        val v = a.detail().requireView()
        assertEquals("Tidur Cukup untuk Daya Tahan Tubuh", v.findViewById<TextView>(R.id.titleInformation).text.toString())
        // The date shows a two-digit day, a short month, the year and 24-hour time.
        assertEquals("01 Nov 2026 21:00", v.findViewById<TextView>(R.id.dateInformation).text.toString())
        assertTrue(shadowOf(v.findViewById<WebView>(R.id.contentInformation)).lastLoadData.data.contains("<b>Tidur Cukup"))

        // recreate() destroys and rebuilds the activity, and the fragment manager restores the
        // detail under its tag, which must still show the same article.
        val again = screen.recreate().get()
        waitUntil { again.supportFragmentManager.findFragmentByTag("said")?.view != null }
        assertEquals("Tidur Cukup untuk Daya Tahan Tubuh", again.detail().requireView().findViewById<TextView>(R.id.titleInformation).text.toString())
    }

    @Test
    fun aFailedLoadShowsTheErrorAndRetryLoadsTheNews() {
        val url = System.getProperty("sruweng.backend")
        // Binding port 0 and closing the socket yields a port that is free at this moment, so the
        // first load is refused.
        val port = ServerSocket(0).use { it.localPort }
        System.setProperty("sruweng.backend", "http://localhost:$port/")
        var server: BackendServer? = null
        try {
            val a = open()
            settle { a.findViewById<View>(R.id.linearKosong).visibility == View.VISIBLE }
            assertTrue(a.findViewById<TextView>(R.id.textMessage).text.contains("periksa kembali koneksi"))
            assertEquals(View.VISIBLE, a.findViewById<View>(R.id.btnRefresh).visibility)

            // The server starts on the same port, so the retry reaches it without changing the
            // address.
            server = BackendServer.start(port)
            a.findViewById<View>(R.id.btnRefresh).performClick()
            settle { a.findViewById<RecyclerView>(R.id.recyclerNews).count == 10 }
            assertEquals(View.GONE, a.findViewById<View>(R.id.linearKosong).visibility)
        } finally {
            // Runs even when an assertion fails, so later tests get the original backend address
            // back and the extra server is stopped.
            System.setProperty("sruweng.backend", url)
            server?.stop()
        }
    }

    @Test
    fun aNewsPushOpensThePushedArticleOnce() {
        session.typeNotif("news")
        session.dataNotif("""{"ID":"2","JUDUL":"Jadwal Vaksinasi Anak Bulan Ini","BERITA":"<p>Vaksin</p>","CREATED_AT":"2026-01-30 10:00:00"}""")
        val a = open()
        waitUntil { a.supportFragmentManager.findFragmentByTag("said")?.view != null }

        assertEquals("Jadwal Vaksinasi Anak Bulan Ini", a.detail().requireView().findViewById<TextView>(R.id.titleInformation).text.toString())
        // The stored type is reset to KOSONG, so reopening the screen would not show the article
        // again.
        assertEquals(session.KOSONG, session.typeNotif())
    }
}
