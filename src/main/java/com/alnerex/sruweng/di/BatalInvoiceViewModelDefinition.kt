package com.alnerex.sruweng.di

import com.alnerex.sruweng.repository.BatalInvoiceRepository
import com.alnerex.sruweng.view.view_model.BatalInvoiceViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory untuk BatalInvoiceViewModel
 */
internal object BatalInvoiceViewModelDefinition : Function2<Scope, ParametersHolder, BatalInvoiceViewModel> {
    /**
     * Builds a new BatalInvoiceViewModel on each call; scope.get throws when no
     * BatalInvoiceRepository definition is reachable from this scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): BatalInvoiceViewModel {
        // Whether view models share one repository depends on how that repository is registered,
        // not on this call.
        return BatalInvoiceViewModel(scope.get<BatalInvoiceRepository>())
    }
}
