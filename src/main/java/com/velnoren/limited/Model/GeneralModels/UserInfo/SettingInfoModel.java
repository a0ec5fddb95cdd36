/*
 * Holds a user's settings as read through Gson: location and time zone strings, three on/off
 * flags, a score with its badge text, a skipNemsGpProxyFlow flag, a nested MetricSystemModel and
 * three nested sets of min/max bounds. It can also move across Android Parcels. writeToParcel
 * emits the fields in a fixed sequence, and the Parcel constructor, reached through CREATOR, reads
 * them back in that same sequence. Nested objects travel through writeParcelable and
 * readParcelable, so each nested class must itself be Parcelable and is rebuilt by its own
 * CREATOR.
 */
package com.velnoren.limited.Model.GeneralModels.UserInfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class SettingInfoModel implements Type,Parcelable {

    @SerializedName("location")
    @Expose
    private String mLocation;
    @SerializedName("metric_system")
    @Expose
    private MetricSystemModel mMetricSystemModel;
    @SerializedName("time_zone")
    @Expose
    private String mTimeZone;
    /**
     * The primitive booleans and the int score default to false and 0 when the JSON omits their
     * keys. The strings and nested objects stay null instead.
     */
    @SerializedName("day_light_saving")
    @Expose
    private boolean isDayLightSaving;
    @SerializedName("mail_subscribe")
    @Expose
    private boolean isMailSubscribed;
    @SerializedName("notification")
    @Expose
    private boolean isNotificationEnabled;
    @SerializedName("score")
    @Expose
    private int mScore;
    @SerializedName("score_badge")
    @Expose
    private String mScoreBadge;
    @SerializedName("measurement_min_max_value")
    @Expose
    private MeasurementMinMaxValue measurementMinMaxValue;

    /**
     * Unparceled by PregnancyHealthMinMaxValue's own CREATOR, which keeps each of its null bounds
     * as null.
     */
    @SerializedName("pregnancy_health_min_max_value")
    @Expose
    private PregnancyHealthMinMaxValue pregnancyHealthMinMaxValue ;

    @SerializedName("eye_chart_min_max_value")
    @Expose
    private EyeChartMinMaxValue eyeChartMinMaxValue;
    @SerializedName("skip_nems_gp_proxy_flow")
    @Expose
    private boolean skipNemsGpProxyFlow;

    public String getLocation() {
        return mLocation;
    }

    public void setLocation(String location) {
        mLocation = location;
    }

    public MetricSystemModel getMetricSystem() {
        return mMetricSystemModel;
    }

    public void setMetricSystem(MetricSystemModel metricSystem) {
        mMetricSystemModel = metricSystem;
    }

    public String getTimeZone() {
        return mTimeZone;
    }

    public void setTimeZone(String timeZone) {
        mTimeZone = timeZone;
    }

    public boolean isDayLightSaving() {
        return isDayLightSaving;
    }

    public void setDayLightSaving(boolean dayLightSaving) {
        isDayLightSaving = dayLightSaving;
    }

    public boolean isMailSubscribe() {
        return isMailSubscribed;
    }

    public void setMailSubscribe(boolean mailSubscribed) {
        isMailSubscribed = mailSubscribed;
    }

    public boolean isNotification() {
        return isNotificationEnabled;
    }

    public void setNotification(boolean notification) {
        isNotificationEnabled = notification;
    }

    public int getScore() {
        return mScore;
    }

    public void setScore(int mScore) {
        this.mScore = mScore;
    }

    public String getScoreBadge() {
        return mScoreBadge;
    }

    public void setScoreBadge(String scoreBadge) {
        mScoreBadge = scoreBadge;
    }

    public MeasurementMinMaxValue getMeasurementMinMaxValue() {
        return measurementMinMaxValue;
    }

    public void setMeasurementMinMaxValue(MeasurementMinMaxValue measurementMinMaxValue) {
        this.measurementMinMaxValue = measurementMinMaxValue;
    }

    public PregnancyHealthMinMaxValue getPregnancyHealthMinMaxValue() {
        return pregnancyHealthMinMaxValue;
    }

    public void setPregnancyHealthMinMaxValue(PregnancyHealthMinMaxValue pregnancyHealthMinMaxValue) {
        this.pregnancyHealthMinMaxValue = pregnancyHealthMinMaxValue;
    }

    public EyeChartMinMaxValue getEyeChartMinMaxValue() {
        return eyeChartMinMaxValue;
    }

    public void setEyeChartMinMaxValue(EyeChartMinMaxValue eyeChartMinMaxValue) {
        this.eyeChartMinMaxValue = eyeChartMinMaxValue;
    }

    public boolean isSkipNemsGpProxyFlow() {
        return skipNemsGpProxyFlow;
    }

    public void setSkipNemsGpProxyFlow(boolean SkipNemsGpProxyFlow) {
        this.skipNemsGpProxyFlow = SkipNemsGpProxyFlow;
    }

    public static final Creator<SettingInfoModel> CREATOR = new Creator<SettingInfoModel>() {
        @Override
        public SettingInfoModel createFromParcel(Parcel source) {
            return new SettingInfoModel(source);
        }

        @Override
        public SettingInfoModel[] newArray(int size) {
            return new SettingInfoModel[size];
        }
    };

    /**
     * Reads in exactly the order of writeToParcel, and a mismatch misaligns every field after it.
     * Each boolean comes back true for any non-zero byte.
     */
    protected SettingInfoModel(Parcel in) {
        mLocation = in.readString();
        // Passing the nested class's loader lets readParcelable resolve the class name that
        // writeParcelable stored. A nested object written as null comes back as null.
        mMetricSystemModel = in.readParcelable(MetricSystemModel.class.getClassLoader());
        mTimeZone = in.readString();
        isDayLightSaving = in.readByte() != 0;
        isMailSubscribed = in.readByte() != 0;
        isNotificationEnabled = in.readByte() != 0;
        mScore = in.readInt();
        mScoreBadge = in.readString();
        measurementMinMaxValue = in.readParcelable(MeasurementMinMaxValue.class.getClassLoader());
        pregnancyHealthMinMaxValue = in.readParcelable(PregnancyHealthMinMaxValue.class.getClassLoader());
        eyeChartMinMaxValue = in.readParcelable(EyeChartMinMaxValue.class.getClassLoader());
        skipNemsGpProxyFlow = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is passed unchanged to each nested writeParcelable, so nested objects get
     * the same write flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mLocation);
        dest.writeParcelable(mMetricSystemModel, flags);
        dest.writeString(mTimeZone);
        // Each boolean is packed into one byte, 1 for true and 0 for false, to match the non-zero
        // test on the read side.
        dest.writeByte((byte) (isDayLightSaving ? 1 : 0));
        dest.writeByte((byte) (isMailSubscribed ? 1 : 0));
        dest.writeByte((byte) (isNotificationEnabled ? 1 : 0));
        dest.writeInt(mScore);
        dest.writeString(mScoreBadge);
        dest.writeParcelable(measurementMinMaxValue, flags);
        dest.writeParcelable(pregnancyHealthMinMaxValue, flags);
        dest.writeParcelable(eyeChartMinMaxValue, flags);
        // Written last, so it must also stay the last read in the constructor.
        dest.writeByte((byte) (skipNemsGpProxyFlow ? 1 : 0));
    }
}
