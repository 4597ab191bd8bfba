/*
 * Supplies a ListPenggunaViewModel on demand by asking Koin for it from the given
 * ViewModelStoreOwner. The optional qualifier and parameter supplier are passed on unchanged, so
 * calls on one owner get the instance held in its store.
 */
package com.alnerex.sruweng.view.fragments.profile

import androidx.lifecycle.ViewModelStoreOwner
import com.alnerex.sruweng.view.view_model.ListPenggunaViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ListPenggunaViewModelInitializer(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<ListPenggunaViewModel> {

    override fun invoke(): ListPenggunaViewModel =
        owner.getViewModel(qualifier, ListPenggunaViewModel::class, parameters)
}
