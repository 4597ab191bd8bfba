/*
 * Fetches the user list with caller-supplied query parameters. Loading and outcome states go to
 * its own SingleLiveEvent rather than the inherited event stream.
 */
package com.alnerex.sruweng.view.view_model

import androidx.lifecycle.MutableLiveData
import com.alnerex.sruweng.base.BaseViewModel
import com.alnerex.sruweng.base.Events
import com.alnerex.sruweng.model.response.DataItemListPengguna
import com.alnerex.sruweng.repository.ListPenggunaRepository
import com.alnerex.sruweng.utils.SingleLiveEvent

class ListPenggunaViewModel(private val repository: ListPenggunaRepository) : BaseViewModel() {
    val dataUser = MutableLiveData<List<DataItemListPengguna>>()
    val eventUser = SingleLiveEvent<Events>()

    fun getData(param: HashMap<String, String>) {
        eventUser.value = Events(true, null, "Mengambil data...")
        launch {
            repository.getData(param) { isSuccess, msg, datas ->
                eventUser.value = Events(false, isSuccess, msg)
                // A null list leaves the users already shown in place; only a non-null result
                // replaces dataUser.
                datas?.let {
                    dataUser.value = it
                }
            }
        }
    }
}
