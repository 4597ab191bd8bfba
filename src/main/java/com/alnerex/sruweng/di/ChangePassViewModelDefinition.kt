/*
 * Koin definition function that produces a ChangePassViewModel. Its repository is looked up as
 * UpdatePassRepository, so that type must be bound in the scope.
 */
package com.alnerex.sruweng.di

import com.alnerex.sruweng.repository.UpdatePassRepository
import com.alnerex.sruweng.view.activities.change_pass.ChangePassViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ChangePassViewModelDefinition: Function2<Scope, ParametersHolder, ChangePassViewModel> {
  /**
   * The ParametersHolder is not read.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): ChangePassViewModel = ChangePassViewModel(repository = scope.get<UpdatePassRepository>())
}
