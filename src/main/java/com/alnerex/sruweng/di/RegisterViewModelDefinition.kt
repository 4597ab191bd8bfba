package com.alnerex.sruweng.di

import com.alnerex.sruweng.repository.RegisterRepository
import com.alnerex.sruweng.view.fragments.register_pasien_baru.RegisterViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory untuk RegisterViewModel
 */
internal object RegisterViewModelDefinition : Function2<Scope, ParametersHolder, RegisterViewModel> {
    /**
     * Resolves RegisterRepository by interface type, so it receives whatever
     * RegisterRepositoryDefinition registers; scope.get throws when no definition exists.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RegisterViewModel {
        // Injection parameters stop here; the view model constructor gets the repository and
        // nothing from ParametersHolder.
        return RegisterViewModel(scope.get<RegisterRepository>())
    }
}
