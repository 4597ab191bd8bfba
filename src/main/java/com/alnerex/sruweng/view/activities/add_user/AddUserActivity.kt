/*
 * Runs a form for registering a patient under the signed-in user, either typed in as a new patient
 * or filled in from a patient chosen on another screen. Saving goes through two steps: when a BPJS
 * number is entered, the profile view model first checks it, and only on success does addUser
 * build the request for the add view model. Both onResume and the BPJS lookup fill the same form
 * fields and the id fields that addUser later sends. Pickers for occupation, education, ethnicity,
 * religion and kelurahan open list dialogs fed by the master data view model, and a click on an
 * item stores its id.
 */
package com.alnerex.sruweng.view.activities.add_user

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.jakewharton.rxbinding2.widget.RxTextView
import com.alnerex.sruweng.R
import com.alnerex.sruweng.base.BaseActivity
import com.alnerex.sruweng.model.response.pasien.PasienItem
import com.alnerex.sruweng.utils.FormValidation
import com.alnerex.sruweng.utils.Tools
import com.alnerex.sruweng.view.activities.add_user_appointment.AgamaAdapter
import com.alnerex.sruweng.view.activities.add_user_appointment.KelurahanAdapter
import com.alnerex.sruweng.view.activities.add_user_appointment.PekerjaanAdapter
import com.alnerex.sruweng.view.activities.add_user_appointment.PendidikanAdapter
import com.alnerex.sruweng.view.activities.add_user_appointment.SukuAdapter
import com.alnerex.sruweng.view.activities.pasien_lama.PasienLamaActivity
import com.alnerex.sruweng.view.fragments.profile.ProfileViewModel
import com.alnerex.sruweng.view.view_model.MasterDataViewModel
import com.tsongkha.spinnerdatepicker.DatePicker
import com.tsongkha.spinnerdatepicker.DatePickerDialog
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder
import java.util.Calendar
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Also acts as the listener for the spinner date picker, so a chosen date comes back through
 * onDateSet.
 */
class AddUserActivity : BaseActivity(), DatePickerDialog.OnDateSetListener {

    /**
     * Taken once when the activity is built. It only seeds the three date fields below.
     */
    private val date = Calendar.getInstance()

    /**
     * Overwritten by onDateSet. The picker itself always opens at the fixed default passed in
     * showDate, not at these values.
     */
    private var thisAYear = date[Calendar.YEAR]
    private var thisAMonth = date[Calendar.MONTH]
    private var thisADay = date[Calendar.DAY_OF_MONTH]
    /**
     * Assigned in the save click and again in addUser. Validation in both places uses the lists
     * built there, not this field.
     */
    private lateinit var edits: List<EditText>
    /**
     * Set only from a patient restored in onResume. A new patient sends it empty.
     */
    private var idPenduduk = ""
    /**
     * Holds the ids sent with the request. A picker sets one when its item is clicked, using "0"
     * if the item has no id; onResume sets them from a restored patient. They stay empty until one
     * of these happens.
     */
    var idKelurahan = ""
    var idPekerjaan = ""
    var idAgama = ""
    var idSuku = ""
    var idPendidikan = ""
    /**
     * Set only in onResume. It replaces whatever the medical record field holds under "no_rm".
     */
    private var noRM = ""
    private val vmAdd : AddUserViewModel by viewModel()
    private val vm : ProfileViewModel by viewModel()
    val vmMaster: MasterDataViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_user)
        getSession()
        findViewById<ImageButton>(R.id.imgBackAddUser).setOnClickListener {
            finish()
        }

        findViewById<CardView>(R.id.cardToPasienLama).setOnClickListener {
            goto(PasienLamaActivity::class.java)
        }

        // The picker always opens on 1 January 1970, whatever is already in the field.
        findViewById<EditText>(R.id.editTglLahir).setOnClickListener {
            showDate(
                1970, Calendar.JANUARY, 1, R.style.DatePickerSpinner
            )
        }

        // Moves from the choice screen to the new-patient form. onResume makes the same switch
        // when a patient was chosen.
        findViewById<CardView>(R.id.cardPasienbaru).setOnClickListener {
            findViewById<LinearLayout>(R.id.linearSelect).visibility = View.GONE
            findViewById<LinearLayout>(R.id.linearPasienBaru).visibility = View.VISIBLE
        }

        // Prefills the phone with the number stored in the session. onResume writes it again on
        // every return.
        findViewById<EditText>(R.id.editTeleponPasien).setText(sessionPref.nopeUser())

        // Result of the final registration. On success the stored patient is cleared so that
        // onResume does not refill the form next time, and the screen closes.
        vmAdd.event.observe(this, Observer {
            if (it != null){
                if (it.isLoading) showLoading("Menyimpan data...")
                else pDialog?.dismissWithAnimation()
                if (it.isSuccess == true){
                    sessionPref.pasien(sessionPref.KOSONG)
                    finish()
                }
                it.message?.let { message -> toastLong(message) }
            }
        })

        // Result of the BPJS check started by the save button. Registration goes ahead only after
        // this reports success.
        vm.event2.observe(this, Observer {
            if (it != null){
                if (it.isLoading) showLoading("Cek data BPJS...")
                else pDialog?.dismissWithAnimation()
                if (it.isSuccess == true){
                    addUser()
                }
                it.message?.let { message -> toastLong(message) }
            }
        })

        // The required fields are validated here only on the BPJS path, because addUser validates
        // them again itself. Without a BPJS number, addUser is called directly.
        findViewById<Button>(R.id.btnSimpan).setOnClickListener {
            edits = listOf(
                findViewById<EditText>(R.id.editNamaPasien),
                findViewById<EditText>(R.id.editNoKtpPasien),
                findViewById<EditText>(R.id.editNoRekDisPasien),
                findViewById<EditText>(R.id.editTeleponPasien),
                findViewById<EditText>(R.id.editTglLahir),
                findViewById<EditText>(R.id.editAlamat)
            )
            if (findViewById<EditText>(R.id.editNoBpjsPasien).length()>0){
                if (FormValidation.validate(edits)){
                    vm.check(findViewById<EditText>(R.id.editNoBpjsPasien).text.toString())
                }
            }else addUser()
        }

        // click cek BPJS
        findViewById<CardView>(R.id.cardCekBpjs).setOnClickListener {
            // Lookup only. Its results arrive through eventBpjs and dataBpjs below and fill the
            // form without saving anything.
            if (findViewById<EditText>(R.id.editNoBpjsPasien).length()>0)
                vm.checkBpjs(findViewById<EditText>(R.id.editNoBpjsPasien).text.toString())
        }

        // isSuccess is force-unwrapped here, so an event with a null success value throws.
        vm.eventBpjs.observe(this, Observer {
            if (it != null){
                if (it.isLoading) showLoading("Cek data BPJS...")
                else pDialog?.dismissWithAnimation()
                if (it.isSuccess!!){

                }
                it.message?.let { message -> toast(message) }
            }
        })

        // Fills the form from the BPJS participant. The birth date is converted from yyyy-MM-dd to
        // dd-MMM-yyyy, the same shape that onDateSet writes. Any sex other than "L", including
        // null, checks the female button.
        vm.dataBpjs.observe(this, Observer {
            if (it != null){
                findViewById<TextView>(R.id.textStatusBpjs).setTextColor(ContextCompat.getColor(applicationContext, R.color.grey777))
                findViewById<TextView>(R.id.textStatusBpjs).text = "Status = ${it.peserta?.statusPeserta?.keterangan}"
                findViewById<EditText>(R.id.editNamaPasien).setText(it.peserta?.nama?:"")
                findViewById<EditText>(R.id.editNoKtpPasien).setText(it.peserta?.nik?:"")

                // If the participant has no birth date, the field keeps its current text.
                findViewById<EditText>(R.id.editTglLahir).setText(if (it.peserta?.tglLahir != null) Tools.changeDateFormat(it.peserta.tglLahir, "yyyy-MM-dd", "dd-MMM-yyyy") else findViewById<EditText>(R.id.editTglLahir).text.toString())

                if (it.peserta?.sex =="L") {
                    findViewById<AppCompatRadioButton>(R.id.radioLaki).isChecked = true
                }else
                    findViewById<AppCompatRadioButton>(R.id.radioPerempuan).isChecked = true
            }
        })
        clickEditText()
    }

    /**
     * Builds the registration map and sends it only if all required fields pass validation. The
     * email field is sent but is not checked.
     */
    private fun addUser(){
        // fields and keys are paired by index: the text of fields[i] is sent under the key
        // keys[i]. Both lists must keep the same order and length (7). edits is the required
        // subset, which is fields without the email field.
        val (edits, fields, keys) = Triple(
            // edits
            listOf(
                findViewById<EditText>(R.id.editNamaPasien),
                findViewById<EditText>(R.id.editNoKtpPasien),
                findViewById<EditText>(R.id.editNoRekDisPasien),
                findViewById<EditText>(R.id.editTeleponPasien),
                findViewById<EditText>(R.id.editTglLahir),
                findViewById<EditText>(R.id.editAlamat)
            ),
            // fields
            listOf(
                findViewById<EditText>(R.id.editEmailPasien),
                findViewById<EditText>(R.id.editNamaPasien),
                findViewById<EditText>(R.id.editNoKtpPasien),
                findViewById<EditText>(R.id.editNoRekDisPasien),
                findViewById<EditText>(R.id.editTeleponPasien),
                findViewById<EditText>(R.id.editTglLahir),
                findViewById<EditText>(R.id.editAlamat)
            ),
            // keys

            listOf(
                "email", "nama", "no_ktp", "no_rm", "no_telp", "tanggal_lahir", "alamat_jalan"
            )
        )
        // Stores the longer list, the one that includes email, in the field. The local edits list
        // is still the one checked below.
        this.edits = fields
        // The female value "P" is sent whenever the male button is not checked, including when
        // neither button is checked.
        val sex = if (findViewById<AppCompatRadioButton>(R.id.radioLaki).isChecked) "L" else "P"
            if (FormValidation.validate(edits)){
                val param = HashMap<String, String>()
                // Copies each field's text under its key, so the map ends up with the seven
                // entries from the key list.
                keys.forEachIndexed { index, key ->
                    param[key] = fields[index].text.toString()
                }
                // The threshold is more than one character. A one-character BPJS number is sent as
                // an empty string.
                param["no_bpjs"] = if (findViewById<EditText>(R.id.editNoBpjsPasien).length()>1) findViewById<EditText>(R.id.editNoBpjsPasien).text.toString() else ""
                param["sex"] = sex
                param["id_penduduk"] = idPenduduk
                param["status_pernikahan"] = findViewById<Spinner>(R.id.spinnerNikah).selectedItem.toString()
                param["id_agama"] = idAgama
                // Throws if the session has no user id.
                param["parent_user"] = sessionPref.idUser()!!
                param["id_kelurahan"] = idKelurahan
                param["id_pendidikan"] = idPendidikan
                param["id_pekerjaan"] = idPekerjaan
                param["id_suku"] = idSuku
                // Overwrites the "no_rm" value copied from the medical record field above, so a
                // patient who was not restored sends an empty string here.
                param["no_rm"] = noRM

                vmAdd.register(param)
            }
    }
    /**
     * monthOfYear is zero-based, the same as the Calendar.JANUARY passed in showDate. For example,
     * 5 March 1990 arrives as (1990, 2, 5). It is stored as month 3 and day 5, and the text
     * becomes "05-" plus the month 3 converted from MM to MMM, then "-1990".
     */
    override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        thisAMonth = monthOfYear + 1
        thisADay = dayOfMonth
        thisAYear = year

        // Single-digit days get a leading zero, so the text matches the dd-MMM-yyyy shape used by
        // the BPJS fill.
        findViewById<EditText>(R.id.editTglLahir).setText(
            (if (thisADay.toString().length == 1) "0$thisADay" else thisADay.toString()) + "-" + Tools.changeDateFormat(thisAMonth.toString(), "MM", "MMM") + "-" + year
        )
    }

    /**
     * The month is zero-based, as in Calendar. Picks come back through onDateSet because this
     * activity is passed as the callback.
     */
    fun showDate(year: Int, monthOfYear: Int, dayOfMonth: Int, spinnerTheme: Int) {
        SpinnerDatePickerDialogBuilder().context(this).callback(this)
            .spinnerTheme(spinnerTheme)
            .defaultDate(
                year, monthOfYear, dayOfMonth
            )
            .build().show()
    }

    override fun onResume() {
        super.onResume()

        // A patient stored as JSON in the session, apart from the empty marker, means one was
        // chosen elsewhere. The form is shown and filled, and this repeats on every resume until a
        // successful save clears it.
        if (sessionPref.pasien() != sessionPref.KOSONG) {
            findViewById<LinearLayout>(R.id.linearPasienBaru).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.linearSelect).visibility = View.GONE

            val data = Gson().fromJson(sessionPref.pasien(), PasienItem::class.java)
            idPenduduk = data.ID_PENDUDUK?:""
            findViewById<EditText>(R.id.editNamaPasien).setText(data.NAMA)
            findViewById<EditText>(R.id.editNoKtpPasien).setText(data.NO_KTP)
            findViewById<EditText>(R.id.editNoBpjsPasien).setText(data.NO_BPJS)
            findViewById<EditText>(R.id.editTeleponPasien).setText(sessionPref.nopeUser())
            findViewById<EditText>(R.id.editAlamat).setText(data.ALAMAT_JALAN)
            findViewById<EditText>(R.id.editTglLahir).setText(data.TANGGAL_LAHIR)
            findViewById<EditText>(R.id.editKelurahan).setText(data.NAMA_KELURAHAN)
            findViewById<EditText>(R.id.editSuku).setText(data.NAMA_SUKU)
            findViewById<EditText>(R.id.editPekerjaan).setText(data.NAMA_PEKERJAAN)
            findViewById<EditText>(R.id.editPendidikan).setText(data.NAMA_PENDIDIKAN)
            findViewById<EditText>(R.id.editAgama).setText(data.NAMA_AGAMA)
            // These ids come from the restored patient rather than from the pickers. A later
            // picker click replaces them.
            idPendidikan = data.ID_PENDIDIKAN_TERAKHIR.toString()
            idSuku = data.ID_SUKU.toString()
            idKelurahan = data.ID_KELURAHAN.toString()
            idPekerjaan = data.ID_PEKERJAAN.toString()
            noRM = data.NORM.toString()
            idAgama = data.ID_AGAMA.toString()
            
            // The spinner positions are fixed: Lajang 0, Menikah 1, Janda 2, Duda 3. Any other
            // value leaves the current selection alone.
            when(data.STATUS_PERNIKAHAN){
                "Lajang" -> findViewById<Spinner>(R.id.spinnerNikah).setSelection(0)
                "Menikah" -> findViewById<Spinner>(R.id.spinnerNikah).setSelection(1)
                "Duda" -> findViewById<Spinner>(R.id.spinnerNikah).setSelection(3)
                "Janda" -> findViewById<Spinner>(R.id.spinnerNikah).setSelection(2)
            }

            // Only "L" or "P" changes the radio buttons. Null or other values leave them as they
            // are.
            if (data.SEX!=null){
                if (data.SEX == "L") findViewById<AppCompatRadioButton>(R.id.radioLaki).isChecked = true
                else if (data.SEX == "P") findViewById<AppCompatRadioButton>(R.id.radioPerempuan).isChecked = true
            }
        }


    }

    /**
     * Each picker makes a new adapter on every click and removes the observers that earlier clicks
     * added before observing again. Without that removal, each earlier adapter would keep
     * receiving data.
     */
    private fun clickEditText(){
        findViewById<EditText>(R.id.editPekerjaan).setOnClickListener {
            val adapter = PekerjaanAdapter()
            // The request is started before the observer is attached, so the LiveData delivers
            // either a value it already holds or the fresh result to the new adapter.
            vmMaster.pekerjaan()
            vmMaster.dataPekerjaan.removeObservers(this)
            vmMaster.dataPekerjaan.observe(this, Observer {
                // Null or empty lists are ignored, so the adapter keeps its current items.
                if (!it.isNullOrEmpty()){
                    adapter.setData(it)
                }
            })
            dialogList("Pilih Pekerjaan") { view: View, dialog: AlertDialog ->
                view.findViewById<RecyclerView>(R.id.rvListDialog).adapter = adapter
                adapter.clickEvent.subscribe {
                    idPekerjaan = it.ID ?: "0"
                    findViewById<EditText>(R.id.editPekerjaan).setText(it.NAMA)
                    dialog.dismiss()
                }
                // Each change in the dialog's search box filters the items loaded into the
                // adapter. Nothing is fetched again.
                RxTextView.textChanges(view.findViewById<EditText>(R.id.editCariDialogDefault)).subscribe {
                    adapter.filter.filter(it)
                }
            }
        }


        findViewById<EditText>(R.id.editPendidikan).setOnClickListener {
            val adapter = PendidikanAdapter()
            vmMaster.pendidikan()
            vmMaster.dataPendidikan.removeObservers(this)
            vmMaster.dataPendidikan.observe(this, Observer {
                if (!it.isNullOrEmpty()){
                    adapter.setData(it)
                }
            })
            dialogList("Pilih Pendidikan") { view: View, dialog: AlertDialog ->
                view.findViewById<RecyclerView>(R.id.rvListDialog).adapter = adapter
                adapter.clickEvent.subscribe {
                    idPendidikan = it.ID ?: "0"
                    findViewById<EditText>(R.id.editPendidikan).setText(it.NAMA)
                    dialog.dismiss()
                }
                RxTextView.textChanges(view.findViewById<EditText>(R.id.editCariDialogDefault)).subscribe {
                    adapter.filter.filter(it)
                }
            }
        }


        findViewById<EditText>(R.id.editSuku).setOnClickListener {
            val adapter = SukuAdapter()
            vmMaster.suku()
            vmMaster.dataSukuRas.removeObservers(this)
            vmMaster.dataSukuRas.observe(this, Observer {
                if (!it.isNullOrEmpty()){
                    adapter.setData(it)
                }
            })
            dialogList("Pilih Suku/Ras") { view: View, dialog: AlertDialog ->
                view.findViewById<RecyclerView>(R.id.rvListDialog).adapter = adapter
                adapter.clickEvent.subscribe {
                    idSuku = it.ID ?: "0"
                    // Unlike the other pickers, this one shows NAMA_SUKU rather than NAMA.
                    findViewById<EditText>(R.id.editSuku).setText(it.NAMA_SUKU)
                    dialog.dismiss()
                }
                RxTextView.textChanges(view.findViewById<EditText>(R.id.editCariDialogDefault)).subscribe {
                    adapter.filter.filter(it)
                }
            }
        }

        // Kelurahan uses the search dialog. Nothing is requested until the user submits a search
        // term.
        findViewById<EditText>(R.id.editKelurahan).setOnClickListener {
            val adapter = KelurahanAdapter()
            dialogListCari("Pilih Kelurahan") { view: View, dialog: AlertDialog ->
                view.findViewById<RecyclerView>(R.id.rvListDialogCari).adapter = adapter

                // Kelurahan results are not loaded when the dialog opens. They arrive only after a
                // search from the button below. The observers of an earlier opening go first.
                vmMaster.dataKelurahan.removeObservers(this)
                // The shared master-data event observer is removed as well, so a second opening
                // does not show its loading toast twice.
                vmMaster.event.removeObservers(this)
                vmMaster.dataKelurahan.observe(this, Observer {
                    if (!it.isNullOrEmpty()){
                        adapter.setData(it)
                    }
                })

                // When loading starts, the list is cleared so results from an old search do not
                // mix with new ones. A failure shows the message, which is force-unwrapped.
                vmMaster.event.observe(this, Observer {
                    if(it.isLoading){
                        toast("Mengambil data kelurahan")
                        adapter.clear()
                    }
                    if (it.isSuccess!=null){
                        if (!it.isSuccess){
                            toast(it.message!!)
                        }
                    }
                })

                view.findViewById<Button>(R.id.btnCariDialogCari).setOnClickListener {
                    // An empty search term shows a warning instead of making a request.
                    if (view.findViewById<EditText>(R.id.editCariDialogCari).text.length>0){
                        vmMaster.kelurahan(view.findViewById<EditText>(R.id.editCariDialogCari).text.toString())
                    }else
                        toast("Nama Kelurahan tidak boleh kosong!")
                }

                adapter.clickEvent.subscribe {
                    idKelurahan = it.ID ?: "0"
                    findViewById<EditText>(R.id.editKelurahan).setText(it.NAMA)
                    dialog.dismiss()
                }
            }
        }

        findViewById<EditText>(R.id.editAgama).setOnClickListener {
            val adapter = AgamaAdapter()
            vmMaster.agama()
            vmMaster.dataAgama.removeObservers(this)
            vmMaster.dataAgama.observe(this, Observer {
                if (!it.isNullOrEmpty()){
                    adapter.setData(it)
                }
            })
            dialogList("Pilih Agama") { view: View, dialog: AlertDialog ->
                view.findViewById<RecyclerView>(R.id.rvListDialog).adapter = adapter
                adapter.clickEvent.subscribe {
                    idAgama = it.ID ?: "0"
                    findViewById<EditText>(R.id.editAgama).setText(it.NAMA)
                    dialog.dismiss()
                }
                RxTextView.textChanges(view.findViewById<EditText>(R.id.editCariDialogDefault)).subscribe {
                    adapter.filter.filter(it)
                }
            }
        }
    }
    /**
     * The dialog is shown and its recycler is set up before onShow runs, so the callback can
     * attach an adapter and listeners to views that already exist. The cancel button only
     * dismisses the dialog, and no id is changed.
     */
    fun dialogList(title: String, onShow: (view: View, dialog: AlertDialog) -> Unit) {
        val dialogBuilder = AlertDialog.Builder(this)
        val view = layoutInflater.inflate(R.layout.dialog_pilih_default, null)
        view.findViewById<TextView>(R.id.tvJudulDialogDefault).text = title
        dialogBuilder.setView(view)
        val dialog = dialogBuilder.create()
        dialog.window?.setBackgroundDrawableResource(R.drawable.bg_rounded_shape_white)
        dialog.show()
        initRecycler(view.findViewById(R.id.rvListDialog))
        view.findViewById<Button>(R.id.btn_batal_dialog_default).setOnClickListener { dialog.dismiss() }

        onShow(view, dialog)
    }

    /**
     * Works the same way as dialogList, but with the search layout and its own view ids for the
     * title, list and cancel button. The search button is wired by the caller.
     */
    private fun dialogListCari(title: String, onShow: (view: View, dialog: AlertDialog) -> Unit) {
        val dialogBuilder = AlertDialog.Builder(this)
        val view = layoutInflater.inflate(R.layout.dialog_pilih_cari, null)
        view.findViewById<TextView>(R.id.tvJudulDialogCari).text = title
        dialogBuilder.setView(view)
        val dialog = dialogBuilder.create()
        dialog.window?.setBackgroundDrawableResource(R.drawable.bg_rounded_shape_white)
        dialog.show()
        initRecycler(view.findViewById(R.id.rvListDialogCari))
        view.findViewById<Button>(R.id.btnBatalDialogCari).setOnClickListener { dialog.dismiss() }

        onShow(view, dialog)
    }
}
