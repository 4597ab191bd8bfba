/*
 * Supplies Koin with an AddUserRepository by building AddUserRepositoryImpl around the ApiClient
 * that the calling scope resolves.
 */
package com.alnerex.sruweng.di

import com.alnerex.sruweng.data.remote.ApiClient
import com.alnerex.sruweng.repository.AddUserRepository
import com.alnerex.sruweng.repository.AddUserRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AddUserRepositoryDefinition : Function2<Scope, ParametersHolder, AddUserRepository> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): AddUserRepository {
        // Koin throws at this lookup if no ApiClient definition can be reached from the scope.
        return AddUserRepositoryImpl(scope.get<ApiClient>())
    }
}
