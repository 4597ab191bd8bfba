/*
 * Supplies Koin with a LiveAntrianRepository by wrapping the scope's ApiClient in
 * LiveAntrianRepositoryImpl.
 */
package com.alnerex.sruweng.di

import com.alnerex.sruweng.data.remote.ApiClient
import com.alnerex.sruweng.repository.LiveAntrianRepository
import com.alnerex.sruweng.repository.LiveAntrianRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Because it implements Function2<Scope, ParametersHolder, T>, this object matches Koin's
 * definition type and is invoked with the resolving scope as its first argument.
 */
internal object LiveAntrianRepositoryDefinition : Function2<Scope, ParametersHolder, LiveAntrianRepository> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): LiveAntrianRepository {
        return LiveAntrianRepositoryImpl(scope.get<ApiClient>())
    }
}
