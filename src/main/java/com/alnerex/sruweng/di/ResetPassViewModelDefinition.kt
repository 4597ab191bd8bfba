/*
 * Koin definition function that builds a ResetPassViewModel, supplying the ResetPassRepository
 * looked up in the scope.
 */
package com.alnerex.sruweng.di

import com.alnerex.sruweng.repository.ResetPassRepository
import com.alnerex.sruweng.view.fragments.reset_pass.ResetPassViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ResetPassViewModelDefinition: Function2<Scope, ParametersHolder, ResetPassViewModel> {
  /**
   * Parameters passed at injection time are ignored, and a missing repository binding fails
   * resolution.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): ResetPassViewModel = ResetPassViewModel(repository = scope.get<ResetPassRepository>())
}
