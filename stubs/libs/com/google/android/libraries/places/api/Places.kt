// Stand-in for Google Places (com.google.android.libraries.places), which the registry does not
// serve: only the members PlaceActivity calls. The place-search service can't be reached here.
package com.google.android.libraries.places.api

import android.content.Context

import com.google.android.libraries.places.api.net.PlacesClient

object Places {
    @JvmStatic
    fun initialize(context: Context, apiKey: String) {}

    /**
     * Unlike Places, createClient here works without initialize.
     */
    @JvmStatic
    fun createClient(context: Context): PlacesClient = PlacesClient()
}
