/*
 * Shows guide tiles fetched from the server for one role in a three-column grid, and opens a
 * subtopics screen for the tile that is tapped. onCreate reads the role from the ROLE extra,
 * keeping pregnancy as the default, and starts fetchNhsPregnancyGuideTilesFromServer, whose GET
 * URL carries that role as type. On a success status, populateUI builds the inner adapter from the
 * returned tiles. userType is the state shared by onCreate, the request and the title choice, so
 * it must be set before the fetch starts.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.NhsPregnancyGuide;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.NHSSyndicate.NHSSyndicateSubtopicsActivity;
import com.velnoren.limited.GlideApp;
import com.velnoren.limited.Model.GeneralModels.Home.NhsGuideTileModel;
import com.velnoren.limited.Model.GeneralModels.Home.NhsGuideTileWidgetModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.util.List;

public class NhsPregnancyGuideActivity extends BaseActivity {

    private final String TAG = NhsPregnancyGuideActivity.class.getSimpleName();
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.tv_nhd_pregnancy_guides_title)
    TextViewPlus mTvNhsPregnancyGuideTitle;
    @BindView(R.id.rcv_nhs_pregnancy_guide_tile_list)
    RecyclerView mRcvNhsPregnancyTiles;

    /**
     * Sent as the type query value. The title swap in onCreate compares it to child ignoring case.
     */
    private String userType = "pregnancy";

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_nhs_pregnancy_guides;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tapping the back arrow runs the same onBackPressed logic as the hardware back key.
        mToolbar.setNavigationIcon(R.drawable.back_icon);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());

        // Any ROLE extra replaces the default, even one holding null, which would put type=null
        // into the request.
        if(getIntent()!=null && getIntent().hasExtra("ROLE")){
            userType = getIntent().getStringExtra("ROLE");
        }
        // The request runs asynchronously, so the title text chosen below is already set by the
        // time populateUI makes the title visible.
        fetchNhsPregnancyGuideTilesFromServer();

        if("child".equalsIgnoreCase(userType)){
            mTvNhsPregnancyGuideTitle.setText(R.string.nhs_guide);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    public void setBackKeyEnabled(boolean value) {
        mToolbar.setNavigationIcon(value ? getResources().getDrawable(R.drawable.back_icon) : null);
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public void onBackPressed() {
        // With more than one back stack entry, the press is handed to every attached BaseFragment
        // and nothing is popped here. With one entry or none, finishActivity runs, so a single
        // fragment on the stack does not keep the screen open.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            notifyFragmentsOnBackPressed();
        } else {
            finishActivity();
        }
    }


    /**
     * Only fragments that are BaseFragment instances are told about the press; each one decides
     * for itself what to do with it.
     */
    private void notifyFragmentsOnBackPressed() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof BaseFragment) {
                BaseFragment baseFragment = (BaseFragment) fragment;
                baseFragment.onBackPressed();
            }
        }
    }

    public void fetchNhsPregnancyGuideTilesFromServer() {
        // Without a network only an alert is shown, and neither the progress dialog nor the
        // request starts. Otherwise the dialog opens before the GET, and every callback path
        // dismisses it before doing anything else.
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(NhsPregnancyGuideActivity.this,
                    getString(R.string.network_error));
            return;
        }

        // The role is appended right after the endpoint constant with nothing in between, so with
        // the default role the URL is that constant followed by type=pregnancy.
        String requestUrl = ApiConfig.ENDPOINT_PREGNANCY_GUIDE_GET_NHS_GUIDE_TILES+"type="+userType;
        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);
        DialogUtils.showProgressDialog(NhsPregnancyGuideActivity.this, R.string.loading);

        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER,requestUrl, new ResponseListener<NhsGuideTileWidgetModel>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.dismissProgressDialog();
                Utils.makeAlert(NhsPregnancyGuideActivity.this, getString(R.string.api_error));
            }

            @Override
            public void onRestResponse(NhsGuideTileWidgetModel nhsGuideTileWidgetModel) {
                DialogUtils.dismissProgressDialog();
                // A null body and a status other than SUCCESS_CODE are treated like a transport error, and the
                // same alert is shown for all three.
                if (nhsGuideTileWidgetModel != null) {
                    if (nhsGuideTileWidgetModel.getStatus() == IConstants.SUCCESS_CODE) {
                        populateUI(nhsGuideTileWidgetModel.getNhsPregnancyGuideTilesModels());
                    } else {
                        Utils.makeAlert(NhsPregnancyGuideActivity.this, getString(R.string.api_error));
                    }
                } else {
                    Utils.makeAlert(NhsPregnancyGuideActivity.this, getString(R.string.api_error));
                }
            }
        }, NhsGuideTileWidgetModel.class);
    }

    /**
     * The title becomes visible on every success, but the grid only gets a layout manager and
     * adapter when there is at least one tile. A null or empty list therefore shows the title
     * alone.
     */
    private void populateUI(List<NhsGuideTileModel> pregnancyGuidesList) {
        mTvNhsPregnancyGuideTitle.setVisibility(View.VISIBLE);
        if (pregnancyGuidesList != null && pregnancyGuidesList.size() > 0) {
            NhsPregnancyGuidesTileAdapter pregnancyGuidesTileAdapter = new NhsPregnancyGuidesTileAdapter(pregnancyGuidesList);
            // Three columns per row: seven tiles, for example, fill two rows and put one tile on a
            // third.
            mRcvNhsPregnancyTiles.setLayoutManager(new GridLayoutManager(NhsPregnancyGuideActivity.this, 3));
            mRcvNhsPregnancyTiles.setAdapter(pregnancyGuidesTileAdapter);
        }
    }


    /**
     * Keeps the list it is given and binds one card per entry. A new adapter is built on each
     * successful fetch instead of updating an existing one.
     */
    private class NhsPregnancyGuidesTileAdapter extends RecyclerView.Adapter<NhsPregnancyGuidesTileAdapter.ViewHolder>{

        List<NhsGuideTileModel> nhsGuideTileList;

        public NhsPregnancyGuidesTileAdapter(List<NhsGuideTileModel> nhsGuideTileModelList){
            this.nhsGuideTileList = nhsGuideTileModelList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.nhs_pregnancy_guide_list_item, parent, false);

            return  new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Each bind sets the title, starts a cross-faded image load and replaces the card's
            // click listener, so a recycled holder always opens its current tile.
            NhsGuideTileModel nhsGuideTileModel = nhsGuideTileList.get(position);
            holder.cardTitle.setText(nhsGuideTileModel.getTitle());
            GlideApp.with(App.getAppContext())
                    .load(nhsGuideTileModel.getImageUrl())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.cardIcon);
            holder.cardView.setOnClickListener(v -> {
                // The next screen gets a flag marking the request as coming from a guide tile,
                // plus the tile id as the category id. The slide animation is applied straight
                // after startActivity so it affects this transition.
                Intent intent = new Intent(NhsPregnancyGuideActivity.this, NHSSyndicateSubtopicsActivity.class);
                intent.putExtra("EXTRA_NHS_GUIDE_TILE_REQUEST",true);
                intent.putExtra("EXTRA_CATEGORY_ID",nhsGuideTileModel.getId());
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            });
        }

        @Override
        public int getItemCount() {
            return nhsGuideTileList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder{

            ImageView cardIcon;
            TextViewPlus cardTitle;
            CardView cardView;

            public ViewHolder(View itemView) {
                super(itemView);
                cardView = itemView.findViewById(R.id.card_nhs_pregnancy_guide_card);
                cardIcon = itemView.findViewById(R.id.iv_nhs_pregnancy_card_icon);
                cardTitle = itemView.findViewById(R.id.tv_nhs_pregnancy_guide_title);
            }
        }
    }
}
