/*
 * Maps "noTelepon" and "noMR" as Any?, accepting any JSON type or null.
 */
package com.alnerex.sruweng.model.response.bpjs2

import com.google.gson.annotations.SerializedName

data class Mr(

	@SerializedName("noTelepon")
	val noTelepon: Any? = null,

	@SerializedName("noMR")
	val noMR: Any? = null
)
