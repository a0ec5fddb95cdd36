/*
 * Holds the diagnostic report attached to a blood spot record as three strings bound to JSON keys
 * by Gson. It parcels them as tagged values in the order status, display, issued, and the Parcel
 * constructor, reached through CREATOR, reads them back in the same order. NemsBloodDataModel
 * embeds this type through writeValue.
 */
package com.velnoren.limited.Model.NEMS.BloodSpotTest;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NemsBloodTestDiagnosticReport implements Parcelable {

    public static final Creator<NemsBloodTestDiagnosticReport> CREATOR = new Creator<NemsBloodTestDiagnosticReport>() {
        @Override
        public NemsBloodTestDiagnosticReport createFromParcel(Parcel source) {
            return new NemsBloodTestDiagnosticReport(source);
        }

        @Override
        public NemsBloodTestDiagnosticReport[] newArray(int size) {
            return new NemsBloodTestDiagnosticReport[size];
        }
    };
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("display")
    @Expose
    private String display;
    @SerializedName("issued")
    @Expose
    private String issued;

    /**
     * Any of these strings may be null: writeValue records a null tag and readValue returns null,
     * so absent fields survive the round trip.
     */
    protected NemsBloodTestDiagnosticReport(Parcel in) {
        this.status = ((String) in.readValue(String.class.getClassLoader()));
        this.display = ((String) in.readValue(String.class.getClassLoader()));
        this.issued = ((String) in.readValue(String.class.getClassLoader()));
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public String getIssued() {
        return issued;
    }

    public void setIssued(String issued) {
        this.issued = issued;
    }

    /**
     * The order here has to stay aligned with the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.status);
        dest.writeValue(this.display);
        dest.writeValue(this.issued);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
