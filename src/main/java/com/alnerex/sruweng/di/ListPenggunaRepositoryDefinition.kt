/*
 * Supplies Koin with a ListPenggunaRepository by constructing ListPenggunaRepositoryImpl with the
 * ApiClient found in the calling scope.
 */
package com.alnerex.sruweng.di

import com.alnerex.sruweng.data.remote.ApiClient
import com.alnerex.sruweng.repository.ListPenggunaRepository
import com.alnerex.sruweng.repository.ListPenggunaRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ListPenggunaRepositoryDefinition : Function2<Scope, ParametersHolder, ListPenggunaRepository> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): ListPenggunaRepository {
        // Koin throws if ApiClient has no definition in reach, so that binding must exist before
        // this one is used.
        return ListPenggunaRepositoryImpl(scope.get<ApiClient>())
    }
}
