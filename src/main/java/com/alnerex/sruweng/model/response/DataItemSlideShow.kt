/*
 * Gson maps the "FOTO" and "ID" strings here; absent keys remain null.
 */
package com.alnerex.sruweng.model.response

import com.google.gson.annotations.SerializedName

data class DataItemSlideShow(

	@field:SerializedName("FOTO")
	val FOTO: String? = null,

	@field:SerializedName("ID")
	val ID: String? = null
)
