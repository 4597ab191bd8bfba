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
internal object HistoryDoneRepositoryFactory : Function2<Scope, ParametersHolder, HistoryDoneRepository> {
    /**
     * Argument order matters: ApiClient first, then SessionPref, matching the constructor; either
     * lookup throws if its definition cannot be resolved from p1.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): HistoryDoneRepository {
        return HistoryDoneRepositoryImpl(p1.get<ApiClient>(), p1.get<SessionPref>())
    }
}
