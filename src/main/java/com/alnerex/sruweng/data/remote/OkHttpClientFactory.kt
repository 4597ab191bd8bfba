package com.alnerex.sruweng.data.remote

import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Builds the HTTP clients: the given interceptors in order, 15 s timeouts (the repositories
 * recognise the "after 15000ms" timeout message), and request logging in debug builds.
 */
object OkHttpClientFactory {

    fun create(interceptors: Array<Interceptor>, isDebug: Boolean): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
        // Application interceptors run in array order, and each sees the request as changed by the
        // ones before it.
        interceptors.forEach { builder.addInterceptor(it) }
        if (isDebug) {
            // Logging is added last, so it logs the final request, including headers the earlier
            // interceptors added.
            builder.addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
        }
        return builder.build()
    }
}
