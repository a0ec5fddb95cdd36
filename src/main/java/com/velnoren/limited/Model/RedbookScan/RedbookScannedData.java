/*
 * Holds one scanned vaccination record as nine string fields. Gson fills them from JSON keys such
 * as age_due and batch_no, and Android's Parcel carries them between components. The parcel
 * constructor and writeToParcel share one fixed order (type, ageDue, vaccineName, tradeName, date,
 * batchNo, site, immuniser, venue), which is not the declaration order, so both must change
 * together. The no-argument constructor leaves every field null until Gson or the setters fill it.
 */
package com.velnoren.limited.Model.RedbookScan;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RedbookScannedData implements Parcelable {

    @SerializedName("age_due")
    @Expose
    private String ageDue;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("vaccine_name")
    @Expose
    private String vaccineName;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("trade_name")
    @Expose
    private String tradeName;
    @SerializedName("site")
    @Expose
    private String site;
    @SerializedName("immuniser")
    @Expose
    private String immuniser;
    @SerializedName("venue")
    @Expose
    private String venue;
    @SerializedName("batch_no")
    @Expose
    private String batchNo;

    /**
     * Reads the nine strings in exactly the sequence writeToParcel writes them. A parcel carries
     * no field names, so swapping two reads, for example date and batchNo, would silently put each
     * value in the other field. A null written by writeString comes back as null here.
     */
    protected RedbookScannedData(Parcel in) {
        type = in.readString();
        ageDue = in.readString();
        vaccineName = in.readString();
        tradeName = in.readString();
        date = in.readString();
        batchNo = in.readString();
        site = in.readString();
        immuniser = in.readString();
        venue = in.readString();
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild instances. createFromParcel
     * hands the parcel to the protected constructor, and newArray only allocates an array of null
     * slots.
     */
    public static final Creator<RedbookScannedData> CREATOR = new Creator<RedbookScannedData>() {
        @Override
        public RedbookScannedData createFromParcel(Parcel in) {
            return new RedbookScannedData(in);
        }

        @Override
        public RedbookScannedData[] newArray(int size) {
            return new RedbookScannedData[size];
        }
    };

    /**
     * Leaves all fields null. Gson can use it when deserialising, and callers can use it before
     * filling the record through the setters.
     */
    public RedbookScannedData() {

    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAgeDue() {
        return ageDue;
    }

    public void setAgeDue(String ageDue) {
        this.ageDue = ageDue;
    }

    public String getVaccineName() {
        return vaccineName;
    }

    public void setVaccineName(String vaccineName) {
        this.vaccineName = vaccineName;
    }

    public String getTradeName() {
        return tradeName;
    }

    public void setTradeName(String tradeName) {
        this.tradeName = tradeName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getImmuniser() {
        return immuniser;
    }

    public void setImmuniser(String immuniser) {
        this.immuniser = immuniser;
    }

    public String getVenue() {
        return venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    /**
     * Any field added to the class must be written here and read at the same position in the
     * parcel constructor, or every later field is read out of step.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(ageDue);
        dest.writeString(vaccineName);
        dest.writeString(tradeName);
        dest.writeString(date);
        dest.writeString(batchNo);
        dest.writeString(site);
        dest.writeString(immuniser);
        dest.writeString(venue);
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written and no file descriptors are involved.
        return 0;
    }
}
