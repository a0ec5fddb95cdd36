/*
 * Holds a server response listing documents along with status, message, tool id, subscription-box
 * and trial details and a clinical safety message. Gson fills it from JSON using the
 * @SerializedName keys, and it is passed between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor flatten and rebuild the same eight fields in one fixed order, so the
 * two must always be changed together.
 */
package com.velnoren.limited.Model.ToolsModels.Documents;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velnoren.limited.Model.ToolsModels.subscription.SubscriptionBoxData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Implementing java.lang.reflect.Type adds no abstract methods, so the class needs nothing beyond
 * its Parcelable members for it.
 */
public class DocumentsModel implements Parcelable, Type {


    /**
     * Required by the Parcelable contract: createFromParcel rebuilds one instance through the
     * Parcel constructor, and newArray makes an empty typed array of the given size.
     */
    public static final Creator<DocumentsModel> CREATOR = new Creator<DocumentsModel>() {
        @Override
        public DocumentsModel createFromParcel(Parcel in) {
            return new DocumentsModel(in);
        }

        @Override
        public DocumentsModel[] newArray(int size) {
            return new DocumentsModel[size];
        }
    };
    /**
     * Starts as an empty list only when a constructor runs; the Parcel constructor replaces it
     * with whatever was written, which is null if a null list was parcelled.
     */
    @SerializedName("documents")
    @Expose
    private List<DocumentParentModel> documents = new ArrayList<>();
    @Expose
    @SerializedName("status")
    private int status;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("system_tool_id")
    private String systemToolId;
    @Expose
    @SerializedName("show_subscription_box")
    private boolean showSubscriptionBox;
    @Expose
    @SerializedName("free_trial_end_date_message")
    private String freeTrialEndDateMessage;
    @Expose
    @SerializedName("subscription_box_data")
    private SubscriptionBoxData subscriptionBoxData;

    /**
     * Has no access modifier, so code in this package can read it directly as well as through its
     * getter.
     */
    @Expose
    @SerializedName("clinical_safety_message")
    String clinicalSafetyMessage;


    /**
     * Reads fields in exactly the order writeToParcel writes them; if one read were moved, every
     * later field would be read from the wrong position.
     */
    protected DocumentsModel(Parcel in) {
        status = in.readInt();
        message = in.readString();
        systemToolId = in.readString();
        // The boolean travels as one byte, 1 for true and 0 for false, so any non-zero byte reads
        // back as true.
        showSubscriptionBox = in.readByte() != 0;
        freeTrialEndDateMessage = in.readString();
        subscriptionBoxData = in.readParcelable(SubscriptionBoxData.class.getClassLoader());
        documents = in.createTypedArrayList(DocumentParentModel.CREATOR);
        clinicalSafetyMessage = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeString(message);
        dest.writeString(systemToolId);
        dest.writeByte((byte) (showSubscriptionBox ? 1 : 0));
        dest.writeString(freeTrialEndDateMessage);
        dest.writeParcelable(subscriptionBoxData, flags);
        dest.writeTypedList(documents);
        dest.writeString(clinicalSafetyMessage);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<DocumentParentModel> getDocuments() {
        return documents;
    }

    public void setDocuments(List<DocumentParentModel> documents) {
        this.documents = documents;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSystemToolId() {
        return systemToolId;
    }

    public void setSystemToolId(String systemToolId) {
        this.systemToolId = systemToolId;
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

    public String getClinicalSafetyMessage() {
        return clinicalSafetyMessage;
    }

    public void setClinicalSafetyMessage(String clinicalSafetyMessage) {
        this.clinicalSafetyMessage = clinicalSafetyMessage;
    }
}
