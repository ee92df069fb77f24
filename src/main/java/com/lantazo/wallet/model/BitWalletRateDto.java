/*
 * Parcelable rate record whose strings start as empty text, so a freshly built object never
 * returns a null currency. The parcel constructor and writeToParcel must handle the fields in the
 * same order: currency, rate, buttonText, then dayString. Anything else would shift values into
 * the wrong fields.
 */
package com.lantazo.wallet.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The price of one ringbit in a currency (ISO code), with the text of the buy button and the
 * line shown under it for that currency.
 */
public class BitWalletRateDto implements Parcelable {
    /**
     * Starts empty so it can be shown or compared without a null check; setCurrency and
     * unparcelling can still replace it with null.
     */
    private String currency = "";
    private double rate;
    private String buttonText = "";
    private String dayString = "";

    public BitWalletRateDto() {
    }

    protected BitWalletRateDto(Parcel in) {
        // readString returns null when null was written, so the empty-string defaults do not hold
        // after an object is rebuilt from a Parcel.
        currency = in.readString();
        rate = in.readDouble();
        buttonText = in.readString();
        dayString = in.readString();
    }

    public static final Creator<BitWalletRateDto> CREATOR = new Creator<BitWalletRateDto>() {
        @Override
        public BitWalletRateDto createFromParcel(Parcel in) {
            return new BitWalletRateDto(in);
        }

        @Override
        public BitWalletRateDto[] newArray(int size) {
            return new BitWalletRateDto[size];
        }
    };

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setDayString(String dayString) {
        this.dayString = dayString;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(currency);
        dest.writeDouble(rate);
        dest.writeString(buttonText);
        dest.writeString(dayString);
    }
}
