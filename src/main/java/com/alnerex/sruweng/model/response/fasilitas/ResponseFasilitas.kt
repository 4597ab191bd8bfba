/*
 * Wraps a flat list of DataItemFasilitas items with the response message and status, all nullable
 * for Gson decoding.
 */
package com.alnerex.sruweng.model.response.fasilitas

import com.google.gson.annotations.SerializedName

data class ResponseFasilitas(

	@field:SerializedName("data")
	val data: List<DataItemFasilitas>? = null,

	@field:SerializedName("message")
	val message: String? = null,

	@field:SerializedName("status")
	val status: Boolean? = null
)
