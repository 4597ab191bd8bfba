/*
 * Gson fills these nullable properties from upper-case JSON keys through @SerializedName; any key
 * missing from the payload leaves its property at the default null.
 */
package com.alnerex.sruweng.model.response

import com.google.gson.annotations.SerializedName

/**
 * UPDATED_AT is typed Any?, so Gson keeps whatever JSON type arrives there, unlike the
 * String-typed CREATED_AT.
 */
data class FASILITASRIItem(

	@field:SerializedName("BANGSAL")
	val bANGSAL: String? = null,

	@field:SerializedName("CREATED_AT")
	val CREATEDAT: String? = null,

	@field:SerializedName("KELAS")
	val kELAS: String? = null,

	@field:SerializedName("UPDATED_AT")
	val uPDATEDAT: Any? = null,

	@field:SerializedName("ID")
	val ID: String? = null,

	@field:SerializedName("KETERANGAN")
	val kETERANGAN: String? = null,

	@field:SerializedName("DETAIL")
	val dETAIL: List<String>? = null
)
