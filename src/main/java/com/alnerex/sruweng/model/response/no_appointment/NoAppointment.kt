/*
 * Gson maps an appointment-number reply onto this envelope. Unlike the login envelope, its "data"
 * key holds a single string rather than a list.
 */
package com.alnerex.sruweng.model.response.no_appointment

import com.google.gson.annotations.SerializedName

/**
 * A missing key leaves its property null.
 */
data class NoAppointment(

    @field:SerializedName("data")
    val data: String? = null,

    @field:SerializedName("message")
    val message: String? = null,

    @field:SerializedName("status")
    val status: Boolean? = null
)
