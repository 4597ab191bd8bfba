/*
 * Supplies Koin with a FirebaseIDRepository by handing the scope's ApiClient to
 * FirebaseIDRepositoryImpl.
 */
package com.alnerex.sruweng.di

import com.alnerex.sruweng.data.remote.ApiClient
import com.alnerex.sruweng.repository.FirebaseIDRepository
import com.alnerex.sruweng.repository.FirebaseIDRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FirebaseIDRepositoryDefinition : Function2<Scope, ParametersHolder, FirebaseIDRepository> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): FirebaseIDRepository {
        // The lookup is keyed on the ApiClient type with no qualifier, so an ApiClient bound only
        // under a qualifier would not match.
        return FirebaseIDRepositoryImpl(scope.get<ApiClient>())
    }
}
