/*
 * Extends Product with an added flag that the user toggles through setAdded. writeToParcel writes
 * the flag as one byte after all of Product's fields, and the Parcel constructor reads it back in
 * that same spot after super(in), so the two orders must stay matched.
 */
package com.velnoren.limited.Model.Nook;

import android.os.Parcel;

/**
 * A product offered beside the main one; the user adds or removes it before checkout.
 */
public class ProductAddOn extends Product {
    private boolean added;

    protected ProductAddOn(Parcel in) {
        super(in);
        // Any nonzero byte reads as true; writeToParcel writes only 1 or 0.
        added = in.readByte() != 0;
    }

    public static final Creator<ProductAddOn> CREATOR = new Creator<ProductAddOn>() {
        @Override
        public ProductAddOn createFromParcel(Parcel in) {
            return new ProductAddOn(in);
        }

        @Override
        public ProductAddOn[] newArray(int size) {
            return new ProductAddOn[size];
        }
    };

    public boolean isAdded() {
        return added;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (added ? 1 : 0));
    }
}
