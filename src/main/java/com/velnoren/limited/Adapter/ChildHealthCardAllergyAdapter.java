/*
 * Renders a child's allergy list with three kinds of row, chosen by each Allergy's item type. The
 * header holds the member list and the subscription preview, allergy rows show a name and the
 * comma-joined symptoms, and the footer holds an add button. While the subscription box is shown,
 * rows are dimmed, edits and adds are ignored, and a preview marker appears on the row at position
 * 1. Member, tool and subscription values arrive through setters but are read when header and
 * footer views are created. Actions return to the fragment through ChildHealthCardCallback.
 */
package com.velnoren.limited.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.HealthCard.ChildHealthCardAllergyFragment;
import com.velnoren.limited.Model.ToolsModels.HealthCard.Allergy;
import com.velnoren.limited.Model.ToolsModels.HealthCard.AllergySymptom;
import com.velnoren.limited.Model.ToolsModels.subscription.SubscriptionBoxData;
import com.velnoren.limited.Network.callback.ChildHealthCardCallback;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;
import com.velnoren.limited.views.ToolsPreviewView;

import java.util.List;

public class ChildHealthCardAllergyAdapter extends RecyclerView.Adapter {

    /**
     * Mixed list in which header, footer and allergy entries sit together; each entry's item type
     * picks its row layout.
     */
    private final List<Allergy> mAllergyList;
    ChildHealthCardCallback mChildHealthCardCallback;
    Context mContext;
    /**
     * Built for the header or footer while the subscription box is shown; the most recently built
     * one receives callSubscriptionManager.
     */
    private ToolsPreviewView mToolsPreviewView;
    private String mFreeTrialEndDateMessage;
    /**
     * Starts true and is cleared after the first ToolsPreviewView is built, so only that first one
     * is asked to show its popup.
     */
    private boolean mShowSubscriptionPopup = true;
    private String mSelectedMemberId;
    private String mToolId;
    private boolean mShowSubscriptionBox;
    /**
     * The member list that the callback returns when the header is created; onMemberSelected
     * scrolls it later.
     */
    private RecyclerView mMemberListRecyclerView;
    private SubscriptionBoxData mSubscriptionBoxData;

    public ChildHealthCardAllergyAdapter(List<Allergy> list,
                                         ChildHealthCardCallback callback,
                                         Context context) {

        mAllergyList = list;
        mChildHealthCardCallback = callback;
        mContext = context;
    }

    public void setMemberId(String memberId){
        mSelectedMemberId = memberId;
    }

    public void setToolId(String toolId){
        mToolId = toolId;
    }

    public void setSubscriptionBoxData(SubscriptionBoxData data){
        mSubscriptionBoxData = data;
    }

    public void setShowSubscriptionBox(boolean show){
        mShowSubscriptionBox = show;
    }

    public void setFreeTrialEndDateMessage(String message){
        mFreeTrialEndDateMessage = message;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header setup runs here, once per created view, using the setter values current at that
        // moment; onBindViewHolder does nothing for it.
        if (viewType == ChildHealthCardAllergyFragment.TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.child_health_allergy_header, parent, false);
            boolean isFreeTrialAvailable = Utils.renderPreviewToolFreeTrialLayout(
                    view.findViewById(R.id.ll_tools_preview_free_trial_layout), mFreeTrialEndDateMessage, mShowSubscriptionBox);
            // The free-trial strip becomes tappable only when the render helper reports that a
            // trial is available.
            if(isFreeTrialAvailable) {

                view.findViewById(R.id.ll_tools_preview_free_trial_layout).setOnClickListener(view1 -> {
                    callSubscriptionManager();
                });
            }
            renderMemberListView(view);
            // The cast requires the adapter's Context to be an Activity; any other Context throws
            // ClassCastException.
            renderPreviewTools(view, (Activity) mContext,true);

            return new HeaderViewHolder(view);
        }else if(viewType == ChildHealthCardAllergyFragment.TYPE_FOOTER){

            // The footer reuses the add-allergy layout, hiding every part except the add button
            // and making its background transparent.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.health_add_allergy, parent, false);
            view.findViewById(R.id.btn_add_new).setVisibility(View.VISIBLE);
            view.findViewById(R.id.separator).setVisibility(View.GONE);
            view.findViewById(R.id.rl_add_allergy).setVisibility(View.GONE);
            view.findViewById(R.id.card_view_bottom_shadow).setVisibility(View.GONE);
            view.findViewById(R.id.ll_health_card_add_allergy_parent).setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            // Half opacity while the subscription box is shown matches the add click being ignored
            // in onBindViewHolder.
            if(mShowSubscriptionBox) {
                view.findViewById(R.id.ll_health_card_add_allergy_parent).setAlpha(0.5f);
            }else{
                view.findViewById(R.id.ll_health_card_add_allergy_parent).setAlpha(1.0f);
            }
            renderPreviewTools(view, (Activity) mContext,false);
            return new AddAllergyHolder(view);
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.health_card_allergy, parent, false);
            view.findViewById(R.id.separator).setVisibility(View.GONE);
            // The view with this id is cast to RecyclerView.LayoutParams, which holds only when it
            // is the inflated root; a 10 dp bottom margin spaces consecutive cards.
            RecyclerView.LayoutParams layoutParams =
                    (RecyclerView.LayoutParams) view.findViewById(R.id.rl_health_card_allery_parent).getLayoutParams();
            layoutParams.bottomMargin = Utils.dpToPx(10);
            view.findViewById(R.id.rl_health_card_allery_parent).setLayoutParams(layoutParams);
            view.findViewById(R.id.rl_health_card_allery_parent).requestLayout();
            return new AllergyListHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is read from the list entry at this position, the same value that chose the
        // layout.
        final int itemViewType = getItemViewType(position);
        if (itemViewType == ChildHealthCardAllergyFragment.TYPE_HEADER)
        {
            // header is fully set up in onCreateViewHolder
        } else if (itemViewType == ChildHealthCardAllergyFragment.TYPE_FOOTER) {
            ((AddAllergyHolder) holder).addAllergy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Adding is ignored while the subscription box is shown.
                    if(!mShowSubscriptionBox ){
                        mChildHealthCardCallback.addAllergy();
                    }
                }
            });
        }
        else {
            final AllergyListHolder allergyHolder = (AllergyListHolder) holder;

            // Each branch sets visibility, height and alpha explicitly, so a recycled holder does
            // not keep the look of its previous row.
            if(mShowSubscriptionBox){
                // Only position 1 carries the preview marker; that is the first allergy row when
                // the header entry sits at position 0.
                if(position == 1) {
                    allergyHolder.previewToolIndicator.setVisibility(View.VISIBLE);
                    allergyHolder.previewToolIndicator.bringToFront();
                    // Height is compared in dp. A laid-out height under 60 dp, including 0 before
                    // the first layout, is raised to 60 dp so the marker fits; a row of 80 dp
                    // keeps its height.
                    if(Utils.pxToDp(allergyHolder.parentLayout.getHeight()) < 60) {
                        allergyHolder.parentLayout.getLayoutParams().height = Utils.dpToPx(60);
                    }
                }
                else {
                    allergyHolder.previewToolIndicator.setVisibility(View.GONE);
                    allergyHolder.parentLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                allergyHolder.parentLayout.requestLayout();
                allergyHolder.parentLayout.setAlpha(0.5f);
            }else{
                allergyHolder.previewToolIndicator.setVisibility(View.GONE);
                allergyHolder.parentLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                allergyHolder.parentLayout.requestLayout();
                allergyHolder.parentLayout.setAlpha(1.0f);
            }

            // Allergy rows are read at the adapter position from the same list that holds the
            // header and footer entries.
            final Allergy allergy = mAllergyList.get(position);

            // trim throws NullPointerException if the name is null.
            allergyHolder.title.setText(allergy.getName().trim());
            // Symptoms are shown only when the list is non-null and non-empty; otherwise the line
            // is hidden with GONE.
            if (allergy.getAllergySymptoms() != null && allergy.getAllergySymptoms().size() > 0) {
                allergyHolder.desc.setText(getAllergySymptoms(allergy.getAllergySymptoms()));
                allergyHolder.desc.setVisibility(View.VISIBLE);
            } else {
                allergyHolder.desc.setVisibility(View.GONE);
            }

            allergyHolder.linearTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Editing is ignored while the subscription box is shown.
                    if(!mShowSubscriptionBox ) {
                        mChildHealthCardCallback.editAllergy(allergy);
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Any type value other than the fragment's header and footer constants falls through to
        // the allergy row.
        return mAllergyList.get(position).getItemtype();
    }

    @Override
    public int getItemCount() {
        return mAllergyList.size();
    }

    class AllergyListHolder extends RecyclerView.ViewHolder {

        TextViewPlus title;
        TextViewPlus desc;
        LinearLayout linearTop;
        View previewToolIndicator;
        View parentLayout;

        public AllergyListHolder(View itemView) {
            super(itemView);

            title = (TextViewPlus) itemView.findViewById(R.id.tv_title);
            desc = (TextViewPlus) itemView.findViewById(R.id.tv_desc);
            linearTop = (LinearLayout) itemView.findViewById(R.id.linearTop);
            parentLayout = itemView.findViewById(R.id.rl_parent_health_report_allergies_parent);
            previewToolIndicator = itemView.findViewById(R.id.rl_build_preview_indicator);
        }
    }

    class AddAllergyHolder extends RecyclerView.ViewHolder {
        TextViewPlus addAllergy;

        public AddAllergyHolder(View itemView) {
            super(itemView);

            addAllergy = (TextViewPlus) itemView.findViewById(R.id.btn_add_new);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Joins the names with a comma and a space and adds none after the last, so Rash and Cough
     * give "Rash, Cough". A null or empty list gives an empty string.
     */
    private String getAllergySymptoms(List<AllergySymptom> symptoms) {
        String result = "";
        if (symptoms != null) {
            for (int i = 0; i < symptoms.size(); i++) {
                result = result + symptoms.get(i).getName();
                if (i < symptoms.size() - 1) {
                    result = result + ", ";
                }
            }

        }
        return result;
    }

    /**
     * Does nothing until a preview view exists, that is, until a header or footer has been created
     * with the subscription box shown.
     */
    public void callSubscriptionManager(){
        if(mToolsPreviewView != null){
            mToolsPreviewView.callSubscriptionManager();
        }
    }

    /**
     * render subscription plans preview
     * @param view
     */
    private void renderPreviewTools(View view, Activity context, boolean forHeader) {
        if(mShowSubscriptionBox){
            view.findViewById(R.id.rl_tools_preview_layout).setVisibility(View.VISIBLE);
            // For the header only, its own bottom margin is set to 5 dp; this relies on the
            // inflated root holding RecyclerView.LayoutParams.
            if(forHeader) {
                RecyclerView.LayoutParams layoutParams =
                        (RecyclerView.LayoutParams) view.getLayoutParams();
                layoutParams.bottomMargin = Utils.dpToPx(5);
            }
            // Each call replaces mToolsPreviewView, so when both the header and the footer are
            // created, the one built later is kept.
            mToolsPreviewView = new ToolsPreviewView(context,view, new ToolsPreviewView.IToolsPreviewCallBack() {
                @Override
                public void onSuccessSubscription() {
                    // Subscription results are forwarded only when a callback is set.
                    if(mChildHealthCardCallback != null){
                        mChildHealthCardCallback.onSubscriptionSuccess();
                    }
                }

                @Override
                public void onFailedSubscription() {
                    if(mChildHealthCardCallback != null){
                        mChildHealthCardCallback.onSubscriptionFailed();
                    }
                }
            },mSelectedMemberId, mToolId == null ? "" : mToolId, "",mSubscriptionBoxData, mShowSubscriptionPopup, "Child Health Card");
            mShowSubscriptionPopup = false;
        }else{
            view.findViewById(R.id.rl_tools_preview_layout).setVisibility(View.GONE);
        }

    }

    private void renderMemberListView(View parentView) {
        if(mChildHealthCardCallback != null){
            // The callback builds the member list inside the header and returns it so it can be
            // scrolled later.
            mMemberListRecyclerView = mChildHealthCardCallback.onRenderMemberListView(parentView);
        }
    }

    /**
     * Scrolls the header's member list to the chosen member and tells that list's adapter, cast to
     * ChildMemberListAdapter, to move there. It has no effect before the header is created.
     */
    public void onMemberSelected(int memberPosition){
        if(mMemberListRecyclerView != null){
            mMemberListRecyclerView.smoothScrollToPosition(memberPosition);
            ((ChildMemberListAdapter) mMemberListRecyclerView.getAdapter()).moveToGivenPosition(memberPosition);
        }
    }
}
