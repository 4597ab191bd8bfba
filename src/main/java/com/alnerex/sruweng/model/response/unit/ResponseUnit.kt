/*
 * Gson envelope for a unit-list response, holding a status flag, a message and a nullable list of
 * UnitItem rows.
 */
package com.alnerex.sruweng.model.response.unit

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so keys missing from the JSON stay null; check for null before
 * use.
 */
data class ResponseUnit(

	@field:SerializedName("data")
	val data: List<UnitItem>? = null,

	@field:SerializedName("message")
	val message: String? = null,

	@field:SerializedName("status")
	val status: Boolean? = null
)
