package com.alnerex.sruweng.model

import com.google.gson.annotations.SerializedName

/**
 * A medicine-delivery push, kept in the session as JSON.
 */
data class PushNotifObat(
	@field:SerializedName("title")
	val title: String? = null,
	@field:SerializedName("message")
	val message: String? = null,
	@field:SerializedName("tipe")
	val tipe: String? = null,
	@field:SerializedName("content")
	val content: Content? = null
)
