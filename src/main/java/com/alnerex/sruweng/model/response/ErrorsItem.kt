/*
 * Gson fills title and message; @Parcelize generates the Parcelable code for passing instances
 * through Bundles.
 */
package com.alnerex.sruweng.model.response

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ErrorsItem(

	@field:SerializedName("title")
	val title: String? = null,

	@field:SerializedName("message")
	val message: String? = null
) : Parcelable
