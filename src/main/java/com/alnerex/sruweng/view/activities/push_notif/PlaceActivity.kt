/*
 * Lets the user pick a place with the Places SDK autocomplete screen and logs the choice. onCreate
 * initializes Places with key and creates a client, then btnTes starts the full-screen picker for
 * name and coordinates under AUTOCOMPLETE_REQUEST_CODE. The picked place comes back through
 * onActivityResult, which checks that code and logs the place and its coordinates as JSON on
 * success, or the status message on error.
 */
package com.alnerex.sruweng.view.activities.push_notif

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.google.gson.Gson
import com.alnerex.sruweng.R
import com.alnerex.sruweng.data.remote.key
import kotlinx.android.synthetic.main.activity_place.*

class PlaceActivity : AppCompatActivity() {
    private lateinit var placesClient: PlacesClient

    // Tags the picker launch so onActivityResult can tell its result apart; the value only has to
    // differ from other request codes this activity uses.
    var AUTOCOMPLETE_REQUEST_CODE = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_place)

        // Initialize the SDK
        Places.initialize(applicationContext, key)

        // Create a new Places client instance
        placesClient = Places.createClient(this)

        btnTes.setOnClickListener {
            // Set the fields to specify which types of place data to
// return after the user has made a selection.
            val fields = listOf(Place.Field.NAME, Place.Field.LAT_LNG)

// Start the autocomplete intent.
            val intent = Autocomplete.IntentBuilder(
                AutocompleteActivityMode.FULLSCREEN, fields
            )
                .build(this)
            // Nothing is returned here; the selection arrives later in onActivityResult with this
            // same request code.
            startActivityForResult(intent, AUTOCOMPLETE_REQUEST_CODE)

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for any other request code pass through without action.
        if (requestCode == AUTOCOMPLETE_REQUEST_CODE) {
            // A result code other than these two, such as the user backing out, matches no branch
            // and nothing is logged.
            when (resultCode) {
                AutocompleteActivity.RESULT_OK -> {
                    // data!! expects the result intent to be present and throws if it is null.
                    val place = Autocomplete.getPlaceFromIntent(data!!)
                    Log.i("autolog", "Place: " + Gson().toJson(place)) // name and latlng

                    Log.i("autolog", "latLng: " + Gson().toJson(place.latLng))
                }
                AutocompleteActivity.RESULT_ERROR -> {
                    val status = Autocomplete.getStatusFromIntent(data!!)
                    Log.i("autolog", "status: " + status.statusMessage)
                }
            }
        }
    }
}
