/*
 * Carries one flag, from the JSON key show_mental_math_banner_status, that tells whether the
 * mental math banner shows, and moves it through Parcels as a single byte.
 */
package com.velnoren.limited.Model.GeneralModels.Home;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class MentalMathBannerModel implements Parcelable, Type {
    @Expose
    @SerializedName("show_mental_math_banner_status")
    private boolean showMentalMathBanner;

    public boolean isShowMentalMathBanner() {
        return showMentalMathBanner;
    }

    public void setShowMentalMathBanner(boolean showMentalMathBanner) {
        this.showMentalMathBanner = showMentalMathBanner;
    }

    protected MentalMathBannerModel(Parcel in) {
        // Reads back the byte written by writeToParcel; the Parcel must be positioned at that
        // byte, and any nonzero value gives true.
        showMentalMathBanner = in.readByte() != 0x00;                      //true if byte != 0

    }

    public static final Parcelable.Creator<MentalMathBannerModel> CREATOR = new Parcelable.Creator<MentalMathBannerModel>() {
        @Override
        public MentalMathBannerModel createFromParcel(Parcel in) {
            return new MentalMathBannerModel(in);
        }

        @Override
        public MentalMathBannerModel[] newArray(int size) {
            // Parcel uses this to build an array of the right type, with every slot null until it
            // is filled.
            return new MentalMathBannerModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (showMentalMathBanner ? 0x01 : 0x00));          //if showMentalMathBanner == true, byte == 1
    }
}
