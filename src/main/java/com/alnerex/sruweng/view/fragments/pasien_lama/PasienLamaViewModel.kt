/*
 * Searches patients through the repository with the given parameters. It posts one event before
 * the request and another after it with the repository's success flag and message, then publishes
 * any non-null list to `data`.
 */
package com.alnerex.sruweng.view.fragments.pasien_lama

import androidx.lifecycle.MutableLiveData
import com.alnerex.sruweng.base.BaseViewModel
import com.alnerex.sruweng.base.Events
import com.alnerex.sruweng.model.response.pasien.PasienItem
import com.alnerex.sruweng.repository.PasienLamaRepository

class PasienLamaViewModel(private val repository: PasienLamaRepository) : BaseViewModel() {
    val data = MutableLiveData<List<PasienItem>>()

    fun getPasien(param: HashMap<String, String>) {
        event.value = Events(true, null, "Mencari...")
        launch {
            repository.getData(param) { success, message, response ->
                event.value = Events(false, success, message)
                // A null response leaves the previously published list unchanged.
                response?.let {
                    data.value = it
                }
            }
        }
    }
}
