/*
 * Drives a premium upsell block inside a given layout: it fills a list with the subscription box's
 * description lines and, when tapped, asks the subscription manager to verify access for the
 * member, tool and feature, then reports the outcome through IToolsPreviewCallBack. For users
 * without premium, when the caller asks for it, a popup is scheduled two seconds after
 * construction; it runs a separate verify request keyed by the member's family and opens the
 * subscription popup from the parsed reply. Any tap on the header or a list item sets a shared
 * flag that stops that scheduled popup. Without a title or values the header is hidden and nothing
 * is wired.
 */
package com.velnoren.limited.views;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.velnoren.limited.Controllers.IControllerResultCallback;
import com.velnoren.limited.Controllers.MainControllers.subscription.SubscriptionManager;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyModel;
import com.velnoren.limited.Model.ToolsModels.subscription.SubscriptionBoxData;
import com.velnoren.limited.Model.ToolsModels.subscription.SubscriptionsModel;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ToolsPreviewView {

    private static final String TAG = "ToolsPreviewView";
    private String mToolId,mMemberId,mFamilyId,mFeatureType, mToolIdentifier;
    private SubscriptionBoxData mSubscriptionBoxData;
    /**
     * Set by any tap on the header or a list item and read by the delayed task, so a user who
     * already tapped does not also get the automatic popup.
     */
    private boolean mAutoSubscriptionPopupCanceled;
    private Handler mHandler;
    /**
     * Starts empty, so the adapter reports zero rows until the box values replace it.
     */
    private List<String> mToolsDescriptionList = new ArrayList<>();
    private Activity mContext;
    private NonScrollRecycleView mToolsPreviewListView;
    private String[] mToolsDescriptionDummyData = {"Unlimited practise questions for all your kids.",
            "Access to detailed summary report of the practises"};
    private GuideLinesAdapter mToolsPreviewAdapter;
    private IToolsPreviewCallBack mToolsPreviewCallBack;

    public ToolsPreviewView(Activity context, View layout, IToolsPreviewCallBack toolsPreviewCallBack,
                            String memberId, String toolId, String featureType, SubscriptionBoxData subscriptionBoxData, boolean showSubscriptionPopup, String thActionIdentifier) {
        this.mContext = context;
        this.mToolsPreviewCallBack = toolsPreviewCallBack;
        this.mMemberId = memberId;
        // mFamilyId stays null when no family model matches the member, and is then sent as null
        // with the popup request.
        FamilyModel familyModel = FamilyManager.INSTANCE.getFamilyModelByMemberId(mMemberId);
        if (familyModel != null) {
            this.mFamilyId = familyModel.getId();
        }
        this.mToolId = toolId;
        this.mFeatureType = featureType;
        this.mSubscriptionBoxData = subscriptionBoxData;
        View layoutHeader = layout.findViewById(R.id.rl_tools_preview_layout);

        // Title and values are checked separately: a title with no values still hides the header,
        // after the title text has been set.
        if(mSubscriptionBoxData != null && mSubscriptionBoxData.getTitle() != null && !mSubscriptionBoxData.getTitle().isEmpty()){
            ((TextViewPlus)layout.findViewById(R.id.tv_upgrade_to_premium)).setText(mSubscriptionBoxData.getTitle());

            if(mSubscriptionBoxData != null && mSubscriptionBoxData.getValues() != null && mSubscriptionBoxData.getValues().size() > 0){
                mToolsDescriptionList = mSubscriptionBoxData.getValues();
                mToolsPreviewListView = (NonScrollRecycleView) layout.findViewById(R.id.rcv_tools_preview);
                layoutHeader.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mAutoSubscriptionPopupCanceled = true;
                        callSubscriptionManager();
                    }
                });
                mToolIdentifier = thActionIdentifier;
                // Needs mToolsPreviewListView found and mToolsDescriptionList assigned above,
                // since the adapter reads that field on every bind.
                initViews();
                // Scheduled only for users without premium when the caller asked; a tap within the
                // 2000 ms delay suppresses it.
                if(!Utils.userHasPremiumSubscription() && showSubscriptionPopup) {
                    mHandler = new Handler();
                    // The posted task is never removed; it does nothing when the cancel flag is
                    // set or the screen is finishing or gone.
                    mHandler.postDelayed(() -> {
                        if(!mAutoSubscriptionPopupCanceled && !mContext.isFinishing() && !mContext.isDestroyed())
                            showSubscriptionPopup(mFamilyId);
                    }, 2000);
                }
            }else {
                layoutHeader.setVisibility(View.GONE);
            }
        }else {
            layoutHeader.setVisibility(View.GONE);
        }
    }
    /**
     * Shows a progress dialog, requests verification for the family, and dismisses the dialog in
     * both callbacks before acting on the result.
     */
    private void showSubscriptionPopup(String familyId ){
        DialogUtils.showProgressDialog(mContext, R.string.please_wait);
        Map<String, String> params = new HashMap<>();
        // The key is written with '&' and '=' around the name, the same form
        // callSubscriptionManager uses for its keys.
        params.put("&family_id=", familyId);
        SubscriptionManager.INSTANCE.requestVerifySubscription(params, new IControllerResultCallback() {
            @Override
            public void onSuccess(int responseCode, JSONObject dataResponse) {
                DialogUtils.dismissProgressDialog();
                // The JSON object is turned back into text and parsed with Gson; the popup opens
                // only when parsing yields a model.
                SubscriptionsModel subscriptionsModel = new Gson().fromJson(String.valueOf(dataResponse), SubscriptionsModel.class);
                if (subscriptionsModel != null){
                    Utils.startSubscriptionPopup(mContext, subscriptionsModel, false, mToolIdentifier);
                }
            }
            @Override
            public void onFailure(int responseCode, String errormsg) {
                DialogUtils.dismissProgressDialog();
                // Codes ERROR_CODE_NO_NETWORK_ERROR, ERROR_CODE_API_ERROR and ERROR_CODE_INVALID_RESPONSE map to fixed network and API messages; other failures
                // show the server message only when it is non-empty.
                if (responseCode == IConstants.ERROR_CODE_NO_NETWORK_ERROR) {
                    Utils.makeAlert(mContext, R.string.network_error);
                } else if (responseCode == IConstants.ERROR_CODE_API_ERROR || responseCode == IConstants.ERROR_CODE_INVALID_RESPONSE) {
                    Utils.makeAlert(mContext, R.string.api_error);
                } else {
                    if (StringUtils.isNotEmpty(errormsg))
                        Utils.makeAlert(mContext, errormsg);
                }
            }
        });
    }

    private void initViews() {
        mToolsPreviewAdapter = new GuideLinesAdapter();
        LinearLayoutManager mLinearLayoutManager;
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mToolsPreviewListView.setLayoutManager(mLinearLayoutManager);
        mToolsPreviewListView.setAdapter(mToolsPreviewAdapter);
        mToolsPreviewAdapter.notifyDataSetChanged();
    }

    /**
     * Sends member, tool and feature type through the overload that also takes the activity, and
     * tells the callback holder whether access was verified.
     */
    public void callSubscriptionManager() {
        Map<String, String> params = new HashMap<>();
        params.put("&member_id=", mMemberId);
        params.put("&tool_id=", mToolId);
        params.put("&feature_type=", mFeatureType);
        SubscriptionManager.INSTANCE.requestVerifySubscription(mContext, params, new IControllerResultCallback() {
            @Override
            public void onSuccess(int responseCode, JSONObject dataResponse) {
                LogUtils.LOGD(TAG, "ApiResponse :: " + dataResponse);
                // Both 2000 and 200 count as success; any other code arriving here is only logged,
                // and neither callback method is called.
                if (responseCode == 2000 || responseCode == 200) {
                    if (mToolsPreviewCallBack != null) mToolsPreviewCallBack.onSuccessSubscription();
                }
            }

            @Override
            public void onFailure(int responseCode, String responseMessage) {
                LogUtils.LOGE(TAG, "ApiError :: ErrorCode: " + responseCode + " Message: " + responseMessage);
                // Every failure, whatever its code, is logged and then forwarded as
                // onFailedSubscription.
                if (mToolsPreviewCallBack != null) mToolsPreviewCallBack.onFailedSubscription();
            }
        }, null);
    }

    public interface IToolsPreviewCallBack {
        void onSuccessSubscription();
        void onFailedSubscription();
    }
    /**
     * Binds one row per description line; each row, like the header, cancels the automatic popup
     * and starts the verify request when tapped.
     */
    private class GuideLinesAdapter extends RecyclerView.Adapter<GuideLinesListItemHolder> {

        @Override
        public GuideLinesListItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tools_preview_list_item, parent, false);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mAutoSubscriptionPopupCanceled = true;
                    callSubscriptionManager();

                }
            });
            return new GuideLinesListItemHolder(itemView);
        }
        @Override
        public void onBindViewHolder(GuideLinesListItemHolder holder, int position) {
            // The recycler asks only for positions below getItemCount, so the index stays within
            // the list it counted.
            holder.guideItemName.setText(mToolsDescriptionList.get(position));
        }
        @Override
        public int getItemCount() {
            return mToolsDescriptionList.size();
        }
    }

    /**
     * Holds the row's text view, found once per created row so that binding only sets text.
     */
    class GuideLinesListItemHolder extends RecyclerView.ViewHolder
    {
        private TextViewPlus guideItemName;

        private GuideLinesListItemHolder(View itemView) {
            super(itemView);
            guideItemName = (TextViewPlus) itemView.findViewById(R.id.tv_preview_list_item_name);
        }
    }
}
