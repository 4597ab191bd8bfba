/*
 * Wraps the "peserta" JSON object, parsed as Peserta from the bpjs package, not bpjs2.
 */
package com.alnerex.sruweng.model.response.bpjs2

import com.alnerex.sruweng.model.response.bpjs.Peserta
import com.google.gson.annotations.SerializedName

data class Data(

    @SerializedName("peserta")
	val peserta: Peserta? = null
)
