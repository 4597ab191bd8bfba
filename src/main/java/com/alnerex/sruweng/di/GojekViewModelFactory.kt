package com.alnerex.sruweng.di

import com.alnerex.sruweng.repository.GojekRepository
import com.alnerex.sruweng.view.activities.push_notif.GojekViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory untuk GojekViewModel
 */
internal object GojekViewModelFactory : Function2<Scope, ParametersHolder, GojekViewModel> {
    /**
     * Builds a new GojekViewModel per call; a KonsultasiOnline-style lookup of GojekRepository
     * from p1 throws when unresolved.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): GojekViewModel {
        return GojekViewModel(p1.get<GojekRepository>())
    }
}
