/*
 * Supplies a BatalInvoiceRepository by wrapping the ApiClient resolved from the given Koin scope
 * in BatalInvoiceRepositoryImpl.
 */
package com.alnerex.sruweng.di

import com.alnerex.sruweng.data.remote.ApiClient
import com.alnerex.sruweng.repository.BatalInvoiceRepository
import com.alnerex.sruweng.repository.BatalInvoiceRepositoryImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BatalInvoiceRepositoryDefinition : Function2<Scope, ParametersHolder, BatalInvoiceRepository> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): BatalInvoiceRepository {
        // Callers get only the interface type, and the parameters holder is never read, so values
        // passed at injection time are ignored.
        return BatalInvoiceRepositoryImpl(scope.get(ApiClient::class, null, null))
    }
}
