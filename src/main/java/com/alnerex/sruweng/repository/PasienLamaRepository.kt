/*
 * Declares a repository that fetches patient items using a string-keyed parameter map and a result
 * callback.
 */
package com.alnerex.sruweng.repository

import com.alnerex.sruweng.model.response.pasien.PasienItem

import io.reactivex.disposables.Disposable

interface PasienLamaRepository {
    fun getData(
        param: HashMap<String, String>,
        onResult: (Boolean, String, MutableList<PasienItem>?) -> Unit
    ): Disposable
}
