/*
 * Supplies Koin with a ResetPassRepository by constructing ResetPassRepositoryImpl around the
 * ApiClient found in the scope.
 */
package com.alnerex.sruweng.di

import com.alnerex.sruweng.data.remote.ApiClient
import com.alnerex.sruweng.repository.ResetPassRepository
import com.alnerex.sruweng.repository.ResetPassRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ResetPassRepositoryDefinition : Function2<Scope, ParametersHolder, ResetPassRepository> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): ResetPassRepository {
        // The ApiClient comes from this scope's resolution, so it falls back to parent scopes only
        // as far as Koin's lookup rules allow.
        return ResetPassRepositoryImpl(scope.get<ApiClient>())
    }
}
