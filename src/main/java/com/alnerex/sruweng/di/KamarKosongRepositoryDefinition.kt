/*
 * Supplies Koin with a KamarKosongRepository by passing the scope's ApiClient into
 * KamarKosongRepositoryImpl.
 */
package com.alnerex.sruweng.di

import com.alnerex.sruweng.data.remote.ApiClient
import com.alnerex.sruweng.repository.KamarKosongRepository
import com.alnerex.sruweng.repository.KamarKosongRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * As a Function2 over Scope and ParametersHolder, this object has the shape of a Koin definition
 * and can be passed in place of a lambda.
 */
internal object KamarKosongRepositoryDefinition : Function2<Scope, ParametersHolder, KamarKosongRepository> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): KamarKosongRepository {
        return KamarKosongRepositoryImpl(scope.get<ApiClient>())
    }
}
