/*
 * Koin definition function that constructs a ProfileViewModel, looking up a ProfileRepository and
 * then a SessionPref in the scope.
 */
package com.alnerex.sruweng.di

import com.alnerex.sruweng.data.local.SessionPref
import com.alnerex.sruweng.repository.ProfileRepository
import com.alnerex.sruweng.view.fragments.profile.ProfileViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ProfileViewModelDefinition: Function2<Scope, ParametersHolder, ProfileViewModel> {
  /**
   * Both bindings must exist for this to succeed, and any values passed through the
   * ParametersHolder are ignored.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): ProfileViewModel = ProfileViewModel(repository = scope.get<ProfileRepository>(), sessionPref = scope.get<SessionPref>())
}
