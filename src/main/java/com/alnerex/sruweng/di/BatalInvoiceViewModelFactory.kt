package com.alnerex.sruweng.di

import com.alnerex.sruweng.repository.BatalInvoiceRepository
import com.alnerex.sruweng.view.view_model.BatalInvoiceViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory untuk BatalInvoiceViewModel
 */
internal object BatalInvoiceViewModelFactory : Function2<Scope, ParametersHolder, BatalInvoiceViewModel> {
    /**
     * Builds a new BatalInvoiceViewModel on each call; p1.get throws when no
     * BatalInvoiceRepository definition is reachable from this scope.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): BatalInvoiceViewModel {
        return BatalInvoiceViewModel(p1.get<BatalInvoiceRepository>())
    }
}
