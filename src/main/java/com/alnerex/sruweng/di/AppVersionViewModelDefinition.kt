package com.alnerex.sruweng.di

import com.alnerex.sruweng.repository.AppVersionRepository
import com.alnerex.sruweng.view.view_model.AppVersionViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory untuk AppVersionViewModel
 */
internal object AppVersionViewModelDefinition : Function2<Scope, ParametersHolder, AppVersionViewModel> {
    /**
     * Builds a new AppVersionViewModel on every call; scope.get throws if no AppVersionRepository
     * definition can be resolved from this scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): AppVersionViewModel {
        // The reified get uses a null qualifier and no parameters, so the ParametersHolder given
        // to invoke is never forwarded.
        return AppVersionViewModel(scope.get<AppVersionRepository>())
    }
}
