/*
 * Gson shape of a reply with a status flag, a message and a list of DataItemKelurahan; any missing
 * key stays null.
 */
package com.alnerex.sruweng.model.response

import com.google.gson.annotations.SerializedName

data class ResponseKelurahan(
	@field:SerializedName("data")
	val data: List<DataItemKelurahan>? = null,
	@field:SerializedName("message")
	val message: String? = null,
	@field:SerializedName("status")
	val status: Boolean? = null
)
