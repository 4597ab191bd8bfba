/*
 * Wraps a Gson-parsed reply: a list of PasienItem records plus a message and a status, each null
 * when its key is missing.
 */
package com.alnerex.sruweng.model.response.pasien

import com.google.gson.annotations.SerializedName

data class ResponsePasien(
    @SerializedName("data")
    val data: List<PasienItem>? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("status")
    val status: Boolean? = null
)
