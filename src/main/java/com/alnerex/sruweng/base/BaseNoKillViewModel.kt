package com.alnerex.sruweng.base

import com.alnerex.sruweng.utils.SingleLiveEvent

/**
 * BaseViewModel with two more event streams, whose subscriptions are not disposed when the
 * ViewModel is cleared, so a request already sent still completes.
 */
abstract class BaseNoKillViewModel : BaseViewModel() {
    val events3 = SingleLiveEvent<Events>()
    val events5 = SingleLiveEvent<Events>()

    /**
     * No super call, so BaseViewModel.onCleared never runs for subclasses of this class.
     */
    override fun onCleared() {
    }
}
