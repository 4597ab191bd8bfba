/*
 * Loads queue items from LiveAntrianRepository into LiveData. Each call first posts a loading
 * event, then, from the repository callback, posts the result event and replaces data if a payload
 * came back; paged calls also set maxPage.
 */
package com.alnerex.sruweng.view.activities.live_antrian

import androidx.lifecycle.MutableLiveData

import com.alnerex.sruweng.base.BaseViewModel
import com.alnerex.sruweng.base.Events
import com.alnerex.sruweng.model.response.AntrianItem
import com.alnerex.sruweng.repository.LiveAntrianRepository

class LiveAntrianViewModel(private val repository: LiveAntrianRepository) : BaseViewModel() {

    val data = MutableLiveData<MutableList<AntrianItem>>()
    val maxPage = MutableLiveData<Int>()

    fun getAntrian() {
        event.value = Events(true, message = "Mengambil data...")
        launch {
            // When the callback brings no data, only the event is updated, so observers keep the
            // previous list.
            repository.getData { isSuccess, message, data ->
                event.value = Events(false, isSuccess, message)
                data?.let {
                    this@LiveAntrianViewModel.data.value = it
                }
            }
        }
    }

    fun getAntrian(page: Int) {
        event.value = Events(true, message = "Mengambil data...")
        launch {
            repository.getData(page) { isSuccess, message, liveAntrianResponse ->
                event.value = Events(false, isSuccess, message)
                liveAntrianResponse?.let {
                    data.value?.clear()
                    // A null listData sets data to null, not to an empty list.
                    this@LiveAntrianViewModel.data.value = it.listData?.toMutableList()
                    this@LiveAntrianViewModel.maxPage.value = it.totalPage
                }
            }
        }
    }

}
