/*
 * Carries the eye chart reply: the list of records, the latest record, the checkup dates and the
 * subscription box details. Gson maps it from the JSON keys on each field, and it can be passed as
 * a Parcelable. The parcel holds status first, then the list, the latest record, the box flag, the
 * trial message, the box data, the tool id and the two checkup dates, and the Parcel constructor
 * reads them in that same order. The error field is not parcelled, so a rebuilt copy has it null.
 */
package com.velnoren.limited.Model.ToolsModels.HealthCard;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velnoren.limited.Model.ToolsModels.subscription.SubscriptionBoxData;

import java.lang.reflect.Type;
import java.util.List;

public class EyeChartListResponse implements Type, Parcelable {

    @SerializedName("eye_chart")
    @Expose
    private List<EyeChart> eyeChart = null;
    /**
     * Typed as Object, so Gson fills it with whatever JSON shape arrives, such as a string, a map
     * or a list.
     */
    @SerializedName("error")
    @Expose
    private Object error;
    @SerializedName("status")
    @Expose
    private Integer status;
    /**
     * Parcelled separately from the list, so it comes back as a separate object even if it equals
     * one of the list entries.
     */
    @SerializedName("eye_chart_last_record")
    @Expose
    private EyeChart eyeChartLastRecord;

    @SerializedName("show_subscription_box")
    @Expose
    private boolean showSubscriptionBox;


    @SerializedName("free_trial_end_date_message")
    @Expose
    private String freeTrialEndDateMessage;

    @SerializedName("subscription_box_data")
    @Expose
    private SubscriptionBoxData subscriptionBoxData;

    @SerializedName("system_tool_id")
    @Expose
    private String systemToolId;

    /**
     * The field names keep the JSON spelling, while the public accessors getLastCheckupDate and
     * getNextCheckupDate use camel case.
     */
    @SerializedName("last_checkup_date")
    @Expose
    private String last_checkup_date;

    @SerializedName("next_checkup_date")
    @Expose
    private String next_checkup_date;


    public static final Creator<EyeChartListResponse> CREATOR = new Creator<EyeChartListResponse>() {
        @Override
        public EyeChartListResponse createFromParcel(Parcel in) {
            return new EyeChartListResponse(in);
        }

        @Override
        public EyeChartListResponse[] newArray(int size) {
            return new EyeChartListResponse[size];
        }
    };

    /**
     * Reads status first, unlike AddNewSymptomsResponse and AllergyListResponse; the order here
     * must match writeToParcel exactly.
     */
    protected EyeChartListResponse(Parcel in) {
        if (in.readByte() == 0) {
            status = null;
        } else {
            status = in.readInt();
        }
        // Each entry is rebuilt with EyeChart.CREATOR, and a null list written by writeTypedList
        // comes back null rather than empty.
        eyeChart = in.createTypedArrayList(EyeChart.CREATOR);
        // Returns null when writeParcelable was given a null record.
        eyeChartLastRecord = in.readParcelable(EyeChart.class.getClassLoader());
        showSubscriptionBox = in.readByte() != 0;
        freeTrialEndDateMessage = in.readString();
        subscriptionBoxData = in.readParcelable(SubscriptionBoxData.class.getClassLoader());
        systemToolId = in.readString();
        last_checkup_date = in.readString();
        next_checkup_date = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null status writes only byte 0, while status 1 writes byte 1 and then int 1.
        if (status == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(status);
        }
        dest.writeTypedList(eyeChart);
        // writeParcelable writes the record's class name before its fields, which is why the
        // reader needs EyeChart's class loader.
        dest.writeParcelable(eyeChartLastRecord, flags);
        dest.writeByte((byte) (showSubscriptionBox ? 1 : 0));
        dest.writeString(freeTrialEndDateMessage);
        dest.writeParcelable(subscriptionBoxData, flags);
        dest.writeString(systemToolId);
        // The checkup dates are plain strings with no flag byte, because writeString already
        // records null.
        dest.writeString(last_checkup_date);
        dest.writeString(next_checkup_date);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Object getError() {
        return error;
    }

    public void setError(Object error) {
        this.error = error;
    }



    public List<EyeChart> getEyeChart() {
        return eyeChart;
    }

    public void setEyeChart(List<EyeChart> eyeChart) {
        this.eyeChart = eyeChart;
    }

    public EyeChart getEyeChartLastRecord() {
        return eyeChartLastRecord;
    }

    public void setEyeChartLastRecord(EyeChart eyeChartLastRecord) {
        this.eyeChartLastRecord = eyeChartLastRecord;
    }

    public boolean isShowSubscriptionBox() {
        return showSubscriptionBox;
    }

    public void setShowSubscriptionBox(boolean showSubscriptionBox) {
        this.showSubscriptionBox = showSubscriptionBox;
    }

    public String getFreeTrialEndDateMessage() {
        return freeTrialEndDateMessage;
    }

    public void setFreeTrialEndDateMessage(String freeTrialEndDateMessage) {
        this.freeTrialEndDateMessage = freeTrialEndDateMessage;
    }

    public SubscriptionBoxData getSubscriptionBoxData() {
        return subscriptionBoxData;
    }

    public void setSubscriptionBoxData(SubscriptionBoxData subscriptionBoxData) {
        this.subscriptionBoxData = subscriptionBoxData;
    }

    public String getSystemToolId() {
        return systemToolId;
    }

    public void setSystemToolId(String systemToolId) {
        this.systemToolId = systemToolId;
    }

    public String getLastCheckupDate() {
        return last_checkup_date;
    }

    public void setLastCheckupDate(String last_checkup_date) {
        this.last_checkup_date = last_checkup_date;
    }

    public String getNextCheckupDate() {
        return next_checkup_date;
    }

    public void setNextCheckupDate(String next_checkup_date) {
        this.next_checkup_date = next_checkup_date;
    }
}
