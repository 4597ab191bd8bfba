/*
 * Books an online clinic appointment for a patient whose record arrives as JSON in the intent
 * extra "data". onCreate reads that patient and the session user and sets a default date two days
 * ahead. It then wires the payment spinner and the send button, registers the view-model observers
 * in vmHandle, and finally requests clinics, insurers and the SMS keyword. Choices form a chain:
 * changing the date clears clinic and doctor, picking a clinic clears the doctor and requests
 * doctors for that clinic and date, and the arriving doctor list enables the doctor picker.
 * idDokter, idJadwalDokter, idAsuransi and idUser are shared by the pickers, the spinner listener
 * and the send handler, each of which re-decides whether btnSend is enabled. A successful save
 * logs an analytics event and closes the screen.
 */
package com.alnerex.sruweng.view.activities.appointment

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer

import cn.pedant.SweetAlert.SweetAlertDialog

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.jakewharton.rxbinding2.widget.RxTextView
import com.alnerex.sruweng.R
import com.alnerex.sruweng.base.BaseActivity
import com.alnerex.sruweng.model.response.DataItemAsuransi
import com.alnerex.sruweng.model.response.DataKeyword
import com.alnerex.sruweng.model.response.pasien.PasienItem
import com.alnerex.sruweng.model.response.user.User
import com.alnerex.sruweng.utils.CustomableDialog
import com.alnerex.sruweng.utils.FormValidation
import com.alnerex.sruweng.utils.Tools
import com.tsongkha.spinnerdatepicker.DatePicker
import com.tsongkha.spinnerdatepicker.DatePickerDialog
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder

import io.reactivex.disposables.Disposable

import java.util.Calendar
import java.util.Locale

import kotlinx.android.synthetic.main.activity_appointment.*
import kotlinx.android.synthetic.main.dialog_pilih_default.view.*

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements OnDateSetListener so the spinner picker built in showDate reports the chosen day back
 * through onDateSet on this activity.
 */
class AppointmentActivity : BaseActivity(), DatePickerDialog.OnDateSetListener {

    private lateinit var dataUser: User
    private var pasien: PasienItem? = null
    private lateinit var mAdapter: UnitAdapter
    /**
     * The currently chosen appointment date, split into parts. The month is one-based here, unlike
     * Calendar and the picker.
     */
    private var thisADay = 0
    private var thisAMonth = 0
    private var thisAYear = 0
    /**
     * Moved to today plus two days in onCreate and never changed afterwards, so it is both the
     * initial date and the earliest date showDate allows. Calendar rolls over months, so adding
     * two days to the 30th of a 30-day month gives the 2nd of the next month.
     */
    private var date: Calendar = Calendar.getInstance()
    /**
     * An empty string in idUser, idJadwalDokter, idAsuransi and idDokter means nothing is chosen
     * yet; the enable checks for btnSend compare against "".
     */
    private var idUser = ""
    private var idJadwalDokter = ""
    private var namaUser = ""
    private var idAsuransi = ""
    private var noUser = ""
    private var idDokter = ""
    private var statusBpjs = ""
    /**
     * Holds only the most recent picker subscription, because each picker dialog reassigns it.
     */
    private var clickSubscriber: Disposable? = null
    private val vm: AppointmentViewModel by viewModel()
    /**
     * Replaced by each insurer list the view model delivers, and used to look up the patient's
     * stored insurer by ID.
     */
    private var dataAsuransi: List<DataItemAsuransi> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The analytics instance is set before super.onCreate, so it exists before any base-class
        // code runs.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_appointment)
        setToolbar("Pendaftaran Online")
        getSession()

        // Event parameters: the session phone value, or "" when absent, and the device maker and
        // model.
        val bundle = Bundle()
        bundle.putString("nope", sessionPref.nopeUser() ?: "")
        bundle.putString("devices", "${Build.MANUFACTURER} ${Build.MODEL}")
        // Stays null if the extra is missing, in which case every pasien?. read below yields null
        // or the "" fallback.
        pasien = Gson().fromJson(intent.getStringExtra("data"), PasienItem::class.java)

        mFirebaseAnalytics?.logEvent("sruweng_open_appointment", bundle)
        // The session user parsed from stored JSON; it is read again only when the SMS intent is
        // built.
        dataUser = Gson().fromJson(sessionPref.session(), User::class.java)
        // The booking is made for the patient from the intent, not the session user. Without a
        // patient, idUser stays "" and the send handler stops with a toast.
        idUser = pasien?.ID_PENGGUNA ?: ""
        namaUser = pasien?.NAMA ?: ""

        editPenggunaAppointment.setText(namaUser)
        // The patient name is shown read-only, because the patient is fixed by the caller.
        editPenggunaAppointment.isEnabled = false

        date.add(Calendar.DAY_OF_MONTH, 2)
        thisADay = date.get(Calendar.DAY_OF_MONTH)
        // Stored one-based, as onDateSet stores it.
        thisAMonth = date.get(Calendar.MONTH) + 1
        thisAYear = date.get(Calendar.YEAR)
        editTglAppointment.setText(Tools.dateFormat(date.time))


        // The doctor list depends on the date (it is requested with "tanggal"), so a date change
        // clears the clinic, the doctor and both doctor ids and disables sending before the picker
        // opens.
        editTglAppointment.setOnClickListener {
            editUnitAppointment.setText("Pilih Klinik")
            editDokterUnitAppointment.isEnabled = false
            editDokterUnitAppointment.setText("Pilih Dokter Klinik")
            idDokter = ""
            idJadwalDokter = ""
            btnSend.isEnabled = false
            // thisAMonth is one-based, so the picker gets it back zero-based.
            showDate(thisAYear, thisAMonth - 1, thisADay, R.style.DatePickerSpinner)
        }

        // Two modes. With "Bayar Sendiri", sending only needs a doctor and the insurance section
        // is hidden. With any other entry, it needs both a doctor and an insurer, and the
        // insurance section is shown.
        spinnerCaraBayar.onItemSelectedListener = object : android.widget.AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: android.widget.AdapterView<*>?, view: android.view.View?, position: Int, id: Long) {
                // The label "Bayar Sendiri" is compared as display text here and in the send
                // handler and doctor picker, so it must match the spinner entry exactly.
                if (spinnerCaraBayar.selectedItem.toString() == "Bayar Sendiri") {
                    if (idDokter != "") {
                        editAsuransiAppointment.isEnabled = false
                        btnSend.isEnabled = true
                    } else {
                        btnSend.isEnabled = false
                    }
                    linearBayar.visibility = android.view.View.GONE
                } else {
                    editAsuransiAppointment.isEnabled = true
                    btnSend.isEnabled = !(idDokter == "" || idAsuransi == "")
                    linearBayar.visibility = android.view.View.VISIBLE
                }
            }

            override fun onNothingSelected(adapterView: android.widget.AdapterView<*>?) {

            }
        }

        // Pre-fills the BPJS number from the patient record when one is present.
        if (pasien?.NO_BPJS != null) {
            val text = pasien?.NO_BPJS ?: ""
            editNoBpjs.setText(text)
        }
        // Observers are registered before the three requests below are issued.
        vmHandle()
        vm.getUnit()
        vm.asuransi()
        vm.smsKeyword(sessionPref.idUser() ?: "")

        // The user check comes first. Then FormValidation must accept the clinic id, date and
        // clinic name fields before any parameter is built.
        btnSend.setOnClickListener {
            if (idUser == "") {
                toast("Pilih pengguna terlebih dahulu")
            } else {
                if (FormValidation.validate(listOf(editIdUnitAppointment, editTglAppointment, editUnitAppointment))) {
                    val keys = listOf("id_unit", "tgl_appointment", "nama_unit")
                    val fields = listOf(editIdUnitAppointment, editTglAppointment, editUnitAppointment)
                    val parameter = HashMap<String, String>()
                    for ((index, value) in keys.withIndex()) {
                        // No key in keys equals "jam_appointment", so every field is copied as plain
                        // text; that branch would also read index - 1, which fails at index 0.
                        if (value == "jam_appointment") parameter[value] =
                            "${fields[index - 1].text} ${fields[index].text}:00"
                        else parameter[value] = fields[index].text.toString()
                    }
                    // Ids gathered from the pickers are added as-is, so an unchosen doctor is sent
                    // as "".
                    parameter["id_pengguna"] = idUser
                    parameter["nama_pengguna"] = namaUser
                    parameter["id_paramedis"] = idDokter
                    parameter["id_jadwal_dokter"] = idJadwalDokter
                    // Payment mode is encoded as "0" for self-pay and "1" for any other spinner
                    // entry.
                    parameter["cara_bayar"] =
                        if (spinnerCaraBayar.selectedItem.toString() == "Bayar Sendiri") "0" else "1"
                    // Exactly one of id_kelurahan or id_penduduk is sent, chosen by whether the
                    // patient has a kelurahan id.
                    if (pasien?.ID_KELURAHAN != null) parameter["id_kelurahan"] = pasien?.ID_KELURAHAN ?: ""
                    else parameter["id_penduduk"] = pasien?.ID_PENDUDUK ?: ""
                    if (pasien?.TANGGAL_LAHIR != "" || pasien?.TANGGAL_LAHIR != null) {
                        parameter["tanggal_lahir"] = pasien?.TANGGAL_LAHIR ?: ""
                    }
                    // id_pasien is added only when the patient has a NORM.
                    if (pasien?.NORM != null) parameter["id_pasien"] = pasien?.NORM ?: "null"

                    // Self-pay saves at once. The insured path also needs an insurer chosen in
                    // place of the placeholder text and a non-empty BPJS number; only that path
                    // adds id_asuransi and no_bpjs_appointment. A missing value shows a toast or a
                    // field error instead of saving.
                    if (spinnerCaraBayar.selectedItem.toString() == "Bayar Sendiri") {
                        vm.save(parameter)
                    } else {
                        if (editAsuransiAppointment.text.toString() == "Pilih Asuransi") {
                            toast("Pilih Asuransi terlebih dahulu")
                        } else {
                            if (editNoBpjs.length() > 0) {
                                parameter["id_asuransi"] = idAsuransi
                                parameter["no_bpjs_appointment"] = editNoBpjs.text.toString()
                                vm.save(parameter)
                            } else editNoBpjs.error = "Harap isi ${editNoBpjs.hint}"
                        }
                    }
                }
            }
        }
    }

    /**
     * Every list that arrives replaces the click listener of its field, so each click opens a new
     * dialog built from the latest list. All three pickers share the dialog_pilih_default layout,
     * a search box and a cancel button.
     */
    private fun vmHandle() {
        // The doctor list for the chosen clinic and date. Its arrival is what enables the doctor
        // field.
        vm.dataDokter.observe(this, Observer { list ->
            if (list != null) {
                editDokterUnitAppointment.isEnabled = true
                editDokterUnitAppointment.setOnClickListener {
                    val builder = AlertDialog.Builder(this)
                    val inflater = layoutInflater
                    val view = inflater.inflate(R.layout.dialog_pilih_default, null)
                    view.findViewById<TextView>(R.id.tvJudulDialogDefault).text = "Pilih nama dokter"
                    builder.setView(view)
                    val dialog = builder.create()
                    dialog.window?.setBackgroundDrawableResource(R.drawable.bg_rounded_shape_white)
                    dialog.show()
                    view.rvListDialog.initRecycler()
                    val dokterAdapter = DokterUnitAdapter()
                    view.rvListDialog.adapter = dokterAdapter
                    dokterAdapter.setData(list.toMutableList())
                    // A tap stores the doctor and schedule ids, then reapplies the same enable
                    // rule as the spinner listener before closing the dialog.
                    clickSubscriber = dokterAdapter.clickEvent.subscribe { data ->
                        editDokterUnitAppointment.setText(data.NAMADOKTER)
                        idDokter = data.iDDOKTER!!
                        idJadwalDokter = data.iDJADWALDOKTER!!

                        println("id jadwal${data.iDJADWALDOKTER}")

                        if (spinnerCaraBayar.selectedItem.toString() == "Bayar Sendiri") {
                            if (idUser != "") btnSend.isEnabled = true
                        } else {
                            btnSend.isEnabled = !(idUser == "" || idAsuransi == "")
                        }
                        dialog.dismiss()
                    }
                    view.btn_batal_dialog_default.setOnClickListener {
                        dialog.dismiss()
                    }
                    // Each change in the search box is passed to the adapter's filter, so the list
                    // narrows as the user types.
                    RxTextView.textChanges(view.editCariDialogDefault).subscribe { text -> dokterAdapter.filter.filter(text) }

                }
            }
        })

        // Clinic list. Its arrival makes the clinic field open a picker.
        vm.data.observe(this, Observer { list ->
            if (list != null) {
                editUnitAppointment.setOnClickListener {
                    val builder = AlertDialog.Builder(this)
                    val inflater = layoutInflater
                    val view = inflater.inflate(R.layout.dialog_pilih_default, null)
                    builder.setView(view)
                    val dialog = builder.create()
                    dialog.window?.setBackgroundDrawableResource(R.drawable.bg_rounded_shape_white)
                    dialog.show()
                    view.rvListDialog.initRecycler()
                    mAdapter = UnitAdapter()
                    view.rvListDialog.adapter = mAdapter
                    mAdapter.setData(list.toMutableList())
                    // Choosing a clinic fills the visible name and the hidden id, then requests
                    // doctors with id_unit and the date field's text as "tanggal". The doctor
                    // field stays disabled until dataDokter delivers.
                    clickSubscriber = mAdapter.clickEvent.subscribe { data ->
                        editDokterUnitAppointment.isEnabled = false
                        editDokterUnitAppointment.setText("Pilih Dokter Klinik")
                        editUnitAppointment.setText(data.nama)
                        editIdUnitAppointment.setText(data.id)
                        dialog.dismiss()
                        val param = HashMap<String, String>()
                        param["id_unit"] = data.id!!
                        param["tanggal"] = editTglAppointment.text.toString()
                        vm.getDokterUnit(param)

                        // Sending stays off after a clinic change until a doctor is picked again.
                        btnSend.isEnabled = false
                    }
                    view.btn_batal_dialog_default.setOnClickListener {
                        dialog.dismiss()
                    }
                    RxTextView.textChanges(view.editCariDialogDefault).subscribe { text -> mAdapter.filter.filter(text) }
                }
            }
        })

        // Loading state while doctors are fetched. A message is toasted only when isSuccess is
        // false.
        vm.event3.observe(this, Observer { event ->
            if (event != null) {
                if (event.isLoading) showLoading("Mengambil data Dokter Klinik...") else pDialog?.dismissWithAnimation()
                if (event.message != null) if (!event.isSuccess!!) toast(event.message)
            }
        })

        // The same handling for the clinic request.
        vm.event2.observe(this, Observer { event ->
            if (event != null) {
                if (event.isLoading) showLoading("Mengambil data Klinik...") else pDialog?.dismissWithAnimation()
                if (event.message != null) if (!event.isSuccess!!) toast(event.message)
            }
        })

        // Save result. On success it logs the analytics event and closes the activity. A failure
        // message goes into a dialog; a success message is shown as a long toast.
        vm.event.observe(this, Observer { event ->
            if (event != null) {
                if (event.isLoading) showLoading("Mengirim Appointment...") else pDialog?.dismissWithAnimation()
                if (event.isSuccess!!) {
                    val bundle = Bundle()
                    bundle.putString("nope", sessionPref.nopeUser() ?: "")
                    bundle.putString("devices", "${Build.MANUFACTURER} ${Build.MODEL}")

                    mFirebaseAnalytics?.logEvent("sruweng_success_appointment", bundle)
                    finish()
                }
                if (event.message != null) {
                    if (event.isSuccess == false) {
                        val dialog = CustomableDialog(this, R.layout.dialog_failed)
                        dialog.findViewById<Button>(R.id.btnTutup).setOnClickListener {
                            dialog.dismiss()
                            // Closing the failure dialog is the only place statusBpjs is written
                            // after its declaration.
                            statusBpjs = ""
                        }
                        dialog.findViewById<TextView>(R.id.textMessage).text = event.message
                        dialog.show()
                    }
                    else toastLong(event.message)
                }
            }
        })

        // Cancel result. It closes the activity on success and toasts any message.
        vm.eventCancel.observe(this, Observer { event ->
            if (event != null) {
                if (event.isLoading) showLoading("Membatalkan Perjanjian...") else pDialog?.dismissWithAnimation()
                if (event.isSuccess!!) {
                    finish()
                }
                if (event.message != null) toast(event.message)
            }
        })

        // Insurer list. It is stored, used to pre-fill the patient's insurer name and makes the
        // insurance field clickable.
        vm.dataAsuransi.observe(this, Observer { list ->
            if (list != null) {
                dataAsuransi = list

                // Pre-fill the insurance name from the patient's stored insurance id
                if (pasien?.idAsuransi != null) {
                    // Takes the first insurance whose ID matches the patient's; if none matches,
                    // the field is set to empty text.
                    editAsuransiAppointment.setText(dataAsuransi.firstOrNull { asuransi -> asuransi.ID == pasien?.idAsuransi }?.NAMA ?: "")
                }

                // Enabled on every delivery, whatever the payment mode the spinner last set.
                editAsuransiAppointment.isEnabled = true
                editAsuransiAppointment.setOnClickListener {
                    // Opening the insurer picker also unlocks the BPJS number field.
                    editNoBpjs.isEnabled = true
                    val builder = AlertDialog.Builder(this)
                    val inflater = layoutInflater
                    val view = inflater.inflate(R.layout.dialog_pilih_default, null)
                    view.findViewById<TextView>(R.id.tvJudulDialogDefault).text = "Pilih Asuransi"
                    builder.setView(view)
                    val dialog = builder.create()
                    dialog.window?.setBackgroundDrawableResource(R.drawable.bg_rounded_shape_white)
                    dialog.show()
                    view.rvListDialog.initRecycler()
                    val asuransiAdapter = AsuransiAdapter()
                    view.rvListDialog.adapter = asuransiAdapter
                    asuransiAdapter.setData(list.toMutableList())
                    clickSubscriber = asuransiAdapter.clickEvent.subscribe { data ->
                        editAsuransiAppointment.setText(data.NAMA.toString())
                        idAsuransi = data.ID.toString()
                        // Choosing an insurer can turn sending on once both doctor and user are
                        // set, but never turns it off.
                        if (idDokter != "" && idUser != "") {
                            btnSend.isEnabled = true
                        }
                        // A case-insensitive "bpjs" anywhere in the insurer name shows a warning
                        // that needs confirming. Its confirm button only closes the warning; the
                        // choice is kept.
                        if (data.NAMA?.lowercase(Locale.getDefault())?.contains("bpjs") == true) {
                            val pDialog = SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).apply{
                                titleText = "Perhatian"
                                contentText = "\nPastikan Sudah Memiliki Rujukan dari Faskes 1\n"
                                confirmText = "Lanjutkan"
                                setConfirmClickListener {
                                    dismissWithAnimation()
                                }
                                setCancelable(false)
                                show()
                            }
                        }
                        dialog.dismiss()
                    }
                    view.btn_batal_dialog_default.setOnClickListener {
                        dialog.dismiss()
                    }
                    RxTextView.textChanges(view.editCariDialogDefault).subscribe { text -> asuransiAdapter.filter.filter(text) }
                }
            }
        })

    }

    private fun sendSMSMessage() {
        val data = Gson().fromJson(sessionPref.keyword(), DataKeyword::class.java)
        Log.i("autolog", "${dataUser.USERNAME}: ")
        val smsIntent = Intent(Intent.ACTION_VIEW)
        smsIntent.data = Uri.parse("sms:${data.nomor}")
        smsIntent.putExtra("sms_body", "${data.keyword}")
        startActivity(smsIntent)
        finish()
    }

    /**
     * Stores the month one-based. The text shows the day padded to two digits and the month
     * converted from "MM" to "MMM" by Tools.changeDateFormat. Example: day 5 and monthOfYear 2
     * store thisAMonth 3 and produce "05-" + changeDateFormat("3", "MM", "MMM") + "-" + year.
     */
    override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        thisAMonth = monthOfYear + 1
        thisADay = dayOfMonth
        thisAYear = year
        val date = if (dayOfMonth.toString().length == 1) "0$thisADay" else "$thisADay"
        editTglAppointment.setText("$date-${Tools.changeDateFormat("$thisAMonth", "MM", "MMM")}-$year")
    }

    /**
     * Expects a zero-based month. The minimum is the fixed date field (today plus two days), so
     * earlier days cannot be picked; chosen values come back through onDateSet because this
     * activity is the callback.
     */
    fun showDate(year: Int, monthOfYear: Int, dayOfMonth: Int, spinnerTheme: Int) {
        SpinnerDatePickerDialogBuilder()
            .context(this)
            .callback(this)
            .spinnerTheme(spinnerTheme)
            .defaultDate(year, monthOfYear, dayOfMonth)
            .minDate(date[Calendar.YEAR], date[Calendar.MONTH], date[Calendar.DAY_OF_MONTH])
            .build()
            .show()
    }
}
