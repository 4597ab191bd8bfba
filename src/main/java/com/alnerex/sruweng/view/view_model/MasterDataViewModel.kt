/*
 * Fetches reference lists such as kelurahan, jobs, education, ethnicity and religion through the
 * repository, and keeps the ones it stores in separate LiveData fields. Every lookup follows the
 * same steps: post a starting Events with a null success value, launch the repository call, then
 * from its callback post the final Events and, where a list field exists, assign the non-null
 * result. Fields are assigned through value, so the repository callbacks must run on the main
 * thread.
 */
package com.alnerex.sruweng.view.view_model

import androidx.lifecycle.MutableLiveData
import com.alnerex.sruweng.base.BaseNoKillViewModel
import com.alnerex.sruweng.base.Events
import com.alnerex.sruweng.model.response.DataItemKelurahan
import com.alnerex.sruweng.model.response.DataItemPekerjaan
import com.alnerex.sruweng.model.response.DataItemPendidikan
import com.alnerex.sruweng.model.response.DataItemSuku
import com.alnerex.sruweng.repository.MasterDataRepository

/**
 * Master-data lookups post to several event streams, so loading states of different lookups can be
 * tracked separately. pekerjaan uses events, pendidikan and suku share events2, agama uses
 * events3, provinsi events5, and profesi uses event2.
 */
class MasterDataViewModel(private val repository: MasterDataRepository) : BaseNoKillViewModel() {
    val dataKelurahan = MutableLiveData<List<DataItemKelurahan>>()
    val dataPekerjaan = MutableLiveData<List<DataItemPekerjaan>>()
    val dataPendidikan = MutableLiveData<List<DataItemPendidikan>>()
    val dataAgama = MutableLiveData<List<DataItemPekerjaan>>()
    val dataSukuRas = MutableLiveData<List<DataItemSuku>>()

    fun kelurahan() {
        event.value = Events(true, null, "Mengambil data...")
        launch {
            repository.kelurahan() { isSuccess, msg, datas ->
                event.value = Events(false, isSuccess, msg)
            }
        }
    }

    /**
     * Passes nama to the repository to narrow the lookup. dataKelurahan changes only when the
     * callback returns a non-null list, so an empty list clears it but null keeps the old one.
     */
    fun kelurahan(nama: String) {
        event.value = Events(true, null, "Mengambil data...")
        launch {
            repository.kelurahan(nama) { isSuccess, msg, datas ->
                event.value = Events(false, isSuccess, msg)
                datas?.let {
                    dataKelurahan.value = it
                }
            }
        }
    }

    fun profesi() {
        event2.value = Events(true, null, "Mengambil data...")
        launch {
            repository.profesi() { isSuccess, msg, datas ->
                event2.value = Events(false, isSuccess, msg)
            }
        }
    }

    fun pekerjaan() {
        events.value = Events(true, null, "Mengambil data...")
        launch {
            repository.pekerjaan { isSuccess, msg, datas ->
                events.value = Events(false, isSuccess, msg)
                datas?.let {
                    dataPekerjaan.value = it
                }
            }
        }
    }

    fun pendidikan() {
        events2.value = Events(true, null, "Mengambil data...")
        launch {
            repository.pendidikan { isSuccess, msg, datas ->
                events2.value = Events(false, isSuccess, msg)
                datas?.let {
                    dataPendidikan.value = it
                }
            }
        }
    }

    /**
     * Shares events2 with pendidikan, so if both run at once an observer cannot tell which lookup
     * a given start or finish Events belongs to. The first finish may also arrive while the other
     * lookup is still loading.
     */
    fun suku() {
        events2.value = Events(true, null, "Mengambil data...")
        launch {
            repository.suku { isSuccess, msg, datas ->
                events2.value = Events(false, isSuccess, msg)
                datas?.let {
                    dataSukuRas.value = it
                }
            }
        }
    }

    /**
     * The religion list uses the job item class, so its elements have the same shape as those in
     * dataPekerjaan.
     */
    fun agama() {
        events3.value = Events(true, null, "Mengambil data...")
        launch {
            repository.agama { isSuccess, msg, datas ->
                events3.value = Events(false, isSuccess, msg)
                datas?.let {
                    dataAgama.value = it
                }
            }
        }
    }

    fun provinsi() {
        events5.value = Events(true, null, "Mengambil data...")
        launch {
            repository.provinsi { isSuccess, msg, datas ->
                events5.value = Events(false, isSuccess, msg)
            }
        }
    }
}
