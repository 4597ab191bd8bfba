/*
 * Holds three nullable integer counts that Gson reads from the JSON keys dokter, antrian and
 * kamar_kosong.
 */
package com.alnerex.sruweng.model.response.home

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Home(
    @SerializedName("dokter")
    val dokter:Int?=null,
    @SerializedName("antrian")
    val antrian:Int?=null,
    @SerializedName("kamar_kosong")
    val kamarKosong:Int?=null,
)
