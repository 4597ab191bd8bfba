package com.alnerex.sruweng.di

import com.alnerex.sruweng.data.remote.ApiClient
import com.alnerex.sruweng.repository.LoginRepository
import com.alnerex.sruweng.repository.LoginRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory untuk LoginRepository
 */
internal object LoginRepositoryFactory : Function2<Scope, ParametersHolder, LoginRepository> {
    /**
     * Returns the implementation typed as the LoginRepository interface, so consumers resolve the
     * interface; ApiClient must be resolvable or p1.get throws.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): LoginRepository {
        return LoginRepositoryImpl(p1.get<ApiClient>())
    }
}
