/*
 * Paged reply: a status flag, a message and one ResponseJadwalDokterPage holding the page count,
 * page number and rows.
 */
package com.alnerex.sruweng.model.response

import com.google.gson.annotations.SerializedName

data class ResponseJadwalDokter2(
	@field:SerializedName("data")
	val data: ResponseJadwalDokterPage? = null,
	@field:SerializedName("message")
	val message: String? = null,
	@field:SerializedName("status")
	val status: Boolean? = null
)
