/*
 * Supplies Koin with a HistoryDoneViewModel, constructed around the HistoryDoneRepository resolved
 * from the scope, so that repository needs a definition of its own.
 */
package com.alnerex.sruweng.di

import com.alnerex.sruweng.repository.HistoryDoneRepository
import com.alnerex.sruweng.view.activities.history.HistoryDoneViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object HistoryDoneViewModelDefinition : Function2<Scope, ParametersHolder, HistoryDoneViewModel> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): HistoryDoneViewModel {
        // Resolving the repository here also builds whatever that repository's definition depends
        // on.
        return HistoryDoneViewModel(scope.get<HistoryDoneRepository>())
    }
}
