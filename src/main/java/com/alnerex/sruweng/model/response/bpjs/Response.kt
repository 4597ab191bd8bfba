/*
 * Wraps a single nullable peserta object found under the JSON key peserta.
 */
package com.alnerex.sruweng.model.response.bpjs

import com.google.gson.annotations.SerializedName

data class Response(

	@SerializedName("peserta")
	val peserta: Peserta? = null
)
