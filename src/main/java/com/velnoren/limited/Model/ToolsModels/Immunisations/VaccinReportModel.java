/*
 * Carries a count summary of jabs (administered, planned, overdue and due) plus a nextJab string.
 * Gson fills it from snake_case JSON keys, and it passes between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel share one order: four ints, then the
 * string.
 */
package com.velnoren.limited.Model.ToolsModels.Immunisations;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class VaccinReportModel implements Type,Parcelable {
    @Expose
    @SerializedName("administered_jabs")       private int administeredJabs;
    @Expose
    @SerializedName("planned_jabs")       private int plannedJabs;
    @Expose
    @SerializedName("overdue_jabs")       private int overdueJabs;
    @Expose
    @SerializedName("due_jabs")       private int dueJabs;
    @Expose
    @SerializedName("next_jab")       private String nextJab;

    /**
     * This protected constructor is the only one, so code outside the package and subclasses gets
     * instances from Gson or CREATOR.
     */
    protected VaccinReportModel(Parcel in) {
        administeredJabs = in.readInt();
        plannedJabs = in.readInt();
        overdueJabs = in.readInt();
        dueJabs = in.readInt();
        nextJab = in.readString();
    }

    public static final Creator<VaccinReportModel> CREATOR = new Creator<VaccinReportModel>() {
        @Override
        public VaccinReportModel createFromParcel(Parcel in) {
            return new VaccinReportModel(in);
        }

        @Override
        public VaccinReportModel[] newArray(int size) {
            return new VaccinReportModel[size];
        }
    };

    public int getAdministeredJabs() {
        return administeredJabs;
    }

    public void setAdministeredJabs(int administeredJabs) {
        this.administeredJabs = administeredJabs;
    }

    public int getPlannedJabs() {
        return plannedJabs;
    }

    public void setPlannedJabs(int plannedJabs) {
        this.plannedJabs = plannedJabs;
    }

    public int getOverdueJabs() {
        return overdueJabs;
    }

    public void setOverdueJabs(int overdueJabs) {
        this.overdueJabs = overdueJabs;
    }

    public int getDueJabs() {
        return dueJabs;
    }

    public void setDueJabs(int dueJabs) {
        this.dueJabs = dueJabs;
    }

    public String getNextJab() {
        return nextJab;
    }

    public void setNextJab(String nextJab) {
        this.nextJab = nextJab;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order must match the constructor: administered, planned, overdue, due, then nextJab;
     * reordering the ints silently swaps the counts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(administeredJabs);
        dest.writeInt(plannedJabs);
        dest.writeInt(overdueJabs);
        dest.writeInt(dueJabs);
        dest.writeString(nextJab);
    }
}
