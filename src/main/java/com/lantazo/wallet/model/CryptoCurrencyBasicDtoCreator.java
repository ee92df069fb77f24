/*
 * Rebuilds a CryptoCurrencyBasicDto from a Parcel through its Parcel constructor, and creates
 * typed arrays, as the Parcelable framework requires. It is package-private, so only code in this
 * package can use it.
 */
package com.lantazo.wallet.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * CryptoCurrencyBasicDto's Parcelable creator.
 */
class CryptoCurrencyBasicDtoCreator implements Parcelable.Creator<CryptoCurrencyBasicDto> {
	@Override
	public CryptoCurrencyBasicDto createFromParcel(Parcel in) {
		return new CryptoCurrencyBasicDto(in);
	}

	@Override
	public CryptoCurrencyBasicDto[] newArray(int size) {
		return new CryptoCurrencyBasicDto[size];
	}
}
