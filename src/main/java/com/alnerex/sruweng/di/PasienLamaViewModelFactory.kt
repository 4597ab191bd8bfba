package com.alnerex.sruweng.di

import com.alnerex.sruweng.repository.PasienLamaRepository
import com.alnerex.sruweng.view.fragments.pasien_lama.PasienLamaViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory untuk PasienLamaViewModel
 */
internal object PasienLamaViewModelFactory : Function2<Scope, ParametersHolder, PasienLamaViewModel> {
    /**
     * Builds a new PasienLamaViewModel on each call; p1.get throws when no PasienLamaRepository
     * definition is reachable from this scope.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): PasienLamaViewModel {
        return PasienLamaViewModel(p1.get<PasienLamaRepository>())
    }
}
