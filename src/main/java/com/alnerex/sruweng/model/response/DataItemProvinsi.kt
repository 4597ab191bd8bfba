/*
 * Gson fills NAMA, kODE and ID from uppercase keys by annotation; missing keys leave null.
 */
package com.alnerex.sruweng.model.response

import com.google.gson.annotations.SerializedName

data class DataItemProvinsi(

	@field:SerializedName("NAMA")
	val NAMA: String? = null,

	@field:SerializedName("KODE")
	val kODE: String? = null,

	@field:SerializedName("ID")
	val ID: String? = null
)
