/*
 * Parcelable, so a bundle can travel inside an Intent or a Bundle. The parcel constructor reads
 * the two doubles in exactly the order writeToParcel writes them. Any new field must be added to
 * both in the same position, or values would land in the wrong fields.
 */
package com.lantazo.wallet.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A ringbit bundle on pre-order: how many ringbits it holds and its discounted price in the
 * rate's currency.
 */
public class BitWalletBundleDTO implements Parcelable {
    private double bitAmount;
    private double discountedPrice;

    /**
     * Used to build a bundle and fill it through setters; both amounts start at 0.
     */
    public BitWalletBundleDTO() {
    }

    protected BitWalletBundleDTO(Parcel in) {
        bitAmount = in.readDouble();
        discountedPrice = in.readDouble();
    }

    /**
     * Required by Parcelable so that the framework can rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Creator<BitWalletBundleDTO> CREATOR = new Creator<BitWalletBundleDTO>() {
        @Override
        public BitWalletBundleDTO createFromParcel(Parcel in) {
            return new BitWalletBundleDTO(in);
        }

        @Override
        public BitWalletBundleDTO[] newArray(int size) {
            return new BitWalletBundleDTO[size];
        }
    };

    public double getBitAmount() {
        return bitAmount;
    }

    public void setBitAmount(double bitAmount) {
        this.bitAmount = bitAmount;
    }

    public double getDiscountedPrice() {
        return discountedPrice;
    }

    public void setDiscountedPrice(double discountedPrice) {
        this.discountedPrice = discountedPrice;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(bitAmount);
        dest.writeDouble(discountedPrice);
    }
}
