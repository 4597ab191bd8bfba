/*
 * Sends the given parameters through the repository and reports busy and result states on event.
 * Only a successful send updates the session.
 */
package com.alnerex.sruweng.view.view_model

import com.alnerex.sruweng.base.BaseNoKillViewModel
import com.alnerex.sruweng.base.Events
import com.alnerex.sruweng.data.local.SessionPref
import com.alnerex.sruweng.repository.FirebaseIDRepository

class FirebaseIDViewModel(private val repository: FirebaseIDRepository, val sessionPref: SessionPref): BaseNoKillViewModel() {

    fun send(param: HashMap<String, String>){
        event.value = Events(true)
        launch {
            repository.getData(param){ status, msg, data ->
                event.value = Events(false, status, msg)
                // The flag is set only when status equals true, so a false or null status leaves
                // the stored value unchanged.
                if (status==true ){
                    sessionPref.isFire(true)
                }
            }
        }
    }

}
