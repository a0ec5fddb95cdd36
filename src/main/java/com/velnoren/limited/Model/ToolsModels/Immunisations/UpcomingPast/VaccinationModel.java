/*
 * Holds one vaccine entry that Gson maps from JSON (a nested jabs object, a name, a category and
 * two id strings), plus a local itemType int, and lets Android pass it between components as a
 * Parcelable. writeToParcel and the Parcel constructor move the same six fields in the same order,
 * and CREATOR rebuilds instances through that constructor.
 */
package com.velnoren.limited.Model.ToolsModels.Immunisations.UpcomingPast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class VaccinationModel implements Parcelable, Type {

    /**
     * Unlike the JSON fields, this has no Gson annotations. It starts at -1 and keeps that value
     * until setItemType runs or a parcel supplies another one.
     */
    private int itemType = -1;

    @SerializedName("jabs")
    @Expose
    private JabsModel jabs;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("sys_vaccin_id")
    @Expose
    private String sysVaccinId;
    @SerializedName("vaccin_id")
    @Expose
    private String vaccinId;

    /**
     * Creates an instance with itemType at -1 and every other field null, to be filled by setters
     * or by Gson.
     */
    public VaccinationModel() {

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. If two of the readString
     * calls were swapped, values would land in the wrong field without any error; for example, the
     * category would end up in name.
     */
    protected VaccinationModel(Parcel in) {
        itemType = in.readInt();
        // A null jabs written by writeParcelable is read back here as null, so getJabs can return
        // null after unparcelling.
        jabs = in.readParcelable(JabsModel.class.getClassLoader());
        name = in.readString();
        category = in.readString();
        sysVaccinId = in.readString();
        vaccinId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(itemType);
        // The nested JabsModel is written as a whole parcelable and must stay second, straight
        // after itemType, to match the read order.
        dest.writeParcelable(jabs, flags);
        dest.writeString(name);
        dest.writeString(category);
        dest.writeString(sysVaccinId);
        dest.writeString(vaccinId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VaccinationModel> CREATOR = new Creator<VaccinationModel>() {
        @Override
        public VaccinationModel createFromParcel(Parcel in) {
            return new VaccinationModel(in);
        }

        @Override
        public VaccinationModel[] newArray(int size) {
            return new VaccinationModel[size];
        }
    };

    public JabsModel getJabs() {
        return jabs;
    }

    public void setJabs(JabsModel jabs) {
        this.jabs = jabs;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSysVaccinId() {
        return sysVaccinId;
    }

    public void setSysVaccinId(String sysVaccinId) {
        this.sysVaccinId = sysVaccinId;
    }

    public String getVaccinId() {
        return vaccinId;
    }

    public void setVaccinId(String vaccinId) {
        this.vaccinId = vaccinId;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
