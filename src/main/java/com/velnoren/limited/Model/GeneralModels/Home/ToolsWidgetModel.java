/*
 * Holds a list of member strings from the JSON key members and moves it through Parcels as a
 * string list.
 */
package com.velnoren.limited.Model.GeneralModels.Home;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.List;

public class ToolsWidgetModel implements Parcelable, Type {
    @Expose
    @SerializedName("members")
    private List<String> members = null;

    protected ToolsWidgetModel(Parcel in) {
        // A list written as null comes back null, so members may be null after unparcelling.
        members = in.createStringArrayList();
    }

    public static final Creator<ToolsWidgetModel> CREATOR = new Creator<ToolsWidgetModel>() {
        @Override
        public ToolsWidgetModel createFromParcel(Parcel in) {
            return new ToolsWidgetModel(in);
        }

        @Override
        public ToolsWidgetModel[] newArray(int size) {
            return new ToolsWidgetModel[size];
        }
    };

    public List<String> getMembers() {
        // Unlike the getTitle methods elsewhere, no empty list is substituted here; callers get
        // null when no members were set.
        return members;
    }

    public void setMembers(List<String> members) {
        this.members = members;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(members);
    }
}
