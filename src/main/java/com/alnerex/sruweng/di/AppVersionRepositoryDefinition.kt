/*
 * Supplies Koin with an AppVersionRepository by giving AppVersionRepositoryImpl the ApiClient
 * resolved from the current scope.
 */
package com.alnerex.sruweng.di

import com.alnerex.sruweng.data.remote.ApiClient
import com.alnerex.sruweng.repository.AppVersionRepository
import com.alnerex.sruweng.repository.AppVersionRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppVersionRepositoryDefinition : Function2<Scope, ParametersHolder, AppVersionRepository> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): AppVersionRepository {
        // Each invocation constructs a new AppVersionRepositoryImpl, and the ApiClient is whatever
        // Koin has bound for that type.
        return  AppVersionRepositoryImpl(scope.get<ApiClient>())
    }
}
