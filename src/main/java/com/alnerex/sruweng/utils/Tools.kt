package com.alnerex.sruweng.utils

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object Tools {

    /**
     * Re-formats a date text from one pattern to another, e.g. ("3", "MM", "MMM") gives "Mar" and
     * ("1990-03-05", "yyyy-MM-dd", "dd-MMM-yyyy") gives "05-Mar-1990".
     */
    fun changeDateFormat(value: String, from: String, to: String): String {
        // Unparseable text throws ParseException; the default locale decides month names on both
        // sides.
        val date = SimpleDateFormat(from, Locale.getDefault()).parse(value)
        return SimpleDateFormat(to, Locale.getDefault()).format(date!!)
    }

    /**
     * The date as the date pickers write it, e.g. "05-Mar-1990".
     */
    fun dateFormat(date: Date): String {
        return SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(date)
    }

    /**
     * Thousands separated by dots, e.g. "1500000" gives "1.500.000"; callers put "Rp " before it.
     */
    fun currencyBanyak(amount: String): String {
        val symbols = DecimalFormatSymbols(Locale.getDefault())
        // Forced to a dot whatever the locale's own grouping separator is.
        symbols.groupingSeparator = '.'
        // Text that is not a whole number, such as "1500.50" or "", throws NumberFormatException.
        return DecimalFormat("#,###", symbols).format(amount.toLong())
    }
}
