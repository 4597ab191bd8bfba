/*
 * Gson reads a JSON "message" key into this; absent keys stay null.
 */
package com.alnerex.sruweng.model.response

import com.google.gson.annotations.SerializedName

data class DataItemMessage(

	@field:SerializedName("message")
	val message: String? = null
)
