/*
 * Holds one JSON response entry: Gson fills each nullable String from the key in its
 * SerializedName annotation, and missing keys stay null. Hand-written Parcelable support writes
 * all eight fields to a Parcel, and CREATOR rebuilds an instance from them.
 */
package com.alnerex.sruweng.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DataItemHistoryPengantaranObat(

	@field:SerializedName("ID_PENGANTARAN")
	val ID_PENGANTARAN: String? = null,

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


	@field:SerializedName("BIAYA_PENGANTARAN")
	val BIAYAPENGANTARAN: String? = null,


	@field:SerializedName("TOTAL_BAYAR")
	val TOTALBAYAR: String? = null
) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Field order here must match the positional readString calls in createFromParcel, because
	 * changing one side alone puts values in the wrong properties. Null strings are written and
	 * read back as null.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(ID_PENGANTARAN)
		parcel.writeString(TANGGALPEMESANAN)
		parcel.writeString(STATUSPENGANTARAN)
		parcel.writeString(NOORDER)
		parcel.writeString(NAMADOKTER)
		parcel.writeString(BIAYAOBAT)
		parcel.writeString(BIAYAPENGANTARAN)
		parcel.writeString(TOTALBAYAR)
	}

	companion object CREATOR : Parcelable.Creator<DataItemHistoryPengantaranObat> {
		override fun createFromParcel(parcel: Parcel): DataItemHistoryPengantaranObat = parcel.run { DataItemHistoryPengantaranObat(
			readString(),
			readString(),
			readString(),
			readString(),
			readString(),
			readString(),
			readString(),
			readString()
		) }

		/**
		 * Slots start as null, and Parcel fills them when it reads an array.
		 */
		override fun newArray(size: Int): Array<DataItemHistoryPengantaranObat?> = arrayOfNulls(size)
	}
}
