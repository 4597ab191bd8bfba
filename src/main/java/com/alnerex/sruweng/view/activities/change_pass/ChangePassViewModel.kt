/*
 * Runs the password-change request by posting a loading event, then posting a finished event with
 * the success flag and message from the repository callback; the returned data is ignored.
 */
package com.alnerex.sruweng.view.activities.change_pass

import com.alnerex.sruweng.base.BaseViewModel
import com.alnerex.sruweng.base.Events
import com.alnerex.sruweng.repository.UpdatePassRepository

class ChangePassViewModel(private val repository: UpdatePassRepository):BaseViewModel() {

    fun hitApi(param:HashMap<String,String>){
        event.value = Events(true,null,null)

        launch {
            repository.saveData(param){isSuccess,message,data->
                event.value = Events(false,isSuccess,message)
            }
        }
    }
}
