/*
 * Shows a dialog form that registers a new patient from a name, phone number, birth date and NIK,
 * and submits it through RegisterViewModel. Input is checked in two stages in validate and
 * confirmed in a warning dialog before registerBaru is called. The view model's events drive the
 * loading and error dialogs. On success, the returned message goes to the activity-scoped
 * LoginSharedViewModel as the password before the dialog closes.
 */
package com.alnerex.sruweng.view.fragments.register_pasien_baru

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.alnerex.sruweng.R
import com.alnerex.sruweng.base.BaseDialogFragment
import com.alnerex.sruweng.utils.FormValidation
import com.alnerex.sruweng.utils.Tools
import com.alnerex.sruweng.view.activities.login.LoginSharedViewModel
import com.tsongkha.spinnerdatepicker.DatePicker
import com.tsongkha.spinnerdatepicker.DatePickerDialog
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder
import java.util.Calendar
import kotlinx.android.synthetic.main.popup_register_pasien_baru.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class RegisterPasienBaruFragment : BaseDialogFragment(), DatePickerDialog.OnDateSetListener {

    private var views: View? = null
    private var date: Calendar? = Calendar.getInstance()
    private var thisAYear: Int = date!!.get(Calendar.YEAR)
    private var thisAMonth: Int = date!!.get(Calendar.MONTH)
    private var thisADay: Int = date!!.get(Calendar.DAY_OF_MONTH)

    private val vm: RegisterViewModel by viewModel()
    /**
     * Scoped to the host activity, so the password set here stays visible to other users of the
     * same activity-scoped instance after this dialog closes.
     */
    private val vmShared by activityViewModels<LoginSharedViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.popup_register_pasien_baru, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mFirebaseAnalytics is inherited from BaseDialogFragment, and the event is logged with an
        // empty bundle each time the fragment is created.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        val bundle = Bundle()
        mFirebaseAnalytics?.logEvent("sruweng_open_register", bundle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        views = view
        getSession()
        // Observation has to start here, not in onCreate, because it binds to viewLifecycleOwner,
        // which exists only once the view has been created.
        vmHandle()

        editTglLahirRegister.setOnClickListener {
            // The picker always opens at 1 January 1970, since month 0 is January in the
            // zero-based convention, whatever date the field currently shows.
            showDate(1970, 0, 1, R.style.DatePickerSpinner)
        }

        editNamaLengkap.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                editNomorHP.setFocusable(true)
            }
            // Returning false leaves the action unconsumed, so the keyboard's default next or done
            // handling still runs after this listener.
            false
        }

        editNomorHP.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                editTglLahirRegister.setFocusable(true)
            }
            false
        }

        editTglLahirRegister.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                editNIKRegister.setFocusable(true)
            }
            false
        }

        editNIKRegister.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                validate()
            }
            false
        }

        btnRegPasienBaru.setOnClickListener {
            validate()
        }

        // Sets the initial field text from the current day and month with the year fixed at 1970.
        // The zero-based Calendar month is shifted by one for the "MM" pattern, as in onDateSet.
        editTglLahirRegister.setText("$thisADay-${Tools.changeDateFormat("${thisAMonth + 1}", "MM", "MMM")}-1970")
    }

    private fun validate() {
        val fields = listOf(editNamaLengkap, editNomorHP)
        val field2 = listOf(editTglLahirRegister, editNIKRegister)
        if (FormValidation.validate(fields)) {
            // Lengths 1 through 7 are rejected: "1234567" shows the toast, while an eight-digit
            // number goes on to the date and NIK check.
            if (editNomorHP.text.length in 1..7) {
                toast("Nomor telepon harus lebih dari 7 digit")
            } else if (FormValidation.validate(field2)) {
                // Keys are the request field names, and the birth date is sent exactly as the text
                // shown in the field.
                val param = HashMap<String, String>()
                param["no_ktp"] = editNIKRegister.text.toString()
                param["nama"] = editNamaLengkap.text.toString()
                param["tanggal_lahir"] = editTglLahirRegister.text.toString()
                param["no_telp"] = editNomorHP.text.toString()

                val alert = SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                alert.cancelText = "Tidak"
                alert.confirmText = "Ya"
                alert.titleText = "Pastikan nomor yang anda masukkan benar"
                alert.contentText = "Password akan dikirim \nke nomor yang anda masukkan"
                alert.setCancelClickListener { alert.dismissWithAnimation() }
                // Registration is sent only on confirmation, while cancelling just closes the
                // alert and leaves the form filled in.
                alert.setConfirmClickListener {
                    alert.dismissWithAnimation()
                    vm.registerBaru(param)
                }
                alert.show()
            }
        }
    }

    private fun vmHandle() {
        vm.event.observe(viewLifecycleOwner, Observer {
            it?.let {
                if (it.isLoading) showLoading("Mendaftarkan ${editNomorHP.text}") else pDialog?.dismissWithAnimation()

                // A null isSuccess marks the initial loading event, which needs nothing beyond the
                // loading dialog.
                if (it.isSuccess != null) {
                    if (it.isSuccess == true) {
                        // The success message is treated as the password, and if it is null the
                        // dialog stays open with no feedback.
                        it.message?.let { pass ->
                            vmShared.setPassword(pass)
                            dismiss()
                        }
                    } else {
                        if (it.message != null) {
                            val dialog = SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                            dialog.confirmText = "Tutup"
                            dialog.titleText = it.message.toString()
                            dialog.setConfirmClickListener { dialog.dismissWithAnimation() }
                            dialog.show()
                        }
                    }
                }
            }
        })
    }

    override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // Stored one-based because the month is converted with the one-based MM pattern, so March
        // arrives as 2 and becomes 3.
        thisAMonth = monthOfYear + 1
        thisADay = dayOfMonth
        thisAYear = year

        // Pads single-digit days, so day 5 becomes "05", while the month is not padded before it
        // is reformatted to MMM.
        val day = if (dayOfMonth.toString().length == 1) "0$thisADay" else "$thisADay"
        editTglLahirRegister.setText("$day-${Tools.changeDateFormat("$thisAMonth", "MM", "MMM")}-$year")
        editTglLahirRegister.isEnabled = true
    }

    /**
     * Builds a new picker on each call with this fragment as the callback, so the chosen date
     * arrives in onDateSet.
     */
    fun showDate(year: Int, monthOfYear: Int, dayOfMonth: Int, spinnerTheme: Int) {
        SpinnerDatePickerDialogBuilder()
            .context(activity)
            .callback(this)
            .spinnerTheme(spinnerTheme)
            .defaultDate(year, monthOfYear, dayOfMonth)
            .build()
            .show()
    }
}
