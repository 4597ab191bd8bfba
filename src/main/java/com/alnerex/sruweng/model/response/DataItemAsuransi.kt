/*
 * Gson maps NAMA, ID_INSTANSI_RELASI and ID into nullable Strings, and ID_INSTANSI_RELASI lands in
 * the property iDINSTANSIRELASI.
 */
package com.alnerex.sruweng.model.response

import com.google.gson.annotations.SerializedName

data class DataItemAsuransi(

	@field:SerializedName("NAMA")
	val NAMA: String? = null,

	@field:SerializedName("ID_INSTANSI_RELASI")
	val iDINSTANSIRELASI: String? = null,

	@field:SerializedName("ID")
	val ID: String? = null
)
