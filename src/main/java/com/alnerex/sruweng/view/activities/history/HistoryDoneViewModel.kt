/*
 * Loads finished-appointment history for the screen. It pushes a loading event, then posts the
 * result event and list from the repository callback. One overload takes a plain list, and the
 * paged one also records totalPage in maxPage.
 */
package com.alnerex.sruweng.view.activities.history

import androidx.lifecycle.MutableLiveData

import com.alnerex.sruweng.base.BaseViewModel
import com.alnerex.sruweng.base.Events
import com.alnerex.sruweng.model.response.list_appointment.ListAppointmentItem
import com.alnerex.sruweng.repository.HistoryDoneRepository

class HistoryDoneViewModel(private val repository: HistoryDoneRepository):BaseViewModel() {
    val data = MutableLiveData<List<ListAppointmentItem>>()
    val maxPage = MutableLiveData<Int>()

    fun getHistory(){
        event.value = Events(true,null,"Mengambil data...")

        launch {
            repository.getData { isSuccess, message, data ->
                event.value = Events(false,isSuccess,message)
                // When data is null, only the event is posted and the earlier list stays.
                if (data != null)
                    this.data.value = data
            }
        }
    }

    fun getHistory(page:Int){
        event.value = Events(true,null,"Mengambil data...")

        launch {
            repository.getData(page) { isSuccess, message, data ->
                event.value = Events(false,isSuccess,message)
                if (data != null){
                    (this.data.value as? MutableList<ListAppointmentItem>)?.clear()
                    this.data.value = data.listData?.toMutableList()
                    this.maxPage.value = data.totalPage
                }
            }
        }
    }
}
