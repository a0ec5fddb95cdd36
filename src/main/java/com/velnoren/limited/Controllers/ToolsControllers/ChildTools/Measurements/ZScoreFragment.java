/*
 * Shows one family member's growth z-scores. When the view is created, it fetches a ZScoreModel
 * for the member id and fills a score label, a line chart, per-measurement classification cards
 * and a list of suggested article pointers. The response is kept in mZScoreModel. The weight,
 * height and BMI radio buttons read it to redraw the score and chart for the chosen measurement,
 * and pointer taps index into it. Drawing runs renderGraphData to rebuild the entry lists, then
 * SetUpGraph to configure the axes, then setData to turn the lists into LineDataSets. A
 * ViewAnimator shows child 1 while a request is in flight and child 0 once it ends.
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
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.EntryXComparator;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.MainControllers.SingIn.Controllers;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.GlideApp;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyModel;
import com.velnoren.limited.Model.ToolsModels.Measurements.LastRecordModel;
import com.velnoren.limited.Model.ToolsModels.Measurements.zscore.MinMaxAxisValues;
import com.velnoren.limited.Model.ToolsModels.Measurements.zscore.WhoChartData;
import com.velnoren.limited.Model.ToolsModels.Measurements.zscore.ZScoreAnalysis;
import com.velnoren.limited.Model.ToolsModels.Measurements.zscore.ZScoreModel;
import com.velnoren.limited.Model.ToolsModels.Pointers.ArticleRefModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.Network.Security.AESUtil;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.FontUtil;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;
import com.velnoren.limited.views.VerticalTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ZScoreFragment extends BaseFragment {

    /**
     * Request code passed to startActivityForResult when the add-measurement screen is opened, so
     * its result can be matched to this request.
     */
    private static final int REFRESH_CODE = 100;
    private final String TAG = ZScoreFragment.class.getSimpleName();
    public LastRecordModel lastRecord;
    @BindView(R.id.txtlbl_measurement_title)
    TextViewPlus mTvMeasurementTitle;
    @BindView(R.id.rb_weight)
    RadioButton mRbWeight;
    @BindView(R.id.rb_height)
    RadioButton mRbHeight;
    @BindView(R.id.rb_bmi)
    RadioButton mRbBmi;
    @BindView(R.id.txtlbl_measurement_unit)
    VerticalTextView mTvMeasurementUnit;

    @BindView(R.id.what_is_a_score_info)
    View mWhatIsZScoreView;
    @BindView(R.id.what_is_a_score_info_header)
    View mWhatIsZScoreView1;
    @BindView(R.id.tv_records_updated_at)
    TextViewPlus mTvRecordsUpdatedAt;
    @BindView(R.id.txtlbl_zscore)
    TextViewPlus mTvZScore;

    @BindView(R.id.chart)
    LineChart mChart;
    @BindView(R.id.rl_z_score_analysis_height)
    RelativeLayout mRlZScoreAnalysisHeight;
    @BindView(R.id.rl_z_score_analysis_weight)
    RelativeLayout mRlZScoreAnalysisWeight;
    @BindView(R.id.rl_z_score_analysis_bmi)
    RelativeLayout mRlZScoreAnalysisBmi;
    @BindView(R.id.ll_pointers_parent_layout)
    LinearLayout mSuggestedPointersList;
    @BindView(R.id.tv_child_z_score_classification)
    TextViewPlus mTvChildZScoreClassificationTitle;
    @BindView(R.id.ll_zscore_subscription)
    LinearLayout mZScoreSubscriptionLayout;
    @BindView(R.id.tv_z_score_sub_subscribe)
    TextViewPlus mZScoreSubscribe;
    @BindView(R.id.ll_zscore_subscription_down)
    LinearLayout mZScoreSubscriptionDownLayout;
    /**
     * Its click listener is attached only in renderScreenUI, so it has no handler from this
     * fragment until a successful response has been rendered.
     */
    @BindView(R.id.fabbutton)
    public FloatingActionButton mAddEntryFloatingButton;

    /**
     * Child 1 is shown while the detail request runs and child 0 once it succeeds or fails. Each
     * switch fades with the animations set in onViewCreated.
     */
    @BindView(R.id.view_animator)
    ViewAnimator mViewAnimator;

    @BindView(R.id.rl_zscore_classification_section)
    RelativeLayout mZScoreClassificationLayout;
    @BindView(R.id.ll_zscore_graph_section)
    LinearLayout mZScoreGraphLayout;
    @BindView(R.id.ll_zscore_poniters_section)
    LinearLayout mZScorePointersLayout;
    @BindView(R.id.classification_border)
    View mZScoreClassificationSeparator;
    @BindView(R.id.ll_z_score_no_analysis_data_layout)
    LinearLayout mZscoreNoAnalysisDataLayout;
    @BindView(R.id.tv_sample_zscore_chart)
    TextViewPlus mTvSampleZScoreChart;
    @BindView(R.id.rl_graph_sample_indicator)
    RelativeLayout mGraphSampleIndicator;
    @BindView(R.id.tv_sample_zscore_classification)
    TextViewPlus mTvSampleZScoreClassification;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_update_due)
    TextViewPlus mTvUpdateDue;
    /**
     * Last response from the detail request, or null before the first one arrives; the radio
     * listeners check for null before redrawing. It is assigned before the isAdded check, so a
     * late response still replaces it.
     */
    private ZScoreModel mZScoreModel;
    /**
     * Read from the arguments in onCreate. It is used as the member_id query value, for
     * FamilyManager lookups and as the extra passed to the add-measurement and pointer screens.
     */
    private String mMemberId;
    /**
     * Starts as the argument value and is replaced by the id of the family containing mMemberId
     * whenever FamilyManager finds one.
     */
    private String mFamilyId;
    private String mToolId;
    private String mToolIdentifier;
    private String mTitle;
    /**
     * Chart entries for the seven reference curves and the child's own points. Each list is
     * replaced with a new one at the start of every renderGraphData call, so setData always reads
     * the measurement chosen last.
     */
    private ArrayList<Entry> yValsZScoreMinus3;
    private ArrayList<Entry> yValsZScoreMinus2;
    private ArrayList<Entry> yValsZScoreMinus1;
    private ArrayList<Entry> yValsZScore0;
    private ArrayList<Entry> ychild;
    private ArrayList<Entry> yValsZScorePlus1;
    private ArrayList<Entry> yValsZScorePlus2;
    private ArrayList<Entry> yValsZScorePlus3;
    /**
     * Month labels copied from WhoChartData on each renderGraphData call.
     */
    private ArrayList<String> xVals;
    /**
     * Plain y values collected alongside the matching Entry lists in renderGraphData and rebuilt
     * on every call.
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
     * Creates the fragment and attaches args only when they are non-null. With null,
     * getArguments() stays null and onCreate leaves every id field unset before the family lookup.
     */
    public static Fragment init(Bundle args) {
        ZScoreFragment fragment = new ZScoreFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each key must match the one the caller put in the bundle; a missing key leaves that
        // field null.
        if (getArguments() != null) {
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            mTitle = getArguments().getString("title");
            mToolId = getArguments().getString("EXTRA_TOOL_ID");
            mFamilyId = getArguments().getString("EXTRA_FAMILY_ID");
            mToolIdentifier = getArguments().getString("EXTRA_TOOL_IDENTIFIER");
        }
        // Runs even without arguments, so the lookup can receive a null member id. When no family
        // is found, the family id from the arguments is kept.
        FamilyModel familyModel = FamilyManager.INSTANCE.getFamilyModelByMemberId(mMemberId);
        if (familyModel != null) {
            mFamilyId = familyModel.getId();
        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_layout_z_score;
    }

    /**
     * Wires the two info headers, the fade animations and the three radio listeners, then starts
     * the fetch through initViews. The listeners must be attached before renderScreenUI runs,
     * because it checks the height button and relies on that listener to update the title, unit
     * and score text.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextViewPlus)mWhatIsZScoreView.findViewById(R.id.tv_header_info_title)).setText(getString(R.string.z_score_classification_system));
        // Both info headers get the same title and open the same info fragment with a slide-up
        // entry and slide-down exit.
        mWhatIsZScoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Controllers.startFragment(getActivity(), ZScoreInfoFragment.init(null), R.anim.slide_up_dialog, R.anim.slide_out_down, true);
            }
        });
        ((TextViewPlus)mWhatIsZScoreView1.findViewById(R.id.tv_header_info_title)).setText(getString(R.string.z_score_classification_system));

        mWhatIsZScoreView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Controllers.startFragment(getActivity(), ZScoreInfoFragment.init(null), R.anim.slide_up_dialog, R.anim.slide_out_down, true);
            }
        });

        Animation animation = new AlphaAnimation(0.0f, 1.0f); // Change alpha from fully invisible to fully visible
        animation.setDuration(1000); // duration - 1000 ms

        Animation animation1 = new AlphaAnimation(1.0f, 0.0f); // Change alpha from fully visible to invisible
        animation1.setDuration(1000); // duration - 1000 ms

        // The fade-in applies to the child being shown and the fade-out to the child leaving, so
        // each displayed-child switch cross-fades over one second.
        mViewAnimator.setInAnimation(animation);
        mViewAnimator.setOutAnimation(animation1);

        // Child 1 is the loading state. getZScoreDetailAPI switches to it again just before
        // sending its request.
        if (mViewAnimator != null) {
            mViewAnimator.setDisplayedChild(1);
        }
        // Each toggle redraws the graph from the stored model, once one has arrived. The z-score
        // text is only replaced when the server sent a non-empty value for that measurement, so an
        // empty value leaves the previous text in place.
        mRbWeight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mTvMeasurementTitle.setText(getString(R.string.weight));
                    mTvMeasurementUnit.setVisibility(View.VISIBLE);
                    mTvMeasurementUnit.setText(String.format(getString(R.string.weight_in_unit),
                            PreferenceUtils.getWeightUnit()));
                    // The chained checks skip the score update when the model, its z-score object
                    // or the weight value is missing, so the text from the previous measurement
                    // can remain.
                    if (mZScoreModel != null && mZScoreModel.getZScore() != null && mZScoreModel.getZScore().getWeight() != null &&
                            StringUtils.isNotEmpty(mZScoreModel.getZScore().getWeight())) {
                        setZScore(mZScoreModel.getZScore().getWeight());
                    }

                    // Redraws even when the member has no weight points: a null member list
                    // reaches renderGraphData as null, leaving the child series empty so only the
                    // reference curves are drawn.
                    if (mZScoreModel != null) {
                        renderGraphData(mZScoreModel.getMemberChartData() != null ? mZScoreModel.getMemberChartData().getWeight() : null,
                                mZScoreModel.getWhoWeightChartData(), mZScoreModel.getWeightMinMaxValues());
                    }
                }
            }
        });
        // Same flow as weight, using the length unit and height data. renderScreenUI also triggers
        // this listener when it checks this button because only height reference data exists.
        mRbHeight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mTvMeasurementTitle.setText(getString(R.string.height));
                    mTvMeasurementUnit.setVisibility(View.VISIBLE);
                    mTvMeasurementUnit.setText(String.format(getString(R.string.height_in_unit),
                            PreferenceUtils.getLengthUnit()));

                    if (mZScoreModel != null && mZScoreModel.getZScore() != null && mZScoreModel.getZScore().getHeight() != null &&
                            StringUtils.isNotEmpty(mZScoreModel.getZScore().getHeight())) {
                        setZScore(mZScoreModel.getZScore().getHeight());
                    }
                    if (mZScoreModel != null) {
                        renderGraphData(mZScoreModel.getMemberChartData() != null ? mZScoreModel.getMemberChartData().getHeight() : null,
                                mZScoreModel.getWhoHeightChartData(), mZScoreModel.getHeightMinMaxValues());
                    }
                }
            }
        });
        // Same flow again for BMI, except that no unit text is set.
        mRbBmi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mTvMeasurementTitle.setText(getString(R.string.bmi));
                    // INVISIBLE rather than GONE keeps the space the unit label occupies, so the
                    // surrounding layout keeps its size when switching to BMI and back.
                    mTvMeasurementUnit.setVisibility(View.INVISIBLE);

                    if (mZScoreModel != null && mZScoreModel.getZScore() != null && mZScoreModel.getZScore().getBmi() != null &&
                            StringUtils.isNotEmpty(mZScoreModel.getZScore().getBmi())) {
                        setZScore(mZScoreModel.getZScore().getBmi());
                    }
                    if (mZScoreModel != null) {
                        renderGraphData(mZScoreModel.getMemberChartData() != null ? mZScoreModel.getMemberChartData().getBmi() : null,
                                mZScoreModel.getWhoBmiChartData(), mZScoreModel.getBmiMinMaxValues());
                    }
                }
            }
        });
        // initViews only starts the detail request, so a fetch begins every time the view is
        // created, including when it is recreated.
        initViews();
    }

    /**
     * Fetches the z-score detail for memberId. On success it renders the screen and unlocks the
     * controls; a failed status or null body shows the network-error alert. Without network it
     * alerts and returns before touching the animator, so the screen stays on the child already
     * displayed, which is child 1 on first load.
     */
    private void getZScoreDetailAPI(String memberId) {
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(getActivity(), getString(R.string.network_error));
            return;
        }
        // The id is appended by plain string concatenation, so a null memberId becomes the text
        // null in the query.
        String zScoreDetailUrl = ApiConfig.getApiBaseUrl() + "/health/get_zscore_detail.json?member_id=" + memberId;

        LogUtils.LOGD(TAG, "RequestUrl : " + zScoreDetailUrl);

        if (mViewAnimator != null) {
            mViewAnimator.setDisplayedChild(1);
        }

        // Sends the basic-auth header and has RestProcessor parse the body into a ZScoreModel,
        // which is delivered to one of the two callbacks below.
        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, zScoreDetailUrl, new ResponseListener<ZScoreModel>() {
            @Override
            public void onRestResponse(ZScoreModel response) {
                // Stored before anything else so the radio listeners can redraw from it, even for
                // a response that is later dropped or reports a failed status.
                mZScoreModel = response;

                // Logs a View event for every response that arrives, including ones dropped by the
                // check below.
                EventLogger.INSTANCE.logZScoreEvent(mMemberId, 0, "View", false, null);

                // A response that arrives after the user left the screen is dropped.
                if (!isAdded()) {
                    return;
                }
                if (mViewAnimator != null) {
                    mViewAnimator.setDisplayedChild(0);
                }
                // A null body and a status other than SUCCESS_CODE both lead to the same alert.
                // The views keep their earlier content, although mZScoreModel has already been
                // replaced.
                if (response != null) {
                    if (response.getStatus() == SUCCESS_CODE) {
                        renderScreenUI(response);
                        // Sets all four sections to full opacity and hides both subscription
                        // banners, whatever state they had before.
                        mZScoreGraphLayout.setAlpha(1.0f);
                        mZScoreClassificationLayout.setAlpha(1.0f);
                        mZScorePointersLayout.setAlpha(1.0f);
                        mZScoreClassificationSeparator.setAlpha(1.0f);
                        mZScoreSubscriptionLayout.setVisibility(View.GONE);
                        mZScoreSubscriptionDownLayout.setVisibility(View.GONE);
                        // Runs after renderScreenUI, so the controls are enabled and the add
                        // button shown only once the content is filled.
                        updateUIBasedOnSubscriptionStatus();
                    } else {
                        Utils.makeAlert(getActivity(), getString(R.string.network_error));
                    }
                } else {
                    Utils.makeAlert(getActivity(), getString(R.string.network_error));
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // A NoConnectionError alerts, other errors are logged; both switch the animator
                // back to child 0.
                if (error instanceof NoConnectionError) {
                    Utils.makeAlert(getActivity(),R.string.network_error);
                    if (mViewAnimator != null) {
                        mViewAnimator.setDisplayedChild(0);
                    }
                } else {
                    LogUtils.LOGE(TAG, "VolleyError", error);
                    if (mViewAnimator != null) {
                        mViewAnimator.setDisplayedChild(0);
                    }
                }
            }
        }, ZScoreModel.class);

    }

    /**
     * Opens AddMeasurementActivity for this member with is_true_all set and requests a result
     * under REFRESH_CODE. The slide transition must follow the start call directly, because
     * overridePendingTransition only applies to the activity change that was just started.
     */
    private void updateMeasurement() {
        Intent intent = new Intent(getContext(), AddMeasurementActivity.class);
        intent.putExtra("EXTRA_MEMBER_ID", mMemberId);
        intent.putExtra("is_true_all", true);
        startActivityForResult(intent, REFRESH_CODE);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Fills every section from the response: the score and chart, the updated-at label, the
     * update-due link, the classification cards, the pointer rows and the add button's listener.
     * Weight is shown by default. When there is no WHO weight data but there is height data,
     * height is selected instead; with neither, the chart is left as it was.
     */
    private void renderScreenUI(ZScoreModel response) {
        if (response != null) {
            // The unit text is set for weight first; if height is selected below, the height
            // listener overwrites it.
            mTvMeasurementUnit.setText(String.format(getString(R.string.weight_in_unit),
                    PreferenceUtils.getWeightUnit()));
            if (mZScoreModel != null && mZScoreModel.getZScore() != null && mZScoreModel.getZScore().getWeight() != null &&
                    StringUtils.isNotEmpty(mZScoreModel.getZScore().getWeight())) {
                setZScore(mZScoreModel.getZScore().getWeight());
            }
            // mZScoreModel was assigned this same response just before this method is called, so
            // reading it here gives the same data as the parameter.
            if (mZScoreModel.getWhoWeightChartData() != null) {
                renderGraphData(mZScoreModel.getMemberChartData() != null ? mZScoreModel.getMemberChartData().getWeight() : null,
                        mZScoreModel.getWhoWeightChartData(), mZScoreModel.getWeightMinMaxValues());
            } else if (mZScoreModel.getWhoHeightChartData() != null) {
                // setChecked(true) fires the height listener when the button was unchecked, and
                // that listener sets the height title, unit and score text.
                mRbHeight.setChecked(true);
                renderGraphData(mZScoreModel.getMemberChartData() != null ? mZScoreModel.getMemberChartData().getHeight() : null,
                        mZScoreModel.getWhoHeightChartData(), mZScoreModel.getHeightMinMaxValues());
            }
            // An empty updated-at value makes the label read the literal word today. Otherwise the
            // server value is reformatted as two-digit day, short month name and four-digit year.
            String currentDate = StringUtils.isNotEmpty(response.getUpdatedAt()) ? DateTimeUtils.getDateInFormat(response.getUpdatedAt(),
                    "dd MMM yyyy") : "today";
            mTvRecordsUpdatedAt.setText(String.format(getString(R.string.z_score_updated_at), currentDate));
            // When an update is due, the prompt is shown and opens the add-measurement screen on
            // tap; otherwise it is removed from the layout.
            if (response.getIsUpdateDue()) {

                mTvUpdateDue.setVisibility(View.VISIBLE);
                mTvUpdateDue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateMeasurement();
                    }
                });
            } else {

                mTvUpdateDue.setVisibility(View.GONE);
            }

            List<ZScoreAnalysis> zScoreAnalysisList = response.getZScoreAnalysis();
            // Personalises the section title with the member's first name when FamilyManager knows
            // the member, and falls back to the generic title otherwise.
            FamilyMemberModel familyMemberModel = FamilyManager.INSTANCE.getFamilyMemberById(mMemberId);
            if (familyMemberModel != null) {
                mTvChildZScoreClassificationTitle.setText(String.format(getString(R.string.z_score_classification_with_name),
                        familyMemberModel.getFirstName()));
            } else {
                mTvChildZScoreClassificationTitle.setText(getString(R.string.z_score_classification_title));
            }
            mZScoreClassificationSeparator.setVisibility(View.VISIBLE);
            // An empty list shows the no-data panel with its own update-measurement link and hides
            // the separator. A non-empty list hides the panel and keeps the separator visible.
            if (zScoreAnalysisList.size() > 0) {
                mZscoreNoAnalysisDataLayout.setVisibility(View.GONE);
            } else {
                mZscoreNoAnalysisDataLayout.setVisibility(View.VISIBLE);
                TextViewPlus updateMeasurementTV = (TextViewPlus) mZscoreNoAnalysisDataLayout.findViewById(R.id.tv_update_measurement);
                updateMeasurementTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateMeasurement();
                    }
                });
                mZScoreClassificationSeparator.setVisibility(View.GONE);
            }
            // Only the analysis sections returned by the server are shown
            boolean isHeightAnalysisPresent = false;
            boolean isWeightAnalysisPresent = false;
            boolean isBmiAnalysisPresent = false;
            // Type matching is exact and case-sensitive. Unknown types are ignored, and a repeated
            // type refills the same card, so the last entry of that type wins.
            for (ZScoreAnalysis zScoreAnalysis : zScoreAnalysisList) {

                if (zScoreAnalysis.getType().equals("height")) {
                    renderZScoreClassification(mRlZScoreAnalysisHeight, zScoreAnalysis);
                    isHeightAnalysisPresent = true;
                } else if (zScoreAnalysis.getType().equals("weight")) {
                    renderZScoreClassification(mRlZScoreAnalysisWeight, zScoreAnalysis);
                    isWeightAnalysisPresent = true;
                } else if (zScoreAnalysis.getType().equals("bmi")) {
                    renderZScoreClassification(mRlZScoreAnalysisBmi, zScoreAnalysis);
                    isBmiAnalysisPresent = true;
                }
            }
            // Cards whose type did not appear are removed from the layout, which also hides cards
            // left over from an earlier render.
            mRlZScoreAnalysisHeight.setVisibility(isHeightAnalysisPresent ? View.VISIBLE : View.GONE);
            mRlZScoreAnalysisWeight.setVisibility(isWeightAnalysisPresent ? View.VISIBLE : View.GONE);
            mRlZScoreAnalysisBmi.setVisibility(isBmiAnalysisPresent ? View.VISIBLE : View.GONE);
            // Cleared first so that a repeated render replaces the pointer rows instead of
            // appending a second set.
            mSuggestedPointersList.removeAllViews();

            // Row index kept as an Integer so it can be stored directly as each row's view tag.
            Integer indexPointer = 0;
            if (response.getChildPointers() != null) {
                for (ArticleRefModel articleRefModel :
                        response.getChildPointers()) {

                    // Each row is inflated without a parent, then added to the list below. Its
                    // index tag is what links it back to the pointer list.
                    View pointerView = ((LayoutInflater) getActivity()
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                            .inflate(R.layout.child_pointer_list_info, null, false);

                    pointerView.setTag(indexPointer);
                    pointerView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Unboxes the tag set on the row; the third row carries 2, so
                            // getChildPointers().get(2) is sent. The lookup uses mZScoreModel at
                            // tap time, so it indexes whatever response is current then.
                            int index = (int) v.getTag();
                            Bundle bundle = new Bundle();
                            bundle.putString("EXTRA_MEMBER_ID", mMemberId);
                            // The cast requires each pointer object to implement Parcelable at run
                            // time, otherwise a ClassCastException is thrown when a row is tapped.
                            bundle.putParcelable("EXTRA_PARCELABLE", (Parcelable) mZScoreModel.getChildPointers().get(index));
                            Controllers.startActivityForFragment(ZScoreFragment.this.getActivity(), bundle,
                                    "ZScorePointersFragment");
                        }
                    });
                    ((TextViewPlus) pointerView.findViewById(R.id.tv_pointer_title)).setText(articleRefModel.getDescription());
                    mSuggestedPointersList.addView(pointerView);
                    indexPointer = indexPointer + 1;
                }
            }
            // Set again on every successful render; the handler does the same thing each time.
            mAddEntryFloatingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateMeasurement();
                }
            });
        }
    }

    /**
     * Fills one analysis card. The current-status and trend-line rows each appear only when their
     * message is non-empty, with a green thumbs-up for status Green and a yellow alert for Amber,
     * compared ignoring case. Any other status keeps whatever image the ImageView already had. The
     * suggested-actions row appears only when its text is non-empty, and its icon is left
     * unchanged.
     */
    private void renderZScoreClassification(RelativeLayout parent, ZScoreAnalysis zScoreAnalysis) {
        ImageView ivCurrentStatus = (ImageView) parent.findViewById(R.id.iv_z_score_analysis_current_status);
        TextViewPlus tvCurrentStatus = (TextViewPlus) parent.findViewById(R.id.tv_z_score_analysis_current_status);

        ImageView ivTrendLine = (ImageView) parent.findViewById(R.id.iv_z_score_analysis_trend_line);
        TextViewPlus tvTrendLine = (TextViewPlus) parent.findViewById(R.id.tv_z_score_analysis_trend_line);

        ImageView ivSuggestedActions = (ImageView) parent.findViewById(R.id.iv_z_score_analysis_suggestions_action);
        TextViewPlus tvSuggestedActions = (TextViewPlus) parent.findViewById(R.id.tv_z_score_analysis_suggested_actions);

        // A status with an empty message hides the whole row, even when a status colour is given.
        if (zScoreAnalysis.getCurrentStatus() != null && StringUtils.isNotEmpty(zScoreAnalysis.getCurrentStatus().getMessage())) {

            if (StringUtils.isNotEmpty(zScoreAnalysis.getCurrentStatus().getStatus())) {
                // Case-insensitive, so green or GREEN select the same icon as Green.
                if (zScoreAnalysis.getCurrentStatus().getStatus().equalsIgnoreCase("Green")) {
                    ivCurrentStatus.setImageDrawable(getResources().getDrawable(R.drawable.thumbsup_green));
                } else if (zScoreAnalysis.getCurrentStatus().getStatus().equalsIgnoreCase("Amber")) {
                    ivCurrentStatus.setImageDrawable(getResources().getDrawable(R.drawable.alert_icon_yellow));
                }
            }

            ivCurrentStatus.setVisibility(View.VISIBLE);
            tvCurrentStatus.setVisibility(View.VISIBLE);
            tvCurrentStatus.setText(zScoreAnalysis.getCurrentStatus().getMessage());
        } else {

            ivCurrentStatus.setVisibility(View.GONE);
            tvCurrentStatus.setVisibility(View.GONE);
        }

        // Same rules as the current status, applied to the trend line.
        if (zScoreAnalysis.getTrendLine() != null && StringUtils.isNotEmpty(zScoreAnalysis.getTrendLine().getMessage())) {

            if (StringUtils.isNotEmpty(zScoreAnalysis.getTrendLine().getStatus())) {
                if (zScoreAnalysis.getTrendLine().getStatus().equalsIgnoreCase("Green")) {
                    ivTrendLine.setImageDrawable(getResources().getDrawable(R.drawable.thumbsup_green));
                } else if (zScoreAnalysis.getTrendLine().getStatus().equalsIgnoreCase("Amber")) {
                    ivTrendLine.setImageDrawable(getResources().getDrawable(R.drawable.alert_icon_yellow));
                }
            }

            ivTrendLine.setVisibility(View.VISIBLE);
            tvTrendLine.setVisibility(View.VISIBLE);
            tvTrendLine.setText(zScoreAnalysis.getTrendLine().getMessage());
        } else {

            ivTrendLine.setVisibility(View.GONE);
            tvTrendLine.setVisibility(View.GONE);
        }

        // No status is involved here; only the presence of text decides whether the row shows.
        if (StringUtils.isNotEmpty(zScoreAnalysis.getSuggestedActions())) {

            ivSuggestedActions.setVisibility(View.VISIBLE);
            tvSuggestedActions.setVisibility(View.VISIBLE);
            tvSuggestedActions.setText(zScoreAnalysis.getSuggestedActions());
        } else {

            ivSuggestedActions.setVisibility(View.GONE);
            tvSuggestedActions.setVisibility(View.GONE);
        }
    }

    /**
     * Turns one measurement's data into chart entries. memberDataList holds pairs of values: the
     * first is truncated to an int for x and the second is kept as y, so a pair of 6.7 and 7.9
     * becomes Entry(6, 7.9). Each reference curve uses its list position as x, so its first value
     * sits at x = 0, the next at 1, and so on. A null argument just leaves the matching lists
     * empty.
     */
    private void renderGraphData(List<List<Float>> memberDataList, WhoChartData whoChartData, MinMaxAxisValues valuesModel) {
        xVals = new ArrayList<>();
        yValsZScoreMinus3 = new ArrayList<>();
        yValsZScoreMinus2 = new ArrayList<>();
        yValsZScoreMinus1 = new ArrayList<>();
        yValsZScore0 = new ArrayList<>();
        yValsZScorePlus1 = new ArrayList<>();
        yValsZScorePlus2 = new ArrayList<>();
        yValsZScorePlus3 = new ArrayList<>();
        ychild = new ArrayList<>();

        inyValsZScoreMinus3 = new ArrayList<>();
        inyValsZScoreMinus2 = new ArrayList<>();
        inyValsZScoreMinus1 = new ArrayList<>();
        inyValsZScore0 = new ArrayList<>();
        inychild = new ArrayList<>();

        inyValsZScorePlus1 = new ArrayList<>();
        inyValsZScorePlus2 = new ArrayList<>();
        inyValsZScorePlus3 = new ArrayList<>();

        int i = 0;


        if (memberDataList != null && memberDataList.size() > 0) {
            for (List<Float> childData : memberDataList) {
                // Each pair needs at least two values, with index 0 read as x and index 1 as y.
                ychild.add(new Entry(childData.get(0).intValue(), childData.get(1)));
                inychild.add(childData.get(1));
            }
        }
        // LineDataSet expects entries in ascending x order, so the child points are sorted once
        // collected; x values 12, 3, 6 become 3, 6, 12.
        Collections.sort(ychild, new EntryXComparator());
        // Month labels are copied only when the reference data and its month list are both
        // present.
        if (whoChartData != null && whoChartData.getMonth() != null) {
            for (String month : whoChartData.getMonth()) {
                xVals.add(month);
            }
        }
        // i restarts at 0 for each curve, so every reference curve is indexed from the same origin
        // and the curves line up point by point.
        i = 0;
        if (whoChartData != null && whoChartData.getZScoreMinus3() != null) {
            for (Float value : whoChartData.getZScoreMinus3()) {
                yValsZScoreMinus3.add(new Entry(i, value));
                inyValsZScoreMinus3.add(value);
                i++;
            }
        }
        i = 0;
        if (whoChartData != null && whoChartData.getZScoreMinus2() != null) {
            for (Float value : whoChartData.getZScoreMinus2()) {
                yValsZScoreMinus2.add(new Entry(i, value));
                inyValsZScoreMinus2.add(value);
                i++;
            }
        }
        i = 0;
        if (whoChartData != null && whoChartData.getZScoreMinus1() != null) {
            for (Float value : whoChartData.getZScoreMinus1()) {
                yValsZScoreMinus1.add(new Entry(i, value));
                inyValsZScoreMinus1.add(value);
                i++;
            }
        }

        i = 0;
        if (whoChartData != null && whoChartData.getZScore0() != null) {
            for (Float value : whoChartData.getZScore0()) {
                yValsZScore0.add(new Entry(i, value));
                inyValsZScore0.add(value);
                i++;
            }
        }
        i = 0;
        if (whoChartData != null && whoChartData.getZScorePlus1() != null) {
            for (Float value : whoChartData.getZScorePlus1()) {
                yValsZScorePlus1.add(new Entry(i, value));
                inyValsZScorePlus1.add(value);
                i++;
            }
        }

        i = 0;
        if (whoChartData != null && whoChartData.getZScorePlus2() != null) {
            for (Float value : whoChartData.getZScorePlus2()) {
                yValsZScorePlus2.add(new Entry(i, value));
                inyValsZScorePlus2.add(value);
                i++;
            }
        }
        i = 0;
        if (whoChartData != null && whoChartData.getZScorePlus3() != null) {
            for (Float value : whoChartData.getZScorePlus3()) {
                yValsZScorePlus3.add(new Entry(i, value));
                inyValsZScorePlus3.add(value);
                i++;
            }

        }

        // The lists must be filled before this point because SetUpGraph ends by calling setData,
        // which reads all of them.
        SetUpGraph(valuesModel);
        setData();
    }

    /**
     * Configures chart appearance and axis ranges for the current measurement. The left axis takes
     * MinY and MaxY from valuesModel and the right axis takes MinX and MaxX. With a null
     * valuesModel, no range is set in this call.
     */
    private void SetUpGraph(MinMaxAxisValues valuesModel) {


        // Hides the chart's description text; the legend is disabled a few lines below.
        mChart.getDescription().setEnabled(false);


        mChart.setHighlightPerDragEnabled(true);
        mChart.setHighlightPerDragEnabled(true);
        // disable touch gestures on this chart
        mChart.setTouchEnabled(false);

        mChart.getLegend().setEnabled(false);
        mChart.setDragDecelerationFrictionCoef(0.9f);

        //to enable draging
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        mChart.setDrawGridBackground(false);
        mChart.setHighlightPerDragEnabled(true);

        mChart.setPinchZoom(false);
        mChart.setBackgroundColor(getResources().getColor(R.color.chart_background));
        // Starts a 2.5-second reveal along the x axis every time the graph is set up, so each
        // measurement switch replays it.
        mChart.animateX(2500);

        // Labels sit below the chart in the app's regular font at size 10, with the axis line
        // drawn and vertical grid lines off.
        XAxis xAxis = mChart.getXAxis();
        xAxis.setTypeface(FontUtil.getSFUIDisplay_Regular());
        xAxis.setTextSize(10f);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawLabels(true);
        xAxis.enableGridDashedLine(10f, 5f, 0f);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);


        // horizontal grid lines
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTypeface(FontUtil.getSFUIDisplay_Regular());
        leftAxis.setTextColor(Color.BLACK);
        // setData binds every dataset to the left axis, so this range decides the vertical span in
        // which the curves are drawn.
        if (valuesModel != null) {
            leftAxis.setAxisMinimum(valuesModel.getMinY());
            leftAxis.setAxisMaximum(valuesModel.getMaxY());
        }
        leftAxis.setTextSize(10f);
        leftAxis.setDrawGridLines(true);
        // The right axis uses the same font, but its labels and grid lines are not drawn.
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setTypeface(FontUtil.getSFUIDisplay_Regular());
        // A colour of Color.TRANSPARENT is fully transparent, so the right axis labels are not
        // visible. Its range is still taken from MinX and MaxX.
        rightAxis.setTextColor(Color.TRANSPARENT);
        if (valuesModel != null) {
            rightAxis.setAxisMinimum(valuesModel.getMinX());
            rightAxis.setAxisMaximum(valuesModel.getMaxX());
        }

        rightAxis.setDrawGridLines(false);
        setData();
    }

    /**
     * Builds one LineDataSet per non-empty list, in the order -3, -2, -1, 0, +1, +2, +3 and then
     * the child, and hands them to the chart. Curves at the same distance from 0 share a colour:
     * ±3 use z_score_3_color, ±2 use z_score_2_color, and -1, 0 and +1 use z_score_1_color.
     * Reference curves draw no point circles; the child series is black with 3-unit circles.
     */
    private void setData() {

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();


        // Empty lists are skipped, so a curve missing from the server data simply does not appear.
        if (yValsZScoreMinus3.size() > 0) {
            LineDataSet set1;
            set1 = new LineDataSet(yValsZScoreMinus3, "line1");
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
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
            LineDataSet set2;
            set2 = new LineDataSet(yValsZScoreMinus2, "line2");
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
            LineDataSet set3;
            set3 = new LineDataSet(yValsZScoreMinus1, "line3");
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

        // The median curve uses the same colour and styling as the ±1 curves.
        if (yValsZScore0.size() > 0) {
            LineDataSet set4;
            set4 = new LineDataSet(yValsZScore0, "line4");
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
            LineDataSet set5;
            set5 = new LineDataSet(yValsZScorePlus1, "line5");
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
            LineDataSet set6;
            set6 = new LineDataSet(yValsZScorePlus2, "line6");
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
            LineDataSet set7;
            set7 = new LineDataSet(yValsZScorePlus3, "line7");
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

        // Added last, so it is drawn after the reference curves. Its label Child is not shown
        // because the legend is disabled.
        if (ychild.size() > 0) {
            LineDataSet set8;
            set8 = new LineDataSet(ychild, "Child");
            set8.setAxisDependency(YAxis.AxisDependency.LEFT);
            set8.setColor(ContextCompat.getColor(getContext(), R.color.black));
            set8.setCircleColor(ContextCompat.getColor(getContext(), R.color.black));
            set8.setLineWidth(1f);
            // The only series with visible point circles, so each recorded measurement shows as a
            // dot on its line.
            set8.setCircleSize(3f);
            set8.setFillAlpha(65);
            set8.setFillColor(ContextCompat.getColor(getContext(), R.color.black));
            set8.setDrawCircleHole(false);

            set8.setHighLightColor(Color.rgb(244, 117, 117));

            dataSets.add(set8);
        }


        // These x-axis settings are applied on every data rebuild, not only in SetUpGraph.
        final XAxis xAxis = mChart.getXAxis();

        // Granularity 1 keeps x labels on whole steps, matching the integer x values used for both
        // the curves and the child points.
        xAxis.setGranularity(1f);

        // Requests about ten x labels; without the force flag the library may adjust the count to
        // fit the range.
        xAxis.setLabelCount(10);


        // set data
        LineData data = new LineData(dataSets);
        // Transparent, tiny value text hides the numbers the chart would otherwise draw next to
        // each point.
        data.setValueTextColor(Color.TRANSPARENT);
        data.setValueTextSize(.1f);


        // Replaces the chart's data with the new sets and forces a redraw.
        mChart.setData(data);
        mChart.invalidate();
    }


    /**
     * Shows the z_score label followed by value, with only the value in bold. The span starts at
     * the label's length and runs to the end, so for a value of -1.25 exactly those five
     * characters are bold.
     */
    private void setZScore(String value) {
        SpannableString spanString = new SpannableString(getString(R.string.z_score) + value);
        spanString.setSpan(new StyleSpan(Typeface.BOLD), getString(R.string.z_score).length(), spanString.length(), 0);
        mTvZScore.setText(spanString, TextView.BufferType.SPANNABLE);
    }

    /**
     * Enables the radio buttons, info header, update link and no-data panel, shows the add button
     * and hides the three sample markers. It is called after each successful render and always
     * unlocks the same set of views.
     */
    private void updateUIBasedOnSubscriptionStatus() {

        mRbWeight.setEnabled(true);
        mRbHeight.setEnabled(true);
        mRbBmi.setEnabled(true);
        mWhatIsZScoreView.setEnabled(true);
        mTvUpdateDue.setEnabled(true);
        mZscoreNoAnalysisDataLayout.setEnabled(true);
        mAddEntryFloatingButton.setVisibility(View.VISIBLE);
        mTvSampleZScoreChart.setVisibility(View.GONE);
        mTvSampleZScoreClassification.setVisibility(View.GONE);
        mGraphSampleIndicator.setVisibility(View.GONE);
    }

    /**
     * Starts the detail request for the member id read in onCreate.
     */
    private void initViews() {
        getZScoreDetailAPI(mMemberId);
    }


    /**
     * Refreshes the toolbar each time the fragment resumes, including on return from the
     * add-measurement screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateActionBar();
    }

    @Override
    public void updateActionBar() {

        if (toolbar != null) {
            TextView tvToolBarTitle = (TextView) toolbar.findViewById(R.id.tool_bar_title);
            if (tvToolBarTitle != null) {
                tvToolBarTitle.setVisibility(View.VISIBLE);
                // A null or empty title from the arguments falls back to the default screen title.
                tvToolBarTitle.setText(StringUtils.isEmpty(mTitle) ? getString(R.string.z_score_classification) : mTitle);
            }
            ImageView toolBarIcon = (ImageView) toolbar.findViewById(R.id.tool_bar_icon);
            if (toolBarIcon != null) {
                toolBarIcon.setVisibility(View.GONE);
                // The member's own profile image is preferred. When FamilyManager does not know
                // the member, the stored user image URL is decrypted and loaded instead.
                FamilyMemberModel model = FamilyManager.INSTANCE.getFamilyMemberById(mMemberId);
                if (model != null) {
                    Utils.renderToolbarProfileImage(model, (ImageView) toolbar.findViewById(R.id.tool_bar_icon), 0);
                } else {
                    String imageUrl = PreferenceUtils.getUserImageUrl();
                    // Loaded with a circle crop and a cross-fade; if loading fails, the generic
                    // placeholder is shown.
                    GlideApp.with(App.getAppContext()).load(AESUtil.decryptImageUrl(imageUrl)).error(R.drawable.generic_image_80_x_80).transform(new CircleCrop()).transition(DrawableTransitionOptions.withCrossFade()).into(toolBarIcon);
                }
            }
        }
    }
    /**
     * Clears items already in the menu, then adds the menu_fake entries, so this screen shows only
     * that menu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // clear the menu items
        menu.clear();
        inflater.inflate(R.menu.menu_fake, menu);
        super.onCreateOptionsMenu(menu, inflater);

    }

    /**
     * The done item from the inflated menu is both hidden and disabled, so it can neither be seen
     * nor triggered.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem itemDone = menu.findItem(R.id.action_done);
        if (itemDone != null) {
            itemDone.setVisible(false).setEnabled(false);
        }
    }
}
