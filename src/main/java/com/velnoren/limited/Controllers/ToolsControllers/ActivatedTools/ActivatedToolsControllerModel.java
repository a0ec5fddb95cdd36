/*
 * Gson-mapped, Parcelable model for the tools summary: a title with its list of strings, a
 * subtitle, and two lists of ActivatedToolScreenModel screens under "activated_tools_screens" and
 * "other_tools". writeToParcel and the protected constructor must keep the same five-field order.
 * Nested screens are written with writeTypedList and rebuilt through
 * ActivatedToolScreenModel.CREATOR, so each screen brings its own nested rows. Getters return the
 * stored values as they are, so a list getter returns null when the JSON omitted that key.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ActivatedTools;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.List;

public class ActivatedToolsControllerModel implements Type, Parcelable {

    @Expose
    @SerializedName("summary_title")
    private String summaryTitle;
    @Expose
    @SerializedName("summary_title_texts_to_bold")
    private List<String> summaryTitleTextsToBold = null;
    @Expose
    @SerializedName("summary_subtitle")
    private String summarySubtitle;
    @Expose
    @SerializedName("activated_tools_screens")
    private List<ActivatedToolScreenModel> activatedToolScreens = null;
    @Expose
    @SerializedName("other_tools")
    private List<ActivatedToolScreenModel> otherToolScreens = null;

    /**
     * Reads in writeToParcel's order; a list written as null comes back as null.
     */
    protected ActivatedToolsControllerModel(Parcel in) {
        summaryTitle = in.readString();
        summaryTitleTextsToBold = in.createStringArrayList();
        summarySubtitle = in.readString();
        // Both screen lists are rebuilt with the same CREATOR, in the order they were written.
        activatedToolScreens = in.createTypedArrayList(ActivatedToolScreenModel.CREATOR);
        otherToolScreens = in.createTypedArrayList(ActivatedToolScreenModel.CREATOR);
    }

    /**
     * Android uses this to rebuild the model and arrays of it from a Parcel.
     */
    public static final Creator<ActivatedToolsControllerModel> CREATOR = new Creator<ActivatedToolsControllerModel>() {
        @Override
        public ActivatedToolsControllerModel createFromParcel(Parcel in) {
            return new ActivatedToolsControllerModel(in);
        }

        @Override
        public ActivatedToolsControllerModel[] newArray(int size) {
            return new ActivatedToolsControllerModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means no file descriptors are in the parceled content.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(summaryTitle);
        dest.writeStringList(summaryTitleTextsToBold);
        dest.writeString(summarySubtitle);
        dest.writeTypedList(activatedToolScreens);
        dest.writeTypedList(otherToolScreens);
    }

    public String getSummaryTitle() {
        return summaryTitle;
    }

    public void setSummaryTitle(String summaryTitle) {
        this.summaryTitle = summaryTitle;
    }

    public List<String> getSummaryTitleTextsToBold() {
        return summaryTitleTextsToBold;
    }

    public void setSummaryTitleTextsToBold(List<String> summaryTitleTextsToBold) {
        this.summaryTitleTextsToBold = summaryTitleTextsToBold;
    }

    public String getSummarySubtitle() {
        return summarySubtitle;
    }

    public void setSummarySubtitle(String summarySubtitle) {
        this.summarySubtitle = summarySubtitle;
    }

    public List<ActivatedToolScreenModel> getActivatedToolScreens() {
        return activatedToolScreens;
    }

    public void setActivatedToolScreens(List<ActivatedToolScreenModel> activatedToolScreens) {
        this.activatedToolScreens = activatedToolScreens;
    }

    public List<ActivatedToolScreenModel> getOtherToolScreens() {
        return otherToolScreens;
    }

    public void setOtherToolScreens(List<ActivatedToolScreenModel> otherToolScreens) {
        this.otherToolScreens = otherToolScreens;
    }


}
