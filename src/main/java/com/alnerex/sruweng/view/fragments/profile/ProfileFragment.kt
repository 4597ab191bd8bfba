/*
 * Shows and edits the profile of the signed-in account, or of another user picked from that
 * account's user list, and also handles BPJS lookups, logout and deletion of listed users. The
 * session JSON seeds dataUser, setData copies dataUser into the form, and observers registered in
 * vmHandle react to events from ProfileViewModel and ListPenggunaViewModel with loading dialogs,
 * toasts and refreshed fields. Saving goes through updateProfile, which pairs request keys with
 * edit fields by index, so keys and the leading entries of edits must keep the same order.
 * onResume fetches the user list each time, but only the first result rebuilds dataUser; after
 * that, dataUser changes only when a user is picked from the list, and save uses the id of
 * whichever User is current. Master-data pickers open through dialogList or dialogListCari, with a
 * setup object that is given the adapter and this fragment.
 */
package com.alnerex.sruweng.view.fragments.profile

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.iid.FirebaseInstanceId
import com.google.gson.Gson
import com.jakewharton.rxbinding2.widget.RxTextView
import com.alnerex.sruweng.R
import com.alnerex.sruweng.base.BaseFragment
import com.alnerex.sruweng.model.response.login.Login
import com.alnerex.sruweng.model.response.pasien.PasienItem
import com.alnerex.sruweng.model.response.user.User
import com.alnerex.sruweng.utils.FormValidation
import com.alnerex.sruweng.utils.Tools
import com.alnerex.sruweng.view.activities.add_user.AddUserActivity
import com.alnerex.sruweng.view.activities.add_user_appointment.AgamaAdapter
import com.alnerex.sruweng.view.activities.add_user_appointment.KelurahanAdapter
import com.alnerex.sruweng.view.activities.add_user_appointment.PekerjaanAdapter
import com.alnerex.sruweng.view.activities.add_user_appointment.PendidikanAdapter
import com.alnerex.sruweng.view.activities.add_user_appointment.SukuAdapter
import com.alnerex.sruweng.view.activities.appointment.ListPenggunaAdapter
import com.alnerex.sruweng.view.activities.change_pass.ChangePassActivity
import com.alnerex.sruweng.view.activities.mbi.MbiActivity
import com.alnerex.sruweng.view.view_model.ListPenggunaViewModel
import com.alnerex.sruweng.view.view_model.MasterDataViewModel
import com.tsongkha.spinnerdatepicker.DatePicker
import com.tsongkha.spinnerdatepicker.DatePickerDialog
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_profile.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Calendar
import java.util.Locale

/**
 * Several subscribe calls below discard the Disposable they return, and this annotation turns off
 * the CheckResult lint check for the whole class.
 */
@SuppressLint("CheckResult")
class ProfileFragment : BaseFragment(), DatePickerDialog.OnDateSetListener {

    /**
     * Handles save, BPJS checks, logout and delete, and reports each through its own LiveData,
     * which vmHandle observes.
     */
    private val vm: ProfileViewModel by viewModel()

    /**
     * Loads the user list for the session's user id. Its first entry replaces dataUser once, and
     * the whole list feeds the user picker.
     */
    private val vmUser: ListPenggunaViewModel by viewModel()

    /**
     * Declared internal rather than private, so code elsewhere in the module can reach it.
     */
    internal val vmMaster: MasterDataViewModel by viewModel()

    /**
     * Seeds the date picker. The year starts at 1970. The month is 0-based from Calendar here and
     * becomes 1-based at the increment in onViewCreated, so in March it holds 2 and then 3.
     */
    private var date: Calendar = Calendar.getInstance()
    private var thisAYear = 1970
    private var thisAMonth = date.get(Calendar.MONTH)
    private var thisADay = date.get(Calendar.DAY_OF_MONTH)

    /**
     * An empty string means nothing is chosen. setData loads these from dataUser, updateProfile
     * sends them unchanged, and they are public so code outside the class can change them.
     */
    var idKelurahan = ""
    var idPekerjaan = ""
    var idAgama = ""
    var idSukuRas = ""
    var idPendidikan = ""

    /**
     * Set only from dataUser, because this screen has no province picker.
     */
    private var idProvinsi = ""

    /**
     * Stays true until the first user-list result arrives; after that, refreshes no longer rebuild
     * dataUser.
     */
    private var isLoad = true

    private var pasien: PasienItem? = null

    /**
     * Both are parsed from the same session JSON in onViewCreated, before setData or any click
     * handler can read them.
     */
    private lateinit var dataUser: User
    private lateinit var dataLogin: Login

    /**
     * Holds the root view so the observers can get a Context for the colour lookups.
     */
    private var views: View? = null

    /**
     * The fields that FormValidation must accept before a save; which fields it holds depends on
     * the user's status, as set in setData.
     */
    private lateinit var editForm: List<EditText>

    /**
     * Read by index in updateProfile, so its order must match that method's keys list.
     */
    private lateinit var edits: List<EditText>

    /**
     * Only inflates the layout; the synthetic view references used below work only after this view
     * exists.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_profile, container, false)
        return root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logs an open event with an empty parameter bundle each time the fragment is created.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        val bundle = Bundle()
        mFirebaseAnalytics?.logEvent("sruweng_open_profile", bundle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        views = view

        getSession()
        // Stays disabled until vmUser delivers the user list, which then enables it and attaches
        // the picker.
        editFilterPengguna.isEnabled = false

        // The same session string is read into two model types; fields that one type lacks are
        // simply not filled in it.
        dataUser = Gson().fromJson(sessionPref.session(), User::class.java)
        dataLogin = Gson().fromJson(sessionPref.session(), Login::class.java)
        println("data login profile$dataUser")

        // Fills the form from the session before any network result arrives; the first vmUser
        // result may refill it later.
        setData()

        vmHandle()

        // With a BPJS number present, the form must pass validation and the number is checked
        // first, and updateProfile runs only once event2 reports success. Without a number,
        // updateProfile runs at once and validates the form itself.
        btnSimpan.setOnClickListener {
            if (editNoBpjsPasien.length() > 0) {
                if (FormValidation.validate(editForm)) {
                    vm.check(editNoBpjsPasien.text.toString())
                }
            } else {
                updateProfile()
            }
        }

        btnLogout.setOnClickListener {
            // Cancelling both closes the dialog and leaves the screen; confirming starts the
            // logout request, which the eventLogout observer finishes.
            val dialog = SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE).apply {
                titleText = "Peringatan"
                contentText = "Apakah Anda ingin logout?"
                confirmText = "Ya"
                cancelText = "Tidak"
                setCancelClickListener {
                    it.dismissWithAnimation()
                    onBackPressed()
                }

            }
            dialog.setConfirmClickListener {
                it.dismissWithAnimation()
                vm.logout(dataUser.id!!)
            }
            // Not cancelable, so the user must choose Ya or Tidak.
            dialog.setCancelable(false)
            dialog.show()
        }

        // Changes the month to 1-based. showDate then subtracts 1 because the picker wants 0-based
        // months, and onDateSet adds 1 back.
        thisAMonth++
        editTglLahir.setOnClickListener {
            showDate(thisAYear, thisAMonth - 1, thisADay, R.style.DatePickerSpinner)
        }

        // Skips the lookup when the BPJS field is empty; otherwise it sends the number exactly as
        // typed.
        cardCekBpjs.setOnClickListener {
            if (editNoBpjsPasien.length() > 0) {
                vm.checkBpjs(editNoBpjsPasien.text.toString())
            }
        }

        btnOption.setOnClickListener {
            goto(ChangePassActivity::class.java)
        }

        clickEditText()
    }

    @SuppressLint("CheckResult")
    private fun clickEditText() {

        editPekerjaan.setOnClickListener {
            val adapter = PekerjaanAdapter()
            vmMaster.pekerjaan()
            // The adapter is filled when the master data arrives, replacing the observer of the
            // previous opening. Null and empty lists are ignored, leaving it as it was.
            vmMaster.dataPekerjaan.removeObservers(viewLifecycleOwner)
            vmMaster.dataPekerjaan.observe(viewLifecycleOwner) {
                if (it != null) {
                    if (it.isNotEmpty()) {
                        adapter.setData(it)
                    }
                }
            }
            dialogList("Pilih Pekerjaan", PekerjaanDialogSetup(adapter, this))
        }

        // Works the same way as the occupation picker, using the education list.
        editPendidikan.setOnClickListener {
            val adapter = PendidikanAdapter()
            vmMaster.pendidikan()
            vmMaster.dataPendidikan.removeObservers(viewLifecycleOwner)
            vmMaster.dataPendidikan.observe(viewLifecycleOwner) {
                if (it != null) {
                    if (it.isNotEmpty()) {
                        adapter.setData(it)
                    }
                }
            }
            dialogList("Pilih Pendidikan", PendidikanDialogSetup(adapter, this))
        }

        // The kelurahan picker starts no fetch here and uses the dialog with a search box; loading
        // is left to its setup object.
        editKelurahan.setOnClickListener {
            val adapter = KelurahanAdapter()
            dialogListCari("Pilih Kelurahan", KelurahanDialogSetup(adapter, this))
        }

        // Works the same way as the occupation picker, using the ethnicity list; each delivered
        // list is also logged.
        editSukuRas.setOnClickListener {
            val adapter = SukuAdapter()
            vmMaster.suku()
            vmMaster.dataSukuRas.removeObservers(viewLifecycleOwner)
            vmMaster.dataSukuRas.observe(viewLifecycleOwner) {
                Log.d("TAG", "clickEditText: $it")
                if (it != null) {
                    if (it.isNotEmpty()) {
                        adapter.setData(it)
                    }
                }
            }
            dialogList("Pilih Suku/Ras", SukuDialogSetup(adapter, this))
        }

        // Works the same way as the occupation picker, using the religion list.
        editAgama.setOnClickListener {
            val adapter = AgamaAdapter()
            vmMaster.agama()
            vmMaster.dataAgama.removeObservers(viewLifecycleOwner)
            vmMaster.dataAgama.observe(viewLifecycleOwner) {
                if (it != null) {
                    if (it.isNotEmpty()) {
                        adapter.setData(it)
                    }
                }
            }
            dialogList("Pilih Agama", AgamaDialogSetup(adapter, this))
        }
    }

    /**
     * Copies dataUser into every form widget and rebuilds edits and editForm for the user's
     * status. It runs again whenever dataUser is replaced, which overwrites anything typed but not
     * yet saved.
     */
    private fun setData() {

        Log.i("autolog", "dataUser.statusUser: ${dataUser.STATUSUSER}")
        // The comparison ignores case, using the default locale, so "Slave" and "SLAVE" both take
        // this branch. These users have no username field, and email takes its place.
        if (dataUser.STATUSUSER?.lowercase(Locale.getDefault()) == "slave") {
            editUsernamePasien.visibility = View.GONE
            textUsernameProfile.visibility = View.GONE
            descUsername.visibility = View.GONE

            // Holds seven fields, whose order matches the keys in updateProfile for the same
            // status.
            edits = listOf(
                editEmailPasien,
                editNamaPasien,
                editNoKtpPasien,
                editNoRekDisPasien,
                editTeleponPasien,
                editTglLahir,
                editAlamat
            )

            // Everything that must pass validation, including the master-data fields and the
            // postal code.
            editForm = listOf(
                editNamaPasien,
                editNoKtpPasien,
                editNoRekDisPasien,
                editTeleponPasien,
                editTglLahir,
                editAlamat,
                editSukuRas,
                editPekerjaan,
                editPendidikan,
                editKelurahan,
                editAgama,
                textKodePos
            )
        } else {
            editUsernamePasien.visibility = View.VISIBLE
            textUsernameProfile.visibility = View.VISIBLE
            descUsername.visibility = View.VISIBLE

            edits = listOf(
                editUsernamePasien,
                editNamaPasien,
                editNoKtpPasien,
                editNoRekDisPasien,
                editTeleponPasien,
                editTglLahir,
                editAlamat
            )

            editForm = listOf(
                editUsernamePasien,
                editNamaPasien,
                editNoKtpPasien,
                editNoRekDisPasien,
                editTeleponPasien,
                editTglLahir,
                editAlamat,
                editSukuRas,
                editPekerjaan,
                editPendidikan,
                editKelurahan,
                editAgama,
                textKodePos
            )
        }

        editEmailPasien.setText(dataUser.EMAIL)
        editNamaPasien.setText(dataUser.NAMA)
        editFilterPengguna.setText(editNamaPasien.text.toString())
        editUsernamePasien.setText(dataUser.USERNAME)
        editNoKtpPasien.setText(dataUser.NO_KTP)
        // An empty or missing medical-record number shows as "0", not as a blank field.
        editNoRekDisPasien.setText(dataUser.NO_RM.isNullOrEmpty().let {
            n -> if (n) "0" else (dataUser.NO_RM)
        })
        editNoBpjsPasien.setText(dataUser.NO_BPJS)
        // Removes one leading zero from the stored phone number, so "08123" shows as "8123". Other
        // numbers are shown as stored.
        editTeleponPasien.setText(if (sessionPref.nopeUser()!![0].toString() == "0") {
            sessionPref.nopeUser()!!.drop(1)
        } else {
            sessionPref.nopeUser()
        })
        editAlamat.setText(dataUser.ALAMAT_JALAN)
        editTglLahir.setText(dataUser.TANGGAL_LAHIR)
        textEmail.setText(dataUser.EMAIL)
        textKodePos.setText(dataUser.KPOS)
        editAgama.setText(dataUser.namaAgama ?: "")
        editKelurahan.setText(dataUser.namaKelurahan ?: "")
        editPekerjaan.setText(dataUser.namaPekerjaan ?: "")
        editPendidikan.setText(dataUser.namaPendidikan ?: "")
        editSukuRas.setText(dataUser.namaSuku ?: "")

        // The ids are reset from dataUser, so picking another user also resets the master-data
        // selections; a missing id becomes an empty string.
        idAgama = dataUser.ID_AGAMA ?: ""
        idKelurahan = dataUser.idKelurahan ?: ""
        idPekerjaan = dataUser.ID_PEKERJAAN ?: ""
        idPendidikan = dataUser.ID_PENDIDIKAN ?: ""
        idSukuRas = dataUser.idSuku ?: ""
        idProvinsi = dataUser.ID_PROVINSI ?: ""

        // The spinner position is the religion id minus one, so id "3" selects position 2.
        dataUser.ID_AGAMA?.let {
            spinnerAgama.setSelection(dataUser.ID_AGAMA!!.toInt() - 1)
        }

        // Lajang maps to position 0, Menikah to 1, Janda to 2 and Duda to 3. Any other value
        // leaves the spinner where it was.
        dataUser.STATUS_PERNIKAHAN?.let {
            when (dataUser.STATUS_PERNIKAHAN) {
                "Lajang" -> spinnerNikah.setSelection(0)
                "Menikah" -> spinnerNikah.setSelection(1)
                "Duda" -> spinnerNikah.setSelection(3)
                "Janda" -> spinnerNikah.setSelection(2)
            }
        }

        // Any value other than "L" or "P" leaves both radio buttons as they were.
        if (dataUser.SEX == "L") {
            radioLaki.isChecked = true
        } else if (dataUser.SEX == "P") {
            radioPerempuan.isChecked = true
        }

    }

    /**
     * Registers every observer once, tied to the view lifecycle, so results arriving after the
     * view is destroyed are not delivered.
     */
    private fun vmHandle() {
        vm.event.observe(viewLifecycleOwner) {
            if (it != null) {
                if (it.isLoading) {
                    showLoading("Menyimpan perubahan...")
                } else {
                    pDialog?.dismissWithAnimation()
                }

                // After a successful save, the user list is fetched again. Because isLoad is
                // already false, this refresh updates only the picker and not the form.
                if (it.isSuccess != null) {
                    if (it.isSuccess!!) {
                        val items = HashMap<String, String>()
                        items["id"] = sessionPref.idUser()!!
                        Log.i("autolog", "sessionPref.idUser(): setelah save ${sessionPref.idUser()}")
                        vmUser.getData(items)
                    }
                }

                if (it.message != null) {
                    toast(it.message)
                }
            }
        }

        // This is the second half of the save path that starts in btnSimpan: a successful BPJS
        // check goes straight on to updateProfile.
        vm.event2.observe(viewLifecycleOwner) {
            if (it != null) {
                if (it.isLoading) {
                    showLoading("Cek data BPJS...")
                } else {
                    pDialog?.dismissWithAnimation()
                }

                if (it.isSuccess!!) {
                    updateProfile()
                }

                if (it.message != null) {
                    toast(it.message)
                }
            }
        }

        // Only shows progress and messages; the looked-up data reaches the form through the
        // dataBpjs observer.
        vm.eventBpjs.observe(viewLifecycleOwner) {
            if (it != null) {
                if (it.isLoading) {
                    showLoading("Cek data BPJS...")
                } else {
                    pDialog?.dismissWithAnimation()
                }

                if (it.isSuccess!!) {

                }

                if (it.message != null) {
                    toast(it.message)
                }
            }
        }

        // Reacts to the logout request started from the confirmation dialog.
        vm.eventLogout.observe(viewLifecycleOwner) {
            if (it != null) {
                if (it.isLoading) {
                    showLoading("Logout...")
                } else {
                    pDialog?.dismissWithAnimation()
                }

                // The login flag is cleared first. The instance ID is then deleted on the io
                // scheduler, because deleteInstanceId blocks and cannot run on the main thread; a
                // failure there (offline, say) doesn't stop the logout.
                if (it.isSuccess!!) {
                    sessionPref.isLogin(false)
                    Single.fromCallable {
                        FirebaseInstanceId.getInstance().deleteInstanceId()
                        FirebaseInstanceId.getInstance().instanceId
                            .addOnSuccessListener { instanceIdResult ->
                                Log.i("autolog", "instanceIdResult: ${instanceIdResult.token}")
                            }
                        true
                    }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ }, { })

                    // Clears the session right away, then waits 1500 ms before restarting
                    // MbiActivity with NEW_TASK and CLEAR_TOP and finishing this activity, so the
                    // user cannot go back into the signed-in screens.
                    sessionPref.clear()
                    Handler().postDelayed({
                        pDialog?.dismissWithAnimation()
                        val intent = Intent(requireActivity(), MbiActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        requireActivity().startActivity(intent)
                        requireActivity().finish()
                    }, 1500)
                }

                if (it.message != null) {
                    toast(it.message)
                }
            }
        }

        // A successful delete fetches the list again, so the next picker opening shows it without
        // the removed user.
        vm.eventHapus.observe(viewLifecycleOwner) {
            if (it != null) {
                if (it.isLoading) {
                    showLoading("Menghapus data...")
                } else {
                    // Closes the dialog at once, without the animation the other observers use.
                    pDialog?.dismiss()
                }

                if (it.isSuccess != null) {
                    if (it.isSuccess!!) {
                        val items = HashMap<String, String>()
                        items["id"] = sessionPref.idUser()!!
                        vmUser.getData(items)
                    }
                }

                if (it.message != null) {
                    toast(it.message)
                }
            }
        }

        // Colours the status line grey on success and the accent colour on failure, and shows any
        // message as the status text.
        vm.event3.observe(viewLifecycleOwner) {
            if (it != null) {
                if (it.isLoading) {


                }
                if (it.isSuccess!!) {
                    textStatusBpjs.setTextColor(
                        ContextCompat.getColor(
                            views!!.context,
                            R.color.grey777
                        )
                    )
                } else {
                    textStatusBpjs.setTextColor(
                        ContextCompat.getColor(
                            views!!.context,
                            R.color.colorAccent
                        )
                    )
                }



                if (it.message != null) {
                    textStatusBpjs.text = "Status = ${it.message}"
                }
            }
        }

        // Always shows the participant's status in grey; if peserta or its status is null, the
        // text reads "Status = null".
        vm.data.observe(viewLifecycleOwner) {
            if (it != null) {

                textStatusBpjs.setTextColor(
                    ContextCompat.getColor(
                        views!!.context,
                        R.color.grey777
                    )
                )

                textStatusBpjs.text = "Status = ${it.peserta?.statusPeserta?.keterangan}"
            }
        }

        // Fills the form from the BPJS participant record. Name and NIK become empty strings when
        // missing, which replaces whatever was typed.
        vm.dataBpjs.observe(viewLifecycleOwner) {
            if (it != null) {

                textStatusBpjs.setTextColor(
                    ContextCompat.getColor(
                        views!!.context,
                        R.color.grey777
                    )
                )

                textStatusBpjs.text = "Status = ${it.peserta?.statusPeserta?.keterangan}"

                editNamaPasien.setText(it.peserta?.nama ?: "")

                editNoKtpPasien.setText(it.peserta?.nik ?: "")

                // A missing birth date keeps the current text. Otherwise the date is converted
                // from yyyy-MM-dd to the dd-MMM-yyyy pattern that onDateSet also produces.
                editTglLahir.setText(if (it.peserta!!.tglLahir == null) {
                    editTglLahir.text.toString()
                } else {
                    Tools.changeDateFormat(it.peserta!!.tglLahir!!, "yyyy-MM-dd", "dd-MMM-yyyy")
                })

                // Anything other than "L", including null, selects Perempuan.
                if (it.peserta?.sex == "L") {
                    radioLaki.isChecked = true
                } else {
                    radioPerempuan.isChecked = true
                }
            }
        }

        vmUser.dataUser.observe(viewLifecycleOwner) {
            if (it != null) {

                if (isLoad) {
                    isLoad = false

                    // Builds a User from the first list entry, in User's constructor order, with
                    // nulls for values this list does not carry. The list must hold at least one
                    // entry here.
                    dataUser = User(
                        it[0].STATUSUSER,
                        it[0].NAMA,
                        null,
                        it[0].NOTELP,
                        it[0].SEX,
                        it[0].USERNAME ?: "",
                        it[0].EMAIL,
                        it[0].NORM,
                        it[0].idSuku,
                        it[0].NOKTP,
                        it[0].nOBPJS,
                        it[0].ID ?: "",
                        null,
                        null,
                        it[0].IDAGAMA,
                        it[0].STATUSPERNIKAHAN,
                        it[0].TANGGALLAHIR,
                        it[0].ALAMATJALAN,
                        it[0].IDPENDUDUK,
                        null,
                        it[0].ID_PEKERJAAN,
                        it[0].ID_PROVINSI,
                        null,
                        it[0].KPOS,
                        it[0].idKelurahan,
                        it[0].ID_PENDIDIKAN,
                        it[0].namaKelurahan,
                        it[0].namaAgama,
                        it[0].namaPendidikan,
                        it[0].namaPekerjaan,
                        it[0].namaSuku,
                        it[0].namaProvinsi
                    )
                    setData()
                }

                // Runs on every emission: it shows the current name, enables the field, and
                // replaces the click listener so the picker always shows the latest list.
                editFilterPengguna.setText(editNamaPasien.text.toString())
                editFilterPengguna.isEnabled = true
                editFilterPengguna.setOnClickListener { _ ->
                    val builder = AlertDialog.Builder(requireActivity())
                    val view =
                        layoutInflater.inflate(R.layout.dialog_pilih_pengguna, null)
                    view.findViewById<TextView>(R.id.tvJudulDialogDefault).text =
                        "Pilih nama Pasien"
                    builder.setView(view)

                    val dialog = builder.create()
                    dialog.window?.setBackgroundDrawableResource(R.drawable.bg_rounded_shape_white)
                    dialog.show()
                    view.findViewById<RecyclerView>(R.id.rvListDialog).initRecycler()

                    val divider = DividerItemDecoration(view.context, DividerItemDecoration.VERTICAL)
                    view.findViewById<RecyclerView>(R.id.rvListDialog).addItemDecoration(divider)

                    val adapter = ListPenggunaAdapter(true)
                    view.findViewById<RecyclerView>(R.id.rvListDialog).adapter = adapter
                    adapter.setData(it.toMutableList())
                    // Opens a confirmation for the chosen user and closes the picker behind it.
                    // Confirming calls hapus only when the user has an ID, and the eventHapus
                    // observer handles the result.
                    adapter.clickEventDel.subscribe { pengguna ->
                        val confirmDialog =
                            SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                                .apply {
                                    titleText = "Perhatian!"
                                    contentText =
                                        "Anda yakin ingin menghapus data pengguna ${pengguna.NAMA}?"
                                    confirmText = "Ya"
                                    cancelText = "Tidak"
                                    setCancelClickListener {
                                        dismissWithAnimation()
                                    }
                                }
                        confirmDialog.setConfirmClickListener { dia ->
                            if (pengguna.ID != null) {
                                vm.hapus(pengguna.ID!!)
                            } else {
                                toast("Kesalahan dalam menghapus data ${pengguna.NAMA}, mohon menghubungi Pihak RS")
                            }
                            dia.dismissWithAnimation()
                        }

                        confirmDialog.setCancelable(false)

                        confirmDialog.show()

                        dialog.dismiss()
                    }
                    // Picking a user replaces dataUser and refills the form, so the next save
                    // sends that user's id and fields.
                    adapter.clickEvent.subscribe { pengguna ->
                        editFilterPengguna.setText(pengguna.NAMA)
                        dataUser = User(
                            pengguna.STATUSUSER,
                            pengguna.NAMA,
                            null,
                            pengguna.NOTELP,
                            pengguna.SEX,
                            pengguna.USERNAME,
                            pengguna.EMAIL,
                            pengguna.NORM,
                            pengguna.idSuku,
                            pengguna.NOKTP,
                            pengguna.nOBPJS,
                            pengguna.ID,
                            null,
                            null,
                            pengguna.IDAGAMA,
                            pengguna.STATUSPERNIKAHAN,
                            pengguna.TANGGALLAHIR,
                            pengguna.ALAMATJALAN,
                            pengguna.IDPENDUDUK,
                            null,
                            pengguna.ID_PEKERJAAN,
                            pengguna.ID_PROVINSI,
                            null,
                            pengguna.KPOS,
                            pengguna.idKelurahan,
                            pengguna.ID_PENDIDIKAN,
                            pengguna.namaKelurahan,
                            pengguna.namaAgama,
                            pengguna.namaPendidikan,
                            pengguna.namaPekerjaan,
                            pengguna.namaSuku,
                            pengguna.namaProvinsi
                        )
                        setData()
                        dialog.dismiss()
                    }
                    view.findViewById<Button>(R.id.btn_tambah_dialog).setOnClickListener { _ ->
                        dialog.dismiss()
                        // Resets the stored patient to KOSONG before opening the add screen, so
                        // onResume can tell whether a patient was stored meanwhile.
                        sessionPref.pasien(sessionPref.KOSONG)
                        goto(AddUserActivity::class.java)
                    }
                    view.findViewById<Button>(R.id.btn_batal_dialog).setOnClickListener {
                        dialog.dismiss()
                    }
                    // RxTextView emits the current text as soon as it is subscribed, so the filter
                    // first runs with the empty search box and then on every keystroke.
                    RxTextView.textChanges(view.findViewById(R.id.editCariDialogDefault))
                        .subscribe {
                            adapter.filter.filter(it)
                        }
                }
            }
        }

        // Closes a showing progress dialog once loading ends. A failure that carries a message
        // opens a dialog offering either a retry or going back.
        vmUser.eventUser.observe(viewLifecycleOwner) {
            if (it != null) {
                if (!it.isLoading) {
                    if (pDialog != null) {
                        if (pDialog?.isShowing!!) {
                            pDialog?.dismissWithAnimation()
                        }
                    }

                }

                if (it.isSuccess != null) {
                    if (!it.isSuccess!!) {
                        if (it.message != null) {
                            val dialog = SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE)
                                .apply {
                                    titleText = "Gagal"
                                    contentText = "Gagal mengambil data pengguna"
                                    confirmText = "Ulangi"
                                    cancelText = "kembali"

                                    setCancelClickListener {
                                        it.dismissWithAnimation()
                                        if (activity != null) {
                                            requireActivity().onBackPressed()
                                        }
                                    }

                                }
                            // Retrying shows the loading dialog and requests the list again with
                            // the session's user id; this observer then sees the new result.
                            dialog.setConfirmClickListener {
                                it.dismissWithAnimation()
                                showLoading("Mengambil data pengguna...")
                                val body = HashMap<String, String>()
                                body["id"] = sessionPref.idUser()!!
                                vmUser.getData(body)
                            }

                            dialog.setCancelable(false)

                            dialog.show()
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the save request from the form, but only if editForm validates; otherwise it shows a
     * toast asking the user to complete the data.
     */
    private fun updateProfile() {
        // The seven keys line up by index with the first seven entries of edits. Email is used for
        // users with status slave, and username for everyone else.
        val keys: List<String> = if (dataUser.STATUSUSER?.lowercase(Locale.getDefault()) == "slave") {
            listOf(
                "email",
                "nama",
                "no_ktp",
                "no_rm",
                "no_telp",
                "tanggal_lahir",
                "alamat_jalan"
            )
        } else {
            listOf(
                "username",
                "nama",
                "no_ktp",
                "no_rm",
                "no_telp",
                "tanggal_lahir",
                "alamat_jalan"
            )
        }

        val sex = if (radioLaki.isChecked) {
            "L"
        } else {
            "P"
        }

        // Rebuilds edits with fourteen fields, but the loop below reads only the first keys.size
        // entries, which are seven.
        if (dataUser.STATUSUSER?.lowercase(Locale.getDefault()) == "slave") {
            edits = listOf(
                editEmailPasien,
                editNamaPasien,
                editNoKtpPasien,
                editNoRekDisPasien,
                editTeleponPasien,
                editTglLahir,
                editAlamat,
                editSukuRas,
                editPekerjaan,
                editPendidikan,
                editKelurahan,
                textKodePos,
                textEmail,
                editAgama
            )
        }else{
            edits = listOf(
                editUsernamePasien,
                editNamaPasien,
                editNoKtpPasien,
                editNoRekDisPasien,
                editTeleponPasien,
                editTglLahir,
                editAlamat,
                editSukuRas,
                editPekerjaan,
                editPendidikan,
                editKelurahan,
                textKodePos,
                textEmail,
                editAgama
            )
        }

        if (FormValidation.validate(editForm)) {
            val params = HashMap<String, String>()
            // Pairs each key with the field at the same index, for example the key "nama" with
            // edits[1], which is the name field.
            for ((i, key) in keys.withIndex()) {
                params[key] = edits[i].text.toString()
            }
            // Sends the BPJS number only when it has more than one character; otherwise it sends
            // an empty string.
            params["no_bpjs"] =
                if (editNoBpjsPasien.length() > 1) editNoBpjsPasien.text.toString() else ""
            params["sex"] = sex
            // Sends the spinner's visible text, so the label decides the value sent.
            params["status_pernikahan"] = spinnerNikah.selectedItem.toString()
            params["id_agama"] = idAgama
            params["id_penduduk"] = dataUser.ID_PENDUDUK ?: ""
            params["id_pekerjaan"] = idPekerjaan
            params["id_pendidikan"] = idPendidikan
            params["id_kelurahan"] = idKelurahan
            params["id_suku"] = idSukuRas
            params["id_provinsi"] = idProvinsi
            // The id comes from the current dataUser, which may be a user picked from the list
            // rather than the signed-in account.
            params["id"] = dataUser.id!!
            params["kode_pos"] = textKodePos.text.toString()
            params["email"] = textEmail.text.toString()
            Log.i("autolog", "params: $params")
            // The status is passed along with the fields, and the outcome arrives through the
            // event observer.
            vm.save(params, dataUser.STATUSUSER)
        } else {
            toast("Lengkapi data terlebih dahulu")
        }
    }

    override fun onResume() {
        super.onResume()
        // Requests the user list on every resume, including the first one right after
        // onViewCreated.
        val user = HashMap<String, String>()
        user["id"] = sessionPref.idUser()!!
        Log.i("autolog", "sessionPref.idUser()!!: ${sessionPref.idUser()!!}")
        vmUser.getData(user)
        // When a patient was stored in the session, it is parsed into pasien and the form is
        // refilled from dataUser.
        if (sessionPref.pasien() != sessionPref.KOSONG) {
            pasien = Gson().fromJson(sessionPref.pasien(), PasienItem::class.java)
            setData()
        }
    }

    /**
     * Stores the chosen date for the next time the picker opens. For example, year 1990,
     * monthOfYear 2 and day 5 store month 3 and day 5.
     */
    override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        thisAMonth = monthOfYear + 1
        thisADay = dayOfMonth
        thisAYear = year

        // Pads one-digit days with a zero, so day 5 becomes "05".
        val day = if (thisADay.toString().length == 1) {
            "0$thisADay"
        } else {
            thisADay.toString()
        }

        // Converts the 1-based month number from the MM pattern to the MMM pattern, giving text in
        // the form dd-MMM-yyyy.
        editTglLahir.setText("$day-${
            Tools.changeDateFormat(
                thisAMonth.toString(),
                "MM",
                "MMM"
            )
        }-$year")
    }

    /**
     * Takes a 0-based month, as the picker expects, and reports the chosen date back to onDateSet,
     * because this fragment is the callback.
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

    /**
     * Shows the plain list dialog and wires its cancel button, then runs onShow with the inflated
     * view as receiver and the dialog as argument, so the setup code can find the list and close
     * the dialog after a pick.
     */
    fun dialogList(
        title: String,

        onShow: (View.(AlertDialog) -> Unit)
    ) {
        val builder = AlertDialog.Builder(requireActivity())
        val view = layoutInflater.inflate(R.layout.dialog_pilih_default, null)
        view.findViewById<TextView>(R.id.tvJudulDialogDefault).text = title
        builder.setView(view)

        val dialog = builder.create()
        dialog.window?.setBackgroundDrawableResource(R.drawable.bg_rounded_shape_white)
        dialog.show()
        view.findViewById<RecyclerView>(R.id.rvListDialog).initRecycler()
        view.findViewById<Button>(R.id.btn_batal_dialog_default).setOnClickListener {
            dialog.dismiss()
        }

        // Runs after the dialog is shown and the list is set up, so the setup code finds a ready
        // list.
        view.onShow(dialog)

    }

    /**
     * Works like dialogList, but uses the layout with a search box and its own view ids.
     */
    private fun dialogListCari(title: String, onShow: View.(dialog: AlertDialog) -> Unit) {
        val builder = AlertDialog.Builder(requireContext())
        val view: View = layoutInflater.inflate(R.layout.dialog_pilih_cari, null)
        view.findViewById<TextView>(R.id.tvJudulDialogCari).text = title
        builder.setView(view)

        val dialog = builder.create()
        dialog.window?.setBackgroundDrawableResource(R.drawable.bg_rounded_shape_white)
        dialog.show()

        val rvListDialog = view.findViewById<RecyclerView>(R.id.rvListDialogCari)
        rvListDialog.initRecycler()
        view.findViewById<Button>(R.id.btnBatalDialogCari).setOnClickListener {
            dialog.dismiss()
        }

        view.onShow(dialog)
    }

}
