/*
 * Loads checkup data from the repository and publishes it to the activity through `data` and the
 * inherited `event`. getCheck first emits a loading event, then runs the repository call inside
 * `launch`. The callback emits the outcome event and, when a list comes back, the list itself.
 */
package com.alnerex.sruweng.view.activities.jadwal_checkup

import androidx.lifecycle.MutableLiveData
import com.alnerex.sruweng.base.BaseViewModel
import com.alnerex.sruweng.base.Events
import com.alnerex.sruweng.model.response.DataCheckup
import com.alnerex.sruweng.repository.JadwalCheckupRepository

class JadwalCheckupViewModel (private val repository: JadwalCheckupRepository) : BaseViewModel() {

    val data = MutableLiveData<MutableList<DataCheckup>>()

    fun getCheck(){
        event.value = Events(true, null, "Mengambil data...")
        launch {
            repository.getData { isSuccess, message, list ->
                event.value = Events(false, isSuccess, message)
                // A null list leaves the previous `data` value unchanged, so a failure updates
                // only `event`.
                list?.let {
                    data.value = it
                }
            }
        }
    }
}
