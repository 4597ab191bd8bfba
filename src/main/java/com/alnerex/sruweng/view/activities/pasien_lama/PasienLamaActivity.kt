/*
 * Lets the user look up an existing patient by record number and birth date, then pick one. Text
 * typed in the search field is debounced by one second and triggers a query through the view
 * model, but only after a birth date has been chosen. The view model's event and data LiveData
 * then switch between the progress, empty-state and list views. Tapping a result saves it as JSON
 * in the session preferences and closes the activity. The birth date comes from a spinner date
 * picker whose callback fills the date field.
 */
package com.alnerex.sruweng.view.activities.pasien_lama

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.jakewharton.rxbinding2.widget.RxTextView
import com.alnerex.sruweng.R
import com.alnerex.sruweng.base.BaseActivity
import com.alnerex.sruweng.utils.Tools
import com.alnerex.sruweng.view.fragments.pasien_lama.PasienAdapter
import com.alnerex.sruweng.view.fragments.pasien_lama.PasienLamaViewModel
import com.tsongkha.spinnerdatepicker.DatePicker
import com.tsongkha.spinnerdatepicker.DatePickerDialog
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Calendar
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_pasien_lama.*

import org.koin.androidx.viewmodel.ext.android.viewModel

class PasienLamaActivity : BaseActivity(), DatePickerDialog.OnDateSetListener{

    private val vm by viewModel<PasienLamaViewModel>()
    private val mAdapter = PasienAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pasien_lama)
        setToolbar("Tambah Pasien Lama")
        getSession()
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)

        initRecycler(recyclerSearchPasien)
        recyclerSearchPasien.adapter = mAdapter
        // A tapped patient is serialized with Gson and stored through sessionPref.pasien before
        // finish(), so the opening screen can read it from the session.
        mAdapter.clickEvent.subscribe {
            val data = Gson().toJson(it)
            sessionPref.pasien(data)
            Log.i("autolog", "Gson().toJson(it): ${Gson().toJson(it)}")
            finish()
        }

        // Starts with every status view hidden and a preset message, so nothing shows until the
        // first event arrives.
        progress.visibility = View.GONE
        imageNoData.visibility = View.GONE
        textMessage.visibility = View.GONE
        btnRefresh.visibility = View.GONE
        textMessage.text = "Data Tidak Ditemukan"

        vmHandle()

        // skip(1) drops the value RxBinding emits on subscription. debounce waits for one quiet
        // second, and observeOn brings results back to the main thread before views are touched.
        // filter ignores an empty field.
        RxTextView.afterTextChangeEvents(editSearchPasien)
            .skip(1)
            .debounce(1, TimeUnit.SECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .filter { t -> t.view().length() > 0 }
            .subscribe {
                // Searching needs both fields; with no birth date, only a toast is shown.
                if (editTglLahirPasien.length() > 0){
                    getList()
                } else {
                    toast(ERROR, "Silahkan isi tanggal lahir anda")
                }
            }
        // The picker always opens at 1 January 1970, not at the last chosen date.
        editTglLahirPasien.setOnClickListener { showDate(1970, Calendar.JANUARY, 1, R.style.DatePickerSpinner) }

        // onClick Refresh
        btnRefresh.setOnClickListener {
            getList()
        }

    }


    private fun getList() {
        vm.disposables.clear()

        /**
         * Get List
         */
        val param: HashMap<String, String> = HashMap()
        // Both values are sent as raw field text; tgllahir is in the form written by onDateSet.
        param["norm"] = editSearchPasien.text.toString()
        param["tgllahir"] = editTglLahirPasien.text.toString()

        vm.getPasien(param)
    }

    private fun vmHandle() {
        // get data
        vm.data.observe(this, Observer {
            // A null list is ignored, so the adapter keeps its previous rows.
            if (it != null) mAdapter.setData(it)
        })

        // on event
        vm.event.observe(this, Observer {
            if (it != null) {
                // While loading, the empty-state container is shown holding only the progress bar,
                // and the list is hidden.
                if (it.isLoading) {
                    linearKosong.visibility = View.VISIBLE
                    progress.visibility = View.VISIBLE
                    recyclerSearchPasien.visibility = View.GONE
                    imageNoData.visibility = View.GONE
                    textMessage.visibility = View.GONE
                    btnRefresh.visibility = View.GONE

                } else {
                    // Once finished, the image and message are shown by default; on success the
                    // branch below hides the whole container instead.
                    progress.visibility = View.GONE
                    imageNoData.visibility = View.VISIBLE
                    textMessage.visibility = View.VISIBLE
                }


                // isSuccess is null for loading events, which fall through to the empty branch.
                when (it.isSuccess) {
                    true ->{
                        recyclerSearchPasien.visibility = View.VISIBLE
                        linearKosong.visibility = View.GONE
                    }

                    false -> {
                        linearKosong.visibility = View.VISIBLE
                        // A message containing "tidak ditemukan" gets the empty-data icon and no
                        // refresh button; any other failure gets the problem icon and a refresh
                        // button that reruns getList with the current fields. A null message
                        // leaves the previous text.
                        if (it.message != null) {
                            textMessage.text = it.message
                            if (it.message.contains("tidak ditemukan")) {
                                imageNoData.setImageResource(R.drawable.ic_data_kosong)
                                btnRefresh.visibility = View.GONE
                            } else {
                                imageNoData.setImageResource(R.drawable.ic_bermasalah)
                                btnRefresh.visibility = View.VISIBLE
                            }
                        }
                    }
                    null -> {}
                }
            }
        })
    }

    /**
     * Start at today's date and are overwritten on each pick; showDate does not read them.
     */
    private var date: Calendar = Calendar.getInstance()
    private var thisAYear = date.get(Calendar.YEAR)
    private var thisAMonth = date.get(Calendar.MONTH)
    private var thisADay = date.get(Calendar.DAY_OF_MONTH)

    // Fills the birth date field as dd-MMM-yyyy and enables the search field
    override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // The picker's month is zero-based, so it is shifted to 1–12 before being parsed with the
        // "MM" pattern.
        thisAMonth = monthOfYear+1
        thisADay = dayOfMonth
        thisAYear = year
        // Pads single-digit days: 5 becomes "05", while 12 stays "12".
        val day = if (dayOfMonth.toString().length == 1) "0$thisADay" else thisADay.toString()
        editTglLahirPasien.setText("$day-${Tools.changeDateFormat(thisAMonth.toString(), "MM", "MMM")}-$year")
        editSearchPasien.isEnabled = true
    }
    /**
     * Registers this activity as the callback, so the chosen date arrives in onDateSet.
     * monthOfYear is zero-based, like the Calendar constants.
     */
    fun showDate(year: Int, monthOfYear: Int, dayOfMonth: Int, spinnerTheme: Int) {
        val builder = SpinnerDatePickerDialogBuilder()
            .context(this)
            .callback(this)
            .spinnerTheme(spinnerTheme)
            .defaultDate(year, monthOfYear, dayOfMonth)
        builder.build().show()
    }

}
