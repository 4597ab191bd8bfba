/*
 * Koin definition function that constructs a MasterDataViewModel with the MasterDataRepository
 * resolved from the calling scope.
 */
package com.alnerex.sruweng.di

import com.alnerex.sruweng.repository.MasterDataRepository
import com.alnerex.sruweng.view.view_model.MasterDataViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MasterDataViewModelDefinition: Function2<Scope, ParametersHolder, MasterDataViewModel> {
  /**
   * Parameters supplied at injection time are ignored.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): MasterDataViewModel = MasterDataViewModel(repository = scope.get<MasterDataRepository>())
}
