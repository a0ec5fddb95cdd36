/*
 * Shows one family member's height history as a chart plus a record list, and lets the user add,
 * edit and delete records. getHeightAPI fetches the member's height data. Its success callback
 * creates or refreshes a MeasurementHeightAdapter, whose header row draws the latest value and the
 * chart through renderHeaderData, renderGraphData, SetUpGraph and setData. Item rows open an
 * Edit/Delete popup, and the footer opens the add screen. Add, edit and delete results all end in
 * another getHeightAPI call. mMemberId is the shared selection: it comes from arguments, the
 * parent fragment or onMemberSelected, and it is read by every request and launched screen.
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

/**
 * Lives inside MeasurementParentFragment, which it casts getParentFragment() to. The parent also
 * starts the add and edit screens for result.
 */
public class MeasurementHeightFragment extends  Fragment {
    /**
     * Child 1 is the loading state and child 0 the content, going by the "hide the progress
     * dialog" steps that switch to 0 once data arrives.
     */
    @BindView(R.id.view_animator)
    ViewAnimator view_animator;
    private LineChart mChart;
    /**
     * Built on the first successful response and reused afterwards: later responses swap its list
     * and JSON in place.
     */
    MeasurementHeightAdapter adapter;
    private RecyclerView listView;
    private final String TAG = MeasurementHeightFragment.class.getSimpleName();
    /**
     * Reset to null on each successful fetch and filled only when the response carries a non-null
     * "last_record". It is passed to the add screen under the "haemoglobin" extra.
     */
    public LastRecordModel lastRecord;
    /**
     * Shared by the add, edit and z-score launches, so onActivityResult treats every one of them
     * as a possible reason to reload.
     */
    private static final int REFRESH_CODE = 100;
    /**
     * Built in renderHeaderData as "<height> <length unit>", for example "86.4 cm" when the
     * preferred unit is cm.
     */
    private String heightValue;
    /**
     * Member whose data is fetched. It may still be null if no argument was supplied and no
     * selection happened, and it is then concatenated into the URL as "null".
     */
    private String mMemberId;
    /**
     * Member picker returned by the parent when the header row is created. onMemberSelected uses
     * it to scroll to and mark the chosen member.
     */
    private RecyclerView mMemberListRecyclerView;
    /**
     * Both z-score fields come from the last successful response via optString, so a missing key
     * yields an empty string, not null. They are forwarded to ZScoreClassificationActivity.
     */
    private String mZScoreToolId;
    private String mZScoreFeatureType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must stay paired with the unregister in onDestroy, otherwise the bus keeps a reference
        // to a destroyed fragment.
        EventBus.getDefault().register(this);

        // Initial member id. setUserVisibleHint may override it with the parent's current
        // selection.
        if (getArguments() != null) {
           mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued Volley requests tagged with this class's simple name, so no response
        // callback runs against a destroyed fragment.
        App.getInstance().getRequestQueue().cancelAll(TAG);
        EventBus.getDefault().unregister(this);
    }

    // Called when an UpdateMeasurementMemberIdEvent is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateMeasurementMemberIdEvent event) {
        try {
            // Reloads for the member already stored in mMemberId. The event object itself is not
            // read.
            getHeightAPI(mMemberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs when the pager shows or hides this page, possibly before onCreateView, which is why
     * view_animator is null-checked. Each time the page becomes visible, it syncs the member with
     * the parent and refetches.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Fills mMemberId from arguments only if nothing has set it yet, so a later selection is
        // not overwritten.
        if (getArguments() != null && mMemberId == null) {
            mMemberId =  getArguments().getString("EXTRA_MEMBER_ID");
        }

        // Switches to the loading child on every visibility change, including when the page is
        // hidden.
        if (view_animator != null) {
            view_animator.setDisplayedChild(1);
        }

        LogUtils.LOGI(TAG, "Page visible to user : " + isVisibleToUser);
        if (isVisibleToUser) {
            try {
                Fragment fragment = getParentFragment();
                if(fragment != null){
                    // A position of -1 means the parent has no selection, so the existing
                    // mMemberId is kept.
                    int _positon = ((MeasurementParentFragment) fragment).getSelectedMemberIdPosition();
                    if (_positon != -1) {
                        mMemberId = ((MeasurementParentFragment) fragment).getSelectedMemberId();
                    }
                }
                getHeightAPI(mMemberId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_measurment_height, container, false);
        // Binds view_animator. This must run before the animations are attached below, because the
        // field is null until then.
        ButterKnife.bind(this, view);

        // One-second fades on both sides, so switching between loading and content cross-fades.
        final Animation in = new AlphaAnimation(0.0f, 1.0f);
        in.setDuration(1000);

        final Animation out = new AlphaAnimation(1.0f, 0.0f);
        out.setDuration(1000);

        this.view_animator.setInAnimation(in);
        this.view_animator.setOutAnimation(out);

        if (view_animator != null) {
            view_animator.setDisplayedChild(1);
        }

        // The adapter is not set here; it is attached only after the first successful response in
        // getHeightAPI.
        listView = (RecyclerView) view.findViewById(R.id.lv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(linearLayoutManager);

        return view;
    }

    /**
     * Opens the add-measurement screen for the current member, passing lastRecord when known and
     * the expand list that holds only "Height".
     */
    public void onFabButtonClick() {
        Intent nIntent = new Intent(getParentFragment().getActivity(), AddMeasurementActivity.class);
        nIntent.putExtra("EXTRA_MEMBER_ID", mMemberId);
        if (lastRecord != null) {
            nIntent.putExtra("haemoglobin", lastRecord);
        }
        nIntent.putExtra("expandIndex", addExpandedView());

        // Started from the parent fragment, so the result reaches the parent first under
        // REFRESH_CODE.
        getParentFragment().startActivityForResult(nIntent, REFRESH_CODE);
        getParentFragment().getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * New single-entry list on each call, sent as the "expandIndex" extra by the add and edit
     * launches.
     */
    private ArrayList<String> addExpandedView() {
        ArrayList<String> expandIndex = new ArrayList<String>();
        expandIndex.add("Height");
        return expandIndex;
    }

    /**
     * Turns the response's chart JSON into chart entry lists, then configures and fills mChart. It
     * needs mChart from the header holder, and any missing key or unparsable number throws to
     * renderHeaderData's catch.
     */
    private void renderGraphData(JSONObject input) throws JSONException {
        JSONObject tmpObject = input.getJSONObject("who_data");
        JSONArray tmpArray = tmpObject.getJSONArray("month");

        JSONArray p97Array = tmpObject.getJSONArray("p97");
        JSONArray p15Array = tmpObject.getJSONArray("p15");
        JSONArray p3Array = tmpObject.getJSONArray("p3");
        JSONArray p85Array = tmpObject.getJSONArray("p85");


        // Each chart_data element is an array whose index 0 is the x value and index 1 the
        // measured value as a string.
        JSONArray childArray = input.getJSONArray("chart_data");

        // to get min and max axis values
        JSONObject minMaxObject = input.getJSONObject("chart_min_max_axis");
        // optDouble returns NaN for a missing key, and the NaN is passed straight into the axis
        // limits.
        double minX = minMaxObject.optDouble("min_x");
        double maxX = minMaxObject.optDouble("max_x");
        double minY = minMaxObject.optDouble("min_y");
        double maxY = minMaxObject.optDouble("max_y");

        // All lists are recreated per call, so a reload never keeps points from the previous
        // member.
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
        for (int i = 0; i < childArray.length(); i++) {
            JSONArray temp = childArray.getJSONArray(i);
            // x is read with optInt, so a fractional x is truncated. For example, [24, "86.4"]
            // becomes Entry(24, 86.4f).
            ychild.add(new Entry(temp.optInt(0), Float.parseFloat(temp.optString(1))));
            inychild.add(Float.parseFloat(temp.optString(1)));
        }
        // Sorts the child points by x, because the responses do not guarantee order and the chart
        // library expects line entries in ascending x.
        Collections.sort(ychild,new EntryXComparator());

        // Month labels are collected into xVals, but the reference series below use their array
        // index as x, not these labels.
        for (int i = 0; i < tmpArray.length(); i++)
            xVals.add(tmpArray.optString(i));

        for (int i = 0; i < p97Array.length(); i++) {
            // Reference points use the array index as x. For example, p97 element 5 becomes
            // Entry(5, value).
            yVals1.add(new Entry((float) i, Float.parseFloat(p97Array.optString(i))));
            inyVals1.add(Float.parseFloat(p97Array.optString(i)));
        }

        for (int i = 0; i < p15Array.length(); i++) {
            yVals2.add(new Entry((float) i, Float.parseFloat(p15Array.optString(i))));
            inyVals2.add(Float.parseFloat(p15Array.optString(i)));
        }

        for (int i = 0; i < p3Array.length(); i++) {
            yVals3.add(new Entry((float) i, Float.parseFloat(p3Array.optString(i))));
            inyVals3.add(Float.parseFloat(p3Array.optString(i)));
        }

        for (int i = 0; i < p85Array.length(); i++) {
            yVals4.add(new Entry((float) i, Float.parseFloat(p85Array.optString(i))));
            inyVals4.add(Float.parseFloat(p85Array.optString(i)));
        }

        // Axis limits must be set before the data, and setData adds the datasets.
        SetUpGraph(minX, maxX, minY, maxY);
        // hide the progress dialog
        if (view_animator != null) {
            // Reveals the content once the chart is ready. onResponse has already done this, so
            // this only repeats it.
            view_animator.setDisplayedChild(0);
        }
        setData();
    }

    /**
     * Fills the header row: the latest value and its relative update time, the z-score entry's
     * visibility, the chart, and the empty-state view. It is called from the adapter each time the
     * header is bound.
     */
    private void renderHeaderData(ArrayList<HealthRecordModel> measuArraylist, JSONObject jsonObject, MeasurementHeightAdapter.HeaderViewHolder headerViewHolder) {
        // The latest-value text is touched only when "recently_updated_record" is present and not
        // JSON null. Otherwise the header keeps whatever it showed before.
        if (jsonObject.has("recently_updated_record") && !jsonObject.isNull("recently_updated_record")) {
            JSONObject  recentlyUpdatedJSONObject = null;
            try {
                recentlyUpdatedJSONObject =  jsonObject.getJSONObject("recently_updated_record");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (recentlyUpdatedJSONObject != null) {
                Gson gson = new Gson();
                RecentlyUpdatedRecordModel recentlyUpdatedRecordModel = gson.fromJson(recentlyUpdatedJSONObject.toString(), RecentlyUpdatedRecordModel.class);
                // Always uses the preferred length unit, unlike the list rows, which prefer the
                // record's own unit.
                heightValue = recentlyUpdatedRecordModel.getHeight() + " " + PreferenceUtils.getLengthUnit();

                headerViewHolder.txt_data.setText(heightValue);
                String updatedAt = DateTimeUtils.getRelativeTime(recentlyUpdatedRecordModel.getUpdatedAt());
                if(StringUtils.isNotEmpty(updatedAt)) {
                    String format = getString(R.string.relative_time_ago);
                    // "today" and "yesterday" are used as their own format, so String.format
                    // returns them unchanged. Any other relative time is inserted into
                    // R.string.relative_time_ago.
                    if (updatedAt.equalsIgnoreCase("today") || updatedAt.equalsIgnoreCase("yesterday")) {
                        format = updatedAt;
                    }
                    updatedAt = String.format(format, updatedAt);
                }

                headerViewHolder.txt_update.setText(updatedAt);
            }
        }


        // optBoolean yields false for a missing flag, which hides the z-score entry.
        if (jsonObject.optBoolean("show_z_score_flag")){
            headerViewHolder.mZScoreClassification.setVisibility(View.VISIBLE);
        }
        else{
            headerViewHolder.mZScoreClassification.setVisibility(View.GONE);
        }

        // Chart errors are caught here, so a broken chart block still lets the empty-state step
        // below run.
        try {
            renderGraphData(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after the latest-value step, so with no records the header always shows "Update
        // now" and "- -", whatever recently_updated_record held.
        if (measuArraylist.size() > 0) {
            headerViewHolder.noContent.setVisibility(View.GONE);
            headerViewHolder.measurementTitle.setVisibility(View.VISIBLE);
        } else {
            headerViewHolder.txt_update.setText("Update now");
            headerViewHolder.measurementTitle.setVisibility(View.GONE);
            headerViewHolder.txt_data.setText("- -");
            headerViewHolder.noContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches the member's height data and feeds it to the adapter. Without a network it alerts
     * (when attached) and returns without showing the loader. The declared JSONException is never
     * thrown here because the callbacks catch their own errors.
     */
    private void getHeightAPI(String memberId) throws JSONException {
        if (!NetworkUtils.isNetworkAvailable()) {
            if (isAdded() && getParentFragment() != null) {
                Utils.makeAlert(getParentFragment().getActivity(), getString(R.string.network_error));
            }
            return;
        }

        // For member 42 this builds
        // "<base>/health/get_detail.json?data_type=height&member_id=42&decimalroundoff=2".
        String requestUrl = ApiConfig.getApiBaseUrl() + "/health/get_detail.json?data_type=height&member_id=" + memberId +  "&decimalroundoff=2";
        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);
        // Shows the loader until one of the callbacks below switches back to content.
        if (view_animator != null) {
            view_animator.setDisplayedChild(1);
        }

        // Both callbacks run later on the main thread, after the fragment may have been detached,
        // hence the guards inside them.
        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, requestUrl, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Logs the view event before the attachment check, so it is recorded even when the
                // result is then discarded.
                EventLogger.INSTANCE.logMeasurementsEvent(mMemberId, 0, "View");
                LogUtils.LOGD(TAG, "ApiResponse : " + response);
                // Stops when the fragment or its parent is gone, because the steps below need
                // resources and the parent's activity.
                if (getParentFragment() == null || getParentFragment().getActivity() == null || !isAdded()) {
                    return;
                }

                // hide the progress dialog
                if (view_animator != null) {
                    view_animator.setDisplayedChild(0);
                }

                try {
                    if (response != null) {
                        // getInt throws if "status" is missing, which lands in the catch below and
                        // shows no alert.
                        int status = response.getInt("status");
                        if (status == IConstants.SUCCESS_CODE) {
                            ArrayList<HealthRecordModel> adapterModels = new ArrayList<HealthRecordModel>();
                            JSONArray recordsArray = response.getJSONArray("health_record");

                            // lastRecord is cleared and only set again when the response carries
                            // a non-null "last_record".
                            lastRecord = null;
                            if (response.has("last_record") && !response.isNull("last_record")) {
                                JSONObject lastRecordObj = response.getJSONObject("last_record");
                                if (lastRecordObj != null) {
                                    Gson gson = new Gson();
                                    lastRecord = gson.fromJson(lastRecordObj.toString(), LastRecordModel.class);
                                }
                            }
                            // Each record is mapped with Gson. The list order is the server's
                            // order, and row N shows element N-1.
                            for (int i = 0; i < recordsArray.length(); i++) {
                                JSONObject recordObj = recordsArray.getJSONObject(i);
                                Gson gson = new Gson();
                                HealthRecordModel healthRecordModel = gson.fromJson(recordObj.toString(), HealthRecordModel.class);
                                adapterModels.add(healthRecordModel);
                            }
                            // Stored for the z-score button in the header holder.
                            mZScoreToolId = response.optString("zscore_tool_id");
                            mZScoreFeatureType = response.optString("zscore_feature_type");

                            int adapterSize = adapterModels.size();
                            // A new response replaces the existing adapter's data directly and
                            // notifies it, so the header rebinds and redraws the chart.
                            if (adapter == null) {
                                adapter = new MeasurementHeightAdapter(adapterModels, response);
                            } else {
                                adapter.measuArraylist = adapterModels;
                                adapter.jsonObject = response;
                                adapter.notifyDataSetChanged();
                            }

                            // Set on every success. The first time, this attaches the adapter;
                            // afterwards it rebinds all rows.
                            listView.setAdapter(adapter);
                        } else {
                            // Falls back to the generic API error text when the server sends no
                            // message.
                            String errorMsg = response.optString("message");
                            errorMsg = StringUtils.isEmpty(errorMsg) ? getString(R.string.api_error) : errorMsg;
                            Utils.makeAlert(getParentFragment().getActivity(), errorMsg);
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
                if (getParentFragment() == null || getParentFragment().getActivity() == null || !isAdded()) {
                    return;
                }
                // dismiss the progress dialog in case of error.
                if (view_animator != null) {
                    view_animator.setDisplayedChild(0);
                }

                // Reached only while still attached, after the loader has been replaced by the
                // content view.
                Utils.makeAlert(getParentFragment().getActivity(), getString(R.string.api_error));
            }
        });
    }

    /**
     * Rebuilt by renderGraphData on every response and read by setData. yVals1–4 hold p97, p15, p3
     * and p85, in that order.
     */
    private ArrayList<Entry> yVals1, yVals2, yVals3, yVals4, ychild;
    private ArrayList<Float> inyVals1, inyVals2, inyVals3, inyVals4, inychild;
    private ArrayList<String> xVals;

    /**
     * Styles mChart and fixes both y axes to the same server-given range. It has to run before
     * setData, because it sets the axis bounds and the x-axis animation.
     */
    private void SetUpGraph(double minX, double maxX, double minY, double maxY) {
        mChart.getDescription().setEnabled(false);
        mChart.setHighlightPerDragEnabled(true);
        mChart.setHighlightPerDragEnabled(true);
        // Touch is off, so the drag, scale and highlight settings below have no visible effect.
        mChart.setTouchEnabled(false);

        mChart.getLegend().setEnabled(false);
        mChart.setDragDecelerationFrictionCoef(0.9f);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        mChart.setDrawGridBackground(false);
        mChart.setHighlightPerDragEnabled(true);
        mChart.setPinchZoom(false);
        // Resources.getColor is used here, while the dataset colors use ContextCompat with the
        // parent's activity.
        mChart.setBackgroundColor(getResources().getColor(R.color.chart_background));
        mChart.animateX(2500);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setTypeface(FontUtil.getSFUIDisplay_Regular());
        xAxis.setTextSize(10f);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawLabels(true);
        // Server min/max fix the visible window, so points outside it are clipped rather than
        // widening the axis.
        xAxis.setAxisMinimum((float) minX);
        xAxis.setAxisMaximum((float) maxX);
        xAxis.enableGridDashedLine(10f, 5f, 0f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);


        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTypeface(FontUtil.getSFUIDisplay_Regular());
        leftAxis.setTextColor(Color.BLACK);
        leftAxis.setAxisMinimum((float) minY);
        leftAxis.setAxisMaximum((float) maxY);
        leftAxis.setTextSize(10f);
        leftAxis.setDrawGridLines(true);

        // The right axis copies the left range with transparent labels, which keeps both sides
        // aligned without showing a second scale.
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setTypeface(FontUtil.getSFUIDisplay_Regular());
        rightAxis.setTextColor(Color.TRANSPARENT);
        rightAxis.setAxisMinimum((float) minY);
        rightAxis.setAxisMaximum((float) maxY);
        rightAxis.setDrawGridLines(false);
    }


    /**
     * Builds one line per non-empty series and hands them all to mChart. The reference lines are
     * drawn without point markers, and the child line with 3-size circles.
     */
    private void setData() {
        List<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        // Empty series are skipped, so a response without p97 values simply has no p97 line.
        if (yVals1.size() > 0) {
            LineDataSet set1;
            set1 = new LineDataSet(yVals1, "P97");
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColor(ContextCompat.getColor(getParentFragment().getActivity(),R.color.chart_line_p97));
            set1.setCircleColor(ContextCompat.getColor(getParentFragment().getActivity(),R.color.chart_line_p97));
            set1.setLineWidth(1.5f);
            set1.setCircleSize(0.01f);
            set1.setFillAlpha(65);
            set1.setFillColor(ContextCompat.getColor(getParentFragment().getActivity(),R.color.chart_line_p97));
            set1.setHighLightColor(Color.rgb(244, 117, 117));
            set1.setDrawCircleHole(false);
            set1.setDrawCircles(false);
            dataSets.add(set1); // add the datasets
        }

        if (yVals4.size() > 0) {
            LineDataSet set1;
            set1 = new LineDataSet(yVals4, "P85");
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColor(ContextCompat.getColor(getParentFragment().getActivity(),R.color.chart_line_p85));
            set1.setCircleColor(ContextCompat.getColor(getParentFragment().getActivity(),R.color.chart_line_p85));
            set1.setLineWidth(1.5f);
            set1.setCircleSize(0.01f);
            set1.setFillAlpha(65);
            set1.setFillColor(ContextCompat.getColor(getParentFragment().getActivity(),R.color.chart_line_p85));
            set1.setDrawCircleHole(false);
            set1.setHighLightColor(Color.rgb(244, 117, 117));
            set1.setDrawCircles(false);
            dataSets.add(set1); // add the datasets
        }

        if (yVals2.size() > 0) {
            LineDataSet set1;
            set1 = new LineDataSet(yVals2, "P15");
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColor(ContextCompat.getColor(getParentFragment().getActivity(),R.color.chart_line_p15));
            set1.setCircleColor(ContextCompat.getColor(getParentFragment().getActivity(),R.color.chart_line_p15));
            set1.setLineWidth(1.5f);
            set1.setCircleSize(0.01f);
            set1.setFillAlpha(65);
            set1.setFillColor(ContextCompat.getColor(getParentFragment().getActivity(),R.color.chart_line_p15));
            set1.setDrawCircleHole(false);
            set1.setHighLightColor(Color.rgb(244, 117, 117));
            set1.setDrawCircles(false);
            dataSets.add(set1); // add the datasets
        }

        if (yVals3.size() > 0) {
            LineDataSet set1;
            set1 = new LineDataSet(yVals3, "P3");
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColor(ContextCompat.getColor(getParentFragment().getActivity(),R.color.chart_line_p3));
            set1.setCircleColor(ContextCompat.getColor(getParentFragment().getActivity(),R.color.chart_line_p3));
            set1.setLineWidth(1.5f);
            set1.setCircleSize(0.01f);
            set1.setFillAlpha(65);
            set1.setFillColor(ContextCompat.getColor(getParentFragment().getActivity(),R.color.chart_line_p3));
            set1.setDrawCircleHole(false);
            set1.setHighLightColor(Color.rgb(244, 117, 117));
            set1.setDrawCircles(false);
            dataSets.add(set1); // add the datasets
        }

        // Added last, so the child's line is drawn after, and over, the four reference lines.
        if (ychild.size() > 0) {
            LineDataSet set1;
            set1 = new LineDataSet(ychild, "Child");
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColor(ContextCompat.getColor(getParentFragment().getActivity(),R.color.chart_line_child));
            set1.setCircleColor(ContextCompat.getColor(getParentFragment().getActivity(),R.color.chart_line_child));
            set1.setLineWidth(1f);
            set1.setCircleSize(3f);
            set1.setFillAlpha(65);
            set1.setFillColor(ContextCompat.getColor(getParentFragment().getActivity(),R.color.chart_line_child));
            set1.setDrawCircleHole(false);
            set1.setHighLightColor(Color.rgb(244, 117, 117));
            dataSets.add(set1); // add the datasets
        }

        // Granularity 1 keeps the x labels at whole steps; with at most 10 labels, for example, a
        // 0–24 range shows every few months.
        XAxis xAxis = mChart.getXAxis();
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(10);

        // create a data object with the datasets
        LineData data = new LineData(dataSets);

        // set data
        data.setValueTextColor(Color.TRANSPARENT);
        // Transparent 0.1-size value text hides the per-point numbers.
        data.setValueTextSize(0.1f);
        mChart.setData(data);
        mChart.invalidate();
    }

    /**
     * Results from add, edit and z-score screens arrive here under REFRESH_CODE. RESULT_OK always
     * reloads, while a cancel reloads only if the screen reports a changed unit.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REFRESH_CODE && resultCode == Activity.RESULT_OK) {
            try {
                getHeightAPI(mMemberId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestCode == REFRESH_CODE && resultCode == Activity.RESULT_CANCELED) {
            // A cancel with no data Intent (for example, a plain back press) leaves the view as it
            // is.
            if (data != null) {
                boolean isUnitChanged = data.getBooleanExtra("isUnitChanged", false);
                if (isUnitChanged) {
                    try {
                        getHeightAPI(mMemberId);
                    } catch (JSONException e) {
                    }
                }
            }
        }

    }

    /**
     * Lets the parent inflate the member picker into this header and keeps the returned list for
     * later scrolling.
     */
    private void renderMemberListView(View view) {
        if (getParentFragment() != null) {
            mMemberListRecyclerView = ((MeasurementParentFragment) getParentFragment()).renderMemberListView(view);
        }
    }

    /**
     * Switches to another family member, moves the picker to that member, and reloads height data
     * for them.
     */
    public void onMemberSelected(FamilyMemberModel familyMemberModel, int position) {
        mMemberId = familyMemberModel.getId();
        if (mMemberListRecyclerView != null) {
            // Scrolls to the chosen member and lets the adapter mark it as selected.
            mMemberListRecyclerView.smoothScrollToPosition(position);
            ((ChildMemberListAdapter) mMemberListRecyclerView.getAdapter()).moveToGivenPosition(position);
        }

        try {
            getHeightAPI(mMemberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * One list with a header row at position 0, one row per record, and a footer after the last
     * record. It also implements Menu_Selection so the Edit/Delete popup can call back into
     * PositionMenu.
     */
    private class MeasurementHeightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Menu_Selection {

        private static final int TYPE_ITEM = 0;
        private static final int TYPE_FOOTER = 1;
        private static final int TYPE_HEADER = 2;
        private final PopupWindowDogs popupwindow;
        private PopupWindow popupWindowDogs;
        /**
         * Replaced wholesale by getHeightAPI on refresh. The header, item and footer logic all
         * read it.
         */
        ArrayList<HealthRecordModel> measuArraylist = new ArrayList<>();
        JSONObject jsonObject;

        public MeasurementHeightAdapter(ArrayList<HealthRecordModel> measuArraylist, JSONObject jsonObject) {
            super();
            this.jsonObject = jsonObject;
            this.measuArraylist = measuArraylist;
            List<String> headertitleList = new ArrayList<String>();
            headertitleList.add("Edit");
            headertitleList.add("Delete");
            // The popup menu shows "Edit" then "Delete", and PositionMenu relies on menu positions
            // 0 and 1 matching this order.
            popupwindow = new PopupWindowDogs(getActivity(), this, headertitleList);

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case TYPE_ITEM:
                    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_measurement_others, parent, false);
                    return new MeasurementHeightViewHolder(itemView);
                case TYPE_FOOTER:
                    View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_measurement_bottom, parent, false);
                    return new FooterViewHolder(v1);
                case TYPE_HEADER:
                    View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_measurement_height_header, parent, false);
                    renderMemberListView(v2);
                    return new HeaderViewHolder(v2);
            }
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The view type is recomputed from the position rather than taken from the holder.
            int viewType = getItemViewType(position);
            switch (viewType) {
                case TYPE_ITEM:
                    final MeasurementHeightViewHolder temholder = (MeasurementHeightViewHolder) holder;
                    // Offset by one for the header row, so position 1 shows measuArraylist[0].
                    HealthRecordModel model = measuArraylist.get(position - 1);
                    final String height = model.getHeight();
                    final String heightDiff = model.getDiffHeight();

                    temholder.categoryName.setText(R.string.height);
                    String heightUnit;
                    // use the record's own unit, else the preferred length unit
                    if (StringUtils.isNotEmpty(model.getHeightUnit())) {
                        heightUnit = model.getHeightUnit();
                    } else {
                        heightUnit = PreferenceUtils.getLengthUnit();
                    }
                    // The first record row gets no top margin and every later one 20dp. Holders
                    // are recycled, so both branches must set it.
                    if (position == 1) {
                        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) temholder.topLinearLayout.getLayoutParams();
                        params.topMargin = Utils.dpToPx(0);
                        temholder.topLinearLayout.requestLayout();

                    } else {
                        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) temholder.topLinearLayout.getLayoutParams();
                        params.topMargin = Utils.dpToPx(20);
                        temholder.topLinearLayout.requestLayout();
                    }
                    // Shortens "inches" in any case to "in". For example, "42.5" with unit
                    // "Inches" shows as "42.5 in".
                    if(heightUnit.equalsIgnoreCase("inches")){
                        heightUnit = "in";
                    }
                    // Empty, "0" and "0.0" all show "-". A value such as "0.00" is not caught and
                    // is shown as is.
                    if (!StringUtils.isEmpty(height) && !height.equalsIgnoreCase("0") && !height.equalsIgnoreCase("0.0")) {
                        temholder.categoryValue.setText(height+" "+heightUnit);
                    } else {
                        temholder.categoryValue.setText("-");
                    }
                    temholder.ic_measurement.setImageDrawable(getResources().getDrawable(R.drawable.new_weight));
                    // The difference text follows the same empty/"0"/"0.0" rule, and it is shown
                    // without a unit.
                    if (!StringUtils.isEmpty(heightDiff) && !heightDiff.equalsIgnoreCase("0") && !heightDiff.equalsIgnoreCase("0.0")) {
                        temholder.diff.setText(heightDiff);
                    } else {
                        temholder.diff.setText("-");
                    }
                    temholder.age.setText(model.getChildAge());
                    temholder.date.setText(DateTimeUtils.getDateInFormat(model.getUpdatedAt(), "dd MMM yyyy"));

                    // Records whose data source is non-empty and not the app's own show the synced
                    // label and lose the menu. Records with an empty source are treated as the
                    // app's own and stay editable.
                    if(StringUtils.isNotEmpty(model.getDataSource()) && !"Velnoren".equalsIgnoreCase(model.getDataSource())){
                        temholder.tvNhsSynced.setVisibility(View.VISIBLE);
                        temholder.img_down.setVisibility(View.GONE);
                        temholder.linear_header.setOnClickListener(null);

                    }
                    else {
                        temholder.tvNhsSynced.setVisibility(View.GONE);
                        temholder.img_down.setVisibility(View.VISIBLE);

                        // Captures position - 1 as the record index, so PositionMenu receives an
                        // index into measuArraylist, not an adapter position.
                        temholder.linear_header.setOnClickListener(v -> {
                            popupWindowDogs = popupwindow.popupWindowDogs((position - 1));
                            popupWindowDogs.showAsDropDown(temholder.img_down, -5, 0);
                        });
                    }


                    break;
                case TYPE_HEADER:
                    final HeaderViewHolder temheader = (HeaderViewHolder) holder;
                    // pass the data bean to render data on header
                    renderHeaderData(measuArraylist, jsonObject, temheader);
                    break;
                case TYPE_FOOTER:
                    final FooterViewHolder temfooter = (FooterViewHolder) holder;
                    // The footer's add link is shown only when at least one record exists. With no
                    // records the header's empty view takes its place.
                    if (measuArraylist.size() > 0)
                        temfooter.addNewEntryLinearLayout.setVisibility(View.VISIBLE); else
                        temfooter.addNewEntryLinearLayout.setVisibility(View.GONE);
                    break;
            }
        }

        @Override
        public long getItemId(int id) {
            return 0;
        }

        /**
         * With 3 records: position 0 is the header, 1–3 are items, and 4 is the footer. The footer
         * check comes first, but the two never overlap, since the footer is at size + 1 ≥ 1.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == measuArraylist.size() + 1) {
                return TYPE_FOOTER;
            } else if (position == 0) {
                return TYPE_HEADER;
            }
            return TYPE_ITEM;
        }

        /**
         * Records plus the header and the footer, so an empty list still gives two rows.
         */
        @Override
        public int getItemCount() {
            return measuArraylist.size() + 2;
        }

        /**
         * Called by the popup with a record index and the tapped menu entry. 0 opens the edit
         * screen and 1 asks before deleting.
         */
        @Override
        public void PositionMenu(int position, int menuPosition) {

            // The record is fetched before the branch so the dialog's click listener can use it
            // after the list changes.
            final HealthRecordModel record = measuArraylist.get(position);

            if (menuPosition == 0) {
                if (getParentFragment() == null || getParentFragment().getActivity() == null) {
                    return;
                }
                Intent intent = new Intent(getParentFragment().getActivity(), EditMeasurementActivity.class);
                intent.putExtra("EXTRA_MEMBER_ID", mMemberId);
                intent.putExtra("measurement_id", record.getId());
                intent.putExtra("measurement", record);
                // The record type is passed to EditMeasurementActivity through a static field,
                // which must be set before the activity starts.
                EditMeasurementActivity.Type = "height";
                intent.putExtra("expandIndex", addExpandedView());
                getParentFragment().startActivityForResult(intent, REFRESH_CODE);
                getParentFragment().getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            } else if (menuPosition == 1) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                dialog.setTitle(R.string.app_name)
                        .setMessage(R.string.delete_confirm_message)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    // Deletes only the height value of this record, and a
                                    // successful delete reloads the list.
                                    deleteRecordAPI(record.getId(), "height");

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        })
                        .setNegativeButton(android.R.string.no, null);
                final AlertDialog alert = dialog.create();
                alert.show();
                Utils.changeTypefaceInDialog(alert);
            }
        }

        /**
         * Binds the header views and wires its links. It also assigns the shared mChart, so the
         * chart exists only once a header holder has been created.
         */
        class HeaderViewHolder extends RecyclerView.ViewHolder {
            private VerticalTextView txtvirtical;
            private RelativeLayout noContent;
            private final LinearLayout measurementTitle;
            private TextViewPlus txt_data;
            private TextViewPlus txt_update;
            private View mZScoreClassification;

            public HeaderViewHolder(View v) {
                super(v);
                txtvirtical = (VerticalTextView) v.findViewById(R.id.txtlbl5);
                noContent = (RelativeLayout) v.findViewById(R.id.nocontent);
                measurementTitle = (LinearLayout) v.findViewById(R.id.measurement_title);
                v.findViewById(R.id.txt_readmore).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Controllers.startInAppBrowserActivity(getActivity(), "http://www.who.int/childgrowth/standards/en/");
                    }
                });
                txt_data = (TextViewPlus) v.findViewById(R.id.txtlbl9);
                txt_update = (TextViewPlus) v.findViewById(R.id.txtlbl_updated);


                v.findViewById(R.id.tv_mm_info_header).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                            Controllers.startFragment(getActivity(), MeasurementInfoFragment.init(null), R.anim.slide_up_dialog, R.anim.slide_out_down, true);
                    }
                });

                // renderGraphData and SetUpGraph draw on this chart, so they depend on this
                // assignment happening first.
                mChart = (LineChart) v.findViewById(R.id.chart1);
                txtvirtical.setText(String.format(getString(R.string.height_in_unit), PreferenceUtils.getLengthUnit()));


                mZScoreClassification = v.findViewById(R.id.z_score_classification);
                // Looks up the member via FamilyManager, so the title and background reflect
                // mMemberId at the moment the holder is created, not later selections.
                FamilyMemberModel familyMemberModel = FamilyManager.INSTANCE.getFamilyMemberById(mMemberId);
                if (familyMemberModel != null) {
                    TextViewPlus title = (TextViewPlus) v.findViewById(R.id.z_score_classification_title);
                    title.setText(String.format(getString(R.string.z_score_classification_title), familyMemberModel.getFirstName()));

                    // A role of "Son" in any case gives the boy color, and every other role gives
                    // the girl color.
                    v.findViewById(R.id.ll_gender_background).setBackgroundColor(familyMemberModel.getRole().equalsIgnoreCase("Son") ? getResources().getColor(R.color.chart_boy) : getResources().getColor(R.color.chart_girl));
                }
                mZScoreClassification.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getActivity() != null) {
                            Intent zScoreIntent = new Intent(getActivity(), ZScoreClassificationActivity.class);
                            zScoreIntent.putExtra("EXTRA_MEMBER_ID", mMemberId);
                            zScoreIntent.putExtra("EXTRA_TOOL_ID", mZScoreToolId);
                            zScoreIntent.putExtra("EXTRA_FEATURE_TYPE", mZScoreFeatureType);
                            // Started from this fragment itself, unlike the add and edit screens,
                            // which are started from the parent.
                            startActivityForResult(zScoreIntent, REFRESH_CODE);
                        }
                    }
                });

            }
        }

        /**
         * Holds the add-new link. Its click builds the same Intent as onFabButtonClick.
         */
        class FooterViewHolder extends RecyclerView.ViewHolder {

            TextViewPlus addNewEntryLinearLayout;

            public FooterViewHolder(View v) {
                super(v);

                addNewEntryLinearLayout = (TextViewPlus) v.findViewById(R.id.txt_addnew);
                addNewEntryLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent nIntent = new Intent(getParentFragment().getActivity(), AddMeasurementActivity.class);
                        nIntent.putExtra("EXTRA_MEMBER_ID", mMemberId);
                        if (lastRecord != null) {
                            nIntent.putExtra("haemoglobin", lastRecord);
                        }
                        nIntent.putExtra("expandIndex", addExpandedView());
                        getParentFragment().startActivityForResult(nIntent, REFRESH_CODE);
                        getParentFragment().getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                });
            }
        }

        /**
         * Holds the views of one record row. Listeners are set in onBindViewHolder because they
         * depend on the row's record.
         */
        class MeasurementHeightViewHolder extends RecyclerView.ViewHolder {

            TextViewPlus date;


            TextViewPlus categoryName;


            TextViewPlus categoryValue;


            private final CardView topLinearLayout;

            TextViewPlus diff, age;


            ImageView ic_measurement;
            TextViewPlus tvNhsSynced;


            ImageView img_down;
            LinearLayout linear_header;


            public MeasurementHeightViewHolder(View itemView) {
                super(itemView);
                date = (TextViewPlus) itemView.findViewById(R.id.tv_mm_date);
                categoryName = (TextViewPlus) itemView.findViewById(R.id.tv_mm_category_name);
                linear_header = (LinearLayout) itemView.findViewById(R.id.linear_header);

                ic_measurement = (ImageView) itemView.findViewById(R.id.ic_measurement);

                img_down = (ImageView) itemView.findViewById(R.id.img_down);
                topLinearLayout = (CardView) itemView.findViewById(R.id.top_ll);

                categoryValue = (TextViewPlus) itemView.findViewById(R.id.tv_mm_category_value);
                diff = (TextViewPlus) itemView.findViewById(R.id.tv_mm_category_difference_value);
                age = (TextViewPlus) itemView.findViewById(R.id.tv_mm_age);
                tvNhsSynced = (TextViewPlus) itemView.findViewById(R.id.tv_nhs_synced);
                // The synced label text is parsed as HTML once per holder.
                tvNhsSynced.setText(Html.fromHtml(getString(R.string.nhs_synced)));

            }
        }
    }

    /**
     * Deletes a record through the API, either entirely (type "all") or one value of it, then
     * reloads the height list on success. A progress dialog covers the request.
     */
    private void deleteRecordAPI(String id, final String type) throws JSONException {

        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(getActivity(), getString(R.string.network_error));
            return;
        }

        final String requestUrl;
        // For id 7 and type "height" the URL ends "?id=7&type=height". "all" omits the type
        // parameter.
        if (type.equals("all")) {
            requestUrl = ApiConfig.getApiBaseUrl() + "/health/delete_parameter.json?id=" + id;
        } else {
            requestUrl =  ApiConfig.getApiBaseUrl() + "/health/delete_parameter.json?id=" + id + "&type=" + type;
        }
        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);
        // Shown before the request and dismissed in both callbacks, so it cannot stay open after a
        // response or an error.
        DialogUtils.showProgressDialog(getActivity(), R.string.loading);
        RestProcessor.INSTANCE.doGet(requestUrl, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                EventLogger.INSTANCE.logMeasurementsEvent(mMemberId, -1, "Delete");
                // Flags the dashboard for refresh as soon as any response arrives, before its
                // status is checked.
                PreferenceUtils.saveShouldRefreshDashboard(true);
                DialogUtils.dismissProgressDialog();
                LogUtils.LOGD(TAG, "ApiResponse : " + response);
                if (response != null) {
                    // optInt yields 0 for a missing status, which goes to the error branch unless
                    // 0 is the success code.
                    int status =     response.optInt("status");
                    if (status == IConstants.SUCCESS_CODE) {
                        String message =     response.optString("message");
                        try {
                            getHeightAPI(mMemberId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        String errorMsg = response.optString("message");
                        errorMsg = StringUtils.isEmpty(errorMsg) ? getString(R.string.api_error) : errorMsg;
                        Utils.makeAlert(getActivity(), errorMsg);
                    }
                } else {
                    Utils.makeAlert(getActivity(), getString(R.string.api_error));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DialogUtils.dismissProgressDialog();
                LogUtils.LOGE(TAG, "VolleyError", volleyError);
                // The dialog is dismissed first even when detached; only the alert needs an
                // attached fragment.
                if (!isAdded()) {
                    return;
                }
                Utils.makeAlert(getActivity(), getString(R.string.api_error));
            }
        });
    }
}
