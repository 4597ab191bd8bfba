/*
 * OkHttp interceptor that adds an API-KEY header holding the fixed string in restApiKey to every
 * request. Because add appends, any API-KEY header already present is kept alongside the new one.
 */
package com.alnerex.sruweng.data.remote

import okhttp3.Interceptor
import okhttp3.Response

class ApiKey : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val restApiKey = ("YOUR_API_KEY")
        val headers = request.headers.newBuilder()
            .add("API-KEY", restApiKey)
            .build()
        return chain.proceed(request.newBuilder().headers(headers)
            .build())
    }
}
