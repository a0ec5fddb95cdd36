/*
 * Holds a set of numeric series read from JSON: four lists of doubles under the keys p3, p15, p85
 * and p97, plus a list of integer months. Gson maps each JSON key to its field through
 * @SerializedName. Callers read and replace whole lists through the getters and setters. The
 * Parcelable hooks give Android the CREATOR it looks up when rebuilding instances.
 */
package com.velnoren.limited.Model.ToolsModels.Measurements;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class WhoDataRecordModel implements Parcelable, Type {

    /**
     * Any constructor runs these initializers, so each list starts empty rather than null, and the
     * getter returns a non-null list until a setter stores null.
     */
    @SerializedName("p3")
    @Expose
    private List<Double> p3 = new ArrayList<>();

    @SerializedName("p15")
    @Expose
    private List<Double> p15 = new ArrayList<>();

    @SerializedName("p85")
    @Expose
    private List<Double> p85 = new ArrayList<>();

    @SerializedName("p97")
    @Expose
    private List<Double> p97 = new ArrayList<>();

    /**
     * Nothing in this class checks that month has as many entries as the value lists, so an index
     * valid for one list may be out of range for another.
     */
    @SerializedName("month")
    @Expose
    private List<Integer> month = new ArrayList<>();

    /**
     * Android finds this factory by the exact public static name CREATOR. newArray only allocates
     * an array whose slots are all null.
     */
    public static final Creator<WhoDataRecordModel> CREATOR = new Creator<WhoDataRecordModel>() {
        @Override
        public WhoDataRecordModel createFromParcel(Parcel in) {
            return new WhoDataRecordModel(in);
        }

        @Override
        public WhoDataRecordModel[] newArray(int size) {
            return new WhoDataRecordModel[size];
        }
    };

    protected WhoDataRecordModel(Parcel in) {
    }

    public List<Double> getP3() {
        return p3;
    }

    /**
     * Each setter keeps the caller's list reference rather than a copy, so later changes made
     * through that reference show up through the getter.
     */
    public void setP3(List<Double> p3) {
        this.p3 = p3;
    }

    public List<Double> getP15() {
        return p15;
    }

    public void setP15(List<Double> p15) {
        this.p15 = p15;
    }

    public List<Double> getP85() {
        return p85;
    }

    public void setP85(List<Double> p85) {
        this.p85 = p85;
    }

    public List<Double> getP97() {
        return p97;
    }

    public void setP97(List<Double> p97) {
        this.p97 = p97;
    }

    public List<Integer> getMonth() {
        return month;
    }

    public void setMonth(List<Integer> month) {
        this.month = month;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
