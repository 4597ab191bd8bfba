package com.alnerex.sruweng.di

import com.alnerex.sruweng.repository.KelurahanIndoRepository
import com.alnerex.sruweng.view.view_model.KelurahanIndoViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory untuk KelurahanIndoViewModel
 */
internal object KelurahanIndoViewModelDefinition : Function2<Scope, ParametersHolder, KelurahanIndoViewModel> {
    /**
     * Builds a new KelurahanIndoViewModel on each call; resolving KelurahanIndoRepository from the scope
     * throws when no matching definition is registered.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): KelurahanIndoViewModel {
        // A factory-registered repository gives each view model built here a new instance; a
        // single-registered one gives them all the same instance.
        return KelurahanIndoViewModel(scope.get<KelurahanIndoRepository>())
    }
}
