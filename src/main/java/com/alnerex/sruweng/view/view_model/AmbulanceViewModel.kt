package com.alnerex.sruweng.view.view_model

import com.alnerex.sruweng.base.BaseNoKillViewModel
import com.alnerex.sruweng.base.Events
import com.alnerex.sruweng.repository.AmbulanceRepository

class AmbulanceViewModel(private val repository: AmbulanceRepository): BaseNoKillViewModel() {

    /**
     * Sets the busy state before the request starts. The repository callback clears it and carries
     * the status and message.
     */
    fun order(param: HashMap<String, String>){
        event.value = Events(true)
        launch {
            repository.order(param){ status, msg, data ->
                event.value = Events(false, status, msg)
            }
        }
    }
    fun cancelOrder(noOrder: String, alasan: String){
        event2.value = Events(true)
        launch {
            // The busy state and the result of this call are posted on event2, not event, so
            // observers of event2 get the cancel outcome.
            repository.cancel(noOrder, alasan){ status, msg, data ->
                event2.value = Events(false, status, msg)
            }
        }
    }

}
