/*
 * Koin definition function that builds a FirebaseIDViewModel from two scope lookups, the
 * FirebaseIDRepository and then the SessionPref.
 */
package com.alnerex.sruweng.di

import com.alnerex.sruweng.data.local.SessionPref
import com.alnerex.sruweng.repository.FirebaseIDRepository
import com.alnerex.sruweng.view.view_model.FirebaseIDViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FirebaseIDViewModelDefinition: Function2<Scope, ParametersHolder, FirebaseIDViewModel> {
  /**
   * Both bindings must exist in the scope, and injection parameters are ignored.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): FirebaseIDViewModel = FirebaseIDViewModel(repository = scope.get<FirebaseIDRepository>(), sessionPref = scope.get<SessionPref>())
}
