/*
 * Immutable screen state: loading flag, nullable success flag and optional message.
 */
package com.alnerex.sruweng.base

data class Events(val isLoading: Boolean = false,
                  val isSuccess: Boolean? = false,
                  val message: String? = null)
