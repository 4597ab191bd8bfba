/*
 * Gson maps "NAMA", "ID" and "JENIS"; the annotation binds "JENIS" to jENIS even though their case
 * differs.
 */
package com.alnerex.sruweng.model.response

import com.google.gson.annotations.SerializedName

data class DataItemProfesi(

	@field:SerializedName("NAMA")
	val NAMA: String? = null,

	@field:SerializedName("ID")
	val ID: String? = null,

	@field:SerializedName("JENIS")
	val jENIS: String? = null
)
