/*
 * Koin definition function that creates a LoginViewModel, resolving a LoginRepository and then a
 * SessionPref from the scope.
 */
package com.alnerex.sruweng.di

import com.alnerex.sruweng.data.local.SessionPref
import com.alnerex.sruweng.repository.LoginRepository
import com.alnerex.sruweng.view.activities.login.LoginViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LoginViewModelDefinition: Function2<Scope, ParametersHolder, LoginViewModel> {
  /**
   * Both types must be bound for construction to succeed. The ParametersHolder is unused.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): LoginViewModel = LoginViewModel(repository = scope.get<LoginRepository>(), sessionPref = scope.get<SessionPref>())
}
