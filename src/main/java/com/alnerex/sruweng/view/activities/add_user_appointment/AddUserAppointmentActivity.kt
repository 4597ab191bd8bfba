/*
 * Collects a new patient's details, registers them under the signed-in user, and then opens the
 * appointment screen for that patient. onCreate wires every listener and LiveData observer.
 * Pressing Save either runs a BPJS check first or saves straight away; only a successful check
 * continues into addUser, which builds the request for vmAdd.register. A saved patient is written
 * into sessionPref before AppointmentActivity starts. The occupation, education and village fields
 * are filled from list dialogs built by dialogList; the card next to the BPJS field only looks the
 * number up and pre-fills the form.
 */
package com.alnerex.sruweng.view.activities.add_user_appointment

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.jakewharton.rxbinding2.widget.RxTextView
import com.alnerex.sruweng.R
import com.alnerex.sruweng.base.BaseActivity
import com.alnerex.sruweng.utils.FormValidation
import com.alnerex.sruweng.utils.Tools
import com.alnerex.sruweng.view.activities.add_user.AddUserViewModel
import com.alnerex.sruweng.view.activities.appointment.AppointmentActivity
import com.alnerex.sruweng.view.fragments.profile.ProfileViewModel
import com.alnerex.sruweng.view.view_model.KelurahanIndoViewModel
import com.alnerex.sruweng.view.view_model.MasterDataViewModel
import com.tsongkha.spinnerdatepicker.DatePicker
import com.tsongkha.spinnerdatepicker.DatePickerDialog
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder

import kotlinx.android.synthetic.main.activity_add_user_appointment.*
import kotlinx.android.synthetic.main.dialog_pilih_default.view.*

import org.koin.androidx.viewmodel.ext.android.viewModel

import java.util.Calendar
import java.util.HashMap

/**
 * Implementing OnDateSetListener lets showDate pass this activity as the picker callback, so every
 * picked birth date arrives in onDateSet.
 */
class AddUserAppointmentActivity : BaseActivity(), DatePickerDialog.OnDateSetListener {
    private lateinit var edits: List<EditText>
    private val date: Calendar = Calendar.getInstance()
    /**
     * These start at today's date, but only onDateSet overwrites them, and it stores the month
     * 1-based.
     */
    private var thisAYear: Int = date.get(Calendar.YEAR)
    private var thisAMonth: Int = date.get(Calendar.MONTH)
    private var thisADay: Int = date.get(Calendar.DAY_OF_MONTH)
    /**
     * Each id starts empty and is sent unchanged in addUser unless a list pick replaces it.
     */
    private var idPenduduk = ""
    private var idKelurahan = ""
    private var idPekerjaan = ""
    private var idProfesi = ""
    private var idPendidikan = ""
    private var idSuku = ""

    private val vmKelurahanIndo : KelurahanIndoViewModel by viewModel()
    private val vmAdd : AddUserViewModel by viewModel()
    private val vm: ProfileViewModel by viewModel()
    private val vmMaster: MasterDataViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_user_appointment)
        getSession()
        // The stored village id is cleared here and only written again once a patient has been
        // saved.
        sessionPref.idKelurahan(sessionPref.KOSONG)
        imgBackAddUser.setOnClickListener {
            finish()
        }

        editTglLahir.setOnClickListener {
            // The picker always opens at 1 January 1970, whatever the field already holds.
            showDate(1970, Calendar.JANUARY, 1, R.style.DatePickerSpinner)
        }

        editTeleponPasien.setText(sessionPref.nopeUser())

        // The master lists are requested once at start. The dialog adapters observe the LiveData,
        // so data that arrives after a dialog opens still reaches the list.
        vmMaster.kelurahan()
        vmMaster.pekerjaan()
        vmMaster.pendidikan()
        vmMaster.profesi()
        vmMaster.suku()

        // The required pekerjaan, pendidikan and kelurahan fields are picked from lists
        editPekerjaan.setOnClickListener { dialogList("Pilih Pekerjaan") { v, dialog ->
            val adapter = PekerjaanAdapter().also { v.rvListDialog.adapter = it }
            // Each click builds a new dialog and adapter. Removing this owner's observers first
            // stops the adapters of earlier, closed dialogs from still receiving updates.
            vmMaster.dataPekerjaan.removeObservers(this)
            vmMaster.dataPekerjaan.observe(this) { adapter.setData(it) }
            // A null ID is stored as an empty string, while the field still shows the picked name.
            adapter.clickEvent.subscribe { idPekerjaan = it.ID ?: ""; editPekerjaan.setText(it.NAMA); dialog.dismiss() }
            // This search only filters the rows already loaded into the adapter; it does not fetch
            // anything.
            RxTextView.textChanges(v.editCariDialogDefault).subscribe { adapter.filter.filter(it) }
        } }
        editPendidikan.setOnClickListener { dialogList("Pilih Pendidikan") { v, dialog ->
            val adapter = PendidikanAdapter().also { v.rvListDialog.adapter = it }
            vmMaster.dataPendidikan.removeObservers(this)
            vmMaster.dataPendidikan.observe(this) { adapter.setData(it) }
            adapter.clickEvent.subscribe { idPendidikan = it.ID ?: ""; editPendidikan.setText(it.NAMA); dialog.dismiss() }
            RxTextView.textChanges(v.editCariDialogDefault).subscribe { adapter.filter.filter(it) }
        } }
        // Villages are searched on the server by the typed name
        editKelurahan.setOnClickListener { dialogList("Pilih Kelurahan") { v, dialog ->
            val adapter = KelurahanAdapter().also { v.rvListDialog.adapter = it }
            vmKelurahanIndo.dataku.removeObservers(this)
            vmKelurahanIndo.dataku.observe(this) { adapter.setData(it) }
            adapter.clickEvent.subscribe { idKelurahan = it.ID ?: ""; editKelurahan.setText(it.NAMA); dialog.dismiss() }
            // RxBinding emits the current text on subscribe, so opening the dialog already
            // searches with the empty box, and then each keystroke searches again.
            RxTextView.textChanges(v.editCariDialogDefault).subscribe { vmKelurahanIndo.kelurahanIndo(it.toString()) }
        } }

        // Only the first element of the returned data is used, and its missing number, name, BPJS
        // number and birth date are stored as "0" or empty strings.
        vmAdd.data.observe(this) { result ->
            result?.let {
                sessionPref.pasien(Gson().toJson(it.data!![0]))
                sessionPref.no_rm(it.data[0].NO_RM ?: "0")
                sessionPref.namaus(it.data[0].NAMA ?: "")
                sessionPref.noBpjs(it.data[0].NO_BPJS ?: "")
                sessionPref.idKelurahan(idKelurahan)
                sessionPref.tanggalLahir(it.data[0].TANGGAL_LAHIR ?: "")
                println("dataku$it")
                val intent = Intent(this, AppointmentActivity::class.java)
                // The next screen is opened with the new patient under "data" and "1" under
                // "id_validasi", and this screen is finished so that back does not return to a
                // submitted form.
                intent.putExtra("id_validasi", "1")
                intent.putExtra("data", sessionPref.pasien())
                startActivity(intent)
                finish()
            }
        }

        // isLoading toggles the progress dialog. A null isSuccess logs nothing, while true or
        // false logs a success or failure analytics event carrying the user's phone number and the
        // device's maker and model.
        vmAdd.event.observe(this) {
            it?.let { event ->
                if (event.isLoading) {
                    showLoading("Menyimpan data...")
                } else { pDialog?.dismissWithAnimation() }

                if (event.isSuccess != null){

                    if (event.isSuccess){
                        var bundle = Bundle()
                        bundle.putString("nope", sessionPref.nopeUser() ?: "")
                        bundle.putString("devices", "${Build.MANUFACTURER} ${Build.MODEL}")
                        mFirebaseAnalytics?.logEvent("sruweng_success_add_pasien", bundle)
                    } else {
                        var bundle = Bundle()
                        bundle.putString("nope", sessionPref.nopeUser() ?: "")
                        bundle.putString("devices", "${Build.MANUFACTURER} ${Build.MODEL}")
                        mFirebaseAnalytics?.logEvent("sruweng_failed_add_pasien", bundle)
                    }

                }

                // The message is shown whether or not the save succeeded.
                event.message?.let { toastLong(it) }
            }
        }

        // A successful BPJS check continues with saving the patient
        vm.event2.observe(this) {
            // This is the answer to vm.check from Save. Only isSuccess == true goes on to save;
            // false or null stops there, showing just the message.
            it?.let { event ->
                if (event.isLoading) {
                    showLoading("Cek data BPJS...")
                } else { pDialog?.dismissWithAnimation() }

                if (event.isSuccess == true) {
                    addUser()
                }

                event.message?.let { toastLong(it) }
            }
        }

        // With a BPJS number, the basic fields are validated before the check, and addUser
        // validates them again together with the three list fields. Without a number, addUser does
        // all of the validation.
        btnSimpan.setOnClickListener { view ->
            edits = listOf(editEmailPasien,
                editNamaPasien,
                editNoKtpPasien,
                editNoRekDisPasien,
                editTeleponPasien,
                editTglLahir,
                editAlamat)

            if (editNoBpjsPasien.length() > 0){
                if (FormValidation.validate(edits)){
                    vm.check(editNoBpjsPasien.text.toString())
                }
            }else{
                addUser()
            }
        }

        // Unlike Save, this only looks the number up; the result fills the form through dataBpjs
        // and nothing is saved.
        cardCekBpjs.setOnClickListener {
            if (editNoBpjsPasien.length() > 0){
                vm.checkBpjs(editNoBpjsPasien.text.toString())
            } else{
                editNoBpjsPasien.requestFocus()
                editNoBpjsPasien.error = "Harap diisi"
            }
        }

        vm.eventBpjs.observe(this@AddUserAppointmentActivity) {
            it?.let { event ->
                if (event.isLoading) {
                    showLoading("Cek data BPJS...")
                } else {
                    pDialog?.dismissWithAnimation()
                }
                if (event.isSuccess!!) {

                }
                if (event.message != null) toast(event.message)
            }
        }

        vm.dataBpjs.observe(this@AddUserAppointmentActivity){
            it?.let {
                // Fills the form from the BPJS record. The birth date "1990-05-17" becomes
                // "17-May-1990", which is the same dd-MMM-yyyy form that onDateSet writes. A
                // missing date keeps the current text.
                textStatusBpjs.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.grey777))
                textStatusBpjs.text = "Status = ${it.peserta?.statusPeserta?.keterangan}"
                editNamaPasien.setText(it.peserta?.nama ?: "")
                editNoKtpPasien.setText(it.peserta?.nik ?: "")
                editTglLahir.setText(if (it.peserta?.tglLahir != null) Tools.changeDateFormat(
                    it.peserta.tglLahir!!,
                    "yyyy-MM-dd",
                    "dd-MMM-yyyy",
                ) else editTglLahir.text.toString())

                // A null peserta or sex also ends up selecting the female option.
                if (it.peserta?.sex == "L"){
                    radioLaki.isChecked = true
                }else{
                    radioPerempuan.isChecked = true
                }

            }
        }
    }

    /**
     * Inflates the shared list-dialog layout, sets its title and shows the dialog before the
     * recycler is initialised. It then hands the view and dialog to onShow, which attaches the
     * adapter and its subscriptions. Cancel only dismisses the dialog, leaving any earlier pick
     * unchanged.
     */
    fun dialogList(title: String, onShow: (View, AlertDialog)-> Unit){
        val builder = AlertDialog.Builder(this)
        val inflater = this.layoutInflater
        val dialogLayout = inflater.inflate(R.layout.dialog_pilih_default, null)
        dialogLayout.findViewById<TextView>(R.id.tvJudulDialogDefault).text = title
        builder.setView(dialogLayout)
        val dialog = builder.create()
        // The rounded white background replaces the window's default background before the dialog
        // is shown.
        dialog.window?.setBackgroundDrawableResource(R.drawable.bg_rounded_shape_white)
        dialog.show()
        dialogLayout.rvListDialog.initRecycler()
        dialogLayout.btn_batal_dialog_default.setOnClickListener { dialog.dismiss() }

        onShow(dialogLayout, dialog)
    }

    private fun addUser(){
        edits = listOf(editEmailPasien, editNamaPasien, editNoKtpPasien, editNoRekDisPasien,
            editTeleponPasien, editTglLahir, editAlamat)

        // Keys pair with edits by position: index 3 sends editNoRekDisPasien as "no_rm".
        // Reordering either list silently sends values under the wrong keys.
        val listEdit = listOf(
            "email", "nama", "no_ktp", "no_rm", "no_telp", "tanggal_lahir", "alamat_jalan"
        )

        val sex = if (radioLaki.isChecked) "L" else "P"

        if (FormValidation.validate(edits) &&
            FormValidation.validate(listOf(editPekerjaan, editPendidikan, editKelurahan))){

            val params = HashMap<String, String>()
            listEdit.forEachIndexed { index, it ->
                params[it] = edits[index].text.toString()
            }
            // Only a number longer than one character is sent, so a single typed character goes as
            // "".
            params["no_bpjs"] = if (editNoBpjsPasien.length() > 1) {
                editNoBpjsPasien.text.toString()
            } else ""
            params["sex"] = sex
            params["id_penduduk"] = idPenduduk
            params["id_kelurahan"] = idKelurahan
            params["id_pekerjaan"] = idPekerjaan
            params["id_pendidikan"] = idPendidikan
            params["id_suku"] = idSuku
            // The marital status is sent as the spinner's display text, not as an id.
            params["status_pernikahan"] = spinnerNikah.selectedItem.toString()
            // The religion id is the selected item id plus one, so an item id of 0 is sent as "1".
            params["id_agama"] = (spinnerAgama.selectedItemId + 1).toString()
            params["parent_user"] = sessionPref.idUser()!!

            vmAdd.register(params)
        }
    }


    /**
     * The picker's month is 0-based, hence the +1. The day is zero-padded and the month number
     * turned into its short name: year 1990, monthOfYear 4 and day 7 give "07-May-1990", with the
     * month name following the date formatting in Tools.
     */
    override fun onDateSet(
        view: DatePicker,
        year: Int,
        monthOfYear: Int,
        dayOfMonth: Int
    ) {
        thisAMonth = (monthOfYear + 1)
        thisADay = dayOfMonth
        thisAYear = year
        var dateFix = ""
        if (thisADay.toString().length == 1){
            dateFix = "0$thisADay"
        }else{
            dateFix = "$thisADay"
        }
        editTglLahir.setText(dateFix + "-" + Tools.changeDateFormat(
                    thisAMonth.toString(),
                    "MM",
                    "MMM",
            ) + "-" +
                    year)
    }

    /**
     * The month is 0-based like the Calendar constants. The theme id styles the spinner, and the
     * chosen date comes back through onDateSet.
     */
    fun showDate(year: Int, monthOfYear: Int, dayOfMonth: Int, spinnerTheme: Int) {
        SpinnerDatePickerDialogBuilder()
            .context(this)
            .callback(this)
            .spinnerTheme(spinnerTheme)
            .defaultDate(year, monthOfYear, dayOfMonth)
            .build()
            .show()
    }

    override fun onResume() {
        super.onResume()

    }
}
