/*
 * Supplies Koin with a JadwalCheckupRepository built from two dependencies of the calling scope:
 * ApiClient and SessionPref.
 */
package com.alnerex.sruweng.di

import com.alnerex.sruweng.data.local.SessionPref
import com.alnerex.sruweng.data.remote.ApiClient
import com.alnerex.sruweng.repository.JadwalCheckupRepository
import com.alnerex.sruweng.repository.JadwalCheckupRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object JadwalCheckupRepositoryDefinition : Function2<Scope, ParametersHolder, JadwalCheckupRepository> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): JadwalCheckupRepository {
        // ApiClient is resolved before SessionPref because Kotlin evaluates arguments left to
        // right, so a failure on the first lookup means the second never runs.
        return JadwalCheckupRepositoryImpl(scope.get<ApiClient>(),scope.get<SessionPref>())
    }
}
