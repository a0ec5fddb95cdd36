/*
 * Holds the whole tooth chart response: tooth statistics, upcoming developments, a raw JSON object
 * of chart data with a separate key-order list, an ArticleRefModel, subscription details and flag,
 * checkup dates, and a status with an optional error text. Gson fills it from the snake_case keys.
 * The Parcelable methods copy every field through a Parcel in one fixed order that the parcel
 * constructor and writeToParcel share. The chart data object is not Parcelable, so it crosses the
 * parcel as its JSON string and is parsed back into a JsonObject on read.
 */
package com.velnoren.limited.Model.ToolsModels.ToothChart;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velnoren.limited.Model.ToolsModels.Pointers.ArticleRefModel;
import com.velnoren.limited.Model.ToolsModels.subscription.SubscriptionBoxData;

import java.lang.reflect.Type;
import java.util.List;

public class ToothChartModel implements Parcelable, Type
{

    @Expose
    @SerializedName("tooth_stats")
    private List<TeethDevelopmentModel> toothStats = null;
    @Expose
    @SerializedName("upcoming_tooth_development")
    private List<UpcomingTeethModel> upcomingToothDevelopment = null;

    /**
     * Kept separately from toothChartData. This class never checks that these keys match the keys
     * of that object.
     */
    @Expose
    @SerializedName("tooth_chart_data_key_order")
    private List<String> toothChartDataKeyOrder = null;

    /**
     * Declared as Object, so Gson fills it with whatever shape the JSON has, such as a String,
     * Double, Boolean, List or Map. writeToParcel passes it to writeValue, which accepts those
     * types but throws for an object it cannot write.
     */
    @Expose
    @SerializedName("tooth_overdue")
    private Object toothOverdue;

    @Expose
    @SerializedName("recommended_pointers")
    private ArticleRefModel recommendedPointers;
    /**
     * Kept as an untyped JsonObject rather than a model class, so its entries are read with the
     * Gson tree API.
     */
    @Expose
    @SerializedName("tooth_chart_data")
    private JsonObject toothChartData;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("updated_at")
    private String updatedAt;

    @Expose
    @SerializedName("free_trial_end_date_message")
    private String freeTrialEndDateMessage;

    @Expose
    @SerializedName("subscription_box_data")
    private SubscriptionBoxData subscriptionBoxData;

    @Expose
    @SerializedName("system_tool_id")
    private String systemToolId;

    /**
     * showSubscriptionBox and status are boxed, so a missing key leaves null. Unboxing
     * isShowSubscriptionBox or getStatus straight into a primitive would then throw.
     */
    @Expose
    @SerializedName("show_subscription_box")
    private Boolean showSubscriptionBox;

    @Expose
    @SerializedName("status")
    private Integer status;

    @Expose
    @SerializedName("error")
    private String error;

    @Expose
    @SerializedName("last_checkup_date")
    private String last_checkup_date;

    @Expose
    @SerializedName("next_checkup_date")
    private String next_checkup_date;


     /*=================== Constructor ======================*/
    public ToothChartModel() {
    }

    public List<TeethDevelopmentModel> getToothStats() {
        return toothStats;
    }

    public void setToothStats(List<TeethDevelopmentModel> toothStats) {
        this.toothStats = toothStats;
    }

    public Object getToothOverdue() { return toothOverdue;   }

    public void setToothOverdue(Object toothOverdue) { this.toothOverdue = toothOverdue; }

    public List<UpcomingTeethModel> getUpcomingToothDevelopment() {
        return upcomingToothDevelopment;
    }

    public void setUpcomingToothDevelopment(List<UpcomingTeethModel> upcomingToothDevelopment) {
        this.upcomingToothDevelopment = upcomingToothDevelopment;
    }

    public ArticleRefModel getRecommendedPointers() {
        return recommendedPointers;
    }

    public void setRecommendedPointers(ArticleRefModel recommendedPointers) {
        this.recommendedPointers = recommendedPointers;
    }

    public JsonObject getToothChartData() {
        return toothChartData;
    }

    public void setToothChartData(JsonObject toothChartData) {
        this.toothChartData = toothChartData;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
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

    public String getSystemToolId() {
        return systemToolId;
    }

    public void setSystemToolId(String systemToolId) {
        this.systemToolId = systemToolId;
    }

    public Boolean isShowSubscriptionBox() {
        return showSubscriptionBox;
    }

    public void setShowSubscriptionBox(Boolean showSubscriptionBox) {
        this.showSubscriptionBox = showSubscriptionBox;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public List<String> getToothChartDataKeyOrder() {
        return toothChartDataKeyOrder;
    }

    public void setToothChartDataKeyOrder(List<String> toothChartDataKeyOrder) {
        this.toothChartDataKeyOrder = toothChartDataKeyOrder;
    }
    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getLastCheckupDate() {
        return last_checkup_date;
    }

    public void setLastCheckupDate(String last_checkup_date) {
        this.last_checkup_date = last_checkup_date;
    }

    public String getNextCheckupDate() {
        return next_checkup_date;
    }

    public void setNextCheckupDate(String next_checkup_date) {
        this.next_checkup_date = next_checkup_date;
    }

    protected ToothChartModel(Parcel in) {
        // Each list comes back as an ArrayList, whatever list type was written. The class loader
        // lets the parcel find TeethDevelopmentModel.CREATOR for each element.
        toothStats = in.readArrayList(TeethDevelopmentModel.class.getClassLoader());
        // Read back with the type tag that writeValue stored, so a Map returns as a Map and null
        // stays null.
        toothOverdue= in.readValue(Object.class.getClassLoader());
        upcomingToothDevelopment = in.readArrayList(UpcomingTeethModel.class.getClassLoader());
        recommendedPointers = (ArticleRefModel) in.readValue(Object.class.getClassLoader());
        // This is the chart JSON string written by writeToParcel, or null when toothChartData was
        // null.
        String chartJson = (String) in.readValue(String.class.getClassLoader());
        // Parses the string back into a JsonObject. A null string gives a null field without
        // calling the parser.
        toothChartData = chartJson != null ? new JsonParser().parse(chartJson).getAsJsonObject() : null;
        title= (String) in.readValue(String.class.getClassLoader());
        updatedAt= (String) in.readValue(String.class.getClassLoader());
        freeTrialEndDateMessage= (String) in.readValue(String.class.getClassLoader());
        subscriptionBoxData= (SubscriptionBoxData) in.readValue(SubscriptionBoxData.class.getClassLoader());
        systemToolId= (String) in.readValue(String.class.getClassLoader());
        showSubscriptionBox= (Boolean) in.readValue(Boolean.class.getClassLoader());
        status= (Integer) in.readValue(Integer.class.getClassLoader());
        // The key-order list is read here, after status, to match its write position rather than
        // its place among the fields.
        toothChartDataKeyOrder = in.readArrayList(String.class.getClassLoader());
        error = (String) in.readValue(String.class.getClassLoader());
        last_checkup_date = (String) in.readValue(String.class.getClassLoader());
        next_checkup_date = (String) in.readValue(String.class.getClassLoader());
    }

    public static final Creator<ToothChartModel> CREATOR = new Creator<ToothChartModel>() {
        @Override
        public ToothChartModel createFromParcel(Parcel in) {
            return new ToothChartModel(in);
        }

        @Override
        public ToothChartModel[] newArray(int size) {
            return new ToothChartModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList writes each element with writeValue, so every element must be a type that
        // writeValue supports, such as a Parcelable like TeethDevelopmentModel.
        dest.writeList(toothStats);
        dest.writeValue(toothOverdue);
        dest.writeList(upcomingToothDevelopment);
        dest.writeValue(recommendedPointers);
        // A JsonObject cannot be written to a parcel directly, so its toString JSON is stored and
        // the parcel constructor parses it again. A null object is written as null.
        dest.writeValue(toothChartData != null ? toothChartData.toString() : null);
        dest.writeValue(title);
        dest.writeValue(updatedAt);
        dest.writeValue(freeTrialEndDateMessage);
        dest.writeValue(subscriptionBoxData);
        dest.writeValue(systemToolId);
        dest.writeValue(showSubscriptionBox);
        dest.writeValue(status);
        // This is written between status and error. Moving it means moving the matching read too.
        dest.writeList(toothChartDataKeyOrder);
        dest.writeValue(error);
        dest.writeValue(last_checkup_date);
        // This is the last write, matching the last read in the parcel constructor.
        dest.writeValue(next_checkup_date);
    }
}
