/*
 * Renders a child's eye-test history as a RecyclerView list where each EyeChart entry's own item
 * type picks its row: a header with the member picker and free-trial banner, an add row, or a
 * prescription card. The owner passes the list and an EyeSightClickListener, then sets the member
 * id, tool id, subscription data, lock flag and trial message before rows are created, because
 * onCreateViewHolder reads them. While the subscription box flag is set, rows are dimmed, their
 * taps are ignored and a ToolsPreviewView is attached whose subscription results go back to the
 * listener. onMemberSelected forwards a later selection to the member list that the listener built
 * inside the header.
 */
package com.velnoren.limited.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.velnoren.limited.Model.ToolsModels.HealthCard.EyeChart;
import com.velnoren.limited.Model.ToolsModels.subscription.SubscriptionBoxData;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;
import com.velnoren.limited.views.ToolsPreviewView;

import java.util.List;

public class ChildHealthCardEyeSightAdapter extends RecyclerView.Adapter {

    /**
     * When true, the tool is locked: chart and add rows are drawn at half opacity, their taps do
     * nothing, and preview overlays are shown. It is read both when holders are created and when
     * rows are bound, so a change needs a rebind, and for the add row and the preview views it
     * needs new holders.
     */
    private boolean mShowSubscriptionBox;
    private String mSelectedMemberId;
    private String mFreeTrialEndDateMessage;
    /**
     * Holds only the most recently created ToolsPreviewView; callSubscriptionManager goes through
     * it and does nothing while it is null.
     */
    private ToolsPreviewView mToolsPreviewView;
    private SubscriptionBoxData mSubscriptionBoxData;
    private String mToolId;
    /**
     * Set from the listener when the header row is created and null until then, so
     * onMemberSelected does nothing before the header exists.
     */
    private RecyclerView mMemberListRecyclerView;
    /**
     * Passed as true to the first ToolsPreviewView this adapter builds and cleared right after, so
     * every later preview view gets false.
     */
    private boolean mShowSubscriptionPopup = true;

    public void setMemberId(String mSelectedMemberId) {
        this.mSelectedMemberId = mSelectedMemberId;
    }

    public void setToolId(String mToolId) {
        this.mToolId = mToolId;
    }

    public void setSubscriptionBoxData(SubscriptionBoxData mSubscriptionBoxData) {
        this.mSubscriptionBoxData = mSubscriptionBoxData;
    }

    /**
     * The index given to onEyeSightClicked is the adapter position, which counts the header and
     * add entries held in the same list. onRenderMemberListView must return the RecyclerView it
     * set up inside the header, or member selection cannot be forwarded.
     */
    public interface EyeSightClickListener {
        void onEyeSightClicked(int index);
        void onEyeSightAdd();

        void onSubscriptionSuccess();
        void onSubscriptionFailed();

        RecyclerView onRenderMemberListView(View view);
    }

    List<EyeChart> mEyeSightList;
    EyeSightClickListener mEyeSightClickListener;
    Context mContext;

    public ChildHealthCardEyeSightAdapter(List<EyeChart> mEyeSightList, EyeSightClickListener mEyeSightClickListener, Context mContext){
        this.mEyeSightList = mEyeSightList;
        this.mEyeSightClickListener = mEyeSightClickListener;
        this.mContext = mContext;
    }

    // View type 110 is the member list header, 111 the "add new" row; anything else is an eye chart entry.
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;

        if (viewType == 110) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.member_panel_with_free_trial_layout, parent, false);
            // The helper reports whether it showed the free-trial banner; only then does tapping
            // the banner open the subscription flow.
            if (Utils.renderPreviewToolFreeTrialLayout(view.findViewById(R.id.ll_tools_preview_free_trial_layout), mFreeTrialEndDateMessage, mShowSubscriptionBox))
                view.findViewById(R.id.ll_tools_preview_free_trial_layout).setOnClickListener(v -> callSubscriptionManager());

            LinearLayout relativeLayout = view.findViewById(R.id.member_list_layout);
            // The member list's bottom margin is zeroed so that no gap is left under the header,
            // and requestLayout applies the changed params.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
            lp.bottomMargin = 0;
            relativeLayout.setLayoutParams(lp);
            relativeLayout.requestLayout();

            // The listener fills the member list inside this header, and the RecyclerView it
            // returns is kept for onMemberSelected.
            renderMemberListView(view);
            return new MemberListViewHolder(view);
        } else if (viewType == 111) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.health_add_allergy, parent, false);
            view.findViewById(R.id.btn_add_new).setVisibility(View.VISIBLE);
            view.findViewById(R.id.separator).setVisibility(View.GONE);
            view.findViewById(R.id.rl_add_allergy).setVisibility(View.GONE);
            view.findViewById(R.id.card_view_bottom_shadow).setVisibility(View.GONE);
            view.findViewById(R.id.ll_health_card_add_allergy_parent).setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            // The add row's dimming is fixed once, when the holder is created, whereas chart rows
            // recompute their alpha on every bind.
            if (mShowSubscriptionBox)
                view.findViewById(R.id.ll_health_card_add_allergy_parent).setAlpha(0.5f);
            else
                view.findViewById(R.id.ll_health_card_add_allergy_parent).setAlpha(1.0f);
            // renderPreviewTools casts the context to Activity, so the adapter has to be built
            // with an Activity context.
            renderPreviewTools(view, (Activity)mContext);

            return new AddEyeChart(view);
        }

        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_eye_sight_layout, parent, false);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.findViewById(R.id.top_container).getLayoutParams();
        // Each chart card gets a 10dp bottom margin, converted to pixels, to space the cards
        // apart.
        layoutParams.bottomMargin = Utils.dpToPx(10);
        view.findViewById(R.id.top_container).setLayoutParams(layoutParams);
        view.findViewById(R.id.top_container).requestLayout();

        renderPreviewTools(view, (Activity)mContext);

        return new EyeSightViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        int viewType = getItemViewType(position);

        switch (viewType) {

            case 110:
                break;

            case 111:

                AddEyeChart addEyeChartViewHolder = (AddEyeChart) holder;
                // A fresh click listener is set on every bind and replaces the previous one on the
                // recycled view.
                addEyeChartViewHolder.tvAddAllergy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // While the tool is locked, tapping add does nothing.
                        if (!mShowSubscriptionBox)
                            mEyeSightClickListener.onEyeSightAdd();
                    }
                });
                break;

            default:
                EyeSightViewHolder holder1 = (EyeSightViewHolder) holder;

                if (mShowSubscriptionBox) {

                    holder1.top_container.setAlpha(0.5f);

                    // Only the row at position 1 shows the preview indicator, brought in front of
                    // the dimmed card, and the free-trial layout appears there only when a trial
                    // message is set. Every other position hides both, which matters because a
                    // recycled holder may still carry them from position 1.
                    if (position == 1) {
                        if (StringUtils.isNotEmpty(mFreeTrialEndDateMessage))
                            holder1.previewToolLayout.setVisibility(View.VISIBLE);

                        holder1.previewTool.setVisibility(View.VISIBLE);
                        holder1.previewTool.bringToFront();
                    } else {
                        holder1.previewToolLayout.setVisibility(View.GONE);
                        holder1.previewTool.setVisibility(View.GONE);
                    }

                } else {
                    // When unlocked, alpha is reset and both overlays are hidden, since the holder
                    // may come from a locked bind.
                    holder1.top_container.setAlpha(1.0f);
                    holder1.previewToolLayout.setVisibility(View.GONE);
                    holder1.previewTool.setVisibility(View.GONE);
                }

                EyeChart eyeChart = mEyeSightList.get(position);

                if (eyeChart != null) {
                    holder1.tvTitle.setText(eyeChart.getMemberAge());
                    // A null axis becomes 0, which updateAxis renders as the dash placeholder; the
                    // cylinder and sphere values go to updateText as they are, and a null there
                    // also shows the dash.
                    holder1.tvRightAxis.setText(String.valueOf(updateAxis(eyeChart.getRightAxisValue() == null ? 0 : eyeChart.getRightAxisValue())));
                    holder1.tvRightCyl.setText(String.valueOf(updateText(eyeChart.getRightCylindricalValue())));
                    holder1.tvRightSph.setText(String.valueOf(updateText(eyeChart.getRightSphericalValue())));
                    // Visual acuity is shown as a fraction over 6 with the stored value as the
                    // second number, e.g. 12 gives "6/12".
                    holder1.tvRightVA.setText(String.valueOf("6/" + eyeChart.getRightVisionValue()));
                    // The left axis reads the left-eye axis value.
                    holder1.tvLeftAxis.setText(String.valueOf(updateAxis(eyeChart.getLeftAxisValue() == null ? 0 : eyeChart.getLeftAxisValue())));
                    holder1.tvLeftCyl.setText(String.valueOf(updateText(eyeChart.getLeftCylindricalValue())));
                    holder1.tvLeftSph.setText(String.valueOf(updateText(eyeChart.getLeftSphericalValue())));
                    holder1.tvLeftVA.setText(String.valueOf("6/" + eyeChart.getLeftVisionValue()));
                    holder1.tvDate.setText(eyeChart.getDate());
                }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The row type comes from the entry itself, so the header and add rows have to be entries
        // in this list that carry those item types.
        EyeChart eyeChart = mEyeSightList.get(position);

        return eyeChart.getItemtype();
    }

    @Override
    public int getItemCount() {
        return mEyeSightList.size();
    }

    class EyeSightViewHolder extends RecyclerView.ViewHolder {
        TextViewPlus tvTitle, tvDate;
        TextViewPlus tvRightEye, tvRightSph, tvRightCyl, tvRightAxis, tvRightVA;
        TextViewPlus tvLeftEye, tvLeftSph, tvLeftCyl, tvLeftAxis, tvLeftVA;
        ConstraintLayout top_container;
        LinearLayout footerView;
        View previewTool;
        View previewToolLayout;

        public EyeSightViewHolder(View v) {
            super(v);
            tvTitle = v.findViewById(R.id.tv_title);
            tvRightEye = v.findViewById(R.id.tv_right_eye);
            tvRightSph = v.findViewById(R.id.tv_right_sph);
            tvRightCyl = v.findViewById(R.id.tv_right_cyl);
            tvRightAxis = v.findViewById(R.id.tv_right_axis);
            tvRightVA = v.findViewById(R.id.tv_right_va);
            tvLeftEye = v.findViewById(R.id.tv_left_eye);
            tvLeftSph = v.findViewById(R.id.tv_left_sph);
            tvLeftCyl = v.findViewById(R.id.tv_left_cyl);
            tvLeftAxis = v.findViewById(R.id.tv_left_axis);
            tvLeftVA = v.findViewById(R.id.tv_left_va);
            tvDate = v.findViewById(R.id.tv_date);
            top_container = v.findViewById(R.id.top_container);
            footerView = v.findViewById(R.id.include);
            // The click listener is created once per holder and asks for getAdapterPosition at tap
            // time, so it reports the row's current position rather than the one at creation.
            top_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mShowSubscriptionBox)

                        mEyeSightClickListener.onEyeSightClicked(getAdapterPosition());
                }
            });

            previewTool = v.findViewById(R.id.rl_build_preview_indicator);
            previewToolLayout = v.findViewById(R.id.rl_tools_preview_layout);
        }

    }

    private class AddEyeChart extends RecyclerView.ViewHolder {

        private final TextViewPlus tvAddAllergy;

        public AddEyeChart(@NonNull View itemView) {
            super(itemView);
            tvAddAllergy = itemView.findViewById(R.id.btn_add_new);
        }
    }

    private class MemberListViewHolder extends RecyclerView.ViewHolder {
        public MemberListViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Formats a lens value. Null or zero gives a padded dash, a positive value gets an explicit
     * plus, e.g. 1.25 gives "+1.25", and a negative one keeps Double's own text, e.g. -0.5 gives
     * "-0.5".
     */
    private String updateText(Double eyeChartValue) {
        if (eyeChartValue==null ||eyeChartValue == 0.0 || eyeChartValue == Double.NaN) {
            return "  -   ";
        } else {
            if (Math.signum(eyeChartValue) == 1) {
                return "+" + eyeChartValue;
            } else {
                return eyeChartValue.toString();
            }
        }
    }

    /**
     * Same rule for an axis, with a degree sign appended: 90 gives "+90°", -15 gives "-15°", and
     * null or 0 gives the dash.
     */
    private String updateAxis(Integer eyeChartValue) {
        if (eyeChartValue== null || eyeChartValue == 0.0 || eyeChartValue == Integer.valueOf(0)) {
            return "  -   ";
        } else {
            if (Math.signum(eyeChartValue) == 1) {
                return "+" + eyeChartValue + "\u00B0";
            } else {
                return  eyeChartValue + "\u00B0";
            }
        }
    }

    public void setShowSubscriptionBox(boolean showSubscriptionBox) {
        mShowSubscriptionBox = showSubscriptionBox;
    }

    public void setFreeTrialEndDateMessage(String freeTrialEndDateMessage) {
        this.mFreeTrialEndDateMessage = freeTrialEndDateMessage;
    }

    /**
     * Public entry for the subscription flow, also used by the header banner; it acts on the
     * latest preview view only.
     */
    public void callSubscriptionManager() {
        if (mToolsPreviewView != null)
            mToolsPreviewView.callSubscriptionManager();
    }

    /**
     * When locked, shows the row's preview layout and builds a ToolsPreviewView over it with the
     * current member id, the tool id (empty when null) and the subscription data, replacing
     * mToolsPreviewView. Subscription results reach the listener only when one is set. When
     * unlocked, it just hides the layout.
     */
    private void renderPreviewTools(View view, Activity activity) {
        if (mShowSubscriptionBox) {
            view.findViewById(R.id.rl_tools_preview_layout).setVisibility(View.VISIBLE);
            mToolsPreviewView = new ToolsPreviewView(activity, view, new ToolsPreviewView.IToolsPreviewCallBack() {
                @Override
                public void onSuccessSubscription() {
                    if (mEyeSightClickListener != null)
                        mEyeSightClickListener.onSubscriptionSuccess();

                }

                @Override
                public void onFailedSubscription() {
                    if (mEyeSightClickListener != null)
                        mEyeSightClickListener.onSubscriptionFailed();
                }
            }, mSelectedMemberId, mToolId == null ? "" : mToolId, "",
                    mSubscriptionBoxData, mShowSubscriptionPopup, "Child Health Card");

            mShowSubscriptionPopup = false;
        } else
            view.findViewById(R.id.rl_tools_preview_layout).setVisibility(View.GONE);
    }

    /**
     * Without a listener no member list is built, and mMemberListRecyclerView stays null.
     */
    private void renderMemberListView(View view) {
        if (mEyeSightClickListener != null)
            mMemberListRecyclerView = mEyeSightClickListener.onRenderMemberListView(view);
    }

    /**
     * Scrolls the header's member list to the given position and tells its adapter to mark that
     * position selected. The cast assumes the RecyclerView from onRenderMemberListView carries a
     * ChildMemberListAdapter.
     */
    public void onMemberSelected(int selectedMemberPosition) {
        if (mMemberListRecyclerView != null) {
            mMemberListRecyclerView.smoothScrollToPosition(selectedMemberPosition);
            ((ChildMemberListAdapter) mMemberListRecyclerView.getAdapter()).moveToGivenPosition(selectedMemberPosition);
        }
    }
}
