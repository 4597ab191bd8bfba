package com.alnerex.sruweng.view.fragments.profile

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.alnerex.sruweng.R
import com.alnerex.sruweng.view.activities.add_user_appointment.AgamaAdapter

// Fills the religion picker dialog and writes the chosen item back to the profile form.
internal class AgamaDialogSetup(
    private val adapter: AgamaAdapter,
    private val profileFragment: ProfileFragment
) : Function2<View, androidx.appcompat.app.AlertDialog, Unit> {

    /**
     * Runs on each opening of the dialog with its view and the dialog to dismiss; the click
     * subscription ends when the dialog is dismissed.
     */
    override fun invoke(dialogView: View, dialog: androidx.appcompat.app.AlertDialog) {
        dialogView.findViewById<RecyclerView>(R.id.rvListDialog).adapter =
            adapter

        val click = adapter.clickEvent.subscribe(
            {
                profileFragment.apply {
                    // A missing ID becomes "0"; view!! throws if the fragment's view is gone.
                    idAgama = it.ID ?: "0"
                    view!!.findViewById<EditText>(R.id.editAgama).setText(it.NAMA)
                    dialog.dismiss()
                }
            }
        )
        dialog.setOnDismissListener { click.dispose() }

        // Typing filters the already loaded items; nothing is fetched.
        RxTextView.textChanges(dialogView.findViewById<EditText>(R.id.editCariDialogDefault))
            .subscribe { adapter.filter.filter(it) }
    }
}
