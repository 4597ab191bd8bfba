/*
 * Gson maps a response envelope whose data is one page of appointments, not a flat list.
 */
package com.alnerex.sruweng.model.response.list_appointment

import com.google.gson.annotations.SerializedName

data class ResponseListAppointment2(
	@SerializedName("data")
	val data: ResponseAppointmentPage? = null,
	@SerializedName("message")
	val message: String? = null,
	@SerializedName("status")
	val status: Boolean? = null
)
