package com.alnerex.sruweng.view.fragments.profile

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.alnerex.sruweng.R
import com.alnerex.sruweng.view.activities.add_user_appointment.SukuAdapter

// Fills the ethnicity picker dialog and writes the chosen item back to the profile form.
internal class SukuDialogSetup(
    private val adapter: SukuAdapter,
    private val profileFragment: ProfileFragment
) : Function2<View, androidx.appcompat.app.AlertDialog, Unit> {

    /**
     * Runs on each dialog opening, adding fresh subscriptions with the given view and dialog; they
     * end when the dialog is dismissed.
     */
    override fun invoke(dialogView: View, dialog: androidx.appcompat.app.AlertDialog) {
        dialogView.findViewById<RecyclerView>(R.id.rvListDialog).adapter =
            adapter

        val click = adapter.clickEvent.subscribe(
            {
                profileFragment.apply {
                    // Shows NAMA_SUKU rather than NAMA; a missing ID becomes "0".
                    idSukuRas = it.ID ?: "0"
                    view!!.findViewById<EditText>(R.id.editSukuRas).setText(it.NAMA_SUKU)
                    dialog.dismiss()
                }
            }
        )
        dialog.setOnDismissListener { click.dispose() }

        // Search text only filters the adapter's loaded items locally.
        RxTextView.textChanges(dialogView.findViewById<EditText>(R.id.editCariDialogDefault))
            .subscribe { adapter.filter.filter(it) }
    }
}
