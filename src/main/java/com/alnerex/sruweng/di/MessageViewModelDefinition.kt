/*
 * Koin definition function that creates a MessageViewModel, resolving the MessageRepository and
 * the SessionPref from the scope.
 */
package com.alnerex.sruweng.di

import com.alnerex.sruweng.data.local.SessionPref
import com.alnerex.sruweng.repository.MessageRepository
import com.alnerex.sruweng.view.view_model.MessageViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MessageViewModelDefinition: Function2<Scope, ParametersHolder, MessageViewModel> {
  /**
   * The ParametersHolder is unused. Both dependencies must be registered, or scope.get fails.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): MessageViewModel = MessageViewModel(repository = scope.get<MessageRepository>(), sessionPref = scope.get<SessionPref>())
}
