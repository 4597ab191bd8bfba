/*
 * Shows a dialog where an existing patient enters a birth date and a record number, looks the
 * patient up, and after confirmation registers them. Control passes from validate to
 * PasienLamaViewModel.getPasien, then to the vm.data observer, which turns the first result into a
 * parameter map. A confirmation dialog then calls RegisterViewModel.registerBaru. On success the
 * returned message goes to the activity-scoped LoginSharedViewModel and the dialog closes. The
 * date fields are shared by the initial birth-date text and onDateSet.
 */
package com.alnerex.sruweng.view.fragments.pasien_lama

import android.os.Bundle
import android.util.Log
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
import com.alnerex.sruweng.model.response.pasien.PasienItem
import com.alnerex.sruweng.utils.FormValidation
import com.alnerex.sruweng.utils.Tools
import com.alnerex.sruweng.view.activities.login.LoginSharedViewModel
import com.alnerex.sruweng.view.fragments.register_pasien_baru.RegisterPasienBaruFragment
import com.alnerex.sruweng.view.fragments.register_pasien_baru.RegisterViewModel
import com.tsongkha.spinnerdatepicker.DatePicker
import com.tsongkha.spinnerdatepicker.DatePickerDialog
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Calendar
import java.util.HashMap

class PasienLamaFragment : BaseDialogFragment(),DatePickerDialog.OnDateSetListener {

    /**
     * Holds the first lookup result. It is set by the vm.data observer and read by the
     * registration loading text, and it is not cleared when the user cancels.
     */
    private var pasien: PasienItem? = null

    /**
     * Captured when the fragment is constructed. thisAMonth starts as Calendar's zero-based month,
     * but onDateSet later stores a one-based month in it.
     */
    private var date: Calendar = Calendar.getInstance()
    private var thisAYear: Int = date.get(Calendar.YEAR)
    private var thisAMonth: Int = date.get(Calendar.MONTH)
    private var thisADay: Int = date.get(Calendar.DAY_OF_MONTH)

    private val vm: PasienLamaViewModel by viewModel()
    private val vmRegister: RegisterViewModel by viewModel()
    /**
     * Activity-scoped, unlike the two Koin view models, so the value passed to setPassword
     * outlives this dialog.
     */
    private val vmShared: LoginSharedViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.popup_register_pasien_lama, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigns the inherited analytics field in onCreate, before any view exists.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getSession()
        // Observers are registered here, before any click listener below can start a lookup or
        // registration.
        vmHandle()
        // The zero-based Calendar month is shifted by one for the "MM" pattern, as in onDateSet.
        requireView().findViewById<EditText>(R.id.editTanggalLahir).setText("$thisADay-${Tools.changeDateFormat((thisAMonth + 1).toString(), "MM", "MMM")}-1970")
        requireView().findViewById<EditText>(R.id.editTanggalLahir).setOnClickListener {
            // The picker always opens at 1 January 1970 (month 0 is zero-based), not at the last
            // chosen date.
            showDate(1970, 0, 1, R.style.DatePickerSpinner)
        }
        requireView().findViewById<Button>(R.id.btnPasienBaru).setOnClickListener {
            // The new-patient dialog is shown on the parent manager first, and this dialog is
            // dismissed afterwards.
            RegisterPasienBaruFragment().show(parentFragmentManager, "RegBaruFragment")
            dismiss()
        }
        requireView().findViewById<Button>(R.id.btnCariNomorAnggota).setOnClickListener {
            validate()
        }

        requireView().findViewById<EditText>(R.id.editNoRekamMedis).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                validate()
            }
            // Returning false lets the default handling of the IME action still run after
            // validate.
            false
        }
    }

    /**
     * Proceeds only when FormValidation accepts both fields. It sends the raw texts as "norm" and
     * "tgllahir", so the date goes out in the "day-MMM-year" form written into the field.
     */
    private fun validate(){
        val texts = listOf(
            requireView().findViewById<EditText>(R.id.editTanggalLahir),
            requireView().findViewById<EditText>(R.id.editNoRekamMedis))
        if (FormValidation.validate(texts)) {
            val map = HashMap<String, String>()
            map["norm"] = requireView().findViewById<EditText>(R.id.editNoRekamMedis).text.toString()
            map["tgllahir"] = requireView().findViewById<EditText>(R.id.editTanggalLahir).text.toString()
            vm.getPasien(map)
        }
    }

    private fun vmHandle(){

        vmRegister.event.observe(viewLifecycleOwner, { event ->
            event?.let { evt ->
                if (evt.isLoading) {
                    // The phone number comes from the earlier lookup, or is empty if none was
                    // stored.
                    showLoading("Mendaftarkan " + (pasien?.NOTELP ?: ""))
                } else {
                    // This is the inherited loading dialog. The warning dialog below is a separate
                    // local that shadows it.
                    pDialog?.dismissWithAnimation()
                }

                evt.isSuccess?.let {
                    if (it) {
                        // A success event with a null message does nothing, so the dialog stays
                        // open.
                        evt.message?.let {message ->
                            vmShared.setPassword(message)
                            dismiss()
                        }
                    } else {
                        evt.message?.let {message ->
                            val pDialog = SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                            pDialog.setConfirmText("Tutup")
                            pDialog.titleText = message.toString()
                            pDialog.setConfirmClickListener {
                                pDialog.dismissWithAnimation()
                            }
                            pDialog.show()
                        }
                    }
                }
            }
        })

        vm.data.observe(viewLifecycleOwner, { data ->
            data?.let {
                // An empty list gives a toast. Only the first element is ever used.
                if (it.size>0) {
                    pasien = data[0]
                    // Registration is offered only when the first result has a phone number.
                    // Otherwise the user is told to confirm with the hospital.
                    if (it[0]?.NOTELP!=null) {
                        val map = HashMap<String, String>()
                        map["nama"] = pasien?.NAMA ?: ""
                        map["no_telp"] = pasien?.NOTELP ?: ""
                        map["no_rm"] = pasien?.NORM ?: ""
                        map["no_ktp"] = pasien?.NO_KTP ?:""
                        map["sex"] = pasien?.SEX ?:""
                        map["alamat_jalan"] = pasien?.ALAMAT_JALAN ?: ""
                        map["tanggal_lahir"] = pasien?.TANGGAL_LAHIR ?:""
                        map["status_pernikahan"] = pasien?.STATUS_PERNIKAHAN ?:""
                        map["id_agama"] = pasien?.ID_AGAMA ?:""
                        // id_pengguna and no_bpjs are added only when non-null, whereas every
                        // other key is sent with an empty string when its value is missing.
                        if (pasien?.ID_PENGGUNA!=null) {
                            map["id_pengguna"] = pasien?.ID_PENGGUNA ?:""
                        }
                        if (pasien?.NO_BPJS != null) {
                            map["no_bpjs"] = pasien?.NO_BPJS ?:""
                        }
                        map["id_penduduk"] = pasien?.ID_PENDUDUK ?:""
                        map["id_pendidikan"] = pasien?.ID_PENDIDIKAN_TERAKHIR ?:""
                        map["id_suku"] =  pasien?.ID_SUKU ?:""
                        map["id_kelurahan"] = pasien?.ID_KELURAHAN ?:""
                        map["id_pekerjaan"] = pasien?.ID_PEKERJAAN ?:""
                        val pDialog = SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        pDialog.setCancelText("Tidak")
                        pDialog.setConfirmText("Ya")
                        pDialog.titleText = "Data ditemukan"
                        // Missing phone or name values are shown with fallback placeholders
                        // instead of "null".
                        pDialog.contentText = "Nomor "+(pasien?.NOTELP ?: "\u00ac")+" atas nama "+(pasien?.NAMA ?: "-")
                        pDialog.setCancelClickListener {
                            pDialog.dismissWithAnimation()
                        }
                        pDialog.setConfirmClickListener {
                            pDialog.dismissWithAnimation()
                            Log.i("autolog","params: ${map.keys}")
                            // Registration starts only from the confirm button. Cancel just closes
                            // the prompt.
                            vmRegister.registerBaru(map)
                        }
                        pDialog.show()
                    } else {
                        toast("Nomor telepon tidak tersedia, silahkan konfirmasi ke rumah sakit")
                    }
                } else {
                    toast("Data pasien tidak tersedia")
                }
            }
        })
        // Drives the search loading dialog and reports a failed lookup, using a default text when
        // the event has no message.
        vm.event.observe(viewLifecycleOwner, { event ->
            event?.let { evt ->
                if (evt.isLoading) {
                    showLoading("Mencari data pasien...")
                } else {
                    pDialog?.dismissWithAnimation()
                }

                evt.isSuccess?.let {
                    if (!it) {
                        val message = evt.message
                        toast(message ?: "Data tidak ditemukan")
                    }
                }
            }
        })
    }

    override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // Stores a one-based month. For example, picking 7 March 1985 gives monthOfYear 2, so
        // thisAMonth is 3 and thisADay is 7.
        thisAMonth = monthOfYear + 1
        thisADay = dayOfMonth
        thisAYear = year
        // Single-digit days are zero-padded, so the example becomes "07-", then the month
        // converted by Tools.changeDateFormat from "MM" to "MMM", then "-1985". The initial text
        // in onViewCreated does not pad the day.
        requireView().findViewById<EditText>(R.id.editTanggalLahir).setText("${if (dayOfMonth.toString().length == 1) {
            "0" + thisADay
        } else {
            thisADay.toString()
        }}-${Tools.changeDateFormat(thisAMonth.toString(), "MM", "MMM")}-$year")
    }
    /**
     * Registers this fragment as the callback so the chosen date arrives in onDateSet. monthOfYear
     * is passed to defaultDate as a zero-based value.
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
