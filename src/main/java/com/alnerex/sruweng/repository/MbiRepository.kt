/*
 * Declares two callback-based API calls, check with a string parameter yielding ResponseUser and
 * homeInfo yielding Home, each returning a Disposable.
 */
package com.alnerex.sruweng.repository

import com.alnerex.sruweng.model.response.home.Home
import com.alnerex.sruweng.model.response.user.ResponseUser
import io.reactivex.disposables.Disposable

interface MbiRepository {

    fun check(param:String,onResult: (result: Boolean, message: String, user: ResponseUser?) -> Unit): Disposable

    fun homeInfo(onResult: (result: Boolean, message: String, user: Home?) -> Unit): Disposable
}
