package com.alnerex.sruweng.model.response.unit

import com.google.gson.annotations.SerializedName

/**
 * Gson model whose JSON key "UNIT" maps to NAMAUNIT. Flags, IDs and the CREATED_AT and UPDATED_AT
 * timestamps all arrive as nullable strings, so callers parse and null-check them before use.
 */
data class UnitItems(

	@field:SerializedName("ID_UNIT_INDUK")
	val iDUNITINDUK: String? = null,

	@field:SerializedName("FLAG_AKTIF")
	val fLAGAKTIF: String? = null,

	@field:SerializedName("CREATED_AT")
	val CREATEDAT: String? = null,

	@field:SerializedName("ID_TARIF_LAYANAN")
	val iDTARIFLAYANAN: String? = null,

	@field:SerializedName("FLAG_INSTALASI")
	val fLAGINSTALASI: String? = null,

	@field:SerializedName("ALOKASI_BU")
	val aLOKASIBU: String? = null,

	@field:SerializedName("UPDATED_AT")
	val uPDATEDAT: String? = null,

	@field:SerializedName("ID")
	val ID: String? = null,

	@field:SerializedName("ID_KELOMPOK_UNIT")
	val iDKELOMPOKUNIT: String? = null,

	@field:SerializedName("DETAIL")
	val dETAIL: String? = null,

	@field:SerializedName("UNIT")
	val NAMAUNIT: String? = null
)
