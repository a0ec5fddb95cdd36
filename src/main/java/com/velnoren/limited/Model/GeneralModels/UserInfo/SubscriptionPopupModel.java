/*
 * Carries two optional values from JSON, a family to subscribe and a flag for showing a
 * subscription popup, and round-trips them through an Android Parcel.
 */
package com.velnoren.limited.Model.GeneralModels.UserInfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class SubscriptionPopupModel implements Parcelable, Type {

    @SerializedName("family_to_subscribe")
    @Expose
    private String familyToSubscribe;
    @SerializedName("show_subscription_popup")
    @Expose
    private Boolean showSubscriptionPopup;

    protected SubscriptionPopupModel(Parcel in) {
        familyToSubscribe = in.readString();
        byte tmpShowSubscriptionPopup = in.readByte();
        // Example: byte 0 restores null, 1 restores true, and 2 or any other value restores false,
        // so all three states of the Boolean survive.
        showSubscriptionPopup = tmpShowSubscriptionPopup == 0 ? null : tmpShowSubscriptionPopup == 1;
    }

    public static final Creator<SubscriptionPopupModel> CREATOR = new Creator<SubscriptionPopupModel>() {
        @Override
        public SubscriptionPopupModel createFromParcel(Parcel in) {
            return new SubscriptionPopupModel(in);
        }

        @Override
        public SubscriptionPopupModel[] newArray(int size) {
            return new SubscriptionPopupModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(familyToSubscribe);
        // Encodes the Boolean in one byte as 0 for null, 1 for true and 2 for false. The
        // constructor reads this byte right after the string, so the two methods must keep this
        // order.
        dest.writeByte((byte) (showSubscriptionPopup == null ? 0 : showSubscriptionPopup ? 1 : 2));
    }

    public String getFamilyToSubscribe() {
        return familyToSubscribe;
    }

    public void setFamilyToSubscribe(String familyToSubscribe) {
        this.familyToSubscribe = familyToSubscribe;
    }

    public Boolean getShowSubscriptionPopup() {
        return showSubscriptionPopup;
    }

    public void setShowSubscriptionPopup(Boolean showSubscriptionPopup) {
        this.showSubscriptionPopup = showSubscriptionPopup;
    }
}
