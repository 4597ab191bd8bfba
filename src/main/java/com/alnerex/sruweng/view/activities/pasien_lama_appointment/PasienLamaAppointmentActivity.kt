/*
 * Lets the user look up an existing patient by medical record number and birth date, shows the
 * match, and passes it on to the appointment screen. A spinner date dialog feeds onDateSet, which
 * writes the birth date into its field and enables the search field. Debounced typing in the
 * search field calls vm.getPasien. The vm.data and vm.event results come back through the
 * observers set up in vmHandle, which switch between the details panel, the empty/progress panel,
 * messages and a retry button. The continue button logs an analytics event, opens
 * AppointmentActivity with the stored patient serialized as JSON, and finishes this screen.
 */
package com.alnerex.sruweng.view.activities.pasien_lama_appointment

import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.jakewharton.rxbinding2.widget.RxTextView
import com.alnerex.sruweng.R
import com.alnerex.sruweng.base.BaseActivity
import com.alnerex.sruweng.model.response.pasien.PasienItem
import com.alnerex.sruweng.utils.Tools
import com.alnerex.sruweng.view.activities.appointment.AppointmentActivity
import com.alnerex.sruweng.view.fragments.pasien_lama.PasienLamaViewModel
import com.tsongkha.spinnerdatepicker.DatePicker
import com.tsongkha.spinnerdatepicker.DatePickerDialog
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Calendar
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_pasien_lama_appointment.*

import org.koin.androidx.viewmodel.ext.android.viewModel

class PasienLamaAppointmentActivity () : BaseActivity(), DatePickerDialog.OnDateSetListener {
    private var pasien: PasienItem ? = null
    private val date = Calendar.getInstance()
    /**
     * Starts as the zero-based month from Calendar, but onDateSet later stores a one-based month
     * here.
     */
    private var thisAMonth = date.get(Calendar.MONTH)
    private var thisADay = date.get(Calendar.DATE)
    private var thisAYear = date.get(Calendar.YEAR)

    private  val vm: PasienLamaViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pasien_lama_appointment)
        setToolbar("Cari Pasien Lama")
        getSession()
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)

        sessionPref.idKelurahan(sessionPref.KOSONG)

        // Starts as a blank placeholder: the empty container is visible, while its progress bar,
        // image, message and retry button stay hidden until a search reports back.
        progress.visibility = View.GONE
        linearKosong.visibility = View.VISIBLE
        imageNoData.visibility = View.GONE
        textMessage.visibility = View.GONE
        btnRefresh.visibility = View.GONE

        vmHandle()

        // Search by medical record number once typing pauses; requires a birth date
        RxTextView.afterTextChangeEvents(editSearchPasien).skip(1).debounce(1, TimeUnit.SECONDS).subscribeOn(
            AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).filter{
                // skip(1) drops the value emitted on subscription. This filter drops empty text,
                // so clearing the field never triggers a search.
                it.view().length() > 0
        }.subscribe{
            if(editTglLahirPasien.length() > 0){
                vm.disposables.clear()
                vm.getPasien(
                    hashMapOf(
                        "id_pengguna" to (sessionPref.idUser()?:""),
                        "norm" to editSearchPasien.text.toString(),
                        "tgllahir" to editTglLahirPasien.text.toString(),
                    )
                )
            }else{
                toast(ERROR, "Silahkan isi tanggal lahir anda")
            }
        }

        editTglLahirPasien.setOnClickListener{
            // Month is zero-based here, so the dialog opens on 1 January 1970.
            showDate(1970, Calendar.JANUARY, 1, R.style.DatePickerSpinner)
        }

        // The stored number is displayed with a leading "0" prepended.
        textNope.text = "0"+sessionPref.nopeUser()

        btnLanjutAppointment.setOnClickListener(View.OnClickListener {
            val bundle = Bundle()
            bundle.putString("nope", sessionPref.nopeUser()?:"")
            bundle.putString("devices", Build.MANUFACTURER + " " + Build.MODEL)
            mFirebaseAnalytics?.logEvent("sruweng_goto_appointment_from_pasienlama", bundle)
            // pasien holds the first patient from the most recent non-empty result. It is sent as
            // JSON under the key "data".
            gotoWithParam(AppointmentActivity::class.java, name = listOf("data"), value = listOf(Gson().toJson(pasien)))
            finish()
        })

    }

    private fun vmHandle(){
        vm.data.observe(this, Observer {
            it?.let {
                // Only the first patient in the list is used and remembered for the continue
                // button.
                if(it.size > 0){
                    pasien = it[0]
                    textAlamat.text = it[0].ALAMAT_JALAN?:""
                    textNoKTP.text = it[0].NO_KTP?: "-"
                    textNoRM.text = it[0].NORM?: "-"
                    textNama.text = it[0].NAMA?: ""
                    textNoBPJS.text = it[0].NO_BPJS?: "-"

                    nestedPasienLama.visibility = View.VISIBLE
                }else{
                    nestedPasienLama.visibility = View.GONE
                    progress.visibility = View.GONE
                    linearKosong.visibility = View.VISIBLE
                }
            }
        })

        vm.event.observe(this, Observer {
            it?.let {
                // While loading, only the progress bar shows inside the empty container. Once
                // loading ends, the image and message become visible, and the success check below
                // then decides which panel stays.
                if(it.isLoading){
                    linearKosong.visibility = View.VISIBLE
                    progress.visibility = View.VISIBLE
                    nestedPasienLama.visibility = View.GONE
                    imageNoData.visibility = View.GONE
                    textMessage.visibility = View.GONE
                    btnRefresh.visibility = View.GONE
                }else{
                    progress.visibility = View.GONE
                    imageNoData.visibility = View.VISIBLE
                    textMessage.visibility = View.VISIBLE
                }
                if(it.isSuccess != null){
                    if(it.isSuccess){
                        nestedPasienLama.visibility = View.VISIBLE
                        linearKosong.visibility = View.GONE
                    }else{
                        linearKosong.visibility = View.VISIBLE
                        it.message?.let {pesan ->
                            textMessage.text = pesan
                            // A message containing "tidak ditemukan" is shown as empty data with
                            // no retry. Any other failure message gets the problem icon and a
                            // visible refresh button. A null message leaves the previous text and
                            // icon in place.
                            if(pesan.contains("tidak ditemukan")){
                                imageNoData.setImageResource(R.drawable.ic_data_kosong)
                                btnRefresh.visibility = View.GONE
                            }else{
                                imageNoData.setImageResource(R.drawable.ic_bermasalah)
                                btnRefresh.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
        })
    }

    override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // The picker reports a zero-based month, so March (2) is stored as 3.
        thisAMonth = monthOfYear + 1
        thisADay = dayOfMonth
        thisAYear = year

        // Pads single-digit days, so 5 becomes "05".
        val day = if(dayOfMonth.toString().length == 1) "0"+thisADay else thisADay.toString()

        // The month number is reformatted from "MM" to "MMM" by Tools.changeDateFormat. For
        // example, 5 March 1985 gives "05-" + changeDateFormat("3", "MM", "MMM") + "-1985".
        editTglLahirPasien.setText(day+ "-" + Tools.changeDateFormat(thisAMonth.toString(), "MM", "MMM") + "-" + year.toString())
        // Enables the search field once a birth date has been chosen.
        editSearchPasien.isEnabled = true
    }

    /**
     * Registers this activity as the callback, so the chosen date arrives in onDateSet. The given
     * values only set the dialog's initial position.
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
}
