package com.alnerex.sruweng.di

import com.alnerex.sruweng.repository.GojekRepository
import com.alnerex.sruweng.view.activities.push_notif.GojekViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory untuk GojekViewModel
 */
internal object GojekViewModelDefinition : Function2<Scope, ParametersHolder, GojekViewModel> {
    /**
     * Builds a new GojekViewModel per call; a KonsultasiOnline-style lookup of GojekRepository
     * from the scope throws when unresolved.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GojekViewModel {
        // The lookup is by the GojekRepository interface, so another implementation can replace
        // GojekRepositoryImpl with no change here.
        return GojekViewModel(scope.get<GojekRepository>())
    }
}
