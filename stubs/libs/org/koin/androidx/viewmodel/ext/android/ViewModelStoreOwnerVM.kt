// Stand-in for a member that later Koin versions have and Koin 3.1.6 (the version this build can
// use) lacks: ViewModelStoreOwner.getViewModel(qualifier, clazz, parameters), which the profile
// *ViewModelInitializer classes call. Built on Koin 3.1.6's own factory.
package org.koin.androidx.viewmodel.ext.android

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.reflect.KClass

import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** The ViewModel from Koin, kept in the owner's ViewModelStore. */
@OptIn(KoinInternalApi::class)
fun <T : ViewModel> ViewModelStoreOwner.getViewModel(qualifier: Qualifier?, clazz: KClass<T>, parameters: ParametersDefinition?): T =
    ViewModelProvider(this, getViewModelFactory({ ViewModelOwner(this) }, clazz, qualifier, parameters, null, GlobalContext.get().scopeRegistry.rootScope))[clazz.java]
