package com.alnerex.sruweng.di

import com.alnerex.sruweng.data.local.SessionPref
import com.alnerex.sruweng.data.remote.ApiClient
import com.alnerex.sruweng.repository.HistoryDoneRepository
import com.alnerex.sruweng.repository.HistoryDoneRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory untuk HistoryDoneRepository
 */
internal object HistoryDoneRepositoryDefinition : Function2<Scope, ParametersHolder, HistoryDoneRepository> {
    /**
     * Argument order matters: ApiClient first, then SessionPref, matching the constructor; either
     * lookup throws if its definition cannot be resolved from the scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): HistoryDoneRepository {
        // Both lookups have a null qualifier, so a qualified ApiClient or SessionPref registration
        // does not satisfy them; unqualified bindings must exist.
        return HistoryDoneRepositoryImpl(scope.get<ApiClient>(), scope.get<SessionPref>())
    }
}
