/*
 * Holds one record from a JSON reply, which Gson fills field by field through the SerializedName
 * keys; ResponsePasien carries a list of these records.
 */
package com.alnerex.sruweng.model.response.pasien

import com.google.gson.annotations.SerializedName

/**
 * Each JSON key is fixed by its annotation, so a property can be renamed without changing parsing;
 * idAsuransi, NOTELP and NORM already differ from their keys. Every property is a nullable String
 * that defaults to null, so a key missing from the JSON leaves its property null. Ids and the
 * birth date arrive as unparsed text.
 */
data class PasienItem(
    @SerializedName("ID_ASURANSI_PRODUK")
    val idAsuransi: String? = null,
    @SerializedName("SEX")
    val SEX: String? = null,
    @SerializedName("NAMA")
    val NAMA: String? = null,
    @SerializedName("NO_TELP")
    val NOTELP: String? = null,
    @SerializedName("NO_RM")
    val NORM: String? = null,
    @SerializedName("ID")
    val ID: String? = null,
    @SerializedName("ID_PENGGUNA")
    val ID_PENGGUNA: String? = null,
    @SerializedName("ID_PENDUDUK")
    val ID_PENDUDUK: String? = null,
    @SerializedName("NO_KTP")
    val NO_KTP: String? = null,
    @SerializedName("TANGGAL_LAHIR")
    val TANGGAL_LAHIR: String? = null,
    @SerializedName("ALAMAT_JALAN")
    val ALAMAT_JALAN: String? = null,
    @SerializedName("STATUS_PERNIKAHAN")
    val STATUS_PERNIKAHAN: String? = null,
    @SerializedName("ID_AGAMA")
    val ID_AGAMA: String? = null,
    @SerializedName("ID_KELURAHAN")
    val ID_KELURAHAN: String? = null,
    @SerializedName("ID_PENDIDIKAN_TERAKHIR")
    val ID_PENDIDIKAN_TERAKHIR: String? = null,
    @SerializedName("ID_PEKERJAAN")
    val ID_PEKERJAAN: String? = null,
    @SerializedName("ID_SUKU")
    val ID_SUKU: String? = null,
    @SerializedName("NAMA_AGAMA")
    val NAMA_AGAMA: String? = null,
    @SerializedName("NAMA_KELURAHAN")
    val NAMA_KELURAHAN: String? = null,
    @SerializedName("NAMA_PENDIDIKAN")
    val NAMA_PENDIDIKAN: String? = null,
    @SerializedName("NAMA_PEKERJAAN")
    val NAMA_PEKERJAAN: String? = null,
    @SerializedName("NAMA_SUKU")
    val NAMA_SUKU: String? = null,
    @SerializedName("NO_BPJS")
    val NO_BPJS: String? = null
)
