/*
 * Loads app version data: fetchData posts a busy event with a loading message, then the repository
 * callback clears it with status and message and publishes any non-null result to data.
 */
package com.alnerex.sruweng.view.view_model

import androidx.lifecycle.MutableLiveData
import com.alnerex.sruweng.base.BaseNoKillViewModel
import com.alnerex.sruweng.base.Events
import com.alnerex.sruweng.model.DataAppVersion
import com.alnerex.sruweng.repository.AppVersionRepository

class AppVersionViewModel (private val repository: AppVersionRepository): BaseNoKillViewModel() {
    val data = MutableLiveData<DataAppVersion>()

    fun fetchData(){
        event.value = Events(true, message = "Mengambil data...")
        launch {
            repository.getData { status, msg, data ->
                event.value = Events(false, status, msg)
                // A null result keeps the previous value; the lambda's data parameter shadows the
                // field, hence this.data.
                data?.let {
                    this.data.value =it
                }
            }
        }
    }
}
