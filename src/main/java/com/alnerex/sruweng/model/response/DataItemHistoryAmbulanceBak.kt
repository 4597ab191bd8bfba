/*
 * Holds one entry of an ambulance history JSON response, decoded by Gson into a flat, read-only
 * Kotlin data class. Gson matches each JSON key to a field through its SerializedName. Every field
 * is a nullable String defaulting to null, so an absent key or a JSON null leaves that field null.
 * Nothing is validated or converted beyond that, so consumers must parse numbers and flags
 * themselves.
 */
package com.alnerex.sruweng.model.response

import com.google.gson.annotations.SerializedName

data class DataItemHistoryAmbulanceBak(

	@field:SerializedName("id_rumah_sakit")
	val idRumahSakit: String? = null,

	@field:SerializedName("status_login")
	val statusLogin: String? = null,

	@field:SerializedName("driver_id")
	val driverId: String? = null,

	@field:SerializedName("keterangan")
	val keterangan: String? = null,

	@field:SerializedName("parent_user")
	val parentUser: String? = null,

	@field:SerializedName("id_agama")
	val idAgama: String? = null,

	@field:SerializedName("id_customer")
	val idCustomer: String? = null,

	@field:SerializedName("jarak")
	val jarak: String? = null,

	@field:SerializedName("long_jemput")
	val longJemput: String? = null,

	@field:SerializedName("created_at")
	val createdAt: String? = null,

	@field:SerializedName("flag_selesai")
	val flagSelesai: String? = null,

	@field:SerializedName("alamat_jalan")
	val alamatJalan: String? = null,

	@field:SerializedName("batal")
	val batal: String? = null,

	@field:SerializedName("no_order")
	val noOrder: String? = null,

	@field:SerializedName("password")
	val password: String? = null,

	@field:SerializedName("lat_ambulance")
	val latAmbulance: String? = null,

	@field:SerializedName("updated_at")
	val updatedAt: String? = null,

	@field:SerializedName("no_bpjs")
	val noBpjs: String? = null,

	@field:SerializedName("long_rumah_sakit")
	val longRumahSakit: String? = null,

	@field:SerializedName("no_ktp")
	val noKtp: String? = null,

	@field:SerializedName("status_user")
	val statusUser: String? = null,

	@field:SerializedName("id")
	val id: String? = null,

	@field:SerializedName("lat_jemput")
	val latJemput: String? = null,

	@field:SerializedName("id_penduduk")
	val idPenduduk: String? = null,

	@field:SerializedName("flag_pick_up")
	val flagPickUp: String? = null,

	@field:SerializedName("email")
	val email: String? = null,

	@field:SerializedName("tanggal_lahir")
	val tanggalLahir: String? = null,

	@field:SerializedName("id_firebase")
	val idFirebase: String? = null,

	@field:SerializedName("jam_penjemputan")
	val jamPenjemputan: String? = null,

	@field:SerializedName("jam_selesai")
	val jamSelesai: String? = null,

	@field:SerializedName("sex")
	val sex: String? = null,

	@field:SerializedName("long_ambulance")
	val longAmbulance: String? = null,

	@field:SerializedName("driver_phone")
	val driverPhone: String? = null,

	@field:SerializedName("alasan")
	val alasan: String? = null,

	@field:SerializedName("driver_name")
	val driverName: String? = null,

	@field:SerializedName("lat_rumah_sakit")
	val latRumahSakit: String? = null,

	@field:SerializedName("nama")
	val nama: String? = null,

	@field:SerializedName("biaya_perkm")
	val biayaPerkm: String? = null,

	@field:SerializedName("no_telp")
	val noTelp: String? = null,

	@field:SerializedName("no_rm")
	val noRm: String? = null,

	@field:SerializedName("estimasi")
	val estimasi: String? = null,

	@field:SerializedName("flag_lengkap")
	val flagLengkap: String? = null,

	@field:SerializedName("status_pernikahan")
	val statusPernikahan: String? = null,

	@field:SerializedName("username")
	val username: String? = null
)
