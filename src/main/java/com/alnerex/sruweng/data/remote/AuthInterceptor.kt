package com.alnerex.sruweng.data.remote

import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor : Interceptor {

    /**
     * Builds a Basic credential from the user and password on each call.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val credentials = Credentials.basic(basicAuthUser, basicAuthPassword)
        val request = chain.request()
        // The header name comes from basicAuthHeader rather than being a fixed "Authorization".
        val headers = request.headers.newBuilder()
            .add(basicAuthHeader, credentials)
            .build()
        return chain.proceed(request.newBuilder().headers(headers)
            .build())
    }
}
