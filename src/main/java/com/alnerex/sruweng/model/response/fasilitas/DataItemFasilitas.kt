/*
 * Holds one JSON item decoded by Gson, mapping each upper-case key to a nullable String field.
 */
package com.alnerex.sruweng.model.response.fasilitas

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so a key missing from the JSON leaves that field null.
 */
data class DataItemFasilitas(

	@field:SerializedName("NAMA_FASILITAS")
	val nAMAFASILITAS: String? = null,

	@field:SerializedName("CREATED_AT")
	val CREATEDAT: String? = null,

	@field:SerializedName("FOTO")
	val fOTO: String? = null,

	@field:SerializedName("UPDATED_AT")
	val uPDATEDAT: String? = null,

	@field:SerializedName("ID")
	val ID: String? = null,

	@field:SerializedName("KETERANGAN")
	val kETERANGAN: String? = null
)
