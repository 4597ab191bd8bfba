/*
 * Koin definition function that creates a RawatInapViewModel with the RawatInapRepository resolved
 * from the calling scope.
 */
package com.alnerex.sruweng.di

import com.alnerex.sruweng.repository.RawatInapRepository
import com.alnerex.sruweng.view.activities.rawat_inap.RawatInapViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RawatInapViewModelDefinition: Function2<Scope, ParametersHolder, RawatInapViewModel> {
  /**
   * The parameters argument is unused, so construction depends only on scope bindings.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): RawatInapViewModel = RawatInapViewModel(repository = scope.get<RawatInapRepository>())
}
