/*
 * Builds a Koin Module whose declarations come from running appModuleDefinition.
 */
package com.alnerex.sruweng.di

import org.koin.core.module.Module
import org.koin.dsl.module

val appModule: Module = module(moduleDeclaration = appModuleDefinition)
