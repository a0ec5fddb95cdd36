/*
 * Holds a guidance response made of a status code plus lists of pointer widgets, syndicated
 * articles and FAQ entries, mapped from JSON by Gson. The list getters substitute a fresh empty
 * list for a null field, so callers can iterate without a null check. Parcelling writes the status
 * and then the three lists, and the parcel constructor reads them in that same order.
 */
package com.velnoren.limited.Model.GeneralModels.Home;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velnoren.limited.Model.ToolsModels.Faq.QuestionDetailResponseModel;
import com.velnoren.limited.Model.ToolsModels.NHSSyndicate.SyndicatedContent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GuidanceResponseModel implements Parcelable, Type {

    /**
     * Field initializers run before this body even though the fields are declared further down, so
     * the = null initializers never overwrite these reads.
     */
    protected GuidanceResponseModel(Parcel in) {
        status = in.readInt();
        pointers = in.createTypedArrayList(PointersWidgetModel.CREATOR);
        nhsLibArticles = in.createTypedArrayList(SyndicatedContent.CREATOR);
        faqs = in.createTypedArrayList(QuestionDetailResponseModel.CREATOR);
    }

    public static final Creator<GuidanceResponseModel> CREATOR = new Creator<GuidanceResponseModel>() {
        @Override
        public GuidanceResponseModel createFromParcel(Parcel in) {
            return new GuidanceResponseModel(in);
        }

        @Override
        public GuidanceResponseModel[] newArray(int size) {
            return new GuidanceResponseModel[size];
        }
    };

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("pointers")
    @Expose
    private List<PointersWidgetModel> pointers = null;
    @SerializedName("nhs_lib_articles")
    @Expose
    private List<SyndicatedContent> nhsLibArticles = null;
    @SerializedName("faqs")
    @Expose
    private List<QuestionDetailResponseModel> faqs = null;


    /**
     * The empty list returned for a null field is a new object that is not stored back, so adding
     * to it leaves the model unchanged and pointers still null.
     */
    public List<PointersWidgetModel> getPointers() {
        if(pointers==null)
            return new ArrayList<>();
        return pointers;
    }

    public void setPointers(List<PointersWidgetModel> pointers) {
        this.pointers = pointers;
    }

    public List<SyndicatedContent> getNhsLibArticles() {
        if(nhsLibArticles==null)
            return new ArrayList<>();
        return nhsLibArticles;
    }

    public void setNhsLibArticles(List<SyndicatedContent> nhsLibArticles) {
        this.nhsLibArticles = nhsLibArticles;
    }

    public List<QuestionDetailResponseModel> getFaqs() {
        if(faqs==null)
            return new ArrayList<>();
        return faqs;
    }

    public void setFaqs(List<QuestionDetailResponseModel> faqs) {
        this.faqs = faqs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        // Writes the raw fields rather than the getters, so a null list is stored as null and
        // comes back as null, which the getters again turn into empty lists.
        dest.writeTypedList(pointers);
        dest.writeTypedList(nhsLibArticles);
        dest.writeTypedList(faqs);
    }
}
