/*
 * Contract for loading slide-show items, reported through a callback whose flag, message and list
 * may all be null.
 */
package com.alnerex.sruweng.repository

import com.alnerex.sruweng.model.response.DataItemSlideShow
import io.reactivex.disposables.Disposable

interface SlideShowRepository {
    fun getData(onResult: (Boolean?, String?, MutableList<DataItemSlideShow>?) -> Unit): Disposable
}
