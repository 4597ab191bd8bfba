/*
 * Supplies Koin with an UpdatePassRepository by constructing UpdatePassRepositoryImpl with the
 * ApiClient resolved from the calling scope.
 */
package com.alnerex.sruweng.di

import com.alnerex.sruweng.data.remote.ApiClient
import com.alnerex.sruweng.repository.UpdatePassRepository
import com.alnerex.sruweng.repository.UpdatePassRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UpdatePassRepositoryDefinition : Function2<Scope, ParametersHolder, UpdatePassRepository> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): UpdatePassRepository {
        // A new UpdatePassRepositoryImpl is created on each invocation, and an unbound ApiClient
        // makes Koin throw before construction.
        return UpdatePassRepositoryImpl(scope.get<ApiClient>())
    }
}
