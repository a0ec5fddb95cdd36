/*
 * Describes the proxy linking outcome for one entry of CreateChildResponseModel's
 * proxy_linking_details map: a message, a linked flag and the nested ProxyUserInfoModel.
 * Parcelling writes the message, one flag byte and then the nested model with writeParcelable. The
 * constructor reads them back in the same order.
 */
package com.velnoren.limited.Model.MainControllers.AddChild;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

/**
 * Class model for the proxy linking details.
 */

public class ProxyLinkingDetailsModel implements Type, Parcelable {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("linked_status")
    @Expose
    private boolean linkedStatus;
    @SerializedName("user_info")
    @Expose
    private ProxyUserInfoModel proxyUserInfoModel;

    protected ProxyLinkingDetailsModel(Parcel in) {
        message = in.readString();
        linkedStatus = in.readByte() != 0;
        // readParcelable needs ProxyUserInfoModel's class loader to find its CREATOR; a null
        // written by writeParcelable comes back as null.
        proxyUserInfoModel = in.readParcelable(ProxyUserInfoModel.class.getClassLoader());
    }

    public static final Creator<ProxyLinkingDetailsModel> CREATOR = new Creator<ProxyLinkingDetailsModel>() {
        @Override
        public ProxyLinkingDetailsModel createFromParcel(Parcel in) {
            return new ProxyLinkingDetailsModel(in);
        }

        @Override
        public ProxyLinkingDetailsModel[] newArray(int size) {
            return new ProxyLinkingDetailsModel[size];
        }
    };

    public Object getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isLinkedStatus() {
        return linkedStatus;
    }

    public void setLinkedStatus(boolean linkedStatus) {
        this.linkedStatus = linkedStatus;
    }

    public ProxyUserInfoModel getUserInfo() {
        return proxyUserInfoModel;
    }

    public void setUserInfo(ProxyUserInfoModel proxyUserInfoModel) {
        this.proxyUserInfoModel = proxyUserInfoModel;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        // The flag is stored as byte 1 or 0; on reading, any nonzero byte counts as linked.
        dest.writeByte((byte) (linkedStatus ? 1 : 0));
        dest.writeParcelable(proxyUserInfoModel, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Embeds the nested model's own toString output, so its fields appear in this result too;
        // a null nested model prints as null.
        return "ProxyLinkingDetailsModel{" +
                "message='" + message + '\'' +
                ", linkedStatus=" + linkedStatus +
                ", proxyUserInfoModel=" + proxyUserInfoModel +
                '}';
    }
}
