/*
 * Koin definition function that builds a ListPenggunaViewModel from the ListPenggunaRepository
 * bound in the given scope.
 */
package com.alnerex.sruweng.di

import com.alnerex.sruweng.repository.ListPenggunaRepository
import com.alnerex.sruweng.view.view_model.ListPenggunaViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ListPenggunaViewModelDefinition: Function2<Scope, ParametersHolder, ListPenggunaViewModel> {
  /**
   * Injection parameters are ignored, and a missing repository binding makes scope.get fail here.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): ListPenggunaViewModel = ListPenggunaViewModel(repository = scope.get<ListPenggunaRepository>())
}
