package com.alnerex.sruweng.view.fragments.profile

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.alnerex.sruweng.R
import com.alnerex.sruweng.view.activities.add_user_appointment.PendidikanAdapter

// Fills the education picker dialog and writes the chosen item back to the profile form.
internal class PendidikanDialogSetup(
    private val adapter: PendidikanAdapter,
    private val profileFragment: ProfileFragment
) : Function2<View, androidx.appcompat.app.AlertDialog, Unit> {

    /**
     * Runs once per dialog with its content view and the dialog, so subscriptions are added on
     * every opening and end when the dialog is dismissed.
     */
    override fun invoke(dialogView: View, dialog: androidx.appcompat.app.AlertDialog) {
        dialogView.findViewById<RecyclerView>(R.id.rvListDialog).adapter =
            adapter

        val click = adapter.clickEvent.subscribe(
            {
                profileFragment.apply {
                    // A missing ID becomes "0"; view!! throws if the fragment's view was destroyed
                    // before the click.
                    idPendidikan = it.ID ?: "0"
                    view!!.findViewById<EditText>(R.id.editPendidikan).setText(it.NAMA)
                    dialog.dismiss()
                }
            }
        )
        dialog.setOnDismissListener { click.dispose() }

        // Typing only filters the loaded list in the adapter; nothing is fetched.
        RxTextView.textChanges(dialogView.findViewById<EditText>(R.id.editCariDialogDefault))
            .subscribe { adapter.filter.filter(it) }
    }
}
