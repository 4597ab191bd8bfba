/*
 * Declares two fetches of message lists that each report success, a message and an optional
 * mutable list, and return a cancellable Disposable.
 */
package com.alnerex.sruweng.repository

import com.alnerex.sruweng.model.response.DataItemMessage
import io.reactivex.disposables.Disposable

interface MessageRepository {
    fun messageAppointment(onResult: (Boolean, String, MutableList<DataItemMessage>?) -> Unit): Disposable

    fun pemotonganPulsa(onResult: (Boolean, String, MutableList<DataItemMessage>?) -> Unit): Disposable
}
