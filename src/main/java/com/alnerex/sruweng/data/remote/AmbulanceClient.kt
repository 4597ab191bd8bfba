/*
 * Retrofit calls for customer order history and for placing and cancelling orders. Each returned
 * Flowable or Single sends its request when subscribed. The HTTP reply is wrapped in Response, so
 * a non-success status arrives as a value to check rather than as an error.
 */
package com.alnerex.sruweng.data.remote

import com.alnerex.sruweng.model.response.ResponseBasic
import com.alnerex.sruweng.model.response.ResponseHistoryAmbulance

import io.reactivex.Flowable
import io.reactivex.Single

import java.util.HashMap

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AmbulanceClient {

    @GET("history/customer_process")
    fun historyProccess(
        @Query("id_customer") id_customer:String
    ): Flowable<Response<ResponseHistoryAmbulance>>


    @GET("history/customer_history")
    fun historyDone(
        @Query("id_customer") id_customer:String
    ): Flowable<Response<ResponseHistoryAmbulance>>

    @FormUrlEncoded
    @POST("transaksi/batal_order_customer")
    fun batal_order_customer(
        @Field("no_order") no_order: String,
        @Field("alasan") alasan: String

    ): Single<Response<ResponseBasic>>

    /**
     * Every entry of param becomes one form field, so the caller's map alone decides which fields
     * the server receives.
     */
    @FormUrlEncoded
    @POST("transaksi/order_customer")
    fun order_customer(
        @FieldMap param: HashMap<String, String>

    ): Single<Response<ResponseBasic>>

}
