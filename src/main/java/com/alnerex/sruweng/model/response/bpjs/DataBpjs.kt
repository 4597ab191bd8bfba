/*
 * The data part of a reply: one Peserta object, null if absent.
 */
package com.alnerex.sruweng.model.response.bpjs

import com.google.gson.annotations.SerializedName

data class DataBpjs(
	@field:SerializedName("peserta")
	val peserta: Peserta? = null
)
