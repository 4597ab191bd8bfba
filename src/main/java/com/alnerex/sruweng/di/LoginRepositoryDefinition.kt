package com.alnerex.sruweng.di

import com.alnerex.sruweng.data.remote.ApiClient
import com.alnerex.sruweng.repository.LoginRepository
import com.alnerex.sruweng.repository.LoginRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory untuk LoginRepository
 */
internal object LoginRepositoryDefinition : Function2<Scope, ParametersHolder, LoginRepository> {
    /**
     * Returns the implementation typed as the LoginRepository interface, so consumers resolve the
     * interface; ApiClient must be resolvable or scope.get throws.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): LoginRepository {
        // Typing the result as LoginRepository hides members that only the Impl declares; callers
        // see just what the interface declares.
        return LoginRepositoryImpl(scope.get<ApiClient>())
    }
}
