/*
 * Shows a bottom sheet with a text field for a cancellation reason, and pressing its cancel button
 * passes the entered text to batalOrder on the MapsPesananActivity given through setData. setData
 * has to be called before the tap, since until then mapsActivity is null and the tap does nothing.
 */
package com.alnerex.sruweng.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.alnerex.sruweng.R
import com.alnerex.sruweng.view.activities.maps.MapsPesananActivity
import kotlinx.android.synthetic.main.bottom_sheet_alasan.*
import kotlinx.android.synthetic.main.bottom_sheet_alasan.view.*

class BottomSheetAlasan : BottomSheetDialogFragment() {

    private var mapsActivity: MapsPesananActivity? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.bottom_sheet_alasan, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.btnCancelAmbulance.setOnClickListener {
            // Any non-empty text passes, including text that is only spaces; empty text shows a
            // toast and calls nothing.
            if (editAlasan.length() > 0) {
                mapsActivity?.batalOrder(editAlasan.text.toString())
            } else {
                Toast.makeText(view.context, "Masukkan alasan", Toast.LENGTH_LONG).show()
            }
        }
    }

    fun setData(activity: MapsPesananActivity) {
        this.mapsActivity = activity
    }

}
