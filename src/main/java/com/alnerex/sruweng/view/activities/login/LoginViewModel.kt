/*
 * Sends login parameters to LoginRepository. When data comes back, it stores the logged-in flag,
 * the first returned item as JSON and that item's token in SessionPref.
 */
package com.alnerex.sruweng.view.activities.login

import android.util.Base64

import com.google.gson.Gson
import com.alnerex.sruweng.base.BaseViewModel
import com.alnerex.sruweng.base.Events
import com.alnerex.sruweng.data.local.SessionPref
import com.alnerex.sruweng.repository.LoginRepository

class LoginViewModel(private val repository: LoginRepository, private val sessionPref: SessionPref) : BaseViewModel() {

    fun login(param: HashMap<String, String>) {
        event.value = Events(true)
        launch {
            repository.getData(param) { isSuccess, message, data ->
                event.value = Events(false, isSuccess, message)
                data?.let {
                    sessionPref.isLogin(true)
                    sessionPref.session(Gson().toJson(it.data!![0]))
                    // The token's bytes are Base64-encoded with the DEFAULT flag and stored as a
                    // UTF-8 string, not in raw form.
                    sessionPref.token(Base64.encode(it.data!![0].token!!.toByteArray(), Base64.DEFAULT).toString(Charsets.UTF_8))
                }
            }
        }
    }

}
