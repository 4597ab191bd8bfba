/*
 * Provides a PengantaranRepository whose implementation uses ApiClientKonsultasi, the same client
 * type requested by KonsultasiOnlineRepositoryDefinition, resolved from the Koin scope.
 */
package com.alnerex.sruweng.di

import com.alnerex.sruweng.data.remote.ApiClientKonsultasi
import com.alnerex.sruweng.repository.PengantaranRepository
import com.alnerex.sruweng.repository.PengantaranRepositoryImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PengantaranRepositoryDefinition : Function2<Scope, ParametersHolder, PengantaranRepository> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): PengantaranRepository {
        // Callers see only the PengantaranRepository interface; the null qualifier selects the
        // default client binding, and the injection parameters go unused.
        return PengantaranRepositoryImpl(scope.get(ApiClientKonsultasi::class, null, null))
    }
}
