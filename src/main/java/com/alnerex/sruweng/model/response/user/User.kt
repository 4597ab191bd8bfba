package com.alnerex.sruweng.model.response.user

import com.google.gson.annotations.SerializedName

data class User(

	@field:SerializedName("STATUS_USER")
	val sTATUSUSER: String? = null,

	@field:SerializedName("NAMA")
	val nAMA: String? = null,

	@field:SerializedName("PASSWORD")
	val pASSWORD: String? = null,

	@field:SerializedName("NO_TELP")
	val nOTELP: String? = null,

	@field:SerializedName("SEX")
	val sEX: String? = null,

	@field:SerializedName("USERNAME")
	val uSERNAME: String? = null,

	@field:SerializedName("EMAIL")
	val eMAIL: String? = null,

	@field:SerializedName("NO_RM")
	val nO_RM: String? = null,

	@field:SerializedName("ID_SUKU")
	val idSuku: String? = null,

	@field:SerializedName("NO_KTP")
	val nO_KTP: String? = null,

	@field:SerializedName("NO_BPJS")
	val nO_BPJS: String? = null,

	@field:SerializedName("ID")
	val id: String? = null,

	@field:SerializedName("ID_PENGGUNA")
	val ID_PENGGUNA: String? = null,

	@field:SerializedName("FLAG_LENGKAP")
	val FLAG_LENGKAP: String? = null,

	@field:SerializedName("ID_AGAMA")
	val iD_AGAMA: String? = null,

	@field:SerializedName("STATUS_PERNIKAHAN")
	val sTATUS_PERNIKAHAN: String? = null,

	@field:SerializedName("TANGGAL_LAHIR")
	val tANGGAL_LAHIR: String? = null,

	@field:SerializedName("ALAMAT_JALAN")
	val aLAMAT_JALAN: String? = null,

	@field:SerializedName("ID_PENDUDUK")
	val iD_PENDUDUK: String? = null,

	@field:SerializedName("ID_PROFESI")
	val iDPROFESI: String? = null,

	@field:SerializedName("ID_PEKERJAAN")
	val iD_PEKERJAAN: String? = null,

	@field:SerializedName("ID_PROVINSI")
	val iD_PROVINSI: String? = null,

	@field:SerializedName("PROVINSI")
	val pROVINSI: String? = null,

	@field:SerializedName("KODE_POS")
	val kPOS: String? = null,

	@field:SerializedName("ID_KELURAHAN")
	val idKelurahan: String? = null,

	@field:SerializedName("ID_PENDIDIKAN")
	val iD_PENDIDIKAN: String? = null,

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
