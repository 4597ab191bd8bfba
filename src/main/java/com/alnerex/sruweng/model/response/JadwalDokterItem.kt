package com.alnerex.sruweng.model.response

import com.google.gson.annotations.SerializedName

/**
 * A doctor's practice hours on one day; kehadiran is "Hadir" when the doctor is present.
 */
data class JadwalDokterItem(
	@field:SerializedName("idJadwal")
	val idJadwal: String? = null,
	@field:SerializedName("dokter")
	val dokter: String? = null,
	@field:SerializedName("poli")
	val poli: String? = null,
	@field:SerializedName("jadwalPraktek")
	val jadwalPraktek: String? = null,
	@field:SerializedName("foto")
	val foto: String? = null,
	@field:SerializedName("kehadiran")
	val kehadiran: String? = null,
	@field:SerializedName("biaya")
	val biaya: String? = null
)
