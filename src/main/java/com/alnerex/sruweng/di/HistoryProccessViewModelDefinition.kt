/*
 * Creates a HistoryProccessViewModel for Koin, feeding it the HistoryProccessRepository that the
 * supplied scope resolves.
 */
package com.alnerex.sruweng.di

import com.alnerex.sruweng.repository.HistoryProccessRepository
import com.alnerex.sruweng.view.fragments.order_proccess.HistoryProccessViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object HistoryProccessViewModelDefinition : Function2<Scope, ParametersHolder, HistoryProccessViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): HistoryProccessViewModel {
        // Resolution happens each time invoke runs; the parameters argument plays no part, and an
        // unregistered repository makes Koin throw.
        return HistoryProccessViewModel(scope.get(HistoryProccessRepository::class, null, null))
    }
}
