/*
 * Saves a new user by passing the form fields to AddUserRepository.saveData and reports the
 * outcome through the shared event LiveData and the data LiveData.
 */
package com.alnerex.sruweng.view.activities.add_user

import androidx.lifecycle.MutableLiveData
import com.alnerex.sruweng.base.BaseViewModel
import com.alnerex.sruweng.base.Events
import com.alnerex.sruweng.model.response.user.ResponseUser
import com.alnerex.sruweng.repository.AddUserRepository

class AddUserViewModel(private val repository: AddUserRepository) : BaseViewModel(){

    val data : MutableLiveData<ResponseUser> = MutableLiveData()
    fun register(param : HashMap<String, String>) {
        // This is set before the save starts, so observers see the first Events flag as true until
        // the repository callback replaces it with false plus success and message.
        event.value = Events(true, null, null)
        launch {
            repository.saveData(param) { success, message, user ->
                event.value = Events(false, success, message)
                data.value = user
            }
        }
    }

}
