/*
 * Declares a login request reporting success, message and optional ResponseLogin through a
 * callback.
 */
package com.alnerex.sruweng.repository

import com.alnerex.sruweng.model.response.login.ResponseLogin
import io.reactivex.disposables.Disposable

interface LoginRepository {

    fun getData(param:HashMap<String,String>, onResult: (result: Boolean, message: String, login: ResponseLogin?) -> Unit): Disposable
}
