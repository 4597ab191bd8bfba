package com.alnerex.sruweng.model.response.login

import com.google.gson.annotations.SerializedName

/**
 * Gson maps the uppercase JSON keys through SerializedName, so property names can change without
 * touching parsing. Every field is a nullable String, including ID, FLAG_LENGKAP and
 * TANGGAL_LAHIR; numeric or date handling needs explicit conversion, and absent keys stay null.
 */
data class Login(
    @SerializedName("NAMA")
    val nAMA: String? = null,

    @SerializedName("ID_AGAMA")
    val iDAGAMA: String? = null,

    @SerializedName("NO_TELP")
    val nOTELP: String? = null,

    @SerializedName("SEX")
    val sEX: String? = null,

    @SerializedName("NO_RM")
    val nORM: String? = null,

    @SerializedName("EMAIL")
    val eMAIL: String? = null,

    @SerializedName("KODE_POS")
    val kPOS: String? = null,

    @SerializedName("PROVINSI")
    val provinsi: String? = null,

    @SerializedName("ID_PROVINSI")
    val iDPROVINSI: String? = null,

    @SerializedName("ALAMAT_JALAN")
    val aLAMATJALAN: String? = null,

    @SerializedName("PASSWORD")
    val pASSWORD: String? = null,

    @SerializedName("STATUS_PERNIKAHAN")
    val sTATUSPERNIKAHAN: String? = null,

    @SerializedName("NO_KTP")
    val nOKTP: String? = null,

    @SerializedName("USERNAME")
    val uSERNAME: String? = null,

    @SerializedName("TANGGAL_LAHIR")
    val tANGGALLAHIR: String? = null,

    @SerializedName("FLAG_LENGKAP")
    val fLAGLENGKAP: String? = null,

    @SerializedName("ID")
    val iD: String? = null,

    @SerializedName("NO_BPJS")
    val nOBPJS: String? = null,

    @SerializedName("ID_PENDUDUK")
    val iDPENDUDUK: String? = null,

    @SerializedName("TOKEN")
    val token: String? = null
)
