/*
 * Holds one history record decoded by Gson from JSON, with each @SerializedName value giving the
 * exact upper-case key read from the payload. Every property is a nullable String that defaults to
 * null, so a key absent from the payload stays null. Values that look numeric, such as the LAT_
 * and LONG_ pairs, are kept as text, and callers must parse them and handle null or malformed
 * values.
 */
package com.alnerex.sruweng.model.response

import com.google.gson.annotations.SerializedName

/**
 * Because every constructor parameter has a default, Kotlin also generates a no-argument
 * constructor. Renaming a property leaves parsing unchanged, but editing an annotation string
 * changes which JSON key fills it.
 */
data class DataItemHistoryAmbulanceBAKK(

        @SerializedName("DRIVER_PHONE")
        val DRIVERPHONE: String? = null,

        @SerializedName("CREATED_AT")
        val CREATEDAT: String? = null,

        @SerializedName("LAT_JEMPUT")
        val lATJEMPUT: String? = null,

        @SerializedName("DRIVER_NAME")
        val DRIVERNAME: String? = null,

        @SerializedName("JAM_PENJEMPUTAN")
        val jAMPENJEMPUTAN: String? = null,

        @SerializedName("JARAK")
        val jARAK: String? = null,

        @SerializedName("UPDATED_AT")
        val uPDATEDAT: String? = null,

        @SerializedName("ID")
        val ID: String? = null,

        @SerializedName("ESTIMASI")
        val eSTIMASI: String? = null,

        @SerializedName("LONG_AMBULANCE")
        val lONGAMBULANCE: String? = null,

        @SerializedName("JAM_SELESAI")
        val jAMSELESAI: String? = null,

        @SerializedName("BATAL")
        val bATAL: String? = null,

        @SerializedName("LAT_AMBULANCE")
        val lATAMBULANCE: String? = null,

        @SerializedName("LONG_JEMPUT")
        val lONGJEMPUT: String? = null,

        @SerializedName("FLAG_SELESAI")
        val fLAGSELESAI: String? = null,

        @SerializedName("FLAG_PICK_UP")
        val fLAGPICKUP: String? = null,

        @SerializedName("ID_CUSTOMER")
        val iDCUSTOMER: String? = null,

        @SerializedName("BIAYA_PERKM")
        val bIAYAPERKM: String? = null,

        @SerializedName("LAT_RUMAH_SAKIT")
        val lATRUMAHSAKIT: String? = null,

        @SerializedName("KETERANGAN")
        val kETERANGAN: String? = null,

        @SerializedName("ALASAN")
        val aLASAN: String? = null,

        @SerializedName("NO_ORDER")
        val NOORDER: String? = null,

        @SerializedName("LONG_RUMAH_SAKIT")
        val lONGRUMAHSAKIT: String? = null,

        @SerializedName("DRIVER_ID")
        val DRIVERID: String? = null,

        @SerializedName("ID_RUMAH_SAKIT")
        val iDRUMAHSAKIT: String? = null
)
