package com.alnerex.sruweng.utils

import android.content.res.Resources

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Bottom padding of a paged list while more pages can load, leaving room below the last row.
 */
fun addPaddingRecycler(resources: Resources): Int = resources.addPaddingRecycler()

/**
 * The JVM name keeps this apart from the top-level function of the same name and parameter.
 */
@JvmName("addPaddingRecyclerOf")
fun Resources.addPaddingRecycler(): Int = (64 * displayMetrics.density).toInt()

/**
 * Bottom padding once the last page is shown.
 */
fun removePaddingRecycler(resources: Resources): Int = resources.removePaddingRecycler()

@JvmName("removePaddingRecyclerOf")
fun Resources.removePaddingRecycler(): Int = 0

/**
 * Formats the start of a server timestamp ("yyyy-MM-dd HH:mm…"), e.g. "2024-03-05 14:30:0"
 * gives "05 Mar 2024 14:30".
 */
fun getDateTimeAppointment(dateTime: String): String = dateTime.getDateTimeAppointment()

@JvmName("getDateTimeAppointmentOf")
fun String.getDateTimeAppointment(): String {
    // Text after the minutes is ignored; text that does not start with this pattern throws
    // ParseException.
    val date = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).parse(this)
    return SimpleDateFormat("dd MMM yyyy HH:mm", Locale.getDefault()).format(date!!)
}
