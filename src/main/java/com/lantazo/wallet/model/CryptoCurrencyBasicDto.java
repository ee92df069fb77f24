/*
 * Holds one cryptocurrency entry's data (id, name, image URL, symbol, owned amount, price and
 * change values) and lets Android pass it between components as a Parcelable. The Parcel
 * constructor reads fields in the same order writeToParcel writes them. Setting either change
 * value also raises its has-flag, so callers can tell an unset zero from a real one. Symbol
 * lookups map a few known symbols to a bundled drawable and an info link.
 */
package com.lantazo.wallet.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lantazo.ring.R;

public class CryptoCurrencyBasicDto implements Parcelable {

	private int ccId;
	private String ccName = "";
	private String imageUrl = "";
	private String symbol = "";
	private double ownedAmount = 0.0;
	private double price = 0.0;
	private double upDownPercentage = 0.0;
	private double upDownAmount = 0.0;

	private int sortOrder = 0;
	/**
	 * These flags start false and become true only through setUpDownPercentage or setUpDownAmount;
	 * no setter clears them.
	 */
	private boolean hasUpDownPercentage = false;
	private boolean hasUpDownAmount = false;

	public CryptoCurrencyBasicDto() {

	}

	/**
	 * Must mirror writeToParcel field for field; reordering either side shifts every later value.
	 * Any nonzero byte decodes as true.
	 */
	protected CryptoCurrencyBasicDto(Parcel in) {
		ccId = in.readInt();
		ccName = in.readString();
		imageUrl = in.readString();
		symbol = in.readString();
		ownedAmount = in.readDouble();
		price = in.readDouble();
		upDownPercentage = in.readDouble();
		upDownAmount = in.readDouble();
		sortOrder = in.readInt();
		hasUpDownPercentage = in.readByte() != 0;
		hasUpDownAmount = in.readByte() != 0;
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(ccId);
		dest.writeString(ccName);
		dest.writeString(imageUrl);
		dest.writeString(symbol);
		dest.writeDouble(ownedAmount);
		dest.writeDouble(price);
		dest.writeDouble(upDownPercentage);
		dest.writeDouble(upDownAmount);
		dest.writeInt(sortOrder);
		dest.writeByte((byte) (hasUpDownPercentage ? 1 : 0));
		dest.writeByte((byte) (hasUpDownAmount ? 1 : 0));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Android finds this static field by name to rebuild instances from a Parcel.
	 */
	public static final Creator<CryptoCurrencyBasicDto> CREATOR = new CryptoCurrencyBasicDtoCreator();

	public String getSymbol() {
		return symbol;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public double getOwnedAmount() {
		return ownedAmount;
	}

	public void setOwnedAmount(double ownedAmount) {
		this.ownedAmount = ownedAmount;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public double getUpDownPercentage() {
		return upDownPercentage;
	}

	/**
	 * Also marks the percentage as present, so 0.0 set here differs from the default 0.0.
	 */
	public void setUpDownPercentage(double upDownPercentage) {
		this.upDownPercentage = upDownPercentage;
		hasUpDownPercentage = true;
	}

	public double getUpDownAmount() {
		return upDownAmount;
	}

	public void setUpDownAmount(double upDownAmount) {
		this.upDownAmount = upDownAmount;
		hasUpDownAmount = true;
	}

	/**
	 * Matching ignores case, so "btc" gives the same drawable as "BTC"; unknown symbols fall back
	 * to a generic drawable. A null symbol would throw here.
	 */
	public int getCCImageResourceId() {
		if (symbol.equalsIgnoreCase("RB")) {
			return R.drawable.ring_bit;
		} else if (symbol.equalsIgnoreCase("BTC")) {
			return R.drawable.bitcoin;
		} else if (symbol.equalsIgnoreCase("ETH")) {
			return R.drawable.ethereum;
		} else {
			return R.drawable.rngf_transparent;
		}
	}

	/**
	 * Uses the same symbol matching and returns an empty string when no link is known.
	 */
	public String getCCInfoUrl() {
		if (symbol.equalsIgnoreCase("RB")) {
			return "http://token.example/";
		} else if (symbol.equalsIgnoreCase("BTC")) {
			return "https://bitcoin.org/en/";
		} else if (symbol.equalsIgnoreCase("ETH")) {
			return "https://ethereum.org/";
		} else {
			return "";
		}
	}

	public String getCcName() {
		return ccName;
	}

	public void setCcName(String ccName) {
		this.ccName = ccName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public boolean isHasUpDownPercentage() {
		return hasUpDownPercentage;
	}

	public boolean isHasUpDownAmount() {
		return hasUpDownAmount;
	}
}
