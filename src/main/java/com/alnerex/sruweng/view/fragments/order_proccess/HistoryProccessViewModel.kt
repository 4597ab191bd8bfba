/*
 * Loads appointment history through HistoryProccessRepository and exposes it as data, with load
 * progress reported through the event value from BaseViewModel.
 */
package com.alnerex.sruweng.view.fragments.order_proccess

import androidx.lifecycle.MutableLiveData
import com.alnerex.sruweng.base.BaseViewModel
import com.alnerex.sruweng.base.Events
import com.alnerex.sruweng.model.response.list_appointment.ListAppointmentItem
import com.alnerex.sruweng.repository.HistoryProccessRepository

class HistoryProccessViewModel(
    private val repository: HistoryProccessRepository
) : BaseViewModel() {
    val data = MutableLiveData<List<ListAppointmentItem>>()

    /**
     * Posts a loading event first, then runs the repository call inside launch. The callback
     * replaces the loading event with the outcome and message, and data changes only when a result
     * comes back, so a call without one keeps the previous list.
     */
    fun getHistory() {
        event.value = Events(isLoading = true, isSuccess = null, message = "Mengambil data...")
        launch {
            repository.getData { status /*Status Event*/, message /*Response Message*/, result /*Result Data*/ ->
                event.value = Events(isLoading = false, isSuccess = status, message = message)
                if (result != null) {
                    data.value = result
                }
            }
        }
    }

    /**
     * Same flow as getHistory but using getDataDaftar. Both write to the same data, so the last
     * call to finish decides what is shown.
     */
    fun getHistoryDaftar() {
        event.value = Events(isLoading = true, isSuccess = null, message = "Mengambil data...")
        launch {
            repository.getDataDaftar { status /*Status Event*/, message /*Response Message*/, result /*Result Data*/ ->
                event.value = Events(isLoading = false, isSuccess = status, message = message)
                if (result != null) {
                    data.value = result
                }
            }
        }
    }

}
