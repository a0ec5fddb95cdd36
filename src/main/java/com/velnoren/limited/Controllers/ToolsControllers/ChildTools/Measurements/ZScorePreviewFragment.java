/*
 * Shows a dimmed, locked preview of a child's growth z-score screen, built from the JSON payload
 * embedded in DUMMY_ZSCORE_DATA. onCreate reads the member and tool ids from the arguments, looks
 * up the family id and parses the JSON with Gson. onViewCreated then renders it through initViews,
 * showDummyZScoreDetail and renderScreenUI, which fill the z-score label, the chart, the
 * classification rows and the suggested-pointer list. renderGraphData turns the curves and member
 * points into MPAndroidChart entries kept in fields, which SetUpGraph and setData read to build
 * the line chart. After rendering, the content sections are dimmed, the interactive controls are
 * disabled, and two subscription panels offer either the tool list screen or a tool-activation
 * request that uses the ids read in onCreate.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Measurements;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.EntryXComparator;
import com.google.gson.Gson;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.IControllerResultCallback;
import com.velnoren.limited.Controllers.MainControllers.SingIn.Controllers;
import com.velnoren.limited.Controllers.MainControllers.subscription.SubscriptionToolsListScreen;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.ToothChart.FamilyMemberToolsManager;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyModel;
import com.velnoren.limited.Model.ToolsModels.Measurements.LastRecordModel;
import com.velnoren.limited.Model.ToolsModels.Measurements.zscore.MinMaxAxisValues;
import com.velnoren.limited.Model.ToolsModels.Measurements.zscore.WhoChartData;
import com.velnoren.limited.Model.ToolsModels.Measurements.zscore.ZScoreAnalysis;
import com.velnoren.limited.Model.ToolsModels.Measurements.zscore.ZScoreModel;
import com.velnoren.limited.Model.ToolsModels.Pointers.ArticleRefModel;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.utils.FontUtil;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;
import com.velnoren.limited.views.VerticalTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ZScorePreviewFragment extends BaseFragment {

    private final String TAG = ZScorePreviewFragment.class.getSimpleName();

    @BindView(R.id.view_animator)
    ViewAnimator mViewAnimator;

    @BindView(R.id.txtlbl_zscore)
    TextViewPlus mTvZScore;

    @BindView(R.id.txtlbl_measurement_unit)
    VerticalTextView mTvMeasurementUnit;

    @BindView(R.id.txtlbl_measurement_title)
    TextViewPlus mTvMeasurementTitle;

    @BindView(R.id.chart)
    LineChart mChart;

    /**
     * Public and not assigned anywhere in the shown code, so it stays null unless another class
     * sets it.
     */
    public LastRecordModel lastRecord;

    @BindView(R.id.tv_child_z_score_classification)
    TextViewPlus mTvChildZScoreClassificationTitle;

    /**
     * Reads mMemberId when clicked, not when the listener is created, so it sees the value that
     * onCreate set from the arguments.
     */
    private final View.OnClickListener ON_SHOW_ALL_TOOLS_CLICK_LISTENER = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            doShowAllTools(mMemberId);
        }
    };

    /**
     * Like the listener above, it reads mMemberId, mToolId and mToolIdentifier at click time; any
     * of them is null if the arguments lacked that key.
     */
    private final View.OnClickListener ON_ACTIVATE_TOOL_CLICK_LISTENER = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            doActivateTool(mMemberId, mToolId, mToolIdentifier);
        }
    };

    /**
     * Opens the subscription tool list, passing the member's family id as an extra when the family
     * manager knows the member; if it does not, the screen starts with no extra.
     */
    private void doShowAllTools(String memberId) {
        Intent intent = new Intent(getActivity(), SubscriptionToolsListScreen.class);
        //add extras if needed
        FamilyModel member = FamilyManager.INSTANCE.getFamilyModelByMemberId(memberId);
        if (member != null)
            intent.putExtra("EXTRA_FAMILY_ID", member.getId());

        // getActivity() is used without a null check, so this must only run while the fragment is
        // attached, which holds for clicks on its own views.
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Sends a tool-activation request whose parameter map mixes query-fragment style keys with one
     * extra-style key, exactly as FamilyMemberToolsManager expects them; destination and source
     * are fixed to "child" and "manage tools".
     */
    private void doActivateTool(String memberId, String toolId, String toolIdentifier) {
        Map<String, String> params = new HashMap<>();
        // mFamilyId comes from onCreate and stays null when the member was not found there, in
        // which case the map carries a null value for this key.
        params.put("&family_id=", mFamilyId);
        params.put("&member_id=", memberId);
        params.put("&tool_id=", toolId);
        params.put("EXTRA_TOOL_IDENTIFIER", toolIdentifier);
        params.put("&destination_type=", "child");
        params.put("&source=", "manage tools");

        // The true flag and the callback are handled by FamilyMemberToolsManager; the callbacks
        // below only log, navigate back or alert.
        FamilyMemberToolsManager.INSTANCE.doRequestActivateTool(getActivity(), true, params, new IControllerResultCallback() {
            @Override
            public void onSuccess(int successCode, JSONObject queryResults) {
                LogUtils.LOGD(TAG, "Tool activated successfully.");
                // The response can arrive after the user has left the screen, so isAdded() guards
                // getActivity(), which would be null once the fragment is detached.
                if (isAdded()) {
                    getActivity().onBackPressed();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                LogUtils.LOGD(TAG, "Tool activation failed with ErrorCode : " + errorCode + " message: " + msg);
                // Only error code 5003 shows the server message in an alert; every other failure
                // is logged and otherwise left silent.
                if (errorCode == 5003)
                    Utils.makeAlert(getActivity(), msg);
            }
        });
    }

    /**
     * The weight, height and BMI radio buttons are not given listeners in this class;
     * renderScreenUI checks the height one when it falls back to height curves, and
     * updateUIBasedOnSubscriptionStatus disables all three.
     */
    @BindView(R.id.rb_weight)
    RadioButton mRbWeight;

    @BindView(R.id.rb_height)
    RadioButton mRbHeight;

    @BindView(R.id.rb_bmi)
    RadioButton mRbBmi;

    /**
     * One classification row per measurement type; renderScreenUI fills and shows a row only when
     * the analysis list holds an entry of that type.
     */
    @BindView(R.id.rl_z_score_analysis_height)
    RelativeLayout mRlZScoreAnalysisHeight;

    @BindView(R.id.rl_z_score_analysis_weight)
    RelativeLayout mRlZScoreAnalysisWeight;

    @BindView(R.id.rl_z_score_analysis_bmi)
    RelativeLayout mRlZScoreAnalysisBmi;

    /**
     * Container for the suggested-pointer rows; it is cleared before each render so rows are not
     * added twice.
     */
    @BindView(R.id.ll_pointers_parent_layout)
    LinearLayout mSuggestedPointersList;

    /**
     * Shown instead of the three classification rows when the analysis list is empty.
     */
    @BindView(R.id.ll_z_score_no_analysis_data_layout)
    LinearLayout mZscoreNoAnalysisDataLayout;

    @BindView(R.id.tv_update_due)
    TextViewPlus mTvUpdateDue;

    /**
     * The two subscription panels share one row layout, so renderZScoreSubscriptionScreen finds
     * the same child ids in each and wires them the same way.
     */
    @BindView(R.id.ll_zscore_subscription)
    LinearLayout mZScoreSubscriptionLayout;

    @BindView(R.id.ll_zscore_subscription_down)
    LinearLayout mZScoreSubscriptionDownLayout;

    @BindView(R.id.ll_zscore_graph_section)
    LinearLayout mZScoreGraphLayout;

    @BindView(R.id.rl_zscore_classification_section)
    RelativeLayout mZScoreClassificationLayout;

    @BindView(R.id.ll_zscore_poniters_section)
    LinearLayout mZScorePointersLayout;

    @BindView(R.id.classification_border)
    View mZScoreClassificationSeparator;

    /**
     * Disabled by updateUIBasedOnSubscriptionStatus; this class attaches no handler to it.
     */
    @BindView(R.id.img_fill)
    ImageView mFullScreenGraphImageView;

    @BindView(R.id.what_is_a_score_info)
    View mWhatIsZScoreView;

    @BindView(R.id.what_is_a_score_info_header)
    View mWhatIsZScoreView1;

    @BindView(R.id.tv_records_updated_at)
    TextViewPlus mTvRecordsUpdatedAt;

    @BindView(R.id.tv_sample_zscore_chart)
    TextViewPlus mTvSampleZScoreChart;

    @BindView(R.id.tv_sample_zscore_classification)
    TextViewPlus mTvSampleZScoreClassification;

    /**
     * Overlay marking the graph, made visible and raised to the front after rendering.
     */
    @BindView(R.id.rl_graph_sample_indicator)
    RelativeLayout mGraphSampleIndicator;

    @BindView(R.id.tv_z_score_sub_subscribe)
    TextViewPlus mZScoreSubscribe;

    /**
     * Set once in onCreate from the embedded JSON and read by every render method;
     * showDummyZScoreDetail renders nothing while it is null.
     */
    private ZScoreModel mZScoreModel;

    private String mTitle;
    /**
     * Resolved from mMemberId through FamilyManager in onCreate and sent as the family parameter
     * of the activation request.
     */
    private String mFamilyId;
    private String mMemberId;
    private String mToolId;
    private String mToolIdentifier;

    /**
     * Entry lists feed setData: the seven reference curves use their list index as x, and ychild
     * holds the member's own points with x taken from each point's first value.
     */
    private ArrayList<Entry> ychild;
    private ArrayList<String> xVals;
    private ArrayList<Entry> yValsZScoreMinus3;
    private ArrayList<Entry> yValsZScoreMinus2;
    private ArrayList<Entry> yValsZScoreMinus1;
    private ArrayList<Entry> yValsZScore0;
    private ArrayList<Entry> yValsZScorePlus1;
    private ArrayList<Entry> yValsZScorePlus2;
    private ArrayList<Entry> yValsZScorePlus3;

    /**
     * Plain y values kept in the same order as the matching Entry lists; renderGraphData rebuilds
     * them together with those lists on every call.
     */
    private ArrayList<Float> inychild;
    private ArrayList<Float> inyValsZScoreMinus3;
    private ArrayList<Float> inyValsZScoreMinus2;
    private ArrayList<Float> inyValsZScoreMinus1;
    private ArrayList<Float> inyValsZScore0;
    private ArrayList<Float> inyValsZScorePlus1;
    private ArrayList<Float> inyValsZScorePlus2;
    private ArrayList<Float> inyValsZScorePlus3;

    /**
     * Parsed into ZScoreModel in onCreate; it holds height reference curves for months 0 to 15,
     * update-due and z-score values, one analysis entry per type, and a list of pointer articles.
     */
    private final String DUMMY_ZSCORE_DATA = "{\"who_height_chart_data\":{\"zscore_-3\":[44.20488383,48.884759276000004,52.423494272,55.296108672,57.64369894000001,59.568042088000006,61.202739179999995,62.651279035,63.982824232,65.238906863,66.426476552,67.5507875,68.620080432,69.640562068,70.61780756600001,71.554926322],\"zscore_-2\":[46.09798922,50.831306184000006,54.423962848,57.34047244800001,59.72446596,61.679561392000004,63.34302612,64.82235269,66.188349488,67.482171242,68.711384368,69.88012499999999,70.996320288,72.06657471199999,73.09510504400001,74.08521754799999],\"zscore_-1\":[47.99109461,52.777853092,56.424431424,59.384836224000004,61.80523298000001,63.79108069600001,65.48331306,66.993426345,68.393874744,69.725435621,70.996292184,72.2094625,73.372560144,74.492587356,75.572402522,76.61550877399999],\"zscore_0\":[49.8842,54.7244,58.4249,61.4292,63.886,65.9026,67.6236,69.1645,70.5994,71.9687,73.2812,74.5388,75.7488,76.9186,78.0497,79.1458],\"zscore_1\":[51.777305389999995,56.67094690800001,60.425368576000004,63.473563776,65.96676702,68.014119304,69.76388693999999,71.335573655,72.804925256,74.211964379,75.566107816,76.86813749999999,78.125039856,79.344612644,80.52699747800001,81.676091226],\"zscore_2\":[53.670410780000005,58.617493816,62.42583715200001,65.517927552,68.04753404,70.125638608,71.90417387999999,73.50664731,75.010450512,76.455228758,77.851015632,79.197475,80.501279712,81.770625288,83.004294956,84.206382452],\"zscore_3\":[55.56351617,60.56404072400001,64.426305728,67.562291328,70.12830106,72.237157912,74.04446082,75.677720965,77.215975768,78.698493137,80.135923448,81.52681249999999,82.877519568,84.19663793199999,85.481592434,86.73667367799999],\"month\":[0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15]},\"is_update_due\":true,\"z_score_analysis\":[{\"current_status\":{\"status\":\"Green\",\"message\":\"Mike is of average height among the peer group.\"},\"type\":\"height\"},{\"current_status\":{\"status\":\"Green\",\"message\":\"Mike is of normal weight.\"},\"type\":\"weight\"},{\"current_status\":{\"status\":\"Green\",\"message\":\"Mike's BMI is normal.\"},\"type\":\"bmi\"}],\"z_score\":{\"height\":\"0.00\",\"weight\":\"0.00\",\"bmi\":\"0.00\"},\"child_pointers\":[{\"N_factor\":\"0.005\",\"_id\":\"5a0005628cd03d33dd0002aa\",\"category\":\"health\",\"checked\":true,\"created_at\":\"2017-11-06T06:18:49Z\",\"custome_id\":71,\"description\":\"Tips for good diet for Mike\",\"effective_score\":9.389671361502348,\"member_id\":\"5982e3368cd03db0100000a6\",\"name\":\"Tips for good diet for Mike\",\"new_added\":false,\"notification_expiry_date\":null,\"record_id\":\"5a0002408cd03d33dd0001db\",\"ref_expire_date\":\"2018-05-06T00:00:00Z\",\"ref_info\":[],\"ref_peak_relevence_date\":\"2017-11-07T06:33:36Z\",\"ref_start_date\":\"2017-11-06T00:00:00Z\",\"remind_me_on\":null,\"reminder_count\":0,\"reminder_factor\":null,\"s_id\":\"71_5982e3368cd03db0100000a6\",\"score\":\"10.0\",\"shortlisted\":false,\"status\":\"Active\",\"sys_article_ref_id\":\"58be2c1c8cd03d5646000047\",\"updated_at\":\"2017-11-20T07:30:28Z\",\"valid_for_role\":null},{\"N_factor\":\"0.005\",\"_id\":\"5a0404368cd03db62700002c\",\"category\":\"health\",\"checked\":true,\"created_at\":\"2017-11-09T07:16:00Z\",\"custome_id\":72,\"description\":\"Prepare for next phase of growth\",\"effective_score\":9.389671361502348,\"member_id\":\"5982e3368cd03db0100000a6\",\"name\":\"Tips for good diet for Mike\",\"new_added\":false,\"notification_expiry_date\":null,\"record_id\":\"5a0002408cd03d33dd0001db\",\"ref_expire_date\":\"2018-05-06T00:00:00Z\",\"ref_info\":[],\"ref_peak_relevence_date\":\"2017-11-07T00:00:00Z\",\"ref_start_date\":\"2017-11-06T00:00:00Z\",\"remind_me_on\":null,\"reminder_count\":0,\"reminder_factor\":null,\"s_id\":\"72_5982e3368cd03db0100000a6\",\"score\":\"10.0\",\"shortlisted\":false,\"status\":\"Active\",\"sys_article_ref_id\":\"58be2c1c8cd03d5646000048\",\"updated_at\":\"2017-11-20T07:30:28Z\",\"valid_for_role\":null},{\"N_factor\":\"0.005\",\"_id\":\"5a0404368cd03db62700002d\",\"category\":\"health\",\"checked\":true,\"created_at\":\"2017-11-09T07:16:00Z\",\"custome_id\":72,\"description\":\"Something else that helps\",\"effective_score\":9.389671361502348,\"member_id\":\"5982e3368cd03db0100000a6\",\"name\":\"Something else that helps\",\"new_added\":false,\"notification_expiry_date\":null,\"record_id\":\"5a0002408cd03d33dd0001db\",\"ref_expire_date\":\"2018-05-06T00:00:00Z\",\"ref_info\":[],\"ref_peak_relevence_date\":\"2017-11-07T00:00:00Z\",\"ref_start_date\":\"2017-11-06T00:00:00Z\",\"remind_me_on\":null,\"reminder_count\":0,\"reminder_factor\":null,\"s_id\":\"72_5982e3368cd03db0100000a6\",\"score\":\"10.0\",\"shortlisted\":false,\"status\":\"Active\",\"sys_article_ref_id\":\"58be2c1c8cd03d5646000048\",\"updated_at\":\"2017-11-20T07:30:28Z\",\"valid_for_role\":null}],\"status\":200}";
    /**
     * Used as the name in the classification title whenever the member id resolves to a family
     * member.
     */
    private final String DUMMY_CHILD_NAME = "Mike";

    /**
     * A null bundle leaves the fragment without arguments, so onCreate skips reading the ids and
     * they stay null.
     */
    public static Fragment init(Bundle args) {
        ZScorePreviewFragment fragment = new ZScorePreviewFragment();
        if (args != null)
            fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads ids from the arguments and parses the model before any view exists, so that
     * onViewCreated can render at once.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing keys give null strings, which then flow into the family lookup, the click
        // listeners and the activation request.
        if (getArguments() != null) {
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            mTitle = getArguments().getString("title");
            mToolId = getArguments().getString("EXTRA_TOOL_ID");
            mToolIdentifier = getArguments().getString("EXTRA_TOOL_IDENTIFIER");
        }

        // A null mMemberId is still passed to the lookup; a null result leaves mFamilyId null.
        FamilyModel familyModel = FamilyManager.INSTANCE.getFamilyModelByMemberId(mMemberId);
        if (familyModel != null) {
            mFamilyId = familyModel.getId();
        }

        // The JSON is parsed once per fragment creation; field names in ZScoreModel must match its
        // keys or those fields stay null.
        Gson gson = new Gson();
        mZScoreModel = gson.fromJson(DUMMY_ZSCORE_DATA, ZScoreModel.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The header is an included layout, so its title text view is looked up inside it rather
        // than bound directly.
        TextViewPlus mWhatIsZScoreTitle = (TextViewPlus) mWhatIsZScoreView1.findViewById(R.id.tv_header_info_title);
        mWhatIsZScoreTitle.setText(getString(R.string.z_score_classification_system));

        // Tapping the header opens the z-score info screen with slide-up and slide-down animations
        // and no arguments.
        mWhatIsZScoreView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Controllers.startFragment(getActivity(), ZScoreInfoFragment.init(null),
                        R.anim.slide_up_dialog, R.anim.slide_out_down, true);
            }
        });
        // Runs last, after the header is set up, so rendering sees a fully prepared view tree.
        initViews();
    }

    /**
     * Renders the parsed model, then locks the screen. The order matters: rendering first sets
     * texts and listeners, and updateUIBasedOnSubscriptionStatus then disables those same views.
     */
    private void showDummyZScoreDetail() {
        if (mZScoreModel != null) {
            // Child 0 of the animator is the content page; it is selected before rendering so the
            // filled views are the ones on screen.
            if (mViewAnimator != null) {
                mViewAnimator.setDisplayedChild(0);
            }
            // Takes mZScoreModel, which the null check above has confirmed.
            renderScreenUI(mZScoreModel);

            //Locks the UI For some functionalities
            mZScoreGraphLayout.setAlpha(0.5f);
            // Half alpha dims the content sections to mark them as locked while they stay visible.
            mZScoreClassificationLayout.setAlpha(0.5f);
            mZScorePointersLayout.setAlpha(0.5f);
            mZScoreClassificationSeparator.setAlpha(0.5f);

            // Both subscription panels are set to full alpha explicitly, so they stay fully opaque
            // while the sections around them are dimmed.
            mZScoreSubscriptionLayout.setVisibility(View.VISIBLE);
            mZScoreSubscriptionLayout.setAlpha(1f);
            mZScoreSubscriptionDownLayout.setVisibility(View.VISIBLE);
            mZScoreSubscriptionDownLayout.setAlpha(1f);

            // Called once for each panel, so both panels' buttons lead to the same two actions.
            renderZScoreSubscriptionScreen(mZScoreSubscriptionLayout);
            renderZScoreSubscriptionScreen(mZScoreSubscriptionDownLayout);

            //Disables the No Analysis Button and detail screen
            updateUIBasedOnSubscriptionStatus();
        }
    }

    /**
     * Fills the whole content page from the model. The z-score text and chart series are read from
     * the field mZScoreModel, while the date, update-due flag, analysis list and pointers are read
     * from the zScoreModel argument; in this class both are the same object.
     */
    private void renderScreenUI(ZScoreModel zScoreModel) {
        if (zScoreModel != null) {
            mTvMeasurementUnit.setText(String.format(getString(R.string.weight_in_unit), PreferenceUtils.getWeightUnit()));
            // setZScore runs only for a non-empty weight score; otherwise the label keeps whatever
            // text the layout gave it.
            if (mZScoreModel != null && mZScoreModel.getZScore() != null && mZScoreModel.getZScore().getWeight() != null && StringUtils.isNotEmpty(mZScoreModel.getZScore().getWeight())) {
                setZScore(mZScoreModel.getZScore().getWeight());
            }
            // Weight curves win when present; if only height curves exist, the height radio is
            // checked so the selection matches the chart; with neither, renderGraphData is not
            // called and the chart is left empty.
            if (mZScoreModel.getWhoWeightChartData() != null) {
                renderGraphData(mZScoreModel.getMemberChartData() != null ? mZScoreModel.getMemberChartData().getWeight() : null, mZScoreModel.getWhoWeightChartData(), mZScoreModel.getWeightMinMaxValues());
            } else if (mZScoreModel.getWhoHeightChartData() != null) {
                mRbHeight.setChecked(true);
                renderGraphData(mZScoreModel.getMemberChartData() != null ? mZScoreModel.getMemberChartData().getHeight() : null, mZScoreModel.getWhoHeightChartData(), mZScoreModel.getHeightMinMaxValues());
            }

            // An empty or missing update time falls back to the literal word "today" in the
            // updated-at text.
            String date = StringUtils.isNotEmpty(zScoreModel.getUpdatedAt()) ? DateTimeUtils.getDateInFormat(zScoreModel.getUpdatedAt(), "dd MMM yyyy") : "today";
            mTvRecordsUpdatedAt.setText(String.format(getString(R.string.z_score_updated_at), date));
            // getIsUpdateDue() is unboxed into a boolean here, so the model must supply a value
            // for this flag.
            boolean isUpdateDue = zScoreModel.getIsUpdateDue();
            if (isUpdateDue) {
                mTvUpdateDue.setVisibility(View.VISIBLE);
                mTvUpdateDue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //this needs to implement
                    }
                });
            } else {
                mTvUpdateDue.setVisibility(View.GONE);
            }
            // The list is dereferenced without a null check below, so the model must provide one,
            // even if it is empty.
            List<ZScoreAnalysis> zScoreAnalysisList = zScoreModel.getZScoreAnalysis();

            // Title text
            if (FamilyManager.INSTANCE.getFamilyMemberById(mMemberId) != null) {
                // When the member id resolves to a family member, the title is formatted with
                // DUMMY_CHILD_NAME rather than with that member's own name; otherwise the generic
                // title is used.
                mTvChildZScoreClassificationTitle.setText(String.format(getString(R.string.z_score_classification_with_name), DUMMY_CHILD_NAME));
            } else {
                mTvChildZScoreClassificationTitle.setText(getString(R.string.z_score_classification_title));
            }
            // The separator is shown first and hidden again only in the empty-analysis branch.
            mZScoreClassificationSeparator.setVisibility(View.VISIBLE);
            // With at least one analysis entry, rows are filled by type; an empty list switches to
            // the no-analysis layout instead.
            if (zScoreAnalysisList.size() > 0) {
                mZscoreNoAnalysisDataLayout.setVisibility(View.GONE);
                boolean isHeightAvailable = false;
                boolean isWeightAvailable = false;
                boolean isBMIAvalable = false;
                // Types are matched case-sensitively against "height", "weight" and "bmi"; other
                // types are ignored, and a repeated type refills the same row, so the last entry
                // of that type wins.
                for (ZScoreAnalysis data : zScoreAnalysisList) {
                    if (data.getType().equals("height")) {
                        isHeightAvailable = true;
                        renderZScoreClassification(mRlZScoreAnalysisHeight, data);

                    } else if (data.getType().equals("weight")) {
                        isWeightAvailable = true;
                        renderZScoreClassification(mRlZScoreAnalysisWeight, data);
                    } else if (data.getType().equals("bmi")) {
                        isBMIAvalable = true;
                        renderZScoreClassification(mRlZScoreAnalysisBmi, data);
                    }
                }
                // Rows with no matching entry are hidden, so a list holding only "bmi" shows one
                // row.
                mRlZScoreAnalysisHeight.setVisibility(isHeightAvailable ? View.VISIBLE : View.GONE);
                mRlZScoreAnalysisWeight.setVisibility(isWeightAvailable ? View.VISIBLE : View.GONE);
                mRlZScoreAnalysisBmi.setVisibility(isBMIAvalable ? View.VISIBLE : View.GONE);
            } else {
                // The update-measurement text inside the no-analysis layout is looked up on each
                // render and given a click listener with an empty body.
                mZscoreNoAnalysisDataLayout.setVisibility(View.VISIBLE);
                TextViewPlus mTvUpdateMeasurements = (TextViewPlus) mZscoreNoAnalysisDataLayout.findViewById(R.id.tv_update_measurement);
                mTvUpdateMeasurements.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                mRlZScoreAnalysisHeight.setVisibility(View.GONE);
                mRlZScoreAnalysisWeight.setVisibility(View.GONE);
                mRlZScoreAnalysisBmi.setVisibility(View.GONE);
                mZScoreClassificationSeparator.setVisibility(View.GONE);

            }


            // Clearing first means that calling render again replaces the pointer rows instead of
            // appending a second set.
            mSuggestedPointersList.removeAllViews();
            List<ArticleRefModel> pointersInfo = zScoreModel.getChildPointers();
            View view;
            int pointersRow = 0;
            if (pointersInfo != null) {
                for (ArticleRefModel pointers : pointersInfo) {
                    // getActivity() must be non-null here; rendering happens from onViewCreated
                    // while the fragment is attached.
                    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    view = inflater.inflate(R.layout.child_pointer_list_info, null, false);
                    // Each row is tagged with its 0-based position, e.g. the third pointer gets
                    // tag 2.
                    view.setTag((pointersRow++));
                    TextViewPlus mPointersTitle = (TextViewPlus) view.findViewById(R.id.tv_pointer_title);
                    String title = pointers.getDescription();
                    mPointersTitle.setText(title);
                    mSuggestedPointersList.addView(view);
                }
            }
        }
    }

    /**
     * Fills one classification row's three parts, current status, trend line and suggested
     * actions, and hides any part whose text is missing.
     */
    private void renderZScoreClassification(RelativeLayout zScoreClassification, ZScoreAnalysis zScoreAnalysis) {
        ImageView currentStatusImg = (ImageView) zScoreClassification.findViewById(R.id.iv_z_score_analysis_current_status);
        TextViewPlus currentStatusText = (TextViewPlus) zScoreClassification.findViewById(R.id.tv_z_score_analysis_current_status);
        ImageView trendingLimeImg = (ImageView) zScoreClassification.findViewById(R.id.iv_z_score_analysis_trend_line);
        TextViewPlus trendingLineText = (TextViewPlus) zScoreClassification.findViewById(R.id.tv_z_score_analysis_trend_line);
        ImageView suggestedActionImg = (ImageView) zScoreClassification.findViewById(R.id.iv_z_score_analysis_suggestions_action);
        TextViewPlus suggestedActionText = (TextViewPlus) zScoreClassification.findViewById(R.id.tv_z_score_analysis_suggested_actions);

        // A part is shown only when it has a non-empty message; a status without a message hides
        // both its icon and its text.
        if (zScoreAnalysis.getCurrentStatus() != null && StringUtils.isNotEmpty(zScoreAnalysis.getCurrentStatus().getMessage())) {
            // "Green" sets the thumbs-up icon and "Amber" the yellow alert icon, ignoring case;
            // any other status leaves whatever drawable the image view already had.
            if (StringUtils.isNotEmpty(zScoreAnalysis.getCurrentStatus().getStatus())) {
                if (zScoreAnalysis.getCurrentStatus().getStatus().equalsIgnoreCase("Green")) {
                    currentStatusImg.setImageDrawable(getResources().getDrawable(R.drawable.thumbsup_green));
                } else if (zScoreAnalysis.getCurrentStatus().getStatus().equalsIgnoreCase("Amber")) {
                    currentStatusImg.setImageDrawable(getResources().getDrawable(R.drawable.alert_icon_yellow));
                }
            }
            // The icon becomes visible even when the status is empty or unrecognised, in which
            // case it shows the drawable it already held.
            currentStatusImg.setVisibility(View.VISIBLE);
            currentStatusText.setVisibility(View.VISIBLE);
            currentStatusText.setText(zScoreAnalysis.getCurrentStatus().getMessage());
        } else {
            currentStatusImg.setVisibility(View.GONE);
            currentStatusText.setVisibility(View.GONE);
        }

        // Same rule as the current status: the message decides visibility and the status only
        // picks the icon.
        if (zScoreAnalysis.getTrendLine() != null && StringUtils.isNotEmpty(zScoreAnalysis.getTrendLine().getMessage())) {
            if (StringUtils.isNotEmpty(zScoreAnalysis.getTrendLine().getStatus())) {
                if (zScoreAnalysis.getTrendLine().getStatus().equalsIgnoreCase("Green")) {
                    trendingLimeImg.setImageDrawable(getResources().getDrawable(R.drawable.thumbsup_green));
                } else if (zScoreAnalysis.getTrendLine().getStatus().equalsIgnoreCase("Amber")) {
                    trendingLimeImg.setImageDrawable(getResources().getDrawable(R.drawable.alert_icon_yellow));
                }
            }
            trendingLimeImg.setVisibility(View.VISIBLE);
            trendingLineText.setVisibility(View.VISIBLE);
            trendingLineText.setText(zScoreAnalysis.getTrendLine().getMessage());
        } else {
            trendingLimeImg.setVisibility(View.GONE);
            trendingLineText.setVisibility(View.GONE);
        }

        // Suggested actions have no status, so the icon next to them is whatever drawable the
        // layout gives it and is shown or hidden together with the text.
        if (StringUtils.isNotEmpty(zScoreAnalysis.getSuggestedActions())) {
            suggestedActionImg.setVisibility(View.VISIBLE);
            suggestedActionText.setVisibility(View.VISIBLE);
            suggestedActionText.setText(zScoreAnalysis.getSuggestedActions());
        } else {
            suggestedActionImg.setVisibility(View.GONE);
            suggestedActionText.setVisibility(View.GONE);
        }
    }

    /**
     * Converts member points and WHO reference curves into chart entries stored in fields, then
     * configures the chart and sets its data. Each member point is a list whose index 0 is the x
     * value and index 1 the y value; a point with fewer than two values throws.
     */
    private void renderGraphData(List<List<Float>> memberData, WhoChartData whoChartData, MinMaxAxisValues minMaxAxisValues) {

        // Every list is recreated on each call, so switching between measurements never mixes old
        // entries with new ones.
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
        int i = 0;

        // A null or empty member list leaves ychild empty, and setData then adds no child series.
        if (memberData != null && memberData.size() > 0) {
            for (List<Float> list : memberData) {
                // x is truncated to an int, e.g. a point [3.7, 6.2] becomes Entry(3, 6.2).
                ychild.add(new Entry(list.get(0).intValue(), list.get(1)));
                inychild.add(list.get(1));
            }
        }

        // MPAndroidChart line data sets expect entries in ascending x order; sorting keeps the
        // child line drawn left to right even if the points arrive out of order.
        Collections.sort(ychild, new EntryXComparator());

        // Month labels are collected into xVals; the curve entries below use their index as x
        // rather than these labels.
        if (whoChartData != null && whoChartData.getMonth() != null) {
            for (String item : whoChartData.getMonth()) {
                xVals.add(item);
            }
        }

        // Each curve's values become entries at x = 0, 1, 2 and so on; with the embedded data's 16
        // monthly values, index i lines up with month i.
        if (whoChartData != null && whoChartData.getZScoreMinus3() != null) {
            for (float item : whoChartData.getZScoreMinus3()) {
                yValsZScoreMinus3.add(new Entry((float) i, item));
                inyValsZScoreMinus3.add(item);
                i++;
            }
            // The counter is reset after each curve so the next curve also starts at x = 0;
            // without the reset the second curve would begin at x = 16.
            i = 0;
        }

        if (whoChartData != null && whoChartData.getZScoreMinus2() != null) {
            for (float item : whoChartData.getZScoreMinus2()) {
                yValsZScoreMinus2.add(new Entry((float) i, item));

                inyValsZScoreMinus2.add(item);
                i++;
            }
            i = 0;
        }

        if (whoChartData != null && whoChartData.getZScoreMinus1() != null) {
            for (float item : whoChartData.getZScoreMinus1()) {
                yValsZScoreMinus1.add(new Entry((float) i, item));
                inyValsZScoreMinus1.add(item);
                i++;
            }
            i = 0;
        }

        if (whoChartData != null && whoChartData.getZScore0() != null) {
            for (float item : whoChartData.getZScore0()) {
                yValsZScore0.add(new Entry((float) i, item));

                inyValsZScore0.add(item);
                i++;
            }
            i = 0;
        }

        if (whoChartData != null && whoChartData.getZScorePlus1() != null) {
            for (float item : whoChartData.getZScorePlus1()) {
                yValsZScorePlus1.add(new Entry((float) i, item));
                inyValsZScorePlus1.add(item);
                i++;
            }
            i = 0;
        }

        if (whoChartData != null && whoChartData.getZScorePlus2() != null) {
            for (float item : whoChartData.getZScorePlus2()) {
                yValsZScorePlus2.add(new Entry((float) i, item));

                inyValsZScorePlus2.add(item);
                i++;
            }
            i = 0;
        }

        if (whoChartData != null && whoChartData.getZScorePlus3() != null) {
            for (float item : whoChartData.getZScorePlus3()) {
                yValsZScorePlus3.add(new Entry((float) i, item));

                inyValsZScorePlus3.add(item);
                i++;
            }
            i = 0;
        }

        // SetUpGraph itself ends by calling setData, so the chart data is built from the lists
        // filled just above.
        SetUpGraph(minMaxAxisValues);
        setData();
    }

    /**
     * Styles the chart and its axes and applies the axis bounds when they are supplied; when
     * minMaxAxisValues is null, both y axes keep their automatic ranges.
     */
    private void SetUpGraph(MinMaxAxisValues minMaxAxisValues) {

        mChart.getDescription().setEnabled(false);
        mChart.setHighlightPerDragEnabled(true);
        mChart.setHighlightPerDragEnabled(true);
        // With touch disabled the chart is view-only, regardless of the drag, scale and highlight
        // settings around it.
        mChart.setTouchEnabled(false);
        mChart.getLegend().setEnabled(false);
        mChart.setDragDecelerationFrictionCoef(0.9f);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        mChart.setDrawGridBackground(false);
        mChart.setHighlightPerDragEnabled(true);
        mChart.setPinchZoom(false);
        // getResources().getColor needs the fragment to be attached, as it is while rendering.
        mChart.setBackgroundColor(getResources().getColor(R.color.chart_background));
        // The lines are drawn in from left to right over 2500 ms.
        mChart.animateX(2500);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setTypeface(FontUtil.getSFUIDisplay_Regular());
        xAxis.setTextSize(10f);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawLabels(true);
        // Dashes of 10 with gaps of 5 apply only if x grid lines are enabled, and they are turned
        // off just above.
        xAxis.enableGridDashedLine(10f, 5f, 0f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        // All series in setData depend on the left axis, so its minimum and maximum decide the
        // visible y range.
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTypeface(FontUtil.getSFUIDisplay_Regular());
        leftAxis.setTextColor(Color.BLACK);
        // minY and maxY come from the model; e.g. bounds of 40 and 90 would frame height curves
        // running from about 44 to 87.
        if (minMaxAxisValues != null) {
            leftAxis.setAxisMinimum(minMaxAxisValues.getMinY());
            leftAxis.setAxisMaximum(minMaxAxisValues.getMaxY());
        }
        leftAxis.setTextSize(10f);
        leftAxis.setDrawGridLines(true);

        // The right axis has transparent text, so its labels take up layout space but are not
        // visible.
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setTypeface(FontUtil.getSFUIDisplay_Regular());
        rightAxis.setTextColor(Color.TRANSPARENT);
        // The right axis is given the model's x bounds as its minimum and maximum; no series in
        // setData depends on the right axis.
        if (minMaxAxisValues != null) {
            rightAxis.setAxisMinimum(minMaxAxisValues.getMinX());
            rightAxis.setAxisMaximum(minMaxAxisValues.getMaxX());
        }
        rightAxis.setDrawGridLines(false);
        setData();

    }


    /**
     * Builds one line data set per non-empty curve, plus the child series, and replaces the
     * chart's data. Curves are colored by distance from the median: ±3 share one color, ±2
     * another, and ±1 and 0 a third.
     */
    private void setData() {

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();

        // Empty lists are skipped, so a payload missing some curves still draws the rest.
        if (yValsZScoreMinus3.size() > 0) {
            LineDataSet set1 = new LineDataSet(yValsZScoreMinus3, "line1");
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            // getContext() must be non-null; setData only runs during rendering while the fragment
            // is attached.
            set1.setColor(ContextCompat.getColor(getContext(), R.color.z_score_3_color));
            set1.setCircleColor(ContextCompat.getColor(getContext(), R.color.z_score_3_color));
            set1.setLineWidth(1.5f);
            set1.setCircleSize(0.01f);
            set1.setFillAlpha(65);
            set1.setFillColor(ContextCompat.getColor(getContext(), R.color.z_score_3_color));
            set1.setHighLightColor(Color.rgb(244, 117, 117));
            set1.setDrawCircleHole(false);
            set1.setDrawCircles(false);
            dataSets.add(set1);
        }

        if (yValsZScoreMinus2.size() > 0) {
            LineDataSet set2 = new LineDataSet(yValsZScoreMinus2, "line2");
            set2.setAxisDependency(YAxis.AxisDependency.LEFT);
            set2.setColor(ContextCompat.getColor(getContext(), R.color.z_score_2_color));
            set2.setCircleColor(ContextCompat.getColor(getContext(), R.color.z_score_2_color));
            set2.setLineWidth(1.5f);
            set2.setCircleSize(0.01f);
            set2.setFillAlpha(65);
            set2.setFillColor(ContextCompat.getColor(getContext(), R.color.z_score_2_color));
            set2.setDrawCircleHole(false);
            set2.setHighLightColor(Color.rgb(244, 117, 117));
            set2.setDrawCircles(false);
            dataSets.add(set2);
        }

        if (yValsZScoreMinus1.size() > 0) {
            LineDataSet set3 = new LineDataSet(yValsZScoreMinus1, "line3");
            set3.setAxisDependency(YAxis.AxisDependency.LEFT);
            set3.setColor(ContextCompat.getColor(getContext(), R.color.z_score_1_color));
            set3.setCircleColor(ContextCompat.getColor(getContext(), R.color.z_score_1_color));
            set3.setLineWidth(1.5f);
            set3.setCircleSize(0.01f);
            set3.setFillAlpha(65);
            set3.setFillColor(ContextCompat.getColor(getContext(), R.color.z_score_1_color));
            set3.setDrawCircleHole(false);
            set3.setHighLightColor(Color.rgb(244, 117, 117));
            set3.setDrawCircles(false);
            dataSets.add(set3);
        }

        // The median curve uses the same color as the ±1 curves, so the three inner lines share
        // one color.
        if (yValsZScore0.size() > 0) {
            LineDataSet set4 = new LineDataSet(yValsZScore0, "line4");
            set4.setAxisDependency(YAxis.AxisDependency.LEFT);
            set4.setColor(ContextCompat.getColor(getContext(), R.color.z_score_1_color));
            set4.setCircleColor(ContextCompat.getColor(getContext(), R.color.z_score_1_color));
            set4.setLineWidth(1.5f);
            set4.setCircleSize(0.01f);
            set4.setFillAlpha(65);
            set4.setFillColor(ContextCompat.getColor(getContext(), R.color.z_score_1_color));
            set4.setDrawCircleHole(false);
            set4.setHighLightColor(Color.rgb(244, 117, 117));
            set4.setDrawCircles(false);
            dataSets.add(set4);
        }

        if (yValsZScorePlus1.size() > 0) {
            LineDataSet set5 = new LineDataSet(yValsZScorePlus1, "line5");
            set5.setAxisDependency(YAxis.AxisDependency.LEFT);
            set5.setColor(ContextCompat.getColor(getContext(), R.color.z_score_1_color));
            set5.setCircleColor(ContextCompat.getColor(getContext(), R.color.z_score_1_color));
            set5.setLineWidth(1.5f);
            set5.setCircleSize(0.01f);
            set5.setFillAlpha(65);
            set5.setFillColor(ContextCompat.getColor(getContext(), R.color.z_score_1_color));
            set5.setDrawCircleHole(false);
            set5.setHighLightColor(Color.rgb(244, 117, 117));
            set5.setDrawCircles(false);
            dataSets.add(set5);
        }


        if (yValsZScorePlus2.size() > 0) {
            LineDataSet set6 = new LineDataSet(yValsZScorePlus2, "line6");
            set6.setAxisDependency(YAxis.AxisDependency.LEFT);
            set6.setColor(ContextCompat.getColor(getContext(), R.color.z_score_2_color));
            set6.setCircleColor(ContextCompat.getColor(getContext(), R.color.z_score_2_color));
            set6.setLineWidth(1.5f);
            set6.setCircleSize(0.01f);
            set6.setFillAlpha(65);
            set6.setFillColor(ContextCompat.getColor(getContext(), R.color.z_score_2_color));
            set6.setDrawCircleHole(false);
            set6.setHighLightColor(Color.rgb(244, 117, 117));
            set6.setDrawCircles(false);
            dataSets.add(set6);
        }

        if (yValsZScorePlus3.size() > 0) {
            LineDataSet set7 = new LineDataSet(yValsZScorePlus3, "line7");
            set7.setAxisDependency(YAxis.AxisDependency.LEFT);
            set7.setColor(ContextCompat.getColor(getContext(), R.color.z_score_3_color));
            set7.setCircleColor(ContextCompat.getColor(getContext(), R.color.z_score_3_color));
            set7.setLineWidth(1.5f);
            set7.setCircleSize(0.01f);
            set7.setFillAlpha(65);
            set7.setFillColor(ContextCompat.getColor(getContext(), R.color.z_score_3_color));
            set7.setDrawCircleHole(false);
            set7.setHighLightColor(Color.rgb(244, 117, 117));
            set7.setDrawCircles(false);
            dataSets.add(set7);
        }

        // The member's own points are added last in the list, in black with visible circles, while
        // every reference curve has its circles turned off.
        if (ychild.size() > 0) {
            LineDataSet set8 = new LineDataSet(ychild, "Child");
            set8.setAxisDependency(YAxis.AxisDependency.LEFT);
            set8.setColor(ContextCompat.getColor(getContext(), R.color.black));
            set8.setCircleColor(ContextCompat.getColor(getContext(), R.color.black));
            set8.setLineWidth(1.0f);
            // Circle size 3 makes each measured point visible; the curves use 0.01 and do not draw
            // circles at all.
            set8.setCircleSize(3f);
            set8.setFillAlpha(65);
            set8.setFillColor(ContextCompat.getColor(getContext(), R.color.black));
            set8.setDrawCircleHole(false);
            set8.setHighLightColor(Color.rgb(244, 117, 117));
            dataSets.add(set8);
        }

        // A granularity of 1 stops the x labels from being placed closer than one index step
        // apart, and the label count asks for about 10 labels.
        XAxis xAxis = mChart.getXAxis();
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(10);

        // A list with no data sets still produces an empty LineData, so the chart shows no lines
        // rather than old ones.
        LineData data = new LineData(dataSets);
        // Transparent, near-zero value text keeps per-point numbers from being drawn over the
        // lines.
        data.setValueTextColor(Color.TRANSPARENT);
        data.setValueTextSize(.1f);

        // invalidate() redraws the chart with the new data; without it the new data would not be
        // drawn until the next redraw.
        mChart.setData(data);
        mChart.invalidate();
    }

    /**
     * Supplies the layout resource for this screen's view.
     */
    protected int getFragmentLayout() {
        return R.layout.fragment_preview_z_score;
    }

    /**
     * Shows the z-score label with only the number in bold, e.g. a label resource of length L
     * followed by "0.00" bolds the span from L to L + 4.
     */
    private void setZScore(String zScore) {
        // The label resource is read twice, here and for the span start, and both reads must give
        // the same text for the bold range to start right after the label.
        SpannableString spannable = new SpannableString(getString(R.string.z_score) + zScore);
        // A flags value of 0 is passed as the span flags argument.
        spannable.setSpan(
                new StyleSpan(Typeface.BOLD), getString(R.string.z_score).length(), spannable.length(), 0);
        mTvZScore.setText(spannable, TextView.BufferType.SPANNABLE);
    }

    /**
     * Both panels contain the same child ids, so this lookup works for either; a panel missing one
     * of them would throw a NullPointerException.
     */
    private void renderZScoreSubscriptionScreen(LinearLayout subscriptionLayout) {
        TextViewPlus showAllTools = (TextViewPlus) subscriptionLayout.findViewById(R.id.tv_show_all_tools);
        showAllTools.setOnClickListener(ON_SHOW_ALL_TOOLS_CLICK_LISTENER);
        TextViewPlus subscribe = (TextViewPlus) subscriptionLayout.findViewById(R.id.tv_z_score_sub_subscribe);
        subscribe.setOnClickListener(ON_ACTIVATE_TOOL_CLICK_LISTENER);
    }

    /**
     * Disables the interactive controls and raises the overlays and sample labels. It must run
     * after renderScreenUI, whose listeners would otherwise stay reachable on enabled views.
     */
    private void updateUIBasedOnSubscriptionStatus() {
        // Disabling stops these views from receiving clicks without hiding them, so the dimmed
        // preview stays readable.
        mFullScreenGraphImageView.setEnabled(false);
        mRbWeight.setEnabled(false);
        mRbHeight.setEnabled(false);
        mRbBmi.setEnabled(false);
        mWhatIsZScoreView.setEnabled(false);
        mTvUpdateDue.setEnabled(false);
        mZscoreNoAnalysisDataLayout.setEnabled(false);
        // The sample labels are made visible and brought to the front so they sit above their
        // sibling views in the drawing order.
        mTvSampleZScoreChart.setVisibility(View.VISIBLE);
        mTvSampleZScoreClassification.setVisibility(View.VISIBLE);
        // bringToFront only reorders within each view's own parent.
        mTvSampleZScoreChart.bringToFront();
        mTvSampleZScoreClassification.bringToFront();
        mGraphSampleIndicator.setVisibility(View.VISIBLE);
        mGraphSampleIndicator.bringToFront();
    }


    /**
     * Single entry point for filling the screen, called from onViewCreated.
     */
    private void initViews() {
        showDummyZScoreDetail();
    }

    /**
     * The action bar is refreshed each time the fragment resumes, e.g. when returning from the
     * info screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateActionBar();
    }

    /**
     * Empty override, so resuming leaves the action bar as it is.
     */
    @Override
    public void updateActionBar() {
    }

    /**
     * Clearing first removes items contributed by the host before this fragment's menu is
     * inflated.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Without clear(), items from the activity or earlier fragments would stay next to the
        // inflated ones.
        menu.clear();
        inflater.inflate(R.menu.menu_fake, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Hides and disables the done item if the inflated menu contains it, and leaves the rest of
     * the menu unchanged.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // findItem returns null when the menu has no such id, hence the null check.
        MenuItem doneMenuItem = menu.findItem(R.id.action_done);
        if (doneMenuItem != null) {
            doneMenuItem.setVisible(false).setEnabled(false);
        }
    }
}
