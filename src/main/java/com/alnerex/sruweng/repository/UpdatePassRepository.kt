/*
 * Contract for sending a password update as string key-value pairs, answered through a status,
 * message and user callback.
 */
package com.alnerex.sruweng.repository

import com.alnerex.sruweng.model.response.user.ResponseUser

import io.reactivex.disposables.Disposable

interface UpdatePassRepository {
    fun saveData(param : HashMap<String,String>, onResult: (status:Boolean?, message:String?, ResponseUser?) -> Unit): Disposable
}
