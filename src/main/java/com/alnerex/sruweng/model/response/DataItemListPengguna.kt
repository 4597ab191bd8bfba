/*
 * Holds one user record decoded from JSON by Gson. Every property is a nullable String that
 * defaults to null. Each property is tied to an upper-case JSON key through SerializedName, so the
 * Kotlin names, whatever their casing, do not have to match the keys.
 */
package com.alnerex.sruweng.model.response

import com.google.gson.annotations.SerializedName

data class DataItemListPengguna(

	@field:SerializedName("STATUS_USER")
	val STATUSUSER: String? = null,

	@field:SerializedName("NAMA")
	val NAMA: String? = null,

	@field:SerializedName("ID_AGAMA")
	val IDAGAMA: String? = null,

	@field:SerializedName("NO_TELP")
	val NOTELP: String? = null,

	@field:SerializedName("SEX")
	val SEX: String? = null,

	@field:SerializedName("NO_RM")
	val NORM: String? = null,

	@field:SerializedName("STATUS_LOGIN")
	val sTATUSLOGIN: String? = null,

	@field:SerializedName("EMAIL")
	val EMAIL: String? = null,

	@field:SerializedName("ALAMAT_JALAN")
	val ALAMATJALAN: String? = null,

	@field:SerializedName("PASSWORD")
	val pASSWORD: String? = null,

	@field:SerializedName("STATUS_PERNIKAHAN")
	val STATUSPERNIKAHAN: String? = null,

	@field:SerializedName("NO_KTP")
	val NOKTP: String? = null,

	@field:SerializedName("USERNAME")
	val USERNAME: String? = null,

	@field:SerializedName("TANGGAL_LAHIR")
	val TANGGALLAHIR: String? = null,

	@field:SerializedName("FLAG_LENGKAP")
	val fLAGLENGKAP: String? = null,

	@field:SerializedName("PARENT_USER")
	val pARENTUSER: String? = null,

	@field:SerializedName("ID")
	val ID: String? = null,

	@field:SerializedName("NO_BPJS")
	val nOBPJS: String? = null,

	@field:SerializedName("ID_FIREBASE")
	val iDFIREBASE: String? = null,

	@field:SerializedName("ID_PENDUDUK")
	val IDPENDUDUK: String? = null,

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

	@field:SerializedName("ID_SUKU")
	val idSuku: String? = null,

	@field:SerializedName("ID_KELURAHAN")
	val idKelurahan: String? = null,

	@field:SerializedName("ID_PENDIDIKAN")
	val ID_PENDIDIKAN: String? = null,

	@field:SerializedName("ID_ASURANSI_PRODUK")
	val idAsuransi: String? = null,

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
	val namaProvinsi: String? = null,

)
