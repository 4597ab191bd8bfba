/*
 * OkHttp interceptor that adds an Authorization Bearer header to each request. It reads the token
 * through SessionPref on every request rather than caching it.
 */
package com.alnerex.sruweng.data.remote

import android.util.Base64

import com.alnerex.sruweng.data.local.SessionPref

import kotlin.text.Charsets

import okhttp3.Interceptor
import okhttp3.Response

class AuthTokenInterceptor(private val sessionPref: SessionPref) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // With no stored token, only the Bearer prefix is sent. A stored value that is not valid
        // Base64 makes decode throw out of intercept.
        val headers = if (sessionPref.token() == null) {
            request.headers.newBuilder()
                .add("Authorization", "Bearer ")
                .build()
        } else {
            // The stored token is Base64-encoded; decode it before sending
            val bearerToken = Base64.decode(sessionPref.token(), Base64.DEFAULT).toString(Charsets.UTF_8)
            request.headers.newBuilder()
                .add("Authorization", "Bearer " + bearerToken)
                .build()
        }
        return chain.proceed(
            request.newBuilder().headers(headers).build()
        )
    }
}
