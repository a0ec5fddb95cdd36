/*
 * Holds one named tooth statistic, filled from the JSON keys name, stat and updated_at, and passes
 * it between Android components as a Parcelable. The parcel constructor reads the three strings
 * back in exactly the order that writeToParcel writes them.
 */
package com.velnoren.limited.Model.ToolsModels.ToothChart;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class TeethDevelopmentModel implements Parcelable, Type
{

    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("stat")
    private String stat;
    @Expose
    @SerializedName("updated_at")
    private String updatedAt;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStat() {
        return stat;
    }

    public void setStat(String stat) {
        this.stat = stat;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    protected TeethDevelopmentModel(Parcel in) {
        // readValue pairs with the writeValue calls below. Each value carries a type tag, so a
        // null field comes back as null. Changing this order without changing writeToParcel would
        // swap the fields.
        name = (String) in.readValue(String.class.getClassLoader());
        stat = (String) in.readValue(String.class.getClassLoader());
        updatedAt = (String) in.readValue(String.class.getClassLoader());
    }

    public static final Creator<TeethDevelopmentModel> CREATOR = new Creator<TeethDevelopmentModel>() {
        @Override
        public TeethDevelopmentModel createFromParcel(Parcel in) {
            return new TeethDevelopmentModel(in);
        }

        @Override
        public TeethDevelopmentModel[] newArray(int size) {
            return new TeethDevelopmentModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must stay name, stat, updatedAt to match the parcel constructor.
        dest.writeValue(name);
        dest.writeValue(stat);
        dest.writeValue(updatedAt);
    }
}
