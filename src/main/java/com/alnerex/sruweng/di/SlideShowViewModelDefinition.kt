/*
 * Koin definition function that constructs a SlideShowViewModel from the SlideShowRepository bound
 * in the given scope.
 */
package com.alnerex.sruweng.di

import com.alnerex.sruweng.repository.SlideShowRepository
import com.alnerex.sruweng.view.view_model.SlideShowViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SlideShowViewModelDefinition: Function2<Scope, ParametersHolder, SlideShowViewModel> {
  /**
   * The ParametersHolder is never read, so callers cannot pass values to this view model.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): SlideShowViewModel = SlideShowViewModel(repository = scope.get<SlideShowRepository>())
}
