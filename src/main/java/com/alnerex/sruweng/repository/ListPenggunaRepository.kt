/*
 * Declares how to fetch a user list using query parameters, reporting the success flag, message
 * and items through a callback that returns a Disposable.
 */
package com.alnerex.sruweng.repository

import com.alnerex.sruweng.model.response.DataItemListPengguna
import io.reactivex.disposables.Disposable

interface ListPenggunaRepository {
    fun getData(
        param: HashMap<String, String>,
        onResult: (
            result: Boolean,
            message: String,
            data: MutableList<DataItemListPengguna>?
        ) -> Unit
    ): Disposable
}
