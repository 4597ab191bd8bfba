/*
 * Holds one JSON response entry that Gson fills from the SerializedName keys; the two Any?
 * coordinates take whatever JSON type arrives, with a number becoming a Double and text a String.
 */
package com.alnerex.sruweng.model.response

import com.google.gson.annotations.SerializedName

data class DataItemKelurahan(

    @SerializedName("NAMA")
    val NAMA: String? = null,

    @SerializedName("KODE")
    val kODE: String? = null,

    @SerializedName("LONGITUDE")
    val lONGITUDE: Any? = null,

    @SerializedName("ID")
    val ID: String? = null,

    @SerializedName("LATITUDE")
    val lATITUDE: Any? = null,

    @SerializedName("ID_KECAMATAN")
    val iDKECAMATAN: String? = null,

    )
