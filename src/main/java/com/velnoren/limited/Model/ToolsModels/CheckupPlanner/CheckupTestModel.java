/*
 * Carries one check-up test between the server's JSON and Android screens. Gson fills the five
 * fields by their serialized names, and the Parcel constructor and writeToParcel copy them in the
 * same fixed order. Only the selected flag can change after creation, through setSelected; every
 * other field is read-only. The class also implements java.lang.reflect.Type, which needs no extra
 * methods here.
 */
package com.velnoren.limited.Model.ToolsModels.CheckupPlanner;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

/**
 * One test of a check-up plan, or of the system test list: "added" marks tests the plan
 * already has, "selected" ones the server preselects (e.g. a custom test just created).
 */
public class CheckupTestModel implements Parcelable, Type {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("added")
    @Expose
    private boolean added;
    @SerializedName("selected")
    @Expose
    private boolean selected;

    /**
     * Lets Android rebuild instances from a Parcel; newArray only allocates an empty array of the
     * given size.
     */
    public static final Creator<CheckupTestModel> CREATOR = new Creator<CheckupTestModel>() {
        @Override
        public CheckupTestModel createFromParcel(Parcel in) {
            return new CheckupTestModel(in);
        }

        @Override
        public CheckupTestModel[] newArray(int size) {
            return new CheckupTestModel[size];
        }
    };

    /** Reads in writeToParcel's order. */
    protected CheckupTestModel(Parcel in) {
        id = in.readString();
        title = in.readString();
        description = in.readString();
        // Each boolean travels as one byte, 1 for true and 0 for false, so any non-zero byte reads
        // back as true.
        added = in.readByte() != 0;
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor exactly; swapping two writeString
        // calls would silently swap, for example, title and description on the receiving side.
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeByte((byte) (added ? 1 : 0));
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public boolean isAdded() {
        return added;
    }

    /**
     * Returns the selected flag, the same value that setSelected changes.
     */
    public boolean canSelectTest() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
