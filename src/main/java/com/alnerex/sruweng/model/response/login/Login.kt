/*
 * Gson maps a user record from upper-case JSON keys, among them the password and a token, into
 * nullable Strings.
 */
package com.alnerex.sruweng.model.response.login

import com.google.gson.annotations.SerializedName

/**
 * Every property is a String defaulting to null, so a missing key stays null. Property names do
 * not always mirror their keys: KODE_POS becomes KPOS, PASSWORD becomes pASSWORD and TOKEN becomes
 * token. Callers must use these Kotlin names, since the JSON names apply only to parsing.
 */
data class Login(
    @SerializedName("NAMA")
    val NAMA: String? = null,

    @SerializedName("ID_AGAMA")
    val IDAGAMA: String? = null,

    @SerializedName("NO_TELP")
    val NOTELP: String? = null,

    @SerializedName("SEX")
    val SEX: String? = null,

    @SerializedName("NO_RM")
    val NORM: String? = null,

    @SerializedName("EMAIL")
    val EMAIL: String? = null,

    @SerializedName("KODE_POS")
    val KPOS: String? = null,

    @SerializedName("PROVINSI")
    val provinsi: String? = null,

    @SerializedName("ID_PROVINSI")
    val IDPROVINSI: String? = null,

    @SerializedName("ALAMAT_JALAN")
    val ALAMATJALAN: String? = null,

    @SerializedName("PASSWORD")
    val pASSWORD: String? = null,

    @SerializedName("STATUS_PERNIKAHAN")
    val STATUSPERNIKAHAN: String? = null,

    @SerializedName("NO_KTP")
    val NOKTP: String? = null,

    @SerializedName("USERNAME")
    val USERNAME: String? = null,

    @SerializedName("TANGGAL_LAHIR")
    val TANGGALLAHIR: String? = null,

    @SerializedName("FLAG_LENGKAP")
    val fLAGLENGKAP: String? = null,

    @SerializedName("ID")
    val ID: String? = null,

    @SerializedName("NO_BPJS")
    val nOBPJS: String? = null,

    @SerializedName("ID_PENDUDUK")
    val IDPENDUDUK: String? = null,

    @SerializedName("TOKEN")
    val token: String? = null
)
