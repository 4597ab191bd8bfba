/*
 * Wraps the home counts in a status, message and data envelope that Gson fills from the JSON
 * reply.
 */
package com.alnerex.sruweng.model.response.home

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Each field defaults to null, so a key missing from the reply leaves that property null.
 */
@Keep
data class ResponseHome(
    @SerializedName("status")
    val status:Boolean?=null,
    @SerializedName("message")
    val message:String?=null,
    @SerializedName("data")
    val data:Home?=null,
)
