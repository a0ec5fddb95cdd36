/*
 * Describes one subscription plan as mapped from JSON by Gson: flags for what can be done with it,
 * display texts, dates, price and store identifiers, plus a nested list of PlanInfoModel entries.
 * Instances are copied through a Parcel by writeToParcel and rebuilt by the protected constructor
 * through CREATOR, so those two methods form one fixed layout that must change together.
 * getPlanInfo guards against null by returning an empty list, and getProductId returns a trimmed
 * string. Most other getters return the field as it is.
 */
package com.velnoren.limited.Model.ToolsModels.subscription;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SubscriptionPlanModel implements Type, Parcelable {
    
    /**
     * SubscriptionPlansModel also uses this CREATOR to rebuild its two lists of plans.
     */
    public static final Parcelable.Creator<SubscriptionPlanModel> CREATOR = new Creator<SubscriptionPlanModel>() {
        
        
        @SuppressWarnings({
                "unchecked"
        })
        public SubscriptionPlanModel createFromParcel(Parcel in) {
            return new SubscriptionPlanModel(in);
        }
        
        public SubscriptionPlanModel[] newArray(int size) {
            return (new SubscriptionPlanModel[size]);
        }
        
    };

    /**
     * These primitive booleans default to false when the JSON lacks the key, because Gson leaves a
     * primitive field unchanged for a missing key or a null.
     */
    @SerializedName("can_renew")
    @Expose
    private boolean canRenew;
    @SerializedName("plan_name")
    @Expose
    private String planName;
    @SerializedName("is_subscribed")
    @Expose
    private boolean isSubscribed;
    @SerializedName("is_recommended")
    @Expose
    private boolean isRecommended;
    @SerializedName("free_trial")
    @Expose
    private String freeTrial;
    @SerializedName("can_subscribe")
    @Expose
    private boolean canSubscribe;
    /**
     * May be null after JSON parsing or after a Parcel round trip of a null list, so read it
     * through getPlanInfo.
     */
    @SerializedName("plan_info")
    @Expose
    private List<PlanInfoModel> planInfo = null;
    @SerializedName("start_date")
    @Expose
    private String startDate;
    @SerializedName("end_date")
    @Expose
    private String endDate;
    /**
     * Gson sets fields directly, so a value from JSON is stored untrimmed. getProductId trims it
     * when read.
     */
    @SerializedName("product_id")
    @Expose
    private String productId;
    @SerializedName("plan_duration")
    @Expose
    private String planDuration;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("subscription_manager_id")
    @Expose
    private String subscriptionManagerId;
    @SerializedName("why_message")
    @Expose
    private String whyMessage;
    @SerializedName("can_cancel")
    @Expose
    private boolean canCancel;
    @SerializedName("end_or_renewal_date_text")
    @Expose
    private String endOrRenewalDateText;
    @SerializedName("plan_price")
    @Expose
    private String planPrice;
    @SerializedName("currency")
    @Expose
    private String currency;
    @SerializedName("subscription_identifier")
    private Integer subscriptionIdentifier;
    @SerializedName("subscription_category")
    @Expose
    private String subscriptionCategory;
    @SerializedName("end_or_renewal_date_text_color")
    @Expose
    private String endOrRenewalDateTextColor;
    @SerializedName("platform")
    @Expose
    private String platform;
    @SerializedName("subscription_id")
    @Expose
    private String subscriptionId;

    /**
     * Fields are read in the exact order writeToParcel writes them. Each boolean arrives as one
     * byte, and any nonzero byte means true. For example, with isSubscribed true and isRecommended
     * false, the bytes 1 then 0 are read back as true then false.
     */
    protected SubscriptionPlanModel(Parcel in) {
        this.planName = in.readString();
        this.isSubscribed = (in.readByte() != 0x00);
        this.isRecommended = (in.readByte() != 0x00);
        this.freeTrial = in.readString();
        this.canSubscribe = (in.readByte() != 0x00);
        // Each element is rebuilt with PlanInfoModel.CREATOR. A list written as null comes back as
        // null.
        this.planInfo = in.createTypedArrayList(PlanInfoModel.CREATOR);
        this.startDate = in.readString();
        this.endDate = in.readString();
        this.productId = in.readString();
        this.planDuration = in.readString();
        this.id = in.readString();
        this.subscriptionManagerId = in.readString();
        this.whyMessage = in.readString();
        this.canCancel = (in.readByte() != 0x00);
        this.canRenew = (in.readByte() != 0x00);
        this.endOrRenewalDateText = in.readString();
        this.planPrice = in.readString();
        this.currency = in.readString();
        // readInt always yields a number, so after a Parcel round trip this field is never null,
        // even though its type allows it.
        this.subscriptionIdentifier = ((Integer) in.readInt());
        this.subscriptionCategory = in.readString();
        this.endOrRenewalDateTextColor = in.readString();
        this.platform = in.readString();
        this.subscriptionId = in.readString();
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public boolean isSubscribed() {
        return isSubscribed;
    }

    public void setIsSubscribed(boolean isSubscribed) {
        this.isSubscribed = isSubscribed;
    }

    public boolean isRecommended() {
        return isRecommended;
    }

    public void setIsRecommended(boolean isRecommended) {
        this.isRecommended = isRecommended;
    }
    
    public boolean canCancel() {
        return canCancel;
    }
    
    public void setCanCancel(boolean canCancel) {
        this.canCancel = canCancel;
    }
    
    public boolean canRenew() {
        return canRenew;
    }
    
    public void setCanRenew(boolean canRenew) {
        this.canRenew = canRenew;
    }

    public String getFreeTrial() {
        return freeTrial;
    }

    public void setFreeTrial(String freeTrial) {
        this.freeTrial = freeTrial;
    }

    public boolean canSubscribe() {
        return canSubscribe;
    }

    public void setCanSubscribe(boolean canSubscribe) {
        this.canSubscribe = canSubscribe;
    }

    /**
     * When the field is null, this returns a fresh empty list without storing it, so items added
     * to that list are lost. When the field is set, the stored list itself is returned, and
     * changes to it persist.
     */
    public List<PlanInfoModel> getPlanInfo() {
        if (planInfo == null) {
            return new ArrayList<>();
        } else {
            return planInfo;
        }
    }

    public void setPlanInfo(List<PlanInfoModel> planInfo) {
        this.planInfo = planInfo;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
    
    /**
     * String.valueOf turns null into the text null, so this never returns null. For a stored value
     * " abc " it returns "abc".
     */
    public String getProductId() {
        return String.valueOf(productId).trim();
    }
    
    /**
     * Stores the trimmed text, and null is stored as the text null. Values set here are therefore
     * already trimmed, while values from JSON are trimmed only by the getter.
     */
    public void setProductId(String productId) {
        this.productId = String.valueOf(productId).trim();
    }

    public String getPlanDuration() {
        return planDuration;
    }

    public void setPlanDuration(String planDuration) {
        this.planDuration = planDuration;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSubscriptionManagerId() {
        return subscriptionManagerId;
    }

    public void setSubscriptionManagerId(String subscriptionManagerId) {
        this.subscriptionManagerId = subscriptionManagerId;
    }

    public String getWhyMessage() {
        return whyMessage;
    }

    public void setWhyMessage(String whyMessage) {
        this.whyMessage = whyMessage;
    }
    
    public String getEndOrRenewalDateText() {
        return endOrRenewalDateText;
    }
    
    public void setEndOrRenewalDateText(String endOrRenewalDateText) {
        this.endOrRenewalDateText = endOrRenewalDateText;
    }

    /**
     * The write order defines the Parcel layout that the protected constructor reads back. Each
     * boolean is written as a byte of 1 or 0, and subscriptionIdentifier as a bare int with no
     * null marker.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(planName);
        dest.writeByte((byte) (isSubscribed ? 0x01 : 0x00));
        dest.writeByte((byte) (isRecommended ? 0x01 : 0x00));
        dest.writeString(freeTrial);
        dest.writeByte((byte) (canSubscribe ? 0x01 : 0x00));
        // writeTypedList writes a length of -1 for a null list, and createTypedArrayList reads
        // that back as null.
        dest.writeTypedList(planInfo);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeString(productId);
        dest.writeString(planDuration);
        dest.writeString(id);
        dest.writeString(subscriptionManagerId);
        dest.writeString(whyMessage);
        dest.writeByte((byte) (canCancel ? 0x01 : 0x00));
        dest.writeByte((byte) (canRenew ? 0x01 : 0x00));
        dest.writeString(endOrRenewalDateText);
        dest.writeString(planPrice);
        dest.writeString(currency);
        dest.writeInt(subscriptionIdentifier);
        dest.writeString(subscriptionCategory);
        dest.writeString(endOrRenewalDateTextColor);
        dest.writeString(platform);
        dest.writeString(subscriptionId);
    }
    
    public String getPlanPrice() {
        return planPrice;
    }
    
    public void setPlanPrice(String planPrice) {
        this.planPrice = planPrice;
    }
    
    public String getCurrency() {
        return currency;
    }
    
    public void setCurrency(String currency) {
        this.currency = currency;
    }
    
    /**
     * Returns a primitive int by unboxing the field.
     */
    public int getSubscriptionIdentifier() {
        return subscriptionIdentifier;
    }
    
    public void setSubscriptionIdentifier(Integer subscriptionIdentifier) {
        this.subscriptionIdentifier = subscriptionIdentifier;
    }
    
    public String getSubscriptionCategory() {
        return subscriptionCategory;
    }
    
    public void setSubscriptionCategory(String subscriptionCategory) {
        this.subscriptionCategory = subscriptionCategory;
    }
    
    public String getEndOrRenewalDateTextColor() {
        return endOrRenewalDateTextColor;
    }
    
    public void setEndOrRenewalDateTextColor(String endOrRenewalDateTextColor) {
        this.endOrRenewalDateTextColor = endOrRenewalDateTextColor;
    }
    
    public String getPlatform() {
        return platform;
    }
    
    public void setPlatform(String platform) {
        this.platform = platform;
    }
    
    public String getSubscriptionId() {
        return subscriptionId;
    }
    
    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }
    
    public int describeContents() {
        return 0;
    }

}
