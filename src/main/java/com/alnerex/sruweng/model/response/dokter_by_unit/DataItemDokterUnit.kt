/*
 * Holds one entry of the data array in a doctor-by-unit JSON response, decoded by Gson. Each
 * property carries @field:SerializedName, so Gson, which reads and writes backing fields by
 * reflection, matches the upper-case JSON keys whatever the Kotlin property is called.
 */
package com.alnerex.sruweng.model.response.dokter_by_unit

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable with a null default, so a key missing from the JSON stays null. IDs
 * arrive as strings, while nOIDENTITAS is Any? and takes whatever JSON type is sent.
 */
data class DataItemDokterUnit(

	@field:SerializedName("JENIS_KELAMIN")
	val jENISKELAMIN: String? = null,

	@field:SerializedName("UNIT")
	val UNIT: String? = null,

	@field:SerializedName("ID_AGAMA")
	val IDAGAMA: String? = null,

	@field:SerializedName("ID_SPESIALISASI")
	val iDSPESIALISASI: String? = null,

	@field:SerializedName("ID_LEVEL")
	val iDLEVEL: String? = null,

	@field:SerializedName("ID_DOKTER")
	val iDDOKTER: String? = null,

	@field:SerializedName("ID_JADWAL_DOKTER")
	val iDJADWALDOKTER: String? = null,

	@field:SerializedName("ALAMAT_JALAN")
	val ALAMATJALAN: String? = null,

	@field:SerializedName("NAMA_SPESIALISASI")
	val nAMASPESIALISASI: String? = null,

	@field:SerializedName("STATUS")
	val sTATUS: String? = null,

	@field:SerializedName("IDKEL")
	val iDKEL: String? = null,

	@field:SerializedName("NAMA_DOKTER")
	val NAMADOKTER: String? = null,

	@field:SerializedName("NAMA_KELURAHAN")
	val nAMAKELURAHAN: String? = null,

	@field:SerializedName("PROFESI")
	val pROFESI: String? = null,

	@field:SerializedName("ID_UNIT")
	val iDUNIT: String? = null,

	@field:SerializedName("SIP")
	val sIP: String? = null,

	@field:SerializedName("ID")
	val ID: String? = null,

	@field:SerializedName("NO_IDENTITAS")
	val nOIDENTITAS: Any? = null,

	@field:SerializedName("ID_PENDUDUK")
	val IDPENDUDUK: String? = null,

	@field:SerializedName("NAMA_DOK")
	val nAMADOK: String? = null
)
