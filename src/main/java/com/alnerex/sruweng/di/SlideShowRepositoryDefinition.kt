package com.alnerex.sruweng.di

import com.alnerex.sruweng.data.remote.ApiClient
import com.alnerex.sruweng.repository.SlideShowRepository
import com.alnerex.sruweng.repository.SlideShowRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory untuk SlideShowRepository
 */
internal object SlideShowRepositoryDefinition : Function2<Scope, ParametersHolder, SlideShowRepository> {
    /**
     * Returns the implementation typed as the SlideShowRepository interface; building it requires
     * ApiClient from the scope, which throws when no definition exists.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SlideShowRepository {
        // Resolution runs on the calling thread, so an ApiClient not yet created gets built on the
        // thread that first injects this repository.
        return SlideShowRepositoryImpl(scope.get<ApiClient>())
    }
}
