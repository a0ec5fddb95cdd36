/*
 * Groups a titled set of VaccinationModel2 items with completed and total counts. Gson reads it
 * from JSON, and it passes between Android components as a Parcelable. itemType has no annotations
 * and is set in code, yet it still travels through the Parcel. getVaccinationBundleId derives a
 * group id from the first item in the list.
 */
package com.velnoren.limited.Model.ToolsModels.Immunisations;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VaccinationDataModel implements Parcelable {

    @Expose
    @SerializedName("completed_vaccination_count") private int completedVaccinationCount;
    @Expose
    @SerializedName("total_vaccination_count")  private int totalVaccinationCount;
    @Expose
    @SerializedName("vaccinations")  private List<VaccinationModel2> vaccinations;
    @Expose
    @SerializedName("title") private String title;
    private int itemType;


    /**
     * Reads in writeToParcel's order: title first even though it is declared last, then the two
     * counts, the list and itemType.
     */
    protected VaccinationDataModel(Parcel in) {
        title = in.readString();
        completedVaccinationCount = in.readInt();
        totalVaccinationCount = in.readInt();
        // A fresh list is created before readList fills it, so vaccinations is never null after
        // this constructor.
        vaccinations = new ArrayList<>();
        in.readList(vaccinations, VaccinationModel2.class.getClassLoader());
        itemType = in.readInt();
    }

    public static final Parcelable.Creator<VaccinationDataModel> CREATOR =
            new Creator<VaccinationDataModel>() {
                @Override
                public VaccinationDataModel createFromParcel(Parcel source) {
                    return new VaccinationDataModel(source);
                }
                @Override
                public VaccinationDataModel[] newArray(int size) {
                    return new VaccinationDataModel[size];
                }
            };

    /**
     * Public no-argument constructor, so Gson and other code can create an empty instance; the
     * counts start at 0 and the list at null.
     */
    public VaccinationDataModel(){}

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCompletedVaccinationCount() {
        return completedVaccinationCount;
    }

    public void setCompletedVaccinationCount(int completedVaccinationCount) {
        this.completedVaccinationCount = completedVaccinationCount;
    }

    public int getTotalVaccinationCount() {
        return totalVaccinationCount;
    }

    public void setTotalVaccinationCount(int totalVaccinationCount) {
        this.totalVaccinationCount = totalVaccinationCount;
    }

    public List<VaccinationModel2> getVaccinations() {
        return vaccinations;
    }

    public void setVaccinations(List<VaccinationModel2> vaccinations) {
        this.vaccinations = vaccinations;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Takes the bundle id from the first item only, and a null or empty list yields null; for a
     * list of three items it returns item 0's getSystemVaccinationBundleId().
     */
    public String getVaccinationBundleId(){
        if (getVaccinations() != null && getVaccinations().size() > 0){
            return this.getVaccinations().get(0).getSystemVaccinationBundleId();
        }

        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(completedVaccinationCount);
        dest.writeInt(totalVaccinationCount);
        // writeList writes the size and then each element with its type, and the constructor's
        // readList restores them using the VaccinationModel2 class loader.
        dest.writeList(vaccinations);
        dest.writeInt(itemType);

    }

    /**
     * Prints the title, both counts and the list, whose items appear through their own toString.
     */
    @Override
    public String toString() {
        return "VaccinationDataModel{" +
                "title='" + title + '\'' +
                ", completedVaccinationCount=" + completedVaccinationCount +
                ", totalVaccinationCount=" + totalVaccinationCount +
                ", vaccinations=" + vaccinations +
                '}';
    }
}
