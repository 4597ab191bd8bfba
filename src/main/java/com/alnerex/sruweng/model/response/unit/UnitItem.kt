package com.alnerex.sruweng.model.response.unit

import com.google.gson.annotations.SerializedName

/**
 * Gson item model; the JSON key "UNIT" maps to NAMAUNIT, not to a field named UNIT. All values are
 * read as nullable strings, including IDs and STATUS.
 */
data class UnitItem(

	@field:SerializedName("NAMA")
	val NAMA: String? = null,

	@field:SerializedName("ID_KELAS")
	val ID_KELAS: String? = null,

	@field:SerializedName("ID_UNIT")
	val ID_UNIT: String? = null,

	@field:SerializedName("STATUS")
	val STATUS: String? = null,

	@field:SerializedName("KELAS")
	val KELAS: String? = null,

	@field:SerializedName("ID")
	val ID: String? = null,

	@field:SerializedName("UNIT")
	val NAMAUNIT: String? = null
)
