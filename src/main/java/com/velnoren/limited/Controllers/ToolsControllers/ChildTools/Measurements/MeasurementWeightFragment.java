/*
 * Shows one family member's weight history as a growth chart with percentile reference curves,
 * followed by a list of dated weight records. Each fetch from the health detail endpoint feeds a
 * RecyclerView adapter. Its header row parses that same response into chart series, its record
 * rows offer an edit/delete menu, and its footer opens the add screen. A fetch runs when the page
 * becomes visible, when a member is picked, when an add, edit, z-score or unit-change screen
 * returns with a refresh code, and after a delete. The fragment and its inner adapter share the
 * member id, the last record, the z-score tool fields and the chart view. The header holder
 * assigns the chart before the chart is drawn into.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Measurements;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.EntryXComparator;
import com.google.gson.Gson;
import com.velnoren.limited.Adapter.ChildMemberListAdapter;
import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.MainControllers.SingIn.Controllers;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Model.ToolsModels.Measurements.HealthRecordModel;
import com.velnoren.limited.Model.ToolsModels.Measurements.LastRecordModel;
import com.velnoren.limited.Model.ToolsModels.Measurements.RecentlyUpdatedRecordModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.Network.callback.UpdateMeasurementMemberIdEvent;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.FontUtil;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.Menu_Selection;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.PopupWindowDogs;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;
import com.velnoren.limited.views.VerticalTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Several methods cast getParentFragment() to MeasurementParentFragment, so this fragment must be
 * hosted as a child of that fragment, and several others also need the parent's activity to be
 * non-null.
 */
public class MeasurementWeightFragment extends Fragment {
    /**
     * Used as the log tag and as the Volley tag passed to cancelAll in onDestroy, which only
     * cancels requests queued under this exact tag.
     */
    private final String TAG = "MeasurementWeightFragment";
    /**
     * Request code shared by the add, edit and z-score screens. onActivityResult refetches only
     * when this code returns with RESULT_OK, or with RESULT_CANCELED carrying isUnitChanged set to
     * true.
     */
    private static final int REFRESH_CODE = 100;
    /**
     * setUserVisibleHint switches to child 1 before a fetch starts. The success, error and chart
     * paths switch back to child 0, so the two children alternate around each request.
     */
    @BindView(R.id.view_animator)
    ViewAnimator view_animator;
    /**
     * Holds the formatted latest weight text built in renderHeaderData, using the preferred unit
     * rather than the record's own unit.
     */
    private String heightValue;
    /**
     * Stays null until a HeaderViewHolder is built and assigns it. SetChart and setData
     * dereference it, so they may only run from renderHeaderData, which is called when a header is
     * bound.
     */
    private LineChart mChart;
    /**
     * Chart series rebuilt on every render: yVals1 is P97, yVals2 is P15, yVals3 is P3, yVals4 is
     * P85, and ychild holds the member's own points.
     */
    private ArrayList<Entry> yVals1, yVals2, yVals3, yVals4, ychild;
    /**
     * Raw float copies of the same values, filled in the same loops as the matching Entry lists.
     */
    private ArrayList<Float> inyVals1, inyVals2, inyVals3, inyVals4, inychild;
    /**
     * Replaced on every successful fetch and set to null when the response has no last_record.
     * When present, it is sent to the add screen under the "haemoglobin" extra key.
     */
    private LastRecordModel lastRecord;
    /**
     * Month labels copied from who_data.month, in server order.
     */
    private ArrayList<String> xVals;
    private TextViewPlus txt_data, txt_update;
    private VerticalTextView txtvirtical;
    private View bottom_home;
    private View top_home;
    private RecyclerView listView;
    /**
     * Created on the first successful response. Later responses swap its list and JSON in place so
     * the header and rows rebind with the new data.
     */
    MeasurementHeightAdapter adapter;
    /**
     * Starts from the argument bundle, is replaced by the parent's selected member when the page
     * becomes visible, and is replaced again by onMemberSelected. Every fetch and every launched
     * screen uses the current value.
     */
    private String mMemberId;
    /**
     * Returned by the parent when a header view is inflated; onMemberSelected uses it to scroll
     * and highlight the chosen member.
     */
    private RecyclerView mMemberListRecyclerView;
    private View mZScoreClassification;
    /**
     * Copied from each successful response with optString, so missing keys give empty strings;
     * forwarded to the z-score screen.
     */
    private String mZScoreToolId, mZScoreFeatureType;


    /**
     * The platform re-creates fragments through a no-argument constructor, so the member id has to
     * arrive through the argument bundle read in onCreate.
     */
    public MeasurementWeightFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens here and unregistration in onDestroy, so the subscription lasts for
        // the whole fragment, not just its view.
        EventBus.getDefault().register(this);
        // Fetch arguments from bundle
        if (getArguments() != null) {
            // The same "EXTRA_MEMBER_ID" key is used for the intents this fragment starts.
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
        }

    }

    /**
     * Builds a new list holding only "Weight" on each call. It is passed as the expandIndex extra
     * to the add and edit screens.
     */
    private ArrayList<String> addExpandedView() {
        ArrayList<String> mMilestones = new ArrayList();
        if (mMilestones.size() == 0) {
            mMilestones.add("Weight");

        }
        return mMilestones;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View mView = inflater.inflate(R.layout.fragment_measurment_weight, container, false);
        // Binding must come before the animator setup below, because view_animator is only filled
        // in by ButterKnife from the inflated layout.
        ButterKnife.bind(this, mView);

        // Matching 1000 ms fade-in and fade-out make the switch between animator children a
        // crossfade.
        Animation in = new AlphaAnimation(0.0f, 1.0f);
        in.setDuration(1000);

        Animation out = new AlphaAnimation(1.0f, 0.0f);
        out.setDuration(1000);

        view_animator.setInAnimation(in);
        view_animator.setOutAnimation(out);

        // One vertical list hosts the header, the record rows and the footer. The adapter is
        // attached only when the first successful response arrives.
        listView = (RecyclerView) mView.findViewById(R.id.lv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        listView.setLayoutManager(layoutManager);

        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued requests for this tag so their callbacks do not run after destruction.
        // Callbacks that still arrive check isAdded and the parent before touching the UI.
        App.getInstance().getRequestQueue().cancelAll(TAG);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sets up the chart's look and fixes both axes to the bounds sent by the server. With touch
     * disabled, the drag, scale, pinch and highlight flags set here have no effect on user
     * gestures. The chart must already be assigned by the header holder.
     */
    private void SetChart(double xmin, double xmax, double ymin, double ymax) {

        mChart.getDescription().setEnabled(false);
        mChart.setHighlightPerDragEnabled(true);
        mChart.setHighlightPerTapEnabled(true);
        mChart.setTouchEnabled(false);
        Legend l = mChart.getLegend();
        l.setEnabled(false);
        mChart.setDragDecelerationFrictionCoef(.9f);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        mChart.setDrawGridBackground(false);
        mChart.setHighlightPerDragEnabled(true);
        mChart.setPinchZoom(false);
        mChart.setBackgroundColor(getResources()
                .getColor(R.color.chart_background));
        // Replays a 2500 ms left-to-right draw each time the chart is set up, so every refetch
        // animates again.
        mChart.animateX(2500);

        // x-axis
        XAxis xl = mChart.getXAxis();
        xl.setTypeface(FontUtil.getSFUIDisplay_Regular());
        xl.setTextSize(10f);
        xl.setTextColor(Color.BLACK);
        xl.setDrawGridLines(false);
        xl.setDrawAxisLine(true);
        // The doubles from chart_min_max_axis are narrowed to float. A key missing there makes
        // optDouble return NaN, which is passed to the axis unchanged.
        xl.setAxisMinimum((float) xmin);
        xl.setAxisMaximum((float) xmax);
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTypeface(FontUtil.getSFUIDisplay_Regular());
        leftAxis.setTextColor(Color.BLACK);
        // Fixing both minimum and maximum stops the library from auto-scaling to the data, so the
        // percentile curves and the child's points share the server's frame.
        leftAxis.setAxisMinimum((float) ymin);
        leftAxis.setAxisMaximum((float) ymax);
        leftAxis.setTextSize(10f);

        leftAxis.setDrawGridLines(true);
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setTypeface(FontUtil.getSFUIDisplay_Regular());
        // The right axis takes the same range as the left, but its labels are painted transparent,
        // so it keeps its space while showing no text.
        rightAxis.setTextColor(Color.TRANSPARENT);
        rightAxis.setAxisMinimum((float) ymin);
        rightAxis.setAxisMaximum((float) ymax);
        rightAxis.setDrawGridLines(false);
    }

    /**
     * Builds one line per non-empty series in the order P97, P85, P15, P3, then the child's own
     * series, so the child's line is drawn last and sits above the reference curves. Percentile
     * lines hide their circles; the child's line shows 3-unit circles at each measurement. Every
     * series list must have been created by renderGraphData first.
     */
    private void setData() {
        List<ILineDataSet> dataSets = new ArrayList<>();

        if (yVals1.size() > 0) {
            LineDataSet set1 = new LineDataSet(yVals1, "P97");
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            // Colors are resolved through the parent fragment's activity, so this needs the
            // fragment to be attached under a parent that has an activity.
            set1.setColor(ContextCompat.getColor(getParentFragment().getActivity(), R.color.chart_line_p97));
            set1.setCircleColor(ContextCompat.getColor(getParentFragment().getActivity(), R.color.chart_line_p97));
            set1.setLineWidth(1.5f);
            set1.setCircleSize(0.01f);
            set1.setFillAlpha(65);
            set1.setFillColor(ContextCompat.getColor(getParentFragment().getActivity(), R.color.chart_line_p97));
            set1.setHighLightColor(Color.rgb(244, 117, 117));
            set1.setDrawCircleHole(false);
            set1.setDrawCircles(false);
            dataSets.add(set1);
        }
        if (yVals4.size() > 0) {
            LineDataSet set4 = new LineDataSet(yVals4, "P85");
            set4.setAxisDependency(YAxis.AxisDependency.LEFT);
            set4.setColor(ContextCompat.getColor(getParentFragment().getActivity(), R.color.chart_line_p85));
            set4.setCircleColor(ContextCompat.getColor(getParentFragment().getActivity(), R.color.chart_line_p85));
            set4.setLineWidth(1.5f);
            set4.setCircleSize(0.01f);
            set4.setFillAlpha(65);
            set4.setFillColor(ContextCompat.getColor(getParentFragment().getActivity(), R.color.chart_line_p85));
            set4.setDrawCircleHole(false);
            set4.setHighLightColor(Color.rgb(244, 117, 117));
            set4.setDrawCircles(false);
            dataSets.add(set4);
        }
        if (yVals2.size() > 0) {
            LineDataSet set2 = new LineDataSet(yVals2, "P15");
            set2.setAxisDependency(YAxis.AxisDependency.LEFT);
            set2.setColor(ContextCompat.getColor(getParentFragment().getActivity(), R.color.chart_line_p15));
            set2.setCircleColor(ContextCompat.getColor(getParentFragment().getActivity(), R.color.chart_line_p15));
            set2.setLineWidth(1.5f);
            set2.setCircleSize(0.01f);
            set2.setFillAlpha(65);
            set2.setFillColor(ContextCompat.getColor(getParentFragment().getActivity(), R.color.chart_line_p15));
            set2.setDrawCircleHole(false);
            set2.setHighLightColor(Color.rgb(244, 117, 117));
            set2.setDrawCircles(false);
            dataSets.add(set2);
        }
        if (yVals3.size() > 0) {
            LineDataSet set3 = new LineDataSet(yVals3, "P3");
            set3.setAxisDependency(YAxis.AxisDependency.LEFT);
            set3.setColor(ContextCompat.getColor(getParentFragment().getActivity(), R.color.chart_line_p3));
            set3.setCircleColor(ContextCompat.getColor(getParentFragment().getActivity(), R.color.chart_line_p3));
            set3.setLineWidth(1.5f);
            set3.setCircleSize(0.01f);
            set3.setFillAlpha(65);
            set3.setFillColor(ContextCompat.getColor(getParentFragment().getActivity(), R.color.chart_line_p3));
            set3.setDrawCircleHole(false);
            set3.setHighLightColor(Color.rgb(244, 117, 117));
            set3.setDrawCircles(false);
            dataSets.add(set3);
        }
        if (ychild.size() > 0) {
            LineDataSet child = new LineDataSet(ychild, "Child");
            child.setAxisDependency(YAxis.AxisDependency.LEFT);
            child.setColor(ContextCompat.getColor(getParentFragment().getActivity(), R.color.chart_line_child));
            child.setCircleColor(ContextCompat.getColor(getParentFragment().getActivity(), R.color.chart_line_child));
            child.setLineWidth(1.5f);
            child.setCircleSize(3f);
            child.setFillAlpha(65);
            child.setFillColor(ContextCompat.getColor(getParentFragment().getActivity(), R.color.chart_line_child));
            child.setDrawCircleHole(false);
            child.setHighLightColor(Color.rgb(244, 117, 117));
            dataSets.add(child);
        }

        // create a data object with the datasets
        XAxis xAxis = mChart.getXAxis();
        // A granularity of 1 keeps x labels on whole steps, for example 0, 1, 2 rather than 0.5,
        // and at most about ten labels are drawn.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(10);
        LineData data = new LineData(dataSets);
        // Value text is transparent and tiny, so no numbers appear over the points.
        data.setValueTextColor(Color.TRANSPARENT);
        data.setValueTextSize(0.1f);

        // set data
        mChart.setData(data);
        // Forces a redraw so the new data shows without waiting for another layout pass.
        mChart.invalidate();
    }


    /**
     * Public entry point that opens the add screen with the same extras as the footer link. It is
     * started through the parent fragment, so the result is delivered to the parent's
     * onActivityResult.
     */
    public void onFabButtonClick() {
        Intent intent = new Intent(getParentFragment().getActivity(), AddMeasurementActivity.class);
        if (lastRecord != null) {
            // The last record travels under the "haemoglobin" key, even on this weight screen, so
            // the add screen must read that key.
            intent.putExtra("haemoglobin", lastRecord);
        }
        intent.putExtra("expandIndex", addExpandedView());
        intent.putExtra("EXTRA_MEMBER_ID", mMemberId);
        getParentFragment().startActivityForResult(intent, REFRESH_CODE);
        getParentFragment().getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Expects who_data with arrays month, p97, p15, p3 and p85, a chart_data array of [x, y]
     * pairs, and a chart_min_max_axis object. If any of these keys is missing, a JSONException is
     * thrown before the series fields are reset, so the previous chart stays as it was.
     * renderHeaderData catches the exception.
     */
    private void renderGraphData(JSONObject jsonObject) throws JSONException {
        JSONObject who_data = jsonObject.getJSONObject("who_data");
        JSONArray month_array = who_data.getJSONArray("month");
        JSONArray p97_array = who_data.getJSONArray("p97");
        JSONArray p15_array = who_data.getJSONArray("p15");
        JSONArray p3_array = who_data.getJSONArray("p3");
        JSONArray p85_array = who_data.getJSONArray("p85");

        JSONArray chart_data = jsonObject.getJSONArray("chart_data");
        JSONObject chart_min_max_axis = jsonObject.getJSONObject("chart_min_max_axis");
        double min_x = chart_min_max_axis.optDouble("min_x");
        double max_x = chart_min_max_axis.optDouble("max_x");
        double min_y = chart_min_max_axis.optDouble("min_y");
        double max_y = chart_min_max_axis.optDouble("max_y");

        // All series are recreated before filling, so a refetch replaces the old points instead of
        // appending to them.
        xVals = new ArrayList<String>();
        yVals1 = new ArrayList<Entry>();
        yVals2 = new ArrayList<Entry>();
        yVals3 = new ArrayList<Entry>();
        yVals4 = new ArrayList<Entry>();
        ychild = new ArrayList<Entry>();
        inyVals1 = new ArrayList<Float>();
        inyVals2 = new ArrayList<Float>();
        inyVals3 = new ArrayList<Float>();
        inyVals4 = new ArrayList<Float>();
        inychild = new ArrayList<Float>();

        for (int i = 0; i < chart_data.length(); i++) {
            JSONArray data = chart_data.getJSONArray(i);
            // Each pair becomes one child point. For example, [6, "7.8"] gives Entry(6, 7.8).
            // optInt drops any fraction, so an x of 6.5 becomes 6. A y that does not parse throws
            // NumberFormatException, which stops the rest of the render.
            ychild.add(new Entry(data.optInt(0), Float.parseFloat(data.optString(1))));
            inychild.add(Float.parseFloat(data.optString(1)));
        }
        // Line data sets expect entries in ascending x order, and chart_data may arrive in any
        // order, so the child's points are sorted by x.
        Collections.sort(ychild, new EntryXComparator());
        for (int i = 0; i < month_array.length(); i++) {
            xVals.add(month_array.optString(i));
        }
        for (int i = 0; i < p97_array.length(); i++) {
            // Percentile points use their array index as x. For example, p97 [3.0, 4.2] becomes
            // (0, 3.0) and (1, 4.2), so each curve assumes one value per x step starting at zero.
            yVals1.add(new Entry(i, Float.parseFloat(p97_array.optString(i))));
            inyVals1.add(Float.parseFloat(p97_array.optString(i)));
        }
        for (int i = 0; i < p15_array.length(); i++) {
            yVals2.add(new Entry(i, Float.parseFloat(p15_array.optString(i))));
            inyVals2.add(Float.parseFloat(p15_array.optString(i)));
        }
        for (int i = 0; i < p3_array.length(); i++) {
            yVals3.add(new Entry(i, Float.parseFloat(p3_array.optString(i))));
            inyVals3.add(Float.parseFloat(p3_array.optString(i)));
        }
        for (int i = 0; i < p85_array.length(); i++) {
            yVals4.add(new Entry(i, Float.parseFloat(p85_array.optString(i))));
            inyVals4.add(Float.parseFloat(p85_array.optString(i)));
        }
        // Axes are configured before the data is set. The animator switches to the content child
        // before the data is drawn.
        SetChart(min_x, max_x, min_y, max_y);
        if (view_animator != null)
            view_animator.setDisplayedChild(0);
        setData();
    }

    /**
     * When offline, it only alerts and returns, and the alert needs the fragment to be attached to
     * a parent. The URL asks for weight data for the given member, rounded to two decimals. The
     * member id is concatenated as is, so a null id becomes the text "null". The JSONException in
     * the signature is never thrown by this body.
     */
    private void getMeasurementWeight(final String pMemberId) throws JSONException {
        if (!NetworkUtils.isNetworkAvailable()) {
            if (isAdded() && getParentFragment() != null) {
                Utils.makeAlert(getParentFragment().getActivity(), getString(R.string.network_error));
            }
            return;
        }
        String URL = ApiConfig.getApiBaseUrl() + "/health/get_detail.json" + "?data_type=weight&member_id=" + pMemberId + "&decimalroundoff=2";
        LogUtils.LOGD(TAG, "RequestUrl : " + URL);
        // Sent with the basic auth header. Volley delivers both callbacks on the main thread, so
        // they can touch views directly.
        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, URL, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The view event is logged before the attachment check, so it is recorded even
                // when the response is then discarded.
                EventLogger.INSTANCE.logMeasurementsEvent(mMemberId, 0.0, "View");
                LogUtils.LOGD(TAG, "ApiResponse : " + response);
                // Responses that arrive after the fragment is detached, or once the parent or its
                // activity is gone, are dropped without any UI work.
                if (getParentFragment() == null || getParentFragment().getActivity() == null || !isAdded())
                    return;
                if (view_animator != null)
                    view_animator.setDisplayedChild(0);
                try {
                    if (response != null) {
                        int status = response.getInt("status");
                        // Any status other than SUCCESS_CODE shows the server's message, or the
                        // generic API error when the message is empty.
                        if (status == IConstants.SUCCESS_CODE) {
                            ArrayList<HealthRecordModel> mHealthArraylist = new ArrayList<>();
                            // getJSONArray throws when health_record is absent. The catch below
                            // only prints the stack trace, so the list keeps its old contents and
                            // no alert is shown.
                            JSONArray jsonArray = response.getJSONArray("health_record");
                            // lastRecord is cleared and only set again when the response carries
                            // a non-null last_record.
                            lastRecord = null;
                            if (response.has("last_record") && !response.isNull("last_record")) {
                                JSONObject lastRecordJson = response.getJSONObject("last_record");
                                if (lastRecordJson != null) {
                                    lastRecord = new Gson().fromJson(lastRecordJson.toString(), LastRecordModel.class);
                                }
                            }
                            // Each record is parsed with Gson and kept in server order. List index
                            // i ends up at adapter position i + 1, after the header.
                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject innerObject = jsonArray.getJSONObject(j);
                                HealthRecordModel model = new Gson().fromJson(innerObject.toString(), HealthRecordModel.class);
                                mHealthArraylist.add(model);
                            }

                            // optString yields an empty string for a missing key, so the z-score
                            // screen can receive empty ids.
                            mZScoreToolId = response.optString("zscore_tool_id");
                            mZScoreFeatureType = response.optString("zscore_feature_type");

                            // Reusing the adapter keeps its popup helper. Swapping the list and
                            // response and then notifying makes the header re-parse the chart from
                            // the new response on its next bind.
                            if (adapter == null) {
                                adapter = new MeasurementHeightAdapter(mHealthArraylist, response);
                            } else {
                                adapter.measuArraylist = mHealthArraylist;
                                adapter.jsonObject = response;
                                adapter.notifyDataSetChanged();
                            }
                            listView.setAdapter(adapter);
                        } else {
                            String mApiMessage = response.optString("message");
                            Utils.makeAlert(getParentFragment().getActivity(), StringUtils.isEmpty(mApiMessage) ? getString(R.string.api_error) : mApiMessage);
                        }
                    } else {
                        Utils.makeAlert(getParentFragment().getActivity(), getString(R.string.api_error));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error, the same attachment guard applies. The view returns
                // to the content child and shows the generic API error.
                if (getParentFragment() == null || getParentFragment().getActivity() == null || !isAdded())
                    return;
                if (view_animator != null)
                    view_animator.setDisplayedChild(0);
                Utils.makeAlert(getParentFragment().getActivity(), getString(R.string.api_error));
            }
        });
    }

    /**
     * Runs whenever the pager changes this page's visibility, possibly before onCreateView, which
     * is why view_animator is null-checked. It switches to the loading child even when the page is
     * being hidden. The member id order is: the arguments if nothing is set yet, then the parent's
     * selection when its position is not -1. Only a visible page triggers a fetch.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getArguments() != null && mMemberId == null) {
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
        }

        if (view_animator != null)
            view_animator.setDisplayedChild(1);
        LogUtils.LOGI(TAG, "Page visible to user : " + isVisibleToUser);
        if (isVisibleToUser) {
            try {
                if (getParentFragment() != null && ((MeasurementParentFragment) getParentFragment()).getSelectedMemberIdPosition() != -1) {
                    mMemberId = ((MeasurementParentFragment) getParentFragment()).getSelectedMemberId();
                }
                getMeasurementWeight(mMemberId);
            } catch (JSONException exception) {
                LogUtils.LOGE(TAG, "JSONException while parsing response", exception);
            }
        }
    }

    /**
     * The z-score screen is started from this fragment, so its result arrives here directly. A
     * canceled result refetches only when isUnitChanged is true, so values and unit labels match
     * the new unit. Any other code or result is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REFRESH_CODE && resultCode == RESULT_OK) {
            try {
                getMeasurementWeight(mMemberId);
            } catch (JSONException exception) {
                LogUtils.LOGE(TAG, "JSONException while parsing response", exception);
            }
        } else if (requestCode == REFRESH_CODE && resultCode == RESULT_CANCELED) {
            if (data != null && data.getBooleanExtra("isUnitChanged", false)) {
                try {
                    getMeasurementWeight(mMemberId);
                } catch (JSONException exception) {
                }
            }
        }
    }

    /**
     * The parent builds the member strip inside the given header view and returns its
     * RecyclerView. This field is replaced each time a header is inflated.
     */
    private void renderMemberListView(View view) {
        if (getParentFragment() != null) {
            mMemberListRecyclerView = ((MeasurementParentFragment) getParentFragment()).renderMemberListView(view);
        }
    }

    /**
     * Stores the member, scrolls the strip to the given position and tells its adapter to
     * highlight it, then refetches. The cast requires the strip's adapter to be a
     * ChildMemberListAdapter. The scroll and highlight are skipped when no header has been
     * inflated yet.
     */
    public void onMemberSelected(FamilyMemberModel memberModel, int position) {
        mMemberId = memberModel.getId();
        if (mMemberListRecyclerView != null) {
            mMemberListRecyclerView.smoothScrollToPosition(position);
            ((ChildMemberListAdapter) mMemberListRecyclerView.getAdapter()).moveToGivenPosition(position);
        }
        try {
            getMeasurementWeight(mMemberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateMeasurementMemberIdEvent event) {
    }

    /**
     * Lays out position 0 as the header, positions 1 to n as the n records, and position n + 1 as
     * the footer, so an empty list still shows a header and a footer. It implements Menu_Selection
     * so the edit/delete popup can call back into PositionMenu.
     */
    private class MeasurementHeightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Menu_Selection {
        JSONObject jsonObject;
        private static final int TYPE_ITEM = 0;
        private static final int TYPE_FOOTER = 1;
        private static final int TYPE_HEADER = 2;
        ArrayList<HealthRecordModel> measuArraylist;
        /**
         * Holds the popup most recently shown for a record row; it is replaced on each tap.
         */
        private PopupWindow popupWindowDogs;
        private final PopupWindowDogs popupwindow;

        /**
         * The response is kept so the header can rebuild the chart, the latest value and the
         * z-score link on every bind.
         */
        public MeasurementHeightAdapter(ArrayList<HealthRecordModel> measuArraylist, JSONObject response) {
            ArrayList<Object> list = new ArrayList<>();
            this.jsonObject = response;
            this.measuArraylist = measuArraylist;

            List<String> filterList = new ArrayList<>();
            filterList.add("Edit");
            filterList.add("Delete");

            // The popup helper is built once per adapter. The list order fixes the menu indices
            // that PositionMenu expects: 0 is Edit and 1 is Delete.
            popupwindow = new PopupWindowDogs(getActivity(), this, filterList);
        }

        /**
         * Returns null for an unknown type, which getItemViewType never produces, since it only
         * returns the three declared types.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case TYPE_ITEM:
                    View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_measurement_others, parent, false);
                    return new MeasurementHeightViewHolder(mView);
                case TYPE_HEADER:
                    View mHeader = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_measurement_height_header, parent, false);
                    // Each new header holder makes the parent render the member strip again and
                    // refreshes mMemberListRecyclerView.
                    renderMemberListView(mHeader);
                    return new HeaderViewHolder(mHeader);
                case TYPE_FOOTER:
                    View mFooterView = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_measurement_bottom, parent, false);
                    return new FooterViewHolder(mFooterView);
                default:
                    break;
            }
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            int viewType = getItemViewType(position);
            switch (viewType) {
                case TYPE_ITEM:
                    MeasurementHeightViewHolder holder = (MeasurementHeightViewHolder) viewHolder;
                    // Subtracts one because the header takes position 0. For example, position 1
                    // shows list index 0.
                    HealthRecordModel model = measuArraylist.get(position - 1);
                    String category_value = model.getWeight();
                    String diff = model.getDiffWeight();
                    holder.categoryName.setText(R.string.weight);
                    // The first record row sits flush under the header with no top margin; every
                    // later row gets 20 dp. Both branches set the value because recycled holders
                    // keep old params.
                    if (position == 1) {
                        ((RecyclerView.LayoutParams) holder.topLinearLayout.getLayoutParams()).topMargin = Utils.dpToPx(0);
                        holder.topLinearLayout.requestLayout();
                    } else {
                        ((RecyclerView.LayoutParams) holder.topLinearLayout.getLayoutParams()).topMargin = Utils.dpToPx(20);
                        holder.topLinearLayout.requestLayout();
                    }
                    holder.ic_measurement.setImageDrawable(getResources().getDrawable(R.drawable.new_weight));

                    // The record's own unit wins, and the saved preference is the fallback. The
                    // value "inches" is shortened to "in", compared without regard to case.
                    String weightUnit;
                    if (StringUtils.isNotEmpty(model.getWeightUnit()))
                        weightUnit = model.getWeightUnit();
                    else
                        weightUnit = PreferenceUtils.getWeightUnit();
                    if (weightUnit.equalsIgnoreCase("inches")) {
                        weightUnit = "in";
                    }
                    // Empty, "0" and "0.0" show as "-". Any other value gets the unit appended;
                    // for example, "12.5" with unit "lb" shows "12.5 lb".
                    if (StringUtils.isEmpty(category_value) || category_value.equalsIgnoreCase("0") || category_value.equalsIgnoreCase("0.0"))
                        category_value = "-";
                    else
                        category_value += " " + weightUnit;
                    holder.categoryValue.setText(category_value);
                    // The change value follows the same dash rule but is shown without a unit.
                    if (StringUtils.isEmpty(diff) || diff.equalsIgnoreCase("0") || diff.equalsIgnoreCase("0.0"))
                        diff = "-";
                    holder.diff.setText(diff);
                    holder.age.setText(model.getChildAge());
                    holder.date.setText(DateTimeUtils.getDateInFormat(model.getUpdatedAt(), "dd MMM yyyy"));
                    // Records whose data source is set to something other than "Velnoren" are
                    // shown as synced and get no edit/delete menu. An empty source counts as the
                    // app's own record.
                    if (StringUtils.isNotEmpty(model.getDataSource()) && !"Velnoren".equalsIgnoreCase(model.getDataSource())) {
                        holder.tvNhsSynced.setVisibility(View.VISIBLE);
                        holder.img_down.setVisibility(View.GONE);
                        // Holders are recycled, so the listener must be cleared here. Otherwise a
                        // holder that last showed an editable record would keep its menu on a
                        // synced one.
                        holder.linear_header.setOnClickListener(null);
                    } else {
                        holder.tvNhsSynced.setVisibility(View.GONE);
                        holder.img_down.setVisibility(View.VISIBLE);
                        // The tap opens the popup for list index position - 1, captured at bind
                        // time, and anchors it under the arrow icon with a -5 px horizontal
                        // offset.
                        holder.linear_header.setOnClickListener(v -> {
                            popupWindowDogs = popupwindow.popupWindowDogs(position - 1);
                            popupWindowDogs.showAsDropDown(holder.img_down, -5, 0);
                        });
                    }
                    break;
                case TYPE_HEADER:
                    HeaderViewHolder holderheader = (HeaderViewHolder) viewHolder;
                    // Each header bind runs renderHeaderData again, which re-parses the graph data
                    // and resets the chart from the stored response.
                    renderHeaderData(measuArraylist, jsonObject, holderheader);
                    break;
                case TYPE_FOOTER:
                    FooterViewHolder footerHolder = (FooterViewHolder) viewHolder;
                    // The add link in the footer appears only when there is at least one record.
                    // With no records, the header's no-content area is shown instead.
                    if (measuArraylist.size() > 0)
                        footerHolder.addNewEntryLinearLayout.setVisibility(View.VISIBLE);
                    else
                        footerHolder.addNewEntryLinearLayout.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }

        /**
         * The footer check comes first. With an empty list, position 1 equals 0 + 1, so it returns
         * the footer, and position 0 is the header.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == measuArraylist.size() + Integer.valueOf(1))
                return TYPE_FOOTER;

            if (position == 0)
                return TYPE_HEADER;

            return TYPE_ITEM;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getItemCount() {
            // Two extra rows, the header and the footer, surround the records. For example, three
            // records give five rows.
            return measuArraylist.size() + Integer.valueOf(2);
        }

        /**
         * Looks up the record row's views once per holder. The synced label's text is built from
         * an HTML string resource.
         */
        class MeasurementHeightViewHolder extends RecyclerView.ViewHolder {

            TextViewPlus date, categoryName, categoryValue, diff, age, tvNhsSynced;
            LinearLayout linear_header;
            ImageView img_down;
            ImageView ic_measurement;
            /**
             * Its layout params are cast to RecyclerView.LayoutParams in onBindViewHolder, so this
             * card must be the root of the item layout.
             */
            private final CardView topLinearLayout;

            public MeasurementHeightViewHolder(View itemView) {
                super(itemView);
                date = itemView.findViewById(R.id.tv_mm_date);
                categoryName = itemView.findViewById(R.id.tv_mm_category_name);
                linear_header = itemView.findViewById(R.id.linear_header);
                img_down = itemView.findViewById(R.id.img_down);
                ic_measurement = itemView.findViewById(R.id.ic_measurement);
                topLinearLayout = itemView.findViewById(R.id.top_ll);
                categoryValue = itemView.findViewById(R.id.tv_mm_category_value);
                diff = itemView.findViewById(R.id.tv_mm_category_difference_value);
                age = itemView.findViewById(R.id.tv_mm_age);
                tvNhsSynced = itemView.findViewById(R.id.tv_nhs_synced);
                tvNhsSynced.setText(Html.fromHtml(getString(R.string.nhs_synced)));
            }
        }

        /**
         * Wires the read-more, info and z-score links, and assigns the fragment's chart field to
         * this header's chart. Whichever header was built last is the one that renderGraphData
         * draws into.
         */
        class HeaderViewHolder extends RecyclerView.ViewHolder {
            private VerticalTextView txtvirtical;
            private RelativeLayout noContent;
            private final LinearLayout measurementTitle;
            private final TextViewPlus measurementTitleTv;
            private TextViewPlus txt_data, txt_update;
            private View mZScoreClassification;

            public HeaderViewHolder(View mHeader) {
                super(mHeader);
                txtvirtical = (VerticalTextView) mHeader.findViewById(R.id.txtlbl5);
                noContent = (RelativeLayout) mHeader.findViewById(R.id.nocontent);
                measurementTitle = (LinearLayout) mHeader.findViewById(R.id.measurement_title);
                measurementTitleTv = (TextViewPlus) mHeader.findViewById(R.id.tv_measurement_title);
                // Opens the growth standards page in the app's in-app browser.
                mHeader.findViewById(R.id.txt_readmore).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Controllers.startInAppBrowserActivity(getActivity(), "http://www.who.int/childgrowth/standards/en/");
                    }
                });
                txt_data = mHeader.findViewById(R.id.txtlbl9);
                txt_update = mHeader.findViewById(R.id.txtlbl_updated);
                ImageView imageView = (ImageView) mHeader.findViewById(R.id.img_height);
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.new_weight));
                mHeader.findViewById(R.id.tv_mm_info_header).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the measurement info screen with slide-up and slide-down
                        // animations.
                        Controllers.startFragment(getActivity(), MeasurementInfoFragment.init(null), R.anim.slide_up_dialog, R.anim.slide_out_down, true);
                    }
                });
                mChart = mHeader.findViewById(R.id.chart1);
                // The y-axis label always uses the saved unit preference, even when records carry
                // their own unit.
                txtvirtical.setText(String.format(getString(R.string.weight_in_unit), PreferenceUtils.getWeightUnit()));
                mZScoreClassification = mHeader.findViewById(R.id.z_score_classification);
                // The member is looked up by the id current when the holder is built. With no
                // match, the title and background keep their layout defaults. A role of "Son", in
                // any case, gives the boy color, and every other role gives the girl color.
                FamilyMemberModel familyMemberModel = FamilyManager.INSTANCE.getFamilyMemberById(mMemberId);
                if (familyMemberModel != null) {
                    ((TextViewPlus) mHeader.findViewById(R.id.z_score_classification_title)).setText(String.format(getString(R.string.z_score_classification_title), familyMemberModel.getFirstName()));
                    mHeader.findViewById(R.id.ll_gender_background).setBackgroundColor(familyMemberModel.getRole().equalsIgnoreCase("Son") ? getResources().getColor(R.color.chart_boy) : getResources().getColor(R.color.chart_girl));
                }
                // Started from this fragment rather than the parent, so the result returns to this
                // fragment's onActivityResult. The current member id, tool id and feature type are
                // read at click time.
                mZScoreClassification.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getActivity() != null) {
                            Intent i = new Intent(getActivity(), ZScoreClassificationActivity.class);
                            i.putExtra("EXTRA_MEMBER_ID", mMemberId);
                            i.putExtra("EXTRA_TOOL_ID", mZScoreToolId);
                            i.putExtra("EXTRA_FEATURE_TYPE", mZScoreFeatureType);
                            startActivityForResult(i, REFRESH_CODE);
                            return;
                        }
                    }
                });
            }
        }

        /**
         * Holds the footer's add-new link and wires it to open the add screen.
         */
        class FooterViewHolder extends RecyclerView.ViewHolder {
            TextViewPlus addNewEntryLinearLayout;

            public FooterViewHolder(View itemView) {
                super(itemView);
                addNewEntryLinearLayout = itemView.findViewById(R.id.txt_addnew);
                addNewEntryLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the same extras as onFabButtonClick and also routes through the
                        // parent fragment. It requires the parent and its activity to be non-null
                        // at click time.
                        Intent intent = new Intent(getParentFragment().getActivity(), AddMeasurementActivity.class);
                        intent.putExtra("EXTRA_MEMBER_ID", mMemberId);
                        if (lastRecord != null) {
                            intent.putExtra("haemoglobin", lastRecord);
                        }
                        intent.putExtra("expandIndex", addExpandedView());
                        getParentFragment().startActivityForResult(intent, REFRESH_CODE);
                        getParentFragment().getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                });
            }
        }

        /**
         * position2 is a list index, because the row listener already subtracted the header. Menu
         * item 0 opens the edit screen, item 1 asks before deleting, and any other value does
         * nothing.
         */
        @Override
        public void PositionMenu(int position2, int menuItem) {
            final HealthRecordModel model = measuArraylist.get(position2);

            if (menuItem == 0) {
                if (getParentFragment() != null && getParentFragment().getActivity() != null) {
                    Intent intent = new Intent(getParentFragment().getActivity(), EditMeasurementActivity.class);
                    intent.putExtra("EXTRA_MEMBER_ID", mMemberId);
                    intent.putExtra("measurement_id", model.getId());
                    intent.putExtra("measurement", model);
                    // Type is a static field on the edit screen. It is set right before each
                    // launch, and the value stays until something else assigns it.
                    EditMeasurementActivity.Type = "weight";
                    intent.putExtra("expandIndex", addExpandedView());
                    getParentFragment().startActivityForResult(intent, REFRESH_CODE);
                    getParentFragment().getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }

            } else if (menuItem == 1) {
                // Yes calls deleteRecordAPI for this record with the "weight" type; No simply
                // closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(R.string.app_name)
                        .setMessage(R.string.delete_confirm_message)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    deleteRecordAPI(model.getId(), "weight");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        })
                        .setNegativeButton(android.R.string.no, null);

                AlertDialog alert = builder.create();
                alert.show();
                // The typeface is changed after show, because the dialog's text and button views
                // exist only once it is shown.
                Utils.changeTypefaceInDialog(alert);
            }
        }
    }

    /**
     * The feature type "all" leaves out the type parameter, and any other value is sent as type;
     * this screen always passes "weight". A progress dialog stays up until either callback
     * dismisses it.
     */
    private void deleteRecordAPI(final String pId, final String pFeatureType) throws JSONException {
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(getActivity(), getString(R.string.network_error));
            return;
        }
        String URL;
        if (pFeatureType.equals("all")) {
            URL = ApiConfig.getApiBaseUrl() + "/health/delete_parameter.json" + "?id=" + pId;
        } else {
            URL = ApiConfig.getApiBaseUrl() + "/health/delete_parameter.json" + "?id=" + pId + "&type=" + pFeatureType;
        }
        LogUtils.LOGD(TAG, "RequestUrl : " + URL);
        DialogUtils.showProgressDialog(getActivity(), R.string.loading);
        // Uses the doGet overload that takes no header argument, unlike the fetch above.
        RestProcessor.INSTANCE.doGet(URL, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The delete event is logged and the dashboard refresh flag is saved before the
                // status is checked, so both happen even when the server reports a failure.
                EventLogger.INSTANCE.logMeasurementsEvent(mMemberId, -1.0, "Delete");
                PreferenceUtils.saveShouldRefreshDashboard(true);
                DialogUtils.dismissProgressDialog();
                LogUtils.LOGD(TAG, "ApiResponse : " + response);
                if (response != null) {
                    int status = response.optInt("status");
                    if (status == IConstants.SUCCESS_CODE) {
                        String mApiMessage = response.optString("message");
                        try {
                            // On success, the whole list and chart are refetched instead of
                            // removing the row locally, so positions and the graph stay in step
                            // with the server.
                            getMeasurementWeight(mMemberId);
                        } catch (JSONException exception) {
                            exception.printStackTrace();
                        }
                    } else {
                        String mApiMessage = response.optString("message");
                        Utils.makeAlert(getActivity(), StringUtils.isEmpty(mApiMessage) ? getString(R.string.api_error) : mApiMessage);
                    }
                } else {
                    Utils.makeAlert(getActivity(), getString(R.string.api_error));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.dismissProgressDialog();
                LogUtils.LOGE(TAG, "VolleyError", error);
                // The progress dialog is dismissed before the attachment check, so it is closed
                // even when no alert can be shown.
                if (!isAdded()) {
                    return;
                }
                Utils.makeAlert(getActivity(), getString(R.string.api_error));
            }
        });
    }

    /**
     * Fills the latest-weight text and its relative time, shows or hides the z-score link,
     * rebuilds the chart, and then switches between the list title and the empty state. Every step
     * reads the adapter's stored response.
     */
    private void renderHeaderData(ArrayList<HealthRecordModel> mHealthArraylist, JSONObject response, MeasurementHeightAdapter.HeaderViewHolder headerViewHolder) {
        JSONObject updatedRecordJson = null;
        if (response.has("recently_updated_record") && !response.isNull("recently_updated_record")) {
            try {
                updatedRecordJson = response.getJSONObject("recently_updated_record");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (updatedRecordJson != null) {
                RecentlyUpdatedRecordModel recentlyUpdatedRecordModel = new Gson().fromJson(updatedRecordJson.toString(), RecentlyUpdatedRecordModel.class);
                // The unit comes from the saved preference, not from the record. For example, a
                // weight of 7.2 with preference "kg" shows "7.2 kg".
                heightValue = recentlyUpdatedRecordModel.getWeight() + " " + PreferenceUtils.getWeightUnit();
                headerViewHolder.txt_data.setText(heightValue);
                String updatedRecord = DateTimeUtils.getRelativeTime(recentlyUpdatedRecordModel.getUpdatedAt());
                if (StringUtils.isNotEmpty(updatedRecord)) {
                    // The values "today" and "yesterday" pass through as they are. Any other
                    // relative time, such as a count of days, is placed into the relative_time_ago
                    // string.
                    if (updatedRecord.equalsIgnoreCase("today") || updatedRecord.equalsIgnoreCase("yesterday"))
                        updatedRecord = String.format(updatedRecord, updatedRecord);
                    else
                        updatedRecord = String.format(getString(R.string.relative_time_ago), updatedRecord);
                }
                headerViewHolder.txt_update.setText(updatedRecord);
            }
        }

        // optBoolean returns false when the flag is missing, so the z-score link stays hidden
        // unless the server sends true.
        if (response.optBoolean("show_z_score_flag")) {
            headerViewHolder.mZScoreClassification.setVisibility(View.VISIBLE);
        } else {
            headerViewHolder.mZScoreClassification.setVisibility(View.GONE);
        }

        // Chart failures are caught here, so the empty-state handling below still runs.
        try {
            renderGraphData(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no records, the placeholders "- -" and "Update now" overwrite any latest-value text
        // set above from recently_updated_record.
        if (mHealthArraylist.size() > 0) {
            headerViewHolder.noContent.setVisibility(View.GONE);
            headerViewHolder.measurementTitle.setVisibility(View.VISIBLE);
            headerViewHolder.measurementTitleTv.setText("Weight Measurements");
        } else {
            headerViewHolder.txt_update.setText("Update now");
            headerViewHolder.measurementTitle.setVisibility(View.GONE);
            headerViewHolder.txt_data.setText("- -");
            headerViewHolder.noContent.setVisibility(View.VISIBLE);
        }
    }
}
