/*
 * Both calls post a loading event, run the repository call inside launch, and post a finished
 * event with the returned state and message from the callback. check saves a matching user record
 * in the session. homeInfo publishes the whole response through data for observers.
 */
package com.alnerex.sruweng.view.activities.mbi

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.alnerex.sruweng.base.BaseViewModel
import com.alnerex.sruweng.base.Events
import com.alnerex.sruweng.data.local.SessionPref
import com.alnerex.sruweng.model.response.home.Home
import com.alnerex.sruweng.repository.MbiRepository

class MbiViewModel(
    private val repository: MbiRepository,
    val sessionPref: SessionPref
) : BaseViewModel() {

    /**
     * Holds the last non-null home response; a null response leaves the earlier value in place.
     */
    val data = MutableLiveData<Home>()

    fun check(param: String){
        event.value = Events(true)

        launch {
            repository.check(param) { state, message, response ->
                event.value = Events(false, state, message)
                if (response != null) {
                    // Compares STATUSUSER in lowercase, so "Master" or "MASTER" match, while a
                    // null status never matches.
                    val master =
                        response.data!!.filter { data -> data.STATUSUSER?.lowercase() == "master" }
                    if (master.isNotEmpty()) {
                        // Only the first matching entry is kept, serialized by Gson; with no match
                        // the session is left unchanged.
                        sessionPref.session(Gson().toJson(master[0]))
                    }
                }
            }
        }
    }

    fun homeInfo() {
        event.value = Events(true)
        launch {
            repository.homeInfo() { state, message, response ->
                event.value = Events(false, state, message)
                if (response != null) {
                    data.value = response
                }
            }
        }
    }
}
