/*
 * The data part of ResponseAppVersion: one version string, null if absent.
 */
package com.alnerex.sruweng.model

import com.google.gson.annotations.SerializedName

data class DataAppVersion(
	@field:SerializedName("version")
	val version: String? = null
)
