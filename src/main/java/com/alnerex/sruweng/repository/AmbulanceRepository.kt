/*
 * Contract for placing and cancelling an ambulance order, each reporting a success flag, a message
 * and the basic server response through a callback.
 */
package com.alnerex.sruweng.repository

import com.alnerex.sruweng.model.response.ResponseBasic
import io.reactivex.disposables.Disposable

interface AmbulanceRepository {
    fun order(
        param: HashMap<String, String>,
        onResult: (Boolean, String, ResponseBasic?) -> Unit
    ): Disposable

    fun cancel(
        noOrder: String,
        alasan: String,
        onResult: (Boolean, String, ResponseBasic?) -> Unit
    ): Disposable
}
