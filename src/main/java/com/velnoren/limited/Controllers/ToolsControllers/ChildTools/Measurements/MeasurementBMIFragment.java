/*
 * Shows a family member's BMI history as a list whose first item is a summary header with a growth
 * chart, followed by one row per record and a footer holding an add button. Each reload goes
 * through getBMIAPI, which fetches the records, the reference percentile curves, the child's
 * points and the axis ranges for the current mMemberId. Reloads come from the event bus event, the
 * page becoming visible, a member being picked, or a result from the add or z-score screens. On
 * success the adapter keeps the whole response, and each time the header is bound it parses that
 * response again into chart series. The header holder's constructor stores its chart in mChart, so
 * chart drawing works only once a header holder exists. lastRecord, taken from the same response,
 * is passed to the add screen from the floating button and from the footer.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Measurements;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;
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
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.FontUtil;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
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

public class MeasurementBMIFragment extends Fragment {

    /**
     * Used as the log tag, and onDestroy cancels any requests carrying this tag in the app's
     * shared request queue.
     */
    private final String TAG = "MeasurementBMIFragment";

    /**
     * Assigned only in HeaderViewHolder's constructor; SetChart and setData dereference it, so
     * they depend on a header holder having been created first.
     */
    private LineChart mChart;
    /**
     * Text of the latest BMI as shown in the header, set by renderHeaderData.
     */
    private String bmiValue;
    private TextViewPlus txt_data, txt_update;
    FloatingActionButton fabbutton;

    /**
     * Chart series rebuilt by renderGraphData: yVals1 is p97, yVals2 is p15, yVals3 is p3, yVals4
     * is p85, and ychild holds the child's own points.
     */
    private ArrayList<Entry> yVals1, yVals2, yVals3, yVals4, ychild;
    /**
     * Plain y values collected in the same order as the matching Entry lists.
     */
    private ArrayList<Float> inyVals1, inyVals2, inyVals3, inyVals4, inychild;

    /**
     * Month labels copied from who_data.month; the chart's x positions come from array indices,
     * not from these strings.
     */
    private ArrayList<String> xVals;
    private View mZScoreClassification;

    /**
     * Request code shared by the add-measurement and z-score launches; onActivityResult reloads
     * only for this code.
     */
    private static final int REFRESH_CODE = 100;
    /**
     * Most recent record from the last successful response, or null; when present it is sent to
     * AddMeasurementActivity together with the list of fields that have values.
     */
    private LastRecordModel lastRecord;

    /**
     * Read from each successful response and forwarded to ZScoreClassificationActivity when the
     * classification view is tapped.
     */
    private String mZScoreToolId;
    private String mZScoreFeatureType;
    /**
     * Member strip that the parent fragment builds inside the header; onMemberSelected scrolls it
     * to the chosen position.
     */
    private RecyclerView mMemberListRecyclerView;
    /**
     * Member whose data is requested; it starts from the arguments and is replaced by the parent's
     * selection or by onMemberSelected.
     */
    private String mMemberId;
    /**
     * Child 1 is shown while a request runs and child 0 once it ends or the chart is drawn.
     */
    @BindView(R.id.view_animator)
    ViewAnimator view_animator;
    private View top_home;
    private View bottom_home;
    private RecyclerView listView;
    /**
     * Created on the first successful response and then reused, with its list and response
     * replaced in place.
     */
    MeasurementHeightAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        if (getArguments() != null)
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
    }

    // Called on the main thread when an UpdateMeasurementMemberIdEvent is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateMeasurementMemberIdEvent event) {
        try {
            // The event's contents are not read; it only triggers a reload for the member already
            // in mMemberId.
            getBMIAPI(mMemberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists labels only for fields with a value, always in the order Height, Weight, Head_CF; an
     * empty string or exactly "0.0" is skipped, while "0" is kept. Example: height "72.5", weight
     * "0.0" and an empty head circumference give ["Height"].
     */
    private ArrayList<String> addExpandedView(String height, String weight, String headCircum) {
        ArrayList<String> expandedLayoutIndexList = new ArrayList<>();
        if (StringUtils.isNotEmpty(height) && !height.equalsIgnoreCase("0.0")) {
            expandedLayoutIndexList.add("Height");
        }
        if (StringUtils.isNotEmpty(weight) && !weight.equalsIgnoreCase("0.0")) {
            expandedLayoutIndexList.add("Weight");
        }
        if (StringUtils.isNotEmpty(headCircum) && !headCircum.equalsIgnoreCase("0.0")) {
            expandedLayoutIndexList.add("Head_CF");
        }
        return expandedLayoutIndexList;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // ButterKnife must bind before view_animator is used below, since it fills that field from
        // this inflated view.
        View mainView = inflater.inflate(R.layout.fragment_measurment_bmi, container, false);
        ButterKnife.bind(this, mainView);

        // One-second fade in and fade out are used whenever the animator switches children.
        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setDuration(1000);
        Animation out = new AlphaAnimation(1, 0);
        out.setDuration(1000);

        view_animator.setInAnimation(fadeIn);
        view_animator.setOutAnimation(out);
        if (view_animator != null) {
            // Starts on child 1, the same child getBMIAPI shows while a request runs.
            view_animator.setDisplayedChild(1);
        }

        // Only the layout manager is set here; the adapter is attached after the first successful
        // response.
        listView = mainView.findViewById(R.id.lv);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(layoutManager);
        return mainView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops pending requests so their callbacks do not run after the fragment is destroyed;
        // the callbacks also check isAdded as a second guard.
        App.getInstance().getRequestQueue().cancelAll(TAG);
        EventBus.getDefault().unregister(this);
    }

    public void onFabButtonClick() {
        // Launched from the parent fragment, so the REFRESH_CODE result goes to the parent's
        // onActivityResult rather than directly to this fragment.
        Intent intent = new Intent(getParentFragment().getActivity(), AddMeasurementActivity.class);
        intent.putExtra("EXTRA_MEMBER_ID", mMemberId);
        // With no last record, the add screen gets only the member id and the flag below, and no
        // expand list.
        if (lastRecord != null) {
            intent.putExtra("haemoglobin", lastRecord);
            intent.putExtra("expandIndex", addExpandedView(lastRecord.getHeight(), lastRecord.getWeight(), lastRecord.getHeadCircum()));
        }
        intent.putExtra("is_true_all", true);
        getParentFragment().startActivityForResult(intent, REFRESH_CODE);
        // Must follow startActivityForResult so the slide transition applies to the activity just
        // started.
        getParentFragment().getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }


    private void renderGraphData(JSONObject jsonObject) throws JSONException {
        // getJSONObject and getJSONArray throw JSONException if a key is missing, which ends this
        // method before the series are cleared, so the previous chart data stays.
        JSONObject whoDataObj = jsonObject.getJSONObject("who_data");
        final JSONArray monthObj = whoDataObj.getJSONArray("month");
        final JSONArray perObj = whoDataObj.getJSONArray("p97");
        final JSONArray per4Obj = whoDataObj.getJSONArray("p15");
        final JSONArray per5Obj = whoDataObj.getJSONArray("p3");
        final JSONArray per6Obj = whoDataObj.getJSONArray("p85");

        JSONArray chartDataObj = jsonObject.getJSONArray("chart_data");

        JSONObject chartMinMaxAxisObj = jsonObject.getJSONObject("chart_min_max_axis");
        // optDouble gives NaN for an absent key, and that value goes straight to the axis limits.
        double minXaxis = chartMinMaxAxisObj.optDouble("min_x");
        double maxXaxis = chartMinMaxAxisObj.optDouble("max_x");
        double minYaxis = chartMinMaxAxisObj.optDouble("min_y");
        double maxYaxis = chartMinMaxAxisObj.optDouble("max_y");

        // New lists each call, so drawing again replaces the series instead of appending to them.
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


        // Each chart_data item is an [x, y] array: x goes through optInt, so 14.7 becomes 14, and
        // y is parsed from its string form, so 16.2 becomes 16.2f. A y value that is not numeric
        // throws NumberFormatException and stops rendering.
        for (int z = 0; z < chartDataObj.length(); z++) {
            JSONArray value = chartDataObj.getJSONArray(z);
            {
                ychild.add(new Entry(value.optInt(0), Float.parseFloat(value.optString(1))));
                inychild.add(Float.parseFloat(value.optString(1)));
            }
        }
        // Sorted by x because the chart library expects line entries in ascending x order, and the
        // server order is not relied on.
        Collections.sort(ychild, new EntryXComparator());

        for (int j = 0; j < monthObj.length(); j++) {
            xVals.add(monthObj.optString(j));
        }

        // Percentile points use the array index as x: the third p97 value is drawn at x = 2,
        // whatever month label sits at that index.
        for (int j = 0; j < perObj.length(); j++) {
            yVals1.add(new Entry(j, Float.parseFloat(perObj.optString(j))));
            inyVals1.add(Float.parseFloat(perObj.optString(j)));
        }

        for (int j = 0; j < per4Obj.length(); j++) {
            yVals2.add(new Entry(j, Float.parseFloat(per4Obj.optString(j))));
            inyVals2.add(Float.parseFloat(per4Obj.optString(j)));
        }

        for (int j = 0; j < per5Obj.length(); j++) {
            yVals3.add(new Entry(j, Float.parseFloat(per5Obj.optString(j))));
            inyVals3.add(Float.parseFloat(per5Obj.optString(j)));
        }

        for (int j = 0; j < per6Obj.length(); j++) {
            yVals4.add(new Entry(j, Float.parseFloat(per6Obj.optString(j))));
            inyVals4.add(Float.parseFloat(per6Obj.optString(j)));
        }

        // Axis ranges are set before the data so the first draw already uses the server's limits.
        SetChart(minXaxis, maxXaxis, minYaxis, maxYaxis);

        if (view_animator != null) {
            view_animator.setDisplayedChild(0);
        }
        // setData reads the series filled above, so it must run after the loops.
        setData();
    }

    //Function to get data from api
    private void getBMIAPI(final String memberId) throws JSONException {
        // When offline, no request is made; an alert appears only when the fragment is attached
        // and has a parent.
        if (!NetworkUtils.isNetworkAvailable()) {
            if (isAdded() && getParentFragment() != null) {
                Utils.makeAlert(getParentFragment().getActivity(), getString(R.string.network_error));
            }
            return;
        }

        // Requests the BMI detail for one member, with values rounded to two decimals on the
        // server side.
        String strUrl = ApiConfig.getApiBaseUrl() + "/health/get_detail.json?data_type=bmi" +
                "&member_id=" + memberId + "&decimalroundoff=2";

        LogUtils.LOGD(TAG, "RequestUrl : " + strUrl);

        // Shows the loading child; both callbacks switch back to child 0.
        if (view_animator != null) {
            view_animator.setDisplayedChild(1);
        }
        // Uses the shared RestProcessor with the basic-auth header; the two listeners below run on
        // success and on failure.
        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER,
                strUrl,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Logged before the attach checks, so the view event is recorded even when
                        // the response is then dropped.
                        EventLogger.INSTANCE.logMeasurementsEvent(mMemberId, 0.0, "View");
                        LogUtils.LOGD(TAG, "ApiResponse : " + response);
                        // The reply can arrive after the fragment has left its parent or activity;
                        // in that case it is ignored.
                        if (getParentFragment() == null || getParentFragment().getActivity() == null) {
                            return;
                        }

                        if (!isAdded()) {
                            return;
                        }

                        // Switched back before parsing, so a parse failure below still leaves the
                        // content child showing.
                        if (view_animator != null) {
                            view_animator.setDisplayedChild(0);
                        }
                        try {
                            if (response != null) {
                                // getInt throws if status is absent; the catch below only prints
                                // the error.
                                int status = response.getInt("status");

                                if (status == IConstants.SUCCESS_CODE) {

                                    ArrayList<HealthRecordModel> arraylist = new ArrayList<HealthRecordModel>();
                                    JSONArray jsonArray = response.getJSONArray("health_record");
                                    lastRecord = null;
                                    if (response.has("last_record") && !response.isNull("last_record")) {
                                        JSONObject lastRecordObject = response.getJSONObject("last_record");

                                        if (lastRecordObject != null) {
                                            // lastRecord is cleared on each successful response
                                            // and set only when the response carries a non-null
                                            // last_record.
                                            lastRecord = new Gson().fromJson(lastRecordObject.toString(), LastRecordModel.class);
                                        }
                                    }
                                    // Records keep the server's order, which becomes the row order
                                    // from position 1 down.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject mObject = jsonArray.getJSONObject(i);
                                        HealthRecordModel mPojo = new Gson().fromJson(mObject.toString(), HealthRecordModel.class);
                                        arraylist.add(mPojo);
                                    }
                                    // optString gives empty text when a key is absent, so these
                                    // fields are never null after a success.
                                    mZScoreToolId = response.optString("zscore_tool_id");
                                    mZScoreFeatureType = response.optString("zscore_feature_type");

                                    // On later responses the same adapter gets the new list and
                                    // response and is notified, which rebinds the header and
                                    // redraws the chart.
                                    if (adapter == null) {
                                        adapter = new MeasurementHeightAdapter(arraylist, response);
                                    } else {
                                        adapter.measuArraylist = arraylist;
                                        adapter.jsonObject = response;

                                        adapter.notifyDataSetChanged();
                                    }
                                    listView.setAdapter(adapter);

                                } else {
                                    // Shows the server's message, or the generic API error when
                                    // none is sent.
                                    String strMsg = response.optString("message");
                                    Utils.makeAlert(getParentFragment().getActivity(),
                                            StringUtils.isEmpty(strMsg) ? getString(
                                                    R.string.api_error) : strMsg);
                                }
                            } else {
                                Utils.makeAlert(getParentFragment().getActivity(),
                                        getString(R.string.api_error));
                            }
                        } catch (Exception e) {
                            // Any parse or Gson failure is only printed; the list keeps whatever
                            // adapter data it had before.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Applies the same attach checks as the success path before touching the
                        // UI.
                        if (getParentFragment() == null || getParentFragment().getActivity() == null) {
                            return;
                        }

                        if (!isAdded()) {
                            return;
                        }

                        if (view_animator != null) {
                            view_animator.setDisplayedChild(0);
                        }
                        // Every network failure gets the same generic alert, whatever the error
                        // type.
                        Utils.makeAlert(getParentFragment().getActivity(), getString(R.string.api_error));
                    }
                }
        );
    }

    // BMI chart styling and axis ranges
    private void SetChart(double min_x, double max_x, double min_y, double max_y) {

        // With touch disabled, the drag, scale and highlight settings below do not respond to
        // gestures.
        mChart.getDescription().setEnabled(false);
        mChart.setHighlightPerDragEnabled(true);
        mChart.setHighlightPerTapEnabled(true);
        mChart.setTouchEnabled(false);

        mChart.setDragDecelerationFrictionCoef(0.9f);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        Legend legend = mChart.getLegend();
        legend.setEnabled(false);
        mChart.setDrawGridBackground(false);
        mChart.setHighlightPerDragEnabled(true);
        mChart.setPinchZoom(false);

        mChart.setBackgroundColor(getResources().getColor(R.color.chart_background));
        // Runs on every call, so the x-axis animation replays each time the header is bound.
        mChart.animateX(2500);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setTypeface(FontUtil.getSFUIDisplay_Regular());
        xAxis.setTextSize(10f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        // Both axes use the server's bounds instead of limits worked out from the data.
        xAxis.setAxisMinimum((float) min_x);
        xAxis.setAxisMaximum((float) max_x);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTypeface(FontUtil.getSFUIDisplay_Regular());
        leftAxis.setTextColor(Color.BLACK);
        leftAxis.setStartAtZero(false);
        leftAxis.setAxisMinimum((float) min_y);
        leftAxis.setAxisMaximum((float) max_y);
        leftAxis.setTextSize(10f);
        leftAxis.setDrawGridLines(true);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setTypeface(FontUtil.getSFUIDisplay_Regular());
        // The right axis has invisible text but the same range as the left, so the two stay
        // aligned.
        rightAxis.setTextColor(Color.TRANSPARENT);
        rightAxis.setAxisMinimum((float) min_y);
        rightAxis.setAxisMaximum((float) max_y);
        rightAxis.setDrawGridLines(false);

    }

    private void setData() {
        // Datasets are added in the order P97, P85, P15, P3, Child, and the chart draws them in
        // list order, so the child line is drawn on top. Empty series are skipped.
        List<ILineDataSet> lineDataSets = new ArrayList<ILineDataSet>();

        // create a dataset and give it a type
        if (yVals1.size() > 0) {
            LineDataSet set1 = new LineDataSet(yVals1, "P97");
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            // Colours are resolved through the parent fragment's activity, so this needs the
            // parent to be attached.
            set1.setColor(ContextCompat.getColor(getParentFragment().getActivity(), R.color.chart_line_p97));
            set1.setCircleColor(ContextCompat.getColor(getParentFragment().getActivity(), R.color.chart_line_p97));
            set1.setLineWidth(1.5f);
            set1.setCircleSize(0.01f);
            set1.setFillAlpha(65);
            set1.setFillColor(ContextCompat.getColor(getParentFragment().getActivity(), R.color.chart_line_p97));
            set1.setHighLightColor(Color.rgb(244, 117, 117));
            set1.setDrawCircleHole(false);
            // Percentile curves draw no point markers and show only as lines.
            set1.setDrawCircles(false);
            lineDataSets.add(set1);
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
            lineDataSets.add(set4);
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
            lineDataSets.add(set2);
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
            lineDataSets.add(set3);
        }

        // Only the child's series shows circles (size 3), one at each recorded measurement.
        if (ychild.size() > 0) {
            LineDataSet mchild = new LineDataSet(ychild, "Child");
            mchild.setAxisDependency(YAxis.AxisDependency.LEFT);
            mchild.setColor(ContextCompat.getColor(getParentFragment().getActivity(), R.color.chart_line_child));
            mchild.setCircleColor(ContextCompat.getColor(getParentFragment().getActivity(), R.color.chart_line_child));
            mchild.setLineWidth(1.5f);
            mchild.setCircleSize(3.0f);
            mchild.setFillAlpha(65);
            mchild.setFillColor(ContextCompat.getColor(getParentFragment().getActivity(), R.color.chart_line_child));
            mchild.setDrawCircleHole(false);
            mchild.setHighLightColor(Color.rgb(244, 117, 117));
            lineDataSets.add(mchild);
        }

        XAxis xAxis = mChart.getXAxis();
        // Granularity 1 keeps x labels on whole-number steps, with about ten labels across the
        // axis.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(10);

        // create a data object with the datasets
        LineData data = new LineData(lineDataSets);
        // Value labels are hidden with transparent, tiny text, so no numbers appear over the
        // points.
        data.setValueTextColor(Color.TRANSPARENT);
        data.setValueTextSize(0.1f);
        // set data
        mChart.setData(data);
        // invalidate forces a redraw with the new data and axis settings.
        mChart.invalidate();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A confirmed result always reloads the data.
        if (requestCode == REFRESH_CODE && resultCode == Activity.RESULT_OK) {
            try {
                getBMIAPI(mMemberId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestCode == REFRESH_CODE && resultCode == Activity.RESULT_CANCELED && data != null) {
            // A cancelled result reloads only when the closed screen reports a unit change; an
            // empty Intent is ignored.
            boolean isunitchange = data.getBooleanExtra("isUnitChanged", false);
            if (isunitchange) {
                try {
                    getBMIAPI(mMemberId);
                } catch (JSONException e) {
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Fills the member id from the arguments if it is still missing, since this callback may
        // run before onCreate.
        if (getArguments() != null && mMemberId == null) {
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
        }
        Log.i(TAG, "Page visible to user : " + isVisibleToUser);
        if (isVisibleToUser) {
            try {
                // Requires the parent to be a MeasurementParentFragment; its selection wins when
                // its position is not -1.
                if (getParentFragment() != null && ((MeasurementParentFragment) getParentFragment()).getSelectedMemberIdPosition() != -1) {
                    mMemberId = ((MeasurementParentFragment) getParentFragment()).getSelectedMemberId();
                }
                getBMIAPI(mMemberId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * The parent builds the member strip inside the given header view and returns its RecyclerView
     * for later scrolling.
     */
    private void renderMemberListView(View view) {
        if (getParentFragment() != null) {
            mMemberListRecyclerView = ((MeasurementParentFragment) getParentFragment()).renderMemberListView(view);
        }
    }

    /**
     * Changes the member, moves the strip's scroll and its highlight to the picked position, then
     * reloads that member's data.
     */
    public void onMemberSelected(FamilyMemberModel member, int position) {
        mMemberId = member.getId();

        if (mMemberListRecyclerView != null) {
            mMemberListRecyclerView.smoothScrollToPosition(position);
            ((ChildMemberListAdapter) mMemberListRecyclerView.getAdapter()).moveToGivenPosition(position);
        }

        try {
            getBMIAPI(mMemberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Positions map as: 0 is the header, 1 to n are the records, and n + 1 is the footer. Example:
     * three records give positions 0 to 4, with rows 1 to 3 reading list indexes 0 to 2. With no
     * records, only the header (0) and the footer (1) exist.
     */
    private class MeasurementHeightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_ITEM = 0;
        private static final int TYPE_FOOTER = 1;
        private static final int TYPE_HEADER = 2;

        /**
         * Both fields are replaced directly by getBMIAPI on each later response, before
         * notifyDataSetChanged.
         */
        ArrayList<HealthRecordModel> measuArraylist = new ArrayList<>();
        JSONObject jsonObject = null;

        public MeasurementHeightAdapter(ArrayList<HealthRecordModel> measuArraylist, JSONObject response) {
            this.jsonObject = response;
            this.measuArraylist = measuArraylist;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            View view;
            switch (viewType) {
                case TYPE_ITEM:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_measurement_others, parent, false);
                    holder = new MeasurementHeightViewHolder(view);
                    break;
                case TYPE_FOOTER:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_measurement_bottom, parent, false);
                    holder = new FooterViewHolder(view);
                    break;
                case TYPE_HEADER:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_measurement_height_header, parent, false);
                    // The member strip is rebuilt into each newly created header view.
                    renderMemberListView(view);
                    holder = new HeaderViewHolder(view);
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            int type = getItemViewType(position);
            switch (type) {
                case TYPE_ITEM:
                    MeasurementHeightViewHolder viewholder = (MeasurementHeightViewHolder) holder;
                    // Subtracts one because the header takes position 0.
                    HealthRecordModel healthRecordModel = measuArraylist.get(position - 1);
                    String bmi = healthRecordModel.getBmi();
                    String diffbmi = healthRecordModel.getDiffBmi();
                    viewholder.categoryName.setText(R.string.bmi);
                    // The first row sits flush under the header; every later row gets a 20 dp top
                    // margin.
                    if (position == 1) {
                        ((RecyclerView.LayoutParams) viewholder.topLinearLayout.getLayoutParams()).topMargin = Utils.dpToPx(0);
                        viewholder.topLinearLayout.requestLayout();
                    } else {
                        ((RecyclerView.LayoutParams) viewholder.topLinearLayout.getLayoutParams()).topMargin = Utils.dpToPx(20);
                        viewholder.topLinearLayout.requestLayout();
                    }

                    viewholder.ic_measurement.setImageDrawable(getResources().getDrawable(R.drawable.new_bmi));

                    // An empty value, "0" or "0.0" is shown as a dash; the difference field
                    // follows the same rule.
                    if (StringUtils.isEmpty(bmi) || bmi.equalsIgnoreCase("0") || bmi.equalsIgnoreCase("0.0")) {
                        viewholder.categoryValue.setText("-");
                    } else {
                        viewholder.categoryValue.setText(bmi);
                    }
                    if (StringUtils.isEmpty(diffbmi) || diffbmi.equalsIgnoreCase("0") || diffbmi.equalsIgnoreCase("0.0")) {
                        viewholder.diff.setText("-");
                    } else {
                        viewholder.diff.setText(diffbmi);
                    }

                    viewholder.age.setText(healthRecordModel.getChildAge());
                    // The update time is formatted as day, short month and year, for example 05
                    // Mar 2021.
                    viewholder.date.setText(DateTimeUtils.getDateInFormat(healthRecordModel.getUpdatedAt(), "dd MMM yyyy"));

                    // The synced badge shows for any non-empty data source other than "Velnoren",
                    // compared case-insensitively.
                    if (StringUtils.isNotEmpty(healthRecordModel.getDataSource()) && !"Velnoren".equalsIgnoreCase(healthRecordModel.getDataSource())) {
                        viewholder.tvNhsSynced.setVisibility(View.VISIBLE);
                    } else {
                        viewholder.tvNhsSynced.setVisibility(View.GONE);
                    }

                    // BMI rows have no expand arrow.
                    viewholder.img_down.setVisibility(View.GONE);
                    break;
                case TYPE_HEADER:
                    HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                    // Each header bind rebuilds the summary and the chart from the stored
                    // response.
                    renderHeaderData(measuArraylist, jsonObject, headerViewHolder);
                    break;
                case TYPE_FOOTER:
                    FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
                    // The add-entry link shows only when records exist; with no records, the
                    // header shows its empty state instead.
                    if (measuArraylist.size() > 0) {
                        footerViewHolder.addNewEntryLinearLayout.setVisibility(View.VISIBLE);
                    } else {
                        footerViewHolder.addNewEntryLinearLayout.setVisibility(View.GONE);
                    }
                    break;
            }
        }

        @Override
        public int getItemViewType(int position) {

            // The footer is checked first, but with an empty list it falls at position 1, so
            // position 0 is always the header.
            if (position == measuArraylist.size() + 1) {
                return TYPE_FOOTER;
            } else if (position == 0) {
                return TYPE_HEADER;
            } else
                return TYPE_ITEM;
        }

        @Override
        public int getItemCount() {
            return measuArraylist.size() + 2;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * These fields are the holder's own views, separate from the fragment fields with the same
         * names; renderHeaderData fills them.
         */
        class HeaderViewHolder extends RecyclerView.ViewHolder {
            private VerticalTextView txtvirtical;
            private TextViewPlus txt_data, txt_update;
            private RelativeLayout noContent;
            private final LinearLayout measurementTitle;
            private final TextViewPlus measurementTitleTv;
            private View mZScoreClassification;

            public HeaderViewHolder(View itemView) {
                super(itemView);
                txtvirtical = itemView.findViewById(R.id.txtlbl5);
                noContent = itemView.findViewById(R.id.nocontent);
                measurementTitle = itemView.findViewById(R.id.measurement_title);
                measurementTitleTv = itemView.findViewById(R.id.tv_measurement_title);
                // The read-more link opens a fixed growth-standards page in the in-app browser.
                itemView.findViewById(R.id.txt_readmore).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Controllers.startInAppBrowserActivity(getActivity(), "http://www.who.int/childgrowth/standards/en/");
                    }
                });
                txt_data = itemView.findViewById(R.id.txtlbl9);
                txt_update = itemView.findViewById(R.id.txtlbl_updated);

                ImageView image = itemView.findViewById(R.id.img_height);
                image.setImageDrawable(getResources().getDrawable(R.drawable.new_bmi));
                itemView.findViewById(R.id.tv_mm_info_header).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the measurement info screen with a slide-up animation.
                        Controllers.startFragment(getActivity(), MeasurementInfoFragment.init(null), R.anim.slide_up_dialog, R.anim.slide_out_down, true);
                    }
                });
                // The only place mChart is assigned, so chart drawing depends on this holder
                // having been created.
                mChart = itemView.findViewById(R.id.chart1);
                txtvirtical.setText(getString(R.string.bmi));
                mZScoreClassification = itemView.findViewById(R.id.z_score_classification);

                // The lookup runs once when the holder is created, not on each bind, so the title
                // and gender colour reflect the member at that moment.
                FamilyMemberModel member = FamilyManager.INSTANCE.getFamilyMemberById(mMemberId);
                if (member != null) {
                    TextViewPlus txtZScoreTitle = itemView.findViewById(R.id.z_score_classification_title);
                    txtZScoreTitle.setText(String.format(getString(R.string.z_score_classification_title), member.getFirstName()));
                    View ll = itemView.findViewById(R.id.ll_gender_background);
                    // A role of "Son", in any case, gets the boy colour; any other role gets the
                    // girl colour.
                    ll.setBackgroundColor(member.getRole().equalsIgnoreCase("Son") ? getResources().getColor(R.color.chart_boy) : getResources().getColor(R.color.chart_girl));
                }
                mZScoreClassification.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap can come after the fragment has detached, in which case nothing is
                        // started.
                        if (getActivity() == null) {
                            return;
                        }
                        Intent intent = new Intent(getActivity(), ZScoreClassificationActivity.class);
                        intent.putExtra("EXTRA_MEMBER_ID", mMemberId);
                        intent.putExtra("EXTRA_TOOL_ID", mZScoreToolId);
                        intent.putExtra("EXTRA_FEATURE_TYPE", mZScoreFeatureType);
                        startActivityForResult(intent, REFRESH_CODE);
                    }
                });
            }
        }

        class FooterViewHolder extends RecyclerView.ViewHolder {
            TextViewPlus addNewEntryLinearLayout;

            public FooterViewHolder(final View itemView) {
                super(itemView);

                addNewEntryLinearLayout = itemView.findViewById(R.id.txt_addnew);

                addNewEntryLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same launch as onFabButtonClick, except that the is_true_all extra is
                        // not added.
                        Intent intent = new Intent(getParentFragment().getActivity(), AddMeasurementActivity.class);
                        intent.putExtra("EXTRA_MEMBER_ID", mMemberId);
                        if (lastRecord != null) {
                            intent.putExtra("haemoglobin", lastRecord);
                            intent.putExtra("expandIndex", addExpandedView(lastRecord.getHeight(), lastRecord.getWeight(), lastRecord.getHeadCircum()));
                        }
                        getParentFragment().startActivityForResult(intent, REFRESH_CODE);
                        getParentFragment().getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                });

            }
        }

        class MeasurementHeightViewHolder extends RecyclerView.ViewHolder {
            TextViewPlus date, categoryName, categoryValue, age, diff, tvNhsSynced;
            LinearLayout linear_header;
            private final CardView topLinearLayout;
            ImageView img_down, ic_measurement;

            /**
             * Looks up the row views once per holder; onBindViewHolder fills their text and
             * visibility for each record.
             */
            public MeasurementHeightViewHolder(final View itemView) {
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
                // The badge text comes from an HTML string resource and is set once here; only its
                // visibility changes per bind.
                tvNhsSynced.setText(Html.fromHtml(getString(R.string.nhs_synced)));
            }
        }
    }

    /**
     * Fills the header from the response: latest value, update label, z-score visibility, chart,
     * and empty state.
     */
    private void renderHeaderData(ArrayList<HealthRecordModel> measuArraylist, JSONObject jsonObject, MeasurementHeightAdapter.HeaderViewHolder headerViewHolder) {
        if (jsonObject.has("recently_updated_record") && !jsonObject.isNull("recently_updated_record")) {
            JSONObject updatedRecordJson = null;
            try {
                // A parse failure leaves updatedRecordJson null, and the latest-value block is
                // skipped.
                updatedRecordJson = jsonObject.getJSONObject("recently_updated_record");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (updatedRecordJson != null) {
                RecentlyUpdatedRecordModel latestRecord = new Gson().fromJson(updatedRecordJson.toString(), RecentlyUpdatedRecordModel.class);
                // String concatenation turns the model's BMI into text, whatever its type.
                bmiValue = latestRecord.getBmi() + "";
                headerViewHolder.txt_data.setText(bmiValue);
                String relativeTime = DateTimeUtils.getRelativeTime(latestRecord.getUpdatedAt());
                String updatedText;
                if (StringUtils.isNotEmpty(relativeTime)) {
                    // "today" and "yesterday" are shown as they are; any other non-empty value
                    // goes into the relative_time_ago format, and an empty value is used
                    // unchanged.
                    updatedText = (relativeTime.equalsIgnoreCase("today") || relativeTime.equalsIgnoreCase("yesterday")) ?
                            relativeTime : getString(R.string.relative_time_ago);
                    updatedText = String.format(updatedText, relativeTime);
                } else {
                    updatedText = relativeTime;
                }
                headerViewHolder.txt_update.setText(updatedText);
            }
        }

        // An absent flag reads as false, which hides the classification view.
        if (jsonObject.optBoolean("show_z_score_flag")) {
            headerViewHolder.mZScoreClassification.setVisibility(View.VISIBLE);
        } else {
            headerViewHolder.mZScoreClassification.setVisibility(View.GONE);
        }

        try {
            // Chart errors are caught here so the empty-state handling below still runs.
            renderGraphData(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (measuArraylist.size() > 0) {
            headerViewHolder.noContent.setVisibility(View.GONE);
            headerViewHolder.measurementTitle.setVisibility(View.VISIBLE);
            headerViewHolder.measurementTitleTv.setText("BMI Measurements");
        } else {
            // With no records, the placeholder texts overwrite any latest-value text set above.
            headerViewHolder.txt_update.setText("Update now");
            headerViewHolder.measurementTitle.setVisibility(View.GONE);
            headerViewHolder.txt_data.setText("- -");
            headerViewHolder.noContent.setVisibility(View.VISIBLE);
        }
    }


}
