/*
 * Koin definition function that builds an AddUserViewModel from the AddUserRepository looked up in
 * the scope it is invoked with.
 */
package com.alnerex.sruweng.di

import com.alnerex.sruweng.repository.AddUserRepository
import com.alnerex.sruweng.view.activities.add_user.AddUserViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AddUserViewModelDefinition: Function2<Scope, ParametersHolder, AddUserViewModel> {
  /**
   * The ParametersHolder is ignored, so no values passed at injection time reach this view model.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): AddUserViewModel = AddUserViewModel(repository = scope.get<AddUserRepository>())
}
