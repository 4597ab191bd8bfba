/*
 * Gson maps one page of appointment items, with its page count and current page, from JSON.
 */
package com.alnerex.sruweng.model.response.list_appointment

import com.google.gson.annotations.SerializedName

/**
 * pageNow arrives as a String, unlike the Int totalPage.
 */
data class ResponseAppointmentPage(
	@SerializedName("total_page")
	val totalPage: Int? = null,
	@SerializedName("page_now")
	val pageNow: String? = null,
	@SerializedName("list_data")
	val listData: List<ListAppointmentItem>? = null
)
