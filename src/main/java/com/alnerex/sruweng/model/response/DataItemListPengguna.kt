package com.alnerex.sruweng.model.response

import com.google.gson.annotations.SerializedName

data class DataItemListPengguna(

	@field:SerializedName("STATUS_USER")
	val sTATUSUSER: String? = null,

	@field:SerializedName("NAMA")
	val nAMA: String? = null,

	@field:SerializedName("ID_AGAMA")
	val iDAGAMA: String? = null,

	@field:SerializedName("NO_TELP")
	val nOTELP: String? = null,

	@field:SerializedName("SEX")
	val sEX: String? = null,

	@field:SerializedName("NO_RM")
	val nORM: String? = null,

	@field:SerializedName("STATUS_LOGIN")
	val sTATUSLOGIN: String? = null,

	@field:SerializedName("EMAIL")
	val eMAIL: String? = null,

	@field:SerializedName("ALAMAT_JALAN")
	val aLAMATJALAN: String? = null,

	@field:SerializedName("PASSWORD")
	val pASSWORD: String? = null,

	@field:SerializedName("STATUS_PERNIKAHAN")
	val sTATUSPERNIKAHAN: String? = null,

	@field:SerializedName("NO_KTP")
	val nOKTP: String? = null,

	@field:SerializedName("USERNAME")
	val uSERNAME: String? = null,

	@field:SerializedName("TANGGAL_LAHIR")
	val tANGGALLAHIR: String? = null,

	@field:SerializedName("FLAG_LENGKAP")
	val fLAGLENGKAP: String? = null,

	@field:SerializedName("PARENT_USER")
	val pARENTUSER: String? = null,

	@field:SerializedName("ID")
	val iD: String? = null,

	@field:SerializedName("NO_BPJS")
	val nOBPJS: String? = null,

	@field:SerializedName("ID_FIREBASE")
	val iDFIREBASE: String? = null,

	@field:SerializedName("ID_PENDUDUK")
	val iDPENDUDUK: String? = null,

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

	@field:SerializedName("ID_SUKU")
	val idSuku: String? = null,

	@field:SerializedName("ID_KELURAHAN")
	val idKelurahan: String? = null,

	@field:SerializedName("ID_PENDIDIKAN")
	val iD_PENDIDIKAN: String? = null,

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
