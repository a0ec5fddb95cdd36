/*
 * Holds a heading, the phrases to show in bold within it, a subheading and a list of tools. Gson
 * fills these from JSON through the serialized names, and the object is passed between Android
 * components as a Parcelable. The parcel constructor and writeToParcel must handle the four fields
 * in the same order, since a Parcel carries no field names. The list getters never return null.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ActivatedTools;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velnoren.limited.Model.ToolsModels.subscription.ToolModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ActivatedToolsModel implements Type, Parcelable {

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("title_texts_to_bold")
    @Expose
    private List<String> titleTextsToBold;

    @SerializedName("subtitle")
    @Expose
    private String subtitle;

    @SerializedName("tools")
    @Expose
    private List<ToolModel> tools;

    /**
     * Reads in the order writeToParcel wrote: title, bold phrases, subtitle, tools, with each tool
     * rebuilt through ToolModel.CREATOR.
     */
    protected ActivatedToolsModel(Parcel in) {
        title = in.readString();
        titleTextsToBold = in.createStringArrayList();
        subtitle = in.readString();
        tools = in.createTypedArrayList(ToolModel.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeStringList(this.titleTextsToBold);
        dest.writeString(this.subtitle);
        dest.writeTypedList(this.tools);
    }

    /**
     * Lets the framework rebuild instances from a parcel; newArray only allocates, leaving every
     * slot null.
     */
    public static final Creator<ActivatedToolsModel> CREATOR = new Creator<ActivatedToolsModel>() {
        @Override
        public ActivatedToolsModel createFromParcel(Parcel in) {
            return new ActivatedToolsModel(in);
        }

        @Override
        public ActivatedToolsModel[] newArray(int size) {
            return new ActivatedToolsModel[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * When the field is null, each call returns a new empty list, so adding to it changes nothing
     * stored; use setTitleTextsToBold instead.
     */
    public List<String> getTitleTextsToBold() {
        return titleTextsToBold == null ? new ArrayList<>() : titleTextsToBold;
    }

    public void setTitleTextsToBold(List<String> titleTextsToBold) {
        this.titleTextsToBold = titleTextsToBold;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Same null rule as getTitleTextsToBold: items added to the substituted empty list are lost.
     */
    public List<ToolModel> getTools() {
        return tools == null ? new ArrayList<>() : tools;
    }

    public void setTools(List<ToolModel> tools) {
        this.tools = tools;
    }

    /**
     * Returns 0 because nothing written to the parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
