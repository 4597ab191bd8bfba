/*
 * Loads news items from the repository into observable state for a screen. Each of the three
 * loaders first posts a loading event, then calls the repository inside launch. In the repository
 * callback it posts a finished event carrying the success flag and message, and only then updates
 * data. The paged loader also publishes the total page count to maxPage.
 */
package com.alnerex.sruweng.view.activities.news

import androidx.lifecycle.MutableLiveData

import com.alnerex.sruweng.base.BaseViewModel
import com.alnerex.sruweng.base.Events
import com.alnerex.sruweng.model.response.NewsItem
import com.alnerex.sruweng.repository.NewsRepository

class NewsViewModel(private val repository: NewsRepository) : BaseViewModel() {

    /**
     * Holds null until the first successful load; a null result from the repository leaves the
     * previous list in place.
     */
    val data = MutableLiveData<MutableList<NewsItem>>()
    val maxPage = MutableLiveData<Int>()

    fun getNews() {
        event.value = Events(true, null, "Mengambil data...")
        launch {
            repository.getData { isSuccess, message, news ->
                event.value = Events(false, isSuccess, message)
                if (news != null) data.value = news
            }
        }
    }

    fun getNews(page: Int) {
        event.value = Events(true, null, "Mengambil data...")
        launch {
            repository.getData(page) { isSuccess, message, response ->
                event.value = Events(false, isSuccess, message)
                if (response != null) {
                    // The old list is emptied in place before being replaced; if listData is null,
                    // data ends up null.
                    data.value?.clear()
                    data.value = response.listData?.toMutableList()
                    maxPage.value = response.totalPage
                }
            }
        }
    }

    fun getNewsHome() {
        event.value = Events(true, null, "Mengambil data...")
        launch {
            repository.getDataHome { isSuccess, message, news ->
                event.value = Events(false, isSuccess, message)
                if (news != null) data.value = news
            }
        }
    }

}
