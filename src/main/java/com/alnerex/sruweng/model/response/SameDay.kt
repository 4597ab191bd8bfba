/*
 * Gson fills these nullable fields from JSON keys, with @field placing each name on the backing
 * field that Gson reads; missing keys stay null.
 */
package com.alnerex.sruweng.model.response

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class SameDay(

	@field:SerializedName("distance")
	val distance: Double? = null,

	@field:SerializedName("route_polyline")
	val routePolyline: String? = null,

	@field:SerializedName("shipment_method")
	val shipmentMethod: String? = null,

	@field:SerializedName("price")
	val price: Price? = null,

	@field:SerializedName("shipment_method_description")
	val shipmentMethodDescription: String? = null,

	@field:SerializedName("active")
	val active: Boolean? = null,

	@field:SerializedName("serviceable")
	val serviceable: Boolean? = null
) : Parcelable
