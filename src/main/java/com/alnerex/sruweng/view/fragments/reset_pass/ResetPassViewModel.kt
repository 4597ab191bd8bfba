/*
 * Sends the reset request through ResetPassRepository, publishing a loading event first and then a
 * non-loading event with the repository's success flag and message.
 */
package com.alnerex.sruweng.view.fragments.reset_pass

import com.alnerex.sruweng.base.BaseViewModel
import com.alnerex.sruweng.base.Events
import com.alnerex.sruweng.repository.ResetPassRepository

// ViewModel untuk reset password
class ResetPassViewModel(
        private val repository: ResetPassRepository
) : BaseViewModel() {

    fun hitApi(param: HashMap<String, String>) {

        // panggil api
        event.value = Events(true, null, null)
        launch {
            repository.saveData(param) { success, msg, _ ->
                event.value = Events(false, success, msg)
            }
        }
    }
}
