/*
 * Supplies Koin with a MasterDataRepository that is built from both ApiClient and SessionPref,
 * each resolved from the calling scope.
 */
package com.alnerex.sruweng.di

import com.alnerex.sruweng.data.local.SessionPref
import com.alnerex.sruweng.data.remote.ApiClient
import com.alnerex.sruweng.repository.MasterDataRepository
import com.alnerex.sruweng.repository.MasterDataRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MasterDataRepositoryDefinition : Function2<Scope, ParametersHolder, MasterDataRepository> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): MasterDataRepository {
        // The two lookups run left to right before construction, and an unbound ApiClient or
        // SessionPref makes Koin throw before the repository exists.
        return MasterDataRepositoryImpl(scope.get<ApiClient>(),scope.get<SessionPref>())
    }
}
