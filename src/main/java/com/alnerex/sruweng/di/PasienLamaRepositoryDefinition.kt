/*
 * Binds PasienLamaRepositoryImpl to the PasienLamaRepository interface, which
 * PasienLamaViewModelDefinition then resolves by that type.
 */
package com.alnerex.sruweng.di

import com.alnerex.sruweng.repository.PasienLamaRepository
import com.alnerex.sruweng.repository.PasienLamaRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory untuk PasienLamaRepository
 */
internal object PasienLamaRepositoryDefinition : Function2<Scope, ParametersHolder, PasienLamaRepository> {
    /**
     * Reads neither the scope nor the parameters, so building this repository depends on no other
     * registered definition.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): PasienLamaRepository {
        return PasienLamaRepositoryImpl()
    }
}
