/*
 * Provides a KelurahanIndoRepository whose implementation talks through the ApiClient binding, the
 * same client type that BatalInvoiceRepositoryDefinition requests.
 */
package com.alnerex.sruweng.di

import com.alnerex.sruweng.data.remote.ApiClient
import com.alnerex.sruweng.repository.KelurahanIndoRepository
import com.alnerex.sruweng.repository.KelurahanIndoRepositoryImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KelurahanIndoRepositoryDefinition : Function2<Scope, ParametersHolder, KelurahanIndoRepository> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): KelurahanIndoRepository {
        // Whether both repositories share one ApiClient instance depends on how ApiClient is
        // registered, since this just asks the scope for it.
        return KelurahanIndoRepositoryImpl(scope.get(ApiClient::class, null, null))
    }
}
