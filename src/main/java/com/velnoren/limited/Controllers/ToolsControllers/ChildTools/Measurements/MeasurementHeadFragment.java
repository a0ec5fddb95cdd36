/*
 * Shows a child's head circumference history inside a parent measurement screen, as a RecyclerView
 * whose header holds a percentile growth chart and a summary, followed by one card per record and
 * a footer that starts a new entry. setUserVisibleHint, onMemberSelected, onActivityResult and a
 * successful delete all call getHeadcfAPI to load data. Its response rebuilds the adapter data,
 * and binding the header then runs renderHeaderData, which feeds renderGraphData, SetChart and
 * setData. HeaderViewHolder assigns the shared mChart field, so the chart can only be configured
 * after the header row has been created. The host must be a MeasurementParentFragment, because the
 * code casts getParentFragment to it and routes the add and edit screens through it.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Measurements;

import android.app.Activity;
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

public class MeasurementHeadFragment extends Fragment {

    /**
     * Also the tag passed to cancelAll in onDestroy, and the log tag for every request and
     * response line.
     */
    private final String TAG = MeasurementHeadFragment.class.getSimpleName();
    /**
     * Switches between two children: index 1 is shown while a load request runs, and index 0 once
     * a response or error arrives or the chart has been drawn.
     */
    @BindView(R.id.view_animator)
    ViewAnimator view_animator;
    /**
     * Member whose records are loaded. It starts from the EXTRA_MEMBER_ID argument and is replaced
     * by the parent's selection or by onMemberSelected. It is passed to every add, edit and
     * z-score screen.
     */
    private String mMemberId;

    /**
     * Request code for every screen launched from here; onActivityResult reloads only for results
     * that carry it.
     */
    private static final int REFRESH_CODE = 100;
    /**
     * Created on the first successful load and reused afterwards, with its list and response
     * swapped in.
     */
    MeasurementHeightAdapter adapter;

    /**
     * Assigned by HeaderViewHolder when the header row is inflated. SetChart and setData
     * dereference it, so they rely on the header existing before renderGraphData runs.
     */
    private LineChart mChart;

    private TextViewPlus txt_data, txt_update;
    /**
     * Last text written to the header's value label by renderHeaderData: the recent value followed
     * by the preferred length unit.
     */
    private String headCfValue;
    private ArrayList<String> xVals;
    /**
     * Chart series rebuilt on every renderGraphData call. yVals1 to yVals4 hold the p97, p15, p3
     * and p85 curves in that order, and ychild holds the child's own points.
     */
    private ArrayList<Entry> yVals1, yVals2, yVals3, yVals4, ychild;

    private ArrayList<Float> inyVals1, inyVals2, inyVals3, inyVals4, inychild;

    private RecyclerView listView;
    private VerticalTextView txtvirtical;
    private View top_home, bottom_home;

    /**
     * Latest record from the last successful response, or null when that response had none. It is
     * forwarded to AddMeasurementActivity under the haemoglobin key when present.
     */
    private LastRecordModel lastRecord;

    /**
     * Copied from each successful response with optString, so a missing key yields an empty
     * string. Both are passed to ZScoreClassificationActivity.
     */
    private String mZScoreToolId, mZScoreFeatureType;

    private View mZScoreClassification;

    /**
     * Member picker RecyclerView that the parent builds inside the header. It is null until the
     * header is created, or when there is no parent fragment.
     */
    private RecyclerView mMemberListRecyclerView;

    /**
     * Registers with EventBus here and unregisters in onDestroy, so the registration spans the
     * whole fragment lifetime rather than the view's. The member id argument is read once here;
     * setUserVisibleHint may later replace it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            this.mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending requests in the shared queue that carry TAG; Volley does not deliver
        // responses to the listeners of requests cancelled this way.
        App.getInstance().getRequestQueue().cancelAll(TAG);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds the expandIndex extra sent to the add and edit screens. It always holds the single
     * entry Head_CF.
     */
    private ArrayList<String> addExpandedView() {
        ArrayList<String> expanededIndex = new ArrayList<String>();
        expanededIndex.add("Head_CF");
        return expanededIndex;
    }

    /**
     * Inflates the layout, binds the ViewAnimator with ButterKnife, gives it 1000 ms fade-in and
     * fade-out animations, and shows index 1 until data arrives. Only the list's vertical layout
     * manager is set here; getHeadcfAPI attaches the adapter after the first successful load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_measurment_head, container, false);
        ButterKnife.bind(this, view);

        Animation in = new AlphaAnimation(0.0f, 1.0f);
        in.setDuration(1000);
        Animation out = new AlphaAnimation(1.0f, 0.0f);
        out.setDuration(1000);

        this.view_animator.setInAnimation(in);
        this.view_animator.setOutAnimation(out);

        if (this.view_animator != null) this.view_animator.setDisplayedChild(1);


        listView = (RecyclerView) view.findViewById(R.id.lv);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(llm);


        return view;
    }

    /**
     * Turns the response's who_data percentile arrays and chart_data points into chart series,
     * sets the axis bounds from chart_min_max_axis, then draws through SetChart and setData.
     * getJSONObject and getJSONArray throw JSONException when a key is missing, and
     * Float.parseFloat throws NumberFormatException on a blank or non-numeric value.
     * renderHeaderData catches either exception, and in that case setData is not reached, so the
     * chart keeps its previous data.
     */
    private void renderGraphData(JSONObject response) throws JSONException {

        JSONObject who_data = response.getJSONObject("who_data");
        JSONArray monthArray = who_data.getJSONArray("month");
        JSONArray p97Array = who_data.getJSONArray("p97");
        JSONArray p15Array = who_data.getJSONArray("p15");
        JSONArray p3Array = who_data.getJSONArray("p3");
        JSONArray p85Array = who_data.getJSONArray("p85");
        JSONArray chart_data = response.getJSONArray("chart_data");


        JSONObject chart_min_max_axis = response.getJSONObject("chart_min_max_axis");
        // optDouble yields NaN for a missing bound, and that NaN is passed on to the axis setters.
        double min_x = chart_min_max_axis.optDouble("min_x");
        double max_x = chart_min_max_axis.optDouble("max_x");
        double min_y = chart_min_max_axis.optDouble("min_y");
        double max_y = chart_min_max_axis.optDouble("max_y");


        // Fresh lists on every call, so a reload replaces the series instead of appending to the
        // previous member's data.
        xVals = new ArrayList<>();
        yVals1 = new ArrayList<>();
        yVals2 = new ArrayList<>();
        yVals3 = new ArrayList<>();
        yVals4 = new ArrayList<>();
        ychild = new ArrayList<>();


        inyVals1 = new ArrayList<>();
        inyVals2 = new ArrayList<>();
        inyVals3 = new ArrayList<>();
        inyVals4 = new ArrayList<>();
        inychild = new ArrayList<>();

        //chart_data
        for (int l = 0; l < chart_data.length(); l++) {
            // Each point is a two-element array: an integer x read with optInt (0 when absent) and
            // a y value parsed from a string. Example: [6, "42.1"] becomes Entry(6, 42.1).
            JSONArray m_child = chart_data.getJSONArray(l);
            ychild.add(new Entry(m_child.optInt(0), Float.parseFloat(m_child.optString(1))));
            inychild.add(Float.parseFloat(m_child.optString(1)));
        }
        // Points may arrive in any x order, and MPAndroidChart's line renderer expects entries
        // sorted by x. For example, x values 6 then 3 are reordered to 3, 6.
        Collections.sort(ychild, new EntryXComparator());

        //x
        for (int i = 0; i < monthArray.length(); i++) {
            xVals.add(monthArray.optString(i).toString());
        }

        //y1
        for (int p1 = 0; p1 < p97Array.length(); p1++) {
            // Percentile curves use the array index as x, so the n-th value sits at x = n. The x
            // bounds from the response decide which part of each curve falls in the visible
            // window.
            yVals1.add(new Entry(p1, Float.parseFloat(p97Array.optString(p1).toString())));
            inyVals1.add(Float.parseFloat(p97Array.optString(p1).toString()));
        }

        //y2
        for (int p2 = 0; p2 < p15Array.length(); p2++) {
            yVals2.add(new Entry(p2, Float.parseFloat(p15Array.optString(p2).toString())));
            inyVals2.add(Float.parseFloat(p15Array.optString(p2).toString()));

        }

        //y3
        for (int p3 = 0; p3 < p3Array.length(); p3++) {
            yVals3.add(new Entry(p3, Float.parseFloat(p3Array.optString(p3).toString())));
            inyVals3.add(Float.parseFloat(p3Array.optString(p3).toString()));
        }

        //y4
        for (int p4 = 0; p4 < p85Array.length(); p4++) {
            yVals4.add(new Entry(p4, Float.parseFloat(p85Array.optString(p4).toString())));
            inyVals4.add(Float.parseFloat(p85Array.optString(p4).toString()));
        }
        // Axis setup runs before setData so the bounds are in place when the data is attached; the
        // ViewAnimator then switches to index 0.
        SetChart(min_x, max_x, min_y, max_y);

        if (this.view_animator != null) this.view_animator.setDisplayedChild(0);

        setData();
    }

    /**
     * Fetches head circumference data for member_id and, on success, fills or refreshes the
     * adapter. The header row then redraws the chart from the same response when it is bound. With
     * no network it only shows an alert, and only while the fragment is added and has a parent.
     * The request asks for decimalroundoff=2.
     */
    private void getHeadcfAPI(String member_id) throws JSONException {

        if (!NetworkUtils.isNetworkAvailable()){
            if (isAdded() && getParentFragment() != null) {
                Utils.makeAlert(getParentFragment().getActivity(), getString(R.string.network_error));
            }
        }else {

            String url = ApiConfig.getApiBaseUrl() + "/health/get_detail.json?data_type=head_circum&member_id=" + member_id + "&decimalroundoff=2";
            LogUtils.LOGD(TAG, "RequestUrl : " + url);

            // Index 1 stays visible until one of the listeners below switches back to index 0.
            if (this.view_animator != null) this.view_animator.setDisplayedChild(1);

            RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, url, new Response.Listener<JSONObject>() {
                // Logs a view event for every response. It then does nothing further unless the
                // fragment is still added and its parent has an activity, since Volley may deliver
                // after the user has left. Any exception while parsing is printed, and the list
                // keeps its previous content.
                @Override
                public void onResponse(JSONObject response) {
                    EventLogger.INSTANCE.logMeasurementsEvent(mMemberId, (double) 0, "View");
                    LogUtils.LOGD(TAG, "ApiResponse : " + response);
                    if (getParentFragment() != null && getParentFragment().getActivity() != null && isAdded()) {
                        if (MeasurementHeadFragment.this.view_animator != null)
                            MeasurementHeadFragment.this.view_animator.setDisplayedChild(0);

                        try {
                            if (response != null) {
                                // Only a status equal to IConstants.SUCCESS_CODE updates the list.
                                // Any other status shows the server message, or the generic API
                                // error when that message is empty.
                                if (response.getInt("status") == IConstants.SUCCESS_CODE) {

                                    ArrayList<HealthRecordModel> measuArraylist = new ArrayList<HealthRecordModel>();
                                    JSONArray health_record = response.getJSONArray("health_record");


                                    // last_record is optional; when absent, lastRecord is left
                                    // cleared.
                                    lastRecord = null;
                                    if (response.has("last_record") && !response.isNull("last_record")) {
                                        JSONObject lastRecordObject = response.getJSONObject("last_record");
                                        if (lastRecordObject != null)
                                            lastRecord = new Gson().fromJson(lastRecordObject.toString(), LastRecordModel.class);
                                    }

                                    // Each health_record element is mapped with Gson into a
                                    // HealthRecordModel in server order. List index i is shown at
                                    // adapter position i + 1.
                                    for (int i = 0; i < health_record.length(); i++) {
                                        JSONObject e = health_record.getJSONObject(i);
                                        HealthRecordModel measmentModel = new Gson().fromJson(e.toString(), HealthRecordModel.class);
                                        measuArraylist.add(measmentModel);

                                    }

                                    mZScoreToolId = response.optString("zscore_tool_id");
                                    mZScoreFeatureType = response.optString("zscore_feature_type");

                                    // Reusing the adapter keeps its popup menu helper. The new
                                    // list and response replace the old ones wholesale, and
                                    // notifyDataSetChanged rebinds the header so the chart is
                                    // redrawn.
                                    if (adapter == null) {
                                        adapter = new MeasurementHeightAdapter(measuArraylist, response);

                                    } else {
                                        adapter.measuArraylist = measuArraylist;
                                        adapter.jsonObject = response;
                                        adapter.notifyDataSetChanged();
                                    }
                                    // Set on every success: the first call attaches the new
                                    // adapter, and later calls reattach the same one.
                                    listView.setAdapter(adapter);

                                } else {
                                    String errorMessage = response.optString("message");
                                    if(StringUtils.isEmpty(errorMessage)){
                                        errorMessage  = getString(R.string.api_error);
                                    }
                                    Utils.makeAlert(getParentFragment().getActivity(), errorMessage);
                                }
                            } else {
                                Utils.makeAlert(getParentFragment().getActivity(), getString(R.string.api_error));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Same attachment check as onResponse. On failure the animator returns to
                    // index 0 and a generic API error is shown.
                    if (getParentFragment() != null && getParentFragment().getActivity() != null && isAdded()) {
                        if (MeasurementHeadFragment.this.view_animator != null)
                            MeasurementHeadFragment.this.view_animator.setDisplayedChild(0);
                        Utils.makeAlert(getParentFragment().getActivity(), getString(R.string.api_error));
                    }
                }
            });
        }
    }

    /**
     * Applies fixed styling to mChart and pins both axes to the bounds from chart_min_max_axis.
     * The right axis gets the same y range with transparent labels, so both axes share one scale
     * while only the left labels are visible.
     */
    private void SetChart(double min_x, double max_x, double min_y, double max_y) {
        mChart.getDescription().setEnabled(false);
        mChart.setHighlightPerDragEnabled(true);
        mChart.setHighlightPerTapEnabled(true);

        // disable touch gestures
        mChart.setTouchEnabled(false);
        mChart.getLegend().setEnabled(false);

        mChart.setDragDecelerationFrictionCoef(0.9f);

        // enable dragging
        mChart.setDragEnabled(true);

        // enable scaling and dragging
        mChart.setScaleEnabled(true);
        mChart.setDrawGridBackground(false);
        mChart.setHighlightPerDragEnabled(true);

        // if disabled, scaling can be done on x- and y-axis separately
        mChart.setPinchZoom(false);

        mChart.setBackgroundColor(getResources().getColor(R.color.chart_background));

        // Replays a 2500 ms x-axis animation each time the chart is rebuilt.
        mChart.animateX(2500);

        XAxis xl = mChart.getXAxis();
        xl.setTypeface(FontUtil.getSFUIDisplay_Regular());
        xl.setTextSize(10f);
        xl.setTextColor(Color.BLACK);
        // Configure the default x-axis labels:
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setDrawGridLines(false);
        xl.setDrawAxisLine(true);
        // The visible x and y window is fixed by the response's bounds rather than fitted to the
        // data.
        xl.setAxisMinimum((float) min_x);
        xl.setAxisMaximum((float) max_x);


        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTypeface(FontUtil.getSFUIDisplay_Regular());
        leftAxis.setTextColor(Color.BLACK);
        leftAxis.setAxisMinimum((float) min_y);
        leftAxis.setAxisMaximum((float) max_y);
        leftAxis.setTextSize(10f);
        leftAxis.setDrawGridLines(true);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setTypeface(FontUtil.getSFUIDisplay_Regular());
        rightAxis.setTextColor(Color.TRANSPARENT);
        rightAxis.setAxisMinimum((float) min_y);
        rightAxis.setAxisMaximum((float) max_y);
        rightAxis.setDrawGridLines(false);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateMeasurementMemberIdEvent message) {
    }

    /**
     * Opens the add screen for the current member, passing lastRecord when one exists and the
     * Head_CF expand index. It starts the activity through the parent fragment with REFRESH_CODE,
     * so the result goes to the parent's onActivityResult rather than this fragment's. Requires a
     * parent fragment that is attached to an activity.
     */
    public void onFabButtonClick() {
        Intent intent = new Intent(getParentFragment().getActivity(), AddMeasurementActivity.class);
        intent.putExtra("EXTRA_MEMBER_ID", mMemberId);
        if (lastRecord != null)
            intent.putExtra("haemoglobin", lastRecord);
        intent.putExtra("expandIndex", addExpandedView());
        getParentFragment().startActivityForResult(intent, REFRESH_CODE);
        getParentFragment().getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Builds one LineDataSet per non-empty series and hands them to mChart in the order P97, P85,
     * P15, P3, Child. MPAndroidChart draws datasets in list order, so the child's line is drawn
     * last, on top of the curves. Percentile lines hide their point circles, while the child line
     * keeps circles of size 3 so each measurement shows. The colour lookups need a parent fragment
     * with an activity.
     */
    private void setData() {

        ArrayList<ILineDataSet> sets = new ArrayList<>();

        if (yVals1.size() > 0) {
            LineDataSet set1 = new LineDataSet(yVals1, "P97");
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColor(ContextCompat.getColor(getParentFragment().getActivity(), R.color.chart_line_p97));
            set1.setCircleColor(ContextCompat.getColor(getParentFragment().getActivity(), R.color.chart_line_p97));
            set1.setLineWidth(1.5f);
            set1.setCircleSize(0.01f);
            set1.setFillAlpha(65);
            set1.setFillColor(ContextCompat.getColor(getParentFragment().getActivity(), R.color.chart_line_p97));
            set1.setHighLightColor(Color.rgb(244, 117, 117));
            set1.setDrawCircleHole(false);
            set1.setDrawCircles(false);
            sets.add(set1);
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
            sets.add(set4);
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
            sets.add(set2);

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
            sets.add(set3);

        }

        // A series with an empty list is skipped, so with no chart_data points the chart shows
        // only the percentile curves.
        if (ychild.size() > 0) {

            LineDataSet childset = new LineDataSet(ychild, "Child");
            childset.setAxisDependency(YAxis.AxisDependency.LEFT);
            childset.setColor(ContextCompat.getColor(getParentFragment().getActivity(), R.color.chart_line_child));
            childset.setCircleColor(ContextCompat.getColor(getParentFragment().getActivity(), R.color.chart_line_child));
            childset.setLineWidth(1.5f);
            childset.setCircleSize(3f);
            childset.setFillAlpha(65);
            childset.setFillColor(ContextCompat.getColor(getParentFragment().getActivity(), R.color.chart_line_child));
            childset.setDrawCircleHole(false);
            childset.setHighLightColor(Color.rgb(244, 117, 117));
            sets.add(childset);

        }


        XAxis axis = mChart.getXAxis();
        // Granularity 1 keeps x labels on whole-number steps, which matches the integer x values
        // used for both the curves and the child points.
        axis.setGranularity(1f);
        axis.setLabelCount(10);


        LineData data = new LineData(sets);
        // Value labels are made transparent and tiny, so the points carry no visible numbers.
        data.setValueTextColor(Color.TRANSPARENT);
        data.setValueTextSize(.1f);
        mChart.setData(data);
        // invalidate forces a redraw with the new data.
        mChart.invalidate();


    }


    /**
     * Reloads only for REFRESH_CODE results. It always reloads on RESULT_OK, and on
     * RESULT_CANCELED only when the returned intent sets isUnitChanged to true, so a plain back
     * press from the add or edit screen sends no request.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (requestCode == REFRESH_CODE && resultCode == Activity.RESULT_OK) {
            try {
                getHeadcfAPI(mMemberId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestCode == REFRESH_CODE && resultCode == Activity.RESULT_CANCELED) {
            if (data != null && data.getBooleanExtra("isUnitChanged", false)) {
                try {
                    getHeadcfAPI(mMemberId);
                } catch (JSONException e) {
                }
            }
        }

    }

    /**
     * Runs when this page's visibility changes, which can happen before onCreateView; that is why
     * view_animator is null-checked. Every call shows index 1, but only becoming visible triggers
     * a load. The parent's current member replaces the stored id whenever the parent's selected
     * position is not -1, so the page follows the member picked elsewhere.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Covers calls that arrive before onCreate has read the argument, and never overwrites an
        // id that is already set.
        if (getArguments() != null && mMemberId == null) {
            this.mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
        }

        if (this.view_animator != null)
            this.view_animator.setDisplayedChild(1);
        LogUtils.LOGI(TAG, "Page visible to user : " + isVisibleToUser);

        if (isVisibleToUser) {
            try {
                if (getParentFragment() != null) {
                    // The parent must be a MeasurementParentFragment for this cast to succeed.
                    if (((MeasurementParentFragment) getParentFragment()).getSelectedMemberIdPosition() != -1) {
                        mMemberId = ((MeasurementParentFragment) getParentFragment()).getSelectedMemberId();
                    }
                }
                getHeadcfAPI(mMemberId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Lays out one header row, one row per record and one footer row. It also acts as the
     * Menu_Selection callback for the popup shown on each record. getHeadcfAPI replaces
     * measuArraylist and jsonObject on reload, and both the header binding and the record rows
     * read from them.
     */
    private class MeasurementHeightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Menu_Selection {
        private static final int TYPE_ITEM = 0;
        private static final int TYPE_FOOTER = 1;
        private static final int TYPE_HEADER = 2;

        /**
         * Full API response; the header binds its chart, summary and z-score flag from it.
         */
        JSONObject jsonObject;
        /**
         * Most recently shown popup, replaced each time a record's header is tapped.
         */
        private PopupWindow popupWindowDogs;
        ArrayList<HealthRecordModel> measuArraylist = new ArrayList<>();
        private final PopupWindowDogs popupwindow;


        /**
         * The popup helper is created once per adapter with the labels Edit and Delete in that
         * order. PositionMenu handles menu index 0 as edit and 1 as delete.
         */
        public MeasurementHeightAdapter(ArrayList<HealthRecordModel> measuArraylist, JSONObject jsonObject) {
            this.jsonObject = jsonObject;
            this.measuArraylist = measuArraylist;

            final List<String> listData = new ArrayList<String>();
            listData.add("Edit");
            listData.add("Delete");
            this.popupwindow = new PopupWindowDogs(MeasurementHeadFragment.this.getActivity(), this, listData);
        }

        /**
         * Inflates a different layout for each view type. Creating the header also asks the parent
         * to build the member picker inside it, and through HeaderViewHolder assigns mChart, so
         * the chart exists only once the header has been inflated.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            switch (viewType) {
                case TYPE_ITEM:
                    // Inflate your layout and pass it to view holder
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_measurement_others, parent, false);
                    return new MeasurementHeightViewHolder(view);
                case TYPE_FOOTER:
                    // Inflate your layout and pass it to view holder
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_measurement_bottom, parent, false);
                    return new FooterViewHolder(view);
                case TYPE_HEADER:
                    // Inflate your layout and pass it to view holder
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_measurement_height_header, parent, false);
                    renderMemberListView(view);
                    return new HeaderViewHolder(view);
            }

            return null;
        }

        /**
         * Record rows map adapter position p to list index p - 1, because position 0 is the
         * header. Example: with three records, positions 1, 2 and 3 show records 0, 1 and 2.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int type = getItemViewType(position);

            switch (type) {
                case TYPE_ITEM:
                    MeasurementHeightViewHolder measurementHeightViewHolder = (MeasurementHeightViewHolder) holder;
                    HealthRecordModel measumentModel = measuArraylist.get(position - 1);

                    String currentValue = measumentModel.getHeadCircum();
                    String diffValue = measumentModel.getDiffHeadCircum();
                    measurementHeightViewHolder.categoryName.setText("Head circumference");


                    // The first record row sits flush under the header, and later rows get a 20 dp
                    // gap above them. Both branches set the margin because recycled rows keep
                    // their old value.
                    if (position == 1) {
                        ((RecyclerView.LayoutParams) measurementHeightViewHolder.topLinearLayout.getLayoutParams()).topMargin = Utils.dpToPx(0);
                        measurementHeightViewHolder.topLinearLayout.requestLayout();
                    } else {
                        ((RecyclerView.LayoutParams) measurementHeightViewHolder.topLinearLayout.getLayoutParams()).topMargin = Utils.dpToPx(20);
                        measurementHeightViewHolder.topLinearLayout.requestLayout();
                    }


                    // The record's own unit comes first, with the preferred length unit as the
                    // fallback, and inches is shortened to in. Example: value 17.5 with unit
                    // inches is shown as 17.5 in.
                    String unit;
                    if (StringUtils.isNotEmpty(measumentModel.getHeadCircumUnit())) {
                        unit = measumentModel.getHeadCircumUnit();
                    } else {
                        unit = PreferenceUtils.getLengthUnit();
                    }

                    if (unit.equalsIgnoreCase("inches")) {
                        unit = "in";
                    }
                    measurementHeightViewHolder.ic_measurement.setImageDrawable(getResources().getDrawable(R.drawable.new_head));


                    // An empty value, 0 or 0.0 counts as no reading and shows a dash, so a zero is
                    // never shown as a number.
                    if (!StringUtils.isEmpty(currentValue) && !currentValue.equalsIgnoreCase("0") && !currentValue.equalsIgnoreCase("0.0")) {
                        String value = currentValue + " " + unit;
                        measurementHeightViewHolder.categoryValue.setText( value);
                    } else {
                        measurementHeightViewHolder.categoryValue.setText("-");
                    }

                    // The difference follows the same rule but is shown without a unit.
                    if (!StringUtils.isEmpty(diffValue) && !diffValue.equalsIgnoreCase("0") && !diffValue.equalsIgnoreCase("0.0")) {
                        measurementHeightViewHolder.diff.setText(diffValue);
                    } else {
                        measurementHeightViewHolder.diff.setText("-");
                    }

                    measurementHeightViewHolder.age.setText(measumentModel.getChildAge());
                    measurementHeightViewHolder.date.setText(DateTimeUtils.getDateInFormat(measumentModel.getUpdatedAt(), "dd MMM yyyy"));
                    // Records from any source other than "Velnoren" get the synced badge and no
                    // edit or delete menu. Clearing the listener matters because recycled rows may
                    // have had one.
                    if (StringUtils.isNotEmpty(measumentModel.getDataSource()) && !"Velnoren".equalsIgnoreCase(measumentModel.getDataSource())) {
                        measurementHeightViewHolder.tvNhsSynced.setVisibility(View.VISIBLE);
                        measurementHeightViewHolder.img_down.setVisibility(View.GONE);
                        measurementHeightViewHolder.linear_header.setOnClickListener(null);
                    } else {
                        measurementHeightViewHolder.tvNhsSynced.setVisibility(View.GONE);
                        measurementHeightViewHolder.img_down.setVisibility(View.VISIBLE);
                        measurementHeightViewHolder.linear_header.setOnClickListener(view1 -> {
                            // Passes the list index (position - 1) to the popup helper, not the
                            // adapter position.
                            popupWindowDogs = popupwindow.popupWindowDogs(position - 1);
                            popupWindowDogs.showAsDropDown(measurementHeightViewHolder.img_down, -5, 0);

                        });
                    }

                    break;
                // The footer's add-new link appears only when there are records; with none, the
                // header's empty state is shown instead.
                case TYPE_FOOTER:
                    FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
                    if (measuArraylist.size() > 0) {
                        footerViewHolder.addNewEntryLinearLayout.setVisibility(View.VISIBLE);
                    } else {
                        footerViewHolder.addNewEntryLinearLayout.setVisibility(View.GONE);
                    }
                    break;
                // The header is rebound on every notifyDataSetChanged, so each reload redraws the
                // chart and the summary.
                case TYPE_HEADER:
                    HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                    renderHeaderData(measuArraylist, jsonObject, headerViewHolder);
                    break;
            }
        }

        /**
         * Position 0 is the header and position size + 1 is the footer; everything in between is a
         * record. With an empty list, position 1 is the footer.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == (measuArraylist.size() + 1))
                return TYPE_FOOTER;
            else if (position == 0)
                return TYPE_HEADER;
            return TYPE_ITEM;


        }

        /**
         * Two extra rows for the header and footer, so an empty list still shows both.
         */
        @Override
        public int getItemCount() {
            return measuArraylist.size() + 2;
        }

        /**
         * position is a record index into measuArraylist. Edit opens EditMeasurementActivity
         * through the parent fragment with REFRESH_CODE, passing the record and its id. Delete
         * asks for confirmation and then calls deleteRecordAPI with type head_circum.
         */
        @Override
        public void PositionMenu(int position, int MenuP) {
            final HealthRecordModel measumentModel = measuArraylist.get(position);
            if (MenuP == 0) {

                if (getParentFragment() != null && getParentFragment().getActivity() != null) {
                    Intent intent = new Intent(getParentFragment().getActivity(), EditMeasurementActivity.class);
                    intent.putExtra("EXTRA_MEMBER_ID", mMemberId);
                    intent.putExtra("measurement_id", measumentModel.getId());
                    intent.putExtra("measurement", measumentModel);
                    EditMeasurementActivity.Type = "weight";
                    intent.putExtra("expandIndex", addExpandedView());
                    getParentFragment().startActivityForResult(intent, REFRESH_CODE);
                    getParentFragment().getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            } else if (MenuP == 1) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(MeasurementHeadFragment.this.getActivity());
                alertDialog.setTitle(R.string.app_name)
                        .setMessage(R.string.delete_confirm_message)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                try {
                                    // Only the confirm button deletes; the negative button has no
                                    // listener and just dismisses the dialog.
                                    deleteRecordAPI(measumentModel.getId(), "head_circum");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        })
                        .setNegativeButton(android.R.string.no, null);
                final AlertDialog dialog = alertDialog.create();
                dialog.show();
                // AlertDialog creates its views on show, so the typeface change must come after
                // it.
                Utils.changeTypefaceInDialog(dialog);

            }
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }


        /**
         * Looks up the header's views once and wires its fixed actions. The read-more link opens
         * an external page in the in-app browser, and the info label opens
         * MeasurementInfoFragment. The z-score panel opens ZScoreClassificationActivity with the
         * member, tool id and feature type from the latest response. It also assigns the
         * fragment's mChart, which renderGraphData needs.
         */
        class HeaderViewHolder extends RecyclerView.ViewHolder {

            private RelativeLayout noContent;
            private TextViewPlus txt_data, txt_update;
            private VerticalTextView txtvirtical;
            private final LinearLayout measurementTitle;
            private final TextViewPlus measurementTitleTv;
            private View mZScoreClassification;

            public HeaderViewHolder(View itemView) {
                super(itemView);

                txtvirtical = (VerticalTextView) itemView.findViewById(R.id.txtlbl5);
                noContent = (RelativeLayout) itemView.findViewById(R.id.nocontent);

                measurementTitle = itemView.findViewById(R.id.measurement_title);
                measurementTitleTv = itemView.findViewById(R.id.tv_measurement_title);

                itemView.findViewById(R.id.txt_readmore).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Controllers.startInAppBrowserActivity(getActivity(), "http://www.who.int/childgrowth/standards/en/");
                    }
                });
                txt_data = (TextViewPlus) itemView.findViewById(R.id.txtlbl9);
                txt_update = (TextViewPlus) itemView.findViewById(R.id.txtlbl_updated);

                ImageView img_height = (ImageView) itemView.findViewById(R.id.img_height);
                img_height.setImageDrawable(getResources().getDrawable(R.drawable.new_head));


                itemView.findViewById(R.id.tv_mm_info_header).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Controllers.startFragment(getActivity(), MeasurementInfoFragment.init(null), R.anim.slide_up_dialog, R.anim.slide_out_down, true);
                    }
                });


                mChart = (LineChart) itemView.findViewById(R.id.chart1);

                // The vertical axis label takes the preferred length unit when the header is
                // created. Later binds do not change it, so a unit change shows only when a new
                // header view holder is made.
                txtvirtical.setText(String.format(getString(R.string.headcf_in_unit), PreferenceUtils.getLengthUnit()));

                mZScoreClassification = itemView.findViewById(R.id.z_score_classification);


                // Member details come from FamilyManager when the header is created. When the
                // member is unknown, the title and background keep their layout defaults.
                FamilyMemberModel memberModel = FamilyManager.INSTANCE.getFamilyMemberById(mMemberId);
                if (memberModel != null) {

                    ((TextViewPlus) itemView.findViewById(R.id.z_score_classification_title)).setText(String.format(getString(R.string.z_score_classification_title), memberModel.getFirstName()));

                    // A role of Son selects the boy colour; any other role selects the girl
                    // colour.
                    itemView.findViewById(R.id.ll_gender_background).setBackgroundColor(memberModel.getRole().equalsIgnoreCase("Son") ? getResources().getColor(R.color.chart_boy) : getResources().getColor(R.color.chart_girl));
                }


                mZScoreClassification.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getActivity() != null) {
                            Intent intent = new Intent(getActivity(), ZScoreClassificationActivity.class);
                            intent.putExtra("EXTRA_MEMBER_ID", mMemberId);
                            intent.putExtra("EXTRA_TOOL_ID", mZScoreToolId);
                            intent.putExtra("EXTRA_FEATURE_TYPE", mZScoreFeatureType);
                            // Started from this fragment rather than the parent, so its
                            // REFRESH_CODE result reaches this fragment's own onActivityResult.
                            startActivityForResult(intent, REFRESH_CODE);
                        }
                    }
                });
            }

        }

        /**
         * Holds one record card's views. The synced label's text is parsed from an HTML string
         * resource once, and onBindViewHolder decides whether the label shows.
         */
        class MeasurementHeightViewHolder extends RecyclerView.ViewHolder {

            TextViewPlus date;
            TextViewPlus categoryName;
            LinearLayout linear_header;
            ImageView img_down;
            ImageView ic_measurement;
            private final CardView topLinearLayout;
            TextViewPlus categoryValue;
            TextViewPlus diff;
            TextViewPlus age;
            TextViewPlus tvNhsSynced;

            public MeasurementHeightViewHolder(View itemView) {
                super(itemView);
                this.date = (TextViewPlus) itemView.findViewById(R.id.tv_mm_date);
                this.categoryName = (TextViewPlus) itemView.findViewById(R.id.tv_mm_category_name);
                this.linear_header = (LinearLayout) itemView.findViewById(R.id.linear_header);
                this.img_down = (ImageView) itemView.findViewById(R.id.img_down);
                this.ic_measurement = (ImageView) itemView.findViewById(R.id.ic_measurement);
                this.topLinearLayout = (CardView) itemView.findViewById(R.id.top_ll);
                this.categoryValue = (TextViewPlus) itemView.findViewById(R.id.tv_mm_category_value);
                this.diff = (TextViewPlus) itemView.findViewById(R.id.tv_mm_category_difference_value);
                this.age = (TextViewPlus) itemView.findViewById(R.id.tv_mm_age);
                this.tvNhsSynced = (TextViewPlus) itemView.findViewById(R.id.tv_nhs_synced);

                this.tvNhsSynced.setText(Html.fromHtml(getString(R.string.nhs_synced)));
            }


        }

        /**
         * The add-new link mirrors onFabButtonClick. It opens AddMeasurementActivity through the
         * parent with REFRESH_CODE and passes lastRecord when present.
         */
        class FooterViewHolder extends RecyclerView.ViewHolder {

            TextViewPlus addNewEntryLinearLayout;

            public FooterViewHolder(View itemView) {
                super(itemView);

                addNewEntryLinearLayout = (TextViewPlus) itemView.findViewById(R.id.txt_addnew);
                addNewEntryLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getParentFragment().getActivity(), AddMeasurementActivity.class);
                        intent.putExtra("EXTRA_MEMBER_ID", mMemberId);

                        if (lastRecord != null)
                            intent.putExtra("haemoglobin", lastRecord);
                        intent.putExtra("expandIndex", addExpandedView());
                        getParentFragment().startActivityForResult(intent, REFRESH_CODE);
                        getParentFragment().getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                });

            }
        }


    }

    /**
     * Lets the parent build its member picker inside the header view, and keeps the returned
     * RecyclerView so onMemberSelected can scroll it. Without a parent fragment the field keeps
     * its previous value.
     */
    private void renderMemberListView(View itemView) {
        if (getParentFragment() != null)
            mMemberListRecyclerView = ((MeasurementParentFragment) getParentFragment()).renderMemberListView(itemView);

    }

    /**
     * Switches to the tapped member and, when the picker exists, scrolls it and moves its
     * selection to clickedPosition. It then reloads the data. memberModel must not be null.
     */
    public void onMemberSelected(FamilyMemberModel memberModel, int clickedPosition) {

        this.mMemberId = memberModel.getId();

        if (mMemberListRecyclerView != null) {
            mMemberListRecyclerView.smoothScrollToPosition(clickedPosition);
            ((ChildMemberListAdapter) mMemberListRecyclerView.getAdapter()).moveToGivenPosition(clickedPosition);
        }
        try {
            getHeadcfAPI(mMemberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Fills the header from the response in four steps: the latest-value summary, the z-score
     * panel visibility, the chart, and the empty state. The empty-state step runs last, so with no
     * records it overwrites the summary texts with Update now and - - even when a recently updated
     * record was present.
     */
    private void renderHeaderData(ArrayList<HealthRecordModel> measuArraylist, JSONObject jsonObject, MeasurementHeightAdapter.HeaderViewHolder headerViewHolder) {

        if (jsonObject.has("recently_updated_record") && !jsonObject.isNull("recently_updated_record")) {
            JSONObject recordJSONObj = null;
            try {
                recordJSONObj = jsonObject.getJSONObject("recently_updated_record");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (recordJSONObj != null) {
                // The value text always uses the preferred length unit, not a unit from the
                // record. Example: head circumference 45.2 with cm preferred reads 45.2 cm.
                RecentlyUpdatedRecordModel recentlyUpdatedRecordModel = new Gson().fromJson(recordJSONObj.toString(), RecentlyUpdatedRecordModel.class);
                this.headCfValue = recentlyUpdatedRecordModel.getHeadCircum() + " " + PreferenceUtils.getLengthUnit();
                headerViewHolder.txt_data.setText(headCfValue);
                // Today and yesterday are shown as returned; any other relative time is placed
                // into the relative_time_ago template.
                String laststanding = DateTimeUtils.getRelativeTime(recentlyUpdatedRecordModel.getUpdatedAt());
                if (StringUtils.isNotEmpty(laststanding)) {
                    if (laststanding.equalsIgnoreCase("today") || laststanding.equalsIgnoreCase("yesterday")) {
                        laststanding = String.format(laststanding, laststanding);
                    } else {
                        laststanding = String.format(getString(R.string.relative_time_ago), laststanding);
                    }
                }
                headerViewHolder.txt_update.setText(laststanding);

            }

        }

        // optBoolean gives false when the flag is missing, so the panel stays hidden unless the
        // response sets it.
        if (jsonObject.optBoolean("show_z_score_flag")) {
            headerViewHolder.mZScoreClassification.setVisibility(View.VISIBLE);
        } else {
            headerViewHolder.mZScoreClassification.setVisibility(View.GONE);
        }
        // Chart errors are caught here, so a malformed chart payload does not stop the empty-state
        // handling below.
        try {
            renderGraphData(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (measuArraylist.size() > 0) {
            headerViewHolder.noContent.setVisibility(View.GONE);
            headerViewHolder.measurementTitle.setVisibility(View.VISIBLE);
            headerViewHolder.measurementTitleTv.setText("Head CF Measurements");
        } else {
            headerViewHolder.txt_update.setText("Update now");
            headerViewHolder.measurementTitle.setVisibility(View.GONE);
            headerViewHolder.txt_data.setText("- -");
            headerViewHolder.noContent.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Deletes a record by id. The type all leaves out the type parameter; any other value, such as
     * head_circum from the delete menu, is sent as type. A progress dialog covers the request and
     * is dismissed on both success and error. A successful status reloads the list; any other
     * status shows the server message or a generic error.
     */
    private void deleteRecordAPI(String id, String type) throws JSONException {

        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(getActivity(), getString(R.string.network_error));
            return;
        }
        String url;
        if (type.equals("all")) {
            url = ApiConfig.getApiBaseUrl() + "/health/delete_parameter.json?id=" + id;
        } else {
            url = ApiConfig.getApiBaseUrl() + "/health/delete_parameter.json?id=" + id + "&type=" + type;
        }
        LogUtils.LOGD(TAG, "RequestUrl : " + url);
        DialogUtils.showProgressDialog(getActivity(), R.string.loading);
        RestProcessor.INSTANCE.doGet(url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Runs for every response, whatever its status: the delete is logged, the
                // dashboard is flagged for refresh and the dialog is dismissed before the status
                // is checked.
                EventLogger.INSTANCE.logMeasurementsEvent(mMemberId, (double) -1, "Delete");
                PreferenceUtils.saveShouldRefreshDashboard(true);
                DialogUtils.dismissProgressDialog();
                LogUtils.LOGD(TAG, "ApiResponse : " + response);
                if (response != null) {
                    if (response.optInt("status") == IConstants.SUCCESS_CODE) {
                        String message = response.optString("message");

                        try {
                            getHeadcfAPI(mMemberId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        String errorMessage = response.optString("message");
                        if(StringUtils.isEmpty(errorMessage)){
                            errorMessage  = getString(R.string.api_error);
                        }
                        Utils.makeAlert(getActivity(), errorMessage);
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
                // After the dialog is dismissed, the alert is skipped once the fragment is no
                // longer added, when getActivity would return null.
                if (!isAdded()) {
                    return;
                }
                Utils.makeAlert(getActivity(), getString(R.string.api_error));
            }
        });
    }
}
