/*
 * Lists the user's families and, when one is tapped, asks SubscriptionManager to verify that
 * family's subscription, then opens a subscription popup built from the parsed response. The
 * family list is read from FamilyManager when the screen is constructed. The adapter and the tap
 * handler both index that same list, so a tapped position maps straight to a family. A progress
 * dialog covers the request and is dismissed in both the success and failure callbacks. The
 * toolbar arrow and the back key both close the screen with a slide animation.
 */
package com.velnoren.limited.Controllers.MainControllers.subscription;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.IControllerResultCallback;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyModel;
import com.velnoren.limited.Model.ToolsModels.subscription.SubscriptionsModel;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.DividerItemDecoration;
import com.velnoren.limited.views.RecyclerTouchListener;
import com.velnoren.limited.views.TextViewPlus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FamiliesToSubscribeScreen extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.subscription_family_selection_list)
    RecyclerView mFamilyListView;

    /**
     * One adapter serves the whole screen; it reads mFamilyList directly and keeps no copy of its
     * own.
     */
    private final FamilyListAdapter mFamilyListAdapter = new FamilyListAdapter();

    private LinearLayoutManager mLayoutManager;

    /**
     * Taken once at construction and never reassigned in this class; getItemCount,
     * onBindViewHolder and the tap handler all read it, so they agree on positions.
     */
    private List<FamilyModel> mFamilyList = FamilyManager.INSTANCE.getFamilyList();

    private SubscriptionsModel mSubscriptionsModel;

    //region -> BaseActivity

    @Override
    protected int getActivityLayout() {
        return R.layout.subscription_family_selection_multiple;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public void onBackPressed() {
        // Routes the back key through finishUI so it closes with the same slide animation as the
        // toolbar arrow.
        finishUI();
    }

    //endregion

    //region -> Activity life cycle

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews dereferences mToolbar and mFamilyListView, so they must be bound before it
        // runs.
        initViews();
    }

    //endregion

    //region -> UI

    private void initViews() {
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.back_icon);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishUI();
            }
        });
        mLayoutManager = new LinearLayoutManager(this);
        mFamilyListView.setLayoutManager(mLayoutManager);
        mFamilyListView.addItemDecoration(new DividerItemDecoration(this, 1));
        // Taps are detected by a touch listener on the RecyclerView rather than in the adapter,
        // and the reported position indexes mFamilyList; long presses do nothing.
        mFamilyListView.addOnItemTouchListener(new RecyclerTouchListener(this, mFamilyListView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {

                handleFamilySelectionAtIndex(position);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        mFamilyListView.setAdapter(mFamilyListAdapter);
    }

    private void finishUI() {
        finish();
        // Called after finish() so the closing transition uses these slide animations instead of
        // the default.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    //endregion

    private void handleFamilySelectionAtIndex(int selectedFamilyPosition){
        // For example, tapping the third row gives position 2, so the id of mFamilyList.get(2) is
        // sent.
        String selectedFamilyId = mFamilyList.get(selectedFamilyPosition).getId();
        // The dialog shown here stays up until onSuccess or onFailure dismisses it.
        DialogUtils.showProgressDialog(this, R.string.please_wait);
        Map<String,String> additionalParams=new HashMap<>();
        additionalParams.put("&family_id=",selectedFamilyId);
        // The id travels only in this map, under the key "&family_id=" exactly as written, and the
        // result comes back through mVerifySubscriptionCallback.
        SubscriptionManager.INSTANCE.requestVerifySubscription(additionalParams, mVerifySubscriptionCallback);
    }

    //region -> VerifySubscription

    private final IControllerResultCallback mVerifySubscriptionCallback = new IControllerResultCallback() {

        @Override
        public void onSuccess(int statusCode, JSONObject responseObject) {
            // Gson maps the response's JSON text onto SubscriptionsModel, and the result is stored
            // in a field so populateSubscriptionPlans can read it.
            mSubscriptionsModel = new Gson().fromJson(String.valueOf(responseObject), SubscriptionsModel.class);
            // The dialog is closed before the popup opens so it is not left showing over it.
            DialogUtils.dismissProgressDialog();
            populateSubscriptionPlans();
        }

        @Override
        public void onFailure(int errorCode, String errorMessage) {
            DialogUtils.dismissProgressDialog();
            // Codes 5002, 5000 and 5001 get fixed string resources; any other code, say 404, shows
            // errorMessage as passed in.
            if (errorCode == 5002) {
                Utils.makeAlert(FamiliesToSubscribeScreen.this, R.string.network_error);
            } else if (errorCode == 5000 || errorCode == 5001) {
                Utils.makeAlert(FamiliesToSubscribeScreen.this, R.string.api_error);
            } else {
                Utils.makeAlert(FamiliesToSubscribeScreen.this, errorMessage);
            }
        }
    };

    private void populateSubscriptionPlans() {
        // No popup opens when no model was produced.
        if (mSubscriptionsModel != null) {
            Utils.startSubscriptionPopup(this, mSubscriptionsModel, true, null);
        }
    }

    //endregion

    private class FamilyListAdapter extends RecyclerView.Adapter<FamilyListAdapter.FamilyListItemHolder> {

        @Override
        public FamilyListItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.subscription_family_list_item, parent, false);
            return new FamilyListItemHolder(itemView);
        }

        @Override
        public void onBindViewHolder(FamilyListItemHolder holder, int position) {
            final FamilyModel family = mFamilyList.get(position);
            holder.tvFamilyName.setText(family.getName());
            // Each family must carry a subscription model, and its plan text fills
            // tvSubscriptionType.
            holder.tvSubscriptionType.setText(family.getFamilySubscriptionModel().getSubscriptionPlan());
        }

        @Override
        public int getItemCount() {
            return mFamilyList.size();
        }

        class FamilyListItemHolder extends RecyclerView.ViewHolder {

            private TextViewPlus tvFamilyName;
            private TextViewPlus tvSubscriptionType;

            private FamilyListItemHolder(View itemView) {
                super(itemView);
                tvFamilyName = itemView.findViewById(R.id.txt_family_name);
                tvSubscriptionType = itemView.findViewById(R.id.txt_subscription_type);
            }
        }
    }
}
