/*
 * Lets the signed-in user book an appointment by choosing a patient, a date, a unit, a doctor for
 * that unit and date, and a payment method with optional insurance, then submitting them as a
 * string map. onCreate requests the patient, unit and insurance lists. The observers registered in
 * vmHandle turn each loaded list into a selection dialog behind its field, and each pick stores
 * IDs in fields and re-decides whether btnSend is enabled. Order matters: changing the date clears
 * unit and doctor, and picking a unit clears the doctor and requests doctors for that unit and
 * date. Event observers drive the loading dialog and report results, and a successful submit logs
 * an analytics event and closes the screen.
 */
package com.alnerex.sruweng.view.activities.appointment

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.gson.Gson
import com.jakewharton.rxbinding2.widget.RxTextView
import com.alnerex.sruweng.R
import com.alnerex.sruweng.base.BaseActivity
import com.alnerex.sruweng.model.response.DataItemAsuransi
import com.alnerex.sruweng.model.response.user.User
import com.alnerex.sruweng.utils.CustomableDialog
import com.alnerex.sruweng.utils.FormValidation
import com.alnerex.sruweng.utils.Tools
import com.alnerex.sruweng.view.view_model.ListPenggunaViewModel
import com.tsongkha.spinnerdatepicker.DatePicker
import com.tsongkha.spinnerdatepicker.DatePickerDialog
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder
import io.reactivex.disposables.Disposable
import java.util.Calendar
import java.util.Locale
import kotlinx.android.synthetic.main.activity_appointment.*
import kotlinx.android.synthetic.main.dialog_pilih_default.view.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class AppointmentActivityBak : BaseActivity(), DatePickerDialog.OnDateSetListener {
    /**
     * Starts as now and is moved two days ahead in onCreate. It is then both the default date and
     * the picker's minDate, so it must not change afterwards.
     */
    private var date = Calendar.getInstance()
    /**
     * thisADay, thisAMonth and thisAYear hold the chosen date. The month is one-based (1–12), so
     * showDate receives thisAMonth - 1.
     */
    private var thisADay: Int = 0
    private var thisAMonth: Int = 0
    private var thisAYear: Int = 0
    /**
     * Assigned only when the unit dialog opens. The other dialogs use local adapters with the same
     * name.
     */
    private lateinit var mAdapter: UnitAdapter
    /**
     * Empty until a doctor is picked. The date click clears it, and every btnSend check compares
     * it with "".
     */
    private var idDokter: String = ""
    private var idUser: String = ""
    private var namaUser: String = ""
    private var idJadwalDokter: String = ""
    /**
     * Starts non-empty, so the non-self-pay spinner branch can enable btnSend before an insurer is
     * picked. It is replaced by the patient's stored insurance ID or by a picked insurer.
     */
    private var idAsuransi: String = "1001"
    private var noUser: String = ""
    private var idKelurahan: String? = null
    /**
     * Comes from the picked patient and is "0" when the patient has none. It is sent as
     * no_bpjs_appointment unless the insurance path overwrites it with the typed number.
     */
    private var noBpjs: String? = null
    private var tanggalLahir: String? = null
    private var no_rm: String? = null
    private var statusBpjs: String = ""
    private val vm: AppointmentViewModel by viewModel()
    private val vmUser: ListPenggunaViewModel by viewModel()
    private lateinit var dataUser: User
    /**
     * Cached copy of the insurance list, used to find the insurer name when a patient is picked.
     * It stays empty until the insurance observer fires, and the lookup then yields empty text.
     */
    private var dataAsuransi=listOf<DataItemAsuransi>()
    /**
     * Holds only the most recent dialog's click subscription. Each dialog opening overwrites it.
     */
    private var clickSubscriber: Disposable? = null

    /**
     * The picked patient's NORM, or empty when that is null. It is sent as id_pasien.
     */
    var idPasien: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_appointment)
        getSession()
        // Parsed from the JSON string the session preferences return.
        dataUser = Gson().fromJson(sessionPref.session(), User::class.java)
        setToolbar("Pendaftaran Online")
        // Two days are added, so on the 30th of a 31-day month the default and earliest bookable
        // day is the 1st of the next month. Calendar rolls the month over.
        date.add(Calendar.DATE, 2)
        thisADay = date[Calendar.DATE]
        // Calendar.MONTH is zero-based; the field holds it one-based, as onDateSet stores it.
        thisAMonth = date[Calendar.MONTH] + 1
        thisAYear = date[Calendar.YEAR]
        editTglAppointment.setText(Tools.dateFormat(date.time))

        // The doctor list was fetched with the date text, so tapping the date clears unit, doctor
        // and the send button before the picker opens.
        editTglAppointment.setOnClickListener {
            idDokter = ""
            editUnitAppointment.setText("")
            editDokterUnitAppointment.isEnabled = false
            editDokterUnitAppointment.setText("")
            btnSend.isEnabled = false
            // Converts the stored one-based month back to the zero-based form the picker expects.
            showDate(thisAYear, thisAMonth - 1, thisADay, R.style.DatePickerSpinner)
        }
        vmHandle()

        //get data user
        val map = hashMapOf(
            "id" to sessionPref.idUser()!!,
        )
        // The `!!` throws if the session holds no user id.
        vmUser.getData(map)
        vm.getUnit()
        vm.asuransi()
        btnSend.setOnClickListener {
            // keys and namaEdit pair by index: id_unit takes editIdUnitAppointment,
            // tgl_appointment takes editTglAppointment and nama_unit takes editUnitAppointment.
            // Reordering one list without the other sends the wrong values.
            val keys: List<String> = listOf("id_unit", "tgl_appointment", "nama_unit")
            val namaEdit: List<EditText> =
                listOf(editIdUnitAppointment, editTglAppointment, editUnitAppointment)
            // An empty idUser means no patient has been picked, and this is checked before any
            // form validation.
            if (idUser == "") {
                //alert
                toast("Pilih pengguna terlebih dahulu")
            }
            else if (FormValidation.validate(namaEdit)) {
                // Filled only after FormValidation accepts all three fields.
                var map = hashMapOf<String, String>()
                keys.forEachIndexed { i, nama ->
                    if (nama == "jam_appointment")
                        map[nama] =
                            namaEdit[i - 1].text.toString() + " " + namaEdit[i].text.toString() + ":00"
                    else
                        map[nama] = namaEdit[i].text.toString()
                }
                map["id_pengguna"] = idUser
                map["nama_pengguna"] = namaUser
                map["id_paramedis"] = idDokter
                map["id_pasien"] = idPasien
                map["id_jadwal_dokter"] = idJadwalDokter
                map["no_bpjs_appointment"] = noBpjs ?: ""
                map["tanggal_lahir"] = tanggalLahir ?: ""
                // Sends "0" when the spinner shows the "Bayar Sendiri" item and "1" for any other
                // item.
                map["cara_bayar"] = if (spinnerCaraBayar.selectedItem.toString()=="Bayar Sendiri") "0" else "1"
                // Exactly one of id_kelurahan or id_penduduk is sent, depending on whether the
                // session's kelurahan equals sessionPref.KOSONG.
                if (sessionPref.idKelurahan()!=sessionPref.KOSONG)
                    map["id_kelurahan"] = sessionPref.idKelurahan() ?: ""
                else
                    map["id_penduduk"] = sessionPref.idPenduduk() ?: ""
                        // Runs whichever of the two session fields was added above. Self-pay saves
                        // at once, without id_asuransi.
                        if (spinnerCaraBayar.selectedItem.toString()=="Bayar Sendiri"){
                            vm.save(map)
                        }
                        else if (editAsuransiAppointment.text.toString()=="Pilih Asuransi")
                            // Submitting is blocked while the insurance field's text still equals
                            // the prompt.
                            toast("Pilih Asuransi terlebih dahulu")
                        else{
                            // The insurance path needs a typed card number. It adds id_asuransi
                            // and replaces the patient's number with the typed one.
                            if (editNoBpjs.length() > 0) {
                                map["id_asuransi"] = idAsuransi
                                map["no_bpjs_appointment"] = editNoBpjs.text.toString()
                                vm.save(map)

                            } else {
                                // Nothing is sent. The field shows an error built from its own
                                // hint.
                                editNoBpjs.error = "Harap isi ${editNoBpjs.hint}"
                            }
                        }
                println("data kirim$map")
            }
        }

        // Recomputes btnSend on every payment change. Self-pay hides linearBayar and needs only a
        // doctor, while other items need a doctor and a non-empty idAsuransi. A missing patient is
        // still rejected when send is clicked.
        spinnerCaraBayar.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (spinnerCaraBayar.selectedItem.toString() == "Bayar Sendiri"){
                    if (idDokter != "") {
                        editAsuransiAppointment.isEnabled = false
                        btnSend.isEnabled = true
                    }else btnSend.isEnabled = false
                    linearBayar.visibility= View.GONE
                }
                else{
                    editAsuransiAppointment.isEnabled = true
                    btnSend.isEnabled = idDokter != "" && idAsuransi != ""
                    linearBayar.visibility= View.VISIBLE
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    /**
     * Registers every observer. The list observers open nothing themselves: they arm click
     * listeners over the latest list, so a field does nothing until its list arrives, and each new
     * emission replaces the listener with one over the new data.
     */
    private fun vmHandle() {
        vmUser.dataUser.observe(this, Observer { data ->
            if (data != null) {
                editPenggunaAppointment.isEnabled = true

                editPenggunaAppointment.setOnClickListener {
                    // Opening the patient dialog is what enables the unit field.
                    editUnitAppointment.isEnabled = true
                    val dialogBuilder = AlertDialog.Builder(this)
                    val dialogView = layoutInflater.inflate(R.layout.dialog_pilih_default, null)
                    dialogView.tvJudulDialogDefault.text = "Pilih Nama Pengguna"
                    dialogBuilder.setView(dialogView)
                    val alertDialog = dialogBuilder.create()
                    alertDialog.window?.setBackgroundDrawableResource(R.drawable.bg_rounded_shape_white)
                    alertDialog.show()

                    initRecycler(dialogView.rvListDialog)
                    val mAdapter = ListPenggunaAdapter(false)
                    dialogView.rvListDialog.adapter = mAdapter
                    // Each opening creates a fresh adapter and a fresh click subscription over a
                    // mutable copy of the list.
                    mAdapter.setData(data.toMutableList())
                    clickSubscriber = mAdapter.clickEvent.subscribe { pengguna ->
                        editPenggunaAppointment.setText(pengguna.NAMA)
                        // A null ID becomes "-", which is non-empty and so passes the patient
                        // check in the send click.
                        idUser = pengguna.ID ?: "-"
                        idPasien=pengguna.NORM.orEmpty()
                        println("data pilih" + pengguna.ID)
                        println("data pilihku$pengguna")
                        noUser = pengguna.NOTELP ?: "0"
                        // The picked patient's kelurahan (or, without one, penduduk id) is what
                        // the submit sends from the session.
                        sessionPref.idKelurahan(pengguna.idKelurahan ?: sessionPref.KOSONG)
                        // The penduduk id is stored as empty when the patient has none.
                        sessionPref.idPenduduk(pengguna.IDPENDUDUK ?: "")
                        noBpjs = pengguna.nOBPJS ?: "0"
                        tanggalLahir = pengguna.TANGGALLAHIR ?: "0"
                        no_rm = pengguna.NORM ?: "0"
                        namaUser = pengguna.NAMA.orEmpty()
                        // Shows empty text when the patient has no number, while noBpjs holds "0".
                        editNoBpjs.setText(pengguna.nOBPJS.orEmpty())
                        // Looks up the insurance name by the patient's stored insurance ID, which is
                        // also what is sent. If the ID is not in the loaded list, the field is set to
                        // empty text.
                        if (pengguna.idAsuransi!=null) {
                            editAsuransiAppointment.setText(dataAsuransi.firstOrNull { it.ID == pengguna.idAsuransi }?.NAMA.orEmpty())
                            // When the patient has no insurance ID, the earlier idAsuransi and
                            // field text stay as they were.
                            idAsuransi = pengguna.idAsuransi
                        }
                        // Applies the same rules as the spinner listener. In self-pay it only
                        // enables and never disables.
                        if (spinnerCaraBayar.selectedItem.toString()=="Bayar Sendiri") {
                            if (idDokter != "") {
                                btnSend.isEnabled = true
                            }
                        }else btnSend.isEnabled = idDokter != "" && idAsuransi != ""
                        alertDialog.dismiss()
                    }
                    dialogView.btn_batal_dialog_default.setOnClickListener {
                        alertDialog.dismiss()
                    }
                    // Each text change in the search box, starting with the current text, filters
                    // this dialog's adapter.
                    RxTextView.textChanges(dialogView.editCariDialogDefault).subscribe { str ->
                        mAdapter.filter.filter(str)
                    }
                }
            }
        })
        // This list arrives after a unit pick requests doctors. Non-null data re-enables the
        // doctor field.
        vm.dataDokter.observe(this, Observer { data ->
            if (data != null) {
                editDokterUnitAppointment.isEnabled = true
                editDokterUnitAppointment.setOnClickListener {
                    val dialogBuilder = AlertDialog.Builder(this@AppointmentActivityBak)
                    val dialogView = layoutInflater.inflate(R.layout.dialog_pilih_default, null)
                    dialogView.tvJudulDialogDefault.text = "Pilih Nama Dokter"
                    dialogBuilder.setView(dialogView)
                    val alertDialog = dialogBuilder.create()
                    alertDialog.window?.setBackgroundDrawableResource(R.drawable.bg_rounded_shape_white)

                    alertDialog.show()

                    initRecycler(dialogView.rvListDialog)
                    val mAdapter = DokterUnitAdapter()
                    dialogView.rvListDialog.adapter = mAdapter
                    mAdapter.setData(data.toMutableList())
                    clickSubscriber = mAdapter.clickEvent.subscribe { dokter ->
                        editDokterUnitAppointment.setText(dokter.NAMADOKTER)
                        // The `!!` throws if the entry lacks a doctor ID or a schedule ID.
                        idDokter = dokter.iDDOKTER!!
                        idJadwalDokter = dokter.iDJADWALDOKTER!!
                        println("id jadwal dokter" + dokter.iDJADWALDOKTER)
                        // Only the presence of a patient is checked here. The insurance
                        // requirement is enforced when send is clicked.
                        if (idUser != "") {
                            btnSend.isEnabled = true
                        }
                        alertDialog.dismiss()
                    }
                    dialogView.btn_batal_dialog_default.setOnClickListener {
                        alertDialog.dismiss()
                    }
                    RxTextView.textChanges(dialogView.editCariDialogDefault).subscribe { str ->
                        mAdapter.filter.filter(str)
                    }
                }
            }
        })
        vm.data.observe(this, Observer { data ->
            if (data != null) {
                editUnitAppointment.setOnClickListener {
                    val dialogBuilder = AlertDialog.Builder(this@AppointmentActivityBak)
                    val dialogView = layoutInflater.inflate(R.layout.dialog_pilih_default, null)
                    dialogBuilder.setView(dialogView)
                    val alertDialog = dialogBuilder.create()
                    alertDialog.window?.setBackgroundDrawableResource(R.drawable.bg_rounded_shape_white)

                    alertDialog.show()

                    initRecycler(dialogView.rvListDialog)
                    // Sets the class-level adapter, so this dialog's search filters whichever unit
                    // adapter was created last.
                    mAdapter = UnitAdapter()
                    dialogView.rvListDialog.adapter = mAdapter
                    mAdapter.setData(data.toMutableList())
                    clickSubscriber = mAdapter.clickEvent.subscribe { unit ->
                        editDokterUnitAppointment.isEnabled = false
                        // The doctor field returns to its prompt and stays disabled until the
                        // dataDokter observer gets the new list.
                        editDokterUnitAppointment.setText("Pilih Dokter Unit")
                        editUnitAppointment.setText(unit.nama)
                        editIdUnitAppointment.setText(unit.id)
                        alertDialog.dismiss()
                        // Doctors are requested for the unit id and the displayed date text, which
                        // is why a date change clears this choice.
                        val map = hashMapOf(
                            "id_unit" to unit.id!!,
                            "tanggal" to editTglAppointment.text.toString()
                        )
                        vm.getDokterUnit(map)
                        // Send stays disabled until a doctor is picked again for the new unit.
                        btnSend.isEnabled = false
                    }
                    dialogView.btn_batal_dialog_default.setOnClickListener {
                        alertDialog.dismiss()

                    }
                    RxTextView.textChanges(dialogView.editCariDialogDefault).subscribe { str ->
                        mAdapter.filter.filter(str)
                    }
                }
            }
        })
        vmUser.eventUser.observe(this, Observer {
            if (it != null) {
                // The loading dialog is closed only when it exists and is showing.
                if (it.isLoading.not() && pDialog != null) {
                    if (pDialog?.isShowing!!)
                        pDialog?.dismissWithAnimation()
                }
                // The error dialog needs isSuccess to be false and a non-null message. It cannot
                // be cancelled: "Ulangi" shows loading and requests the patient list again, and
                // the other button finishes the activity.
                if (it.isSuccess != null && it.isSuccess == false && it.message != null) {
                    val failedDialog = SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    failedDialog.titleText = "Gagal"
                    failedDialog.contentText = "Gagal mengambil data pengguna"
                    failedDialog.confirmText = "Ulangi"
                    failedDialog.cancelText = "kembali"
                    failedDialog.setCancelClickListener {
                        failedDialog.dismissWithAnimation()
                        finish()
                    }

                    failedDialog.setConfirmClickListener {
                        failedDialog.dismissWithAnimation()
                        showLoading("Mengambil data pengguna...")
                        val map = hashMapOf(
                            "id" to sessionPref.idUser()!!,
                        )
                        vmUser.getData(map)

                    }
                    failedDialog.setCancelable(false)
                    failedDialog.show()
                }
            }
        })
        // Loading events for the doctor list. isSuccess must be non-null here, or the `!!` throws.
        vm.event3.observe(this, Observer {
            if (it != null) {
                if (it.isLoading)
                    showLoading("Mengambil data Dokter Unit...")
                else
                    pDialog?.dismissWithAnimation()
                if (it.isSuccess!!) {
                }


                if (it.message != null && it.isSuccess == false) {
                    toast(it.message)
                }
            }
        })
        // Loading events for the unit list. They follow the same pattern as the doctor events,
        // with a toast on failure messages.
        vm.event2.observe(this, Observer {
            if (it != null) {
                if (it.isLoading)
                    showLoading("Mengambil data Unit...")
                else
                    pDialog?.dismissWithAnimation()
                if (it.isSuccess!!) {
                }
                if (it.message != null && it.isSuccess == false) {
                    toast(it.message)
                }
            }
        })
        // Submission result. On success it logs an analytics event carrying the session's nopeUser
        // value and the device manufacturer and model, then finishes.
        vm.event.observe(this, Observer {
            if (it != null) {
                if (it.isLoading)
                    showLoading("Mengirim Appointment...")
                else
                    pDialog?.dismissWithAnimation()
                if (it.isSuccess!!) {
                    val bundle = Bundle()
                    bundle.putString("nope", sessionPref.nopeUser().orEmpty())
                    bundle.putString("devices", "${Build.MANUFACTURER} ${Build.MODEL}")

                    mFirebaseAnalytics?.logEvent("sruweng_success_appointment", bundle)

                    finish()
                }
                // A message can come with either result. Failure shows a dialog that can be
                // closed, while success shows a long toast after finish has been called.
                if (it.message != null) {
                    if (it.isSuccess == false) {
                        val dialog = CustomableDialog(this, R.layout.dialog_failed)
                        dialog.findViewById<Button>(R.id.btnTutup).setOnClickListener {
                            dialog.dismiss()
                            // Closing the failure dialog resets statusBpjs to empty.
                            statusBpjs = ""
                        }
                        dialog.findViewById<TextView>(R.id.textMessage).text = it.message
                        dialog.show()
                    } else {
                        toastLong(it.message)
                    }

                }
            }
        })
        // Results of a cancellation call: loading is shown while it runs, the screen finishes on
        // success and any message is shown as a toast.
        vm.eventCancel.observe(this, Observer {
            if (it != null) {
                if (it.isLoading)
                    showLoading("Membatalkan Perjanjian...")
                else
                    pDialog?.dismissWithAnimation()
                if (it.isSuccess!!) {
                    finish()
                }
                if (it.message != null) {
                    toast(it.message)
                }
            }
        })
        // Caches the list for the patient-pick lookup and arms the insurance field.
        vm.dataAsuransi.observe(this, Observer { data ->
            if (data != null) {
                dataAsuransi=data
                editAsuransiAppointment.isEnabled = true
                editAsuransiAppointment.setOnClickListener {
                    // Opening the insurance dialog is what enables the BPJS number field.
                    editNoBpjs.isEnabled = true
                    val dialogBuilder = AlertDialog.Builder(this@AppointmentActivityBak)
                    val dialogView = layoutInflater.inflate(R.layout.dialog_pilih_default, null)
                    dialogView.tvJudulDialogDefault.text = "Pilih Asuransi"
                    dialogBuilder.setView(dialogView)
                    val alertDialog = dialogBuilder.create()
                    alertDialog.window?.setBackgroundDrawableResource(R.drawable.bg_rounded_shape_white)

                    alertDialog.show()
                    initRecycler(dialogView.rvListDialog)

                    val mAdapter = AsuransiAdapter()
                    dialogView.rvListDialog.adapter = mAdapter
                    mAdapter.setData(data.toMutableList())
                    clickSubscriber = mAdapter.clickEvent.subscribe { asuransi ->
                        editAsuransiAppointment.setText(asuransi.NAMA.toString())
                        // A null ID becomes the text "null", which is non-empty.
                        idAsuransi = asuransi.ID.toString()
                        // Enables send only when both a doctor and a patient are set. It never
                        // disables here.
                        if (idDokter != "" && idUser != "") {
                            btnSend.isEnabled = true
                        }
                        // BPJS needs a referral from a first-level health facility
                        if (asuransi.NAMA?.lowercase(Locale.getDefault())?.contains("bpjs") == true) {
                            // The name match ignores case, so "BPJS Kesehatan" matches. The
                            // warning cannot be cancelled and closes only through its confirm
                            // button, and the pick stands either way.
                            val sweetDialogNew =
                                SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                            sweetDialogNew.titleText = "Perhatian"
                            sweetDialogNew.contentText =
                                "\n" + "Pastikan Sudah Memiliki Rujukan dari Faskes 1\n"
                            sweetDialogNew.confirmText = "Lanjutkan"
                            sweetDialogNew.setConfirmClickListener {
                                sweetDialogNew.dismissWithAnimation()
                            }

                            sweetDialogNew.setCancelable(false)

                            sweetDialogNew.show()
                        }

                        alertDialog.dismiss()
                    }
                    dialogView.btn_batal_dialog_default.setOnClickListener {

                        alertDialog.dismiss()
                    }
                    RxTextView.textChanges(dialogView.editCariDialogDefault).subscribe { str ->
                        mAdapter.filter.filter(str)
                    }
                }
            }
        })
    }

    /**
     * Stores the picked date with a one-based month. For example, day 5 with monthOfYear 0 gives
     * thisAMonth 1 and text "05-" + Tools.changeDateFormat("1", "MM", "MMM") + "-" + year.
     */
    override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        thisAMonth = monthOfYear + 1
        thisADay = dayOfMonth
        thisAYear = year

        // Pads a single-digit day with a leading zero. The month is passed unpadded to
        // Tools.changeDateFormat.
        val day: String = if (dayOfMonth.toString().length == 1)
            "0${thisADay}"
        else
            thisADay.toString()
        // The unit and doctor were already cleared by the click that opened the picker, so setting
        // the text here is enough.
        editTglAppointment.setText(
            day +
                    "-${
                        Tools.changeDateFormat(thisAMonth.toString(), "MM", "MMM")
                    }" +
                    "-$year"
        )
    }

    /**
     * Expects a zero-based month. minDate comes from date, so days before the two-day offset
     * cannot be picked, and defaultDate reopens on the last chosen day.
     */
    fun showDate(year: Int, monthOfYear: Int, dayOfMonth: Int, spinnerTheme: Int) {

        SpinnerDatePickerDialogBuilder()
            .context(this)
            .callback(this)
            .spinnerTheme(spinnerTheme)
            .defaultDate(year, monthOfYear, dayOfMonth)
            .minDate(date[Calendar.YEAR], date[Calendar.MONTH], date[Calendar.DATE])
            .build()
            .show()
    }
}
