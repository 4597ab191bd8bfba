// Stand-in for Google Places (com.google.android.libraries.places), which the registry does not
// serve: only the members PlaceActivity calls. The place-search service can't be reached here.
package com.google.android.libraries.places.api.net

/**
 * A class here; in Places it is an interface.
 */
class PlacesClient
