/*
 * Supplies Koin with a RawatInapRepository by passing the ApiClient resolved from the scope into
 * RawatInapRepositoryImpl.
 */
package com.alnerex.sruweng.di

import com.alnerex.sruweng.data.remote.ApiClient
import com.alnerex.sruweng.repository.RawatInapRepository
import com.alnerex.sruweng.repository.RawatInapRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RawatInapRepositoryDefinition : Function2<Scope, ParametersHolder, RawatInapRepository> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): RawatInapRepository {
        // Koin throws at this lookup when no ApiClient definition can be reached from the scope.
        return RawatInapRepositoryImpl(scope.get<ApiClient>())
    }
}
