/*
 * Carries two age values as unparsed strings, each null when its key is absent.
 */
package com.alnerex.sruweng.model.response.bpjs

import com.google.gson.annotations.SerializedName

data class Umur(

	@SerializedName("umurSekarang")
	val umurSekarang: String? = null,

	@SerializedName("umurSaatPelayanan")
	val umurSaatPelayanan: String? = null
)
