package com.alnerex.sruweng.data.remote

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Authorization header of the login client (login, registration, password reset, patient
 * search): these calls are made before there is a session token, so the Bearer credential is
 * empty, as AuthTokenInterceptor sends it without a token.
 */
class TokenLogin : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // add appends rather than replaces, so an Authorization header already on the request
        // stays alongside this one.
        val headers = request.headers.newBuilder()
            .add("Authorization", "Bearer ")
            .build()
        return chain.proceed(request.newBuilder().headers(headers).build())
    }
}
