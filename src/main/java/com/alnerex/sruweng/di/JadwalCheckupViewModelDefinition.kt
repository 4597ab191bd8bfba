/*
 * Koin definition function that constructs a JadwalCheckupViewModel and supplies the
 * JadwalCheckupRepository found in the scope.
 */
package com.alnerex.sruweng.di

import com.alnerex.sruweng.repository.JadwalCheckupRepository
import com.alnerex.sruweng.view.activities.jadwal_checkup.JadwalCheckupViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object JadwalCheckupViewModelDefinition: Function2<Scope, ParametersHolder, JadwalCheckupViewModel> {
  /**
   * Resolution fails if no JadwalCheckupRepository is registered. Parameters are ignored.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): JadwalCheckupViewModel = JadwalCheckupViewModel(repository = scope.get<JadwalCheckupRepository>())
}
