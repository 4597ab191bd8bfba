/*
 * Reply with a status flag, a message and one Data object of this package; missing keys stay null.
 */
package com.alnerex.sruweng.model.response.bpjs2

import com.google.gson.annotations.SerializedName

data class ResponseBpjsNew(
	@field:SerializedName("data")
	val data: Data? = null,
	@field:SerializedName("message")
	val message: String? = null,
	@field:SerializedName("status")
	val status: Boolean? = null
)
