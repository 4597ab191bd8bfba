/*
 * Supplies Koin with an AmbulanceRepository built on AmbulanceClient, not the ApiClient that most
 * definitions in this package use.
 */
package com.alnerex.sruweng.di

import com.alnerex.sruweng.data.remote.AmbulanceClient
import com.alnerex.sruweng.repository.AmbulanceRepository
import com.alnerex.sruweng.repository.AmbulanceRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Implementing Function2<Scope, ParametersHolder, T> matches Koin's Scope.(ParametersHolder) -> T
 * definition type, so this object can be used where a lambda would be.
 */
internal object AmbulanceRepositoryDefinition : Function2<Scope, ParametersHolder, AmbulanceRepository> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): AmbulanceRepository {
        return AmbulanceRepositoryImpl(scope.get<AmbulanceClient>())
    }
}
