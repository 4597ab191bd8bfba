/*
 * Declares registration save operations that each take string parameters as a map, report results
 * through a callback, and return a Disposable.
 */
package com.alnerex.sruweng.repository

import com.alnerex.sruweng.model.response.user.ResponseUser
import io.reactivex.disposables.Disposable

interface RegisterRepository {
    fun saveDataReg(param: HashMap<String, String>, onResult: (Boolean, String) -> Unit): Disposable
    fun saveData(param: HashMap<String, String>, onResult: (Boolean, String, ResponseUser?) -> Unit): Disposable
}
