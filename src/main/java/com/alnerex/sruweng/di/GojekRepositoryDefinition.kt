/*
 * Produces a GojekRepository backed by ApiGojekClient rather than the general ApiClient, resolving
 * that client from the Koin scope on each invocation.
 */
package com.alnerex.sruweng.di

import com.alnerex.sruweng.data.remote.ApiGojekClient
import com.alnerex.sruweng.repository.GojekRepository
import com.alnerex.sruweng.repository.GojekRepositoryImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GojekRepositoryDefinition : Function2<Scope, ParametersHolder, GojekRepository> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): GojekRepository {
        // Null qualifier and parameters mean the default ApiGojekClient binding is used; a missing
        // binding makes Koin throw here.
        return GojekRepositoryImpl(scope.get(ApiGojekClient::class, null, null))
    }
}
