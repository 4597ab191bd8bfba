/*
 * Top-level factories for ApiClient. api() adds AuthInterceptor and uses konsultasiOnlineOld as
 * its base URL, while apiTokenLogin() adds ApiKey and TokenLogin and uses baseApi. JvmName keeps
 * ApiServiceKt as the class name Java callers see.
 */
@file:JvmName("ApiServiceKt")

package com.alnerex.sruweng.data.remote

import com.alnerex.sruweng.BuildConfig

import okhttp3.Interceptor

fun api(): ApiClient {
    return ApiService.createService(
        ApiClient::class.java, OkHttpClientFactory.create(
            arrayOf<Interceptor>(
                AuthInterceptor()
            ),
            BuildConfig.BUILD_TYPE == "debug"
        ), konsultasiOnlineOld
    )
}


fun apiTokenLogin(): ApiClient {
    return ApiService.createService(
        ApiClient::class.java, OkHttpClientFactory.create(
            arrayOf<Interceptor>(
              ApiKey(),
              TokenLogin()
            ),
            BuildConfig.BUILD_TYPE == "debug"
        ), baseApi
    )
}
