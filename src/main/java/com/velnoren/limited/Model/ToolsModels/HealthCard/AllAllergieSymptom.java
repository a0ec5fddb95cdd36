/*
 * Represents one symptom the user can pick, filled from JSON and parcelled with both of its flags.
 * The added flag and the local selected flag each have a setter, so a list screen can toggle
 * choices on the objects it shows. Unlike Allergy, this class writes selected to the parcel, so a
 * toggle survives when the object is passed between components.
 */
package com.velnoren.limited.Model.ToolsModels.HealthCard;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the full symptom list. "added" marks a symptom the user created; selected is local,
 * not JSON.
 */
public class AllAllergieSymptom implements Parcelable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("added")
    @Expose
    private boolean added;

    private boolean selected;

    public static final Creator<AllAllergieSymptom> CREATOR = new Creator<AllAllergieSymptom>() {
        @Override
        public AllAllergieSymptom createFromParcel(Parcel in) {
            return new AllAllergieSymptom(in);
        }

        @Override
        public AllAllergieSymptom[] newArray(int size) {
            return new AllAllergieSymptom[size];
        }
    };

    protected AllAllergieSymptom(Parcel in) {
        id = in.readString();
        name = in.readString();
        // Each flag is one byte, 1 for true and 0 for false; added is read before selected, the
        // order writeToParcel writes them.
        added = in.readByte() != 0;
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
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

    public String getName() {
        return name;
    }

    public boolean getAdded() {
        return added;
    }

    /**
     * Changes only this object; nothing in this class sends the change to the server.
     */
    public void setAdded(boolean added) {
        this.added = added;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
