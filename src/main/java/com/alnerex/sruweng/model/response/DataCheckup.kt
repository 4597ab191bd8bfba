package com.alnerex.sruweng.model.response

import com.google.gson.annotations.SerializedName

/**
 * Every field is a nullable String, so missing keys arrive as null rather than failing. Dates,
 * times and status stay unparsed text. ID carries "id_pengguna" and NAMA carries "nama_pengguna".
 */
data class DataCheckup(

	@field:SerializedName("nama_pengguna")
	val NAMA: String? = null,

	@field:SerializedName("unit")
	val UNIT: String? = null,

	@field:SerializedName("tanggal_checkup")
	val tanggal_checkup: String? = null,

	@field:SerializedName("waktu_checkup")
	val waktu_checkup: String? = null,

	@field:SerializedName("keterangan")
	val keterangan: String? = null,

	@field:SerializedName("tanggal")
	val tanggal: String? = null,

	@field:SerializedName("status")
	val status: String? = null,

	@field:SerializedName("id_pengguna")
	val ID: String? = null
)
