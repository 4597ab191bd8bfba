/*
 * Supplies Koin with a MessageRepository by giving MessageRepositoryImpl the ApiClient held by the
 * calling scope.
 */
package com.alnerex.sruweng.di

import com.alnerex.sruweng.data.remote.ApiClient
import com.alnerex.sruweng.repository.MessageRepository
import com.alnerex.sruweng.repository.MessageRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MessageRepositoryDefinition : Function2<Scope, ParametersHolder, MessageRepository> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): MessageRepository {
        // The lookup is keyed on the ApiClient type with no qualifier, so an ApiClient bound only
        // under a qualifier would not be found.
        return MessageRepositoryImpl(scope.get<ApiClient>())
    }
}
