/*
 * Supplies Koin with an MbiRepository by constructing MbiRepositoryImpl around the ApiClient
 * resolved from the scope.
 */
package com.alnerex.sruweng.di

import com.alnerex.sruweng.data.remote.ApiClient
import com.alnerex.sruweng.repository.MbiRepository
import com.alnerex.sruweng.repository.MbiRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MbiRepositoryDefinition : Function2<Scope, ParametersHolder, MbiRepository> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): MbiRepository {
        // The ApiClient lookup fails with a Koin exception if no such binding is reachable.
        return MbiRepositoryImpl(scope.get<ApiClient>())
    }
}
