/*
 * Cancels an invoice by transaction id, reporting both the busy state and the outcome on
 * eventSelesai rather than the base class events.
 */
package com.alnerex.sruweng.view.view_model

import com.alnerex.sruweng.base.BaseViewModel
import com.alnerex.sruweng.base.Events
import com.alnerex.sruweng.repository.BatalInvoiceRepository
import com.alnerex.sruweng.utils.SingleLiveEvent

class BatalInvoiceViewModel(private val repository: BatalInvoiceRepository): BaseViewModel() {

    val eventSelesai = SingleLiveEvent<Events>()

    fun batalkan(id_transaksi: String){
        eventSelesai.value = Events(true, message = "Batalkan...")
        launch {
            // Only status and msg reach the observer; the third callback value is not forwarded.
            repository.batalInvoice(id_transaksi){ status, msg, msgBatal ->
                eventSelesai.value = Events(false, status, msg)
            }
        }
    }

}
