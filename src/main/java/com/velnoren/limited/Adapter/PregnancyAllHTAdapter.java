/*
 * Feeds a RecyclerView with a pregnancy health card built from a flat list of ChildHealthCardModel
 * rows. Each row's getItemType picks one of the view-type constants, and its getItem supplies the
 * payload that the bind step casts to Summary, ArticleRefModel, BloodPressure, Haemoglobin or
 * Measurement. onCreateViewHolder inflates one layout per type and wires holders whose clicks call
 * PregnancyAllCallback with the row found by getLayoutPosition. One flag, mShowSubscriptionBox, is
 * shared by every row: while it is set, rows are dimmed, edit and add clicks do nothing, and
 * subscription rows show a ToolsPreviewView. The setters only store values, so rows already on
 * screen change only when they are rebound.
 */
package com.velnoren.limited.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.MainControllers.SingIn.Controllers;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;
import com.velnoren.limited.GlideApp;
import com.velnoren.limited.Model.ToolsModels.HealthCard.ChildHealthCardModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Model.ToolsModels.Pointers.ArticleRefModel;
import com.velnoren.limited.Model.ToolsModels.PregnancyHealthCard.PregnancyHealthCardAll.BloodPressure;
import com.velnoren.limited.Model.ToolsModels.PregnancyHealthCard.PregnancyHealthCardAll.Haemoglobin;
import com.velnoren.limited.Model.ToolsModels.PregnancyHealthCard.PregnancyHealthCardAll.Measurement;
import com.velnoren.limited.Model.ToolsModels.PregnancyHealthCard.PregnancyHealthCardAll.Summary;
import com.velnoren.limited.Model.ToolsModels.subscription.SubscriptionBoxData;
import com.velnoren.limited.Network.Security.AESUtil;
import com.velnoren.limited.Network.callback.PregnancyAllCallback;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;
import com.velnoren.limited.views.ToolsPreviewView;

import java.util.ArrayList;
import java.util.List;

public class PregnancyAllHTAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These values are what each row's getItemType returns. Both onCreateViewHolder and
     * onBindViewHolder switch on them, and a type matched by no case falls to the null default
     * when created.
     */
    private static final int VIEW_TYPE_SUMMARY = 111;
    private static final int VIEW_TYPE_TOP_HEADER = 112;
    private static final int VIEW_TYPE_BLOODGROUP = 113;
    private static final int VIEW_TYPE_EMPTY = 114;
    private static final int VIEW_TYPE_HAEMOGLOBIN = 115;
    private static final int VIEW_TYPE_MEASUREMENT = 116;
    private static final int VIEW_TYPE_ADD_BP = 117;
    private static final int VIEW_TYPE_ADD_HAEMOGLOBIN = 118;
    private static final int VIEW_TYPE_ADD_MEASUREMENT = 119;
    private static final int VIEW_TYPE_MEASUREMENT_HEADER = 120;
    private static final int VIEW_TYPE_BP_HEADER = 121;
    private static final int VIEW_TYPE_HAEMOGLOBIN_HEADER = 122;
    /**
     * Id of the family member the card belongs to. It is put in the bundle for the pointer screen,
     * looked up in FamilyManager for the avatar, and handed to ToolsPreviewView.
     */
    String mMemberId;
    /**
     * Holds the FragmentActivity given to the constructor, which is why the casts to Activity in
     * this class hold.
     */
    Context mContext;
    /**
     * Written only inside the measurement bind and read nowhere else, so its value matters only
     * for the duration of that call.
     */
    private boolean isHeaderVisible;
    /**
     * The caller's own list rather than a copy, since the constructor stores the reference. Rows
     * added or removed from outside must be followed by a notify call on this adapter so positions
     * stay in step.
     */
    private List<ChildHealthCardModel> mPregHelthCardList;
    /**
     * Holds the preview view made by the most recent renderPreviewTools call with the box shown.
     * It stays null until then, which makes callSubscriptionManager do nothing.
     */
    private ToolsPreviewView mToolsPreviewView;
    private PregnancyAllCallback mPregnancyCallback;
    /**
     * Both subscription types inflate the same layout; only the package type adds a 30dp bottom
     * margin in renderPreviewTools.
     */
    private static final int VIEW_TYPE_TOOLS_SUBSCRIPTION = 123;
    private static final int VIEW_TYPE_TOOLS_SUBSCRIPTION_PACKAGE = 124;
    /**
     * May be null; renderPreviewTools passes an empty string to ToolsPreviewView in that case.
     */
    private String mToolId;
    private SubscriptionBoxData mSubscriptionBoxData;
    /**
     * Read at bind time for dimming and at click time by the edit and add listeners. A change
     * therefore blocks or allows clicks at once, but changes how rows look only after a rebind.
     */
    private boolean mShowSubscriptionBox;
    /**
     * Passed to Utils.renderPreviewToolFreeTrialLayout each time the summary row binds; it stays
     * null until the setter is called.
     */
    private String mFreeTrialEndDateMessage;
    /**
     * Starts true so that only the first ToolsPreviewView built by this adapter is told to show
     * the popup; renderPreviewTools clears it afterwards.
     */
    private boolean mShowSubscriptionPopup = true;

    /**
     * Stores its arguments without copying them. The activity doubles as mContext for resources,
     * drawables and navigation.
     */
    public PregnancyAllHTAdapter(String memberId, String toolId, SubscriptionBoxData subscriptionBoxData, boolean showSubscriptionBox, ArrayList<ChildHealthCardModel> pregHelthCardList, FragmentActivity activity, PregnancyAllCallback pregnancyAllCallback) {
        this.mMemberId = memberId;
        this.mPregHelthCardList = pregHelthCardList;
        this.mToolId = toolId;
        this.mSubscriptionBoxData = subscriptionBoxData;
        this.mShowSubscriptionBox = showSubscriptionBox;
        this.mContext = activity;
        this.mPregnancyCallback = pregnancyAllCallback;
    }

    /**
     * The id is read only when a subscription row is inflated, so preview views created earlier
     * keep the old id.
     */
    public void setToolId(String toolId) {
        this.mToolId = toolId;
    }

    /**
     * Read only when a subscription row is inflated, so subscription rows created earlier keep the
     * data they were built with.
     */
    public void setSubscriptionBoxData(SubscriptionBoxData subscriptionBoxData) {
        this.mSubscriptionBoxData = subscriptionBoxData;
    }

    /**
     * Only stores the flag. Rows already bound keep their alpha and preview state until rebound,
     * and subscription rows keep whatever renderPreviewTools set when they were inflated.
     */
    public void setShowSubscriptionBox(boolean showSubscriptionBox) {
        this.mShowSubscriptionBox = showSubscriptionBox;
    }

    /**
     * Takes effect on the summary row's next bind.
     */
    public void setFreeTrialEndDateMessage(String freeTrialEndDateMessage) {
        this.mFreeTrialEndDateMessage = freeTrialEndDateMessage;
    }

    /**
     * Inflates the layout for a view type and returns its holder. Work done here runs once per
     * created holder, not once per bind. The summary row hands its view to the callback here, and
     * subscription rows are rendered here, so their content follows the subscription state at
     * inflate time.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view1;
        switch (viewType) {
            case VIEW_TYPE_SUMMARY:
                view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.preg_health_card_header, parent, false);
                // The callback receives the summary view once per created holder, before any data
                // is bound to it.
                mPregnancyCallback.attachMember(view1);
                return new SummaryViewHolder(view1);
            case VIEW_TYPE_TOOLS_SUBSCRIPTION:
            case VIEW_TYPE_TOOLS_SUBSCRIPTION_PACKAGE:
                view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_header_footer_child_health_report, parent, false);
                // The cast holds because mContext is the FragmentActivity passed to the
                // constructor. The flag asks renderPreviewTools for the extra bottom margin.
                renderPreviewTools(view1, (Activity) mContext, viewType == VIEW_TYPE_TOOLS_SUBSCRIPTION_PACKAGE);
                return new SubscriptionViewHolder(view1);
            case VIEW_TYPE_TOP_HEADER:
                view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.suggested_pointers_layout, parent, false);
                return new RecommendedPointerHolder(view1);
            case VIEW_TYPE_BLOODGROUP:
                // Blood-pressure and haemoglobin entries share this layout and its view ids; their
                // holders differ only in which callback a click reaches.
                view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_status_pregnancy, parent, false);
                return new BloodgroupHolder(view1);
            case VIEW_TYPE_EMPTY:
                view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.health_allergy_empty, parent, false);
                return new EmptyHolder(view1);
            case VIEW_TYPE_BP_HEADER:
                // Both section headers use this layout; the title and icon are set during bind.
                view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.allergy_header, parent, false);
                return new BPHeaderHolder(view1);
            case VIEW_TYPE_HAEMOGLOBIN_HEADER:
                view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.allergy_header, parent, false);
                return new HaemoglobinHeaderHolder(view1);
            case VIEW_TYPE_HAEMOGLOBIN:
                view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_status_pregnancy, parent, false);
                return new HaemoglobinHolder(view1);
            case VIEW_TYPE_ADD_HAEMOGLOBIN:
                // All three add rows use this layout, and each holder wires its tv_add click to a
                // different callback action during bind.
                view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_pregnancy_health_card, parent, false);
                return new AddHaemoglobinHolder(view1);
            case VIEW_TYPE_MEASUREMENT_HEADER:
                view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.pregnancy_measurement_header, parent, false);
                return new MeasurementHeaderHolder(view1);
            case VIEW_TYPE_MEASUREMENT:
                view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_preg_health_measu_item, parent, false);
                return new MeasurementHolder(view1);
            case VIEW_TYPE_ADD_MEASUREMENT:
                view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_pregnancy_health_card, parent, false);
                return new AddMeasurementHolder(view1);
            case VIEW_TYPE_ADD_BP:
                view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_pregnancy_health_card, parent, false);
                return new AddBPView(view1);
            default:
                return null;
        }
    }

    /**
     * Fills the holder for the row's type using that same row's payload. Most branches set alpha
     * on every bind, 0.5 while the box is shown and 1.0 otherwise, because a recycled holder would
     * otherwise keep the dimming from an earlier state.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        switch (getItemViewType(position)) {
            case VIEW_TYPE_SUMMARY:
                SummaryViewHolder summaryHolder = (SummaryViewHolder) holder;

                // The click listener is attached only when the helper reports the free-trial
                // layout as shown. The click routes to the active preview view.
                if (Utils.renderPreviewToolFreeTrialLayout(summaryHolder.ll_tools_preview_free_trial_layout, mFreeTrialEndDateMessage, mShowSubscriptionBox)) {
                    summaryHolder.ll_tools_preview_free_trial_layout.setOnClickListener(view -> callSubscriptionManager());
                }
                // A null payload skips every field, leaving them as inflated or as last bound.
                Summary pregnamySummary = (Summary) mPregHelthCardList.get(position).getItem();
                if (pregnamySummary != null) {
                    Drawable preg_icon = ContextCompat.getDrawable(mContext, R.drawable.ic_pregnancy_small);
                    summaryHolder.date.setText(DateTimeUtils.getDateAsFormattedString(pregnamySummary.getExpectedDate(), "dd MMM yyyy"));
                    summaryHolder.date.setCompoundDrawablesWithIntrinsicBounds(preg_icon, null, null, null);
                    // A null or zero BMI hides the value and shows the update prompt instead.
                    // Height, haemoglobin and weight below follow the same rule.
                    if (pregnamySummary.getBmi() != null && !pregnamySummary.getBmi().equals(0.0)) {
                        summaryHolder.bmiUpdate.setVisibility(View.GONE);
                        summaryHolder.bmi.setVisibility(View.VISIBLE);
                        summaryHolder.bmi.setText(String.valueOf(pregnamySummary.getBmi()));
                    } else {
                        summaryHolder.bmiUpdate.setVisibility(View.VISIBLE);
                        summaryHolder.bmi.setVisibility(View.GONE);
                    }

                    // Unlike the other fields, blood pressure has no zero check: any non-null
                    // value is shown as text.
                    if (pregnamySummary.getBloodPress() != null) {
                        summaryHolder.bloodPressureUpdate.setVisibility(View.GONE);
                        summaryHolder.bloodPressureCount.setVisibility(View.VISIBLE);
                        summaryHolder.bloodPressureCount.setText(String.valueOf(pregnamySummary.getBloodPress()));
                    } else {
                        summaryHolder.bloodPressureUpdate.setVisibility(View.VISIBLE);
                        summaryHolder.bloodPressureCount.setVisibility(View.GONE);
                    }
                    if (pregnamySummary.getHeight() != null && !pregnamySummary.getHeight().equals(0.0)) {
                        summaryHolder.heightUpdate.setVisibility(View.GONE);
                        summaryHolder.height.setVisibility(View.VISIBLE);
                        // The unit comes from PreferenceUtils, so a height of 160.0 with a unit of
                        // "cm" shows "160.0 cm".
                        summaryHolder.height.setText(String.valueOf(pregnamySummary.getHeight() + " " + PreferenceUtils.getLengthUnit()));
                    } else {
                        summaryHolder.heightUpdate.setVisibility(View.VISIBLE);
                        summaryHolder.height.setVisibility(View.GONE);
                    }
                    if (pregnamySummary.getHemo() != null && !pregnamySummary.getHemo().equals(0.0)) {
                        summaryHolder.tv_update_haemoglobin.setVisibility(View.GONE);
                        summaryHolder.haemoglobinCount.setVisibility(View.VISIBLE);
                        summaryHolder.haemoglobinCount.setText(String.valueOf(pregnamySummary.getHemo()));
                    } else {
                        summaryHolder.tv_update_haemoglobin.setVisibility(View.VISIBLE);
                        summaryHolder.haemoglobinCount.setVisibility(View.GONE);
                    }

                    if (pregnamySummary.getWeight() != null && !pregnamySummary.getWeight().equals(0.0)) {
                        summaryHolder.weightUpdate.setVisibility(View.GONE);
                        summaryHolder.weight.setVisibility(View.VISIBLE);
                        summaryHolder.weight.setText(String.valueOf(pregnamySummary.getWeight() + " " + PreferenceUtils.getWeightUnit()));
                    } else {
                        summaryHolder.weightUpdate.setVisibility(View.VISIBLE);
                        summaryHolder.weight.setVisibility(View.GONE);
                    }
                }
                break;

            case VIEW_TYPE_TOP_HEADER:
                RecommendedPointerHolder pointerHolder = (RecommendedPointerHolder) holder;
                // Half alpha marks the pointer as locked. The click set below opens the pointer
                // screen whatever the flag is.
                if (mShowSubscriptionBox) {
                    pointerHolder.topLayout.setAlpha(0.5f);
                } else {
                    pointerHolder.topLayout.setAlpha(1.0f);
                }
                ArticleRefModel recommendedPointers = (ArticleRefModel) mPregHelthCardList.get(position).getItem();

                pointerHolder.titleTv.setText(recommendedPointers.getDescription());
                pointerHolder.topLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The member id and the pointer itself travel in the bundle to the
                        // fragment named by the string passed to Controllers.
                        bundle.putString("EXTRA_MEMBER_ID", mMemberId);
                        bundle.putParcelable("EXTRA_PARCELABLE", recommendedPointers);
                        Controllers.startActivityForFragment((Activity) mContext, bundle, "ZScorePointersFragment");
                    }
                });
                // The avatar is loaded only when the inflated layout has the image view.
                if (pointerHolder.profileImageView != null) {
                    pointerHolder.profileImageView.setVisibility(View.VISIBLE);
                    FamilyMemberModel familyMemberModel = FamilyManager.INSTANCE.getFamilyMemberById(mMemberId);
                    if (familyMemberModel != null) {
                        String role = familyMemberModel.getRole();
                        // An expected member uses the "isExpected" role instead of its own, so the
                        // placeholder image is chosen for that role.
                        if (familyMemberModel.getIsExpected()) {
                            role = "isExpected";
                        }

                        int placeholderResourceID = Utils.getPlaceholderImageForRole(role);
                        // Loads the decrypted profile image URL, cropped to a circle with a
                        // cross-fade, and shows the role placeholder until it arrives. The request
                        // uses the application context, so it is not tied to this activity's
                        // lifecycle.
                        GlideApp.with(App.getAppContext())
                                .load(AESUtil.decryptImageUrl(familyMemberModel.getProfileImage()))
                                .placeholder(AppCompatResources.getDrawable(App.getAppContext(), placeholderResourceID))
                                .transform(new CircleCrop())
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(pointerHolder.profileImageView);
                    }
                }
                break;

            case VIEW_TYPE_BLOODGROUP:
                BloodgroupHolder bloodgroupHolder = (BloodgroupHolder) holder;

                if (mShowSubscriptionBox) {
                    bloodgroupHolder.constraintLayout.setAlpha(0.5f);
                } else {
                    bloodgroupHolder.constraintLayout.setAlpha(1.0f);
                }
                BloodPressure bloodPressure = (BloodPressure) mPregHelthCardList.get(position).getItem();
                // These values arrive as strings and pass through parseDouble, which drops any
                // fraction and turns empty or non-numeric text into 0.
                String diastolic = bloodPressure.getDiastolic();
                String systolic = bloodPressure.getSystolic();
                String pulses = bloodPressure.getPulses();
                // With no diastolic value only the pulse is shown: pulses "72.9" becomes "72"
                // followed by the pulse unit.
                if (diastolic == null) {
                    String s = parseDouble(pulses) + " " + bloodPressure.getPulsesUnit();
                    bloodgroupHolder.title.setText(s);
                } else {
                    // Example: systolic "120.6", diastolic "80" and pulses "72" give "120/80",
                    // then the diastolic unit, then "72", then the pulse unit.
                    String text = parseDouble(systolic) + "/" + parseDouble(diastolic) + " " + bloodPressure.getDiastolicUnit() + " " + parseDouble(pulses) + " " + bloodPressure.getPulsesUnit();
                    bloodgroupHolder.title.setText(text);
                }
                // Colours are matched case-insensitively against low, high and normal. Any other
                // result, or null, keeps the text colour and background the recycled view already
                // had.
                bloodgroupHolder.status.setText(bloodPressure.getResult());
                if (bloodPressure.getResult() != null && bloodPressure.getResult().equalsIgnoreCase("low")) {
                    bloodgroupHolder.status.setTextColor(mContext.getResources().getColor(R.color.health_card_low));
                    bloodgroupHolder.status.setBackground(mContext.getResources().getDrawable(R.drawable.rectangle_low));
                } else if (bloodPressure.getResult() != null && bloodPressure.getResult().equalsIgnoreCase("High")) {
                    bloodgroupHolder.status.setTextColor(mContext.getResources().getColor(R.color.health_card_high));
                    bloodgroupHolder.status.setBackground(mContext.getResources().getDrawable(R.drawable.rectangle_high));
                } else if (bloodPressure.getResult() != null && bloodPressure.getResult().equalsIgnoreCase("Normal")) {
                    bloodgroupHolder.status.setTextColor(mContext.getResources().getColor(R.color.health_card_normal));
                    bloodgroupHolder.status.setBackground(mContext.getResources().getDrawable(R.drawable.rectangle_normal));
                }
                bloodgroupHolder.date.setText(DateTimeUtils.getDateAsFormattedString(bloodPressure.getTestDate(), "dd MMM yyyy"));

                break;

            case VIEW_TYPE_HAEMOGLOBIN:
                HaemoglobinHolder haemoglobinHolder = (HaemoglobinHolder) holder;
                if (mShowSubscriptionBox) {
                    haemoglobinHolder.constraintLayout.setAlpha(0.5f);
                } else {
                    haemoglobinHolder.constraintLayout.setAlpha(1.0f);
                }

                Haemoglobin haemoglobin = (Haemoglobin) mPregHelthCardList.get(position).getItem();
                // Shows two decimals, so a count of 11.456 appears as "11.46" followed by the
                // unit.
                String title = String.format("%.02f", haemoglobin.getHemoglobinCount()) + " " + haemoglobin.getUnit();
                haemoglobinHolder.title.setText(title);
                haemoglobinHolder.status.setText(haemoglobin.getResult());
                if (haemoglobin.getResult() != null && haemoglobin.getResult().equalsIgnoreCase("low")) {
                    haemoglobinHolder.status.setBackground(mContext.getResources().getDrawable(R.drawable.rectangle_low));
                    haemoglobinHolder.status.setTextColor(mContext.getResources().getColor(R.color.health_card_low));
                } else if (haemoglobin.getResult() != null && haemoglobin.getResult().equalsIgnoreCase("High")) {
                    haemoglobinHolder.status.setBackground(mContext.getResources().getDrawable(R.drawable.rectangle_high));
                    haemoglobinHolder.status.setTextColor(mContext.getResources().getColor(R.color.health_card_high));
                } else if (haemoglobin.getResult() != null && haemoglobin.getResult().equalsIgnoreCase("Normal")) {
                    haemoglobinHolder.status.setTextColor(mContext.getResources().getColor(R.color.health_card_normal));
                    haemoglobinHolder.status.setBackground(mContext.getResources().getDrawable(R.drawable.rectangle_normal));
                }
                haemoglobinHolder.date.setText(DateTimeUtils.getDateAsFormattedString(haemoglobin.getTestDate(), "dd MMM yyyy"));
                break;

            case VIEW_TYPE_MEASUREMENT:
                MeasurementHolder measurementHolder = (MeasurementHolder) holder;
                if (mShowSubscriptionBox) {
                    measurementHolder.topLL.setAlpha(0.5f);
                } else {
                    measurementHolder.topLL.setAlpha(1.0f);
                }
                Measurement summaryDetail = (Measurement) mPregHelthCardList.get(position).getItem();
                if (summaryDetail != null) {
                    // A week of 24 shows as "24 Week".
                    measurementHolder.weekTv.setText(summaryDetail.getWeek() + " Week");

                    // The length unit here comes from UserInfoManager, not from PreferenceUtils as
                    // in the summary. "inches" in any letter case is shortened to "in".
                    String lengthUnit = UserInfoManager.INSTANCE.getLengthMetric();
                    if (lengthUnit.equalsIgnoreCase("inches")) {
                        lengthUnit = "in";
                    }
                    Double hValue = summaryDetail.getHeight();
                    String hUnit = lengthUnit;
                    // Height is compared as text: 12.5 shows "12.5 in" when the unit is inches,
                    // while 0.0 becomes "0.0" and shows "-".
                    if (!StringUtils.isEmpty(String.valueOf(hValue))) {
                        if (!String.valueOf(hValue).equalsIgnoreCase("0") && !String.valueOf(hValue).equalsIgnoreCase("0.0")) {
                            String imHeightValue = String.valueOf(hValue);
                            measurementHolder.heightTv.setText(imHeightValue + " " + hUnit);
                        } else {
                            measurementHolder.heightTv.setText("-");

                        }
                    } else {
                        measurementHolder.heightTv.setText("-");
                    }

                    // Uses the same text-based zero test as height, with the weight unit taken
                    // from UserInfoManager unchanged.
                    Double valueWeight = summaryDetail.getWeight();
                    String weightUnit = UserInfoManager.INSTANCE.getWeightMetric();

                    if (!StringUtils.isEmpty(String.valueOf(valueWeight))) {
                        if (!String.valueOf(valueWeight).equalsIgnoreCase("0") && !String.valueOf(valueWeight).equalsIgnoreCase("0.0")) {
                            measurementHolder.weightTv.setText(valueWeight + " " + weightUnit);
                        } else {
                            measurementHolder.weightTv.setText("-");
                        }
                    } else {
                        measurementHolder.weightTv.setText("-");
                    }

                    // BMI already arrives as a string, so empty, "0" and "0.0" all show "-".
                    String bmiValue = summaryDetail.getBmi();
                    if (!StringUtils.isEmpty(bmiValue)) {
                        if (!bmiValue.equalsIgnoreCase("0") && !bmiValue.equalsIgnoreCase("0.0")) {
                            measurementHolder.bmiTv.setText(bmiValue);
                        } else {
                            measurementHolder.bmiTv.setText("-");
                        }
                    } else {
                        measurementHolder.bmiTv.setText("-");
                    }

                    // Hiding the date view when there is no test date keeps a recycled row from
                    // showing an earlier date.
                    if (summaryDetail.getTestDate() != null) {
                        measurementHolder.date.setText(DateTimeUtils.getDateAsFormattedString(summaryDetail.getTestDate(), "dd MMM yyyy"));
                        measurementHolder.date.setVisibility(View.VISIBLE);
                    } else {
                        measurementHolder.date.setVisibility(View.GONE);
                    }


                    // Only the first measurement row in a run of measurements shows the column header
                    isHeaderVisible = position > 0 && getItemViewType(position - 1) == VIEW_TYPE_MEASUREMENT;
                    if (isHeaderVisible) {
                        measurementHolder.headerLayout.setVisibility(View.GONE);
                    } else {
                        measurementHolder.headerLayout.setVisibility(View.VISIBLE);
                    }
                }
                // This is set after any measurement bind, including one whose item is null.
                // Each bind with an item recomputes it from the type of the row before, so the
                // header follows the row's position rather than the order of binds.
                isHeaderVisible = true;
                break;

            case VIEW_TYPE_BP_HEADER:
                BPHeaderHolder bpHeaderHolder = (BPHeaderHolder) holder;
                if (mShowSubscriptionBox) {
                    bpHeaderHolder.llHeader.setAlpha(0.5f);
                } else {
                    bpHeaderHolder.llHeader.setAlpha(1.0f);
                }
                bpHeaderHolder.tvHeaderBP.setText(R.string.blood_pressure);
                Drawable bp = ContextCompat.getDrawable(mContext, R.drawable.ic_blood_pressure);
                bpHeaderHolder.tvHeaderBP.setCompoundDrawablesWithIntrinsicBounds(bp, null, null, null);
                // While locked, the header's preview indicator is shown and brought in front of
                // the row. The header at adapter position 3 gets 80dp of height and any other
                // position 60dp; when unlocked, whatever height was set earlier stays.
                if (mShowSubscriptionBox) {
                    if (position == 3) {
                        bpHeaderHolder.rlHeader.getLayoutParams().height = Utils.dpToPx(80);
                    } else {
                        bpHeaderHolder.rlHeader.getLayoutParams().height = Utils.dpToPx(60);
                    }
                    bpHeaderHolder.previewTool.setVisibility(View.VISIBLE);
                    bpHeaderHolder.previewTool.bringToFront();
                } else {
                    bpHeaderHolder.previewTool.setVisibility(View.GONE);
                }
                break;
            case VIEW_TYPE_HAEMOGLOBIN_HEADER:
                HaemoglobinHeaderHolder haemoglobinHeaderHolder = (HaemoglobinHeaderHolder) holder;
                if (mShowSubscriptionBox) {
                    haemoglobinHeaderHolder.rlHeader.setAlpha(0.5f);
                } else {
                    haemoglobinHeaderHolder.rlHeader.setAlpha(1.0f);
                }
                haemoglobinHeaderHolder.tvHeaderHaemoglobin.setText(R.string.haemoglobin_count);
                Drawable haemoglobinIcon = ContextCompat.getDrawable(mContext, R.drawable.ic_haemoglobin);
                haemoglobinHeaderHolder.tvHeaderHaemoglobin.setCompoundDrawablesWithIntrinsicBounds(haemoglobinIcon, null, null, null);

                break;

            case VIEW_TYPE_MEASUREMENT_HEADER:
                MeasurementHeaderHolder measurementHeader = (MeasurementHeaderHolder) holder;
                if (mShowSubscriptionBox) {
                    measurementHeader.rlHeader.setAlpha(0.5f);
                } else {
                    measurementHeader.rlHeader.setAlpha(1.0f);
                }
                Drawable mea = ContextCompat.getDrawable(mContext, R.drawable.ic_preg_measurement_icon);
                measurementHeader.tvMeasurement.setText(R.string.measurements);
                measurementHeader.tvMeasurement.setCompoundDrawablesWithIntrinsicBounds(mea, null, null, null);
                break;

            case VIEW_TYPE_ADD_BP:
                AddBPView addBPView = (AddBPView) holder;

                // While locked the add card is set to 0.9 alpha; otherwise it is fully opaque.
                if ((mShowSubscriptionBox) && addBPView.cardView.getAlpha() <= 1.0f) {
                    addBPView.cardView.setAlpha(0.9f);
                } else {
                    addBPView.cardView.setAlpha(1.0f);
                }
                // The listener is replaced on every bind and checks the flag when clicked, so
                // adding is blocked while the box is shown.
                addBPView.addBpTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!mShowSubscriptionBox) {
                            mPregnancyCallback.addBPAction();
                        }
                    }
                });
                break;
            case VIEW_TYPE_ADD_HAEMOGLOBIN:
                AddHaemoglobinHolder addHaemoglobinHolder = (AddHaemoglobinHolder) holder;

                if ((mShowSubscriptionBox) && addHaemoglobinHolder.cardView.getAlpha() <= 1.0f) {
                    addHaemoglobinHolder.cardView.setAlpha(0.9f);
                } else {
                    addHaemoglobinHolder.cardView.setAlpha(1.0f);
                }
                addHaemoglobinHolder.addHeamoglobinTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!mShowSubscriptionBox) {
                            mPregnancyCallback.addHaemoglobinAction();
                        }
                    }
                });
                break;

            case VIEW_TYPE_ADD_MEASUREMENT:
                AddMeasurementHolder addMeasurementHolder = (AddMeasurementHolder) holder;
                if ((mShowSubscriptionBox) && addMeasurementHolder.cardView.getAlpha() <= 1.0f) {
                    addMeasurementHolder.cardView.setAlpha(0.9f);
                } else {
                    addMeasurementHolder.cardView.setAlpha(1.0f);
                }
                addMeasurementHolder.addMeasurementTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!mShowSubscriptionBox) {
                            mPregnancyCallback.addMeasurementAction();
                        }
                    }
                });

                break;
        }

    }

    /**
     * The type is stored on each row model, so it has to be one of this adapter's constants.
     */
    @Override
    public int getItemViewType(int position) {
        return mPregHelthCardList.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        return mPregHelthCardList.size();
    }

    /**
     * Opens the subscription flow through the most recently created preview view. It does nothing
     * if no subscription row has been inflated while locked.
     */
    public void callSubscriptionManager() {
        if (mToolsPreviewView != null) {
            mToolsPreviewView.callSubscriptionManager();
        }
    }

    /**
     * Holds the summary cards. Each value view, its update prompt and the surrounding cards share
     * one click handler that routes by view id. Icons are set once here because they do not change
     * between binds.
     */
    private class SummaryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextViewPlus date;
        TextViewPlus haemoglobinCount;
        TextViewPlus tv_update_haemoglobin;
        TextViewPlus bloodPressureCount;
        TextViewPlus bloodPressureUpdate;
        CardView ll_head;
        TextViewPlus bmi;
        CardView ll_bmi;
        CardView ll_weight;
        CardView ll_haemoglobin;
        CardView ll_height;
        TextViewPlus bmiUpdate;
        TextViewPlus height;
        TextViewPlus heightUpdate;
        TextViewPlus weight;
        TextViewPlus weightUpdate;
        CardView ll_jabs_administered;
        View ll_tools_preview_free_trial_layout;

        public SummaryViewHolder(View itemView) {
            super(itemView);

            ll_tools_preview_free_trial_layout = itemView.findViewById(R.id.ll_tools_preview_free_trial_layout);
            date = itemView.findViewById(R.id.tv_expected_due_date);
            haemoglobinCount = itemView.findViewById(R.id.tv_haemoglobin);
            tv_update_haemoglobin = itemView.findViewById(R.id.tv_update_haemoglobin);
            bloodPressureCount = itemView.findViewById(R.id.tv_blood_pressure);
            bloodPressureUpdate = itemView.findViewById(R.id.tv_update_blood_pressure);
            ll_head = itemView.findViewById(R.id.ll_head);
            bmi = itemView.findViewById(R.id.tv_bmi);
            ll_bmi = itemView.findViewById(R.id.ll_bmi);
            ll_weight = itemView.findViewById(R.id.ll_weight);
            ll_haemoglobin = itemView.findViewById(R.id.ll_haemoglobin);
            ll_height = itemView.findViewById(R.id.ll_height);
            bmiUpdate = itemView.findViewById(R.id.tv_update_bmi);
            height = itemView.findViewById(R.id.tv_height);
            heightUpdate = itemView.findViewById(R.id.tv_update_height);
            weight = itemView.findViewById(R.id.tv_weight);
            weightUpdate = itemView.findViewById(R.id.tv_update_weight);
            ll_jabs_administered = itemView.findViewById(R.id.ll_jabs_administered);

            haemoglobinCount.setOnClickListener(this);
            ll_haemoglobin.setOnClickListener(this);
            ll_weight.setOnClickListener(this);
            ll_height.setOnClickListener(this);
            tv_update_haemoglobin.setOnClickListener(this);
            bloodPressureCount.setOnClickListener(this);
            bloodPressureUpdate.setOnClickListener(this);
            ll_jabs_administered.setOnClickListener(this);
            bmi.setOnClickListener(this);
            ll_head.setOnClickListener(this);
            ll_bmi.setOnClickListener(this);
            bmiUpdate.setOnClickListener(this);
            height.setOnClickListener(this);
            heightUpdate.setOnClickListener(this);
            weight.setOnClickListener(this);
            weightUpdate.setOnClickListener(this);

            // Each icon goes on both the value view and its update prompt, because bind shows only
            // one of the two.
            Drawable bmi_icon = ContextCompat.getDrawable(mContext, R.drawable.new_bmi);

            bmi.setCompoundDrawablesWithIntrinsicBounds(bmi_icon, null, null, null);
            bmiUpdate.setCompoundDrawablesWithIntrinsicBounds(bmi_icon, null, null, null);

            Drawable blood_pressure = ContextCompat.getDrawable(mContext, R.drawable.ic_blood_pressure);
            bloodPressureCount.setCompoundDrawablesWithIntrinsicBounds(blood_pressure, null, null, null);
            bloodPressureUpdate.setCompoundDrawablesWithIntrinsicBounds(blood_pressure, null, null, null);

            Drawable height_icon = ContextCompat.getDrawable(mContext, R.drawable.new_height);
            height.setCompoundDrawablesWithIntrinsicBounds(height_icon, null, null, null);
            heightUpdate.setCompoundDrawablesWithIntrinsicBounds(height_icon, null, null, null);

            Drawable haemoglobin = ContextCompat.getDrawable(mContext, R.drawable.ic_haemoglobin);
            haemoglobinCount.setCompoundDrawablesWithIntrinsicBounds(haemoglobin, null, null, null);
            tv_update_haemoglobin.setCompoundDrawablesWithIntrinsicBounds(haemoglobin, null, null, null);

            Drawable weight_icon = ContextCompat.getDrawable(mContext, R.drawable.new_weight);
            weight.setCompoundDrawablesWithIntrinsicBounds(weight_icon, null, null, null);
            weightUpdate.setCompoundDrawablesWithIntrinsicBounds(weight_icon, null, null, null);


        }

        @Override
        public void onClick(View v) {
            // BMI, height and weight views open measurements, and haemoglobin views open
            // haemoglobin. The ll_head card and the blood-pressure views open blood pressure, and
            // ll_jabs_administered reports an expected-date click. None of these branches checks
            // mShowSubscriptionBox.
            switch (v.getId()) {
                case R.id.ll_bmi:
                    mPregnancyCallback.onMeasurementHeaderSelection();
                    break;

                case R.id.ll_haemoglobin:
                    mPregnancyCallback.onHeamoglobinHeaderSelection();
                    break;

                case R.id.ll_head:
                    mPregnancyCallback.onBPHeaderSelection();
                    break;

                case R.id.ll_height:
                    mPregnancyCallback.onMeasurementHeaderSelection();
                    break;
                case R.id.ll_jabs_administered:
                    mPregnancyCallback.onExpectedDateClicked();
                    break;

                case R.id.ll_weight:
                    mPregnancyCallback.onMeasurementHeaderSelection();
                    break;

                case R.id.tv_blood_pressure:
                    mPregnancyCallback.onBPHeaderSelection();
                    break;
                case R.id.tv_bmi:
                    mPregnancyCallback.onMeasurementHeaderSelection();
                    break;
                case R.id.tv_haemoglobin:
                    mPregnancyCallback.onHeamoglobinHeaderSelection();
                    break;
                case R.id.tv_height:
                    mPregnancyCallback.onMeasurementHeaderSelection();
                    break;

                case R.id.tv_update_blood_pressure:
                    mPregnancyCallback.onBPHeaderSelection();
                    break;

                case R.id.tv_update_bmi:
                    mPregnancyCallback.onMeasurementHeaderSelection();
                    break;

                case R.id.tv_update_haemoglobin:
                    mPregnancyCallback.onHeamoglobinHeaderSelection();
                    break;

                case R.id.tv_update_height:
                    mPregnancyCallback.onMeasurementHeaderSelection();
                    break;

                case R.id.tv_update_weight:
                    mPregnancyCallback.onMeasurementHeaderSelection();
                    break;
                case R.id.tv_weight:
                    mPregnancyCallback.onMeasurementHeaderSelection();
                    break;


                default:
                    break;
            }
        }
    }

    /**
     * Shows one recommended pointer together with the member's avatar; its click is set during
     * bind.
     */
    private class RecommendedPointerHolder extends RecyclerView.ViewHolder {

        ImageView profileImageView;
        ConstraintLayout topLayout;
        TextViewPlus titleTv;

        public RecommendedPointerHolder(View view) {
            super(view);
            profileImageView = view.findViewById(R.id.image_view);
            topLayout = view.findViewById(R.id.top_container);
            titleTv = view.findViewById(R.id.txt_title);

        }
    }

    /**
     * Shows one blood-pressure entry. The click opens the edit flow for that entry unless the tool
     * is locked.
     */
    private class BloodgroupHolder extends RecyclerView.ViewHolder {
        TextViewPlus date;
        TextViewPlus title;
        TextViewPlus status;
        ConstraintLayout constraintLayout;

        public BloodgroupHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.date_tv);
            title = itemView.findViewById(R.id.title_tv);
            status = itemView.findViewById(R.id.status_tv);
            constraintLayout = itemView.findViewById(R.id.constraint_layout);

            constraintLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mShowSubscriptionBox) {
                        // getLayoutPosition gives the row's position as laid out at click time, so
                        // the item read matches what is on screen even after the holder has been
                        // rebound.
                        ChildHealthCardModel item = mPregHelthCardList.get(getLayoutPosition());
                        BloodPressure bloodPressur = (BloodPressure) item.getItem();
                        if (bloodPressur != null) {
                            mPregnancyCallback.editBPAction(bloodPressur, bloodPressur.getId());
                        }
                    }
                }
            });


        }
    }


    /**
     * Shows one haemoglobin entry. The click opens the edit flow for it with its id unless the
     * tool is locked.
     */
    private class HaemoglobinHolder extends RecyclerView.ViewHolder {
        TextViewPlus date;
        TextViewPlus title;
        TextViewPlus status;
        ConstraintLayout constraintLayout;

        public HaemoglobinHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.date_tv);
            title = itemView.findViewById(R.id.title_tv);
            status = itemView.findViewById(R.id.status_tv);
            constraintLayout = itemView.findViewById(R.id.constraint_layout);

            constraintLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mShowSubscriptionBox) {
                        ChildHealthCardModel item = mPregHelthCardList.get(getLayoutPosition());
                        Haemoglobin haemoglobin = (Haemoglobin) item.getItem();
                        if (haemoglobin != null) {
                            mPregnancyCallback.editHaemoglobinAction(haemoglobin, haemoglobin.getId());
                        }
                    }
                }
            });
        }
    }


    /**
     * Alpha is set only here, when the holder is created, so a recycled empty row keeps the alpha
     * from the subscription state at its creation.
     */
    private class EmptyHolder extends RecyclerView.ViewHolder {

        public EmptyHolder(View itemView) {
            super(itemView);
            if (mShowSubscriptionBox) {
                itemView.setAlpha(0.5f);
            } else {
                itemView.setAlpha(1.0f);
            }
        }
    }

    /**
     * Shows one measurement row. headerLayout is a column header inside the row that bind shows
     * only on the first row of a run of measurements.
     */
    private class MeasurementHolder extends RecyclerView.ViewHolder {
        TextViewPlus date;
        TextViewPlus heightTv;
        TextViewPlus weightTv;
        TextViewPlus weekTv;
        TextViewPlus bmiTv;

        RelativeLayout topLL;
        LinearLayout headerLayout;

        public MeasurementHolder(View view) {
            super(view);
            date = view.findViewById(R.id.tv_date);
            heightTv = view.findViewById(R.id.tv_mm_height);
            weightTv = view.findViewById(R.id.tv_mm_weight);
            weekTv = view.findViewById(R.id.tv_mm_week);
            bmiTv = view.findViewById(R.id.tv_mm_bmi);
            topLL = view.findViewById(R.id.top_ll);
            headerLayout = view.findViewById(R.id.mm_header_layout);

            topLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mShowSubscriptionBox) {
                        ChildHealthCardModel pregHealth = mPregHelthCardList.get(getLayoutPosition());
                        Measurement detail = (Measurement) pregHealth.getItem();
                        if (detail != null) {
                            mPregnancyCallback.editMeasurementAction(detail, detail.getId());
                        }
                    }
                }
            });
        }
    }

    /**
     * The three add holders only look up their views; click handling and alpha are set during
     * bind.
     */
    private class AddMeasurementHolder extends RecyclerView.ViewHolder {
        TextViewPlus addMeasurementTv;
        CardView cardView;

        public AddMeasurementHolder(View itemView) {
            super(itemView);
            addMeasurementTv = itemView.findViewById(R.id.tv_add);
            cardView = itemView.findViewById(R.id.cardView);

        }
    }

    private class AddBPView extends RecyclerView.ViewHolder {
        TextViewPlus addBpTv;
        CardView cardView;

        public AddBPView(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardView);
            addBpTv = itemView.findViewById(R.id.tv_add);
        }
    }


    private class AddHaemoglobinHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        TextViewPlus addHeamoglobinTV;

        public AddHaemoglobinHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardView);
            addHeamoglobinTV = itemView.findViewById(R.id.tv_add);
        }
    }

    /**
     * Holds the blood-pressure section header and its preview indicator, which bind shows only
     * while the tool is locked.
     */
    private class BPHeaderHolder extends RecyclerView.ViewHolder {

        TextViewPlus tvHeaderBP;
        RelativeLayout llHeader, rlHeader;
        /**
         * A field initializer runs after super(itemView) returns, so itemView is already assigned
         * when this lookup happens.
         */
        View previewTool = itemView.findViewById(R.id.rl_build_preview_indicator_small);

        public BPHeaderHolder(View itemView) {
            super(itemView);
            tvHeaderBP = itemView.findViewById(R.id.text_allergy);
            llHeader = itemView.findViewById(R.id.llHeader);
            rlHeader = itemView.findViewById(R.id.rlHeader);
        }
    }

    private class HaemoglobinHeaderHolder extends RecyclerView.ViewHolder {

        TextViewPlus tvHeaderHaemoglobin;
        RelativeLayout rlHeader;

        public HaemoglobinHeaderHolder(View itemView) {
            super(itemView);
            rlHeader = itemView.findViewById(R.id.rlHeader);
            tvHeaderHaemoglobin = itemView.findViewById(R.id.text_allergy);
        }
    }


    private class MeasurementHeaderHolder extends RecyclerView.ViewHolder {

        TextViewPlus tvMeasurement;
        RelativeLayout rlHeader;

        public MeasurementHeaderHolder(View itemView) {
            super(itemView);
            rlHeader = itemView.findViewById(R.id.rlHeader);
            tvMeasurement = itemView.findViewById(R.id.text_allergy);
        }
    }

    // Shows the subscription preview box when the tool is locked; the subscription popup is offered only once
    private void renderPreviewTools(View view, Activity activity, boolean margin) {
        // The preview layout is shown only while locked, and this runs when the row is inflated,
        // not when it is bound.
        if (mShowSubscriptionBox) {
            View rel = view.findViewById(R.id.rl_tools_preview_layout);
            rel.setVisibility(View.VISIBLE);
            // The package variant gets 30dp below it. If the layout params are not RecyclerView's,
            // the cast throws and the margin stays as it was.
            if (margin) {
                try {
                    ((RecyclerView.LayoutParams) view.getLayoutParams()).bottomMargin = Utils.dpToPx(30);
                } catch (Exception ignored) {
                }
            }
            // A successful subscription is forwarded to the callback, and a failed one is ignored.
            // A null tool id is sent as an empty string.
            mToolsPreviewView = new ToolsPreviewView(activity, view, new ToolsPreviewView.IToolsPreviewCallBack() {
                @Override
                public void onSuccessSubscription() {
                    if (mPregnancyCallback != null) {
                        mPregnancyCallback.onSubscriptionSuccess();
                    }
                }

                @Override
                public void onFailedSubscription() {

                }
            }, mMemberId, (mToolId == null) ? "" : mToolId, "", mSubscriptionBoxData, mShowSubscriptionPopup, "Pregnancy Health Card");
            // Cleared after the first build so that later subscription rows do not offer the popup
            // again.
            mShowSubscriptionPopup = false;
        } else {
            View rel = view.findViewById(R.id.rl_tools_preview_layout);
            rel.setVisibility(View.GONE);
        }


    }

    /**
     * Has no fields because its content is set up by renderPreviewTools during onCreateViewHolder.
     */
    class SubscriptionViewHolder extends RecyclerView.ViewHolder {

        public SubscriptionViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    // Truncates a numeric string to int; 0 when empty or not a number
    private int parseDouble(String value) {
        // "98.7" gives 98 and "-1.5" gives -1, because the int cast truncates toward zero; "abc"
        // hits the catch and gives 0.
        if (StringUtils.isNotEmpty(value)) {
            try {
                return (int) Double.parseDouble(value);
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }
}
