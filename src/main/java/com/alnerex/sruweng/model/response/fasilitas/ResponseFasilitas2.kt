/*
 * Wraps one page of DataItemFasilitas results, nesting a ResponseFasilitasPage under the data key
 * beside message and status.
 */
package com.alnerex.sruweng.model.response.fasilitas

import com.google.gson.annotations.SerializedName

data class ResponseFasilitas2(

	@field:SerializedName("data")
	val data: ResponseFasilitasPage? = null,

	@field:SerializedName("message")
	val message: String? = null,

	@field:SerializedName("status")
	val status: Boolean? = null
)
