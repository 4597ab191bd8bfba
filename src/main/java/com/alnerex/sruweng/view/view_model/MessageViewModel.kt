package com.alnerex.sruweng.view.view_model

import com.alnerex.sruweng.base.BaseNoKillViewModel
import com.alnerex.sruweng.base.Events
import com.alnerex.sruweng.data.local.SessionPref
import com.alnerex.sruweng.repository.MessageRepository
import com.alnerex.sruweng.utils.messagePopupAppointment
import com.alnerex.sruweng.utils.potongPulsa

class MessageViewModel(
    private val repository: MessageRepository,
    val sessionPref: SessionPref
) : BaseNoKillViewModel() {

    /**
     * Shows the loading state, then stores the returned popup text in the session; when there is
     * no first item or it has no message, the default messagePopupAppointment is stored instead.
     */
    fun messageAppointment() {
        event.value = Events(true)
        launch {
            repository.messageAppointment { status, message, data ->
                event.value = Events(false, isSuccess = status, message = message)
                data?.let {
                    // Reads only the first item; an empty list stores the default.
                    val param = data.firstOrNull()?.message
                    sessionPref.messageAppointment(param ?: messagePopupAppointment)
                }
            }
        }
    }

    /**
     * Same flow as messageAppointment, storing the text under pemotonganPulsa with potongPulsa as
     * the default.
     */
    fun pemotonganPulsa() {
        event.value = Events(true)
        launch {
            repository.pemotonganPulsa { status, message, data ->
                event.value = Events(false, isSuccess = status, message = message)
                data?.let {
                    val param = data.firstOrNull()?.message
                    sessionPref.pemotonganPulsa(param ?: potongPulsa)
                }
            }
        }
    }
}
