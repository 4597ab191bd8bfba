/*
 * Drives the consultation call screens and the medicine-delivery history screens. Each public
 * method first posts a loading Events to an event holder, then launches a coroutine that calls a
 * repository function. That function reports back through a (status, message, datas) callback,
 * from which any data is published and a final non-loading Events is posted. Because values are
 * assigned with .value, the callbacks must run on the main thread. selesai, notifSelesai and
 * endMeeting all report through eventSelesai, so observers cannot tell which of them finished.
 */
package com.alnerex.sruweng.view.view_model

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.alnerex.sruweng.base.BaseViewModel
import com.alnerex.sruweng.base.Events
import com.alnerex.sruweng.model.response.DataItemAllHistoryKonsultasi
import com.alnerex.sruweng.model.response.DataItemHistoryAktif
import com.alnerex.sruweng.model.response.DataItemHistoryPengantaranObat
import com.alnerex.sruweng.model.response.ResponseDetailPengantaranObat
import com.alnerex.sruweng.repository.callAktif
import com.alnerex.sruweng.repository.callDetailHistoryPengantaranObat
import com.alnerex.sruweng.repository.callHistoryAktif
import com.alnerex.sruweng.repository.callHistoryAll
import com.alnerex.sruweng.repository.callHistoryPengantaranObat
import com.alnerex.sruweng.repository.callMulai
import com.alnerex.sruweng.repository.callSelesai
import com.alnerex.sruweng.repository.endMeeting
import com.alnerex.sruweng.repository.notifikasiKonsultasi
import com.alnerex.sruweng.utils.SingleLiveEvent

class CallZoomViewModel : BaseViewModel() {
    val eventAktif = SingleLiveEvent<Events>()
    val eventMulai = SingleLiveEvent<Events>()
    val eventSelesai = SingleLiveEvent<Events>()
    /**
     * Holds the last non-empty list received; an empty or null response does not clear it.
     */
    val dataHistoryAktif = MutableLiveData<MutableList<DataItemHistoryAktif>>()
    val dataHistoryAll = MutableLiveData<MutableList<DataItemAllHistoryKonsultasi>>()
    /**
     * Reset to 1 before each aktif request. Afterwards it holds the size of datas.data, or 1 when
     * that list is null: 3 items give 3, an empty list gives 0, and a null datas leaves the 1.
     */
    val countCallAktif = MutableLiveData<Int>()
    val eventObat = SingleLiveEvent<Events>()
    val eventDetailObat = SingleLiveEvent<Events>()
    val dataHistoryPengantaranObat = MutableLiveData<MutableList<DataItemHistoryPengantaranObat>>()
    /**
     * Holds the whole response object, not just its data field, so observers read the detail
     * through it.
     */
    val dataDetailHistoryPengantaranObat = MutableLiveData<ResponseDetailPengantaranObat>()

    fun historyAll(id_pengguna: String) {
        event.value = Events(isLoading = true, message = "Mengambil data...")
        launch {
            callHistoryAll(id_pengguna) { status, message, datas ->
                if (datas != null) {
                    // A null or empty list leaves dataHistoryAll at its previous value, yet the
                    // closing event below is still posted with the server status.
                    if (datas.data?.isNotEmpty() == true) {
                        dataHistoryAll.value = datas.data.toMutableList()
                    }
                }
                event.value = Events(isLoading = false, isSuccess = status, message = message)
            }
        }
    }

    fun historyAktif(id_pengguna: String) {
        event.value = Events(isLoading = true, message = "Mengambil data history aktif...")
        launch {
            callHistoryAktif(id_pengguna) { status, message, datas ->
                event.value = Events(isLoading = false, isSuccess = status, message = message)
                if (datas?.data != null) {
                    // Serialises the whole list with Gson for logging on every non-null response.
                    Log.i("autolog", "datas.data: ${Gson().toJson(datas.data)}")
                    Log.i("autolog", "datas.data.size(): ${datas.data?.size}")
                    Log.i("autolog", "datas.data.isNotEmpty(): ${datas.data?.isNotEmpty()}")
                    if (datas.data?.isNotEmpty() == true) {
                        Log.i("autolog", "datas.data: success")
                        dataHistoryAktif.value = datas.data.toMutableList()
                        event.value = Events(isLoading = false, isSuccess = true, message = message)
                    } else {
                        Log.i("autolog", "datas.data: failed")
                        event.value = Events(isLoading = false, isSuccess = false, message = message)
                    }
                }
            }
        }
    }

    fun aktif(id_dokter: String) {
        // Set before the request so observers see 1 while the check runs.
        countCallAktif.value = 1
        eventAktif.value = Events(isLoading = true, message = "Checking...")
        launch {
            callAktif(id_dokter) { status, message, datas ->
                if (datas != null)
                    // datas.data.size is reachable without a safe call because the null case is
                    // handled by the first branch.
                    countCallAktif.value = if (datas.data == null) 1 else datas.data.size
                eventAktif.value = Events(isLoading = false, isSuccess = status, message = message)
            }
        }
    }

    fun mulai(id_transaksi: String) {
        eventMulai.value = Events(isLoading = true, message = "Memulai...")
        launch {
            callMulai(id_transaksi) { status, message, _ ->
                eventMulai.value = Events(isLoading = false, isSuccess = status, message = message)
            }
        }
    }

    fun selesai(id_transaksi: String) {
        eventSelesai.value = Events(isLoading = true, message = "Selesai...")
        launch {
            callSelesai(id_transaksi) { status, message, _ ->
                eventSelesai.value = Events(isLoading = false, isSuccess = status, message = message)
            }
        }
    }

    /**
     * Posts to eventSelesai, the same holder used by selesai and endMeeting.
     */
    fun notifSelesai(id_transaksi: String, id_dokter: String, no_antrean: String) {
        eventSelesai.value = Events(isLoading = true, message = "Selesai...")
        launch {
            notifikasiKonsultasi(id_transaksi, id_dokter, no_antrean) { status, message, _ ->
                eventSelesai.value = Events(isLoading = false, isSuccess = status, message = message)
            }
        }
    }

    fun endMeeting(id_transaksi: String) {
        eventSelesai.value = Events(isLoading = true, message = "Selesai...")
        launch {
            // This call passes an id and a lambda, so Kotlin resolves it to the imported
            // repository endMeeting rather than this one-argument member. It therefore does not
            // recurse.
            endMeeting(id_transaksi) { status, message, datas ->
                eventSelesai.value = Events(isLoading = false, isSuccess = status, message = message)
            }
        }
    }

    fun historyPengantaranObat(id_pengguna: String){
        eventObat.value = Events(isLoading = true, message = "Mengambil data...")
        launch {
            callHistoryPengantaranObat(id_pengguna) { status, message, datas ->
                if (datas != null) {
                    if (datas.data?.isNotEmpty() == true) {
                        // As in historyAll, an empty or null list keeps the previous delivery
                        // history, and eventObat still reports the server status.
                        dataHistoryPengantaranObat.value = datas.data.toMutableList()
                    }
                }
                eventObat.value = Events(isLoading = false, isSuccess = status, message = message)
            }
        }
    }

    fun detailHistoryPengantaranObat(idPengantaran: String){
        eventDetailObat.value = Events(isLoading = true, message = "Mengambil data...")
        launch {
            callDetailHistoryPengantaranObat(idPengantaran) { status, message, datas ->
                if (datas?.data != null) {
                    dataDetailHistoryPengantaranObat.value = datas
                }
                eventDetailObat.value = Events(isLoading = false, isSuccess = status, message = message)
            }
        }
    }
}
