/*
 * Defines two Koin modules that wire up the app's networking. One shared OkHttp client carries the
 * session-token and ApiKey interceptors, and three service interfaces are built on it, each with
 * its own base URL. The Gojek client gets a separate OkHttp client with only its own interceptor.
 * The token interceptor needs SessionPref from otherModule, so both modules must be loaded
 * together.
 */
package com.alnerex.sruweng.di

import com.alnerex.sruweng.BuildConfig
import com.alnerex.sruweng.data.local.SessionPref
import com.alnerex.sruweng.data.remote.AmbulanceClient
import com.alnerex.sruweng.data.remote.ApiClient
import com.alnerex.sruweng.data.remote.ApiClientKonsultasi
import com.alnerex.sruweng.data.remote.ApiGojekClient
import com.alnerex.sruweng.data.remote.ApiKey
import com.alnerex.sruweng.data.remote.ApiService
import com.alnerex.sruweng.data.remote.AuthGojekInterceptor
import com.alnerex.sruweng.data.remote.AuthTokenInterceptor
import com.alnerex.sruweng.data.remote.OkHttpClientFactory
import com.alnerex.sruweng.data.remote.ambulance
import com.alnerex.sruweng.data.remote.gokilat
import com.alnerex.sruweng.data.remote.konsultasiOnline
import com.alnerex.sruweng.data.remote.baseApi
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val apiModule = module {

    // Created once and shared by every get() of this type below; debug mode is on only when the
    // build type is exactly "debug".
    single {
        OkHttpClientFactory.create(
            interceptors = arrayOf(
                AuthTokenInterceptor(
                    sessionPref = get(),
                ),
                ApiKey(),
            ),
            isDebug = BuildConfig.BUILD_TYPE == "debug"
        )
    }

    // get() resolves the shared client above, so these calls pass through the token and key
    // interceptors.
    single<ApiClient> {
        ApiService.createService(
            serviceClass = ApiClient::class.java,
            okHttpClient = get(),
            baseUrl = baseApi,
        )
    }

    single<AmbulanceClient> {
        ApiService.createService(
            serviceClass = AmbulanceClient::class.java,
            okHttpClient = get(),
            baseUrl = ambulance,
        )
    }

    single<ApiClientKonsultasi> {
        ApiService.createService(
            serviceClass = ApiClientKonsultasi::class.java,
            okHttpClient = get(),
            baseUrl = konsultasiOnline,
        )
    }

    // GOJEK (NO API KEY)

    single<ApiGojekClient> {
        // This client is built inline and never registered in Koin, so it skips the shared
        // interceptors.
        ApiService.createService(
            serviceClass = ApiGojekClient::class.java,
            okHttpClient = OkHttpClientFactory.create(
                interceptors = arrayOf(
                    AuthGojekInterceptor()
                ),
                isDebug = BuildConfig.BUILD_TYPE == "debug"
            ),
            baseUrl = gokilat
        )
    }
}

val otherModule = module {
    // androidContext() only resolves if Koin was started with an Android context.
    single<SessionPref> { SessionPref.instance(androidContext()) }
}
