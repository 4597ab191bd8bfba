/*
 * Holds a status code with its description text, both as strings that may be null.
 */
package com.alnerex.sruweng.model.response.bpjs

import com.google.gson.annotations.SerializedName

data class StatusPeserta(

	@SerializedName("keterangan")
	val keterangan: String? = null,

	@SerializedName("kode")
	val kode: String? = null
)
