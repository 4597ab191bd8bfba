/*
 * Gson fills this two-field response entry from the NAMA and ID keys, leaving either null when
 * absent.
 */
package com.alnerex.sruweng.model.response

import com.google.gson.annotations.SerializedName

data class DataItemKelurahanIndonesia(

    @SerializedName("NAMA")
    val NAMA: String? = null,

    @SerializedName("ID")
    val ID: String? = null,
)
