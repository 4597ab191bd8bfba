/*
 * Starts Koin when the app process starts, before any screen opens, so screens can get their
 * ViewModels; Koin is given the application context and three modules.
 */
package com.alnerex.sruweng

import android.app.Application

import com.alnerex.sruweng.di.apiModule
import com.alnerex.sruweng.di.appModule
import com.alnerex.sruweng.di.otherModule

import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class SruwengApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@SruwengApplication)
            modules(apiModule, otherModule, appModule)
        }
    }
}
