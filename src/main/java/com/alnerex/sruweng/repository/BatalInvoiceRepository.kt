/*
 * Declares cancelling a transaction by id, with flag, message and optional response passed to a
 * callback.
 */
package com.alnerex.sruweng.repository

import com.alnerex.sruweng.model.response.ResponseBatalInvoice

import io.reactivex.disposables.Disposable

interface BatalInvoiceRepository {
    fun batalInvoice(id_transaksi: String, onResult: (Boolean, String, ResponseBatalInvoice?) -> Unit): Disposable
}
