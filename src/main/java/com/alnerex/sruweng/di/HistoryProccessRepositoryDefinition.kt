package com.alnerex.sruweng.di

import com.alnerex.sruweng.data.local.SessionPref
import com.alnerex.sruweng.data.remote.ApiClient
import com.alnerex.sruweng.repository.HistoryProccessRepository
import com.alnerex.sruweng.repository.HistoryProccessRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory untuk HistoryProccessRepository
 */
internal object HistoryProccessRepositoryDefinition : Function2<Scope, ParametersHolder, HistoryProccessRepository> {
    /**
     * Argument order matters: ApiClient first, then SessionPref, matching the constructor; either
     * lookup throws when its definition cannot be resolved from the scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): HistoryProccessRepository {
        // Any exception thrown by the HistoryProccessRepositoryImpl constructor propagates out of
        // invoke to whatever is injecting the repository.
        return HistoryProccessRepositoryImpl(scope.get<ApiClient>(), scope.get<SessionPref>())
    }
}
