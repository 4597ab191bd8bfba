/*
 * Gson maps the data, message and status keys of a JSON envelope onto this class, and absent keys
 * stay null.
 */
package com.alnerex.sruweng.model.response

import com.google.gson.annotations.SerializedName

data class ResponseSuku(

	@SerializedName("data")
	val data: List<DataItemSuku>? = null,

	@SerializedName("message")
	val message: String? = null,

	@SerializedName("status")
	val status: Boolean? = null
)
