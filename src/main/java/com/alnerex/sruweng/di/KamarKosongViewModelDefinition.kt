/*
 * Koin definition function that creates a KamarKosongViewModel, wiring in the
 * KamarKosongRepository resolved from the invoking scope.
 */
package com.alnerex.sruweng.di

import com.alnerex.sruweng.repository.KamarKosongRepository
import com.alnerex.sruweng.view.activities.kamar_kosong.KamarKosongViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object KamarKosongViewModelDefinition: Function2<Scope, ParametersHolder, KamarKosongViewModel> {
  /**
   * The parameters argument is never read, so every call resolves only from the scope.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): KamarKosongViewModel = KamarKosongViewModel(repository = scope.get<KamarKosongRepository>())
}
