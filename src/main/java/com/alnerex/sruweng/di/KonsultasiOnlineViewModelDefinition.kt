package com.alnerex.sruweng.di

import com.alnerex.sruweng.repository.KonsultasiOnlineRepository
import com.alnerex.sruweng.view.view_model.KonsultasiOnlineViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory untuk KonsultasiOnlineViewModel
 */
internal object KonsultasiOnlineViewModelDefinition : Function2<Scope, ParametersHolder, KonsultasiOnlineViewModel> {
    /**
     * Builds a new KonsultasiOnlineViewModel on each call; scope.get throws if
     * KonsultasiOnlineRepository cannot be resolved from this scope or its parents.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): KonsultasiOnlineViewModel {
        // ParametersHolder is unused, so values passed with parametersOf at injection have no
        // effect on the view model or its repository.
        return KonsultasiOnlineViewModel(scope.get<KonsultasiOnlineRepository>())
    }
}
