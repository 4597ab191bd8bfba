package com.alnerex.sruweng.di

import com.alnerex.sruweng.repository.PasienLamaRepository
import com.alnerex.sruweng.view.fragments.pasien_lama.PasienLamaViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory untuk PasienLamaViewModel
 */
internal object PasienLamaViewModelDefinition : Function2<Scope, ParametersHolder, PasienLamaViewModel> {
    /**
     * Builds a new PasienLamaViewModel on each call; scope.get throws when no PasienLamaRepository
     * definition is reachable from this scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): PasienLamaViewModel {
        // When PasienLamaRepositoryDefinition provides the binding, the repository has no
        // dependencies of its own to fail on.
        return PasienLamaViewModel(scope.get<PasienLamaRepository>())
    }
}
