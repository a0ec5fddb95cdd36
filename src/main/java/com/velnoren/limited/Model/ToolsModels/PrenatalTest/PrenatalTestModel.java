/*
 * Carries one prenatal test between JSON and Android components. Gson fills eight strings, a list
 * of component names and a list of pictures, and the Parcelable methods write and read them in one
 * fixed order. Strings use writeString and readString, the name list uses the string-list pair,
 * and the pictures use the typed-list pair with PictureParentModel's CREATOR, so each picture is
 * written by its own writeToParcel.
 */
package com.velnoren.limited.Model.ToolsModels.PrenatalTest;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velnoren.limited.Model.GeneralModels.Pictures.PictureParentModel;

import java.util.List;

/**
 * One prenatal test of a pregnancy (keys as the prenatal_test[...] form fields), with its
 * component names and pictures.
 */
public class PrenatalTestModel implements Parcelable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("desc")
    @Expose
    private String desc;
    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("start_time")
    @Expose
    private String startTime;
    /**
     * Times stay as the server's text; nothing here parses or compares them.
     */
    @SerializedName("end_time")
    @Expose
    private String endTime;
    @SerializedName("est_due_time")
    @Expose
    private String estDueTime;
    @SerializedName("component")
    @Expose
    private List<String> component;
    @SerializedName("pictures")
    @Expose
    private List<PictureParentModel> pictures;

    protected PrenatalTestModel(Parcel in) {
        id = in.readString();
        name = in.readString();
        desc = in.readString();
        category = in.readString();
        status = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        estDueTime = in.readString();
        // createStringArrayList returns null when writeStringList was given null, so a missing
        // component list is still null after the round trip.
        component = in.createStringArrayList();
        // Needs PictureParentModel.CREATOR to rebuild each picture; it must be the creator of the
        // same class that writeTypedList wrote, and, as with the string list, a null list comes
        // back null.
        pictures = in.createTypedArrayList(PictureParentModel.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(desc);
        dest.writeString(category);
        dest.writeString(status);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(estDueTime);
        // The two lists are written last and in this order; the constructor reads them at the same
        // position.
        dest.writeStringList(component);
        dest.writeTypedList(pictures);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PrenatalTestModel> CREATOR = new Creator<PrenatalTestModel>() {
        @Override
        public PrenatalTestModel createFromParcel(Parcel in) {
            return new PrenatalTestModel(in);
        }

        @Override
        public PrenatalTestModel[] newArray(int size) {
            return new PrenatalTestModel[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getCategory() {
        return category;
    }

    public String getStatus() {
        return status;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getEstDueTime() {
        return estDueTime;
    }

    public List<String> getComponent() {
        return component;
    }

    public List<PictureParentModel> getPictures() {
        return pictures;
    }
}
