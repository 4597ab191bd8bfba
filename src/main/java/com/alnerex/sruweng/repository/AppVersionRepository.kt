/*
 * Fetches app version data, reporting a success flag, a message and a nullable result.
 */
package com.alnerex.sruweng.repository

import com.alnerex.sruweng.model.DataAppVersion
import io.reactivex.disposables.Disposable

interface AppVersionRepository {
    fun getData(onResult: (Boolean, String, DataAppVersion?) -> Unit): Disposable
}
