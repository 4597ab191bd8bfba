/*
 * Holds four Gson-mapped JSON fields typed Any?, so each keeps whatever JSON type arrives, or null
 * when absent.
 */
package com.alnerex.sruweng.model.response.bpjs2

import com.google.gson.annotations.SerializedName

data class Cob(

    @SerializedName("tglTAT")
	val tglTAT: Any? = null,

    @SerializedName("nmAsuransi")
	val nmAsuransi: Any? = null,

    @SerializedName("noAsuransi")
	val noAsuransi: Any? = null,

    @SerializedName("tglTMT")
	val tglTMT: Any? = null
)
