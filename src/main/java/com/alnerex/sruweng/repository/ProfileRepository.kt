/*
 * Declares four profile operations, logout, saveData, checkBpjs and hapus. Each returns a
 * Disposable and reports a success flag and a message through a callback, and two of them also
 * return data.
 */
package com.alnerex.sruweng.repository

import com.alnerex.sruweng.model.response.bpjs2.Data
import com.alnerex.sruweng.model.response.user.ResponseUser
import io.reactivex.disposables.Disposable

interface ProfileRepository {
    fun logout(id: String, onResult : (isSuccess: Boolean, msg: String) -> Unit) : Disposable

    fun saveData(
        param: HashMap<String, String>,
        onResult: (isSuccess: Boolean, msg: String, data: ResponseUser?) -> Unit): Disposable

    fun checkBpjs(
        param: String,
        onResult: (isSuccess: Boolean, msg: String, data: Data?) -> Unit): Disposable

    /**
     * Unlike saveData and checkBpjs, hapus returns no data, only the flag and the message.
     */
    fun hapus(
        id: String,
        onResult: (isSuccess: Boolean, msg: String) -> Unit): Disposable
}
