/*
 * Gson reads the same data, message and status envelope as ResponseSuku, with AppointmentItem
 * entries in data.
 */
package com.alnerex.sruweng.model.response.appointment

import com.google.gson.annotations.SerializedName

data class ResponseAppointment(

	@SerializedName("data")
	val data: List<AppointmentItem>? = null,

	@SerializedName("message")
	val message: String? = null,

	@SerializedName("status")
	val status: Boolean? = null
)
