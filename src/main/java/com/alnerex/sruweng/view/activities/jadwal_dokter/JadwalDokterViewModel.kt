/*
 * Loads doctor schedules from JadwalDokterRepository and reports each request through the shared
 * event value and the data and maxPage values. Each getJadwal overload first posts a started
 * event; then, in the repository callback, it posts the outcome before publishing any data.
 */
package com.alnerex.sruweng.view.activities.jadwal_dokter

import androidx.lifecycle.MutableLiveData
import com.alnerex.sruweng.base.BaseViewModel
import com.alnerex.sruweng.base.Events
import com.alnerex.sruweng.model.response.JadwalDokterItem
import com.alnerex.sruweng.repository.JadwalDokterRepository
import com.alnerex.sruweng.utils.SingleLiveEvent

class JadwalDokterViewModel(
    private val repository: JadwalDokterRepository
): BaseViewModel() {

    // Each page is delivered once, so a recreated fragment view doesn't append the last page again.
    val data = SingleLiveEvent<MutableList<JadwalDokterItem>>()
    val maxPage = MutableLiveData<Int>()

    fun getJadwal() {
        event.value = Events(true, null, "Mengambil data...")
        launch {
            repository.getData { success, msg, data ->
                event.value = Events(false, success, msg)
                if (data != null)
                    this@JadwalDokterViewModel.data.value = data
            }
        }
    }

    fun getJadwal(hari: String) {
        event.value = Events(true, null, "Mengambil data...")
        launch {
            repository.getData(hari) { success, msg, data ->
                event.value = Events(false, success, msg)
                if (data != null)
                    this@JadwalDokterViewModel.data.value = data
            }
        }
    }

    /**
     * The fragment uses this overload for paging: each call publishes only that page's items,
     * which the fragment appends itself, and stores totalPage as maxPage. A null listData
     * publishes null, which the fragment ignores.
     */
    fun getJadwal(hari: String, page: Int) {
        event.value = Events(true, null, "Mengambil data...")
        launch {
            repository.getData(hari, page) { success, msg, data ->
                event.value = Events(false, success, msg)
                if (data != null){
                    this@JadwalDokterViewModel.data.value?.clear()
                    this@JadwalDokterViewModel.data.value = data.listData?.toMutableList()
                    this@JadwalDokterViewModel.maxPage.value = data.totalPage
                }
            }
        }
    }
}
