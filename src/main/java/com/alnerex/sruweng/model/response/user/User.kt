/*
 * Holds one user record decoded from a JSON response by Gson, where each property takes the value
 * of the JSON key named in its SerializedName annotation. Every property is a nullable String, so
 * numeric-looking IDs and dates stay as text and any key missing from the JSON stays null.
 */
package com.alnerex.sruweng.model.response.user

import com.google.gson.annotations.SerializedName

data class User(

	@field:SerializedName("STATUS_USER")
	val STATUSUSER: String? = null,

	@field:SerializedName("NAMA")
	val NAMA: String? = null,

	@field:SerializedName("PASSWORD")
	val pASSWORD: String? = null,

	@field:SerializedName("NO_TELP")
	val NOTELP: String? = null,

	@field:SerializedName("SEX")
	val SEX: String? = null,

	@field:SerializedName("USERNAME")
	val USERNAME: String? = null,

	@field:SerializedName("EMAIL")
	val EMAIL: String? = null,

	@field:SerializedName("NO_RM")
	val NO_RM: String? = null,

	@field:SerializedName("ID_SUKU")
	val idSuku: String? = null,

	@field:SerializedName("NO_KTP")
	val NO_KTP: String? = null,

	@field:SerializedName("NO_BPJS")
	val NO_BPJS: String? = null,

	@field:SerializedName("ID")
	val id: String? = null,

	@field:SerializedName("ID_PENGGUNA")
	val ID_PENGGUNA: String? = null,

	@field:SerializedName("FLAG_LENGKAP")
	val FLAG_LENGKAP: String? = null,

	@field:SerializedName("ID_AGAMA")
	val ID_AGAMA: String? = null,

	@field:SerializedName("STATUS_PERNIKAHAN")
	val STATUS_PERNIKAHAN: String? = null,

	@field:SerializedName("TANGGAL_LAHIR")
	val TANGGAL_LAHIR: String? = null,

	@field:SerializedName("ALAMAT_JALAN")
	val ALAMAT_JALAN: String? = null,

	@field:SerializedName("ID_PENDUDUK")
	val ID_PENDUDUK: String? = null,

	@field:SerializedName("ID_PROFESI")
	val iDPROFESI: String? = null,

	@field:SerializedName("ID_PEKERJAAN")
	val ID_PEKERJAAN: String? = null,

	@field:SerializedName("ID_PROVINSI")
	val ID_PROVINSI: String? = null,

	@field:SerializedName("PROVINSI")
	val pROVINSI: String? = null,

	@field:SerializedName("KODE_POS")
	val KPOS: String? = null,

	@field:SerializedName("ID_KELURAHAN")
	val idKelurahan: String? = null,

	@field:SerializedName("ID_PENDIDIKAN")
	val ID_PENDIDIKAN: String? = null,

	@field:SerializedName("NAMA_KELURAHAN")
	val namaKelurahan: String? = null,

	@field:SerializedName("NAMA_AGAMA")
	val namaAgama: String? = null,

	@field:SerializedName("NAMA_PENDIDIKAN")
	val namaPendidikan: String? = null,

	@field:SerializedName("NAMA_PEKERJAAN")
	val namaPekerjaan: String? = null,
	@field:SerializedName("NAMA_SUKU")
	val namaSuku: String? = null,
	@field:SerializedName("NAMA_PROVINSI")
	val namaProvinsi: String? = null

)
