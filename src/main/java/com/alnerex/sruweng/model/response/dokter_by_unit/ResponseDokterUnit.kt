/*
 * The outer object Gson decodes the whole response into: a status flag, a message and the list of
 * DataItemDokterUnit entries, any of which may be null.
 */
package com.alnerex.sruweng.model.response.dokter_by_unit

import com.google.gson.annotations.SerializedName

data class ResponseDokterUnit(

	@field:SerializedName("data")
	val data: List<DataItemDokterUnit>? = null,

	@field:SerializedName("message")
	val message: String? = null,

	@field:SerializedName("status")
	val status: Boolean? = null
)
