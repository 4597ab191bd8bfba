/*
 * Supplies a KonsultasiOnlineRepository built on ApiClientKonsultasi, a client type separate from
 * ApiClient, which PengantaranRepositoryDefinition also requests from the Koin scope.
 */
package com.alnerex.sruweng.di

import com.alnerex.sruweng.data.remote.ApiClientKonsultasi
import com.alnerex.sruweng.repository.KonsultasiOnlineRepository
import com.alnerex.sruweng.repository.KonsultasiOnlineRepositoryImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KonsultasiOnlineRepositoryDefinition : Function2<Scope, ParametersHolder, KonsultasiOnlineRepository> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): KonsultasiOnlineRepository {
        // The lookup uses no qualifier and no parameters, so exactly the default
        // ApiClientKonsultasi binding is injected, and Koin throws if it is absent.
        return KonsultasiOnlineRepositoryImpl(scope.get(ApiClientKonsultasi::class, null, null))
    }
}
