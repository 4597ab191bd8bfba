package com.alnerex.sruweng.model.response.login

import com.google.gson.annotations.SerializedName

data class Logins(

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

    @field:SerializedName("ID")
    val iD: String? = null,

    @field:SerializedName("EMAIL")
    val eMAIL: String? = null,

    @field:SerializedName("NO_RM")
    val nO_RM: String? = null,

    @field:SerializedName("NO_KTP")
    val nO_KTP: String? = null,

    @field:SerializedName("NO_BPJS")
    val nO_BPJS: String? = null,

    @field:SerializedName("ALAMAT_JALAN")
    val ALAMAT_JALAN: String? = null,

    @field:SerializedName("ID_PENDUDUK")
    val ID_PENDUDUK: String? = null
)
