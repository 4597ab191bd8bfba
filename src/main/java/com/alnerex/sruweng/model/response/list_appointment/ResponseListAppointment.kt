/*
 * Gson maps a response envelope that carries a flat list of appointment items, a message and a
 * status flag.
 */
package com.alnerex.sruweng.model.response.list_appointment

import com.google.gson.annotations.SerializedName

data class ResponseListAppointment(
    @SerializedName("data")
    val data: List<ListAppointmentItem>? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("status")
    val status: Boolean? = null
)
