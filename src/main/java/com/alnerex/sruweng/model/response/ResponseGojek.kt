package com.alnerex.sruweng.model.response

import com.google.gson.annotations.SerializedName

/**
 * Delivery price quote; only the instant service is read.
 */
data class ResponseGojek(
	@field:SerializedName("instant")
	val instant: Instant? = null
)
