/*
 * Signs in, reads the token from the session's stored login JSON, then sends a request through the
 * Koin-provided OkHttpClient with an added interceptor that records the Authorization header; that
 * header must be "Bearer " plus the token.
 */
package com.alnerex.sruweng

import com.alnerex.sruweng.model.response.login.Login

import com.google.gson.Gson

import okhttp3.OkHttpClient
import okhttp3.Request

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext

class AuthTokenTest : AppTest() {

    @Test
    fun theTokenStoredAtLoginGoesBackDecodedAsTheBearerCredential() {
        signIn()
        val token = Gson().fromJson(session.session(), Login::class.java).token
        var sent: String? = null
        val client = GlobalContext.get().get<OkHttpClient>().newBuilder()
            .addInterceptor { chain -> sent = chain.request().header("Authorization"); chain.proceed(chain.request()) }
            .build()
        val reply = client.newCall(Request.Builder().url(backend.url + "api/pengguna?id=" + session.idUser()).build())
            .execute().body!!.string()

        assertEquals("Bearer $token", sent)
        // Either JSON spacing of the status field counts as success, and the reply itself is the
        // failure message.
        assertTrue(reply, reply.contains("\"status\": true") || reply.contains("\"status\":true"))
    }
}
