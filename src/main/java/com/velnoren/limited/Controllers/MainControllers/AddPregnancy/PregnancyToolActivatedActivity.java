/*
 * Shows the tools activated for a newly added pregnancy and lets the user go on from there.
 * onCreate reads the intent extras, fills the name, location and pregnancy-week header, and parses
 * the optional JSON response. If that response holds a non-empty activated_tools list, the list is
 * shown; otherwise requestShowAllTools fetches the subscription tools list from the server. The
 * content and the proceed button start hidden and appear once either path has data. Proceed leads
 * to the activated-tools summary or to the hand-hold flow, and onResume sends a revisit launch to
 * the home screen's family tab.
 */
package com.velnoren.limited.Controllers.MainControllers.AddPregnancy;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.MainControllers.BasicSetup.BasicSetupController;
import com.velnoren.limited.Controllers.MainControllers.HandHold.HandHoldController;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.Controllers.MainControllers.subscription.SubscriptionToolsListScreen;
import com.velnoren.limited.Controllers.ToolsControllers.ActivatedTools.ActivatedToolsControllerModel;
import com.velnoren.limited.Controllers.ToolsControllers.ActivatedTools.ActivatedToolsModel;
import com.velnoren.limited.Controllers.ToolsControllers.ActivatedTools.ActivatedToolsSummaryActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyModel;
import com.velnoren.limited.Model.ToolsModels.subscription.SubscriptionToolsModel;
import com.velnoren.limited.Model.ToolsModels.subscription.ToolModel;
import com.velnoren.limited.Network.ApiEndPointUtils;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.Network.callback.FinishActivityEvent;
import com.velnoren.limited.Network.callback.IOnControllerCallback;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.CountryHelper;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.FontUtil;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.NonScrollRecycleView;
import com.velnoren.limited.views.TextViewPlus;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class PregnancyToolActivatedActivity extends BaseActivity {

    @BindView(R.id.btn_proceed)              Button mButtonProceed;
    @BindView(R.id.svParentView)             ScrollView mParentView;
    @BindView(R.id.tv_title)                 TextViewPlus title;
    @BindView(R.id.toolbar)                  Toolbar mToolbar;
    @BindView(R.id.rcv_subscription_basic_tools_for_children) NonScrollRecycleView mToolsListView;
    @BindView(R.id.btn_show_all_tools)       Button mShowAllAvailTools;
    @BindView(R.id.tv_name)                  TextViewPlus mTvName;
    @BindView(R.id.tv_age)                   TextViewPlus mTvAge;
    @BindView(R.id.tv_location)              TextViewPlus mTvLocation;
    @BindView(R.id.iv_child_icon)            ImageView mChildIcon;
    @BindView(R.id.ll_add_child_preg_flow_bottom_panel) View mAddChildPregFlowBottomPanel;
    @BindView(R.id.tv_coupon_added)          TextViewPlus mTvCouponAdded;

    /**
     * Due date and name come from intent extras and are passed on unchanged to the summary screen.
     */
    private String mPregnancyDueDate;
    private String mPregnancyName;
    /**
     * Holds the last successful tools-list response; it is set only in requestShowAllTools.
     */
    private SubscriptionToolsModel mSubscriptionToolsModel;
    private ToolsAdapter mToolsAdapter;
    /**
     * Member id from the extras; it goes into the request URL, the show-all lookup and the key
     * into the coupons object.
     */
    private String mMemberId;
    public static boolean isregister=false;
    /**
     * Raw JSON passed in as an extra. It is parsed for activated tools and coupons, and written
     * back to UserInfoManager when onResume redirects.
     */
    String response;
    /**
     * True only when the launching intent carried reVisit set to true; it drives the redirect in
     * onResume.
     */
    boolean reVisit;

    /**
     * Runs on the main thread for every FinishActivityEvent posted while this screen is
     * registered, including the one its own proceed button posts, and hands this activity to the
     * event's finishCallBack.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishActivityEvent _finishActivity) {
        _finishActivity.finishCallBack(this);
    }

    /**
     * Parsed from the response extra in onCreate; each stays null when the response is absent or
     * malformed or lacks its key.
     */
    private ActivatedToolsModel activatedToolsModel;
    private ActivatedToolsControllerModel activatedToolControllerModel;



    @Override
    protected int getActivityLayout(){
        return R.layout.activity_preg_tool_activated;
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops the bus from delivering further events to this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so a revisit launch moves on to the home screen
        // straight away instead of staying on the tools.
        if(reVisit) {
            // onCreate raises this shared flag whenever reVisit is true, so the else branch runs
            // only if other code has cleared the flag first.
            if(HandHoldController.runBasicSetup){
                BasicSetupController.getInstance().checkBasicSetupController(this, UserInfoManager.INSTANCE.getResponse(), new IOnControllerCallback() {
                    @Override
                    public void onControllerFinish() {
                        // Pushes this screen's response into the shared UserInfoManager before
                        // leaving; a null response leaves the stored one untouched.
                        if (response != null) {
                            UserInfoManager.INSTANCE.setResponse(response);
                        }
                        Intent myIntent = new Intent(PregnancyToolActivatedActivity.this, HomeControllerActivity.class);
                        myIntent.putExtra("TAB_INDEX",IConstants.TAB_INDEX_MANAGE_FAMILY);
                        // REORDER_TO_FRONT brings an already running home activity forward rather
                        // than stacking a new one.
                        myIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(myIntent);
                        finish();
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                });
            }else {
                if (response !=  null){
                    UserInfoManager.INSTANCE.setResponse(response);
                }
                Intent myIntent = new Intent(this, HomeControllerActivity.class);
                myIntent.putExtra("TAB_INDEX",IConstants.TAB_INDEX_MANAGE_FAMILY);
                myIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(myIntent);
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The guard avoids the exception EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Because of the short-circuit, reVisit is assigned only when the key exists, and the
            // shared setup flag is raised only when the value is true.
            if(extras.containsKey("reVisit") && (reVisit = extras.getBoolean("reVisit"))){
                HandHoldController.runBasicSetup=true;
            }
            mPregnancyDueDate = extras.getString("EXTRA_PREGNANCY_DUE_DATE");
            mPregnancyName = extras.getString("EXTRA_PREGNANCY_NAME");
        }
        if(extras!=null && extras.containsKey("response")) {
            response = extras.getString("response");
        }

        if(extras!=null && extras.containsKey("EXTRA_MEMBER_ID")){
            mMemberId = extras.getString("EXTRA_MEMBER_ID");
        }

        mChildIcon.setImageResource(R.drawable.ic_addpregnancy_icon);

        // The header rows appear only when a name was passed; the location comes from the stored
        // country code, not from the extras.
        if (StringUtils.isNotEmpty(mPregnancyName)) {
            mTvName.setVisibility(View.VISIBLE);
            mTvName.setText(mPregnancyName);
            mTvLocation.setVisibility(View.VISIBLE);
            mTvLocation.setText(CountryHelper.getCountryName(PreferenceUtils.getCountryCode()));
            mTvAge.setVisibility(View.VISIBLE);
            // If the week calculation throws for any reason, only the age row is hidden and the
            // error is logged.
            try{
                mTvAge.setText(DateTimeUtils.getPregnancyInWeeks(mPregnancyDueDate));
            }catch (Exception e){
                mTvAge.setVisibility(View.GONE);
                LogUtils.LOGE(TAG,"Exception getAge : "+e);
            }
        } else {
            mTvName.setVisibility(View.GONE);
            mTvAge.setVisibility(View.GONE);
            mTvLocation.setVisibility(View.GONE);
        }

        // Default headline; populateActivatedTools replaces it with the server's title when
        // activated tools are shown.
        title.setText(Html.fromHtml("Awesome! Now let’s get some stuff <b>organised</b> in just a few taps for your pregnancy"));
        // Content and proceed stay hidden until populateActivatedTools or a network callback
        // reveals them.
        mParentView.setVisibility(View.GONE);
        mButtonProceed.setVisibility(View.GONE);

        //region Check if json is present
        if(StringUtils.isNotEmpty(response)){
            Gson gson = new Gson();
            try {
                JSONObject jsonObject = new JSONObject(response);
                // Each key is optional; a missing key or a JSONException leaves the matching model
                // null, and the screen falls back to the network fetch.
                if (jsonObject.has("activated_tools_controller")) {
                    activatedToolControllerModel = gson.fromJson(jsonObject.getJSONObject("activated_tools_controller").toString(), ActivatedToolsControllerModel.class);
                }
                if(jsonObject.has("activated_tools")){
                    activatedToolsModel = gson.fromJson(jsonObject.getJSONObject("activated_tools").toString(), ActivatedToolsModel.class);
                }

            } catch (JSONException e) {
                LogUtils.LOGE(TAG, "JSONException while parsing response", e);
            }
        }
        //endregion

        if(activatedToolsModel!=null && !activatedToolsModel.getTools().isEmpty()){
            populateActivatedTools();
        }else {
            requestShowAllTools(mMemberId);
        }

        mButtonProceed.setTypeface(FontUtil.getSFUIDisplay_Medium());
        mButtonProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the dashboard and events refresh flags, finishes subscribers through the
                // event and asks FamilyManager to reload family data, all before any navigation.
                PreferenceUtils.saveShouldRefreshDashboard(true);
                PreferenceUtils.saveShouldRefreshEvents(true);
                EventBus.getDefault().post(new FinishActivityEvent());
                FamilyManager.INSTANCE.requestUpdateFamiliesData();

                // With a controller model, the summary screen gets it as a parcelable together
                // with the pregnancy flag, due date and name, and this screen is not finished
                // here. Without one, the hand-hold flow restarts at position 0 with this activity
                // as its base, and this screen finishes.
                if(activatedToolControllerModel !=null){
                    Intent myIntent = new Intent(PregnancyToolActivatedActivity.this, ActivatedToolsSummaryActivity.class);
                    myIntent.putExtra("EXTRA_PARCELABLE", activatedToolControllerModel);
                    myIntent.putExtra("EXTRA_FLOW_PREGNANCY",true);
                    myIntent.putExtra("EXTRA_PREGNANCY_DUE_DATE",mPregnancyDueDate);
                    myIntent.putExtra("EXTRA_PREGNANCY_NAME",mPregnancyName);
                    startActivity(myIntent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }else {
                    HandHoldController.baseActivity = PregnancyToolActivatedActivity.this;
                    HandHoldController.getInstance().controllerPosition = 0;
                    HandHoldController.getInstance().setIntentHandHold(PregnancyToolActivatedActivity.this, UserInfoManager.INSTANCE.getResponse());
                    finish();
                }
            }
        });

        mShowAllAvailTools.setTypeface(FontUtil.getSFUIDisplay_Medium());
        mShowAllAvailTools.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The family id extra is added only when FamilyManager knows the member; otherwise
                // the list screen starts without it.
                FamilyModel model = FamilyManager.INSTANCE.getFamilyModelByMemberId(mMemberId);
                Intent myIntent = new Intent(PregnancyToolActivatedActivity.this,SubscriptionToolsListScreen.class);
                if(model != null){
                    myIntent.putExtra("EXTRA_FAMILY_ID",model.getId());
                }
                startActivity(myIntent);
                overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
            }
        });

        Utils.renderAddChildOrPregnancyToolTipPanel(this, mAddChildPregFlowBottomPanel, Utils.AddChildPregnancyFlowScreens.PregnancyToolsActivated);
        renderCouponMessage();

    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    /**
     * Fetches the subscription tools list and shows it in place of activated tools. Without a
     * network it alerts and returns before the progress dialog appears, so the content stays
     * hidden.
     */
    public void requestShowAllTools(String memberId) {
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(this, getString(R.string.network_error));
            return;
        }
        StringBuilder builder  = new StringBuilder(ApiEndPointUtils.API_SUBSCRIPTION_TOOLS_LIST);
        // The member_id pair is appended with no separator of its own, and it is left out when no
        // member id is known.
        if(StringUtils.isNotEmpty(mMemberId)){
            builder.append("member_id=").append(mMemberId);
        }
        String requestUrl = builder.toString();

        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);

        // Both callbacks below dismiss this dialog.
        DialogUtils.showProgressDialog(this, R.string.please_wait);
        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, requestUrl, new ResponseListener<SubscriptionToolsModel>() {
            @Override
            public void onRestResponse(SubscriptionToolsModel apiResponse) {
                LogUtils.LOGD(TAG, "ApiResponse : " + apiResponse);
                DialogUtils.dismissProgressDialog();
                // Only SUCCESS_CODE fills the list. The no-network, API-error and invalid-response
                // codes show an alert and leave content and proceed hidden; any other status only
                // closes the dialog.
                if (apiResponse.getStatus() == IConstants.SUCCESS_CODE) {
                    mSubscriptionToolsModel = apiResponse;
                    if (mSubscriptionToolsModel.getTools() != null && mSubscriptionToolsModel.getTools().size() > 0) {
                        mToolsAdapter = new ToolsAdapter(mSubscriptionToolsModel.getTools());
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(PregnancyToolActivatedActivity.this, LinearLayoutManager.VERTICAL, true);
                        mToolsListView.setLayoutManager(linearLayoutManager);
                        mToolsListView.setAdapter(mToolsAdapter);
                    } else {
                        LogUtils.LOGD(TAG, "wtf empty tools list");
                        // A successful but empty list closes the screen. finish() only schedules
                        // the close, so the visibility lines after it still run.
                        finish();
                    }
                    mParentView.setVisibility(View.VISIBLE);
                    mButtonProceed.setVisibility(View.VISIBLE);

                } else if (apiResponse.getStatus() == IConstants.ERROR_CODE_NO_NETWORK_ERROR) {
                    Utils.makeAlert(PregnancyToolActivatedActivity.this, R.string.network_error);
                } else if (apiResponse.getStatus() == IConstants.ERROR_CODE_API_ERROR || apiResponse.getStatus() == IConstants.ERROR_CODE_INVALID_RESPONSE) {
                    Utils.makeAlert(PregnancyToolActivatedActivity.this, R.string.api_error);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport failures reveal the content and the proceed button so the user can
                // carry on, but only a NoConnectionError gets an alert.
                LogUtils.LOGE(TAG, "VolleyError:", error);
                mParentView.setVisibility(View.VISIBLE);
                mButtonProceed.setVisibility(View.VISIBLE);
                DialogUtils.dismissProgressDialog();
                if (error instanceof NoConnectionError) {
                    Utils.makeAlert(PregnancyToolActivatedActivity.this, R.string.network_error);
                }
            }
        }, SubscriptionToolsModel.class);

    }

    /**
     * Holds the tool-name text view of one row, found once when the row is inflated.
     */
    class ToolListItemHolder extends RecyclerView.ViewHolder {

        private TextViewPlus tvToolName;

        private ToolListItemHolder(View itemView) {
            super(itemView);
            tvToolName = itemView.findViewById(R.id.txt_tool_name);
        }
    }

    /**
     * Binds a list of ToolModel to rows; the list is kept by reference as passed in.
     */
    private class ToolsAdapter extends RecyclerView.Adapter<ToolListItemHolder> {

        private List<ToolModel> mToolModelList;

        ToolsAdapter(List<ToolModel> toolModelList) {
            mToolModelList = toolModelList;
        }

        /**
         * Swaps the backing list and rebinds every row.
         */
        void updateDataSet(List<ToolModel> planModelList) {
            mToolModelList = planModelList;
            notifyDataSetChanged();
        }

        @Override
        public ToolListItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ToolListItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.subscription_hh_tool_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ToolListItemHolder holder, int position) {
            // The plain name and icon are set on every bind, so a recycled row that last showed a
            // premium tool loses its badge.
            ToolModel toolModel = mToolModelList.get(position);

            holder.tvToolName.setText(toolModel.getName());

            // The tool icon goes in the left compound slot; the zeros clear the other three sides.
            int toolDrawable = Utils.getDrawableForToolName(toolModel.getName());
            holder.tvToolName.setCompoundDrawablesWithIntrinsicBounds(toolDrawable, 0, 0, 0);

            if(toolModel.getIsPremium()) {
                int lengthOfName = toolModel.getName().length();
                // trailing spaces leave room for the premium icon
                SpannableString builder = new SpannableString((toolModel.getName()+"   "));
                // ImageSpan sizes itself from the drawable's bounds, so they are set to the
                // intrinsic size first.
                Drawable myDrawable = getResources().getDrawable(R.drawable.premium_tool_icon);
                myDrawable.setBounds(0, 0, myDrawable.getIntrinsicWidth(), myDrawable.getIntrinsicHeight());
                ImageSpan imageSpan = new ImageSpan(myDrawable,ImageSpan.ALIGN_BASELINE);
                // replace one of the trailing spaces with the icon
                builder.setSpan(imageSpan, lengthOfName+2,lengthOfName+3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.tvToolName.setText(builder);
            }
        }

        @Override
        public int getItemCount() {
            return mToolModelList.size();
        }
    }

    @Override
    public void onBackPressed() {

    }

    /**
     * Shows the text found under coupons, then the member id, then coupon_message in the response
     * extra. For {"coupons":{"42":{"coupon_message":"10% off"}}} and member id 42 the text is set.
     * An empty message hides the view, and a missing coupons or member object leaves the view as
     * inflated.
     */
    private void renderCouponMessage() {
        if (response != null) {

            JSONObject jsonObjectRoot = null;
            try {
                jsonObjectRoot = new JSONObject(response);
            } catch (JSONException e) {
                LogUtils.LOGE(TAG, "JSONException while parsing renderCouponMessage", e);
                return;
            }


            if (jsonObjectRoot != null) {
                JSONObject couponsObject = jsonObjectRoot.optJSONObject("coupons");
                if (couponsObject != null) {
                    JSONObject memberObject = couponsObject.optJSONObject(mMemberId);
                    if (memberObject != null) {
                        String mCouponMessage = memberObject.optString("coupon_message");
                        if (StringUtils.isNotEmpty(mCouponMessage))
                            mTvCouponAdded.setText(mCouponMessage);
                        else
                            mTvCouponAdded.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Called only when activatedToolsModel has a non-empty tool list. The server title is shown
     * with each listed phrase in bold. Nested scrolling is turned off so the list moves with the
     * outer ScrollView, and content and proceed are revealed.
     */
    private void populateActivatedTools(){
        title.setText(StringUtils.makeSectionOfTextBold(activatedToolsModel.getTitle(),
                activatedToolsModel.getTitleTextsToBold().toArray(new String[0])));
        mToolsAdapter = new ToolsAdapter(activatedToolsModel.getTools());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mToolsListView.setLayoutManager(linearLayoutManager);
        mToolsListView.setAdapter(mToolsAdapter);
        ViewCompat.setNestedScrollingEnabled(mToolsListView, false);
        mParentView.setVisibility(View.VISIBLE);
        mButtonProceed.setVisibility(View.VISIBLE);

    }
}
