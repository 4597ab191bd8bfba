/*
 * Koin definition function that builds an MbiViewModel from two scope lookups, the MbiRepository
 * and then the SessionPref.
 */
package com.alnerex.sruweng.di

import com.alnerex.sruweng.data.local.SessionPref
import com.alnerex.sruweng.repository.MbiRepository
import com.alnerex.sruweng.view.activities.mbi.MbiViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MbiViewModelDefinition: Function2<Scope, ParametersHolder, MbiViewModel> {
  /**
   * Injection parameters are ignored, and either missing binding makes creation fail.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): MbiViewModel = MbiViewModel(repository = scope.get<MbiRepository>(), sessionPref = scope.get<SessionPref>())
}
