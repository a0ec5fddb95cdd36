/*
 * Holds the home dashboard response: an error string, a status code, a sort_order list of strings,
 * and widget payloads that are each either a list or a single nested object, mapped from JSON keys
 * by Gson. The same object is Parcelable so it can be passed between Android components.
 * writeToParcel and the parcel constructor walk the fields in one fixed sequence, and that shared
 * sequence is what lets each read land on the bytes written for it. Three list fields at the end
 * carry no JSON key annotations and take no part in parcelling.
 */
package com.velnoren.limited.Model.GeneralModels.Home;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velnoren.limited.Model.Nook.Product;
import com.velnoren.limited.Model.ToolsModels.Dashboard.EventWidgetModel;
import com.velnoren.limited.Model.ToolsModels.Dashboard.PregnancyWidget;
import com.velnoren.limited.Model.ToolsModels.Faq.QuestionDetailResponseModel;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Implements java.lang.reflect.Type as well as Parcelable; Type needs no method here because
 * getTypeName has a default.
 */
public class DashboardModel implements Parcelable, Type {

    @SerializedName("error")
    @Expose
    private String error;
    /**
     * Because this is a primitive int, it is 0 when the key is absent rather than null, and it is
     * parcelled with a plain writeInt without a presence flag.
     */
    @SerializedName("status")
    @Expose
    private int status;
    /**
     * The widget lists start as null, not empty. writeTypedList records a null list as a -1
     * length, and createTypedArrayList turns that back into null, so callers must null-check after
     * a parcel round trip as well.
     */
    @SerializedName("action_cards_widget")
    @Expose
    private List<ActionCardsWidgetModel> actionCardsWidget = null;
    @SerializedName("event_widget")
    @Expose
    private List<EventWidgetModel> eventWidget = null;
    @SerializedName("pointers_widget")
    @Expose
    private List<PointersWidgetModel> pointersWidget = null;
    @SerializedName("pregnancy_widget")
    @Expose
    private List<PregnancyWidget> pregnancyWidget = null;
    @SerializedName("qna_widget")
    @Expose
    private List<QuestionDetailResponseModel> qnaWidget = null;
    /**
     * Each entry keeps its charts JSON only in memory, because GrowthDashboardWidgetModel parcels
     * just the member id, so charts is null in this list after unparcelling.
     */
    @SerializedName("growth_dashboard_widget")
    @Expose
    private List<GrowthDashboardWidgetModel> growthDashboardWidget = null;
    /**
     * Holds only strings, so it goes through writeStringList and createStringArrayList instead of
     * the typed-list calls.
     */
    @SerializedName("sort_order")
    @Expose
    private List<String> sortOrder = null;

    @SerializedName("pregnancy_dashboard_widget")
    @Expose
    private List<PregnancyDashboardWidgetModel> pregnancyDashboardWidget = null;

    @SerializedName("recommended_products_widget")
    @Expose
    private List<RecommendedProductWidgetModel> recommendedProductsWidget = null;

    /**
     * Single-object widgets use writeParcelable, which stores the class name with the object so
     * readParcelable can rebuild it with the given class loader. A null object is written as a
     * null marker and read back as null.
     */
    @SerializedName("mental_math_banner")
    @Expose
    private MentalMathBannerModel mentalMathBannerModel = null;

    @SerializedName("health_care_services_widget")
    @Expose
    private HealthCareServicesWidgetModel healthCareServicesWidgetModel = null;

    @SerializedName("nhs_guide_tile")
    @Expose
    private NhsGuideTileWidgetModel nhsGuideTileWidget;

    /**
     * The same model type as nhsGuideTileWidget under a different key; the two are parcelled as
     * separate entries, with nhsGuideTileWidget first.
     */
    @SerializedName("child_nhs_guide_tile")
    @Expose
    private NhsGuideTileWidgetModel childNhsGuideTile;
    @SerializedName("happity_widget")
    @Expose
    private HappityWidgetModel happityWidget;
    @SerializedName("nook_products_widget")
    @Expose
    private List<Product> nookProductWidget;
    @SerializedName("child_member_tools_widget")
    @Expose
    private ToolsWidgetModel childMemberToolsWidget;

    /**
     * Because this is a plain boolean, an absent key leaves it false; it travels through the
     * parcel as a single byte, 1 for true and 0 for false.
     */
    @SerializedName("health_care_widget_status")
    @Expose
    private boolean healthCareWidgetStatus;

    /**
     * These three lists have no SerializedName or Expose annotations, and neither writeToParcel
     * nor the parcel constructor touches them, so a parcel round trip leaves them null.
     */
    private List<PregnancyInfantWidgetModel> pregnancyInfantWidget = null;
    private List<GuidanceWidgetModel> guidanceWidgetModels = null;
    private List<BannerWidgetModel> bannerWidgetModels = null;

    /**
     * Reads fields in exactly the order writeToParcel writes them, which is not the declaration
     * order: childMemberToolsWidget comes right after pregnancyDashboardWidget and before
     * qnaWidget. Moving or adding a read without the matching write shifts every later field.
     */
    protected DashboardModel(Parcel in) {
        error = in.readString();
        status = in.readInt();
        actionCardsWidget = in.createTypedArrayList(ActionCardsWidgetModel.CREATOR);
        eventWidget = in.createTypedArrayList(EventWidgetModel.CREATOR);
        pointersWidget = in.createTypedArrayList(PointersWidgetModel.CREATOR);
        pregnancyWidget = in.createTypedArrayList(PregnancyWidget.CREATOR);
        pregnancyDashboardWidget = in.createTypedArrayList(PregnancyDashboardWidgetModel.CREATOR);
        childMemberToolsWidget = in.readParcelable(ToolsWidgetModel.class.getClassLoader());
        qnaWidget = in.createTypedArrayList(QuestionDetailResponseModel.CREATOR);
        growthDashboardWidget = in.createTypedArrayList(GrowthDashboardWidgetModel.CREATOR);
        sortOrder = in.createStringArrayList();
        mentalMathBannerModel = in.readParcelable(MentalMathBannerModel.class.getClassLoader());
        healthCareServicesWidgetModel = in.readParcelable(HealthCareServicesWidgetModel.class.getClassLoader());
        nhsGuideTileWidget = in.readParcelable(NhsGuideTileWidgetModel.class.getClassLoader());
        childNhsGuideTile = in.readParcelable(NhsGuideTileWidgetModel.class.getClassLoader());
        happityWidget = in.readParcelable(HappityWidgetModel.class.getClassLoader());
        // recommendedProductsWidget and healthCareWidgetStatus are parcelled last, after
        // nookProductWidget.
        nookProductWidget = in.createTypedArrayList(Product.CREATOR);
        recommendedProductsWidget = in.createTypedArrayList(RecommendedProductWidgetModel.CREATOR);
        // Any nonzero byte counts as true; writeToParcel only ever writes 1 or 0.
        healthCareWidgetStatus = in.readByte() != 0;
    }

    /**
     * CREATOR is the static field the Parcelable contract requires for rebuilding the object; it
     * delegates straight to the parcel constructor.
     */
    public static final Creator<DashboardModel> CREATOR = new Creator<DashboardModel>() {
        @Override
        public DashboardModel createFromParcel(Parcel in) {
            return new DashboardModel(in);
        }

        @Override
        public DashboardModel[] newArray(int size) {
            return new DashboardModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(error);
        dest.writeInt(status);
        dest.writeTypedList(actionCardsWidget);
        dest.writeTypedList(eventWidget);
        dest.writeTypedList(pointersWidget);
        dest.writeTypedList(pregnancyWidget);
        dest.writeTypedList(pregnancyDashboardWidget);
        dest.writeParcelable(childMemberToolsWidget, flags);
        dest.writeTypedList(qnaWidget);
        dest.writeTypedList(growthDashboardWidget);
        dest.writeStringList(sortOrder);
        dest.writeParcelable(mentalMathBannerModel, flags);
        dest.writeParcelable(healthCareServicesWidgetModel, flags);
        dest.writeParcelable(nhsGuideTileWidget, flags);
        dest.writeParcelable(childNhsGuideTile, flags);
        dest.writeParcelable(happityWidget, flags);
        dest.writeTypedList(nookProductWidget);
        dest.writeTypedList(recommendedProductsWidget);
        dest.writeByte((byte) (healthCareWidgetStatus ? 1 : 0));
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<ActionCardsWidgetModel> getActionCardsWidget() {
        return actionCardsWidget;
    }

    public void setActionCardsWidget(List<ActionCardsWidgetModel> actionCardsWidget) {
        this.actionCardsWidget = actionCardsWidget;
    }

    public List<EventWidgetModel> getEventWidget() {
        return eventWidget;
    }

    public void setEventWidget(List<EventWidgetModel> eventWidget) {
        this.eventWidget = eventWidget;
    }

    public List<PointersWidgetModel> getPointersWidget() {
        return pointersWidget;
    }

    public void setPointersWidget(List<PointersWidgetModel> pointersWidget) {
        this.pointersWidget = pointersWidget;
    }

    public List<PregnancyWidget> getPregnancyWidget() {
        return pregnancyWidget;
    }

    public void setPregnancyWidget(List<PregnancyWidget> pregnancyWidget) {
        this.pregnancyWidget = pregnancyWidget;
    }

    public List<PregnancyDashboardWidgetModel> getPregnancyDashboardWidget() {
        return pregnancyDashboardWidget;
    }

    public void setPregnancyDashboardWidget(List<PregnancyDashboardWidgetModel> pregnancyDashboardWidget) {
        this.pregnancyDashboardWidget = pregnancyDashboardWidget;
    }

    public ToolsWidgetModel getChildMemberToolsWidget() {
        return childMemberToolsWidget;
    }

    public void setChildMemberToolsWidget(ToolsWidgetModel childMemberToolsWidget) {
        this.childMemberToolsWidget = childMemberToolsWidget;
    }

    public List<QuestionDetailResponseModel> getQnaWidget() {
        return qnaWidget;
    }

    public void setQnaWidget(List<QuestionDetailResponseModel> qnaWidget) {
        this.qnaWidget = qnaWidget;
    }

    public List<GrowthDashboardWidgetModel> getGrowthDashboardWidget() {
        return growthDashboardWidget;
    }

    public void setGrowthDashboardWidget(List<GrowthDashboardWidgetModel> growthDashboardWidget) {
        this.growthDashboardWidget = growthDashboardWidget;
    }

    public List<String> getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(List<String> sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * The accessor names end in Model while the field is recommendedProductsWidget; both refer to
     * the recommended_products_widget list.
     */
    public List<RecommendedProductWidgetModel> getRecommendedProductsWidgetModel() {
        return recommendedProductsWidget;
    }

    public void setRecommendedProductsWidgetModel(List<RecommendedProductWidgetModel> recommendedProductsWidgetModel) {
        this.recommendedProductsWidget = recommendedProductsWidgetModel;
    }

    public MentalMathBannerModel getMentalMathBannerModel() {
        return mentalMathBannerModel;
    }

    public void setMentalMathBannerModel(MentalMathBannerModel mentalMathBannerModel) {
        this.mentalMathBannerModel = mentalMathBannerModel;
    }

    public HealthCareServicesWidgetModel getHealthCareServicesWidgetModel() {
        return healthCareServicesWidgetModel;
    }

    public void setHealthCareServicesWidgetModel(HealthCareServicesWidgetModel healthCareServicesWidgetModel) {
        this.healthCareServicesWidgetModel = healthCareServicesWidgetModel;
    }

    /**
     * Returns the nhs_guide_tile object, which is stored in nhsGuideTileWidget.
     */
    public NhsGuideTileWidgetModel getNhsGuideWidgetModel() {
        return nhsGuideTileWidget;
    }

    public void setNhsGuideWidgetModel(HealthCareServicesWidgetModel healthCareServicesWidgetModel) {
        this.nhsGuideTileWidget = nhsGuideTileWidget;
    }

    public HappityWidgetModel getHappityWidgetModel() {
        return happityWidget;
    }

    public void setHappityWidgetModel(HappityWidgetModel happityWidgetModel) {
        this.happityWidget = happityWidgetModel;
    }

    public List<Product> getNookProductWidget() {
        return nookProductWidget;
    }

    public void setNookProductWidget(List<Product> nookProductWidget) {
        this.nookProductWidget = nookProductWidget;
    }


    /**
     * This field is not parcelled, so this returns null after the object is rebuilt from a parcel
     * unless it is set again.
     */
    public List<PregnancyInfantWidgetModel> getPregnancyInfantWidget() {
        return pregnancyInfantWidget;
    }

    public void setPregnancyInfantWidget(List<PregnancyInfantWidgetModel> pregnancyInfantWidget) {
        this.pregnancyInfantWidget = pregnancyInfantWidget;
    }

    public boolean isHealthCareWidgetStatus() {
        return healthCareWidgetStatus;
    }

    public void setHealthCareWidgetStatus(boolean healthCareWidgetStatus) {
        this.healthCareWidgetStatus = healthCareWidgetStatus;
    }

    /**
     * Holds implementations of the abstract GuidanceWidgetModel; like the other unannotated lists,
     * it does not survive parcelling.
     */
    public void setGuidanceWidgetModels(List<GuidanceWidgetModel> guidanceWidgetModels){
        this.guidanceWidgetModels = guidanceWidgetModels;
    }
    public List<GuidanceWidgetModel> getGuidanceWidgetModels(){
        return this.guidanceWidgetModels;
    }

    public NhsGuideTileWidgetModel getChildNhsGuideTile() {
        return childNhsGuideTile;
    }

    public void setChildNhsGuideTile(NhsGuideTileWidgetModel childNhsGuideTile) {
        this.childNhsGuideTile = childNhsGuideTile;
    }

    /**
     * Also not parcelled, so this returns null after unparcelling until it is set.
     */
    public List<BannerWidgetModel> getBannerWidgetModels() {
        return bannerWidgetModels;
    }

    public void setBannerWidgetModels(List<BannerWidgetModel> bannerWidgetModels) {
        this.bannerWidgetModels = bannerWidgetModels;
    }
}
