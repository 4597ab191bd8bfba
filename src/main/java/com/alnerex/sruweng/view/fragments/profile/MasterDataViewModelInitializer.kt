/*
 * Supplies a MasterDataViewModel on demand through Koin. It is scoped to the given
 * ViewModelStoreOwner, and the optional qualifier and parameter supplier are passed on as given,
 * so each call on the same owner resolves against that owner's store.
 */
package com.alnerex.sruweng.view.fragments.profile

import androidx.lifecycle.ViewModelStoreOwner
import com.alnerex.sruweng.view.view_model.MasterDataViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class MasterDataViewModelInitializer(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<MasterDataViewModel> {

    override fun invoke(): MasterDataViewModel =
        owner.getViewModel(qualifier, MasterDataViewModel::class, parameters)
}
