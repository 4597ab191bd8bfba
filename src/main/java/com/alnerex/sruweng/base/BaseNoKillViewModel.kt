package com.alnerex.sruweng.base

import androidx.lifecycle.ViewModel

import com.alnerex.sruweng.utils.SingleLiveEvent

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Like BaseViewModel, with two more event streams, but its subscriptions are not disposed when
 * the ViewModel is cleared, so a request already sent still completes.
 */
abstract class BaseNoKillViewModel : ViewModel() {
    val event = SingleLiveEvent<Events>()
    val event2 = SingleLiveEvent<Events>()
    val events = SingleLiveEvent<Events>()
    val events2 = SingleLiveEvent<Events>()
    val events3 = SingleLiveEvent<Events>()
    val events5 = SingleLiveEvent<Events>()
    val disposables = CompositeDisposable()

    fun launch(job: () -> Disposable) {
        disposables.add(job())
    }
}
