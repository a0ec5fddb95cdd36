/*
 * Holds one eye checkup record for a member, with spherical, cylindrical, axis and vision values
 * for each eye. Gson maps it from the JSON keys on each field, and it can be passed between
 * Android components as a Parcelable. The measurements are boxed Double and Integer, so a missing
 * value stays null instead of becoming 0. writeToParcel and the Parcel constructor share one fixed
 * order: id and member id, then the eight measurements with the left eye first and each behind a
 * flag byte, then date, member age and update time. The itemtype field lives only in memory.
 */
package com.velnoren.limited.Model.ToolsModels.HealthCard;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class EyeChart implements Parcelable, Type {

    /**
     * The id and the member id are kept as strings, exactly as the JSON gives them.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("member_id")
    @Expose
    private String memberId;
    /**
     * Boxed, so an absent reading stays null and is not mixed up with a reading of 0.0.
     */
    @SerializedName("left_spherical_value")
    @Expose
    private Double leftSphericalValue;
    @SerializedName("left_cylindrical_value")
    @Expose
    private Double leftCylindricalValue;
    /**
     * This is an Integer, unlike the Double lens values, so the writer and reader use writeInt and
     * readInt for it and the two must not be swapped.
     */
    @SerializedName("left_axis_value")
    @Expose
    private Integer leftAxisValue;
    @SerializedName("left_vision_value")
    @Expose
    private Integer leftVisionValue;
    @SerializedName("right_spherical_value")
    @Expose
    private Double rightSphericalValue;
    @SerializedName("right_cylindrical_value")
    @Expose
    private Double rightCylindricalValue;
    @SerializedName("right_axis_value")
    @Expose
    private Integer rightAxisValue;
    @SerializedName("right_vision_value")
    @Expose
    private Integer rightVisionValue;
    /**
     * The dates and the age are kept as raw strings from the JSON; this class does no parsing or
     * format checking on them.
     */
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("member_age")
    @Expose
    private String memberAge;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    private int itemtype;


    /**
     * Android uses this to rebuild records through the Parcel constructor, including each entry of
     * EyeChartListResponse's typed list.
     */
    public static final Creator<EyeChart> CREATOR = new Creator<EyeChart>() {
        @Override
        public EyeChart createFromParcel(Parcel in) {
            return new EyeChart(in);
        }

        @Override
        public EyeChart[] newArray(int size) {
            return new EyeChart[size];
        }
    };

    /**
     * Public, so callers can also build a record from a Parcel directly. The read order must still
     * match writeToParcel field for field; a mismatch puts left-eye values into right-eye fields
     * or reads a double where an int was written.
     */
    public EyeChart(Parcel in) {
        id = in.readString();
        memberId = in.readString();
        // A flag byte comes before each measurement: 0 means null was written and nothing follows,
        // and any other value means a number follows.
        if (in.readByte() == 0) {
            leftSphericalValue = null;
        } else {
            leftSphericalValue = in.readDouble();
        }
        if (in.readByte() == 0) {
            leftCylindricalValue = null;
        } else {
            leftCylindricalValue = in.readDouble();
        }
        if (in.readByte() == 0) {
            leftAxisValue = null;
        } else {
            leftAxisValue = in.readInt();
        }
        if (in.readByte() == 0) {
            leftVisionValue = null;
        } else {
            leftVisionValue = in.readInt();
        }
        if (in.readByte() == 0) {
            rightSphericalValue = null;
        } else {
            rightSphericalValue = in.readDouble();
        }
        if (in.readByte() == 0) {
            rightCylindricalValue = null;
        } else {
            rightCylindricalValue = in.readDouble();
        }
        if (in.readByte() == 0) {
            rightAxisValue = null;
        } else {
            rightAxisValue = in.readInt();
        }
        if (in.readByte() == 0) {
            rightVisionValue = null;
        } else {
            rightVisionValue = in.readInt();
        }
        date = in.readString();
        memberAge = in.readString();
        updatedAt = in.readString();
    }

    /**
     * Leaves every field null and itemtype at 0, for callers that fill the record through its
     * setters.
     */
    public EyeChart() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(memberId);
        // Example: a leftSphericalValue of -1.25 becomes byte 1 and then double -1.25, while null
        // becomes byte 0 alone and the reader then leaves the field null. The other seven
        // measurements repeat this pattern.
        if (leftSphericalValue == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(leftSphericalValue);
        }
        if (leftCylindricalValue == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(leftCylindricalValue);
        }
        if (leftAxisValue == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(leftAxisValue);
        }
        if (leftVisionValue == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(leftVisionValue);
        }
        if (rightSphericalValue == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(rightSphericalValue);
        }
        if (rightCylindricalValue == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(rightCylindricalValue);
        }
        if (rightAxisValue == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(rightAxisValue);
        }
        if (rightVisionValue == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(rightVisionValue);
        }
        // The strings go last, and writeString records null by itself, so they need no flag byte.
        dest.writeString(date);
        dest.writeString(memberAge);
        dest.writeString(updatedAt);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public Double getLeftSphericalValue() {
        return leftSphericalValue;
    }

    public void setLeftSphericalValue(Double leftSphericalValue) {
        this.leftSphericalValue = leftSphericalValue;
    }

    public Double getLeftCylindricalValue() {
        return leftCylindricalValue;
    }

    public void setLeftCylindricalValue(Double leftCylindricalValue) {
        this.leftCylindricalValue = leftCylindricalValue;
    }

    public Integer getLeftAxisValue() {
        return leftAxisValue;
    }

    public void setLeftAxisValue(Integer leftAxisValue) {
        this.leftAxisValue = leftAxisValue;
    }

    public Integer getLeftVisionValue() {
        return leftVisionValue;
    }

    public void setLeftVisionValue(Integer leftVisionValue) {
        this.leftVisionValue = leftVisionValue;
    }

    public Double getRightSphericalValue() {
        return rightSphericalValue;
    }

    public void setRightSphericalValue(Double rightSphericalValue) {
        this.rightSphericalValue = rightSphericalValue;
    }

    public Double getRightCylindricalValue() {
        return rightCylindricalValue;
    }

    public void setRightCylindricalValue(Double rightCylindricalValue) {
        this.rightCylindricalValue = rightCylindricalValue;
    }

    public Integer getRightAxisValue() {
        return rightAxisValue;
    }

    public void setRightAxisValue(Integer rightAxisValue) {
        this.rightAxisValue = rightAxisValue;
    }

    public Integer getRightVisionValue() {
        return rightVisionValue;
    }

    public void setRightVisionValue(Integer rightVisionValue) {
        this.rightVisionValue = rightVisionValue;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMemberAge() {
        return memberAge;
    }

    public void setMemberAge(String memberAge) {
        this.memberAge = memberAge;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public int getItemtype() {
        return itemtype;
    }

    public void setItemtype(int itemtype) {
        this.itemtype = itemtype;
    }
}
