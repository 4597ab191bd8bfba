/*
 * Gson reads the lowercase "keyword" and "nomor" keys; both arrive as nullable strings.
 */
package com.alnerex.sruweng.model.response

import com.google.gson.annotations.SerializedName

data class DataKeyword(

	@field:SerializedName("keyword")
	val keyword: String? = null,

	@field:SerializedName("nomor")
	val nomor: String? = null
)
