/*
 * Fetches kelurahan entries for a query string. Progress and result go to eventKel, and non-null
 * lists go to dataku.
 */
package com.alnerex.sruweng.view.view_model

import androidx.lifecycle.MutableLiveData
import com.alnerex.sruweng.base.BaseNoKillViewModel
import com.alnerex.sruweng.base.Events
import com.alnerex.sruweng.model.response.DataItemKelurahan
import com.alnerex.sruweng.repository.KelurahanIndoRepository
import com.alnerex.sruweng.utils.SingleLiveEvent

class KelurahanIndoViewModel (private val repository: KelurahanIndoRepository): BaseNoKillViewModel() {
    val dataku = MutableLiveData<List<DataItemKelurahan>>()
    val eventKel = SingleLiveEvent<Events>()


    /**
     * Each call posts a busy event first, then the callback clears it with status and message.
     */
    fun kelurahanIndo(param:String){
        eventKel.value = Events(true, message = "Mengambil data...")
        launch {
            repository.kelurahanIndo(param){ status, msg, data ->
                eventKel.value = Events(false, status, msg)
                data?.let {
                    this.dataku.value =it

                }
                // This prints after the LiveData update and runs even when data is null.
                println("datas kelurahan indonesia"+data)
            }
        }
    }
}
