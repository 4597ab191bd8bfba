package com.alnerex.sruweng.model

import com.google.gson.annotations.SerializedName

/**
 * The "content" of a medicine-delivery push: the medicine cost and the prescribing doctor and clinic.
 */
data class Content(
	@field:SerializedName("BIAYA")
	val BIAYA: String? = null,
	@field:SerializedName("DOKTERPOLI")
	val DOKTERPOLI: String? = null
)
