package com.alnerex.sruweng.info

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import org.robolectric.Shadows.shadowOf

/** Every text shown in a view tree. */
fun texts(v: View): List<String> = when {
    // Hidden and gone subtrees add nothing, so the result matches what is on screen.
    v.visibility != View.VISIBLE -> emptyList()
    v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
    else -> listOfNotNull((v as? TextView)?.text?.toString())
}

/**
 * This throws when no adapter is set yet.
 */
val RecyclerView.count: Int get() = adapter!!.itemCount

/** Row [i] of the list, once the main looper has laid it out. */
fun RecyclerView.row(i: Int): View {
    shadowOf(Looper.getMainLooper()).idle()
    // This is null, and the call fails, when the row has not been laid out. Callers need a list
    // tall enough for row i.
    return findViewHolderForAdapterPosition(i)!!.itemView
}
