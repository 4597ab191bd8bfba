/*
 * Builds a LiveAntrianViewModel for Koin from the LiveAntrianRepository that the given scope
 * resolves.
 */
package com.alnerex.sruweng.di

import com.alnerex.sruweng.repository.LiveAntrianRepository
import com.alnerex.sruweng.view.activities.live_antrian.LiveAntrianViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LiveAntrianViewModelDefinition : Function2<Scope, ParametersHolder, LiveAntrianViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): LiveAntrianViewModel {
        // The ParametersHolder is ignored; the repository comes only from the scope's unnamed
        // binding, and Koin throws if that binding is absent.
        return LiveAntrianViewModel(scope.get(LiveAntrianRepository::class, null, null))
    }
}
