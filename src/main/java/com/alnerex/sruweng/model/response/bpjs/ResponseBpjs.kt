/*
 * Top-level reply envelope holding a payload, message text and status flag, all nullable.
 */
package com.alnerex.sruweng.model.response.bpjs

import com.google.gson.annotations.SerializedName

data class ResponseBpjs(

	@SerializedName("data")
	val data: DataBpjs? = null,

	@SerializedName("message")
	val message: String? = null,

	@SerializedName("status")
	val status: Boolean? = null
)
