/*
 * Describes one record of an ambulance-history response as a plain value type that Gson fills from
 * JSON. Gson matches each JSON key to a field through its @field:SerializedName annotation, so the
 * JSON keys, not the Kotlin property names, decide which property receives which value. Every
 * property is a nullable String, so values that look numeric, such as LAT_JEMPUT or BIAYA_PERKM,
 * must be converted by whoever reads them.
 */
package com.alnerex.sruweng.model.response

import com.google.gson.annotations.SerializedName

/**
 * Because every constructor parameter defaults to null, Kotlin also emits a no-argument
 * constructor, which Gson can use; any key missing from the JSON, or sent as JSON null, leaves
 * that property null. The annotation targets the field rather than the parameter because Gson
 * reads annotations on fields. As a data class, equality, hashCode and copy cover all properties,
 * so two records that differ in any key, including UPDATED_AT, compare unequal.
 */
data class DataItemHistoryAmbulance(

	@field:SerializedName("STATUS_USER")
	val STATUSUSER: String? = null,

	@field:SerializedName("DRIVER_PHONE")
	val DRIVERPHONE: String? = null,

	@field:SerializedName("CREATED_AT")
	val CREATEDAT: String? = null,

	@field:SerializedName("SEX")
	val SEX: String? = null,

	@field:SerializedName("NO_RM")
	val NORM: String? = null,

	@field:SerializedName("LAT_JEMPUT")
	val lATJEMPUT: String? = null,

	@field:SerializedName("DRIVER_NAME")
	val DRIVERNAME: String? = null,

	@field:SerializedName("EMAIL")
	val EMAIL: String? = null,

	@field:SerializedName("JAM_PENJEMPUTAN")
	val jAMPENJEMPUTAN: String? = null,

	@field:SerializedName("JARAK")
	val jARAK: String? = null,

	@field:SerializedName("NO_KTP")
	val NOKTP: String? = null,

	@field:SerializedName("USERNAME")
	val USERNAME: String? = null,

	@field:SerializedName("FLAG_LENGKAP")
	val fLAGLENGKAP: String? = null,

	@field:SerializedName("PARENT_USER")
	val pARENTUSER: String? = null,

	@field:SerializedName("UPDATED_AT")
	val uPDATEDAT: String? = null,

	@field:SerializedName("ID")
	val ID: String? = null,

	@field:SerializedName("ESTIMASI")
	val eSTIMASI: String? = null,

	@field:SerializedName("NO_BPJS")
	val nOBPJS: String? = null,

	@field:SerializedName("ID_FIREBASE")
	val iDFIREBASE: String? = null,

	@field:SerializedName("LONG_AMBULANCE")
	val lONGAMBULANCE: String? = null,

	@field:SerializedName("JAM_SELESAI")
	val jAMSELESAI: String? = null,

	@field:SerializedName("BATAL")
	val bATAL: String? = null,

	@field:SerializedName("lokasi_penjemputan")
	val lokasiPenjemputan: String? = null,

	@field:SerializedName("LAT_AMBULANCE")
	val lATAMBULANCE: String? = null,

	@field:SerializedName("LONG_JEMPUT")
	val lONGJEMPUT: String? = null,

	@field:SerializedName("NAMA")
	val NAMA: String? = null,

	@field:SerializedName("ID_AGAMA")
	val IDAGAMA: String? = null,

	@field:SerializedName("NO_TELP")
	val NOTELP: String? = null,

	@field:SerializedName("FLAG_SELESAI")
	val fLAGSELESAI: String? = null,

	@field:SerializedName("FLAG_PICK_UP")
	val fLAGPICKUP: String? = null,

	@field:SerializedName("ID_CUSTOMER")
	val iDCUSTOMER: String? = null,

	@field:SerializedName("STATUS_LOGIN")
	val sTATUSLOGIN: String? = null,

	@field:SerializedName("BIAYA_PERKM")
	val bIAYAPERKM: String? = null,

	@field:SerializedName("LAT_RUMAH_SAKIT")
	val lATRUMAHSAKIT: String? = null,

	@field:SerializedName("KETERANGAN")
	val kETERANGAN: String? = null,

	@field:SerializedName("ALAMAT_JALAN")
	val ALAMATJALAN: String? = null,

	@field:SerializedName("ALASAN")
	val aLASAN: String? = null,

	@field:SerializedName("NO_ORDER")
	val NOORDER: String? = null,

	@field:SerializedName("PASSWORD")
	val pASSWORD: String? = null,

	@field:SerializedName("STATUS_PERNIKAHAN")
	val STATUSPERNIKAHAN: String? = null,

	@field:SerializedName("TANGGAL_LAHIR")
	val TANGGALLAHIR: String? = null,

	@field:SerializedName("LONG_RUMAH_SAKIT")
	val lONGRUMAHSAKIT: String? = null,

	@field:SerializedName("DRIVER_ID")
	val DRIVERID: String? = null,

	@field:SerializedName("ID_RUMAH_SAKIT")
	val iDRUMAHSAKIT: String? = null,

	@field:SerializedName("ID_PENDUDUK")
	val IDPENDUDUK: String? = null
)
