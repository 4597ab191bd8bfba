/*
 * Turns AppointmentRepository calls into LiveData for the appointment screen. Most methods raise a
 * loading Events(true), call the repository inside launch, and from the callback post
 * Events(false, isSuccess, message) plus any non-null result list. Each request reports on its own
 * event field, except save and batal, which share event. An observer of event therefore cannot
 * tell which of those two finished.
 */
package com.alnerex.sruweng.view.activities.appointment

import androidx.lifecycle.MutableLiveData

import com.alnerex.sruweng.base.BaseViewModel
import com.alnerex.sruweng.base.Events
import com.alnerex.sruweng.model.response.DataItemAsuransi
import com.alnerex.sruweng.model.response.dokter_by_unit.DataItemDokterUnit
import com.alnerex.sruweng.repository.AppointmentRepository
import com.alnerex.sruweng.utils.SingleLiveEvent
import com.alnerex.sruweng.view.activities.appointment.model.Unit

import java.util.HashMap

class AppointmentViewModel(private val repository: AppointmentRepository) : BaseViewModel() {
    /**
     * Unit is the imported appointment model type, not Kotlin's Unit.
     */
    val data = MutableLiveData<List<Unit>>()
    val dataDokter = MutableLiveData<List<DataItemDokterUnit>>()
    val event3 = SingleLiveEvent<Events>()
    val eventCancel = SingleLiveEvent<Events>()

    val eventAsuransi = SingleLiveEvent<Events>()
    val dataAsuransi = MutableLiveData<List<DataItemAsuransi>>()

    /**
     * The loading flag is raised before the request. The callback always clears it with the success flag and
     * message. dataAsuransi changes only when data is non-null, so a failed call leaves the
     * previous list in place.
     */
    fun asuransi() {
        eventAsuransi.value = Events(true)
        launch {
            repository.asuransi { isSuccess, message, data ->
                eventAsuransi.value = Events(false, isSuccess, message)
                data?.let {
                    dataAsuransi.value = it
                }
            }
        }
    }

    fun getUnit() {
        // getUnit reports through the inherited event2 rather than a field declared in this class.
        event2.value = Events(true)
        launch {
            repository.units { isSuccess, message, data ->
                event2.value = Events(false, isSuccess, message)
                data?.let {
                    // Qualified because the callback's data parameter shadows the data property.
                    this@AppointmentViewModel.data.value = it
                }
            }
        }
    }

    /**
     * param goes to the repository unchanged, and a failed call leaves the previous doctor list in
     * dataDokter.
     */
    fun getDokterUnit(param: HashMap<String, String>) {
        event3.value = Events(true)
        launch {
            repository.dokterUnit(param) { isSuccess, message, data ->
                event3.value = Events(false, isSuccess, message)
                data?.let {
                    dataDokter.value = it
                }
            }
        }
    }

    fun save(param: HashMap<String, String>) {
        event.value = Events(true)
        launch {
            // The callback's data argument is unused, so only the success flag and message reach
            // event.
            repository.saveData(param) { isSuccess, message, data ->
                event.value = Events(false, isSuccess, message)
            }
        }
    }

    /**
     * No progress event is raised, and the callback's success flag and message are ignored.
     */
    fun smsKeyword(id: String) {
        launch {
            repository.smsKeyword(id) { isSuccess, message ->
            }
        }
    }

    fun batal(param: HashMap<String, String>) {
        event.value = Events(true)
        launch {
            // This callback carries no data, so event is the only thing that changes.
            repository.batal(param) { isSuccess, message ->
                event.value = Events(false, isSuccess, message)
            }
        }
    }
}
