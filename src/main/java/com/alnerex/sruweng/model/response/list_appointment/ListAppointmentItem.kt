/*
 * Maps one appointment record from JSON, with Gson matching each upper-case key to a property
 * through @SerializedName, so the Kotlin property names can differ in spelling and case without
 * changing what gets parsed.
 */
package com.alnerex.sruweng.model.response.list_appointment

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ListAppointmentItem(
	@SerializedName("ID_APPOINTMENT")
	val idAppointment: String? = null,

	@SerializedName("FLAG_PASIEN_BARU")
	val fLAGPASIENBARU: String? = null,

	@SerializedName("TGL_APPOINTMENT")
	val TGLAPPOINTMENT: String? = null,

	@SerializedName("CREATED_AT")
	val CREATEDAT: String?= null,

	@SerializedName("USER_UPDATE")
	val uSERUPDATE: String? = null,

	@SerializedName("ID_PARAMEDIS")
	val iDPARAMEDIS: String? = null,

	@SerializedName("JAM_APPOINTMENT")
	val jAMAPPOINTMENT: String? = null,

	@SerializedName("NO_APPOINTMENT")
	val NOAPPOINTMENT: String? = null,

	@SerializedName("ID_PASIEN")
	val iDPASIEN: String? = null,

	@SerializedName("ID_REGISTRASI")
	val iDREGISTRASI: String? = null,

	@SerializedName("ID_UNIT")
	val iDUNIT: String? = null,

	@SerializedName("UPDATED_AT")
	val uPDATEDAT: String? = null,

	@SerializedName("ID")
	val ID: String? = null,

	@SerializedName("USER_INPUT")
	val uSERINPUT: String? = null,

	@SerializedName("NAMA_PENGGUNA")
	val NAMA_PENGGUNA: String? = null,

	@SerializedName("NAMA_UNIT")
	val NAMA_UNIT: String? = null,


	@SerializedName("FLAG_BATAL")
	val FLAG_BATAL:String? = null,

	@SerializedName("FLAG_REGISTRASI")
	val fLAG_REGISTRASI:String? = null,

	@SerializedName("DOKTER")
	val DOKTER:String? = null,

	@SerializedName("JADWAL_DOKTER")
	val JADWAL_DOKTER:String? = null,

	@SerializedName("NO_ANTRIAN")
	val NO_ANTRIAN:String? = null,
)
