/*
 * Pairs a string date key with a slot count and lets the pair pass between Android components as a
 * Parcelable.
 */
package com.velnoren.limited.Model.GpSoC.BookAppointment;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Type;

public class DateSlotCountModel implements Type, Parcelable {

    private String dateKey;
    private int slotCount;

    /**
     * Neither value is checked, so the key may be null and the count may be zero or negative.
     */
    public DateSlotCountModel(String dateKey, int slotCount) {
        this.dateKey = dateKey;
        this.slotCount = slotCount;
    }

    /**
     * Reads the key and then the count, the order writeToParcel uses; swapping them would misread
     * the stream.
     */
    protected DateSlotCountModel(Parcel in) {
        dateKey = in.readString();
        slotCount = in.readInt();
    }

    public String getDateKey() {
        return dateKey;
    }

    public void setDateKey(String dateKey) {
        this.dateKey = dateKey;
    }

    public int getSlotCount() {
        return slotCount;
    }

    public void setSlotCount(int slotCount) {
        this.slotCount = slotCount;
    }

    /**
     * Android finds this static field by name to rebuild instances from a Parcel.
     */
    public static final Creator<DateSlotCountModel> CREATOR = new Creator<DateSlotCountModel>() {
        @Override
        public DateSlotCountModel createFromParcel(Parcel in) {
            return new DateSlotCountModel(in);
        }

        @Override
        public DateSlotCountModel[] newArray(int size) {
            return new DateSlotCountModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dateKey);
        dest.writeInt(slotCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
