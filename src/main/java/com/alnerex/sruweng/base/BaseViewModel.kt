/*
 * Base for view models: four Events streams for observers, and launch() runs a job at once and
 * keeps its Rx subscription so that onCleared() disposes it.
 */
package com.alnerex.sruweng.base

import androidx.lifecycle.ViewModel

import com.alnerex.sruweng.utils.SingleLiveEvent

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseViewModel : ViewModel() {
    val event = SingleLiveEvent<Events>()
    val event2 = SingleLiveEvent<Events>()
    val events = SingleLiveEvent<Events>()
    val events2 = SingleLiveEvent<Events>()
    val disposables = CompositeDisposable()

    fun launch(job: () -> Disposable) {
        disposables.add(job())
    }

    override fun onCleared() {
        super.onCleared()
        // clear() disposes every held subscription but leaves the container able to accept new
        // ones.
        disposables.clear()
    }
}
