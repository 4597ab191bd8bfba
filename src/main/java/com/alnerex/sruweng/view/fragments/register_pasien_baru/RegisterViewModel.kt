/*
 * Runs registration requests through RegisterRepository and reports progress as Events: a loading
 * event is set before the work starts, then one final event carries the result.
 */
package com.alnerex.sruweng.view.fragments.register_pasien_baru

import com.alnerex.sruweng.base.BaseViewModel
import com.alnerex.sruweng.base.Events
import com.alnerex.sruweng.repository.RegisterRepository

class RegisterViewModel(private val repository: RegisterRepository) : BaseViewModel() {

    fun register(param: HashMap<String, String>) {
        event.value = Events(isLoading = true)
        launch {
            // The returned data argument is ignored, and only success and message reach observers.
            repository.saveData(
                param
            ) { isSuccess, message, data ->
                event.value = Events(isLoading = false, isSuccess = isSuccess, message = message)
            }
        }
    }

    fun registerBaru(param: HashMap<String, String>) {
        event.value = Events(isLoading = true)
        launch {
            repository.saveDataReg(
                param
            ) { isSuccess, message ->
                event.value = Events(isLoading = false, isSuccess = isSuccess, message = message)
            }
        }
    }

}
