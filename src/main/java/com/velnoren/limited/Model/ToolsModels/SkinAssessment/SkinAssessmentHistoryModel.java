/*
 * Holds a response that Gson fills from the JSON keys status, error and skin_assessments, and lets
 * that response move between Android components through a Parcel. writeToParcel writes the three
 * values, and the Parcel constructor, reached through CREATOR, reads them back in the same order.
 * The list elements are flattened and rebuilt by SkinAssessmentModel's own parcel code.
 */
package com.velnoren.limited.Model.ToolsModels.SkinAssessment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.List;

public class SkinAssessmentHistoryModel implements Type, Parcelable {

    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("skin_assessments")
    @Expose
    private List<SkinAssessmentModel> mSkinAssessmentModels = null;

    /**
     * Fields are read in exactly the order writeToParcel writes them: status first, then error,
     * then the typed list. Changing one side without the other shifts every later value.
     */
    protected SkinAssessmentHistoryModel(Parcel in) {
        status = in.readInt();
        error = in.readString();
        // createTypedArrayList builds each element with SkinAssessmentModel.CREATOR, and a list
        // that was written as null comes back as null.
        mSkinAssessmentModels = in.createTypedArrayList(SkinAssessmentModel.CREATOR);
    }

    public static final Creator<SkinAssessmentHistoryModel> CREATOR = new Creator<SkinAssessmentHistoryModel>() {
        @Override
        public SkinAssessmentHistoryModel createFromParcel(Parcel in) {
            return new SkinAssessmentHistoryModel(in);
        }

        @Override
        public SkinAssessmentHistoryModel[] newArray(int size) {
            return new SkinAssessmentHistoryModel[size];
        }
    };

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public List<SkinAssessmentModel> getSkinAssessments() {
        return mSkinAssessmentModels;
    }

    public void setSkinAssessments(List<SkinAssessmentModel> mSkinAssessmentModels) {
        this.mSkinAssessmentModels = mSkinAssessmentModels;
    }


    @Override
    public String toString() {
        // Labels and values are joined with no separator after a value, so a status of 1 with no
        // error prints as "status 1error nullskinAssessments ...".
        return ((("status " + status) + "error " + error) + "skinAssessments " + mSkinAssessmentModels);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeString(error);
        // writeTypedList writes the element count, or -1 for a null list, and then each element
        // without its class name. That is why the reader has to name SkinAssessmentModel.CREATOR
        // explicitly.
        dest.writeTypedList(mSkinAssessmentModels);
    }

    @Override
    public int describeContents() {
        // Zero reports that no file descriptors are among the flattened values.
        return 0;
    }
}
