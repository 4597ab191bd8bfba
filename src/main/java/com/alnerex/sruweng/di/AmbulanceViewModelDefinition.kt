/*
 * Koin definition function that creates an AmbulanceViewModel, passing in the AmbulanceRepository
 * resolved from the calling scope.
 */
package com.alnerex.sruweng.di

import com.alnerex.sruweng.repository.AmbulanceRepository
import com.alnerex.sruweng.view.view_model.AmbulanceViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AmbulanceViewModelDefinition: Function2<Scope, ParametersHolder, AmbulanceViewModel> {
  /**
   * The injection parameters go unused, and resolution fails if no AmbulanceRepository is bound.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): AmbulanceViewModel = AmbulanceViewModel(repository = scope.get<AmbulanceRepository>())
}
