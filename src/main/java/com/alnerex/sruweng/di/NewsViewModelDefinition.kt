/*
 * Koin definition function that builds a NewsViewModel from the NewsRepository resolved in the
 * given scope.
 */
package com.alnerex.sruweng.di

import com.alnerex.sruweng.repository.NewsRepository
import com.alnerex.sruweng.view.activities.news.NewsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object NewsViewModelDefinition: Function2<Scope, ParametersHolder, NewsViewModel> {
  /**
   * Injection parameters are not read.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): NewsViewModel = NewsViewModel(repository = scope.get<NewsRepository>())
}
