/*
 * Contract for fetching an Instant for a destination, reported through onResult, returning a
 * Disposable.
 */
package com.alnerex.sruweng.repository

import com.alnerex.sruweng.model.response.Instant
import io.reactivex.disposables.Disposable

interface GojekRepository {
    fun getData( destination: String,
                 onResult: (isSuccess: Boolean, message: String, response: Instant? )->Unit): Disposable
}
