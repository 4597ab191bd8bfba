/*
 * Holds one password string in LiveData, and setPassword replaces it by assigning value, which
 * must happen on the main thread.
 */
package com.alnerex.sruweng.view.activities.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class LoginSharedViewModel : ViewModel() {

    val password = MutableLiveData<String>()

    fun setPassword(password: String) {
        this.password.value = password
    }

}
