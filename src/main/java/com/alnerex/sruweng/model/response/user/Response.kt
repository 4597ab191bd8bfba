/*
 * Gson maps a JSON object with upper-case keys onto this class through each @SerializedName, so
 * the JSON mapping does not depend on the Kotlin property names or their casing. Every property is
 * a nullable String defaulting to null, so a key missing from the JSON leaves its property null.
 */
package com.alnerex.sruweng.model.response.user

import com.google.gson.annotations.SerializedName

/**
 * Every value is held as text, including date-like and number-like fields, so callers must parse
 * or compare them as strings.
 */
data class Response(
	@SerializedName("NAMA") val NAMA: String? = null,
	@SerializedName("ID_AGAMA") val IDAGAMA: String? = null,
	@SerializedName("NO_TELP") val NOTELP: String? = null,
	@SerializedName("SEX") val SEX: String? = null,
	@SerializedName("NO_RM") val NORM: String? = null,
	@SerializedName("EMAIL") val EMAIL: String? = null,
	@SerializedName("ALAMAT_JALAN") val ALAMATJALAN: String? = null,
	@SerializedName("PASSWORD") val pASSWORD: String? = null,
	@SerializedName("STATUS_PERNIKAHAN") val STATUSPERNIKAHAN: String? = null,
	@SerializedName("NO_KTP") val NOKTP: String? = null,
	@SerializedName("USERNAME") val USERNAME: String? = null,
	@SerializedName("TANGGAL_LAHIR") val TANGGALLAHIR: String? = null,
	@SerializedName("FLAG_LENGKAP") val fLAGLENGKAP: String? = null,
	@SerializedName("ID") val ID: String? = null,
	@SerializedName("NO_BPJS") val nOBPJS: String? = null,
	@SerializedName("ID_PENDUDUK") val IDPENDUDUK: String? = null
)
