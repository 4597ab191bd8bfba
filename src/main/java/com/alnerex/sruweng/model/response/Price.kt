/*
 * Price holds amounts and messages that Gson fills from snake_case JSON keys, and it can be passed
 * between Android components as a Parcelable. writeToParcel writes the fields in constructor
 * order, and createFromParcel reads them back in that same order. The two methods must therefore
 * change together, because adding, removing or reordering a field on only one side shifts every
 * later read.
 */
package com.alnerex.sruweng.model.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Price(

	@field:SerializedName("go_pay_total_price_with_voucher")
	val goPayTotalPriceWithVoucher: Int? = null,

	@field:SerializedName("total_price")
	val totalPrice: String? = null,

	@field:SerializedName("go_pay_message")
	val goPayMessage: String? = null,

	@field:SerializedName("voucher_go_pay_discount")
	val voucherGoPayDiscount: Int? = null,

	@field:SerializedName("go_pay_total_price")
	val goPayTotalPrice: Int? = null,

	@field:SerializedName("go_pay_discount")
	val goPayDiscount: Int? = null,

	@field:SerializedName("voucher_discount")
	val voucherDiscount: Int? = null,

	@field:SerializedName("go_pay_discount_with_voucher")
	val goPayDiscountWithVoucher: Int? = null,

	@field:SerializedName("voucher_message")
	val voucherMessage: String? = null,

	@field:SerializedName("total_price_with_voucher")
	val totalPriceWithVoucher: Int? = null,

	@field:SerializedName("voucher_monetary_value")
	val voucherMonetaryValue: Int? = null
): Parcelable{

	// Nullable ints are written as a presence flag (0 = null, 1 = present) followed by the value.
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// A value of 5000 writes 1 and then 5000, while null writes only 0, so a null field takes
		// one int slot and a present field takes two.
		if (goPayTotalPriceWithVoucher == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(goPayTotalPriceWithVoucher)
		}
		// String fields get no flag because Parcel.writeString and readString carry null
		// themselves.
		parcel.writeString(totalPrice)
		parcel.writeString(goPayMessage)
		if (voucherGoPayDiscount == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(voucherGoPayDiscount)
		}
		if (goPayTotalPrice == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(goPayTotalPrice)
		}
		if (goPayDiscount == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(goPayDiscount)
		}
		if (voucherDiscount == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(voucherDiscount)
		}
		if (goPayDiscountWithVoucher == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(goPayDiscountWithVoucher)
		}
		parcel.writeString(voucherMessage)
		if (totalPriceWithVoucher == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(totalPriceWithVoucher)
		}
		if (voucherMonetaryValue == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(voucherMonetaryValue)
		}
	}

	/**
	 * Returns 0 because no field is a file descriptor.
	 */
	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Naming the companion CREATOR exposes the static CREATOR field that Android looks up to
	 * rebuild a Price from a Parcel.
	 */
	companion object CREATOR : Parcelable.Creator<Price> {
		override fun createFromParcel(parcel: Parcel): Price {
			// The arguments are read by position. Each Int? first reads a flag and reads a value
			// only when the flag is not 0, which mirrors writeToParcel. The two readString calls
			// fill totalPrice and goPayMessage.
			return Price(
				if (parcel.readInt() == 0) null else parcel.readInt(),
				parcel.readString(),
				parcel.readString(),
				if (parcel.readInt() == 0) null else parcel.readInt(),
				if (parcel.readInt() == 0) null else parcel.readInt(),
				if (parcel.readInt() == 0) null else parcel.readInt(),
				if (parcel.readInt() == 0) null else parcel.readInt(),
				if (parcel.readInt() == 0) null else parcel.readInt(),
				parcel.readString(),
				if (parcel.readInt() == 0) null else parcel.readInt(),
				if (parcel.readInt() == 0) null else parcel.readInt()
			)
		}

		/**
		 * Gives the framework an array of nulls of the requested size to fill when it reads arrays
		 * of Price.
		 */
		override fun newArray(size: Int): Array<Price?> {
			return arrayOfNulls(size)
		}
	}
}
