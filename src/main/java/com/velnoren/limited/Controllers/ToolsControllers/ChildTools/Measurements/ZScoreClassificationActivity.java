/*
 * Shows a child's growth z-score screen: a line chart of seven reference curves with the child's
 * own points, the z-score value for the chosen measure, one classification row each for height,
 * weight and BMI, and a list of suggested pointers. When subscribed, enableSubscribedZScore
 * fetches the detail for mSelectedMemberId; the response is stored in mZScoreModel and drawn by
 * renderScreenUI, which hands each measure to renderGraphData, then SetUpGraph and setData. When
 * not subscribed, checkforSubscriptionStatus verifies the tool and either enables it or renders
 * the embedded JSON in a dimmed preview. The weight, height and BMI radio buttons redraw from the
 * stored mZScoreModel without a new request. Choosing another child, or returning from the
 * add-measurement screen with RESULT_OK, fetches the detail again.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Measurements;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.EntryXComparator;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.velnoren.limited.Adapter.ChildMemberListAdapter;
import com.velnoren.limited.Adapter.IOnChildMemberSelection;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.IControllerResultCallback;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.Controllers.MainControllers.SingIn.Controllers;
import com.velnoren.limited.Controllers.MainControllers.subscription.SubscriptionManager;
import com.velnoren.limited.Controllers.MainControllers.subscription.SubscriptionStateChanged;
import com.velnoren.limited.Controllers.MainControllers.subscription.SubscriptionToolsListScreen;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.ToothChart.FamilyMemberToolsManager;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyModel;
import com.velnoren.limited.Model.ToolsModels.Measurements.LastRecordModel;
import com.velnoren.limited.Model.ToolsModels.Measurements.zscore.MinMaxAxisValues;
import com.velnoren.limited.Model.ToolsModels.Measurements.zscore.WhoChartData;
import com.velnoren.limited.Model.ToolsModels.Measurements.zscore.ZScoreAnalysis;
import com.velnoren.limited.Model.ToolsModels.Measurements.zscore.ZScoreModel;
import com.velnoren.limited.Model.ToolsModels.Pointers.ArticleRefModel;
import com.velnoren.limited.Model.ToolsModels.subscription.SubscriptionsModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.FontUtil;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;
import com.velnoren.limited.views.ToolsPreviewView;
import com.velnoren.limited.views.VerticalTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles child selection from the horizontal member list through onMemberSelected. The
 * unqualified SUCCESS_CODE and ERROR_CODE_ constants used below are read without a class prefix.
 */
public class ZScoreClassificationActivity extends BaseActivity implements IConstants,IOnChildMemberSelection{

    /**
     * Request code for the add-measurement screen started by updateMeasurement. onActivityResult
     * refetches only when the result carries this code together with RESULT_OK.
     */
    private static final int REFRESH_CODE = 100;
    private final String TAG = ZScoreClassificationActivity.class.getSimpleName();
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Horizontal child picker returned by renderMemberListView. It stays null when the family has
     * exactly one child, so every use of it is null-checked.
     */
    private RecyclerView mMemberListRecyclerView;
    @BindView(R.id.txtlbl_measurement_title)
    TextViewPlus mTvMeasurementTitle;
    @BindView(R.id.view_animator)
    ViewAnimator mViewAnimator;
    @BindView(R.id.txtlbl_measurement_unit)
    VerticalTextView mTvMeasurementUnit;

    @BindView(R.id.rb_weight)
    RadioButton mRbWeight;

    @BindView(R.id.rb_height)
    RadioButton mRbHeight;

    @BindView(R.id.rb_bmi)
    RadioButton mRbBmi;

    @BindView(R.id.chart)
    LineChart mChart;

    /**
     * The seven reference series, from -3 through +3, hold chart Entry points whose x is the
     * value's index in the server list. renderGraphData rebuilds all of them on every render, and
     * setData reads them afterwards, so setData depends on renderGraphData having filled them
     * first.
     */
    private ArrayList<Entry> yValsZScoreMinus3;

    private ArrayList<Entry> yValsZScoreMinus2;

    private ArrayList<Entry> yValsZScoreMinus1;

    private ArrayList<Entry> yValsZScore0;

    private ArrayList<Entry> yValsZScorePlus1;

    private ArrayList<Entry> yValsZScorePlus2;

    private ArrayList<Entry> yValsZScorePlus3;

    /**
     * Child measurement points as (month, value) Entries. They are sorted by x before the chart is
     * built.
     */
    private ArrayList<Entry> ychild;

    /**
     * Plain Float copies of the y values. Each list is filled in the same pass as the matching
     * Entry list and reset on every render.
     */
    private ArrayList<Float> inyValsZScoreMinus3;

    private ArrayList<Float> inyValsZScoreMinus2;

    private ArrayList<Float> inyValsZScoreMinus1;

    private ArrayList<Float> inyValsZScore0;

    private ArrayList<Float> inychild;

    private ArrayList<Float> inyValsZScorePlus1;

    private ArrayList<Float> inyValsZScorePlus2;

    private ArrayList<Float> inyValsZScorePlus3;

    /**
     * Month labels copied from the reference chart data, rebuilt on every renderGraphData call.
     */
    private ArrayList<String> xVals;

    /**
     * Z score tool identifier, passed along with logged events.
     */
    private String mToolIdentifier;

    @BindView(R.id.tv_update_due)
    TextViewPlus mTvUpdateDue;

    /**
     * The weight, height and BMI classification rows. Each is filled by renderZScoreClassification
     * and shown only when the analysis list has an entry of that type.
     */
    @BindView(R.id.rl_z_score_analysis_weight)
    RelativeLayout mRlZScoreAnalysisWeight;

    @BindView(R.id.rl_z_score_analysis_height)
    RelativeLayout mRlZScoreAnalysisHeight;

    @BindView(R.id.rl_z_score_analysis_bmi)
    RelativeLayout mRlZScoreAnalysisBmi;

    /**
     * Container for the suggested pointer rows. renderScreenUI clears it and inflates it again
     * each time it runs.
     */
    @BindView(R.id.ll_pointers_parent_layout)
    LinearLayout mSuggestedPointersList;

    /**
     * Shown in place of the three classification rows when the analysis list is empty. It offers
     * an update-measurement link.
     */
    @BindView(R.id.ll_z_score_no_analysis_data_layout)
    LinearLayout mZscoreNoAnalysisDataLayout;

    @BindView(R.id.classification_border)
    View mZScoreClassificationSeparator;

    @BindView(R.id.tv_records_updated_at)
    TextViewPlus mTvRecordsUpdatedAt;

    /**
     * Full info view, used when subscribed. Its compact header variant below is used in the
     * preview instead, and exactly one of the two is visible at a time.
     */
    @BindView(R.id.what_is_a_score_info)
    View mWhatIsZScoreView;

    @BindView(R.id.what_is_a_score_info_header)
    View mWhatIsZScoreViewHeader;

    /**
     * Shows the z-score label followed by the value in bold, as written by setZScore.
     */
    @BindView(R.id.txtlbl_zscore)
    TextViewPlus mTvZScore;

    @BindView(R.id.rl_zscore_classification_section)
    RelativeLayout mZScoreClassificationLayout;

    @BindView(R.id.ll_zscore_graph_section)
    LinearLayout mZScoreGraphLayout;

    @BindView(R.id.ll_zscore_poniters_section)
    LinearLayout mZScorePointersLayout;

    @BindView(R.id.tv_child_z_score_classification)
    TextViewPlus mTvChildZScoreClassificationTitle;

    /**
     * Subscription prompts placed above and below the content. They are visible at full opacity
     * when not subscribed, while the rest of the screen is dimmed to half.
     */
    @BindView(R.id.ll_zscore_subscription)
    LinearLayout mZScoreSubscriptionLayout;

    @BindView(R.id.tv_z_score_sub_subscribe)
    TextViewPlus mZScoreSubscribe;

    @BindView(R.id.ll_zscore_subscription_down)
    LinearLayout mZScoreSubscriptionDownLayout;

    /**
     * Preview header and footer filled by renderPreviewTools. They are visible only while the
     * model asks for a subscription box.
     */
    @BindView(R.id.rl_tools_preview_layout)
    View mPreviewToolHeaderView;

    @BindView(R.id.rl_tools_preview_layout_footer)
    View mPreviewToolFooterView;

    /**
     * Labels and an indicator that mark the chart and classification as samples. They are shown
     * and brought to the front only in the unsubscribed state.
     */
    @BindView(R.id.tv_sample_zscore_chart)
    TextViewPlus mTvSampleZScoreChart;

    @BindView(R.id.tv_sample_zscore_classification)
    TextViewPlus mTvSampleZScoreClassification;

    @BindView(R.id.rl_graph_sample_indicator)
    RelativeLayout mGraphSampleIndicator;

    /**
     * Free-trial banner. When updateUIBasedOnSubscriptionStatus renders it, a click on it is
     * forwarded to the current mToolsPreviewView.
     */
    @BindView(R.id.ll_tools_preview_free_trial_layout)
    View mPreviewToolFreeTrialLayout;

    /**
     * Member id of the selected child.
     */
    private String mSelectedMemberId;

    /**
     * ZScore model
     */
    private ZScoreModel mZScoreModel;

    /**
     * FloatingActionButton variable for adding child measurement entry
     */
    @BindView(R.id.fabbutton)
    public FloatingActionButton mAddEntryFloatingButton;

    /**
     * Selected member position for member list
     */
    private int mSelectedMemberIdPosition;

    /**
     * Last measurement record.
     */
    public LastRecordModel lastRecord;

    /**
     * Flag set when a new entry is added, so that the result is reported on back press
     */
    private boolean mNewEntryAdded;

    /**
     * Created once, on the first renderMemberListView call that finds more than one child. Later
     * calls reuse it with the list it was built with.
     */
    private ChildMemberListAdapter mChildMemberListAdapter;

    /**
     * Starts from the EXTRA_IS_SUBSCRIBED extra, which defaults to true. enableSubscribedZScore
     * sets it to true. It drives the toolbar title, which name appears in the classification
     * title, whether pointer rows react to clicks, and the dimmed or full layout.
     */
    private boolean mIsSubscribed;

    @BindView(R.id.img_chart_type)
    ImageView mChartTypeIcon;

    /**
     * Selected toolId, used when activating the tool.
     */
    private String mToolId;

    /**
     * Selected feature type.
     */
    private String mFeatureType;

    /**
     * Parsed from the subscription verification response. renderZScoreSubscriptionScreen does
     * nothing while this is null, so the subscribe and show-all buttons get their listeners only
     * after a verification response has been parsed.
     */
    private SubscriptionsModel mSubscriptionsModel;

    /**
     * ToolsPreviewView variable using in preview tools
     */
    private ToolsPreviewView mToolsPreviewView;

    /**
     * Preview tools indicator view
     */
    @BindView(R.id.rl_build_preview_indicator)
    View mPreviewToolIndicator;

    /**
     * Embedded ZScoreModel JSON that showDummyZScoreDetail parses with Gson. It holds a height
     * reference chart over months 0 to 15, analyses of type height, weight and bmi all marked
     * Green, z-scores of 0.00, and pointer entries. It has no weight chart, so renderScreenUI
     * falls back to drawing the height graph and checks the height button.
     */
    private final String DUMMY_ZSCORE_DATA = "{\"who_height_chart_data\":{\"zscore_-3\":[44.20488383,48.884759276000004,52.423494272,55.296108672,57.64369894000001,59.568042088000006,61.202739179999995,62.651279035,63.982824232,65.238906863,66.426476552,67.5507875,68.620080432,69.640562068,70.61780756600001,71.554926322],\"zscore_-2\":[46.09798922,50.831306184000006,54.423962848,57.34047244800001,59.72446596,61.679561392000004,63.34302612,64.82235269,66.188349488,67.482171242,68.711384368,69.88012499999999,70.996320288,72.06657471199999,73.09510504400001,74.08521754799999],\"zscore_-1\":[47.99109461,52.777853092,56.424431424,59.384836224000004,61.80523298000001,63.79108069600001,65.48331306,66.993426345,68.393874744,69.725435621,70.996292184,72.2094625,73.372560144,74.492587356,75.572402522,76.61550877399999],\"zscore_0\":[49.8842,54.7244,58.4249,61.4292,63.886,65.9026,67.6236,69.1645,70.5994,71.9687,73.2812,74.5388,75.7488,76.9186,78.0497,79.1458],\"zscore_1\":[51.777305389999995,56.67094690800001,60.425368576000004,63.473563776,65.96676702,68.014119304,69.76388693999999,71.335573655,72.804925256,74.211964379,75.566107816,76.86813749999999,78.125039856,79.344612644,80.52699747800001,81.676091226],\"zscore_2\":[53.670410780000005,58.617493816,62.42583715200001,65.517927552,68.04753404,70.125638608,71.90417387999999,73.50664731,75.010450512,76.455228758,77.851015632,79.197475,80.501279712,81.770625288,83.004294956,84.206382452],\"zscore_3\":[55.56351617,60.56404072400001,64.426305728,67.562291328,70.12830106,72.237157912,74.04446082,75.677720965,77.215975768,78.698493137,80.135923448,81.52681249999999,82.877519568,84.19663793199999,85.481592434,86.73667367799999],\"month\":[0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15]},\"is_update_due\":true,\"z_score_analysis\":[{\"current_status\":{\"status\":\"Green\",\"message\":\"Mike is of average height among the peer group.\"},\"type\":\"height\"},{\"current_status\":{\"status\":\"Green\",\"message\":\"Mike is of normal weight.\"},\"type\":\"weight\"},{\"current_status\":{\"status\":\"Green\",\"message\":\"Mike's BMI is normal.\"},\"type\":\"bmi\"}],\"z_score\":{\"height\":\"0.00\",\"weight\":\"0.00\",\"bmi\":\"0.00\"},\"child_pointers\":[{\"N_factor\":\"0.005\",\"_id\":\"5a0005628cd03d33dd0002aa\",\"category\":\"health\",\"checked\":true,\"created_at\":\"2017-11-06T06:18:49Z\",\"custome_id\":71,\"description\":\"Tips for good diet for Mike\",\"effective_score\":9.389671361502348,\"member_id\":\"5982e3368cd03db0100000a6\",\"name\":\"Tips for good diet for Mike\",\"new_added\":false,\"notification_expiry_date\":null,\"record_id\":\"5a0002408cd03d33dd0001db\",\"ref_expire_date\":\"2018-05-06T00:00:00Z\",\"ref_info\":[],\"ref_peak_relevence_date\":\"2017-11-07T06:33:36Z\",\"ref_start_date\":\"2017-11-06T00:00:00Z\",\"remind_me_on\":null,\"reminder_count\":0,\"reminder_factor\":null,\"s_id\":\"71_5982e3368cd03db0100000a6\",\"score\":\"10.0\",\"shortlisted\":false,\"status\":\"Active\",\"sys_article_ref_id\":\"58be2c1c8cd03d5646000047\",\"updated_at\":\"2017-11-20T07:30:28Z\",\"valid_for_role\":null},{\"N_factor\":\"0.005\",\"_id\":\"5a0404368cd03db62700002c\",\"category\":\"health\",\"checked\":true,\"created_at\":\"2017-11-09T07:16:00Z\",\"custome_id\":72,\"description\":\"Prepare for next phase of growth\",\"effective_score\":9.389671361502348,\"member_id\":\"5982e3368cd03db0100000a6\",\"name\":\"Tips for good diet for Mike\",\"new_added\":false,\"notification_expiry_date\":null,\"record_id\":\"5a0002408cd03d33dd0001db\",\"ref_expire_date\":\"2018-05-06T00:00:00Z\",\"ref_info\":[],\"ref_peak_relevence_date\":\"2017-11-07T00:00:00Z\",\"ref_start_date\":\"2017-11-06T00:00:00Z\",\"remind_me_on\":null,\"reminder_count\":0,\"reminder_factor\":null,\"s_id\":\"72_5982e3368cd03db0100000a6\",\"score\":\"10.0\",\"shortlisted\":false,\"status\":\"Active\",\"sys_article_ref_id\":\"58be2c1c8cd03d5646000048\",\"updated_at\":\"2017-11-20T07:30:28Z\",\"valid_for_role\":null},{\"N_factor\":\"0.005\",\"_id\":\"5a0404368cd03db62700002d\",\"category\":\"health\",\"checked\":true,\"created_at\":\"2017-11-09T07:16:00Z\",\"custome_id\":72,\"description\":\"Something else that helps\",\"effective_score\":9.389671361502348,\"member_id\":\"5982e3368cd03db0100000a6\",\"name\":\"Something else that helps\",\"new_added\":false,\"notification_expiry_date\":null,\"record_id\":\"5a0002408cd03d33dd0001db\",\"ref_expire_date\":\"2018-05-06T00:00:00Z\",\"ref_info\":[],\"ref_peak_relevence_date\":\"2017-11-07T00:00:00Z\",\"ref_start_date\":\"2017-11-06T00:00:00Z\",\"remind_me_on\":null,\"reminder_count\":0,\"reminder_factor\":null,\"s_id\":\"72_5982e3368cd03db0100000a6\",\"score\":\"10.0\",\"shortlisted\":false,\"status\":\"Active\",\"sys_article_ref_id\":\"58be2c1c8cd03d5646000048\",\"updated_at\":\"2017-11-20T07:30:28Z\",\"valid_for_role\":null}],\"status\":200}";
    /**
     * First name placed in the classification title instead of the member's real first name while
     * mIsSubscribed is false.
     */
    private final String DUMMY_CHILD_NAME = "Mike";

    /**
     * Passed to the ToolsPreviewView on the next renderPreviewTools call that shows the box, then
     * cleared. It is set back to true whenever another child is selected.
     */
    private boolean mShowSubscriptionPopup = true;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_measurment_z_score;
    }

    /**
     * Reads the launch extras, sets up the toolbar and the loading animation, builds the member
     * list, then picks the subscribed or verification path. The radio listeners are attached last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When EXTRA_IS_SUBSCRIBED is absent, the default of true sends the screen straight to
        // enableSubscribedZScore.
        if(getIntent()!=null) {
            mSelectedMemberId = getIntent().getStringExtra("EXTRA_MEMBER_ID");
            mToolId = getIntent().getStringExtra("EXTRA_TOOL_ID");
            mFeatureType = getIntent().getStringExtra("EXTRA_FEATURE_TYPE");
            mIsSubscribed = getIntent().getBooleanExtra("EXTRA_IS_SUBSCRIBED", true);
            mToolIdentifier = getIntent().getStringExtra("EXTRA_TOOL_IDENTIFIER");
        }
        // Registration must come after super.onCreate and after the intent extras above are read.
        // A pending sticky SubscriptionStateChanged is delivered inside this call and runs
        // enableSubscribedZScore, which touches bound views.
        EventBus.getDefault().register(this);
        // The navigation click routes through onBackPressed, so the toolbar arrow also reports
        // RESULT_OK after a new entry was added.
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        updateActionBar();
        // One-second fade in and out for switching animator children. Child 1 is displayed before
        // the detail request is sent, and child 0 once a response or error arrives.
        Animation in = new AlphaAnimation(0.0f, 1.0f);
        in.setDuration(1000);

        Animation out = new AlphaAnimation(1.0f, 0.0f);
        out.setDuration(1000);

        mViewAnimator.setInAnimation(in);
        mViewAnimator.setOutAnimation(out);
        if (mViewAnimator != null)
            mViewAnimator.setDisplayedChild(1);

        // Kept hidden until updateUIBasedOnSubscriptionStatus(true) makes it visible.
        mAddEntryFloatingButton.setVisibility(View.GONE);

        // Built before the subscription branch because enableSubscribedZScore and
        // showDummyZScoreDetail both show or hide this list.
        mMemberListRecyclerView = renderMemberListView(findViewById(R.id.main_content));

        // The unsubscribed path waits on the verification request. The subscribed path starts the
        // detail fetch at once.
        if(!mIsSubscribed) {
            checkforSubscriptionStatus();
        }else{
            enableSubscribedZScore();
        }

        // Each button's listener also runs on uncheck, and isChecked filters that out. On check it
        // changes the title and unit, writes the z-score only when that measure's value is
        // non-empty, so an empty value leaves the previous text in place, then redraws with the
        // member series, reference chart and axis limits of that measure.
        mRbWeight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mTvMeasurementTitle.setText(getString(R.string.weight));
                    mTvMeasurementUnit.setVisibility(View.VISIBLE);
                    mTvMeasurementUnit.setText(String.format(getString(R.string.weight_in_unit), PreferenceUtils.getWeightUnit()));

                    // Before the first response arrives, or after a null response, mZScoreModel is
                    // null, so only the title and unit change.
                    if (mZScoreModel != null) {
                        if (mZScoreModel.getZScore() != null && mZScoreModel.getZScore().getWeight() != null && StringUtils.isNotEmpty(mZScoreModel.getZScore().getWeight()))
                            setZScore(mZScoreModel.getZScore().getWeight());

                        renderGraphData(mZScoreModel.getMemberChartData() != null ? mZScoreModel.getMemberChartData().getWeight() : null, mZScoreModel.getWhoWeightChartData(), mZScoreModel.getWeightMinMaxValues());
                    }
                }
            }
        });

        mRbHeight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mTvMeasurementTitle.setText(getString(R.string.height));
                    mTvMeasurementUnit.setVisibility(View.VISIBLE);
                    mTvMeasurementUnit.setText(String.format(getString(R.string.height_in_unit), PreferenceUtils.getLengthUnit()));

                    if (mZScoreModel != null) {
                        if (mZScoreModel.getZScore() != null && mZScoreModel.getZScore().getHeight() != null && StringUtils.isNotEmpty(mZScoreModel.getZScore().getHeight()))
                            setZScore(mZScoreModel.getZScore().getHeight());

                        renderGraphData(mZScoreModel.getMemberChartData() != null ? mZScoreModel.getMemberChartData().getHeight() : null, mZScoreModel.getWhoHeightChartData(), mZScoreModel.getHeightMinMaxValues());
                    }
                }
            }
        });

        mRbBmi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mTvMeasurementTitle.setText(getString(R.string.bmi));
                    // INVISIBLE rather than GONE keeps the unit label's space, so the chart does
                    // not shift when BMI is chosen.
                    mTvMeasurementUnit.setVisibility(View.INVISIBLE);

                    if (mZScoreModel != null) {
                        if (mZScoreModel.getZScore() != null && mZScoreModel.getZScore().getBmi() != null && StringUtils.isNotEmpty(mZScoreModel.getZScore().getBmi()))
                            setZScore(mZScoreModel.getZScore().getBmi());

                        renderGraphData(mZScoreModel.getMemberChartData() != null ? mZScoreModel.getMemberChartData().getBmi() : null, mZScoreModel.getWhoBmiChartData(), mZScoreModel.getBmiMinMaxValues());
                    }
                }
            }
        });
    }

    /**
     * Handles a relaunch of the existing instance with a new intent. It reads the member, tool,
     * subscription flag and identifier again, but not EXTRA_FEATURE_TYPE, so mFeatureType keeps
     * the value read in onCreate.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so the getIntent calls below read the new extras.
        setIntent(intent);
        LogUtils.LOGD(TAG, "ZScore - onNewIntent");
        if (getIntent() != null) {
            mSelectedMemberId = getIntent().getStringExtra("EXTRA_MEMBER_ID");
            mToolId = getIntent().getStringExtra("EXTRA_TOOL_ID");
            mIsSubscribed = getIntent().getBooleanExtra("EXTRA_IS_SUBSCRIBED", true);
            mToolIdentifier = getIntent().getStringExtra("EXTRA_TOOL_IDENTIFIER");
        }
        if(!mIsSubscribed) {
            checkforSubscriptionStatus();
        }else{
            enableSubscribedZScore();
        }
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    /**
     * When an entry was added during this visit, the caller receives RESULT_OK when the screen
     * closes.
     */
    @Override
    public void onBackPressed() {
        if (mNewEntryAdded) {
            setResult(RESULT_OK);
            finish();
        }
        super.onBackPressed();
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    /**
     * Sends a GET for the member's z-score detail and renders the reply. The JSONException in the
     * signature makes every caller wrap the call in try/catch.
     */
    private void getZScoreDetailAPI(String memberId) throws JSONException {
        // Without a network connection the alert is shown and the animator shows the content
        // child.
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(this, getString(R.string.network_error));
            if (mViewAnimator != null)
                mViewAnimator.setDisplayedChild(0);
            return;
        }
        // The member id goes straight into the query string of the detail URL.
        String mRequestUrl = ApiConfig.getApiBaseUrl() + "/health/get_zscore_detail.json?member_id=" + memberId;
        LogUtils.LOGD(TAG, "RequestUrl : " + mRequestUrl);

        // Shows the loading child until the callback switches back to child 0.
        if (mViewAnimator != null)
            mViewAnimator.setDisplayedChild(1);

        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, mRequestUrl, new ResponseListener<ZScoreModel>() {
            @Override
            public void onRestResponse(final ZScoreModel response) {
                // Stored before any status check, so the radio listeners and isShowSubscriptionBox
                // use this reply even when its status is an error. A null reply clears the model,
                // which makes isShowSubscriptionBox false and stops the radio listeners from
                // drawing.
                mZScoreModel = response;
                // Logs a view event for the member. The subscription-box flag passed here is
                // computed from the reply just stored.
                EventLogger.INSTANCE.logZScoreEvent(mSelectedMemberId,0,"View",isShowSubscriptionBox(),mToolIdentifier);

                if (mViewAnimator != null)
                    mViewAnimator.setDisplayedChild(0);

                // Only a status equal to SUCCESS_CODE is rendered. Any other status shows the
                // server's message, and a null reply shows the network error.
                if (response != null) {
                    if (response.getStatus() == SUCCESS_CODE) {
                        renderScreenUI(response);
                    } else {
                        Utils.makeAlert(ZScoreClassificationActivity.this, response.getMessage());
                    }
                    // Subscription-dependent UI is applied even when the status is not SUCCESS_CODE, so
                    // locked and dimmed states stay consistent after an error alert.
                    updateUIBasedOnSubscriptionStatus(mIsSubscribed);
                } else {
                    Utils.makeAlert(ZScoreClassificationActivity.this,getString(R.string.network_error));
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // On NoConnectionError the alert is shown and the content child is displayed.
                if (error instanceof NoConnectionError) {
                    Utils.makeAlert(ZScoreClassificationActivity.this, R.string.network_error);
                    if (mViewAnimator != null)
                        mViewAnimator.setDisplayedChild(0);
                    return;
                }
                // Errors other than NoConnectionError are logged without an alert. The content
                // child then shows whatever was rendered before.
                LogUtils.LOGE(TAG, "VolleyError", error);
                if (mViewAnimator != null)
                    mViewAnimator.setDisplayedChild(0);
            }
        }, ZScoreModel.class);
    }

    /**
     * Preview mode. It hides the member picker, shows the compact info header, parses the embedded
     * JSON into mZScoreModel and renders it, then applies the dimmed or full layout according to
     * mIsSubscribed.
     */
    private void showDummyZScoreDetail() {

        updateActionBar();
        if (mMemberListRecyclerView != null) {
            mMemberListRecyclerView.setVisibility(View.GONE);
        }

        // The header variant replaces the full info view here. Its click opens the info fragment
        // only when the model does not ask for a subscription box.
        mWhatIsZScoreView.setVisibility(View.GONE);
        mWhatIsZScoreViewHeader.setVisibility(View.VISIBLE);
        ((TextViewPlus) mWhatIsZScoreViewHeader.findViewById(R.id.tv_header_info_title)).setText( getString(R.string.z_score_classification_system));
        mWhatIsZScoreViewHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isShowSubscriptionBox()) {
                    Controllers.startFragment(ZScoreClassificationActivity.this,
                            ZScoreInfoFragment.init(null),
                            R.anim.slide_up_dialog,
                            R.anim.slide_out_down,
                            true);
                }
            }
        });

        // Replaces mZScoreModel, so later radio switches draw from the embedded data until a real
        // detail response arrives.
        final Gson gson = new Gson();
        mZScoreModel = gson.fromJson(DUMMY_ZSCORE_DATA, ZScoreModel.class);
        if (mZScoreModel != null) {
            if (mViewAnimator != null)
                mViewAnimator.setDisplayedChild(0);

            renderScreenUI(mZScoreModel);
            // The same opacity and prompt rules are applied again by
            // updateUIBasedOnSubscriptionStatus just below. A value of 0.5 dims a section and 1
            // restores it.
            if (mIsSubscribed) {
                mZScoreGraphLayout.setAlpha(1f);
                mZScoreClassificationLayout.setAlpha(1f);
                mZScorePointersLayout.setAlpha(1f);
                mZScoreClassificationSeparator.setAlpha(1f);
                mZScoreSubscriptionLayout.setVisibility(View.GONE);
                mZScoreSubscriptionDownLayout.setVisibility(View.GONE);
            } else {
                mZScoreGraphLayout.setAlpha(0.5f);
                mZScoreClassificationLayout.setAlpha(0.5f);
                mZScorePointersLayout.setAlpha(0.5f);
                mZScoreClassificationSeparator.setAlpha(0.5f);
                mZScoreSubscriptionLayout.setVisibility(View.VISIBLE);
                mZScoreSubscriptionLayout.setAlpha(1f);
                mZScoreSubscriptionDownLayout.setVisibility(View.VISIBLE);
                mZScoreSubscriptionDownLayout.setAlpha(1f);
                renderZScoreSubscriptionScreen(mZScoreSubscriptionLayout);
                renderZScoreSubscriptionScreen(mZScoreSubscriptionDownLayout);
            }

            updateUIBasedOnSubscriptionStatus(mIsSubscribed);
        }
    }

    /**
     * A matching result marks the visit as having a new entry, for onBackPressed, and refetches
     * the current member's detail so the chart includes the new record.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REFRESH_CODE && resultCode == RESULT_OK) {
            mNewEntryAdded = true;
            try {
                getZScoreDetailAPI(mSelectedMemberId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the toolbar title from mIsSubscribed and draws the selected member's profile image with
     * position 0. Both the title view and the toolbar may be absent, hence the null checks.
     */
    public void updateActionBar() {
        if (mToolbar != null) {
            final TextView tool_bar_title = (TextView) mToolbar.findViewById(R.id.tool_bar_title);
            if (tool_bar_title != null) {
                tool_bar_title.setVisibility(View.VISIBLE);
                // Subscribed shows the tool title, otherwise the preview title.
                tool_bar_title.setText(mIsSubscribed ? R.string.z_score_classification : R.string.preview);
            }
            Utils.renderToolbarProfileImage(FamilyManager.INSTANCE.getFamilyMemberById(mSelectedMemberId), (ImageView) mToolbar.findViewById(R.id.tool_bar_icon), 0);
        }
    }

    /**
     * Same image rendering as updateActionBar, but with the member's position in the picker
     * instead of 0.
     */
    private void updateToolbarProfileImage(final FamilyMemberModel model, int position) {
        if (mToolbar != null) {
            Utils.renderToolbarProfileImage(model, (ImageView) mToolbar.findViewById(R.id.tool_bar_icon), position);
        }
    }

    /**
     * Fills every section from the model. First come the unit and z-score text, then the graph
     * (weight, or height when weight data is missing), the updated-at date, the update-due link,
     * the title, classification rows and pointers, and finally the radio selection. Callers pass
     * mZScoreModel itself, so the reads of the parameter and of the field refer to the same
     * object.
     */
    private void renderScreenUI(final ZScoreModel zScoreModel) {
        if (zScoreModel != null) {

            // The unit starts as weight because weight is the default measure, whatever the radio
            // state was before.
            mTvMeasurementUnit.setText(String.format(getString(R.string.weight_in_unit), PreferenceUtils.getWeightUnit()));

            // An empty or missing weight z-score is written as 0.0 rather than leaving the
            // previous member's value on screen.
            if (mZScoreModel != null && mZScoreModel.getZScore() != null && mZScoreModel.getZScore().getWeight() != null && StringUtils.isNotEmpty(mZScoreModel.getZScore().getWeight())) {
                setZScore(mZScoreModel.getZScore().getWeight());
            } else {
                setZScore("0.0");
            }

            // When there is no weight reference chart, the height button is checked and the height
            // graph drawn. When neither exists, no graph is drawn here.
            if (mZScoreModel.getWhoWeightChartData() != null) {
                renderGraphData(mZScoreModel.getMemberChartData() != null ? mZScoreModel.getMemberChartData().getWeight() : null, mZScoreModel.getWhoWeightChartData(), mZScoreModel.getWeightMinMaxValues());
            } else if (mZScoreModel.getWhoHeightChartData() != null) {
                mRbHeight.setChecked(true);
                renderGraphData(mZScoreModel.getMemberChartData() != null ? mZScoreModel.getMemberChartData().getHeight() : null, mZScoreModel.getWhoHeightChartData(), mZScoreModel.getHeightMinMaxValues());
            }

            // Formats the server timestamp as day, short month and year. A missing or empty value
            // shows the literal word today.
            String updateText = StringUtils.isNotEmpty(zScoreModel.getUpdatedAt()) ? DateTimeUtils.getDateInFormat(zScoreModel.getUpdatedAt(), "dd MMM yyyy") : "today";
            mTvRecordsUpdatedAt.setText(String.format(getString(R.string.z_score_updated_at), updateText));

            // The update-due link opens the add-measurement screen only when no subscription box
            // is requested. Otherwise the click does nothing.
            if (zScoreModel.getIsUpdateDue()) {
                mTvUpdateDue.setVisibility(View.VISIBLE);
                mTvUpdateDue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isShowSubscriptionBox()) {
                            updateMeasurement();
                        }

                    }
                });
            } else {
                mTvUpdateDue.setVisibility(View.GONE);
            }

            // Read without a null check, so the analysis list must be present in every response
            // that reaches this method.
            List<ZScoreAnalysis> zScoreAnalyses = zScoreModel.getZScoreAnalysis();

            // Uses the real first name when subscribed and the fixed name otherwise. An unknown
            // member id falls back to the generic title.
            FamilyMemberModel familyMemberModel = FamilyManager.INSTANCE.getFamilyMemberById(mSelectedMemberId);
            if (familyMemberModel != null) {
                mTvChildZScoreClassificationTitle.setText(String.format(getString(R.string.z_score_classification_with_name), mIsSubscribed? familyMemberModel.getFirstName(): DUMMY_CHILD_NAME));
            } else {
                mTvChildZScoreClassificationTitle.setText(getString(R.string.z_score_classification_title));
            }

            mZScoreClassificationSeparator.setVisibility(View.VISIBLE);
            // Types must match exactly, in lower case. Unknown types are skipped. If a type
            // appears twice, the later entry overwrites the earlier one in the same row. With the
            // embedded JSON, all three types are present, so all three rows become visible.
            if (zScoreAnalyses.size() > 0) {
                mZscoreNoAnalysisDataLayout.setVisibility(View.GONE);
                boolean haveHeightData = false;
                boolean haveWeightData = false;
                boolean haveBmiData = false;
                for (final ZScoreAnalysis zScoreAnalysis : zScoreAnalyses) {
                    if (zScoreAnalysis.getType().equals("height")) {
                        haveHeightData = true;
                        renderZScoreClassification(mRlZScoreAnalysisHeight, zScoreAnalysis);
                    } else if (zScoreAnalysis.getType().equals("weight")) {
                        haveWeightData = true;
                        renderZScoreClassification(mRlZScoreAnalysisWeight, zScoreAnalysis);
                    } else if (zScoreAnalysis.getType().equals("bmi")) {
                        haveBmiData = true;
                        renderZScoreClassification(mRlZScoreAnalysisBmi, zScoreAnalysis);
                    }
                }
                // Visibility is set only after the loop, so a row stays hidden when no entry of
                // its type was found.
                mRlZScoreAnalysisHeight.setVisibility(haveHeightData ? View.VISIBLE : View.GONE);
                mRlZScoreAnalysisWeight.setVisibility(haveWeightData ? View.VISIBLE : View.GONE);
                mRlZScoreAnalysisBmi.setVisibility(haveBmiData ? View.VISIBLE : View.GONE);
            } else {
                // The no-data layout's update link follows the same subscription-box rule as the
                // update-due link.
                mZscoreNoAnalysisDataLayout.setVisibility(View.VISIBLE);
                ((TextViewPlus) mZscoreNoAnalysisDataLayout.findViewById(R.id.tv_update_measurement)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isShowSubscriptionBox()) {
                            updateMeasurement();
                        }
                    }
                });
                mRlZScoreAnalysisHeight.setVisibility(View.GONE);
                mRlZScoreAnalysisWeight.setVisibility(View.GONE);
                mRlZScoreAnalysisBmi.setVisibility(View.GONE);
                mZScoreClassificationSeparator.setVisibility(View.GONE);
            }

            // Clearing first keeps rows from piling up across refetches and radio-independent
            // rerenders.
            mSuggestedPointersList.removeAllViews();
            final List<ArticleRefModel> childPointers = zScoreModel.getChildPointers();
            int pointerIndex = 0;
            if (childPointers != null && childPointers.size() > 0) {
                mSuggestedPointersList.setVisibility(View.VISIBLE);
                for (final ArticleRefModel articleRefModel : childPointers) {
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View articleInfoView = inflater.inflate(R.layout.child_pointer_list_info, null, false);
                    // The tag holds the row's index in childPointers, counted by pointerIndex.
                    articleInfoView.setTag(pointerIndex);
                    articleInfoView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Pointer rows ignore clicks in the preview and while a subscription
                            // box is requested.
                            if (!mIsSubscribed || isShowSubscriptionBox()) {
                                return;
                            }
                            // The tag carries the pointer's index into the list that was
                            // rendered, so the click opens that row's pointer.
                            int position = (int) v.getTag();

                            Bundle bundle = new Bundle();
                            bundle.putString("EXTRA_MEMBER_ID", mSelectedMemberId);
                            bundle.putParcelable("EXTRA_PARCELABLE", (Parcelable) childPointers.get(position));
                            Controllers.startActivityForFragment(ZScoreClassificationActivity.this, bundle, "ZScorePointersFragment");
                        }
                    });
                    ((TextViewPlus) articleInfoView.findViewById(R.id.tv_pointer_title)).setText(articleRefModel.getDescription());
                    mSuggestedPointersList.addView(articleInfoView);
                    pointerIndex++;
                }

            } else {
                mSuggestedPointersList.setVisibility(View.GONE);
            }

            // Opens the add-measurement screen without checking the subscription box. The button
            // is visible only after updateUIBasedOnSubscriptionStatus(true) has run.
            mAddEntryFloatingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    updateMeasurement();
                }
            });
            // Checking weight fires its listener only if the state actually changes. If weight was
            // already checked, the listener does not run again, and the weight or height graph
            // drawn above stays as the rendered state. When height was used as the fallback, the
            // selection is left on height.
            if (mZScoreModel.getWhoWeightChartData() != null || mZScoreModel.getWhoHeightChartData() == null)
                mRbWeight.setChecked(true);
        }
    }

    /**
     * Fills one classification row with three parts: current status, trend, and suggested actions.
     * Each part is shown only when its message is non-empty and hidden otherwise.
     */
    private void renderZScoreClassification(RelativeLayout parentLayout, final ZScoreAnalysis zScoreAnalysis) {
        ImageView currentStatusImageView = (ImageView) parentLayout.findViewById(R.id.iv_z_score_analysis_current_status);
        TextViewPlus currentStatusTextView = (TextViewPlus) parentLayout.findViewById(R.id.tv_z_score_analysis_current_status);

        ImageView trendImageView = (ImageView) parentLayout.findViewById(R.id.iv_z_score_analysis_trend_line);
        TextViewPlus trendTextView = (TextViewPlus) parentLayout.findViewById(R.id.tv_z_score_analysis_trend_line);

        ImageView suggestedActionImageView = (ImageView) parentLayout.findViewById(R.id.iv_z_score_analysis_suggestions_action);
        TextViewPlus suggestedActionTextView = (TextViewPlus) parentLayout.findViewById(R.id.tv_z_score_analysis_suggested_actions);

        // Green maps to the thumbs-up icon and Amber to the alert icon, compared
        // case-insensitively. Any other status leaves the image view's current drawable unchanged
        // but still shows it.
        if (zScoreAnalysis.getCurrentStatus() != null && StringUtils.isNotEmpty(zScoreAnalysis.getCurrentStatus().getMessage())) {
            if (StringUtils.isNotEmpty(zScoreAnalysis.getCurrentStatus().getStatus())) {
                if (zScoreAnalysis.getCurrentStatus().getStatus().equalsIgnoreCase("Green")) {
                    currentStatusImageView.setImageDrawable(getResources().getDrawable(R.drawable.thumbsup_green));
                } else if (zScoreAnalysis.getCurrentStatus().getStatus().equalsIgnoreCase("Amber")) {
                    currentStatusImageView.setImageDrawable(getResources().getDrawable(R.drawable.alert_icon_yellow));
                }
            }
            currentStatusImageView.setVisibility(View.VISIBLE);
            currentStatusTextView.setVisibility(View.VISIBLE);
            currentStatusTextView.setText(zScoreAnalysis.getCurrentStatus().getMessage());
        } else {
            currentStatusImageView.setVisibility(View.GONE);
            currentStatusTextView.setVisibility(View.GONE);
        }

        // The trend line follows the same rule as the current status: hidden without a message,
        // and its icon chosen from Green or Amber.
        if (zScoreAnalysis.getTrendLine() != null && StringUtils.isNotEmpty(zScoreAnalysis.getTrendLine().getMessage())) {
            if (StringUtils.isNotEmpty(zScoreAnalysis.getTrendLine().getStatus())) {
                if (zScoreAnalysis.getTrendLine().getStatus().equalsIgnoreCase("Green")) {
                    trendImageView.setImageDrawable(getResources().getDrawable(R.drawable.thumbsup_green));
                } else if (zScoreAnalysis.getTrendLine().getStatus().equalsIgnoreCase("Amber")) {
                    trendImageView.setImageDrawable(getResources().getDrawable(R.drawable.alert_icon_yellow));
                }
            }
            trendImageView.setVisibility(View.VISIBLE);
            trendTextView.setVisibility(View.VISIBLE);
            trendTextView.setText(zScoreAnalysis.getTrendLine().getMessage());
        } else {
            trendImageView.setVisibility(View.GONE);
            trendTextView.setVisibility(View.GONE);
        }

        // Suggested actions have no status, so only a non-empty text decides whether the icon and
        // text appear.
        if (StringUtils.isNotEmpty(zScoreAnalysis.getSuggestedActions())) {
            suggestedActionImageView.setVisibility(View.VISIBLE);
            suggestedActionTextView.setVisibility(View.VISIBLE);
            suggestedActionTextView.setText(zScoreAnalysis.getSuggestedActions());
        } else {
            suggestedActionImageView.setVisibility(View.GONE);
            suggestedActionTextView.setVisibility(View.GONE);
        }
    }


    /**
     * Rebuilds the chart series for one measure, then configures the axes and draws. A null
     * childList or chartData leaves the matching series empty, and setData then simply leaves
     * those lines out.
     */
    private void renderGraphData(List<List<Float>> childList, WhoChartData chartData, MinMaxAxisValues minMaxAxisValues) {

        xVals = new ArrayList<String>();

        yValsZScoreMinus3 = new ArrayList<Entry>();
        yValsZScoreMinus2 = new ArrayList<Entry>();
        yValsZScoreMinus1 = new ArrayList<Entry>();
        yValsZScore0 = new ArrayList<Entry>();
        yValsZScorePlus1 = new ArrayList<Entry>();
        yValsZScorePlus2 = new ArrayList<Entry>();
        yValsZScorePlus3 = new ArrayList<Entry>();
        ychild = new ArrayList<Entry>();

        inyValsZScoreMinus3 = new ArrayList<Float>();
        inyValsZScoreMinus2 = new ArrayList<Float>();
        inyValsZScoreMinus1 = new ArrayList<Float>();
        inyValsZScore0 = new ArrayList<Float>();
        inychild = new ArrayList<Float>();
        inyValsZScorePlus1 = new ArrayList<Float>();
        inyValsZScorePlus2 = new ArrayList<Float>();
        inyValsZScorePlus3 = new ArrayList<Float>();

        // each child entry is a [month, value] pair
        if (childList != null && childList.size() > 0) {
            for (List<Float> data : childList) {
                // The month is truncated by intValue. For example, the pair [3.7, 6.1] becomes an
                // Entry at x 3 with y 6.1. Each pair must have at least two elements.
                ychild.add(new Entry(data.get(0).intValue(), data.get(1)));
                inychild.add(data.get(1));
            }
        }
        // EntryXComparator orders the points by ascending x, which the line chart needs to connect
        // the child's points in month order when the server list is unordered.
        Collections.sort(ychild, new EntryXComparator());
        // Month labels are copied as given, so the reference curves below use index positions, not
        // these values.
        if (chartData != null && chartData.getMonth() != null) {
            for (String graphDate : chartData.getMonth()) {
                xVals.add(graphDate);
            }
        }
        if (chartData != null && chartData.getZScoreMinus3() != null) {
            // A counter that advances once per value. The k-th value lands at x k, so the curves
            // line up with the child's month x only when the month list counts 0, 1, 2, and so on,
            // as in the embedded data.
            int[] pos = {0};
            for (Float val : chartData.getZScoreMinus3()) {
                yValsZScoreMinus3.add(new Entry(pos[0], val));
                inyValsZScoreMinus3.add(val);
                pos[0]++;
            }
        }

        if (chartData != null && chartData.getZScoreMinus2() != null) {
            int[] pos = {0};
            for (Float val : chartData.getZScoreMinus2()) {
                yValsZScoreMinus2.add(new Entry(pos[0], val));
                inyValsZScoreMinus2.add(val);
                pos[0]++;
            }
        }

        if (chartData != null && chartData.getZScoreMinus1() != null) {
            int[] pos = {0};
            for (Float val : chartData.getZScoreMinus1()) {
                yValsZScoreMinus1.add(new Entry(pos[0], val));
                inyValsZScoreMinus1.add(val);
                pos[0]++;
            }
        }

        if (chartData != null && chartData.getZScore0() != null) {
            int[] pos = {0};
            for (Float val : chartData.getZScore0()) {
                yValsZScore0.add(new Entry(pos[0], val));
                inyValsZScore0.add(val);
                pos[0]++;
            }
        }

        if (chartData != null && chartData.getZScorePlus1() != null) {
            int[] pos = {0};
            for (Float val : chartData.getZScorePlus1()) {
                yValsZScorePlus1.add(new Entry(pos[0], val));
                inyValsZScorePlus1.add(val);
                pos[0]++;
            }
        }

        if (chartData != null && chartData.getZScorePlus2() != null) {
            int[] pos = {0};
            for (Float val : chartData.getZScorePlus2()) {
                yValsZScorePlus2.add(new Entry(pos[0], val));
                inyValsZScorePlus2.add(val);
                pos[0]++;
            }
        }

        if (chartData != null && chartData.getZScorePlus3() != null) {
            int[] pos = {0};
            for (Float val : chartData.getZScorePlus3()) {
                yValsZScorePlus3.add(new Entry(pos[0], val));
                inyValsZScorePlus3.add(val);
                pos[0]++;
            }
        }

        // SetUpGraph applies the axis limits for this measure, and setData then builds a fresh
        // LineData from the series filled above.
        SetUpGraph(minMaxAxisValues);
        setData();

    }

    /**
     * Configures the chart's look and axis ranges for one measure. It runs on every render, so the
     * 2.5-second X animation replays on every radio switch and every refetch.
     */
    private void SetUpGraph(MinMaxAxisValues minMaxAxisValues) {
        mChart.getDescription().setEnabled(false);
        mChart.setHighlightPerDragEnabled(true);
        mChart.setHighlightPerDragEnabled(true);

        // Touch input is turned off for the chart, so the drag, scale and highlight settings
        // around this line receive no gestures from the user.
        mChart.setTouchEnabled(false);

        // remove legend
        mChart.getLegend().setEnabled(false);

        mChart.setDragDecelerationFrictionCoef(0.9f);

        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);

        mChart.setDrawGridBackground(false);
        mChart.setHighlightPerDragEnabled(true);

        mChart.setPinchZoom(false);
        mChart.setBackgroundColor(getResources().getColor(R.color.chart_background));

        mChart.animateX(2500);

        // The X axis sits at the bottom with labels and an axis line but no grid lines, so the
        // dashed-line setting has nothing to draw.
        XAxis xAxis = mChart.getXAxis();
        xAxis.setTypeface(FontUtil.getSFUIDisplay_Regular());
        xAxis.setTextSize(10f);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawLabels(true);
        xAxis.enableGridDashedLine(10f, 5f, 0f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTypeface(FontUtil.getSFUIDisplay_Regular());
        leftAxis.setTextColor(Color.BLACK);

        // The left axis spans from the minimum Y to one above the maximum Y. For example, minY
        // 44.2 and maxY 86.7 give a range of 44.2 to 87.7. A null value leaves whatever limits the
        // axis already holds.
        if (minMaxAxisValues != null) {
            leftAxis.setAxisMinimum(minMaxAxisValues.getMinY().floatValue());
            leftAxis.setAxisMaximum(minMaxAxisValues.getMaxY() + 1);
        }
        leftAxis.setTextSize(10f);
        leftAxis.setDrawGridLines(true);

        // Right axis labels are drawn in transparent color. Its range is taken from the X limits
        // plus one.
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setTypeface(FontUtil.getSFUIDisplay_Regular());
        rightAxis.setTextColor(Color.TRANSPARENT);

        if (minMaxAxisValues != null) {
            rightAxis.setAxisMinimum(minMaxAxisValues.getMinX().floatValue());
            rightAxis.setAxisMaximum(minMaxAxisValues.getMaxX() + 1);
        }
        rightAxis.setDrawGridLines(false);

        setData();
    }

    /**
     * Turns each non-empty series into a styled line and sets the result on the chart. The outer
     * bands at -3 and +3 share one color, -2 and +2 another, and -1, 0 and +1 a third. The
     * reference lines have no circles, so only the child's points show markers.
     */
    private void setData() {

        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();

        // Empty series are skipped, so a measure with partial reference data draws only the bands
        // it has.
        if (yValsZScoreMinus3.size() > 0) {
            LineDataSet set1;
            set1 = new LineDataSet(yValsZScoreMinus3, "line1");
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColor(ContextCompat.getColor(this, R.color.z_score_3_color));
            set1.setCircleColor(ContextCompat.getColor(this, R.color.z_score_3_color));
            set1.setLineWidth(1.5f);
            set1.setCircleSize(0.01f);
            set1.setFillAlpha(65);
            set1.setFillColor(ContextCompat.getColor(this, R.color.z_score_3_color));
            set1.setHighLightColor(Color.rgb(244, 117, 117));
            set1.setDrawCircleHole(false);
            set1.setDrawCircles(false);
            dataSets.add(set1);
        }


        if (yValsZScoreMinus2.size() > 0) {
            LineDataSet set2;
            set2 = new LineDataSet(yValsZScoreMinus2, "line2");
            set2.setAxisDependency(YAxis.AxisDependency.LEFT);
            set2.setColor(ContextCompat.getColor(this, R.color.z_score_2_color));
            set2.setCircleColor(ContextCompat.getColor(this, R.color.z_score_2_color));
            set2.setLineWidth(1.5f);
            set2.setCircleSize(0.01f);
            set2.setFillAlpha(65);
            set2.setFillColor(ContextCompat.getColor(this, R.color.z_score_2_color));
            set2.setDrawCircleHole(false);
            set2.setHighLightColor(Color.rgb(244, 117, 117));
            set2.setDrawCircles(false);
            dataSets.add(set2);
        }

        if (yValsZScoreMinus1.size() > 0) {
            LineDataSet set3;
            set3 = new LineDataSet(yValsZScoreMinus1, "line3");
            set3.setAxisDependency(YAxis.AxisDependency.LEFT);
            set3.setColor(ContextCompat.getColor(this, R.color.z_score_1_color));
            set3.setCircleColor(ContextCompat.getColor(this, R.color.z_score_1_color));
            set3.setLineWidth(1.5f);
            set3.setCircleSize(0.01f);
            set3.setFillAlpha(65);
            set3.setFillColor(ContextCompat.getColor(this, R.color.z_score_1_color));
            set3.setDrawCircleHole(false);
            set3.setHighLightColor(Color.rgb(244, 117, 117));
            set3.setDrawCircles(false);
            dataSets.add(set3);
        }

        if (yValsZScore0.size() > 0) {
            LineDataSet set4;
            set4 = new LineDataSet(yValsZScore0, "line4");
            set4.setAxisDependency(YAxis.AxisDependency.LEFT);
            set4.setColor(ContextCompat.getColor(this, R.color.z_score_1_color));
            set4.setCircleColor(ContextCompat.getColor(this, R.color.z_score_1_color));
            set4.setLineWidth(1.5f);
            set4.setCircleSize(0.01f);
            set4.setFillAlpha(65);
            set4.setFillColor(ContextCompat.getColor(this, R.color.z_score_1_color));
            set4.setDrawCircleHole(false);
            set4.setHighLightColor(Color.rgb(244, 117, 117));
            set4.setDrawCircles(false);
            dataSets.add(set4);
        }

        if (yValsZScorePlus1.size() > 0) {
            LineDataSet set5;
            set5 = new LineDataSet(yValsZScorePlus1, "line5");
            set5.setAxisDependency(YAxis.AxisDependency.LEFT);
            set5.setColor(ContextCompat.getColor(this, R.color.z_score_1_color));
            set5.setCircleColor(ContextCompat.getColor(this, R.color.z_score_1_color));
            set5.setLineWidth(1.5f);
            set5.setCircleSize(0.01f);
            set5.setFillAlpha(65);
            set5.setFillColor(ContextCompat.getColor(this, R.color.z_score_1_color));
            set5.setDrawCircleHole(false);
            set5.setHighLightColor(Color.rgb(244, 117, 117));
            set5.setDrawCircles(false);
            dataSets.add(set5);
        }

        if (yValsZScorePlus2.size() > 0) {
            LineDataSet set6;
            set6 = new LineDataSet(yValsZScorePlus2, "line6");
            set6.setAxisDependency(YAxis.AxisDependency.LEFT);
            set6.setColor(ContextCompat.getColor(this, R.color.z_score_2_color));
            set6.setCircleColor(ContextCompat.getColor(this, R.color.z_score_2_color));
            set6.setLineWidth(1.5f);
            set6.setCircleSize(0.01f);
            set6.setFillAlpha(65);
            set6.setFillColor(ContextCompat.getColor(this, R.color.z_score_2_color));
            set6.setDrawCircleHole(false);
            set6.setHighLightColor(Color.rgb(244, 117, 117));
            set6.setDrawCircles(false);
            dataSets.add(set6);
        }

        if (yValsZScorePlus3.size() > 0) {
            LineDataSet set7;
            set7 = new LineDataSet(yValsZScorePlus3, "line7");
            set7.setAxisDependency(YAxis.AxisDependency.LEFT);
            set7.setColor(ContextCompat.getColor(this, R.color.z_score_3_color));
            set7.setCircleColor(ContextCompat.getColor(this, R.color.z_score_3_color));
            set7.setLineWidth(1.5f);
            set7.setCircleSize(0.01f);
            set7.setFillAlpha(65);
            set7.setFillColor(ContextCompat.getColor(this, R.color.z_score_3_color));
            set7.setDrawCircleHole(false);
            set7.setHighLightColor(Color.rgb(244, 117, 117));
            set7.setDrawCircles(false);
            dataSets.add(set7);
        }

        // The child line is added last, so it is drawn after the reference curves. It is black
        // with 3-unit circles marking each measurement.
        if (ychild.size() > 0) {
            LineDataSet set8;
            set8 = new LineDataSet(ychild, "Child");
            set8.setAxisDependency(YAxis.AxisDependency.LEFT);
            set8.setColor(ContextCompat.getColor(this, R.color.black));
            set8.setCircleColor(ContextCompat.getColor(this, R.color.black));
            set8.setLineWidth(1f);
            set8.setCircleSize(3f);
            set8.setFillAlpha(65);
            set8.setFillColor(ContextCompat.getColor(this, R.color.black));
            set8.setDrawCircleHole(false);
            set8.setHighLightColor(Color.rgb(244, 117, 117));
            dataSets.add(set8);
        }

        // Granularity 1 keeps the X labels on whole units, and up to ten labels are requested.
        XAxis x = mChart.getXAxis();
        x.setGranularity(1);
        x.setLabelCount(10);
        // Value labels are made transparent and tiny, so no numbers are printed beside the points.
        LineData data = new LineData(dataSets);
        data.setValueTextColor(Color.TRANSPARENT);
        data.setValueTextSize(0.1f);
        mChart.setData(data);

        mChart.invalidate();
    }

    /**
     * Concatenates the z-score label and the value, then bolds only the value. For example, a
     * label of length 8 followed by 0.00 bolds characters 8 through 11.
     */
    private void setZScore(String zscore) {
        SpannableString spanString = new SpannableString(getString(R.string.z_score) + zscore);
        spanString.setSpan(new StyleSpan(Typeface.BOLD), getString(R.string.z_score).length(), spanString.length(), 0);
        mTvZScore.setText(spanString, TextView.BufferType.SPANNABLE);
    }

    /**
     * Wires the show-all-tools and subscribe buttons inside one prompt layout. It does nothing
     * until mSubscriptionsModel is set, and the family is looked up once and captured by both
     * listeners.
     */
    private void renderZScoreSubscriptionScreen(LinearLayout parentLayout) {
        if (mSubscriptionsModel != null) {

            final FamilyModel familyModel = FamilyManager.INSTANCE.getFamilyModelByMemberId(mSelectedMemberId);

            ((TextViewPlus) parentLayout.findViewById(R.id.tv_show_all_tools)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The show-all-tools screen receives the family's member id when the family is
                    // known. Otherwise it opens without that extra.
                    Intent intent = new Intent(ZScoreClassificationActivity.this, SubscriptionToolsListScreen.class);
                    if (familyModel != null) {
                        intent.putExtra("EXTRA_FAMILY_ID", familyModel.getMemberId());
                    }
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            });

            ((TextViewPlus) parentLayout.findViewById(R.id.tv_z_score_sub_subscribe)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Keys are passed as written to doRequestActivateTool. The family id is added
                    // only when the family lookup succeeded.
                    Map<String, String> postParams = new HashMap<>();
                    if (familyModel != null)
                        postParams.put("&family_id=", familyModel.getId());
                    postParams.put("&member_id=", mSelectedMemberId);
                    postParams.put("&tool_id=", mToolId);
                    postParams.put("&feature_type=", mFeatureType);
                    postParams.put("EXTRA_TOOL_IDENTIFIER", "Z score");
                    postParams.put("&destination_type=", "child");
                    postParams.put("&source=", "manage tools");

                    // A successful activation switches the screen to the subscribed path and
                    // fetches real data.
                    FamilyMemberToolsManager.INSTANCE.doRequestActivateTool(ZScoreClassificationActivity.this, true, postParams, new IControllerResultCallback() {
                        @Override
                        public void onSuccess(int statuscode, JSONObject responseobj) {
                            LogUtils.LOGD(TAG, "Tool activated successfully.");
                            enableSubscribedZScore();
                        }

                        @Override
                        public void onFailure(int errorCode, String message) {
                            LogUtils.LOGD(TAG, "Tool activation failed with ErrorCode : " + errorCode + " message: " + message);
                            // Only error code 5003 shows the server message to the user. Other
                            // failures are logged only.
                            if (errorCode == 5003) {
                                Utils.makeAlert(ZScoreClassificationActivity.this, message);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Applies the subscribed or unsubscribed layout: opacity, prompt visibility, enabled controls,
     * the FAB and the sample labels. In the subscribed branch, renderPreviewTools runs last and
     * can dim the sections and disable the radios again when a subscription box is requested.
     */
    private void updateUIBasedOnSubscriptionStatus(boolean isSubscribed) {
        if (isSubscribed) {
            mZScoreGraphLayout.setAlpha(1f);
            mZScoreClassificationLayout.setAlpha(1f);
            mZScorePointersLayout.setAlpha(1f);
            mZScoreClassificationSeparator.setAlpha(1f);
            mZScoreSubscriptionLayout.setVisibility(View.GONE);
            mZScoreSubscriptionDownLayout.setVisibility(View.GONE);

            // The radio buttons are enabled here, and renderPreviewTools below may disable them
            // again.
            mRbWeight.setEnabled(true);
            mRbHeight.setEnabled(true);
            mRbBmi.setEnabled(true);

            mWhatIsZScoreView.setEnabled(true);
            mTvUpdateDue.setEnabled(true);
            mZscoreNoAnalysisDataLayout.setEnabled(true);

            // The only place that makes the add-entry button visible.
            mAddEntryFloatingButton.setVisibility(View.VISIBLE);
            mTvSampleZScoreChart.setVisibility(View.GONE);
            mTvSampleZScoreClassification.setVisibility(View.GONE);
            mGraphSampleIndicator.setVisibility(View.GONE);

            // The free-trial message is taken from the model, or is empty when there is none. The
            // click reads mToolsPreviewView at click time, so it uses the instance that
            // renderPreviewTools creates just after this.
            if (Utils.renderPreviewToolFreeTrialLayout(mPreviewToolFreeTrialLayout, mZScoreModel != null ? mZScoreModel.getFreeTrialEndDateMessage() : "", isShowSubscriptionBox())) {
                mPreviewToolFreeTrialLayout.setOnClickListener(v -> {
                    if (mToolsPreviewView != null) {
                        mToolsPreviewView.callSubscriptionManager();
                    }
                });
            }
            // The header and footer are rendered separately. Each call creates a new
            // ToolsPreviewView when the box is shown, so the field ends up holding the footer's
            // instance.
            renderPreviewTools(mPreviewToolHeaderView);
            renderPreviewTools(mPreviewToolFooterView);

        } else {
            // In the preview, measure switching and the update links are disabled, and the FAB is
            // hidden.
            mRbWeight.setEnabled(false);
            mRbHeight.setEnabled(false);
            mRbBmi.setEnabled(false);

            mWhatIsZScoreView.setEnabled(false);
            mTvUpdateDue.setEnabled(false);
            mZscoreNoAnalysisDataLayout.setEnabled(false);

            mAddEntryFloatingButton.setVisibility(View.GONE);

            // bringToFront keeps the sample markers above the dimmed sections they overlay.
            mTvSampleZScoreChart.setVisibility(View.VISIBLE);
            mTvSampleZScoreClassification.setVisibility(View.VISIBLE);
            mTvSampleZScoreChart.bringToFront();
            mTvSampleZScoreClassification.bringToFront();
            mGraphSampleIndicator.setVisibility(View.VISIBLE);
            mGraphSampleIndicator.bringToFront();

            mZScoreGraphLayout.setAlpha(0.5f);
            mZScoreClassificationLayout.setAlpha(0.5f);
            mZScorePointersLayout.setAlpha(0.5f);
            mZScoreClassificationSeparator.setAlpha(0.5f);
            mZScoreSubscriptionLayout.setVisibility(View.VISIBLE);
            mZScoreSubscriptionLayout.setAlpha(1f);
            mZScoreSubscriptionDownLayout.setVisibility(View.VISIBLE);
            mZScoreSubscriptionDownLayout.setAlpha(1f);
            renderZScoreSubscriptionScreen(mZScoreSubscriptionLayout);
            renderZScoreSubscriptionScreen(mZScoreSubscriptionDownLayout);
        }
    }

    /**
     * Opens the add-measurement screen for the selected member and expects a result under
     * REFRESH_CODE. The is_true_all extra is passed as written.
     */
    private void updateMeasurement() {
        Intent intent = new Intent(ZScoreClassificationActivity.this, AddMeasurementActivity.class);
        intent.putExtra("EXTRA_MEMBER_ID", mSelectedMemberId);
        intent.putExtra("is_true_all", true);
        startActivityForResult(intent, REFRESH_CODE);
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
    }

    /**
     * Asks the server whether the member may use this tool. A parsed reply leads either to
     * enableSubscribedZScore or to the preview. A reply without a body, or one that cannot be
     * parsed, leads only to enabling, and only when the status code is 2000.
     */
    private void checkforSubscriptionStatus() {
        Map<String, String> postParams = new HashMap<>();
        postParams.put("&member_id=", mSelectedMemberId);
        postParams.put("&tool_id=", mToolId);
        postParams.put("&feature_type=", mFeatureType);
        // The callback captures this activity and updates its views when the reply arrives.
        SubscriptionManager.INSTANCE.requestVerifySubscription(postParams, new IControllerResultCallback() {
            @Override
            public void onSuccess(int statuscode, JSONObject responseobj) {
                if (responseobj != null) {
                    final Gson gson = new Gson();
                    mSubscriptionsModel = gson.fromJson(String.valueOf(responseobj), SubscriptionsModel.class);
                    if (mSubscriptionsModel != null) {
                        // Callers run this only while mIsSubscribed is false, so this branch
                        // enables the tool only if something has already set the flag before the
                        // reply arrives, such as the sticky event handler. Otherwise the preview
                        // is shown.
                        if (mIsSubscribed && mSubscriptionsModel.isSufficientSubscription()) {
                            enableSubscribedZScore();
                        } else {
                            showDummyZScoreDetail();
                        }
                    } else {
                        // Without a parsed model, only status code 2000 enables the tool. Other
                        // codes leave the screen in its loading state.
                        if (statuscode == 2000) {
                            enableSubscribedZScore();
                        }
                    }
                } else {
                    if (statuscode == 2000) {
                        enableSubscribedZScore();
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                if (errorCode == ERROR_CODE_NO_NETWORK_ERROR) {
                    Utils.makeAlert(ZScoreClassificationActivity.this, R.string.network_error);
                } else if (errorCode == ERROR_CODE_API_ERROR || errorCode == ERROR_CODE_INVALID_RESPONSE) {
                    Utils.makeAlert(ZScoreClassificationActivity.this, R.string.api_error);
                } else {
                    Utils.makeAlert(ZScoreClassificationActivity.this, message);
                }
                // Any failure of the verification call closes the activity after the alert. Error
                // ERROR_CODE_NO_NETWORK_ERROR maps to the network message, ERROR_CODE_API_ERROR and
                // ERROR_CODE_INVALID_RESPONSE to the API message, and other codes show the server
                // message.
                finish();
            }
        });
    }

    /**
     * Switches to the subscribed layout and fetches the real detail. The flag is set first, so the
     * toolbar title, the name in the title and the pointer clicks all follow the subscribed rules.
     */
    private void enableSubscribedZScore() {
        mIsSubscribed = true;
        updateActionBar();

        if (mMemberListRecyclerView != null) {
            mMemberListRecyclerView.setVisibility(View.VISIBLE);
        }

        // The full info view replaces the compact header used in the preview. Its click follows
        // the same subscription-box rule.
        mWhatIsZScoreView.setVisibility(View.VISIBLE);
        mWhatIsZScoreViewHeader.setVisibility(View.GONE);
        ((TextViewPlus) mWhatIsZScoreView.findViewById(R.id.tv_header_info_title)).setText( getString(R.string.z_score_classification_system));
        mWhatIsZScoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isShowSubscriptionBox()) {
                    Controllers.startFragment(ZScoreClassificationActivity.this,
                            ZScoreInfoFragment.init(null),
                            R.anim.slide_up_dialog,
                            R.anim.slide_out_down,
                            true);
                }
            }
        });
        // Runs on every call, so each event or callback that enables the tool also triggers a
        // fresh request.
        try {
            getZScoreDetailAPI(mSelectedMemberId);
        } catch (JSONException e) {
            LogUtils.LOGE(TAG, "getZScoreDetailAPI exception " + e);
        }
    }

    /**
     * Pairs with the register call in onCreate, so no events are delivered to a destroyed
     * activity.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread. Because the subscription is sticky, an event posted before this
     * screen registered is still delivered.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final SubscriptionStateChanged stateChanged) {
        LogUtils.LOGD(TAG, "SubscriptionStateChanged : " + stateChanged.message);
        enableSubscribedZScore();
        // Removing the sticky event keeps it from being delivered again to later registrations.
        EventBus.getDefault().removeStickyEvent(SubscriptionStateChanged.class);
    }

    /**
     * False whenever no model is loaded, which lets the update links and the info view react to
     * clicks before the first response.
     */
    private boolean isShowSubscriptionBox() {
        return (mZScoreModel != null && mZScoreModel.isShowSubscriptionBox());
    }

    /**
     * Shows or hides one preview panel according to the model. When shown, it also dims the
     * sections and disables the radios; when hidden, it restores both.
     */
    private void renderPreviewTools(final View parentView) {
        if (isShowSubscriptionBox()) {
            parentView.setVisibility(View.VISIBLE);
            ToolsPreviewView.IToolsPreviewCallBack toolsPreviewCallBack = new ToolsPreviewView.IToolsPreviewCallBack() {
                @Override
                public void onSuccessSubscription() {
                    enableSubscribedZScore();
                }

                @Override
                public void onFailedSubscription() {

                }
            };
            // A new ToolsPreviewView is built on every call that shows the box. The tool id and
            // box data fall back to an empty string and null when no model is loaded.
            mToolsPreviewView = new ToolsPreviewView(this, parentView, toolsPreviewCallBack, mSelectedMemberId, mZScoreModel != null ? mZScoreModel.getSystemToolId() : "", "", mZScoreModel != null ? mZScoreModel.getSubscriptionBoxData() : null, mShowSubscriptionPopup, "Z score");
            // Only the first preview panel rendered after a member change receives true.
            mShowSubscriptionPopup = false;

            // findViewById on a view returns the view itself when its id matches, so this toggles
            // the bound indicator.
            mPreviewToolIndicator.findViewById(R.id.rl_build_preview_indicator).setVisibility(View.VISIBLE);
            mPreviewToolIndicator.bringToFront();

            mZScoreGraphLayout.setAlpha(0.5f);
            mZScoreClassificationLayout.setAlpha(0.5f);
            mZScorePointersLayout.setAlpha(0.5f);
            mZScoreClassificationSeparator.setAlpha(0.5f);

            mRbWeight.setEnabled(false);
            mRbHeight.setEnabled(false);
            mRbBmi.setEnabled(false);

        } else {
            // Without a subscription box, the panel is hidden and full opacity and the radio
            // buttons are restored.
            parentView.setVisibility(View.GONE);
            mPreviewToolIndicator.findViewById(R.id.rl_build_preview_indicator).setVisibility(View.GONE);
            mZScoreGraphLayout.setAlpha(1f);
            mZScoreClassificationLayout.setAlpha(1f);
            mZScorePointersLayout.setAlpha(1f);
            mZScoreClassificationSeparator.setAlpha(1f);

            mRbWeight.setEnabled(true);
            mRbHeight.setEnabled(true);
            mRbBmi.setEnabled(true);
        }
    }

    /**
     * Method to render and prepare member list view and data.
     *
     * @param rootView
     *         root view of this activity.
     * @return the member list view, or null when there is only one child.
     */
    public RecyclerView renderMemberListView(final View rootView) {
        // Single-element array that getAllChild fills with the selected member's index in the
        // returned list.
        int[] selectedPositions = {0};
        List<FamilyMemberModel> familyMemberModelList = FamilyManager.INSTANCE.getAllChild(selectedPositions, mSelectedMemberId);
        mSelectedMemberIdPosition = selectedPositions[0];
        // With exactly one child, the picker is hidden and null is returned. An empty list is not
        // 1, so the layout is shown with the adapter.
        if (familyMemberModelList.size() == 1) {
            rootView.findViewById(R.id.member_list_layout).setVisibility(View.GONE);
            return null;
        }
        rootView.findViewById(R.id.member_list_layout).setVisibility(View.VISIBLE);

        // An adapter that already exists is reused and keeps the list it was created with.
        if (mChildMemberListAdapter == null) {
            mChildMemberListAdapter = new ChildMemberListAdapter(familyMemberModelList, this, this);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.member_list_layout).findViewById(R.id.members_scroll_view);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mChildMemberListAdapter);
        // Marks and scrolls to the member passed in the launch extra.
        mChildMemberListAdapter.moveToGivenPosition(selectedPositions[0]);
        recyclerView.smoothScrollToPosition(selectedPositions[0]);
        return recyclerView;
    }


    /**
     * Switches to another child. It updates the id, position, toolbar image and picker scroll,
     * resets the popup flag, and fetches that child's detail directly without a new subscription
     * check.
     */
    @Override
    public void onMemberSelected(FamilyMemberModel familyMemberModel, int selectedMemberIdPosition) {
        mSelectedMemberId = familyMemberModel.getId();
        mSelectedMemberIdPosition = selectedMemberIdPosition;
        updateToolbarProfileImage(familyMemberModel,selectedMemberIdPosition);
        // When this screen runs inside a parent activity, that parent is cast to
        // HomeControllerActivity and told which member is now selected.
        if(getParent()!=null){
            ((HomeControllerActivity)getParent()).setExpandedGroupPositionForMemberId(mSelectedMemberId);
        }

        if (mMemberListRecyclerView != null) {
            mMemberListRecyclerView.smoothScrollToPosition(mSelectedMemberIdPosition);
            (((ChildMemberListAdapter) mMemberListRecyclerView.getAdapter())).moveToGivenPosition(mSelectedMemberIdPosition);

        }

        // Lets the next preview panel for the new child open its popup again.
        mShowSubscriptionPopup = true;
        try {
            getZScoreDetailAPI(mSelectedMemberId);
        } catch (JSONException e) {
            LogUtils.LOGE(TAG, "getZScoreDetailAPI exception " + e);
        }
    }
}
