/*
 * Wraps a status code and a list of NYAllSetToGoScreenModel entries, which Gson decodes from the
 * "status" and "NYAllSetToGoScreen" keys, and moves them through a Parcel. Parcel.writeInt takes a
 * primitive int, so a null status would fail when unboxed. For that reason writeToParcel puts a
 * presence byte before the value, and the Parcel constructor checks that byte before it reads. The
 * list goes first on both sides.
 */
package com.velnoren.limited.Model.GeneralModels.BasicSetup.SummuryScreen;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SummaryScreenResponseModel implements Parcelable, Type {

    @Expose
    @SerializedName("status")
    private Integer status;
    @Expose
    @SerializedName("NYAllSetToGoScreen")
    private List<NYAllSetToGoScreenModel> nYAllSetToGoScreen = new ArrayList<NYAllSetToGoScreenModel>();

    protected SummaryScreenResponseModel(Parcel in) {
        nYAllSetToGoScreen = in.createTypedArrayList(NYAllSetToGoScreenModel.CREATOR);
        // A zero flag means no int follows, so status stays null and nothing more is read.
        if (in.readByte() == 0) {
            status = null;
        } else {
            status = in.readInt();
        }
    }

    public static final Creator<SummaryScreenResponseModel> CREATOR = new Creator<SummaryScreenResponseModel>() {
        @Override
        public SummaryScreenResponseModel createFromParcel(Parcel in) {
            return new SummaryScreenResponseModel(in);
        }

        @Override
        public SummaryScreenResponseModel[] newArray(int size) {
            return new SummaryScreenResponseModel[size];
        }
    };

    public List<NYAllSetToGoScreenModel> getNYAllSetToGoScreen() {
        return nYAllSetToGoScreen;
    }

    public void setNYAllSetToGoScreen(List<NYAllSetToGoScreenModel> nYAllSetToGoScreen) {
        this.nYAllSetToGoScreen = nYAllSetToGoScreen;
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(nYAllSetToGoScreen);
        // For status 5 the stream gets byte 1 and then int 5; for null it gets only byte 0.
        if (status == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(status);
        }
    }
}
