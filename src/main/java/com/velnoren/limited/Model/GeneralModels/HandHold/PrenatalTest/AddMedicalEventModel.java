/*
 * Models a medical event record that Gson decodes from the "mother_name", "id", "name",
 * "is_expected" and "data" keys, with a getter and setter for each. As a Parcelable it writes
 * motherName, id and name as strings, then isExpected as one tri-state byte. The Parcel
 * constructor reads those four values back in that exact order. isExpected is a nullable Boolean,
 * so it needs a three-way byte code rather than a plain true/false flag.
 */
package com.velnoren.limited.Model.GeneralModels.HandHold.PrenatalTest;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AddMedicalEventModel implements Parcelable, Type
{

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel.
     */
    public static final Creator<AddMedicalEventModel> CREATOR = new Creator<AddMedicalEventModel>()
    {
        @Override
        public AddMedicalEventModel createFromParcel(Parcel in)
        {
            return new AddMedicalEventModel(in);
        }

        @Override
        public AddMedicalEventModel[] newArray(int size)
        {
            return new AddMedicalEventModel[size];
        }
    };

    @SerializedName("mother_name")
    @Expose
    private String motherName;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("is_expected")
    @Expose
    private Boolean isExpected;
    @SerializedName("data")
    @Expose
    private List<HHPrenatalTestModel> data = new ArrayList<HHPrenatalTestModel>();

    protected AddMedicalEventModel(Parcel in)
    {
        motherName = in.readString();
        id = in.readString();
        name = in.readString();
        // 0 = null, 1 = true, 2 = false
        byte tmpIsExpected = in.readByte();
        // Example: writing false stores 2, and on reading, 2 is neither 0 nor 1, so isExpected
        // becomes false; a stored 1 gives true.
        isExpected = tmpIsExpected == 0 ? null : tmpIsExpected == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(motherName);
        dest.writeString(id);
        dest.writeString(name);
        // The nested ternary tests for null first, so isExpected is unboxed only when it is not
        // null.
        dest.writeByte((byte) (isExpected == null ? 0 : isExpected ? 1 : 2));
    }

    public String getMotherName()
    {
        return motherName;
    }

    public void setMotherName(String motherName)
    {
        this.motherName = motherName;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public Boolean getIsExpected()
    {
        return isExpected;
    }

    public void setIsExpected(Boolean isExpected)
    {
        this.isExpected = isExpected;
    }

    public List<HHPrenatalTestModel> getData()
    {
        return data;
    }

    public void setData(List<HHPrenatalTestModel> data)
    {
        this.data = data;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

}
