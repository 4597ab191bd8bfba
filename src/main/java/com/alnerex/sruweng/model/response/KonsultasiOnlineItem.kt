/*
 * Holds one record that Gson parses from a JSON object with upper-case keys, keeping every value,
 * amounts and times included, as a nullable string.
 */
package com.alnerex.sruweng.model.response

import com.google.gson.annotations.SerializedName

data class KonsultasiOnlineItem(

	@field:SerializedName("ID_PENGGUNA")
	val ID_PENGGUNA: String? = null,
	@field:SerializedName("CREATED_AT")
	val CREATEDAT: String? = null,
	@field:SerializedName("ID_JADWAL_DOKTER_ZOOM")
	val ID_JADWAL_DOKTER_ZOOM: String? = null,
	@field:SerializedName("ORDER_ID")
	val ORDER_ID: String? = null,
	@field:SerializedName("PAYMENT_TYPE")
	val PAYMENT_TYPE: String? = null,
	@field:SerializedName("UPDATED_AT")
	val uPDATEDAT: String? = null,
	@field:SerializedName("TRANSACTION_TIME")
	val TRANSACTION_TIME: String? = null,
	@field:SerializedName("TRANSACTION_ID")
	val TRANSACTION_ID: String? = null,
	@field:SerializedName("STATUS_CODE")
	val STATUS_CODE: String? = null,
	@field:SerializedName("SIGNATURE_KEY")
	val SIGNATURE_KEY: String? = null,
	@field:SerializedName("SETTLEMENT_TIME")
	val SETTLEMENT_TIME: String? = null,
	@field:SerializedName("GROSS_AMOUNT")
	val GROSS_AMOUNT: String? = null,
	@field:SerializedName("CALL_STATUS")
	val CALL_STATUS: String? = null,
	@field:SerializedName("BANK")
	val BANK: String? = null,
	@field:SerializedName("STORE")
	val STORE: String? = null,
	@field:SerializedName("ID")
	val ID: String? = null,
	@field:SerializedName("TRANSACTION_STATUS")
	val TRANSACTION_STATUS: String? = null,
)
