/*
 * Holds ten float values keyed by hyphenated range labels in JSON and parcels them as ten
 * consecutive floats. Gson maps each key to a field through @SerializedName. The Parcel
 * constructor reads the floats in the order writeToParcel writes them, from entry_0_2 to
 * entry_49_60. The fields are primitive, so a key absent from the JSON leaves its value at 0.0f,
 * and no null state needs encoding.
 */
package com.velnoren.limited.Model.ToolsModels.Milestones;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class NYMilestoneGraphModel implements Parcelable, Type {

    @Expose
    @SerializedName("0-2")
    private float entry_0_2;

    @Expose
    @SerializedName("2-4")
    private float entry_2_4;

    @Expose
    @SerializedName("4-6")
    private float entry_4_6;

    @Expose
    @SerializedName("7-9")
    private float entry_7_9;

    @Expose
    @SerializedName("9-12")
    private float entry_9_12;

    @Expose
    @SerializedName("13-18")
    private float entry_13_18;

    @Expose
    @SerializedName("19-24")
    private float entry_19_24;

    @Expose
    @SerializedName("24-36")
    private float entry_24_36;

    @Expose
    @SerializedName("37-48")
    private float entry_37_48;

    @Expose
    @SerializedName("49-60")
    private float entry_49_60;

    /**
     * The only declared constructor reads from a Parcel and consumes exactly ten floats. It must
     * stay in step with writeToParcel, because NYMilestoneGraphsParentModel reads four of these
     * back to back from one parcel, and a short or long read would misplace the next one.
     */
    protected NYMilestoneGraphModel(Parcel in) {
        entry_0_2 = in.readFloat();
        entry_2_4 = in.readFloat();
        entry_4_6 = in.readFloat();
        entry_7_9 = in.readFloat();
        entry_9_12 = in.readFloat();
        entry_13_18 = in.readFloat();
        entry_19_24 = in.readFloat();
        entry_24_36 = in.readFloat();
        entry_37_48 = in.readFloat();
        entry_49_60 = in.readFloat();
    }

    /**
     * CREATOR is what Android, and readParcelable in NYMilestoneGraphsParentModel, use to rebuild
     * instances; newArray returns an array of nulls.
     */
    public static final Creator<NYMilestoneGraphModel> CREATOR = new Creator<NYMilestoneGraphModel>() {
        @Override
        public NYMilestoneGraphModel createFromParcel(Parcel in) {
            return new NYMilestoneGraphModel(in);
        }

        @Override
        public NYMilestoneGraphModel[] newArray(int size) {
            return new NYMilestoneGraphModel[size];
        }
    };

    public float getEntry_0_2() {
        return entry_0_2;
    }

    public void setEntry_0_2(float entry_0_2) {
        this.entry_0_2 = entry_0_2;
    }

    public float getEntry_2_4() {
        return entry_2_4;
    }

    public void setEntry_2_4(float entry_2_4) {
        this.entry_2_4 = entry_2_4;
    }

    public float getEntry_4_6() {
        return entry_4_6;
    }

    public void setEntry_4_6(float entry_4_6) {
        this.entry_4_6 = entry_4_6;
    }

    public float getEntry_7_9() {
        return entry_7_9;
    }

    public void setEntry_7_9(float entry_7_9) {
        this.entry_7_9 = entry_7_9;
    }

    public float getEntry_9_12() {
        return entry_9_12;
    }

    public void setEntry_9_12(float entry_9_12) {
        this.entry_9_12 = entry_9_12;
    }

    public float getEntry_13_18() {
        return entry_13_18;
    }

    public void setEntry_13_18(float entry_13_18) {
        this.entry_13_18 = entry_13_18;
    }

    public float getEntry_19_24() {
        return entry_19_24;
    }

    public void setEntry_19_24(float entry_19_24) {
        this.entry_19_24 = entry_19_24;
    }

    public float getEntry_24_36() {
        return entry_24_36;
    }

    public void setEntry_24_36(float entry_24_36) {
        this.entry_24_36 = entry_24_36;
    }

    public float getEntry_37_48() {
        return entry_37_48;
    }

    public void setEntry_37_48(float entry_37_48) {
        this.entry_37_48 = entry_37_48;
    }

    public float getEntry_49_60() {
        return entry_49_60;
    }

    public void setEntry_49_60(float entry_49_60) {
        this.entry_49_60 = entry_49_60;
    }

    /**
     * 0 because only floats are written, never file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the ten floats with no count or presence markers, so every instance takes the same
     * space in the parcel, and the read order is the only thing tying each value back to its
     * field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(entry_0_2);
        dest.writeFloat(entry_2_4);
        dest.writeFloat(entry_4_6);
        dest.writeFloat(entry_7_9);
        dest.writeFloat(entry_9_12);
        dest.writeFloat(entry_13_18);
        dest.writeFloat(entry_19_24);
        dest.writeFloat(entry_24_36);
        dest.writeFloat(entry_37_48);
        dest.writeFloat(entry_49_60);
    }
}
