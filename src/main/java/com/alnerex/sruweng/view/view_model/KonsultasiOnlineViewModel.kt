/*
 * Loads an order check and the online-consultation doctor schedule through the repository. Each
 * result goes into its own LiveData, while the inherited event stream reports a loading start and
 * then the outcome message.
 */
package com.alnerex.sruweng.view.view_model

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.alnerex.sruweng.base.BaseViewModel
import com.alnerex.sruweng.base.Events
import com.alnerex.sruweng.model.response.JadwalDokterItem
import com.alnerex.sruweng.model.response.ResponseKonsultasiOnline
import com.alnerex.sruweng.repository.KonsultasiOnlineRepository

class KonsultasiOnlineViewModel(private val repository: KonsultasiOnlineRepository) :
    BaseViewModel() {
    val dataOrder = MutableLiveData<ResponseKonsultasiOnline>()
    val data = MutableLiveData<List<JadwalDokterItem>>()

    /**
     * The order result is written before the closing event, so an observer reacting to that event
     * already finds dataOrder updated. A null result is stored as it is.
     */
    fun cekOrder(id :String) {
        event.value = Events(true, null, "Mengambil data...")
        launch {
            repository.cekOrder(id) { isSuccess, msg, datas ->
                Log.i("autolog","datas: $datas")
                dataOrder.value = datas
                event.value = Events(false, isSuccess, msg)
            }
        }
    }

    fun getJadwalDokterZoom() {
        event.value = Events(true, null, "Mengambil data...")
        launch {
            repository.getDokterZoom() { isSuccess, msg, datas ->
                event.value = Events(false, isSuccess, msg)
                datas?.let {
                    data.value = it
                }
            }
        }
    }
}
