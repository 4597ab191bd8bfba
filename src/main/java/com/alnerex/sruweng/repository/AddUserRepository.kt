/*
 * Contract for sending a user form as string pairs and reporting the result through a callback.
 */
package com.alnerex.sruweng.repository

import com.alnerex.sruweng.model.response.user.ResponseUser
import io.reactivex.disposables.Disposable

interface AddUserRepository {
    fun saveData(
        param: HashMap<String, String>,
        onResult: (Boolean, String, ResponseUser?) -> Unit
    ): Disposable
}
