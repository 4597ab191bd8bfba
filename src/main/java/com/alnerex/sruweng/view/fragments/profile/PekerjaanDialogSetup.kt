package com.alnerex.sruweng.view.fragments.profile

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.alnerex.sruweng.R
import com.alnerex.sruweng.view.activities.add_user_appointment.PekerjaanAdapter

// Fills the occupation picker dialog and writes the chosen item back to the profile form.
internal class PekerjaanDialogSetup(
    private val adapter: PekerjaanAdapter,
    private val profileFragment: ProfileFragment
) : Function2<View, androidx.appcompat.app.AlertDialog, Unit> {

    /**
     * Runs once per dialog with the dialog's content view and the dialog itself, so every
     * subscription below is made anew each time the dialog opens and ends when it is dismissed.
     */
    override fun invoke(dialogView: View, dialog: androidx.appcompat.app.AlertDialog) {
        dialogView.findViewById<RecyclerView>(R.id.rvListDialog).adapter =
            adapter

        val click = adapter.clickEvent.subscribe(
            {
                profileFragment.apply {
                    // A missing ID falls back to "0" rather than null; the chosen name fills the
                    // fragment's own field, and view!! throws if the fragment's view is gone.
                    idPekerjaan = it.ID ?: "0"
                    view!!.findViewById<EditText>(R.id.editPekerjaan).setText(it.NAMA)
                    dialog.dismiss()
                }
            }
        )
        dialog.setOnDismissListener { click.dispose() }

        // Each keystroke re-filters the adapter's current list locally; no request is made.
        RxTextView.textChanges(dialogView.findViewById<EditText>(R.id.editCariDialogDefault))
            .subscribe { adapter.filter.filter(it) }
    }
}
