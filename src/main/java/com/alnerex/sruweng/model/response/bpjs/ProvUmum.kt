/*
 * Pairs a provider name with its code, both read by Gson as nullable strings.
 */
package com.alnerex.sruweng.model.response.bpjs

import com.google.gson.annotations.SerializedName

data class ProvUmum(

	@SerializedName("nmProvider")
	val nmProvider: String? = null,

	@SerializedName("kdProvider")
	val kdProvider: String? = null
)
