/*
 * Holds one member record as Gson maps it from JSON. Each property is bound by @SerializedName to
 * its exact key, so a Kotlin property can be renamed without changing the mapping, but editing an
 * annotation string changes which key is read. Nested objects come from both this package and
 * bpjs2.
 */
package com.alnerex.sruweng.model.response.bpjs

import com.alnerex.sruweng.model.response.bpjs2.Cob
import com.alnerex.sruweng.model.response.bpjs2.HakKelas
import com.alnerex.sruweng.model.response.bpjs2.Informasi
import com.alnerex.sruweng.model.response.bpjs2.JenisPeserta
import com.alnerex.sruweng.model.response.bpjs2.Mr
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so a key missing from the JSON leaves null
 * instead of failing, and callers must null-check. Date-like fields stay raw strings and are never
 * parsed here.
 */
data class Peserta(

	@SerializedName("statusPeserta")
	val statusPeserta: StatusPeserta? = null,

	@SerializedName("tglTAT")
	val tglTAT: String? = null,

	@SerializedName("provUmum")
	val provUmum: ProvUmum? = null,

	@SerializedName("umur")
	val umur: Umur? = null,

	@SerializedName("mr")
	val mr: Mr? = null,

	@SerializedName("sex")
	val sex: String? = null,

	@SerializedName("tglCetakKartu")
	val tglCetakKartu: String? = null,

	@SerializedName("tglTMT")
	val tglTMT: String? = null,

	@SerializedName("hakKelas")
	val hakKelas: HakKelas? = null,

	@SerializedName("nik")
	val nik: String? = null,

	@SerializedName("tglLahir")
	val tglLahir: String? = null,

	@SerializedName("pisa")
	val pisa: String? = null,

	@SerializedName("nama")
	val nama: String? = null,

	@SerializedName("cob")
	val cob: Cob? = null,

	@SerializedName("noKartu")
	val noKartu: String? = null,

	@SerializedName("jenisPeserta")
	val jenisPeserta: JenisPeserta? = null,

	@SerializedName("informasi")
	val informasi: Informasi? = null
)
