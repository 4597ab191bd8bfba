/*
 * Supplies Koin with a HistoryAmbulanceRepository that combines two dependencies resolved from the
 * same scope: AmbulanceClient from data.remote and SessionPref from data.local.
 */
package com.alnerex.sruweng.di

import com.alnerex.sruweng.data.local.SessionPref
import com.alnerex.sruweng.data.remote.AmbulanceClient
import com.alnerex.sruweng.repository.HistoryAmbulanceRepository
import com.alnerex.sruweng.repository.HistoryAmbulanceRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object HistoryAmbulanceRepositoryDefinition : Function2<Scope, ParametersHolder, HistoryAmbulanceRepository> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): HistoryAmbulanceRepository {
        // Both lookups run before the constructor, left to right, so if either type is unbound
        // Koin throws and no repository is created.
        return HistoryAmbulanceRepositoryImpl(scope.get<AmbulanceClient>(), scope.get<SessionPref>())
    }
}
