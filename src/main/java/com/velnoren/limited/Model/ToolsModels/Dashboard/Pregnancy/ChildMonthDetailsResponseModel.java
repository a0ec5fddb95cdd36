/*
 * Carries one server response about a child's month: an int status, a month detail object,
 * syndicated content and a list of guide tiles. Gson fills these from the JSON key on each field,
 * and the object is passed between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must handle the four fields in the same order (status, detail, content,
 * tiles), because a Parcel is read back by position, not by name.
 */
package com.velnoren.limited.Model.ToolsModels.Dashboard.Pregnancy;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Model class for child month details responses.
 */
public class ChildMonthDetailsResponseModel implements Type, Parcelable {

    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("child_months_details")
    @Expose
    private ChildMonthDetailModel childMonthDetail;
    @SerializedName("nhs_syndicate_content")
    @Expose
    private NhsSyndicateContent nhsSyndicateContent;
    @SerializedName("nhs_guide_tiles")
    @Expose
    private ArrayList<ChildInfoNhsGuideTileModel> nhsGuideTileModels = null;


    /**
     * Reads the fields in exactly the order writeToParcel wrote them. A new field must go at the
     * same position in both methods, or every later value is read from the wrong offset.
     */
    protected ChildMonthDetailsResponseModel(Parcel in) {
        status = in.readInt();
        childMonthDetail = in.readParcelable(ChildMonthDetailModel.class.getClassLoader());
        nhsSyndicateContent = in.readParcelable(NhsSyndicateContent.class.getClassLoader());
        // A list that writeTypedList wrote as null comes back as null here, not as an empty list.
        nhsGuideTileModels = in.createTypedArrayList(ChildInfoNhsGuideTileModel.CREATOR);
    }

    public static final Creator<ChildMonthDetailsResponseModel> CREATOR = new Creator<ChildMonthDetailsResponseModel>() {
        @Override
        public ChildMonthDetailsResponseModel createFromParcel(Parcel in) {
            return new ChildMonthDetailsResponseModel(in);
        }

        @Override
        public ChildMonthDetailsResponseModel[] newArray(int size) {
            return new ChildMonthDetailsResponseModel[size];
        }
    };

    public ArrayList<ChildInfoNhsGuideTileModel> getNhsGuideTileModels() {
        // Never returns null: when the list is missing, each call yields a fresh empty ArrayList.
        // Items added to that result are therefore not stored in the model.
        return nhsGuideTileModels == null ? new ArrayList<>() : nhsGuideTileModels;
    }

    public void setNhsGuideTileModels(ArrayList<ChildInfoNhsGuideTileModel> nhsGuideTileModels) {
        this.nhsGuideTileModels = nhsGuideTileModels;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ChildMonthDetailModel getChildMonthDetail() {
        return childMonthDetail;
    }

    public void setChildMonthsDetails(ChildMonthDetailModel childMonthDetail) {
        this.childMonthDetail = childMonthDetail;
    }

    public NhsSyndicateContent getNhsSyndicateContent() {
        return nhsSyndicateContent;
    }

    public void setNhsSyndicateContent(NhsSyndicateContent nhsSyndicateContent) {
        this.nhsSyndicateContent = nhsSyndicateContent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeParcelable(childMonthDetail, flags);
        dest.writeParcelable(nhsSyndicateContent, flags);
        dest.writeTypedList(nhsGuideTileModels);
    }
}
