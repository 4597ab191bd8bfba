/*
 * Maps three JSON keys as Any?, so Gson keeps whatever type each value has, null if absent.
 */
package com.alnerex.sruweng.model.response.bpjs2

import com.google.gson.annotations.SerializedName

data class Informasi(

    @SerializedName("prolanisPRB")
	val prolanisPRB: Any? = null,

    @SerializedName("noSKTM")
	val noSKTM: Any? = null,

    @SerializedName("dinsos")
	val dinsos: Any? = null
)
