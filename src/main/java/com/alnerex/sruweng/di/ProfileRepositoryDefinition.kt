package com.alnerex.sruweng.di

import com.alnerex.sruweng.data.remote.ApiClient
import com.alnerex.sruweng.repository.ProfileRepository
import com.alnerex.sruweng.repository.ProfileRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory untuk ProfileRepository
 */
internal object ProfileRepositoryDefinition : Function2<Scope, ParametersHolder, ProfileRepository> {
    /**
     * Returns the implementation typed as the ProfileRepository interface, so consumers resolve
     * the interface; ApiClient must be resolvable or scope.get throws.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ProfileRepository {
        // Scope lookups also search linked scopes, including root, so an ApiClient declared at
        // root is found from a child scope.
        return ProfileRepositoryImpl(scope.get<ApiClient>())
    }
}
