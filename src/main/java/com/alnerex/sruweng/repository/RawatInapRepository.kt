package com.alnerex.sruweng.repository

import com.alnerex.sruweng.model.response.fasilitas.DataItemFasilitas
import com.alnerex.sruweng.model.response.fasilitas.ResponseFasilitasPage

import io.reactivex.disposables.Disposable

/**
 * Two overloads of getData: one paged and one that returns a plain list.
 */
interface RawatInapRepository {
    /**
     * The paged form returns the whole page wrapper, so paging details travel with the items.
     */
    fun getData(
        page: Int,
        onResult: (isSuccess: Boolean, message: String, data: ResponseFasilitasPage?) -> Unit
    ): Disposable

    /**
     * The list form takes no page number; its data is null on failure.
     */
    fun getData(onResult: (isSuccess: Boolean, message: String, data: MutableList<DataItemFasilitas>?) -> Unit): Disposable
}
