/*
 * Contract for submitting a password-reset form map and reporting the outcome through a callback.
 */
package com.alnerex.sruweng.repository

import com.alnerex.sruweng.model.response.user.ResponseUser
import io.reactivex.disposables.Disposable

interface ResetPassRepository {
    fun saveData(param: HashMap<String, String>, onResult: (Boolean, String, ResponseUser?) -> Unit): Disposable
}
