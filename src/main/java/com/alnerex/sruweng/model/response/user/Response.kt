package com.alnerex.sruweng.model.response.user

import com.google.gson.annotations.SerializedName

/**
 * Each field maps the upper-case JSON key named in its annotation, and every field is nullable
 * with a null default, so a key absent from the payload leaves that property null rather than
 * failing. Values such as dates, flags and IDs stay raw strings, unparsed.
 */
data class Response(
	@SerializedName("NAMA") val nAMA: String? = null,
	@SerializedName("ID_AGAMA") val iDAGAMA: String? = null,
	@SerializedName("NO_TELP") val nOTELP: String? = null,
	@SerializedName("SEX") val sEX: String? = null,
	@SerializedName("NO_RM") val nORM: String? = null,
	@SerializedName("EMAIL") val eMAIL: String? = null,
	@SerializedName("ALAMAT_JALAN") val aLAMATJALAN: String? = null,
	@SerializedName("PASSWORD") val pASSWORD: String? = null,
	@SerializedName("STATUS_PERNIKAHAN") val sTATUSPERNIKAHAN: String? = null,
	@SerializedName("NO_KTP") val nOKTP: String? = null,
	@SerializedName("USERNAME") val uSERNAME: String? = null,
	@SerializedName("TANGGAL_LAHIR") val tANGGALLAHIR: String? = null,
	@SerializedName("FLAG_LENGKAP") val fLAGLENGKAP: String? = null,
	@SerializedName("ID") val iD: String? = null,
	@SerializedName("NO_BPJS") val nOBPJS: String? = null,
	@SerializedName("ID_PENDUDUK") val iDPENDUDUK: String? = null
)
