/*
 * Gson maps "NAMA_SUKU" and "ID" into nullable strings; missing keys stay null.
 */
package com.alnerex.sruweng.model.response

import com.google.gson.annotations.SerializedName

data class DataItemSuku(

	@field:SerializedName("NAMA_SUKU")
	val NAMA_SUKU: String? = null,

	@field:SerializedName("ID")
	val ID: String? = null
)
