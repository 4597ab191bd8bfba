/*
 * Runs profile-related repository calls inside launch and reports each one on its own event
 * stream: first a loading Events(true), then Events(false, isSuccess, message) from the repository
 * callback. check, checkBpjs and check2 all call repository.checkBpjs. They differ only in which
 * event stream and which LiveData receive the result. save can also replace the stored session,
 * while logout and hapus report only status.
 */
package com.alnerex.sruweng.view.fragments.profile

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.alnerex.sruweng.base.BaseViewModel
import com.alnerex.sruweng.base.Events
import com.alnerex.sruweng.data.local.SessionPref
import com.alnerex.sruweng.model.response.bpjs2.Data
import com.alnerex.sruweng.repository.ProfileRepository
import com.alnerex.sruweng.utils.SingleLiveEvent

class ProfileViewModel(
    private val repository: ProfileRepository,
    internal val sessionPref: SessionPref
) : BaseViewModel() {

    /**
     * Written by both check and check2, so whichever callback arrives last sets the value
     * observers see.
     */
    val data = MutableLiveData<Data>()
    /**
     * Filled only by checkBpjs, which keeps its result apart from data.
     */
    val dataBpjs = MutableLiveData<Data>()

    fun check(param: String) {
        event2.value = Events(true)
        launch {
            repository.checkBpjs(param) { isSuccess, message, data ->
                event2.value = Events(false, isSuccess, message)
                this@ProfileViewModel.data.value = data
            }
        }
    }

    /**
     * Lets observers of check2 tell its progress apart from check, which reports on event2 while
     * writing the same data.
     */
    val event3 = SingleLiveEvent<Events>()
    fun checkBpjs(param: String) {
        eventBpjs.value = Events(true)
        launch {
            repository.checkBpjs(param) { isSuccess, message, data ->
                eventBpjs.value = Events(false, isSuccess, message)
                dataBpjs.value = data
            }
        }
    }

    fun check2(param: String) {
        event3.value = Events(true)
        launch {
            repository.checkBpjs(param) { isSuccess, message, data ->
                event3.value = Events(false, isSuccess, message)
                this@ProfileViewModel.data.value = data
            }
        }
    }



    fun save(param: HashMap<String, String>, statusUser: String?) {
        event.value = Events(true)
        launch {
            repository.saveData(param) { isSuccess, message, data ->
                event.value = Events(false, isSuccess, message)
                if (data != null) {
                    // Master users get their updated profile stored as the session
                    if (statusUser?.lowercase() == "master") {
                        // Only the first entry of the returned list is serialized to JSON and kept
                        // as the session.
                        sessionPref.session(Gson().toJson(data.data!![0]))
                        Log.i("autolog", "sessionPref.session(: " + sessionPref.session())
                    }
                }
            }
        }
    }
    val eventLogout = SingleLiveEvent<Events>()
    fun logout(id: String) {
        eventLogout.value = Events(true)
        launch {
            repository.logout(id) { isSuccess, message ->
                eventLogout.value = Events(false, isSuccess, message)
            }
        }
    }
    val eventBpjs = SingleLiveEvent<Events>()
    val eventHapus = SingleLiveEvent<Events>()
    fun hapus(id: String) {
        // Unlike the other actions, this loading event already carries a status message.
        eventHapus.value = Events(true, null, "Mengirim data...")
        launch {
            repository.hapus(id) { isSuccess, message ->
                eventHapus.value = Events(false, isSuccess, message)
            }
        }
    }
}
