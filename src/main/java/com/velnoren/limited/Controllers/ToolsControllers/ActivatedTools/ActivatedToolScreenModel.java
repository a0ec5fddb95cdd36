/*
 * Gson-mapped, Parcelable model of one activated-tool screen: heading strings, string lists, data
 * rows and summary items. JSON keys come from @SerializedName and must match the payload exactly,
 * including the mix of camel and snake case. writeToParcel writes the fields and the protected
 * constructor reads them back in the same order. Adding or moving a field means changing both
 * together, or values shift into the wrong fields. Nested data rows and summary items are parceled
 * through their own CREATOR objects.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ActivatedTools;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements java.lang.reflect.Type, an interface with no required methods, alongside Parcelable.
 */
public class ActivatedToolScreenModel implements Type, Parcelable {

    @Expose
    @SerializedName("tools")
    private String tools;
    @Expose
    @SerializedName("tools_identifier")
    private String toolsIdentifier;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("titleTextsToBold")
    private List<String> titleTextsToBold = null;
    @Expose
    @SerializedName("subtitle1")
    private String subtitle1;
    @Expose
    @SerializedName("subtitle1TextsToBold")
    private List<String> subtitle1TextsToBold = null;
    @Expose
    @SerializedName("subtitle2")
    private String subtitle2;
    @Expose
    @SerializedName("data_list")
    private List<DataListModel> dataListModels = null;
    @Expose
    @SerializedName("summary_text")
    private List<SummaryTextModel> screenSummaryText = null;
    @Expose
    @SerializedName("total_added_text")
    private String totalAddedText;
    @Expose
    @SerializedName("status_text")
    private String statusText;
    @Expose
    @SerializedName("summary_title")
    private String summaryTitle;


    /**
     * Reads in the same order as writeToParcel. A null list written there comes back as null here,
     * because Parcel marks null lists and the create…ArrayList calls return null for them.
     */
    protected ActivatedToolScreenModel(Parcel in) {
        tools = in.readString();
        toolsIdentifier = in.readString();
        title = in.readString();
        titleTextsToBold = in.createStringArrayList();
        subtitle1 = in.readString();
        subtitle1TextsToBold = in.createStringArrayList();
        subtitle2 = in.readString();
        // Nested rows are rebuilt through DataListModel.CREATOR, and summary items through
        // SummaryTextModel.CREATOR.
        dataListModels = in.createTypedArrayList(DataListModel.CREATOR);
        screenSummaryText = in.createTypedArrayList(SummaryTextModel.CREATOR);
        totalAddedText = in.readString();
        statusText = in.readString();
        summaryTitle = in.readString();
    }

    /**
     * Required by Parcelable; Android uses it to rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Creator<ActivatedToolScreenModel> CREATOR = new Creator<ActivatedToolScreenModel>() {
        @Override
        public ActivatedToolScreenModel createFromParcel(Parcel in) {
            return new ActivatedToolScreenModel(in);
        }

        @Override
        public ActivatedToolScreenModel[] newArray(int size) {
            return new ActivatedToolScreenModel[size];
        }
    };

    public String getTools() {
        return tools;
    }

    public void setTools(String tools) {
        this.tools = tools;
    }

    public String getToolsIdentifier() {
        return toolsIdentifier;
    }

    public void setToolsIdentifier(String toolsIdentifier) {
        this.toolsIdentifier = toolsIdentifier;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getTitleTextsToBold() {
        return titleTextsToBold;
    }

    public void setTitleTextsToBold(List<String> titleTextsToBold) {
        this.titleTextsToBold = titleTextsToBold;
    }

    public String getSubtitle1() {
        return subtitle1;
    }

    public void setSubtitle1(String subtitle1) {
        this.subtitle1 = subtitle1;
    }

    public List<String> getSubtitle1TextsToBold() {
        return subtitle1TextsToBold;
    }

    public void setSubtitle1TextsToBold(List<String> subtitle1TextsToBold) {
        this.subtitle1TextsToBold = subtitle1TextsToBold;
    }

    public String getSubtitle2() {
        return subtitle2;
    }

    public void setSubtitle2(String subtitle2) {
        this.subtitle2 = subtitle2;
    }

    /**
     * Returns a fresh empty list when the field is null. That list is not stored, so anything
     * added to it is lost, but callers always get a non-null list.
     */
    public List<DataListModel> getDataListModels() {
        return dataListModels == null? new ArrayList<>():dataListModels;
    }

    public void setDataListModels(List<DataListModel> dataListModels) {
        this.dataListModels = dataListModels;
    }

    /**
     * Unlike getDataListModels, this may return null.
     */
    public List<SummaryTextModel> getScreenSummaryText() {
        return screenSummaryText;
    }

    public void setScreenSummaryText(List<SummaryTextModel> screenSummaryText) {
        this.screenSummaryText = screenSummaryText;
    }

    public String getTotalAddedText() {
        return totalAddedText;
    }

    public void setTotalAddedText(String totalAddedText) {
        this.totalAddedText = totalAddedText;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getSummaryTitle() {
        return summaryTitle;
    }

    public void setSummaryTitle(String summaryTitle) {
        this.summaryTitle = summaryTitle;
    }

    /**
     * This field order is the contract the Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tools);
        dest.writeString(toolsIdentifier);
        dest.writeString(title);
        dest.writeStringList(titleTextsToBold);
        dest.writeString(subtitle1);
        dest.writeStringList(subtitle1TextsToBold);
        dest.writeString(subtitle2);
        // writeTypedList writes each element through its own writeToParcel.
        dest.writeTypedList(dataListModels);
        dest.writeTypedList(screenSummaryText);
        dest.writeString(totalAddedText);
        dest.writeString(statusText);
        dest.writeString(summaryTitle);
    }

    @Override
    public int describeContents() {
        // Zero means the parceled content holds no file descriptors.
        return 0;
    }
}
