/*
 * Gson maps a JSON record's ID and ID_FIREBASE keys here; missing keys stay null.
 */
package com.alnerex.sruweng.model.response

import com.google.gson.annotations.SerializedName

data class DataItemFirebase(

    @field:SerializedName("ID")
    val ID: String? = null,

    @field:SerializedName("ID_FIREBASE")
    val iDFIREBASE: String? = null
)
