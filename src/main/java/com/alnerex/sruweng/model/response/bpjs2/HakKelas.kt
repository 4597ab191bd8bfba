/*
 * Maps the "keterangan" and "kode" JSON strings; either stays null when its key is missing.
 */
package com.alnerex.sruweng.model.response.bpjs2

import com.google.gson.annotations.SerializedName

data class HakKelas(

    @SerializedName("keterangan")
	val keterangan: String? = null,

    @SerializedName("kode")
	val kode: String? = null
)
