/*
 * Holds one record that Gson fills from JSON keys matching the upper-case property names, with any
 * absent key left null.
 */
package com.alnerex.sruweng.model.response

import com.google.gson.annotations.SerializedName

/**
 * ANTRIAN_SEKARANG and JUMLAH_ANTRIAN arrive as Strings, so any numeric use needs parsing first.
 */
data class AntrianItem(

	@field:SerializedName("UNIT")
	val UNIT: String? = null,

	@field:SerializedName("DOKTER")
	val DOKTER: String? = null,

	@field:SerializedName("ANTRIAN_SEKARANG")
	val ANTRIAN_SEKARANG: String? = null,

	@field:SerializedName("JUMLAH_ANTRIAN")
	val JUMLAH_ANTRIAN: String? = null
)
