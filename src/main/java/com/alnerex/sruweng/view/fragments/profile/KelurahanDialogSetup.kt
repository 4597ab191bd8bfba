/*
 * Wires up a search dialog for the sub-district field. The search button sends the typed name to
 * the shared master data view model. That view model's list and status live data then feed the
 * adapter and the toasts. Tapping a row stores its id on the fragment, fills the form field and
 * closes the dialog. The observers and the click subscription added here are cleared when the
 * dialog is dismissed.
 */
package com.alnerex.sruweng.view.fragments.profile

import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.alnerex.sruweng.R
import com.alnerex.sruweng.view.activities.add_user_appointment.KelurahanAdapter

// Fills the sub-district search dialog; results are fetched on demand through the master data view model.
internal class KelurahanDialogSetup(
    private val adapter: KelurahanAdapter,
    private val profileFragment: ProfileFragment
) : Function2<View, androidx.appcompat.app.AlertDialog, Unit> {

    override fun invoke(dialogView: View, dialog: androidx.appcompat.app.AlertDialog) {
        dialogView.findViewById<RecyclerView>(R.id.rvListDialogCari).adapter =
            adapter

        // Observers are bound to the fragment's view lifecycle, not the dialog, so the dismiss
        // listener below removes them.
        val owner = profileFragment.viewLifecycleOwner
        profileFragment.vmMaster.dataKelurahan.observe(owner, Observer {
            // Only non-empty results replace the rows; a null or empty list leaves the adapter as
            // the loading branch left it.
            if (it.isNullOrEmpty()) return@Observer
            adapter.setData(it)
        })

        profileFragment.vmMaster.event.observe(owner,
            Observer { event ->
                if (event.isLoading) {
                    profileFragment.toast("Mengambil data kelurahan")
                    adapter.clear()
                }
                // Compared with false, so a null isSuccess counts as no failure.
                if (event.isSuccess == false) {
                    profileFragment.toast(event.message!!)
                }
            })

        dialogView.findViewById<Button>(R.id.btnCariDialogCari).setOnClickListener {
            // Checks the raw text, so input of only spaces still sends a lookup.
            if (dialogView.findViewById<EditText>(R.id.editCariDialogCari).text.isNotEmpty()) {
                profileFragment.vmMaster.kelurahan(
                    dialogView.findViewById<EditText>(R.id.editCariDialogCari).text.toString()
                )
            } else {
                profileFragment.toast("Nama Kelurahan tidak boleh kosong!")
            }
        }

        val click = adapter.clickEvent.subscribe(
            {
                profileFragment.apply {
                    // A row without an ID is stored as "0".
                    idKelurahan = it.ID ?: "0"
                    // Needs the fragment's view to exist while the dialog is open.
                    view!!.findViewById<EditText>(R.id.editKelurahan).setText(it.NAMA)
                    dialog.dismiss()
                }
            }
        )
        // Without this, each reopening would add another pair of observers on the same owner, and
        // every result and toast would be handled repeatedly.
        dialog.setOnDismissListener {
            profileFragment.vmMaster.dataKelurahan.removeObservers(owner)
            profileFragment.vmMaster.event.removeObservers(owner)
            click.dispose()
        }
    }
}
