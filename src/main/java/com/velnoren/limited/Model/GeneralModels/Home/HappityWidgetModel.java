/*
 * Holds one flag, read from the JSON key show_happity_widget, and carries it across Android
 * Parcels by writing it as a single byte that the Parcel constructor reads back.
 */
package com.velnoren.limited.Model.GeneralModels.Home;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HappityWidgetModel implements Parcelable {
    @Expose
    @SerializedName("show_happity_widget")
    private boolean showHappityWidget;

    public void setShowHappityWidget(boolean showHappityWidget) {
        this.showHappityWidget = showHappityWidget;
    }

    public boolean showHappityWidget() {
        return showHappityWidget;
    }

    /**
     * Rebuilds the flag from the one byte that writeToParcel writes; any nonzero byte, not only 1,
     * yields true.
     */
    protected HappityWidgetModel(Parcel in) {
        showHappityWidget = in.readByte() != 0x00;                      //true if byte != 0

    }

    public static final Creator<HappityWidgetModel> CREATOR = new Creator<HappityWidgetModel>() {
        @Override
        public HappityWidgetModel createFromParcel(Parcel in) {
            return new HappityWidgetModel(in);
        }

        @Override
        public HappityWidgetModel[] newArray(int size) {
            return new HappityWidgetModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (showHappityWidget ? 0x01 : 0x00));          //if showHappityWidget == true, byte == 1
    }

}
