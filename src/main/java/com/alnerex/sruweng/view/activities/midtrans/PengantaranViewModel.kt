/*
 * Passes the delivery fields to saveData in the order given. It posts a loading event before the
 * call and a finished event with the returned state and message after it; the response itself is
 * not used.
 */
package com.alnerex.sruweng.view.activities.midtrans

import com.alnerex.sruweng.base.BaseNoKillViewModel
import com.alnerex.sruweng.base.Events
import com.alnerex.sruweng.repository.PengantaranRepository

class PengantaranViewModel(
    private val repository: PengantaranRepository
) : BaseNoKillViewModel() {

    fun send(
        id_penjualan: String,
        biaya_antar: String,
        alamat_tujuan: String,
        tujuan_lat: String,
        tujuan_long: String,
        no_telp_tujuan: String,
        biaya_obat: String
    ) {
        // Marks loading before launch, with no state or message yet.
        event.value = Events(true, null, null)
        launch {
            repository.saveData(
                id_penjualan,
                biaya_antar,
                alamat_tujuan,
                tujuan_lat,
                tujuan_long,
                no_telp_tujuan,
                biaya_obat
            ) { state, message, response ->
                event.value = Events(false, state, message)
            }
        }
    }
}
