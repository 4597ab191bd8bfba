/*
 * Declares one lookup that takes a string parameter and reports DataItemKelurahan results through
 * a callback.
 */
package com.alnerex.sruweng.repository

import com.alnerex.sruweng.model.response.DataItemKelurahan
import io.reactivex.disposables.Disposable

interface KelurahanIndoRepository {
    fun kelurahanIndo(param: String, onResult: (Boolean, String, MutableList<DataItemKelurahan>?) -> Unit): Disposable
}
