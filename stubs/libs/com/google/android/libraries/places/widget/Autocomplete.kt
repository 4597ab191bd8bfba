// Stand-in for Google Places (com.google.android.libraries.places), which the registry does not
// serve: only the members PlaceActivity calls. The place-search service can't be reached here.
package com.google.android.libraries.places.widget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode

object Autocomplete {
    class IntentBuilder(mode: AutocompleteActivityMode, fields: List<Place.Field>) {
        /**
         * Mode and fields are ignored here, unlike Places.
         */
        fun build(context: Context): Intent = Intent(context, AutocompleteActivity::class.java)
    }

    @JvmStatic
    fun getPlaceFromIntent(intent: Intent): Place = intent.getSerializableExtra("place") as Place

    @JvmStatic
    fun getStatusFromIntent(intent: Intent): Status = intent.getParcelableExtra("status")!!
}

/** The search screen: the service can't be reached, so it answers at once with an error status. */
class AutocompleteActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_ERROR, Intent().putExtra("status", Status(CommonStatusCodes.NETWORK_ERROR, "Google Places tidak dapat dihubungi")))
        finish()
    }

    companion object {
        const val RESULT_OK = Activity.RESULT_OK
        const val RESULT_ERROR = 2
    }
}
