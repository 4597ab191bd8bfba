/*
 * Dialog fragment that reads one text field, checks it has at least 8 characters and passes
 * FormValidation, then sends it to ResetPassViewModel as a one-entry parameter map. It observes
 * the view model's event stream. A loading flag toggles a progress dialog, and a successful result
 * hands the returned message to the activity-scoped LoginSharedViewModel and closes the dialog. A
 * failed result shows a warning alert with the message.
 */
package com.alnerex.sruweng.view.fragments.reset_pass

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.activityViewModels
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.alnerex.sruweng.R
import com.alnerex.sruweng.base.BaseDialogFragment
import com.alnerex.sruweng.base.Events
import com.alnerex.sruweng.utils.FormValidation
import com.alnerex.sruweng.view.activities.login.LoginSharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ResetPassFragment : BaseDialogFragment() {
    // Lazily inject ViewModel
    private val vm: ResetPassViewModel by viewModel()
    /**
     * Scoped to the host activity, so a value set here can be read by the activity and any other
     * fragment sharing that activity.
     */
    private val vmShared: LoginSharedViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.popup_reset_pass, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        val bundle = Bundle()
        // Logged with an empty bundle, once per fragment creation, including when the fragment is
        // recreated.
        mFirebaseAnalytics?.logEvent("sruweng_reset_password", bundle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getSession()
        vmHandle()

        requireView().findViewById<Button>(R.id.btnResetPassword).setOnClickListener {
            validate()
        }

        requireView().findViewById<EditText>(R.id.editResetPassword).setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    validate()
                }
            }

            // Returning false leaves the editor action unconsumed, so the system still applies its
            // default handling after validate runs.
            false
        }

        requireView().findViewById<Button>(R.id.btnResetPassword).setOnClickListener {
            validate()
        }
    }

    private fun validate() {
        // Keys and fields are paired by index, so this list and listFirstData must keep the same
        // length and order.
        val list = listOf("no_telp")
        val listFirstData: List<EditText> = listOf(requireView().findViewById(R.id.editResetPassword))

        when {
            // A 7-character entry only shows a toast and sends nothing; an 8-character entry moves
            // on to FormValidation.
            requireView().findViewById<EditText>(R.id.editResetPassword).text.length < 8 -> {
                toast("Nomor telepon harus lebih dari 7 digit")
            }
            // If FormValidation rejects the field, neither branch runs and no request is sent.
            FormValidation.validate(listFirstData) -> {
                val params: HashMap<String, String> = hashMapOf()
                for (i in list.indices) {
                    params[list[i]] = listFirstData[i].text.toString()
                }

                vm.hitApi(params)
            }
        }
    }

    private fun vmHandle() {
        vm.event.observe(viewLifecycleOwner) { events ->
            events?.let {
                // Both false and null take the else branch, and the safe call covers the case
                // where no progress dialog was ever created.
                when (it.isLoading) {
                    true -> showLoading("Reset Kata Sandi...")
                    else -> pDialog?.dismissWithAnimation()
                }

                it.isSuccess?.let { status ->
                    if (status) {
                        // A success event without a message does nothing, so the dialog stays
                        // open.
                        it.message?.let { msg ->
                            vmShared.setPassword(msg)
                            dismiss()
                        }
                    } else {
                        it.message?.let { msg ->
                            SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).apply {
                                setConfirmText("Tutup")
                                setTitleText(msg.toString())
                                setConfirmClickListener {
                                    dismissWithAnimation()
                                }
                                show()
                            }
                        }
                    }
                }
            }
        }
    }
}
