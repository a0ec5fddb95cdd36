/*
 * Holds the list of WelcomeToFamilyScreen entries that Gson fills from the
 * "welcome_to_family_screen" key, and parcels it as a single typed list. Each element is written
 * by its own writeToParcel and rebuilt by WelcomeToFamilyScreen.CREATOR, so the element class sets
 * its own layout.
 */
package com.velnoren.limited.Model.GeneralModels.BasicSetup.WelcomeToFamily;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class WelcomeToFamilyResponse implements Parcelable, Type {

    @Expose
    @SerializedName("welcome_to_family_screen")
    private List<WelcomeToFamilyScreen> welcomeToFamilyScreen = new ArrayList<WelcomeToFamilyScreen>();

    /**
     * createTypedArrayList uses the element CREATOR to rebuild each entry in the order
     * writeTypedList wrote them.
     */
    protected WelcomeToFamilyResponse(Parcel in) {
        welcomeToFamilyScreen = in.createTypedArrayList(WelcomeToFamilyScreen.CREATOR);
    }

    public static final Creator<WelcomeToFamilyResponse> CREATOR = new Creator<WelcomeToFamilyResponse>() {
        @Override
        public WelcomeToFamilyResponse createFromParcel(Parcel in) {
            return new WelcomeToFamilyResponse(in);
        }

        @Override
        public WelcomeToFamilyResponse[] newArray(int size) {
            return new WelcomeToFamilyResponse[size];
        }
    };

    public List<WelcomeToFamilyScreen> getWelcomeToFamilyScreen() {
        return welcomeToFamilyScreen;
    }

    public void setWelcomeToFamilyScreen(List<WelcomeToFamilyScreen> welcomeToFamilyScreen) {
        this.welcomeToFamilyScreen = welcomeToFamilyScreen;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list is the only field, so this one call is the whole layout the Parcel constructor
        // expects.
        dest.writeTypedList(welcomeToFamilyScreen);
    }
}
