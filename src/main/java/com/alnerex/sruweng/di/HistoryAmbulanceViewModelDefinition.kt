/*
 * Koin definition function that creates a HistoryAmbulanceViewModel with the
 * HistoryAmbulanceRepository resolved from the given scope.
 */
package com.alnerex.sruweng.di

import com.alnerex.sruweng.repository.HistoryAmbulanceRepository
import com.alnerex.sruweng.view.view_model.HistoryAmbulanceViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object HistoryAmbulanceViewModelDefinition: Function2<Scope, ParametersHolder, HistoryAmbulanceViewModel> {
  /**
   * The ParametersHolder goes unused, so callers cannot pass values into this view model.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): HistoryAmbulanceViewModel = HistoryAmbulanceViewModel(repository = scope.get<HistoryAmbulanceRepository>())
}
