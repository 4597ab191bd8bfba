/*
 * Unpaged reply with a status flag, a message and the whole list of DataItemKamarKosong; any
 * missing key stays null.
 */
package com.alnerex.sruweng.model.response

import com.google.gson.annotations.SerializedName

data class ResponseKamarKosong(
	@field:SerializedName("data")
	val data: List<DataItemKamarKosong>? = null,
	@field:SerializedName("message")
	val message: String? = null,
	@field:SerializedName("status")
	val status: Boolean? = null
)
