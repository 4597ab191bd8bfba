/*
 * Gson fills both nullable strings from the "NAMA" and "ID" keys; missing keys leave null.
 */
package com.alnerex.sruweng.model.response

import com.google.gson.annotations.SerializedName

data class DataItemPendidikan(

	@field:SerializedName("NAMA")
	val NAMA: String? = null,

	@field:SerializedName("ID")
	val ID: String? = null
)
