package com.alnerex.sruweng.model

import com.google.gson.annotations.SerializedName

/**
 * The delivery address, kept in the session as JSON.
 */
data class DetailAlamatPengantaran(
	@field:SerializedName("alamat_tujuan")
	val alamat_tujuan: String? = null
)
