/*
 * Supplies Koin with a NewsRepository by constructing NewsRepositoryImpl around the scope's
 * ApiClient.
 */
package com.alnerex.sruweng.di

import com.alnerex.sruweng.data.remote.ApiClient
import com.alnerex.sruweng.repository.NewsRepository
import com.alnerex.sruweng.repository.NewsRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NewsRepositoryDefinition : Function2<Scope, ParametersHolder, NewsRepository> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): NewsRepository {
        // Each call builds a new NewsRepositoryImpl, and the ApiClient is whatever Koin has bound
        // for that type.
        return NewsRepositoryImpl(scope.get<ApiClient>())
    }
}
