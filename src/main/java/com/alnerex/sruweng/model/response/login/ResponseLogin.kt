/*
 * Gson maps the "data", "message" and "status" keys of a login reply onto this envelope.
 */
package com.alnerex.sruweng.model.response.login

import com.google.gson.annotations.SerializedName

/**
 * An absent status key reads as null, not false.
 */
data class ResponseLogin(

    @field:SerializedName("data")
    val data: List<Login>? = null,

    @field:SerializedName("message")
    val message: String? = null,

    @field:SerializedName("status")
    val status: Boolean? = null
)
