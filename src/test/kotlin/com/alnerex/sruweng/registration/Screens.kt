package com.alnerex.sruweng.registration

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.alnerex.sruweng.AppTest
import com.alnerex.sruweng.R
import com.alnerex.sruweng.info.texts

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import okhttp3.OkHttpClient
import okhttp3.Request

import org.koin.core.context.GlobalContext
import org.robolectric.shadows.ShadowDialog

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters

/** What a user does on these screens: pick a row of a list dialog; and a signed-in look at the stand-in. */
abstract class Screens : AppTest() {

    /** The first Monday at least two days ahead: dr. Andi Wijaya (unit 1) practises then. */
    val monday: LocalDate = LocalDate.now().plusDays(2).with(TemporalAdjusters.nextOrSame(DayOfWeek.MONDAY))

    /** Opens the list dialog behind [field] (or uses the one showing, or the list on [screen]) and taps the row that starts with [text]. */
    fun pick(field: View?, text: String, list: Int = R.id.rvListDialog, screen: View? = null) {
        // Tapping before the field has its click listener would open no dialog.
        field?.let { f -> waitUntil { f.hasOnClickListeners() }; f.performClick() }
        // Without [screen], the list is taken from the newest dialog, which must be the one the
        // field just opened.
        val rv = screen?.findViewById(list) ?: ShadowDialog.getLatestDialog().findViewById<RecyclerView>(list)
        waitUntil {
            // The list is measured and laid out on every poll, because nothing lays out the
            // dialog's rows on its own and its data can arrive late. Only rows that fit in the
            // 4000-pixel height get a view.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            rv.layout(0, 0, 1000, 4000)
            (0 until rv.childCount).any { texts(rv.getChildAt(it)).any { t -> t.startsWith(text) } }
        }
        (0 until rv.childCount).map { rv.getChildAt(it) }.first { texts(it).any { t -> t.startsWith(text) } }.performClick()
        waitUntil { true }
    }

    /** A signed-in GET on the stand-in through the app's own client: the "data" of its reply. */
    fun get(path: String): JsonElement? = Gson().fromJson(GlobalContext.get().get<OkHttpClient>()
        .newCall(Request.Builder().url(backend.url + "api/" + path).build()).execute().body!!.string(), JsonObject::class.java)["data"]

    /** The open bookings of a user, as "date unit doctor insurance" lines. */
    fun booked(user: String): List<String> = get("history/daftar?id_pengguna=$user")!!.asJsonArray.map { a ->
        listOf("TGL_APPOINTMENT", "ID_UNIT", "ID_PARAMEDIS", "ID_ASURANSI").joinToString(" ") { a.asJsonObject[it].toString().trim('"') }
    }

    /** A user of account 1 as the stand-in holds it. */
    fun user(id: String): JsonObject = get("pengguna?id=1")!!.asJsonArray.map { it.asJsonObject }.first { it["ID"].asString == id }
}
