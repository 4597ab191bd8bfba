/*
 * Holds one user record that Gson parses from a JSON object. Each property is filled from the
 * upper-case key in its SerializedName annotation, so the spelling of the Kotlin property plays no
 * part in parsing.
 */
package com.alnerex.sruweng.model.response.login

import com.google.gson.annotations.SerializedName

/**
 * Each property is a nullable String that defaults to null, so a key absent from the JSON leaves
 * that property null.
 */
data class Logins(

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

    @field:SerializedName("ID")
    val ID: String? = null,

    @field:SerializedName("EMAIL")
    val EMAIL: String? = null,

    @field:SerializedName("NO_RM")
    val NO_RM: String? = null,

    @field:SerializedName("NO_KTP")
    val NO_KTP: String? = null,

    @field:SerializedName("NO_BPJS")
    val NO_BPJS: String? = null,

    @field:SerializedName("ALAMAT_JALAN")
    val ALAMAT_JALAN: String? = null,

    @field:SerializedName("ID_PENDUDUK")
    val ID_PENDUDUK: String? = null
)
