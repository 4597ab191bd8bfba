/*
 * Fetches facilities from RawatInapRepository inside launch and publishes them through LiveData.
 * Each request first posts a loading event, then in the repository callback an event carrying
 * isSuccess and message, followed by the data when a result is present.
 */
package com.alnerex.sruweng.view.activities.rawat_inap

import androidx.lifecycle.MutableLiveData
import com.alnerex.sruweng.base.BaseViewModel
import com.alnerex.sruweng.base.Events
import com.alnerex.sruweng.model.response.fasilitas.DataItemFasilitas
import com.alnerex.sruweng.repository.RawatInapRepository

class RawatInapViewModel(private val repository: RawatInapRepository) : BaseViewModel() {

    val data = MutableLiveData<List<DataItemFasilitas>>()

    /**
     * Holds totalPage from the latest paged response; the activity compares it with its next page
     * number.
     */
    val maxPage = MutableLiveData<Int>()

    /**
     * Unpaged variant: the result is the list itself and maxPage is left unchanged.
     */
    fun getInap() {
        event.value = Events(true, message = "Mengambil data...")
        launch {
            repository.getData { isSuccess, message, result ->
                event.value = Events(false, isSuccess, message)
                if(result != null)
                    data.value = result
            }
        }
    }

    fun getInap(page: Int) {
        event.value = Events(true, message = "Mengambil data...")
        launch {
            repository.getData(page) { isSuccess, message, result ->
                event.value = Events(false, isSuccess, message)
                if(result != null){
                    (data.value as? MutableList<DataItemFasilitas>)?.clear()
                    data.value = result.listData?.toMutableList()
                    maxPage.value = result.totalPage
                }
            }
        }
    }
}
