/*
 * OkHttp interceptor that adds Client-ID and Pass-Key headers, taken from userIDGojek and
 * passGojek, to every request before forwarding it.
 */
package com.alnerex.sruweng.data.remote

import okhttp3.Interceptor
import okhttp3.Response

class AuthGojekInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.headers.newBuilder()
        builder.add("Client-ID",userIDGojek)
        builder.add("Pass-Key",passGojek)
        val headers = builder.build()
        return chain.proceed(request.newBuilder().headers(headers)
            .build())
    }
}
