/*
 * Wraps the reply to a create-family call: the family itself, a message and a nullable Integer
 * status, and carries it as a Parcelable. Because status can be null, writeToParcel puts a
 * presence byte before it, and the Parcel constructor reads that byte to decide whether an int
 * follows.
 */
package com.velnoren.limited.Model.ToolsModels.ManageFamily;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class CreateFamilyResponse implements Parcelable, Type {
    public static final Creator<CreateFamilyResponse> CREATOR = new Creator<CreateFamilyResponse>() {
        @Override
        public CreateFamilyResponse createFromParcel(Parcel in) {
            return new CreateFamilyResponse(in);
        }

        @Override
        public CreateFamilyResponse[] newArray(int size) {
            return new CreateFamilyResponse[size];
        }
    };

    @SerializedName("family")
    @Expose
    private FamilyModel family;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("status")
    @Expose
    private Integer status;

    /**
     * Reads family, then message, then the optional status, in the order they were written.
     */
    protected CreateFamilyResponse(Parcel in) {
        family = in.readParcelable(FamilyModel.class.getClassLoader());
        message = in.readString();
        // A 0 byte means no int was written, so calling readInt here would consume bytes that
        // belong to something else.
        if (in.readByte() == 0) {
            status = null;
        } else {
            status = in.readInt();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(family, flags);
        dest.writeString(message);
        // For example, a status of 1 writes byte 1 and then int 1, while a null status writes only
        // byte 0.
        if (status == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(status);
        }
    }

    public FamilyModel getFamily() {
        return family;
    }

    public void setFamily(FamilyModel family) {
        this.family = family;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
