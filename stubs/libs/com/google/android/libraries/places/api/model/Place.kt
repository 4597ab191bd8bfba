// Stand-in for Google Places (com.google.android.libraries.places), which the registry does not
// serve: only the members PlaceActivity calls. The place-search service can't be reached here.
package com.google.android.libraries.places.api.model

import java.io.Serializable

/**
 * Serializable here; the Places Place is Parcelable.
 */
class Place(val latLng: LatLng?) : Serializable {
    enum class Field { NAME, LAT_LNG }
}

class LatLng(val latitude: Double, val longitude: Double) : Serializable
