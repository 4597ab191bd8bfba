/*
 * Same fields as HakKelas: nullable "keterangan" and "kode" strings read by Gson.
 */
package com.alnerex.sruweng.model.response.bpjs2

import com.google.gson.annotations.SerializedName

data class JenisPeserta(

    @SerializedName("keterangan")
	val keterangan: String? = null,

    @SerializedName("kode")
	val kode: String? = null
)
