package com.alnerex.sruweng.data.remote

/**
 * Settings: where the backends are and what the app sends them. The base URLs point at the
 * hospital backend's stand-in (stubs/backend) on this machine; the system property
 * sruweng.backend moves them. The credentials are placeholders.
 */
private val backend: String
    get() = System.getProperty("sruweng.backend", "http://localhost:8089/")

val baseApi: String
    get() = backend + "api/"

val konsultasiOnlineOld: String
    get() = backend + "konsultasi-old/"

val konsultasiOnline: String
    get() = backend + "konsultasi/"

val ambulance: String
    get() = backend + "ambulance/"

val gokilat: String
    get() = backend + "gokilat/"

val baseImage: String
    get() = backend + "images/"

/**
 * The property baseImage already compiles to getBaseImage(), so this name avoids a JVM signature
 * clash.
 */
@JvmName("baseImageUrl")
fun getBaseImage(): String = baseImage

// Basic auth of api(): the header named basicAuthHeader carries Credentials.basic(basicAuthUser, basicAuthPassword)
const val basicAuthHeader = "Authorization"
const val basicAuthUser = "YOUR_USER"
const val basicAuthPassword = "YOUR_PASSWORD"

// Headers of the delivery-price service
const val userIDGojek = "YOUR_CLIENT_ID"
const val passGojek = "YOUR_PASS_KEY"

// Places API key
const val key = "YOUR_PLACES_API_KEY"
