package com.alnerex.sruweng.model.response

import com.google.gson.annotations.SerializedName

/**
 * One page of a paged list, shaped like ResponseFasilitasPage.
 */
data class ResponseJadwalDokterPage(
	@field:SerializedName("total_page")
	val totalPage: Int? = null,
	@field:SerializedName("page_now")
	val pageNow: String? = null,
	@field:SerializedName("list_data")
	val listData: List<JadwalDokterItem>? = null
)
