/*
 * Holds one record that Gson decodes from a JSON response, combining call fields with
 * payment-transaction fields such as order, gross amount and transaction status. Each upper-case
 * JSON key is bound to its property through @field:SerializedName, so the Kotlin names can be
 * renamed without affecting decoding, but changing a key string breaks the mapping.
 */
package com.alnerex.sruweng.model.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates Parcel writing and reading from the primary constructor, so the record can
 * be passed in an Intent or Bundle. Every value, including amounts and times, stays a nullable
 * String: absent keys remain null, and callers must parse numbers themselves.
 */
@Parcelize
data class DataItemCallAktif(

    @field:SerializedName("BANK")
    val BANK: String? = null,

    @field:SerializedName("CREATED_AT")
    val CREATEDAT: String? = null,

    @field:SerializedName("ID_JADWAL_DOKTER_ZOOM")
    val iDJADWALDOKTERZOOM: String? = null,

    @field:SerializedName("CALL_STATUS")
    val CALLSTATUS: String? = null,

    @field:SerializedName("STATUS_CODE")
    val sTATUSCODE: String? = null,

    @field:SerializedName("SETTLEMENT_TIME")
    val sETTLEMENTTIME: String? = null,

    @field:SerializedName("ID_DOKTER")
    val iDDOKTER: String? = null,

    @field:SerializedName("GROSS_AMOUNT")
    val GROSSAMOUNT: String? = null,

    @field:SerializedName("HARI_MULAI")
    val hARIMULAI: String? = null,

    @field:SerializedName("TRANSACTION_STATUS")
    val TRANSACTIONSTATUS: String? = null,

    @field:SerializedName("PAYMENT_TYPE")
    val pAYMENTTYPE: String? = null,

    @field:SerializedName("SIGNATURE_KEY")
    val sIGNATUREKEY: String? = null,

    @field:SerializedName("ORDER_ID")
    val ORDERID: String? = null,

    @field:SerializedName("TRANSACTION_TIME")
    val TRANSACTIONTIME: String? = null,

    @field:SerializedName("STORE")
    val sTORE: String? = null,

    @field:SerializedName("UPDATED_AT")
    val uPDATEDAT: String? = null,

    @field:SerializedName("ID")
    val ID: String? = null,

    @field:SerializedName("ID_PENGGUNA")
    val iDPENGGUNA: String? = null,

    @field:SerializedName("TRANSACTION_ID")
    val tRANSACTIONID: String? = null,

    @field:SerializedName("FRAUD_STATUS")
    val fRAUDSTATUS: String? = null,

    @field:SerializedName("MERCHANT_ID")
    val mERCHANTID: String? = null
) : Parcelable
