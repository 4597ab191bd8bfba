/*
 * Holds one record as 27 nullable String properties that Gson fills from the JSON keys named in
 * each @SerializedName, and lets the record travel inside an Android Parcel. writeToParcel
 * flattens the properties into the parcel in declaration order. The CREATOR companion rebuilds an
 * instance by reading the same number of strings back in that same order and passing them by
 * position to the constructor. The two lists share no keys, so order is the only link between
 * them: adding, removing or moving a property means editing the constructor, writeToParcel and
 * createFromParcel together.
 */
package com.alnerex.sruweng.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so a key absent from the JSON leaves its property null. All
 * values, including amounts and times, stay as raw strings with no parsing.
 */
data class DataItemHistoryAktif(
    @SerializedName("ID_DOKTER")
    val iDDOKTER: String? = null,
    @SerializedName("ID_MEETING")
    val iDMEETING: String? = null,
    @SerializedName("BANK")
    val BANK: String? = null,
    @SerializedName("SELESAI")
    val sELESAI: String? = null,
    @SerializedName("JADWAL_PRAKTEK")
    val JADWALPRAKTEK: String? = null,
    @SerializedName("CREATED_AT")
    val CREATEDAT: String? = null,

    @SerializedName("ID_JADWAL_DOKTER_ZOOM")
    val iDJADWALDOKTERZOOM: String? = null,
    @SerializedName("CALL_STATUS")
    val CALLSTATUS: String? = null,
    @SerializedName("STATUS_CODE")
    val sTATUSCODE: String? = null,
    @SerializedName("NO_ANTREAN")
    val nO_ANTREAN: String? = null,
    @SerializedName("SETTLEMENT_TIME")
    val sETTLEMENTTIME: String? = null,
    @SerializedName("GROSS_AMOUNT")
    val GROSSAMOUNT: String? = null,
    @SerializedName("TRANSACTION_STATUS")
    val TRANSACTIONSTATUS: String? = null,
    @SerializedName("PAYMENT_TYPE")
    val pAYMENTTYPE: String? = null,
    @SerializedName("SIGNATURE_KEY")
    val sIGNATUREKEY: String? = null,
    @SerializedName("ORDER_ID")
    val ORDERID: String? = null,
    @SerializedName("NAMA_DOKTER")
    val NAMADOKTER: String? = null,
    @SerializedName("JAM_MULAI")
    val jAMMULAI: String? = null,
    @SerializedName("TRANSACTION_TIME")
    val TRANSACTIONTIME: String? = null,
    @SerializedName("STORE")
    val sTORE: String? = null,
    @SerializedName("UPDATED_AT")
    val uPDATEDAT: String? = null,
    @SerializedName("ID")
    val ID: String? = null,
    @SerializedName("ID_PENGGUNA")
    val iDPENGGUNA: String? = null,
    @SerializedName("TRANSACTION_ID")
    val tRANSACTIONID: String? = null,
    @SerializedName("FRAUD_STATUS")
    val fRAUDSTATUS: String? = null,
    @SerializedName("JAM_SELESAI")
    val jAMSELESAI: String? = null,
    @SerializedName("MERCHANT_ID")
    val mERCHANTID: String? = null
) : Parcelable {

    // Writes one string per property with no name or tag beside it. writeString accepts null, so
    // absent values are kept and read back as null rather than as empty strings.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(iDDOKTER)
        parcel.writeString(iDMEETING)
        parcel.writeString(BANK)
        parcel.writeString(sELESAI)
        parcel.writeString(JADWALPRAKTEK)
        parcel.writeString(CREATEDAT)
        parcel.writeString(iDJADWALDOKTERZOOM)
        parcel.writeString(CALLSTATUS)
        parcel.writeString(sTATUSCODE)
        parcel.writeString(nO_ANTREAN)
        parcel.writeString(sETTLEMENTTIME)
        parcel.writeString(GROSSAMOUNT)
        parcel.writeString(TRANSACTIONSTATUS)
        parcel.writeString(pAYMENTTYPE)
        parcel.writeString(sIGNATUREKEY)
        parcel.writeString(ORDERID)
        parcel.writeString(NAMADOKTER)
        parcel.writeString(jAMMULAI)
        parcel.writeString(TRANSACTIONTIME)
        parcel.writeString(sTORE)
        parcel.writeString(uPDATEDAT)
        parcel.writeString(ID)
        parcel.writeString(iDPENGGUNA)
        parcel.writeString(tRANSACTIONID)
        parcel.writeString(fRAUDSTATUS)
        parcel.writeString(jAMSELESAI)
        parcel.writeString(mERCHANTID)
    }

    // Returns 0 because the parcel carries only strings and no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DataItemHistoryAktif> {
        /**
         * Each readString call takes the next entry in the order writeToParcel wrote it, and
         * Kotlin evaluates arguments left to right. The first read fills iDDOKTER and the
         * twenty-seventh fills mERCHANTID, so one missing or extra read shifts every later value
         * into the wrong property.
         */
        override fun createFromParcel(parcel: Parcel): DataItemHistoryAktif {
            return DataItemHistoryAktif(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Returns an array of the requested size with every slot null, which matches the nullable
         * element type.
         */
        override fun newArray(size: Int): Array<DataItemHistoryAktif?> {
            return arrayOfNulls(size)
        }
    }
}
