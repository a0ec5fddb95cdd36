/*
 * Holds a Gson-mapped response with a list of ToolModel items, a status code, and an errors value
 * of any shape. writeToParcel and the protected constructor carry the list and the status through
 * a Parcel, in that order. errors is not written, so a copy rebuilt from a Parcel has it null.
 */
package com.velnoren.limited.Model.ToolsModels.subscription;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.List;

public class SubscriptionToolsModel implements Type, Parcelable {

    @SerializedName("tools")
    @Expose
    private List<ToolModel> tools = null;
    @SerializedName("status")
    @Expose
    private Integer status;
    /**
     * Declared as Object, so Gson fills it with whatever JSON type arrives, such as a map, a list,
     * a string or a number.
     */
    @SerializedName("errors")
    @Expose
    private Object errors;
    public final static Parcelable.Creator<SubscriptionToolsModel> CREATOR = new Creator<SubscriptionToolsModel>() {


        @SuppressWarnings({
                "unchecked"
        })
        public SubscriptionToolsModel createFromParcel(Parcel in) {
            return new SubscriptionToolsModel(in);
        }

        public SubscriptionToolsModel[] newArray(int size) {
            return (new SubscriptionToolsModel[size]);
        }

    };

    protected SubscriptionToolsModel(Parcel in) {
        this.tools = in.createTypedArrayList(ToolModel.CREATOR);
        // A leading byte marks whether status is present: 0 means null, and otherwise an int
        // follows.
        if (in.readByte() == 0x00) {
            this.status = null;
        } else {
            this.status = ((Integer) in.readInt());
        }
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(tools);
        // The presence byte goes first so a null status can be told apart from any int. For a
        // status of 5, the Parcel gets the byte 1 and then the int 5.
        if (status == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(status);
        }
    }

    public int describeContents() {
        return 0;
    }

    public List<ToolModel> getTools() {
        return tools;
    }

    public void setTools(List<ToolModel> tools) {
        this.tools = tools;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Object getErrors() {
        return errors;
    }

    public void setErrors(Object errors) {
        this.errors = errors;
    }

}
