/*
 * Declares the app's main set of Retrofit endpoints: login and registration, user profiles,
 * appointments and their history, reference lists, doctor schedules, queues, rooms, news and
 * online-consultation calls. Each method returns a Flowable, Observable or Single around Response,
 * and each subscription sends a new request. An HTTP error status is delivered as a Response to
 * inspect, while network or body-parsing failures still arrive as errors. Several names are
 * overloaded onto different paths, so the argument list, not the name, picks the endpoint. Paths
 * are relative and resolve against the base URL the instance was built with.
 */
package com.alnerex.sruweng.data.remote

import com.alnerex.sruweng.model.ResponseAppVersion
import com.alnerex.sruweng.model.response.ResponseAllHistoryKonsultasi
import com.alnerex.sruweng.model.response.ResponseAsuransi
import com.alnerex.sruweng.model.response.ResponseBasic
import com.alnerex.sruweng.model.response.ResponseBatalInvoice
import com.alnerex.sruweng.model.response.ResponseCallAktif
import com.alnerex.sruweng.model.response.ResponseDetailPengantaranObat
import com.alnerex.sruweng.model.response.ResponseFirebase
import com.alnerex.sruweng.model.response.ResponseHistoryAktif
import com.alnerex.sruweng.model.response.ResponseHistoryPengantaranObat
import com.alnerex.sruweng.model.response.ResponseJadwalCheckup
import com.alnerex.sruweng.model.response.ResponseJadwalDokter
import com.alnerex.sruweng.model.response.ResponseJadwalDokter2
import com.alnerex.sruweng.model.response.ResponseKamarKosong
import com.alnerex.sruweng.model.response.ResponseKamarKosong2
import com.alnerex.sruweng.model.response.ResponseKelurahan
import com.alnerex.sruweng.model.response.ResponseKonsultasiOnline
import com.alnerex.sruweng.model.response.ResponseListPengguna
import com.alnerex.sruweng.model.response.ResponseLiveAntrian
import com.alnerex.sruweng.model.response.ResponseLiveAntrian2
import com.alnerex.sruweng.model.response.ResponseNews
import com.alnerex.sruweng.model.response.ResponseNews2
import com.alnerex.sruweng.model.response.ResponsePekerjaan
import com.alnerex.sruweng.model.response.ResponsePendidikan
import com.alnerex.sruweng.model.response.ResponsePopUpMessage
import com.alnerex.sruweng.model.response.ResponseProfesi
import com.alnerex.sruweng.model.response.ResponseProvinsi
import com.alnerex.sruweng.model.response.ResponseSMSKeyword
import com.alnerex.sruweng.model.response.ResponseSlideShow
import com.alnerex.sruweng.model.response.ResponseSuku
import com.alnerex.sruweng.model.response.appointment.ResponseAppointment
import com.alnerex.sruweng.model.response.bpjs2.ResponseBpjsNew
import com.alnerex.sruweng.model.response.dokter_by_unit.ResponseDokterUnit
import com.alnerex.sruweng.model.response.fasilitas.ResponseFasilitas
import com.alnerex.sruweng.model.response.fasilitas.ResponseFasilitas2
import com.alnerex.sruweng.model.response.home.ResponseHome
import com.alnerex.sruweng.model.response.list_appointment.ResponseListAppointment
import com.alnerex.sruweng.model.response.list_appointment.ResponseListAppointment2
import com.alnerex.sruweng.model.response.login.ResponseLogin
import com.alnerex.sruweng.model.response.no_appointment.NoAppointment
import com.alnerex.sruweng.model.response.pasien.ResponsePasien
import com.alnerex.sruweng.model.response.unit.ResponseUnit
import com.alnerex.sruweng.model.response.user.ResponseUser

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ApiClient {

    @GET("app_version")
    fun appVersion(): Flowable<Response<ResponseAppVersion>>

    /**
     * login posts every map entry as a form field, so the field names and values are set entirely
     * by the caller.
     */
    @FormUrlEncoded
    @POST("login")
    fun login(
        @FieldMap param: Map<String, String>
    ): Observable<Response<ResponseLogin>>

    @GET("ListingHome")
    fun homeInfo(): Flowable<Response<ResponseHome>>

    @GET("news")
    fun news(): Flowable<Response<ResponseNews>>

    /**
     * This news overload goes to news/v2 and parses ResponseNews2, unlike news() with no
     * arguments. The page is sent as text; for example, page "2" gives news/v2?page=2.
     */
    @GET("news/v2")
    fun news(@Query("page") page: String): Flowable<Response<ResponseNews2>>

    /**
     * newsHome reads news/list_three but is parsed into the same ResponseNews type as news().
     */
    @GET("news/list_three")
    fun newsHome(): Flowable<Response<ResponseNews>>

    @GET("slideshow")
    fun slideshow(): Flowable<Response<ResponseSlideShow>>

    /**
     * Three functions share the name appointment. With no arguments it does GET appointment, with
     * a map it does a form POST to appointment, and with a single id it does GET
     * history/process_v2. All except the POST parse ResponseListAppointment.
     */
    @GET("appointment")
    fun appointment(): Observable<Response<ResponseListAppointment>>

    @FormUrlEncoded
    @POST("appointment")
    fun appointment(
        @FieldMap param: Map<String, String>
    ): Observable<Response<ResponseAppointment>>

    @FormUrlEncoded
    @POST("appointment/batal")
    fun batalKunjungan(
        @FieldMap param: Map<String, String>
    ): Observable<Response<ResponseBasic>>

    /**
     * Uses the same path and fields as AmbulanceClient.batal_order_customer and returns a Single,
     * which emits exactly one Response or one error.
     */
    @FormUrlEncoded
    @POST("transaksi/batal_order_customer")
    fun batalOrderCustomer(
        @Field("no_order") no_order: String,
        @Field("alasan") alasan: String
    ): Single<Response<ResponseBasic>>

    @GET("jadwaldokter")
    fun jadwalDokter(): Flowable<Response<ResponseJadwalDokter>>

    @GET("jadwaldokterzoom")
    fun jadwalDokterZoom(): Flowable<Response<ResponseJadwalDokter>>

    /**
     * jadwalDokter has three overloads. The no-argument version and the hari version both hit
     * jadwaldokter, with hari added as ?hari=. The hari-plus-page version hits jadwaldokter/v2 and
     * parses ResponseJadwalDokter2.
     */
    @GET("jadwaldokter")
    fun jadwalDokter(@Query("hari") hari: String): Flowable<Response<ResponseJadwalDokter>>

    @GET("jadwaldokter/v2")
    fun jadwalDokter(
        @Query("hari") hari: String,
        @Query("page") page: String
    ): Flowable<Response<ResponseJadwalDokter2>>

    @GET("profile/provinsi")
    fun provinsi(): Flowable<Response<ResponseProvinsi>>

    /**
     * The query provinsi=1 is fixed in the path, so every call asks for the same value, and
     * kelurahan() has no parameter to change it.
     */
    @GET("profile/kelurahan?provinsi=1")
    fun kelurahan(): Flowable<Response<ResponseKelurahan>>

    /**
     * nama_kelurahan is sent as a query parameter that Retrofit URL-encodes, so names with spaces
     * arrive encoded.
     */
    @GET("profile/kelurahan_v2")
    fun keluarahanIndo(
        @Query("nama_kelurahan") nama: String
    ): Observable<Response<ResponseKelurahan>>

    @GET("profile/pekerjaan")
    fun pekerjaan(): Flowable<Response<ResponsePekerjaan>>

    /**
     * agama is parsed into ResponsePekerjaan, the same type that pekerjaan() uses.
     */
    @GET("profile/agama")
    fun agama(): Flowable<Response<ResponsePekerjaan>>

    @GET("profile/pendidikan")
    fun pendidikan(): Flowable<Response<ResponsePendidikan>>

    @GET("profile/profesi")
    fun profesi(): Flowable<Response<ResponseProfesi>>

    @GET("profile/sukuras")
    fun suku(): Flowable<Response<ResponseSuku>>

    /**
     * Each map entry becomes a query parameter. For example, a map of a to "1" and b to "2" gives
     * searchpasienlama?a=1&b=2, in the map's iteration order.
     */
    @GET("searchpasienlama")
    fun pasien(
        @QueryMap param: Map<String, String>
    ): Flowable<Response<ResponsePasien>>


    /**
     * register posts to pengguna/daftar and parses a ResponseUser, whereas registerBaru posts to
     * pengguna_baru/daftar and gets only a ResponseBasic.
     */
    @FormUrlEncoded
    @POST("pengguna/daftar")
    fun register(
        @FieldMap param: Map<String, String>
    ): Observable<Response<ResponseUser>>

    @FormUrlEncoded
    @POST("pengguna_baru/daftar")
    fun registerBaru(
        @FieldMap param: Map<String, String>
    ): Observable<Response<ResponseBasic>>

    /**
     * unit() and unit(id) share the unit path. The id version adds ?id=, and both parse
     * ResponseUnit.
     */
    @GET("unit")
    fun unit(): Observable<Response<ResponseUnit>>

    @GET("unit")
    fun unit(@Query("id") id: String): Observable<Response<ResponseUnit>>

    /**
     * pengguna(id) and listPengguna(param) both do GET pengguna. A single id query is parsed as
     * ResponseUser and any query map as ResponseListPengguna, so the query the caller sends must
     * match the reply type it expects.
     */
    @GET("pengguna")
    fun pengguna(@Query("id") id: String): Observable<Response<ResponseUser>>

    /**
     * Deletion is done with a GET to pengguna/hapus, with id_pengguna in the query.
     */
    @GET("pengguna/hapus")
    fun penggunaDelete(@Query("id_pengguna") id: String): Observable<Response<ResponseBasic>>

    @GET("pengguna")
    fun listPengguna(
        @QueryMap param: Map<String, String>
    ): Flowable<Response<ResponseListPengguna>>

    /**
     * profil, updatepassword, resetpassword and firebase send form-encoded bodies with PUT rather
     * than POST, and each map entry becomes one field.
     */
    @FormUrlEncoded
    @PUT("pengguna")
    fun profil(
        @FieldMap param: Map<String, String>
    ): Observable<Response<ResponseUser>>

    /**
     * daftarSlave is the only registration call that returns a Single, so it yields exactly one
     * Response or one error.
     */
    @FormUrlEncoded
    @POST("pengguna/daftar_slave")
    fun daftarSlave(
        @FieldMap param: Map<String, String>
    ): Single<Response<ResponseUser>>

    @FormUrlEncoded
    @PUT("pengguna/updatepassword")
    fun updatepassword(
        @FieldMap param: Map<String, String>
    ): Observable<Response<ResponseUser>>

    @FormUrlEncoded
    @PUT("pengguna/resetpassword")
    fun resetpassword(
        @FieldMap param: Map<String, String>
    ): Observable<Response<ResponseUser>>

    @GET("noappointment")
    fun noappointment(): Observable<Response<NoAppointment>>

    /**
     * historyDaftar, appointment(id) and donecancel(id) all key on id_pengguna and parse
     * ResponseListAppointment. Only donecancel with a page uses the v2 path and
     * ResponseListAppointment2.
     */
    @GET("history/daftar")
    fun historyDaftar(
        @Query("id_pengguna") id: String
    ): Observable<Response<ResponseListAppointment>>

    @GET("history/process_v2")
    fun appointment(
        @Query("id_pengguna") id: String
    ): Observable<Response<ResponseListAppointment>>

    @GET("history/donecancel")
    fun donecancel(
        @Query("id_pengguna") id: String
    ): Observable<Response<ResponseListAppointment>>

    @GET("history/donecancel_v2")
    fun donecancel(
        @Query("id_pengguna") id: String,
        @Query("page") page: String
    ): Observable<Response<ResponseListAppointment2>>

    @GET("asuransi")
    fun asuransi(): Observable<Response<ResponseAsuransi>>

    /**
     * Logout is a GET with id_pengguna in the query.
     */
    @GET("login/logout")
    fun logout(
        @Query("id_pengguna") id: String
    ): Observable<Response<ResponseBasic>>

    @FormUrlEncoded
    @PUT("pengguna/firebase")
    fun firebase(
        @FieldMap param: Map<String, String>
    ): Observable<Response<ResponseFirebase>>

    /**
     * These two paths start with KonsultasiOnline in capitals, while cekOrder uses
     * konsultasiOnline; each path is sent exactly as written.
     */
    @GET("KonsultasiOnline/history_pengantaran_obat")
    fun historyPengantaranObat(
        @Query("id_pengguna") id: String
    ): Flowable<Response<ResponseHistoryPengantaranObat>>

    @GET("KonsultasiOnline/detail_pengantaran_obat")
    fun detailPengantaranObat(
        @Query("id_pengantaran") idPengantaran: String
    ): Flowable<Response<ResponseDetailPengantaranObat>>

    /**
     * Unlike the history calls, jadwalCheckup keys on id_pengguna_master.
     */
    @GET("jadwalcheckup/jadwal_checkup")
    fun jadwalCheckup(
        @Query("id_pengguna_master") id: String
    ): Observable<Response<ResponseJadwalCheckup>>

    /**
     * The Kotlin parameter named id is sent as the bpjs query parameter.
     */
    @GET("bpjs/index")
    fun bpjs(@Query("bpjs") id: String): Observable<Response<ResponseBpjsNew>>

    @GET("dokterbyunit")
    fun dokterbyunit(@QueryMap param: Map<String, String>): Flowable<Response<ResponseDokterUnit>>

    /**
     * notifantrian reads LiveAntrian, whereas liveAntrian(page) reads LiveAntrian/v3 and parses
     * ResponseLiveAntrian2.
     */
    @GET("LiveAntrian")
    fun notifantrian(): Flowable<Response<ResponseLiveAntrian>>

    @GET("LiveAntrian/v3")
    fun liveAntrian(@Query("page") page: String): Flowable<Response<ResponseLiveAntrian2>>

    /**
     * fasilitasrawatinap and bedrawatinap each have a no-argument version on the base path and a
     * page version on /v2, and each version uses its own response type.
     */
    @GET("fasilitasrawatinap")
    fun fasilitasrawatinap(): Flowable<Response<ResponseFasilitas>>

    @GET("fasilitasrawatinap/v2")
    fun fasilitasrawatinap(
        @Query("page") page: String
    ): Flowable<Response<ResponseFasilitas2>>

    @GET("bedrawatinap")
    fun bedrawatinap(): Flowable<Response<ResponseKamarKosong>>

    @GET("bedrawatinap/v2")
    fun bedrawatinap(@Query("page") page: String): Flowable<Response<ResponseKamarKosong2>>

    /**
     * Both pop-up message calls return a Single and share the ResponsePopUpMessage type.
     */
    @GET("message/appointment")
    fun messageAppointment(): Single<Response<ResponsePopUpMessage>>

    @GET("message/pemotongan_pulsa")
    fun pemotonganPulsa(): Single<Response<ResponsePopUpMessage>>

    @GET("appointment/sms_appointment")
    fun smsAppointment(@Query("id_pengguna") id: String): Observable<Response<ResponseSMSKeyword>>

    /**
     * From here on, the call/ endpoints and cekOrder repeat ApiClientKonsultasi's paths and types,
     * except notifikasiSelesai and endMeeting.
     */
    @GET("call/history_all")
    fun callHistoryAll(@Query("id_pengguna") id_pengguna: String): Flowable<Response<ResponseAllHistoryKonsultasi>>

    @GET("call/history_aktif")
    fun callHistoryAktif(@Query("id_pengguna") id_pengguna: String): Flowable<Response<ResponseHistoryAktif>>

    @GET("call/call_aktif")
    fun callAktif(@Query("id_dokter") id_dokter: String): Flowable<Response<ResponseCallAktif>>

    /**
     * PUTs to call/expire and parses ResponseBatalInvoice rather than ResponseBasic.
     */
    @FormUrlEncoded
    @PUT("call/expire")
    fun batalTransaksi(@Field("id_transaksi") id_transaksi: String): Single<Response<ResponseBatalInvoice>>

    /**
     * notifikasiSelesai and callSelesai both PUT to call/selesai. This one also sends id_dokter
     * and no_antrean, while callSelesai sends only id_transaksi.
     */
    @FormUrlEncoded
    @PUT("call/selesai")
    fun notifikasiSelesai(
        @Field("id_transaksi") id_transaksi: String,
        @Field("id_dokter") id_dokter: String,
        @Field("no_antrean") no_antrean: String
    ): Single<Response<ResponseBasic>>

    @FormUrlEncoded
    @PUT("call/end_meeting")
    fun endMeeting(@Field("id_transaksi") id_transaksi: String): Single<Response<ResponseBasic>>

    @FormUrlEncoded
    @PUT("call/mulai")
    fun callMulai(@Field("id_transaksi") id_transaksi: String): Single<Response<ResponseBasic>>

    @FormUrlEncoded
    @PUT("call/selesai")
    fun callSelesai(@Field("id_transaksi") id_transaksi: String): Single<Response<ResponseBasic>>

    @GET("konsultasiOnline/cek_order")
    fun cekOrder(
        @Query("id_pengguna") id: String
    ): Observable<Response<ResponseKonsultasiOnline>>


}
