/*
 * Aggregates the full response for the measurement charts. It holds reference chart data and axis
 * bounds for height, weight and BMI, member chart data, a list of ZScoreAnalysis entries, a ZScore
 * value, article pointers, subscription details, a status code and messages. Gson fills it from
 * JSON. The Parcel constructor and writeToParcel stream the parcelled fields in one fixed order.
 * Nested objects go through writeParcelable and readParcelable, and lists go through typed lists
 * with each element type's CREATOR. Any field added to one method needs a matching step at the
 * same position in the other.
 */
package com.velnoren.limited.Model.ToolsModels.Measurements.zscore;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velnoren.limited.Model.ToolsModels.Pointers.ArticleRefModel;
import com.velnoren.limited.Model.ToolsModels.subscription.SubscriptionBoxData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ZScoreModel implements Type, Parcelable {

    @SerializedName("who_height_chart_data")
    @Expose
    private WhoChartData whoHeightChartData;

    @SerializedName("height_min_max_axis")
    @Expose
    private MinMaxAxisValues heightMinMaxValues;

    @SerializedName("weight_min_max_axis")
    @Expose
    private MinMaxAxisValues weightMinMaxValues;

    @SerializedName("bmi_min_max_axis")
    @Expose
    private MinMaxAxisValues bmiMinMaxValues;

    @SerializedName("member_chart_data")
    @Expose
    private MemberChartData memberChartData;

    @SerializedName("who_weight_chart_data")
    @Expose
    private WhoChartData whoWeightChartData;

    @SerializedName("subscription")
    @Expose
    private Subscription subscription;

    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    /**
     * Boxed Boolean, so it has three states: null when absent, true and false.
     */
    @SerializedName("is_update_due")
    @Expose
    private Boolean isUpdateDue;

    @SerializedName("who_bmi_chart_data")
    @Expose
    private WhoChartData whoBmiChartData;

    /**
     * The field name is plural, but its getter and setter are named getZScoreAnalysis and
     * setZScoreAnalysis.
     */
    @SerializedName("z_score_analysis")
    @Expose
    private java.util.List<ZScoreAnalysis> zScoreAnalysises = null;

    @SerializedName("z_score")
    @Expose
    private ZScore zScore;

    /**
     * Starts empty when an instance is built by a constructor. The Parcel constructor then
     * replaces it with the list rebuilt through ArticleRefModel.CREATOR.
     */
    @SerializedName("child_pointers")
    @Expose
    private List<ArticleRefModel> childPointers = new ArrayList<>() ;

    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("system_tool_id")
    @Expose
    private String systemToolId;

    /**
     * Primitive boolean, so it is never null and reads false unless set.
     */
    @SerializedName("show_subscription_box")
    @Expose
    private boolean showSubscriptionBox;

    @SerializedName("subscription_box_data")
    @Expose
    private SubscriptionBoxData subscriptionBoxData;

    @SerializedName("free_trial_end_date_message")
    @Expose
    private String freeTrialEndDateMessage;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Android looks up this factory by the exact name CREATOR. newArray returns an array of nulls.
     */
    public static final Creator<ZScoreModel> CREATOR = new Creator<ZScoreModel>() {
        @Override
        public ZScoreModel createFromParcel(Parcel in) {
            return new ZScoreModel(in);
        }

        @Override
        public ZScoreModel[] newArray(int size) {
            return new ZScoreModel[size];
        }
    };

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public WhoChartData getWhoHeightChartData() {
        return whoHeightChartData;
    }

    public void setWhoHeightChartData(WhoChartData whoHeightChartData) {
        this.whoHeightChartData = whoHeightChartData;
    }

    public MinMaxAxisValues getHeightMinMaxValues() {
        return heightMinMaxValues;
    }

    public void setHeightMinMaxValues(MinMaxAxisValues heightMinMaxValues) {
        this.heightMinMaxValues = heightMinMaxValues;
    }

    public MinMaxAxisValues getWeightMinMaxValues() {
        return weightMinMaxValues;
    }

    public void setWeightMinMaxValues(MinMaxAxisValues weightMinMaxValues) {
        this.weightMinMaxValues = weightMinMaxValues;
    }

    public MinMaxAxisValues getBmiMinMaxValues() {
        return bmiMinMaxValues;
    }

    public void setBmiMinMaxValues(MinMaxAxisValues bmiMinMaxValues) {
        this.bmiMinMaxValues = bmiMinMaxValues;
    }

    public MemberChartData getMemberChartData() {
        return memberChartData;
    }

    public void setMemberChartData(MemberChartData memberChartData) {
        this.memberChartData = memberChartData;
    }

    public WhoChartData getWhoWeightChartData() {
        return whoWeightChartData;
    }

    public void setWhoWeightChartData(WhoChartData whoWeightChartData) {
        this.whoWeightChartData = whoWeightChartData;
    }

    public Subscription getSubscription() {
        return subscription;
    }

    public void setSubscription(Subscription subscription) {
        this.subscription = subscription;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Boolean getIsUpdateDue() {
        return isUpdateDue;
    }

    public void setIsUpdateDue(Boolean isUpdateDue) {
        this.isUpdateDue = isUpdateDue;
    }

    public WhoChartData getWhoBmiChartData() {
        return whoBmiChartData;
    }

    public void setWhoBmiChartData(WhoChartData whoBmiChartData) {
        this.whoBmiChartData = whoBmiChartData;
    }

    public List<ZScoreAnalysis> getZScoreAnalysis() {
        return zScoreAnalysises;
    }

    public void setZScoreAnalysis(List<ZScoreAnalysis> zScoreAnalysis) {
        this.zScoreAnalysises = zScoreAnalysis;
    }

    public ZScore getZScore() {
        return zScore;
    }

    public void setZScore(ZScore zScore) {
        this.zScore = zScore;
    }

    public List<ArticleRefModel> getChildPointers() {
        return childPointers;
    }

    public void setChildPointers(List<ArticleRefModel> childPointers) {
        this.childPointers = childPointers;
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

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Reads in exactly the order writeToParcel writes. One missing or extra read shifts every
     * later field onto the wrong bytes.
     */
    protected ZScoreModel(Parcel in) {
        // Passing the class loader of the expected class lets readParcelable resolve the class
        // name that writeParcelable stored ahead of the object. A null written by writeParcelable
        // reads back as null.
        whoHeightChartData = in.readParcelable(WhoChartData.class.getClassLoader());
        heightMinMaxValues = in.readParcelable(MinMaxAxisValues.class.getClassLoader());
        weightMinMaxValues = in.readParcelable(MinMaxAxisValues.class.getClassLoader());
        bmiMinMaxValues = in.readParcelable(MinMaxAxisValues.class.getClassLoader());
        whoWeightChartData = in.readParcelable(WhoChartData.class.getClassLoader());
        subscription = in.readParcelable(Subscription.class.getClassLoader());
        updatedAt = in.readString();
        // Decodes the three-state byte: 0 gives null, 1 gives true, and 2, which is written for
        // false, gives false because 2 == 1 is false.
        byte tmpIsUpdateDue = in.readByte();
        isUpdateDue = tmpIsUpdateDue == 0 ? null : tmpIsUpdateDue == 1;
        whoBmiChartData = in.readParcelable(WhoChartData.class.getClassLoader());
        // createTypedArrayList returns null when writeTypedList recorded a null list, so this
        // field can come back null.
        zScoreAnalysises = in.createTypedArrayList(ZScoreAnalysis.CREATOR);
        zScore = in.readParcelable(ZScore.class.getClassLoader());
        childPointers = in.createTypedArrayList(ArticleRefModel.CREATOR);
        systemToolId = in.readString();
        // Any nonzero byte counts as true, matching the 1 or 0 written for this flag.
        showSubscriptionBox = in.readByte() != 0;
        freeTrialEndDateMessage = in.readString();
        // A zero presence byte means status was null. Otherwise an int follows.
        if (in.readByte() == 0) {
            status = null;
        } else {
            status = in.readInt();
        }
        message = in.readString();
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them. The nested objects and
     * lists are passed the same flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(whoHeightChartData, flags);
        dest.writeParcelable(heightMinMaxValues, flags);
        dest.writeParcelable(weightMinMaxValues, flags);
        dest.writeParcelable(bmiMinMaxValues, flags);
        dest.writeParcelable(whoWeightChartData, flags);
        dest.writeParcelable(subscription, flags);
        dest.writeString(updatedAt);
        // Encodes the Boolean as 0 for null, 1 for true and 2 for false. The constructor tells
        // false from null only because false is not written as 0.
        dest.writeByte((byte) (isUpdateDue == null ? 0 : isUpdateDue ? 1 : 2));
        dest.writeParcelable(whoBmiChartData, flags);
        // writeTypedList records a null list in a form that createTypedArrayList reads back as
        // null. Each element is written through its own writeToParcel.
        dest.writeTypedList(zScoreAnalysises);
        dest.writeParcelable(zScore, flags);
        dest.writeTypedList(childPointers);
        dest.writeString(systemToolId);
        dest.writeByte((byte) (showSubscriptionBox ? 1 : 0));
        dest.writeString(freeTrialEndDateMessage);
        // Writes a 0 byte for a null status, or a 1 byte followed by the int. This mirrors the
        // nullable handling used in MinMaxAxisValues.
        if (status == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(status);
        }
        dest.writeString(message);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
