package com.alnerex.sruweng.info

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alnerex.sruweng.AppTest

import org.robolectric.Shadows.shadowOf

import java.time.Duration

/** The lists ask for a page 1500 ms after getList; then the replies arrive on io threads. */
fun AppTest.load(condition: () -> Boolean) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
    waitUntil(condition = condition)
}

/** Every text shown in a view tree. */
fun texts(v: View): List<String> =
    if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
    else listOfNotNull((v as? TextView)?.takeIf { it.visibility == View.VISIBLE }?.text?.toString())

val RecyclerView.count: Int get() = adapter!!.itemCount

fun RecyclerView.row(i: Int): View = findViewHolderForAdapterPosition(i)!!.itemView
