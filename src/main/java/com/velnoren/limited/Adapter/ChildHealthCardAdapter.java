/*
 * Renders a child's health card as one RecyclerView list of mixed rows: a summary header, a
 * recommended pointer, allergy and eye-sight sections, and subscription header and footer rows.
 * Each row's type comes from ChildHealthCardModel.getItemType(). onCreateViewHolder inflates a
 * layout for that type, and onBindViewHolder casts the row's getItem() to the matching model.
 * Every click listener that calls ChildHealthCardCallback first checks mShowSubscriptionBox, and
 * that same preview flag dims most rows to half opacity. The setters must run before rows are
 * created, because holder constructors and onCreateViewHolder read their values at that moment.
 */
package com.velnoren.limited.Adapter;

import android.app.Activity;
import android.content.Context;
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
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.GlideApp;
import com.velnoren.limited.Model.ToolsModels.HealthCard.Allergy;
import com.velnoren.limited.Model.ToolsModels.HealthCard.AllergySymptom;
import com.velnoren.limited.Model.ToolsModels.HealthCard.ChildHealthCardModel;
import com.velnoren.limited.Model.ToolsModels.HealthCard.EyeChart;
import com.velnoren.limited.Model.ToolsModels.HealthCard.Summary;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Model.ToolsModels.Pointers.ArticleRefModel;
import com.velnoren.limited.Model.ToolsModels.subscription.SubscriptionBoxData;
import com.velnoren.limited.Network.Security.AESUtil;
import com.velnoren.limited.Network.callback.ChildHealthCardCallback;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;
import com.velnoren.limited.views.ToolsPreviewView;

import java.util.List;

public class ChildHealthCardAdapter extends RecyclerView.Adapter {
    /**
     * Passed to Utils.renderPreviewToolFreeTrialLayout each time the summary header row is
     * inflated.
     */
    private String mFreeTrialEndDateMessage;
    /**
     * Forwarded to ToolsPreviewView; a null id is sent as an empty string.
     */
    private String mToolId;
    /**
     * Built only when a subscription row is inflated in preview mode; a later subscription row
     * replaces an earlier one. It stays null otherwise, which makes callSubscriptionManager do
     * nothing.
     */
    private ToolsPreviewView mToolsPreviewView;
    /**
     * True until the first ToolsPreviewView is constructed, then false, so only that first header
     * or footer receives true.
     */
    private boolean mShowSubscriptionPopup = true;
    /**
     * Set from the callback when the summary header is inflated; onMemberSelected does nothing
     * while it is null.
     */
    private RecyclerView mMemberListRecyclerView;
    private SubscriptionBoxData mSubscriptionBoxData;
    /**
     * Preview flag. Holder constructors read it only when the holder is created, so their alpha
     * reflects the value at creation time. Click listeners read it at click time instead.
     */
    private boolean mShowSubscriptionBox;

    public void setToolId(String toolId) {
        mToolId = toolId;
    }

    public void setSubscriptionBoxData(SubscriptionBoxData subscriptionBoxData) {
        mSubscriptionBoxData = subscriptionBoxData;
    }

    public void setShowSubscriptionBox(boolean showSubscriptionBox) {
        mShowSubscriptionBox = showSubscriptionBox;
    }

    public void setFreeTrialEndDateMessage(String freeTrialHeader) {
        mFreeTrialEndDateMessage = freeTrialHeader;
    }

    /**
     * Views of the summary header row; their text and visibility are filled in onBindViewHolder
     * for HEALTH_CARD_SUMMARY.
     */
    class SummaryViewHolder extends RecyclerView.ViewHolder {

        TextViewPlus tvHeight, tvHeightMeasure;
        TextViewPlus tvWeight, tvWeightMeasure;
        TextViewPlus tvBmi;
        TextViewPlus tvBlood, tvBloodSelect;
        CardView cardViewAddBP;

        public SummaryViewHolder(View itemView) {
            super(itemView);
            tvHeight = itemView.findViewById(R.id.text_height);
            tvHeightMeasure = itemView.findViewById(R.id.text_height_measure);
            tvWeight = itemView.findViewById(R.id.text_weight);
            tvWeightMeasure = itemView.findViewById(R.id.text_weight_measure);
            tvBmi = itemView.findViewById(R.id.text_bmi);
            tvBlood = itemView.findViewById(R.id.text_blood_group);
            tvBloodSelect = itemView.findViewById(R.id.text_blood_group_select);
            // onBindViewHolder attaches the addBloodGroup action to this card.
            cardViewAddBP = itemView.findViewById(R.id.cv_add_bp);


        }
    }

    /**
     * The allergy_header layout is also inflated for the eye-sight header; here its title is left
     * as the layout defines it.
     */
    class AllergyHeaderHolder extends RecyclerView.ViewHolder {
        TextViewPlus textAllergy;

        public AllergyHeaderHolder(@NonNull View itemView) {
            super(itemView);
            // Alpha is set once per holder creation, not on each bind.
            if (mShowSubscriptionBox)
                itemView.setAlpha(0.5f);
            else
                itemView.setAlpha(1.0f);
            textAllergy = itemView.findViewById(R.id.text_allergy);

        }
    }

    /**
     * One eye-chart reading, showing sphere, cylinder, axis and visual acuity for each eye plus a
     * date.
     */
    class EyeSightViewHolder extends RecyclerView.ViewHolder {
        TextViewPlus tvRightEye, tvRightSph, tvRightCyl, tvRightAxis, tvRightVA;
        TextViewPlus tvLeftEye, tvLeftSph, tvLeftCyl, tvLeftAxis, tvLeftVA;
        TextViewPlus tvDate;
        ConstraintLayout top_container;
        private final View previewTool;

        public EyeSightViewHolder(@NonNull View itemView) {
            super(itemView);
            // The preview indicator is shown or hidden on each bind, depending on the preview
            // flag.
            previewTool = itemView.findViewById(R.id.rl_build_preview_indicator);

            tvRightEye = itemView.findViewById(R.id.tv_right_eye);
            tvRightSph = itemView.findViewById(R.id.tv_right_sph);
            tvRightCyl = itemView.findViewById(R.id.tv_right_cyl);
            tvRightAxis = itemView.findViewById(R.id.tv_right_axis);
            tvRightVA = itemView.findViewById(R.id.tv_right_va);

            tvLeftEye = itemView.findViewById(R.id.tv_left_eye);
            tvLeftSph = itemView.findViewById(R.id.tv_left_sph);
            tvLeftCyl = itemView.findViewById(R.id.tv_left_cyl);
            tvLeftAxis = itemView.findViewById(R.id.tv_left_axis);
            tvLeftVA = itemView.findViewById(R.id.tv_left_va);

            tvDate = itemView.findViewById(R.id.tv_date);
            top_container = itemView.findViewById(R.id.top_container);

            // The listener is attached once per holder, so it resolves the row by adapter position
            // at click time rather than capturing a bound item.
            top_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int adapterPosition = getAdapterPosition();
                    // NO_POSITION is returned while the row is being removed or laid out; without
                    // this check get(-1) would be called.
                    if (!mShowSubscriptionBox && adapterPosition != RecyclerView.NO_POSITION) {
                        // The cast assumes the row at this position still holds an EyeChart, which
                        // holds when its type is HEALTH_CARD_EYE_SIGHT.
                        EyeChart eyeChart = (EyeChart) mChildHealthCardList.
                                get(adapterPosition).getItem();
                        mChildHealthCardCallback.updateEyeSight(eyeChart);
                    }

                }
            });

        }
    }

    /**
     * One allergy row; the title, the symptom text and the edit click are set per bind.
     */
    class AllergyListHolder extends RecyclerView.ViewHolder {

        TextViewPlus title, desc;
        LinearLayout linearTop;


        public AllergyListHolder(@NonNull View itemView) {
            super(itemView);
            if (mShowSubscriptionBox)
                itemView.setAlpha(0.5f);
            else
                itemView.setAlpha(1.0f);

            title = itemView.findViewById(R.id.tv_title);
            desc = itemView.findViewById(R.id.tv_desc);
            linearTop = itemView.findViewById(R.id.linearTop);

        }
    }

    class RecommendedPointerHolder extends RecyclerView.ViewHolder {
        TextViewPlus titleTv;
        ImageView imageView;
        ConstraintLayout topLinear;
        ImageView arrow;

        public RecommendedPointerHolder(@NonNull View itemView) {
            super(itemView);
            if (mShowSubscriptionBox)
                itemView.setAlpha(0.5f);
            else
                itemView.setAlpha(1.0f);
            // The top_container id is reused from the eye-sight layout name; here it is the row
            // that receives the click.
            topLinear = itemView.findViewById(R.id.top_container);
            titleTv = itemView.findViewById(R.id.txt_title);
            imageView = itemView.findViewById(R.id.image_view);
            arrow = itemView.findViewById(R.id.iv_menu);
        }
    }

    /**
     * A static "no allergies" row; it has nothing to bind.
     */
    class EmptyAllergyHolder extends RecyclerView.ViewHolder {

        public EmptyAllergyHolder(@NonNull View itemView) {
            super(itemView);
            if (mShowSubscriptionBox)
                itemView.setAlpha(0.5f);
            else
                itemView.setAlpha(1.0f);

        }
    }

    /**
     * All content is rendered by renderPreviewTools in onCreateViewHolder, so onBindViewHolder has
     * no case for this type.
     */
    class SubscriptionViewHolder extends RecyclerView.ViewHolder {

        public SubscriptionViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * The tap target for adding an allergy; the listener is attached in onBindViewHolder.
     */
    class AddAllergyHolder extends RecyclerView.ViewHolder {
        RelativeLayout tvAddAllergy;

        public AddAllergyHolder(@NonNull View itemView) {
            super(itemView);
            if (mShowSubscriptionBox)
                itemView.setAlpha(0.5f);
            else
                itemView.setAlpha(1.0f);
            tvAddAllergy = itemView.findViewById(R.id.rl_add_allergy);

        }
    }

    /**
     * Its listeners are set in onBindViewHolder, because the update click must carry that row's
     * EyeChart.
     */
    private class AddEyeSightHolder extends RecyclerView.ViewHolder {
        TextViewPlus tvUpdate;
        TextViewPlus tvHistory;
        View bottomShadow;

        public AddEyeSightHolder(@NonNull View itemView) {
            super(itemView);
            if (mShowSubscriptionBox)
                itemView.setAlpha(0.5f);
            else
                itemView.setAlpha(1.0f);

            tvUpdate = itemView.findViewById(R.id.tv_Update);
            tvHistory = itemView.findViewById(R.id.tv_history);
            bottomShadow = itemView.findViewById(R.id.bottomshadow);
        }
    }

    private class UpdateEyeSightHolder extends RecyclerView.ViewHolder {
        private final TextViewPlus tvUpdate;

        public UpdateEyeSightHolder(@NonNull View itemView) {
            super(itemView);
            if (mShowSubscriptionBox)
                itemView.setAlpha(0.5f);
            else
                itemView.setAlpha(1.0f);

            tvUpdate = itemView.findViewById(R.id.tv_Update);
            // Passes null instead of a chart, unlike the eye-sight item and add rows, which pass
            // their EyeChart.
            tvUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!mShowSubscriptionBox)
                        mChildHealthCardCallback.updateEyeSight(null);

                }
            });


        }
    }

    /**
     * Reuses the allergy_header layout and overwrites its title text, so both section headers
     * share one layout.
     */
    private class EyeSightHeaderHolder extends RecyclerView.ViewHolder {
        TextViewPlus textAllergy;
        RelativeLayout rlHeader;
        private final View previewTool;
        private final RelativeLayout llHeader;

        public EyeSightHeaderHolder(@NonNull View itemView) {
            super(itemView);
            if (mShowSubscriptionBox)
                itemView.setAlpha(0.5f);
            else
                itemView.setAlpha(1.0f);
            previewTool = itemView.findViewById(R.id.rl_build_preview_indicator);
            textAllergy = itemView.findViewById(R.id.text_allergy);
            llHeader = itemView.findViewById(R.id.llHeader);
            rlHeader = itemView.findViewById(R.id.rlHeader);
            textAllergy.setText("Eye Sight");
        }
    }

    ChildHealthCardCallback mChildHealthCardCallback;
    String mMemberId;
    /**
     * The caller's list is stored, not copied. Item count and view types are read from it
     * directly, so changes to it need matching notify calls.
     */
    List<ChildHealthCardModel> mChildHealthCardList;
    Context mContext;

    /**
     * The context is cast to Activity when subscription rows are inflated, so it must be an
     * Activity if those rows appear.
     */
    public ChildHealthCardAdapter(List<ChildHealthCardModel> childHealthCardList, String memberId, Context context,
                                  ChildHealthCardCallback callback) {
        this.mChildHealthCardList = childHealthCardList;
        this.mChildHealthCardCallback = callback;
        this.mMemberId = memberId;
        this.mContext = context;
    }

    /**
     * Every type returned by getItemType needs a case here, because an unmatched type leaves
     * viewHolder null.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View v;
        switch (viewType) {
            case IConstants.HEALTH_CARD_SUMMARY: { // summary header
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.child_health_card_header, parent, false);
                // Runs on every inflation of the header, so mMemberListRecyclerView always points
                // at the newest member list.
                renderMemberListView(v);

                // A click listener that opens the subscription manager is attached only when this
                // call returns true.
                if (Utils.renderPreviewToolFreeTrialLayout(v.findViewById(R.id.ll_tools_preview_free_trial_layout), mFreeTrialEndDateMessage, mShowSubscriptionBox))
                    v.findViewById(R.id.ll_tools_preview_free_trial_layout).setOnClickListener(
                            view -> callSubscriptionManager()
                    );
                viewHolder = new SummaryViewHolder(v);
            }
            break;
            case IConstants.HEALTH_CARD_RECOMMENDED_POINTERS: { // recommended pointer
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.suggested_pointers_layout, parent, false);
                viewHolder = new RecommendedPointerHolder(v);

            }
            break;

            case IConstants.HEALTH_CARD_ALLERGY_LIST: { // allergy item
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.health_card_allergy, parent, false);
                viewHolder = new AllergyListHolder(v);

            }
            break;

            case IConstants.HEALTH_CARD_EMPTY_ALLERGY: { // no allergies
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.health_allergy_empty, parent, false);
                viewHolder = new EmptyAllergyHolder(v);

            }
            break;

            case IConstants.HEALTH_CARD_ADD_ALLERGY: { // add allergy
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.health_add_allergy, parent, false);

                // In preview mode the bottom spacer is set to 10dp. requestLayout is needed
                // because changing the params in place does not trigger a new measure.
                if (mShowSubscriptionBox) {
                    v.findViewById(R.id.view_bottom_space).getLayoutParams().height = Utils.dpToPx(10);
                    v.findViewById(R.id.view_bottom_space).requestLayout();
                }

                viewHolder = new AddAllergyHolder(v);
            }
            break;

            case IConstants.HEALTH_CARD_HEAD_ALLERGY: { // allergy header
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.allergy_header, parent, false);
                viewHolder = new AllergyHeaderHolder(v);
            }
            break;

            case IConstants.HEALTH_CARD_EYE_SIGHT: { // eye sight item
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_eye_sight_layout, parent, false);
                // The shadowed background is set in code for each newly inflated eye-sight row.
                v.findViewById(R.id.top_container).setBackground(mContext.getDrawable(R.drawable.white_background_with_top_shadow));

                viewHolder = new EyeSightViewHolder(v);
            }
            break;

            case IConstants.HEALTH_CARD_HEAD_EYE_SIGHT: { // eye sight header
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.allergy_header, parent, false);
                viewHolder = new EyeSightHeaderHolder(v);
            }
            break;

            case IConstants.HEALTH_CARD_ADD_EYE_SIGHT: { // add eye sight
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_add_eye_sight, parent, false);
                viewHolder = new AddEyeSightHolder(v);
            }
            break;

            case IConstants.HEALTH_CARD_UPDATE_EYE_SIGHT: { // update eye sight
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_update_eye_chart, parent, false);
                viewHolder = new UpdateEyeSightHolder(v);
            }
            break;

            case IConstants.HEALTH_CARD_SUBSCRIPTION_BOX: { // subscription header
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_header_footer_child_health_report, parent, false);
                // The header and the footer inflate the same layout and differ only in the
                // footerVisible flag passed here.
                renderPreviewTools(v, (Activity) mContext, false);
                viewHolder = new SubscriptionViewHolder(v);
            }
            break;

            case IConstants.HEALTH_CARD_SUBSCRIPTION_BOX_FOOTER: { // subscription footer
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_header_footer_child_health_report, parent, false);
                renderPreviewTools(v, (Activity) mContext, true);
                viewHolder = new SubscriptionViewHolder(v);
            }
            break;
        }

        return viewHolder;
    }


    /**
     * The type is recomputed from the position. Types with no case here have nothing per-item to
     * bind: allergy header, empty allergy, eye-sight header, update eye sight and the subscription
     * rows. Each cast matches the holder that onCreateViewHolder built for that type.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case IConstants.HEALTH_CARD_SUMMARY: {
                SummaryViewHolder summaryViewHolder = (SummaryViewHolder) holder;
                Summary summary = (Summary) mChildHealthCardList.get(position).getItem();
                // When the summary is null, the texts keep whatever the layout or a previous bind
                // left in them.
                if (summary != null) {
                    // Null and zero both count as missing. For example, a height of 0 shows "--",
                    // and the unit becomes INVISIBLE so that it still keeps its space.
                    boolean shouldShowHeight = summary.getHeight() != null && summary.getHeight() != 0;
                    summaryViewHolder.tvHeight.setText(shouldShowHeight ? String.valueOf(summary.getHeight()) : "--");
                    summaryViewHolder.tvHeightMeasure.setText(PreferenceUtils.getLengthUnit());
                    summaryViewHolder.tvHeightMeasure.setVisibility(shouldShowHeight ? View.VISIBLE : View.INVISIBLE);

                    boolean shouldShowWeight = summary.getWeight() != null && summary.getWeight() != 0;
                    summaryViewHolder.tvWeight.setText(shouldShowWeight ? String.valueOf(summary.getWeight()) : "--");
                    summaryViewHolder.tvWeightMeasure.setText(PreferenceUtils.getWeightUnit());
                    summaryViewHolder.tvWeightMeasure.setVisibility(shouldShowWeight ? View.VISIBLE : View.INVISIBLE);

                    // String.valueOf receives either the number or "--". For example, a BMI of
                    // null or 0 shows "--".
                    summaryViewHolder.tvBmi.setText(String.valueOf(summary.getBmi() != null && summary.getBmi() != 0 ? summary.getBmi() : "--"));

                    // With no blood group, the select prompt replaces the value view; the two are
                    // never visible together.
                    if (summary.getBloodGroup() != null) {
                        summaryViewHolder.tvBlood.setText(String.valueOf(summary.getBloodGroup()));
                        summaryViewHolder.tvBloodSelect.setVisibility(View.GONE);
                        summaryViewHolder.tvBlood.setVisibility(View.VISIBLE);
                    } else {
                        summaryViewHolder.tvBloodSelect.setVisibility(View.VISIBLE);
                        summaryViewHolder.tvBlood.setVisibility(View.GONE);
                    }
                }

                // The listener is reattached on each bind, and the preview flag is checked at
                // click time, so toggling preview needs no rebind.
                summaryViewHolder.cardViewAddBP.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!mShowSubscriptionBox)
                            mChildHealthCardCallback.addBloodGroup();

                    }
                });
            }
            break;
            case IConstants.HEALTH_CARD_RECOMMENDED_POINTERS: {
                ArticleRefModel recommendedPointers = (ArticleRefModel) mChildHealthCardList.get(position).getItem();
                RecommendedPointerHolder recommendedPointerHolder = (RecommendedPointerHolder) holder;
                recommendedPointerHolder.topLinear.setVisibility(View.VISIBLE);
                // The member is looked up on every bind. If no member is found, the title keeps
                // its previous text.
                FamilyMemberModel familyMemberModel = FamilyManager.INSTANCE.getFamilyMemberById(mMemberId);
                if (familyMemberModel != null)
                    recommendedPointerHolder.titleTv.setText("Did you know there are four stages of development that " + familyMemberModel.getFirstName() + " will go through?");

                renderSuggestedPointerImageView(mContext, recommendedPointerHolder.imageView);
                // The arrow is hidden and the row is forced visible on every bind, since recycled
                // holders may carry other state.
                recommendedPointerHolder.arrow.setVisibility(View.GONE);
                recommendedPointerHolder.topLinear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!mShowSubscriptionBox)
                            mChildHealthCardCallback.onRecommendedPointerClick(recommendedPointers);

                    }
                });
            }
            break;

            case IConstants.HEALTH_CARD_ADD_ALLERGY: {
                AddAllergyHolder addAllergyHolder = (AddAllergyHolder) holder;
                addAllergyHolder.tvAddAllergy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!mShowSubscriptionBox)
                            mChildHealthCardCallback.addAllergy();

                    }
                });
            }
            break;

            case IConstants.HEALTH_CARD_ALLERGY_LIST: {
                AllergyListHolder allergyListHolder = (AllergyListHolder) holder;
                Allergy allergy = (Allergy) mChildHealthCardList.get(position).getItem();
                // The name is trimmed before display, so a null name would fail here.
                allergyListHolder.title.setText(allergy.getName().trim());
                // Symptoms are joined into one line. A null or empty list hides the description
                // instead of showing an empty line.
                if (allergy.getAllergySymptoms() != null && allergy.getAllergySymptoms().size() > 0) {
                    allergyListHolder.desc.setText(getAllergySymptoms(allergy.getAllergySymptoms()));
                    allergyListHolder.desc.setVisibility(View.VISIBLE);
                } else {
                    allergyListHolder.desc.setVisibility(View.GONE);
                }
                allergyListHolder.linearTop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!mShowSubscriptionBox)
                            mChildHealthCardCallback.editAllergy(allergy);

                    }
                });
            }
            break;

            case IConstants.HEALTH_CARD_EYE_SIGHT: {
                EyeSightViewHolder eyeSightViewHolder = (EyeSightViewHolder) holder;
                EyeChart eyeChart = (EyeChart) mChildHealthCardList.get(position).getItem();
                // Signs are made explicit by the helpers. For example, a cylinder of 0.5 shows
                // "+0.5", -1.25 shows "-1.25", and null or 0 shows the dash placeholder; an axis
                // of 90 shows "+90°".
                eyeSightViewHolder.tvRightAxis.setText(String.valueOf(updateAxis(eyeChart.getRightAxisValue())));
                eyeSightViewHolder.tvRightCyl.setText(String.valueOf(updateText(eyeChart.getRightCylindricalValue())));
                eyeSightViewHolder.tvRightSph.setText(String.valueOf(updateText(eyeChart.getRightSphericalValue())));
                // Acuity is shown as a 6/x fraction. For example, a vision value of 12 renders as
                // "6/12".
                eyeSightViewHolder.tvRightVA.setText(String.valueOf("6/" + eyeChart.getRightVisionValue()));

                eyeSightViewHolder.tvLeftAxis.setText(String.valueOf(updateAxis(eyeChart.getLeftAxisValue())));
                eyeSightViewHolder.tvLeftCyl.setText(String.valueOf(updateText(eyeChart.getLeftCylindricalValue())));
                eyeSightViewHolder.tvLeftSph.setText(String.valueOf(updateText(eyeChart.getLeftSphericalValue())));
                eyeSightViewHolder.tvLeftVA.setText(String.valueOf("6/" + eyeChart.getLeftVisionValue()));
                eyeSightViewHolder.tvDate.setText(eyeChart.getUpdatedAt());
                if (mShowSubscriptionBox) { // preview mode: dim the card and show the preview indicator
                    eyeSightViewHolder.top_container.setAlpha(0.5f);
                    eyeSightViewHolder.previewTool.setVisibility(View.VISIBLE);
                    // Moves the indicator to the end of its parent's child order, so it draws
                    // above the dimmed card.
                    eyeSightViewHolder.previewTool.bringToFront();
                } else {
                    eyeSightViewHolder.top_container.setAlpha(1.0f);
                    eyeSightViewHolder.previewTool.setVisibility(View.GONE);
                }
            }
            break;
            case IConstants.HEALTH_CARD_ADD_EYE_SIGHT: {
                AddEyeSightHolder addEyeSightHolder = (AddEyeSightHolder) holder;
                // This row's EyeChart is captured so that the update action edits the chart this
                // row carries.
                EyeChart eyeChart = (EyeChart) mChildHealthCardList.get(position).getItem();
                addEyeSightHolder.tvUpdate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!mShowSubscriptionBox)
                            mChildHealthCardCallback.updateEyeSight(eyeChart);

                    }
                });
                addEyeSightHolder.tvHistory.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!mShowSubscriptionBox)
                            mChildHealthCardCallback.showEyeSightHistory();

                    }
                });

            }
            break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The model's stored type drives both creation and binding, so it must be one of the
        // IConstants.HEALTH_CARD_* cases.
        return mChildHealthCardList.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        return mChildHealthCardList.size();
    }

    /**
     * Loads the member's profile photo as a circle with a cross-fade. A role-based placeholder is
     * used, or the "isExpected" one when the member is expected. If no member matches mMemberId,
     * the view is made visible but nothing is loaded into it.
     */
    private void renderSuggestedPointerImageView(Context context, ImageView imageViewArticle) {
        if (imageViewArticle != null) {
            imageViewArticle.setVisibility(View.VISIBLE);
            FamilyMemberModel familyMember = FamilyManager.INSTANCE.getFamilyMemberById(mMemberId);
            if (familyMember != null) {
                int imageId = Utils.getPlaceholderImageForRole(
                        familyMember.getIsExpected() ? "isExpected" : familyMember.getRole()
                );
                GlideApp.with(App.getAppContext())
                        .load(AESUtil.decryptImageUrl(familyMember.getProfileImage()))
                        .placeholder(AppCompatResources.getDrawable(App.getAppContext(), imageId))
                        .transform(new CircleCrop())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(imageViewArticle);
            }
        }
    }

    /**
     * Joins symptom names with ", " and adds no separator after the last one. For example, Rash
     * and Cough give "Rash, Cough", and a null or empty list gives "".
     */
    private String getAllergySymptoms(List<AllergySymptom> allergySymptoms) {
        String desc = "";
        if (allergySymptoms != null) {
            for (int i = 0; i < allergySymptoms.size(); i++) {
                desc += allergySymptoms.get(i).getName();
                if (i < (allergySymptoms.size() - 1))
                    desc += ", ";
            }
        }
        return desc;
    }

    /**
     * Null and zero map to the dash placeholder, positive values get a leading "+", and negative
     * values use Double.toString. For example, 1.5 gives "+1.5" and -0.75 gives "-0.75".
     */
    private String updateText(Double value) {
        String str = "";
        if (value == null || value == 0 || value == 0.0) {
            str = "  -   ";
        } else {
            if (Math.signum(value) == 1.0)
                str = "+" + value;
            else {
                str = value.toString();
            }
        }
        return str;

    }

    /**
     * The same rule as updateText, but for an Integer with a degree sign. For example, 90 gives
     * "+90°", -10 gives "-10°", and null or 0 gives the placeholder.
     */
    private String updateAxis(Integer value) {
        String str = "";
        if (value == null || value == 0 || value == 0.0) {
            str = "  -   ";
        } else {

            if (Math.signum(value) == 1.0)
                str = "+" + value + "°";
            else {
                str = value + "°";
            }
        }
        return str;
    }

    /**
     * Delegates to the preview view built in renderPreviewTools. Before any subscription row has
     * been inflated in preview mode, it does nothing.
     */
    public void callSubscriptionManager() {
        if (mToolsPreviewView != null)
            mToolsPreviewView.callSubscriptionManager();
    }

    /**
     * Shows or hides the preview layout inside a subscription row. In preview mode it also creates
     * the ToolsPreviewView that handles subscribing.
     */
    private void renderPreviewTools(View view, Activity activity, boolean footerVisible) {

        if (mShowSubscriptionBox) {
            view.findViewById(R.id.rl_tools_preview_layout).setVisibility(View.VISIBLE);

            // Only the footer gets a 30dp bottom margin. The cast and the margin change are
            // wrapped so that any failure leaves the margin unchanged.
            if (footerVisible)
                try {
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                    params.bottomMargin = Utils.dpToPx(30);

                } catch (Exception e) {
                }

            // Subscription success and failure from the preview view are forwarded to the
            // adapter's callback when one is set.
            mToolsPreviewView = new ToolsPreviewView(activity, view, new ToolsPreviewView.IToolsPreviewCallBack() {
                @Override
                public void onSuccessSubscription() {
                    if (mChildHealthCardCallback != null)
                        mChildHealthCardCallback.onSubscriptionSuccess();
                }

                @Override
                public void onFailedSubscription() {
                    if (mChildHealthCardCallback != null)
                        mChildHealthCardCallback.onSubscriptionFailed();
                }
            }, mMemberId, mToolId != null ? mToolId : "", "", mSubscriptionBoxData, mShowSubscriptionPopup, "Child Health Card");
            mShowSubscriptionPopup = false; // the popup is only offered on the first render
        } else
            view.findViewById(R.id.rl_tools_preview_layout).setVisibility(View.GONE);
    }

    /**
     * The callback fills the member list inside the header view and returns its RecyclerView.
     * Without a callback, the field stays as it was.
     */
    private void renderMemberListView(View view) {
        if (mChildHealthCardCallback != null)
            mMemberListRecyclerView = mChildHealthCardCallback.onRenderMemberListView(view);
    }

    /**
     * Scrolls the header's member list to the chosen position and moves that list's adapter to
     * match. The cast requires a ChildMemberListAdapter to be attached.
     */
    public void onMemberSelected(int currentPosition) {
        if (mMemberListRecyclerView != null) {
            mMemberListRecyclerView.smoothScrollToPosition(currentPosition);
            ((ChildMemberListAdapter) mMemberListRecyclerView.getAdapter()).moveToGivenPosition(currentPosition);
        }
    }
}
