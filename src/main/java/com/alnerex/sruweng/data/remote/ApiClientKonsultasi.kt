/*
 * Retrofit endpoints for online consultations: call history, active calls, and starting, finishing
 * and expiring a transaction. They also cover doctor schedules from jadwaldokterzoom, delivery
 * cost updates and order checks. Most methods share a name, path and response type with ApiClient,
 * so the two interfaces differ mainly in the client and base URL they are built with. Each
 * returned source sends its request on subscription and delivers the HTTP reply as a Response.
 */
package com.alnerex.sruweng.data.remote

import com.alnerex.sruweng.model.response.ResponseAllHistoryKonsultasi
import com.alnerex.sruweng.model.response.ResponseBasic
import com.alnerex.sruweng.model.response.ResponseBatalInvoice
import com.alnerex.sruweng.model.response.ResponseCallAktif
import com.alnerex.sruweng.model.response.ResponseHistoryAktif
import com.alnerex.sruweng.model.response.ResponseJadwalDokter
import com.alnerex.sruweng.model.response.ResponseKonsultasiOnline

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Query

interface ApiClientKonsultasi {

    @GET("call/history_all")
    fun callHistoryAll(@Query("id_pengguna") id_pengguna: String): Flowable<Response<ResponseAllHistoryKonsultasi>>

    @GET("call/history_aktif")
    fun callHistoryAktif(@Query("id_pengguna") id_pengguna: String): Flowable<Response<ResponseHistoryAktif>>

    @GET("call/call_aktif")
    fun callAktif(@Query("id_dokter") id_dokter: String): Flowable<Response<ResponseCallAktif>>

    @FormUrlEncoded
    @PUT("call/expire")
    fun batalTransaksi(@Field("id_transaksi") id_transaksi: String): Single<Response<ResponseBatalInvoice>>

    @FormUrlEncoded
    @PUT("call/selesai")
    fun callSelesai(@Field("id_transaksi") id_transaksi: String): Single<Response<ResponseBasic>>

    @FormUrlEncoded
    @PUT("call/mulai")
    fun callMulai(@Field("id_transaksi") id_transaksi: String): Single<Response<ResponseBasic>>

    @GET("jadwaldokterzoom")
    fun jadwalDokterZoom(): Flowable<Response<ResponseJadwalDokter>>

    /**
     * All seven values are sent as text form fields, including the coordinates and costs, so the
     * caller must format the numbers itself. The path starts with Call in capitals, unlike the
     * other call/ paths, and is sent exactly as written.
     */
    @FormUrlEncoded
    @PUT("Call/update_biaya_antar")
    fun updateBiayaAntar(
        @Field("id_penjualan") id_penjualan: String,
        @Field("biaya_antar") biaya_antar: String,
        @Field("alamat_tujuan") alamat_tujuan: String,
        @Field("tujuan_lat") tujuan_lat: String,
        @Field("tujuan_long") tujuan_long: String,
        @Field("no_telp_tujuan") no_telp_tujuan: String,
        @Field("biaya_obat") biaya_obat: String
    ): Single<Response<ResponseBasic>>

    @GET("konsultasiOnline/cek_order")
    fun cekOrder(
        @Query("id_pengguna") id: String
    ): Observable<Response<ResponseKonsultasiOnline>>

}
