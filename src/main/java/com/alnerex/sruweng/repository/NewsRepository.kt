/*
 * Declares the news data operations. Each takes an onResult callback and returns a cancellable
 * Disposable; two deliver a NewsItem list, and the paged overload delivers the whole
 * ResponseNewsPage.
 */
package com.alnerex.sruweng.repository

import com.alnerex.sruweng.model.response.NewsItem
import com.alnerex.sruweng.model.response.ResponseNewsPage
import io.reactivex.disposables.Disposable

interface NewsRepository {
    fun getData(onResult: (status: Boolean, messages: String, data: MutableList<NewsItem>?) -> Unit): Disposable
    fun getDataHome(onResult: (status: Boolean, messages: String, data: MutableList<NewsItem>?) -> Unit): Disposable
    fun getData(page: Int, onResult: (status: Boolean, messages: String, response: ResponseNewsPage?) -> Unit): Disposable
}
