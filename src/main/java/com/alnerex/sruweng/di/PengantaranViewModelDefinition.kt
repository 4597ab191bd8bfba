package com.alnerex.sruweng.di

import com.alnerex.sruweng.repository.PengantaranRepository
import com.alnerex.sruweng.view.activities.midtrans.PengantaranViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory untuk PengantaranViewModel
 */
internal object PengantaranViewModelDefinition : Function2<Scope, ParametersHolder, PengantaranViewModel> {
    /**
     * Builds a new PengantaranViewModel on each call; scope.get throws when no PengantaranRepository
     * definition is reachable from this scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): PengantaranViewModel {
        // A failed repository lookup throws before the constructor runs, so no view model is built
        // without its repository.
        return PengantaranViewModel(scope.get<PengantaranRepository>())
    }
}
