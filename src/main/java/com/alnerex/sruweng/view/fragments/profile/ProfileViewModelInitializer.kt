/*
 * Supplies a ProfileViewModel on demand through Koin, scoped to the given ViewModelStoreOwner. The
 * optional qualifier and parameter supplier are forwarded without change.
 */
package com.alnerex.sruweng.view.fragments.profile

import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ProfileViewModelInitializer(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<ProfileViewModel> {

    override fun invoke(): ProfileViewModel =
        owner.getViewModel(qualifier, ProfileViewModel::class, parameters)
}
