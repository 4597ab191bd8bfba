/*
 * Fetches ambulance history in two modes, in-process and done, each with its own busy and result
 * stream (event and event2).
 */
package com.alnerex.sruweng.view.view_model

import androidx.lifecycle.MutableLiveData
import com.alnerex.sruweng.base.BaseViewModel
import com.alnerex.sruweng.base.Events
import com.alnerex.sruweng.model.response.DataItemHistoryAmbulance
import com.alnerex.sruweng.repository.HistoryAmbulanceRepository

class HistoryAmbulanceViewModel(private val repository: HistoryAmbulanceRepository): BaseViewModel() {
    /**
     * Both fetches write this one list, so whichever callback arrives last decides what observers
     * see; a null result leaves the earlier list in place.
     */
    val data = MutableLiveData<List<DataItemHistoryAmbulance>>()

    fun getHistoryProccess(){
        event.value = Events(true, message = "Mengambil data...")
        launch {
            repository.historyProccess { status, msg, data ->
                event.value = Events(false, status, msg)
                data?.let {
                    this.data.value =it
                }
            }
        }
    }

    /**
     * Uses event2 so observers can tell the done request's progress apart from the in-process one
     * on event.
     */
    fun getHistoryDone(){
        event2.value = Events(true, message = "Mengambil data...")
        launch {
            repository.historyDone { status, msg, data ->
                event2.value = Events(false, status, msg)
                data?.let {
                    this.data.value =it
                }
            }
        }
    }

}
