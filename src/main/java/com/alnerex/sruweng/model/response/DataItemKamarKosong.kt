/*
 * Holds one JSON response entry that Gson fills from the SerializedName keys; every field is a
 * nullable String, so even numeric-looking values arrive as text.
 */
package com.alnerex.sruweng.model.response

import com.google.gson.annotations.SerializedName

data class DataItemKamarKosong(

	@field:SerializedName("TOTAL_BED")
	val TOTALBED: String? = null,

	@field:SerializedName("BED_ISI")
	val bEDISI: String? = null,

	@field:SerializedName("ID_UNIT")
	val iDUNIT: String? = null,

	@field:SerializedName("BED_KOSONG")
	val BEDKOSONG: String? = null,

	@field:SerializedName("NAMA_UNIT")
	val NAMAUNIT: String? = null,

	@field:SerializedName("FOTO")
	val FOTO: String? = null
)
