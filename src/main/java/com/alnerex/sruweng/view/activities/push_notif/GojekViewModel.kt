/*
 * Fetches an Instant for a destination: getData posts a loading Events, calls the repository
 * inside launch, then posts the callback's status and message and publishes any result on data.
 */
package com.alnerex.sruweng.view.activities.push_notif

import androidx.lifecycle.MutableLiveData
import com.alnerex.sruweng.base.BaseViewModel
import com.alnerex.sruweng.base.Events
import com.alnerex.sruweng.model.response.Instant
import com.alnerex.sruweng.repository.GojekRepository

class GojekViewModel(private val repository: GojekRepository) : BaseViewModel() {
    val data = MutableLiveData<Instant>()

    fun getData(destination: String) {
        event.value = Events(true, null, null)
        launch {
            repository.getData(destination) { status, message, finding ->
                event.value = Events(false, status, message)
                // A null result leaves data untouched, so observers keep the last Instant.
                if (finding != null) {
                    data.value = finding
                }
            }
        }
    }
}
