/*
 * Reads TRANSACTION_STATUS and UPDATED_AT from JSON through Gson, both nullable. @Parcelize makes
 * the object Parcelable, so it can be passed in a Bundle.
 */
package com.alnerex.sruweng.model.response

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ItemResponbatal(
    @field:SerializedName("TRANSACTION_STATUS")
    val TRANSACTION_STATUS: String? = null,
    @field:SerializedName("UPDATED_AT")
    val UPDATED_AT: String? = null,
):Parcelable
