package com.alnerex.sruweng.model

import com.google.gson.annotations.SerializedName

/**
 * The "content" of a medicine-delivery push: the medicine cost, the prescribing doctor and clinic,
 * and the sale it offers to deliver.
 */
data class Content(
	@field:SerializedName("BIAYA")
	val BIAYA: String? = null,
	@field:SerializedName("DOKTERPOLI")
	val DOKTERPOLI: String? = null,
	@field:SerializedName("ID_PENJUALAN")
	val ID_PENJUALAN: String? = null
)
