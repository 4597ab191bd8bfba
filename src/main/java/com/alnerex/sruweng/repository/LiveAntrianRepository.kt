/*
 * Declares two getData overloads for live queue data. One loads a numbered page and returns the
 * whole page response. The other returns only the queue items as a list. Both return a Disposable.
 */
package com.alnerex.sruweng.repository

import com.alnerex.sruweng.model.response.AntrianItem
import com.alnerex.sruweng.model.response.ResponseLiveAntrianPage
import io.reactivex.disposables.Disposable

interface LiveAntrianRepository {
    fun getData(
        page: Int,
        onResult: (
            result: Boolean,
            message: String,
            data: ResponseLiveAntrianPage?
        ) -> Unit
    ): Disposable

    fun getData(
        onResult: (
            result: Boolean,
            message: String,
            data: MutableList<AntrianItem>?
        ) -> Unit
    ): Disposable
}
