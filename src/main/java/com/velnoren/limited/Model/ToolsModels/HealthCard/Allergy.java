/*
 * Models one allergy with its category, dates, notes, severity and symptom list, filled from JSON
 * by field name and copied through a Parcel. The Parcel constructor and writeToParcel move the
 * eight JSON fields in one fixed order, with the symptom list last as a typed list of
 * AllergySymptom. Only the two local fields have setters, so the JSON data stays as received while
 * a screen marks selection and sets an item type.
 */
package com.velnoren.limited.Model.ToolsModels.HealthCard;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.List;

/**
 * One allergy: a child's record, or a catalogue entry on the add screen ("added" marks entries the
 * child already has). selected and itemtype are local, not JSON, and not parcelled.
 */
public class Allergy implements Parcelable, Type {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("notes")
    @Expose
    private String notes;
    @SerializedName("severity")
    @Expose
    private String severity;
    @SerializedName("allergy_date")
    @Expose
    private String allergyDate;
    @SerializedName("added")
    @Expose
    private boolean added;
    /**
     * Stays null when the JSON has no allergy_symptoms key, and getAllergySymptoms returns it
     * unchanged.
     */
    @SerializedName("allergy_symptoms")
    @Expose
    private List<AllergySymptom> allergySymptoms = null;

    private boolean selected;
    private int itemtype;

    public static final Creator<Allergy> CREATOR = new Creator<Allergy>() {
        @Override
        public Allergy createFromParcel(Parcel in) {
            return new Allergy(in);
        }

        @Override
        public Allergy[] newArray(int size) {
            return new Allergy[size];
        }
    };

    /**
     * Leaves every field at its default: strings and the list null, both flags false, itemtype 0.
     */
    public Allergy() {
    }

    /** Reads in writeToParcel's order. */
    protected Allergy(Parcel in) {
        id = in.readString();
        name = in.readString();
        category = in.readString();
        notes = in.readString();
        severity = in.readString();
        allergyDate = in.readString();
        added = in.readByte() != 0;
        // Because selected and itemtype are skipped, a copy rebuilt here always starts with
        // selected false and itemtype 0.
        allergySymptoms = in.createTypedArrayList(AllergySymptom.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(category);
        dest.writeString(notes);
        dest.writeString(severity);
        dest.writeString(allergyDate);
        dest.writeByte((byte) (added ? 1 : 0));
        // A null list is written as a null marker and read back as null by createTypedArrayList,
        // not as an empty list.
        dest.writeTypedList(allergySymptoms);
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

    public String getCategory() {
        return category;
    }

    public String getNotes() {
        return notes;
    }

    public String getSeverity() {
        return severity;
    }

    public String getAllergyDate() {
        return allergyDate;
    }

    public boolean isAdded() {
        return added;
    }

    public List<AllergySymptom> getAllergySymptoms() {
        return allergySymptoms;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getItemtype() {
        return itemtype;
    }

    /**
     * Any int is accepted; this class gives the value no meaning.
     */
    public void setItemtype(int itemtype) {
        this.itemtype = itemtype;
    }
}
