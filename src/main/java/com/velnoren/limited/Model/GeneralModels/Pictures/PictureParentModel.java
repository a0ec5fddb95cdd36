/*
 * Wraps the single PictureModel found under the JSON key "picture" and parcels it by delegating to
 * PictureModel's own Parcelable code.
 */
package com.velnoren.limited.Model.GeneralModels.Pictures;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class PictureParentModel implements Type, Parcelable {

    @Expose
    @SerializedName("picture")
    private PictureModel picture;

    /**
     * Passes PictureModel's class loader so readParcelable can resolve the class name that
     * writeParcelable stored ahead of the picture's fields.
     */
    public PictureParentModel(Parcel in) {
        this.picture = in.readParcelable(PictureModel.class.getClassLoader());
    }

    public static final Creator<PictureParentModel> CREATOR = new Creator<PictureParentModel>() {
        @Override
        public PictureParentModel createFromParcel(Parcel in) {
            return new PictureParentModel(in);
        }

        @Override
        public PictureParentModel[] newArray(int size) {
            return new PictureParentModel[size];
        }
    };

    public PictureModel getPicture() {
        return picture;
    }

    public void setPicture(PictureModel picture) {
        this.picture = picture;
    }

    public PictureParentModel(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name, then calls the picture's writeToParcel with the
        // same flags. A null picture is written as a null marker and read back as null.
        dest.writeParcelable(picture, flags);
    }
}
