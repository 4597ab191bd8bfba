/*
 * Gson fills each nullable string field from the uppercase JSON key in its annotation, and any key
 * absent from the JSON leaves that field null.
 */
package com.alnerex.sruweng.model.response

import com.google.gson.annotations.SerializedName

data class NewsItem(

	@field:SerializedName("KATEGORI")
	val kATEGORI: String? = null,

	@field:SerializedName("CREATED_AT")
	val CREATEDAT: String? = null,

	@field:SerializedName("BERITA")
	val BERITA: String? = null,

	@field:SerializedName("JUDUL")
	val JUDUL: String? = null,

	@field:SerializedName("UPDATED_AT")
	val uPDATEDAT: String? = null,

	@field:SerializedName("ID")
	val ID: String? = null,

	@field:SerializedName("FOTO")
	val FOTO: String? = null
)
