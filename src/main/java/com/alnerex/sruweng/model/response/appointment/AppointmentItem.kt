/*
 * Gson maps one appointment record's upper-case JSON keys onto these nullable String properties;
 * any key missing from the JSON leaves null.
 */
package com.alnerex.sruweng.model.response.appointment

import com.google.gson.annotations.SerializedName

/**
 * Every value is kept as a raw, unparsed String.
 */
data class AppointmentItem(

	@SerializedName("TGL_APPOINTMENT")
	val TGLAPPOINTMENT: String? = null,

	@SerializedName("CREATED_AT")
	val CREATEDAT: String? = null,

	@SerializedName("NO_APPOINTMENT")
	val NOAPPOINTMENT: String? = null,

	@SerializedName("ID_PASIEN")
	val iDPASIEN: String? = null,

	@SerializedName("ID_UNIT")
	val iDUNIT: String? = null,

	@SerializedName("JAM_APPOINTMENT")
	val jAMAPPOINTMENT: String? = null

)
