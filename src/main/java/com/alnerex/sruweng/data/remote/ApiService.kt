package com.alnerex.sruweng.data.remote

import com.google.gson.GsonBuilder

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds a Retrofit implementation of any interface from a caller-supplied OkHttp client and base
 * URL. It uses Gson for bodies and the RxJava 2 adapter so that methods can return Flowable,
 * Observable or Single.
 */
object ApiService {

    fun <S> createService(
        serviceClass: Class<S>,
        okHttpClient: OkHttpClient,
        baseUrl : String
    ): S {
        val gson = GsonBuilder()
            .create()
        // Retrofit rejects a base URL whose path does not end in a slash. Each call builds a new
        // Gson and a new Retrofit.
        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
        return retrofit.create(serviceClass)
    }

}
