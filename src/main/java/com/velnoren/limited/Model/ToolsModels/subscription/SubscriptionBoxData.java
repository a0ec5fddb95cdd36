/*
 * Holds a Gson-mapped title with a list of string values, and can be passed between Android
 * components in a Parcel. The protected constructor and writeToParcel must keep the same field
 * order: the title first, then the list.
 */
package com.velnoren.limited.Model.ToolsModels.subscription;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.List;

public class SubscriptionBoxData implements Parcelable, Type {
    
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Starts null and stays null if the JSON has no values key. getValues returns the field
     * itself, so callers see and change the same list.
     */
    @SerializedName("values")
    @Expose
    private List<String> values = null;
    
    public final static Parcelable.Creator<SubscriptionBoxData> CREATOR = new Creator<SubscriptionBoxData>() {
        
        @SuppressWarnings({
                "unchecked"
        })
        public SubscriptionBoxData createFromParcel(Parcel in) {
            return new SubscriptionBoxData(in);
        }
        
        public SubscriptionBoxData[] newArray(int size) {
            return (new SubscriptionBoxData[size]);
        }
        
    };
    
    protected SubscriptionBoxData(Parcel in) {
        this.title = in.readString();
        // createStringArrayList returns a new ArrayList, or null when writeStringList was given
        // null.
        this.values = in.createStringArrayList();
    }
    
    public String getTitle() {
        return title;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }
    
    public List<String> getValues() {
        return values;
    }
    
    public void setValues(List<String> values) {
        this.values = values;
    }
    
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeStringList(values);
    }
    
    public int describeContents() {
        return 0;
    }
    
}
