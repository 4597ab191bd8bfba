/*
 * Gson shape of a reply with a status flag, a message and a DataAppVersion; any missing key stays
 * null.
 */
package com.alnerex.sruweng.model

import com.google.gson.annotations.SerializedName

data class ResponseAppVersion(
	@field:SerializedName("data")
	val data: DataAppVersion? = null,
	@field:SerializedName("message")
	val message: String? = null,
	@field:SerializedName("status")
	val status: Boolean? = null
)
