/*
 * Holds one item of a JSON response as 31 nullable strings, which Gson fills by matching each JSON
 * key to the name in its @SerializedName annotation rather than to the Kotlin property name. The
 * same object can then be put into an Android Parcel and rebuilt from it. writeToParcel and
 * CREATOR.createFromParcel pair up purely by position, so the constructor parameter order, the
 * write order and the number of reads must all stay in step.
 */
package com.alnerex.sruweng.model.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, which gives the class a no-argument constructor on the JVM; a
 * key missing from the JSON therefore leaves its property null instead of failing. Renaming a
 * property is harmless to parsing as long as its annotation string stays the same, but moving a
 * parameter changes which value each positional read lands in.
 */
data class DataItemAllHistoryKonsultasi (

        @SerializedName("BANK")
        val BANK :String? = null,

        @SerializedName("SELESAI")
        val sELESAI :String? = null,

        @SerializedName("JADWAL_PRAKTEK")
        val JADWALPRAKTEK :String? = null,

        @SerializedName("TANGGAL_PRAKTEK")
        val TANGGALPRAKTEK :String? = null,

        @SerializedName("CREATED_AT")
        val CREATEDAT :String? = null,

        @SerializedName("ID_JADWAL_DOKTER_ZOOM")
        val iDJADWALDOKTERZOOM :String? = null,

        @SerializedName("CALL_STATUS")
        val CALLSTATUS :String? = null,

        @SerializedName("STATUS_CODE")
        val sTATUSCODE :String? = null,

        @SerializedName("SETTLEMENT_TIME")
        val sETTLEMENTTIME :String? = null,

        @SerializedName("ID_DOKTER")
        val iDDOKTER :String? = null,

        @SerializedName("GROSS_AMOUNT")
        val GROSSAMOUNT :String? = null,

        @SerializedName("TRANSACTION_STATUS")
        val TRANSACTIONSTATUS :String? = null,

        @SerializedName("PAYMENT_TYPE")
        val pAYMENTTYPE :String? = null,

        @SerializedName("SIGNATURE_KEY")
        val sIGNATUREKEY :String? = null,

        @SerializedName("ORDER_ID")
        val ORDERID :String? = null,

        @SerializedName("NAMA_DOKTER")
        val NAMADOKTER :String? = null,

        @SerializedName("JAM_MULAI")
        val jAMMULAI :String? = null,

        @SerializedName("TRANSACTION_TIME")
        val TRANSACTIONTIME :String? = null,

        @SerializedName("UPDATED_AT")
        val uPDATEDAT :String? = null,

        @SerializedName("ID")
        val ID :String? = null,

        @SerializedName("ID_PENGGUNA")
        val iDPENGGUNA :String? = null,


        @SerializedName("EXPIRED_TIME")
        val EXPIRED_TIME : String? = null,

        @SerializedName("TRANSACTION_ID")
        val tRANSACTIONID :String? = null,

        @SerializedName("FRAUD_STATUS")
        val fRAUDSTATUS :String? = null,

        @SerializedName("JAM_SELESAI")
        val jAMSELESAI :String? = null,

        @SerializedName("VA_NUMBER")
        val VA_NUMBER :String? = null,

        @SerializedName("BILL_KEY")
        val BILL_KEY :String? = null,

        @SerializedName("BILLER_CODE")
        val BILLER_CODE :String? = null,

        @SerializedName("PAYMENT_CODE")
        val payment_code :String? = null,

        @SerializedName("STORE")
        val store :String? = null,

        @SerializedName("MERCHANT_ID")
        val mERCHANTID :String? = null


) : Parcelable {

    // Writes all 31 properties in constructor order; writeString accepts null, so absent values
    // survive the round trip as null. Inserting a property means adding a write here at the same
    // position it takes in the constructor, or every later value shifts by one when read back.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(BANK)
        parcel.writeString(sELESAI)
        parcel.writeString(JADWALPRAKTEK)
        parcel.writeString(TANGGALPRAKTEK)
        parcel.writeString(CREATEDAT)
        parcel.writeString(iDJADWALDOKTERZOOM)
        parcel.writeString(CALLSTATUS)
        parcel.writeString(sTATUSCODE)
        parcel.writeString(sETTLEMENTTIME)
        parcel.writeString(iDDOKTER)
        parcel.writeString(GROSSAMOUNT)
        parcel.writeString(TRANSACTIONSTATUS)
        parcel.writeString(pAYMENTTYPE)
        parcel.writeString(sIGNATUREKEY)
        parcel.writeString(ORDERID)
        parcel.writeString(NAMADOKTER)
        parcel.writeString(jAMMULAI)
        parcel.writeString(TRANSACTIONTIME)
        parcel.writeString(uPDATEDAT)
        parcel.writeString(ID)
        parcel.writeString(iDPENGGUNA)
        parcel.writeString(EXPIRED_TIME)
        parcel.writeString(tRANSACTIONID)
        parcel.writeString(fRAUDSTATUS)
        parcel.writeString(jAMSELESAI)
        parcel.writeString(VA_NUMBER)
        parcel.writeString(BILL_KEY)
        parcel.writeString(BILLER_CODE)
        parcel.writeString(payment_code)
        parcel.writeString(store)
        parcel.writeString(mERCHANTID)
    }

    // Zero because the parcel carries only strings and no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Named CREATOR, so the companion object is the static CREATOR field that Android looks up to
    // rebuild Parcelable instances.
    companion object CREATOR : Parcelable.Creator<DataItemAllHistoryKonsultasi> {
        // Reads fields in the same order writeToParcel writes them
        override fun createFromParcel(parcel: Parcel): DataItemAllHistoryKonsultasi {
            // The arguments are positional: the 22nd readString returns the 22nd string written,
            // EXPIRED_TIME, and passes it as the 22nd parameter, which is EXPIRED_TIME again. One
            // missing or extra read misaligns all the values after it.
            return DataItemAllHistoryKonsultasi(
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
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        /**
         * Returns an array of the requested size with every slot null, for Parcel to fill when
         * reading a typed array of these items.
         */
        override fun newArray(size: Int): Array<DataItemAllHistoryKonsultasi?> {
            return arrayOfNulls(size)
        }
    }
}
