package com.velnoren.limited.Model.ToolsModels.Measurements;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds UI state for one measurement: title, whether it can be enabled, whether it is marked, and
 * ruler settings. It is not Gson-annotated, so it is built in code rather than parsed.
 */
public class MeasurementInfoModel implements java.lang.reflect.Type, Parcelable {

    // this class is used to store measurement related information whether to enable in UI layout
    // title
    // if it is enable-able
    // if it is already enabled - which needs to be marked
    // if it is ruler type: it is of decimal ruler type
    // if it is ruler type: minimum value of the ruler
    // if it is ruler type: maximum value of the ruler

    String title;
    boolean mark;
    String measureType;
    String measureValue;
    /**
     * Ruler bounds only matter for ruler-type measurements; nothing here checks that min is not
     * above max.
     */
    int minRulerValue;
    int maxRulerValue;
    boolean isDecimalRuler;
    boolean isEnabled;

    public MeasurementInfoModel(){

    }

    /**
     * Booleans travel as single bytes, 1 for true and 0 for false, so any nonzero byte reads as
     * true. Field order here must match writeToParcel, where measureValue comes before
     * measureType.
     */
    protected MeasurementInfoModel(Parcel in) {
        title = in.readString();
        mark = in.readByte() != 0;
        measureValue = in.readString();
        measureType = in.readString();
        minRulerValue = in.readInt();
        maxRulerValue = in.readInt();
        isDecimalRuler = in.readByte() != 0;
        isEnabled = in.readByte() != 0;
    }

    public static final Creator<MeasurementInfoModel> CREATOR = new Creator<MeasurementInfoModel>() {
        @Override
        public MeasurementInfoModel createFromParcel(Parcel in) {
            return new MeasurementInfoModel(in);
        }

        @Override
        public MeasurementInfoModel[] newArray(int size) {
            return new MeasurementInfoModel[size];
        }
    };

    public boolean isDecimalRuler() {
        return isDecimalRuler;
    }

    public void setDecimalRuler(boolean decimalRuler) {
        isDecimalRuler = decimalRuler;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public int getMinRulerValue() {
        return minRulerValue;
    }

    public void setMinRulerValue(int minRulerValue) {
        this.minRulerValue = minRulerValue;
    }

    public int getMaxRulerValue() {
        return maxRulerValue;
    }

    public void setMaxRulerValue(int maxRulerValue) {
        this.maxRulerValue = maxRulerValue;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isMark() {
        return mark;
    }

    public void setMark(boolean mark) {
        this.mark = mark;
    }

    public String getMeasureValue() {
        return measureValue;
    }

    public void setMeasureValue(String measureValue) {
        this.measureValue = measureValue;
    }

    public String getMeasureType() {
        return measureType;
    }

    public void setMeasureType(String measureType) {
        this.measureType = measureType;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is title, mark, value, type, min, max, decimal flag, enabled flag. Keep it
     * identical to the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeByte((byte) (mark ? 1 : 0));
        dest.writeString(measureValue);
        dest.writeString(measureType);
        dest.writeInt(minRulerValue);
        dest.writeInt(maxRulerValue);
        dest.writeByte((byte) (isDecimalRuler ? 1 : 0));
        dest.writeByte((byte) (isEnabled ? 1 : 0));
    }
}
