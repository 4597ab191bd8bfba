/*
 * Binds RegisterRepositoryImpl to the RegisterRepository interface that
 * RegisterViewModelDefinition requests by type.
 */
package com.alnerex.sruweng.di

import com.alnerex.sruweng.repository.RegisterRepository
import com.alnerex.sruweng.repository.RegisterRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory untuk RegisterRepository
 */
internal object RegisterRepositoryDefinition : Function2<Scope, ParametersHolder, RegisterRepository> {
    /**
     * Uses neither the scope nor the parameters, and each call constructs a fresh instance.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RegisterRepository {
        return RegisterRepositoryImpl()
    }
}
