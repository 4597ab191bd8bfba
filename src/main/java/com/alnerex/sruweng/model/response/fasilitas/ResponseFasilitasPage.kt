/*
 * Describes one page of DataItemFasilitas items: the total page count, the current page and that
 * page's items.
 */
package com.alnerex.sruweng.model.response.fasilitas

import com.google.gson.annotations.SerializedName

/**
 * pageNow decodes as a String while totalPage is an Int, so comparing them needs a conversion
 * first.
 */
data class ResponseFasilitasPage(

	@field:SerializedName("total_page")
	val totalPage: Int? = null,

	@field:SerializedName("page_now")
	val pageNow: String? = null,

	@field:SerializedName("list_data")
	val listData: List<DataItemFasilitas>? = null
)
