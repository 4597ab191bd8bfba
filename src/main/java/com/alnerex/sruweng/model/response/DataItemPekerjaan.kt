/*
 * Gson maps the JSON keys "NAMA" and "ID" here; either may stay null.
 */
package com.alnerex.sruweng.model.response

import com.google.gson.annotations.SerializedName

data class DataItemPekerjaan(

	@field:SerializedName("NAMA")
	val NAMA: String? = null,

	@field:SerializedName("ID")
	val ID: String? = null
)
