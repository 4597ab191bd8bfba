/*
 * A single Retrofit GET to calculate/price that sends origin, destination and paymentType as query
 * strings and parses the reply as ResponseGojek.
 */
package com.alnerex.sruweng.data.remote

import com.alnerex.sruweng.model.response.ResponseGojek

import io.reactivex.Flowable

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface ApiGojekClient {

    @GET("calculate/price")
    fun price(
        @Query("origin") origin: String,
        @Query("destination") destination: String,
        @Query("paymentType") paymentType: String
    ): Flowable<Response<ResponseGojek>>
}
