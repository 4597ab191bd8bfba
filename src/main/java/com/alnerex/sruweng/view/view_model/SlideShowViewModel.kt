/*
 * Loads slideshow items through the repository and exposes them as LiveData: fetchData posts a
 * loading event, then the callback posts the finished status and message and stores any returned
 * list.
 */
package com.alnerex.sruweng.view.view_model

import androidx.lifecycle.MutableLiveData
import com.alnerex.sruweng.base.BaseViewModel
import com.alnerex.sruweng.base.Events
import com.alnerex.sruweng.model.response.DataItemSlideShow
import com.alnerex.sruweng.repository.SlideShowRepository

class SlideShowViewModel(
    private val repository: SlideShowRepository
) : BaseViewModel() {

    val data = MutableLiveData<List<DataItemSlideShow>>()

    fun fetchData() {
        event.value = Events(true, message = "Mengambil data...")
        launch {
            repository.getData { status, message, data ->
                event.value = Events(false, isSuccess = status, message = message)
                // this.data is the LiveData field, because the callback's data parameter shadows
                // it; a null result keeps the previous list.
                data?.let { this.data.value = it }
            }
        }
    }
}
