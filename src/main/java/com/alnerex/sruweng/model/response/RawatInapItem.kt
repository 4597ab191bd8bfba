/*
 * Gson maps the FASILITAS_RI JSON array onto a nullable list of FASILITASRIItem.
 */
package com.alnerex.sruweng.model.response

import com.google.gson.annotations.SerializedName

data class RawatInapItem(

	@field:SerializedName("FASILITAS_RI")
	val fASILITASRI: List<FASILITASRIItem>? = null
)
