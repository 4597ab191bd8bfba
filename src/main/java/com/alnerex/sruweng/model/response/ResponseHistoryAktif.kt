/*
 * Gson shape of a reply with a status flag, a message and a list of DataItemHistoryAktif; any
 * missing key stays null.
 */
package com.alnerex.sruweng.model.response

import com.google.gson.annotations.SerializedName

data class ResponseHistoryAktif(
	@field:SerializedName("data")
	val data: List<DataItemHistoryAktif>? = null,
	@field:SerializedName("message")
	val message: String? = null,
	@field:SerializedName("status")
	val status: Boolean? = null
)
