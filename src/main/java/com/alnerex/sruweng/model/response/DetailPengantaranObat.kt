/*
 * Holds one JSON response record of twenty nullable string fields, each bound by Gson to the
 * upper-case key in its SerializedName annotation, and lets that record move between Android
 * components as a Parcelable. Writing goes through writeToParcel, which emits the fields one by
 * one in constructor order. Reading goes through the CREATOR companion, which reads the same
 * number of strings back in that order and passes them by position to the constructor. The two
 * sides share no state but depend on matching order, so any field added, removed or reordered must
 * change in the constructor, writeToParcel and createFromParcel together.
 */
package com.alnerex.sruweng.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so Gson leaves a property null when its key is absent or its value
 * is JSON null, and callers must check each one before use.
 */
data class DetailPengantaranObat(
    @field:SerializedName("ORDER_ID_MEDICINE")
    val oRDERIDMEDICINE: String? = null,
    @field:SerializedName("PAYMENT_TYPE_MEDICINE")
    val pAYMENTTYPEMEDICINE: String? = null,
    @field:SerializedName("VA_NUMBER_MEDICINE")
    val VANUMBERMEDICINE: String? = null,
    @field:SerializedName("BILL_KEY_MEDICINE")
    val BILLKEYMEDICINE: String? = null,
    @field:SerializedName("EXPIRED_TIME_MEDICINE")
    val eXPIREDTIMEMEDICINE: String? = null,
    @field:SerializedName("TRANSACTION_STATUS_MEDICINE")
    val tRANSACTIONSTATUSMEDICINE: String? = null,
    @field:SerializedName("APPROVAL_CODE_MEDICINE")
    val aPPROVALCODEMEDICINE: String? = null,
    @field:SerializedName("TRANSACTION_TIME_MEDICINE")
    val tRANSACTIONTIMEMEDICINE: String? = null,
    @field:SerializedName("BANK_MEDICINE")
    val BANKMEDICINE: String? = null,
    @field:SerializedName("TANGGAL_PEMESANAN")
    val TANGGALPEMESANAN: String? = null,
    @field:SerializedName("STATUS_PENGANTARAN")
    val STATUSPENGANTARAN: String? = null,
    @field:SerializedName("NO_ORDER")
    val NOORDER: String? = null,
    @field:SerializedName("NAMA_DOKTER")
    val NAMADOKTER: String? = null,
    @field:SerializedName("BIAYA_OBAT")
    val BIAYAOBAT: String? = null,
    @field:SerializedName("BILLER_CODE_MEDICINE")
    val BILLERCODEMEDICINE: String? = null,
    @field:SerializedName("STORE_MEDICINE")
    val STOREMEDICINE: String? = null,
    @field:SerializedName("PAYMENT_CODE_MEDICINE")
    val PAYMENTCODEMEDICINE: String? = null,
    @field:SerializedName("BIAYA_PENGANTARAN")
    val BIAYAPENGANTARAN: String? = null,
    @field:SerializedName("FRAUD_STATUS_MEDICINE")
    val fRAUDSTATUSMEDICINE: String? = null,
    @field:SerializedName("TOTAL_BAYAR")
    val TOTALBAYAR: String? = null
) : Parcelable {

    // This order is the parcel format: the first write, oRDERIDMEDICINE, is read by the first
    // readString below, and the twentieth write, TOTALBAYAR, by the twentieth. Null properties are
    // written with Parcel's null marker, so they come back as null rather than as empty strings.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(oRDERIDMEDICINE)
        parcel.writeString(pAYMENTTYPEMEDICINE)
        parcel.writeString(VANUMBERMEDICINE)
        parcel.writeString(BILLKEYMEDICINE)
        parcel.writeString(eXPIREDTIMEMEDICINE)
        parcel.writeString(tRANSACTIONSTATUSMEDICINE)
        parcel.writeString(aPPROVALCODEMEDICINE)
        parcel.writeString(tRANSACTIONTIMEMEDICINE)
        parcel.writeString(BANKMEDICINE)
        parcel.writeString(TANGGALPEMESANAN)
        parcel.writeString(STATUSPENGANTARAN)
        parcel.writeString(NOORDER)
        parcel.writeString(NAMADOKTER)
        parcel.writeString(BIAYAOBAT)
        parcel.writeString(BILLERCODEMEDICINE)
        parcel.writeString(STOREMEDICINE)
        parcel.writeString(PAYMENTCODEMEDICINE)
        parcel.writeString(BIAYAPENGANTARAN)
        parcel.writeString(fRAUDSTATUSMEDICINE)
        parcel.writeString(TOTALBAYAR)
    }

    // Returns 0 because the parcel carries only strings and no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Named CREATOR so the Android framework can find it when rebuilding this type from an Intent
    // or Bundle.
    companion object CREATOR : Parcelable.Creator<DetailPengantaranObat> {
        override fun createFromParcel(parcel: Parcel): DetailPengantaranObat {
            // Each readString takes the next value written by writeToParcel, so argument position,
            // not property name, decides which property it fills; swapping two writes would swap
            // two values without any error.
            return DetailPengantaranObat(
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
         * Returns an array of the requested size with every slot null, for the framework to fill
         * when it reads arrays of this type.
         */
        override fun newArray(size: Int): Array<DetailPengantaranObat?> {
            return arrayOfNulls(size)
        }
    }
}
