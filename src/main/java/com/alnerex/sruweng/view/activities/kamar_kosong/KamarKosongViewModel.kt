/*
 * Fetches room data from KamarKosongRepository and publishes it through LiveData for the activity.
 * Each fetch first posts a loading event. When the repository callback fires, it posts a result
 * event with the success flag and message, and publishes new data if a response came back.
 */
package com.alnerex.sruweng.view.activities.kamar_kosong

import androidx.lifecycle.MutableLiveData
import com.alnerex.sruweng.base.BaseViewModel
import com.alnerex.sruweng.base.Events
import com.alnerex.sruweng.model.response.DataItemKamarKosong
import com.alnerex.sruweng.repository.KamarKosongRepository

class KamarKosongViewModel(private val repository: KamarKosongRepository): BaseViewModel() {
    val maxPage = MutableLiveData<Int>()
    val data = MutableLiveData<MutableList<DataItemKamarKosong>>()

    /**
     * Loads without a page number and puts the whole returned list into data.
     */
    fun fetchData() {
        event.value = Events(true, message = "Mengambil data...")
        launch {
            repository.getData { isSuccess, message, data ->
                event.value = Events(false, isSuccess, message)
                data?.let {
                    this@KamarKosongViewModel.data.value = it
                }
            }
        }
    }

    /**
     * Each call puts only the requested page's items into data and the total page count into
     * maxPage. The activity appends the pages itself.
     */
    fun getData(page: Int) {
        event.value = Events(true, message = "Mengambil data...")
        launch {
            repository.getData(page) { isSuccess, message, responseObject ->
                event.value = Events(false, isSuccess, message)
                responseObject?.let {
                    // The previous list is emptied before it is replaced by the new page's list.
                    this@KamarKosongViewModel.data.value?.clear()
                    this@KamarKosongViewModel.data.value = it.listData?.toMutableList()
                    this@KamarKosongViewModel.maxPage.value = it.totalPage
                }
            }
        }
    }

}
