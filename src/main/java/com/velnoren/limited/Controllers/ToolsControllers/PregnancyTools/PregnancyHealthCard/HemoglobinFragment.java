/*
 * Shows a pregnancy's haemoglobin history for the selected family member: a line chart of measured
 * values drawn between low and high range curves, and a list of records with a coloured status
 * badge. The chart and member list sit in a header view and the add button in a footer view of one
 * ListView. fetchHeamoglobin drives everything: it requests data for the member's pregnancy id,
 * fills the header text, chart and adapter, then attaches the header and footer again. Page
 * visibility, member selection, a returning add or edit screen, a subscription callback and a
 * sticky subscription event each call it again. The show_subscription_box flag from every
 * successful response locks editing, dims rows and turns on the preview panels.
 */
package com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.PregnancyHealthCard;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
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
import com.velnoren.limited.Controllers.MainControllers.subscription.SubscriptionStateChanged;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Model.ToolsModels.PregnancyHealthCard.PregnancyHealthCardAll.Haemoglobin;
import com.velnoren.limited.Model.ToolsModels.subscription.SubscriptionBoxData;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.FontUtil;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;
import com.velnoren.limited.views.ToolsPreviewView;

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
 * Fragment hosted inside a PregnancyHTParentFragment, which it casts its parent to for the member
 * list and the tool identifier, and whose activity it uses for inflating, colours and alerts, so
 * it expects that parent to be attached.
 */
public class HemoglobinFragment extends Fragment {


    /**
     * Empty public constructor, which the framework needs to recreate the fragment; the member id
     * arrives through the arguments bundle instead.
     */
    public HemoglobinFragment(){
    }




    /**
     * Footer row holding the add button; inflated once in onCreateView and removed and re-added to
     * the list on each successful load.
     */
    private View bottom_home;
    /**
     * Header view holding the member list, title, last-record text and chart; like the footer, it
     * is detached and re-attached on every successful load so it is never added twice.
     */
    private View top_home;
    /**
     * Id of the selected family member; every fetch turns it into a pregnancy id through
     * getPregnancyId.
     */
    private String mMemberId;
    /**
     * Copied from the last successful response; while true, row and button clicks do nothing, rows
     * are drawn at half opacity and the preview panels are shown.
     */
    private boolean mShowSubscriptionBox;
    /**
     * Parsed with Gson from subscription_box_data, or null when the response has no such object;
     * passed to each ToolsPreviewView.
     */
    private SubscriptionBoxData mSubscriptionBoxData;
    /**
     * system_tool_id from the last response; handed to ToolsPreviewView as an empty string while
     * still null.
     */
    private String mToolId;
    /**
     * The preview view built most recently by renderPreviewTools; with the box shown it ends up as
     * the footer's one, since the footer is rendered second.
     */
    private ToolsPreviewView mToolsPreviewView;


    /**
     * Created on the first successful load and then refilled in place, so the list keeps one
     * adapter instance.
     */
    HeamoglobinAdapter adapter;
    /**
     * RecyclerView returned by the parent when the header is handed to it; used to scroll to a
     * newly selected member.
     */
    RecyclerView mMemberListRecyclerView;
    /**
     * Tag for log lines and for cancelling queued Volley requests in onDestroy.
     */
    private final String TAG = "PrenatalUpcomingFragment";
    /**
     * Arguments key read in onCreate and, if still unset, in setUserVisibleHint.
     */
    private static final String EXTRA_MEMBER_ID = "EXTRA_MEMBER_ID";



    /**
     * Switched to child 1 while a request is pending and to child 0 once a response or error
     * arrives, with a one-second fade either way.
     */
    @BindView(R.id.view_animator)
    ViewAnimator view_animator;

    /**
     * Chart taken from the header view; configured by SetUpGraph and filled by setData on each
     * load.
     */
    private LineChart mChart;

    private TextViewPlus txt_data;

    /**
     * Lower range curve from who_chart_data.low, rebuilt on every renderGraphData call.
     */
    private ArrayList<Entry> yHemoglobinLowArray;
    /**
     * Upper range curve from who_chart_data.high, rebuilt the same way.
     */
    private ArrayList<Entry> yHemoglobinHighArray;
    /**
     * Measured points from chart_data, sorted by x before plotting.
     */
    private ArrayList<Entry> chartData;
    /**
     * Header text hidden (GONE) when last_updated_record is present and made INVISIBLE when the
     * record list is empty.
     */
    private TextViewPlus txt_update;

    private TextViewPlus txtTitle;
    /**
     * free_trial_end_date_message from the response, shown in the header's free-trial layout.
     */
    private String mFreeTrialEndDateMessage;
    /**
     * True only until the first ToolsPreviewView is built, so the subscription popup is requested
     * at most once per fragment instance.
     */
    private boolean mShowSubscriptionPopup = true;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so subscription events reach the fragment
        // for its whole life, including a sticky one posted before it was created.
        EventBus.getDefault().register(this);

        if (getArguments() != null) {
            mMemberId = getArguments().getString(EXTRA_MEMBER_ID);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // Volley's cancelAll(tag) drops requests still queued under TAG; a response that still
        // arrives is ignored by the isAdded and parent checks in the listeners.
        App.getInstance().getRequestQueue().cancelAll(TAG);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can run before onCreate has read the arguments, so the member id is
        // read here too when it is still null.
        if (getArguments() != null && mMemberId == null) {
            mMemberId = getArguments().getString(EXTRA_MEMBER_ID);
        }
        if (view_animator != null) {
            view_animator.setDisplayedChild(1);
        }

        LogUtils.LOGI(TAG, "Page visible to user : " + isVisibleToUser);
        // Each time this page is shown in its pager, the data is fetched again, so switching tabs
        // always reloads.
        if (isVisibleToUser) {
            // Reload data when the page becomes visible
            fetchHeamoglobin(getPregnancyId(mMemberId));
        }
    }



    private ListView listView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The layout must contain the ViewAnimator bound by ButterKnife and the ListView with id
        // lv that the fetch code fills.
        View view = inflater.inflate(R.layout.fragment_haemoglobin, container, false);

        ButterKnife.bind(this, view);


        // Fade-in and fade-out of one second each, used whenever the animator switches between its
        // children.
        Animation in = new AlphaAnimation(0.0f, 1.0f);
        in.setDuration(1000);

        Animation out = new AlphaAnimation(1.0f, 0.0f);
        out.setDuration(1000);

        view_animator.setInAnimation(in);
        view_animator.setOutAnimation(out);
        // Header and footer are inflated with the parent fragment's activity, so this throws if
        // the fragment has no parent.
        LayoutInflater layoutInflater = LayoutInflater.from(this.getParentFragment().getActivity());


        top_home=layoutInflater.inflate(R.layout.preg_health_card_haemoglobin_header, listView, false);

        // Handing the header to the parent puts the member list in it; the returned RecyclerView
        // is kept for onMemberSelected.
        renderMemberListView(top_home);
        if (view_animator != null) {
            view_animator.setDisplayedChild(1);
        }
        // These header views are written by fetchHeamoglobin, so onCreateView must have run before
        // a response is handled.
        txtTitle = top_home.findViewById(R.id.txtlbl8);
        txt_data = top_home.findViewById(R.id.txtlbl9);

        txt_update = top_home.findViewById(R.id.txtlbl_updated);


        mChart = top_home.findViewById(R.id.chart1);


        // Footer inflated without attaching it; it becomes part of the list only through
        // addFooterView after a successful load.
        bottom_home = layoutInflater.inflate(R.layout.raw_preg_health_bottom, listView, false);

         final RelativeLayout rl= bottom_home.findViewById(R.id.rl);
         // Opens the add or edit screen only when the subscription box is off. The last record
         // from the response is passed only when it has an id, and onActivityResult clears it
         // after a save, so a stale record is not sent twice.
         rl.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 if (!mShowSubscriptionBox) {
                     Intent intent = new Intent(getParentFragment().getActivity(), AddEditHaemoglobinActivity.class);
                     intent.putExtra("EXTRA_PREGNANCY_ID", FamilyManager.INSTANCE.getPregnancyId(mMemberId));
                     if(haemoglobin!=null && haemoglobin.getId()!=null){
                         intent.putExtra("haemoglobin", haemoglobin);
                     }
                 // Request code PregnancyHTParentFragment.REFRESH_CODE is the code onActivityResult checks before it refreshes the
                 // list.
                 startActivityForResult(intent, PregnancyHTParentFragment.REFRESH_CODE);
                 getParentFragment().getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

             }
             }
         });

        // Icon drawn at the start of the header title.
        Drawable img = ContextCompat.getDrawable(getActivity(), R.drawable.ic_haemoglobin);

        txtTitle.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
        // The list is looked up after the header and footer exist; it stays empty until the first
        // successful response adds the header, footer and adapter.
        listView=view.findViewById(R.id.lv);
        return view;



    }




    /**
     * Builds the three chart series from the response and draws them. getJSONObject and
     * getJSONArray throw JSONException when who_chart_data, chart_data or chart_min_max_axis is
     * missing; the caller catches that so the list still renders. A missing axis bound becomes NaN
     * through optDouble.
     */
    private void renderGraphData(JSONObject jObj) throws JSONException {


        JSONObject whoChartData = jObj.getJSONObject("who_chart_data");
        JSONArray plot_Array = jObj.getJSONArray("chart_data");
        JSONObject axisObj = jObj.getJSONObject("chart_min_max_axis");
        double minX, maxX, minY, maxY;
        minX = axisObj.optDouble("min_x");
        maxX = axisObj.optDouble("max_x");
        minY = axisObj.optDouble("min_y");
        maxY = axisObj.optDouble("max_y");

        // New lists on every call, so points from an earlier load never carry into this chart.
        yHemoglobinLowArray = new ArrayList<>();
        yHemoglobinHighArray = new ArrayList<>();
        chartData = new ArrayList<>();

        // Both range arrays are required; their points are plotted in the order the server sends
        // them, because only the measured points are sorted below.
        JSONArray minDataAray = whoChartData.getJSONArray("low");
        JSONArray maxDataAray = whoChartData.getJSONArray("high");

        // Each point is a two-element array of x and y. x is read with optInt and y with
        // optDouble, so a range point of [20, 11.5] is plotted at y = 11.5.
        for (int i = 0; i < minDataAray.length(); i++) {

            JSONArray j = minDataAray.getJSONArray(i);
            yHemoglobinLowArray.add( new Entry(j.optInt(0), Float.parseFloat(String.valueOf(j.optDouble(1)))));
        }

        for (int i = 0; i < maxDataAray.length(); i++) {
            JSONArray j = maxDataAray.getJSONArray(i);
            yHemoglobinHighArray.add(  new Entry(j.optInt(0), Float.parseFloat(String.valueOf(j.optDouble(1)))));
        }

        // Measured points keep their decimal y value in the same way, so 12.8 is plotted as
        // 12.8.
        for (int i = 0; i < plot_Array.length(); i++) {
            // x goes through optInt, so a fractional x is truncated: [24.6, 12.8] is plotted at x
            // = 24.
            JSONArray j = plot_Array.getJSONArray(i);
            chartData.add(new Entry(j.optInt(0), (float) j.optDouble(1)));
        }

        // The chart library expects line entries ordered by x; sorting by x means a list sent
        // newest first still draws left to right.
        Collections.sort(chartData, new EntryXComparator());

        // Axes are set up before the data so the server's bounds apply; the animator then shows
        // child 0 before setData fills the chart.
        SetUpGraph(minX, maxX, minY, maxY);
        if (view_animator != null) {
            view_animator.setDisplayedChild(0);
        }
        setData();

    }

    /**
     * Applies the server's axis bounds and styling. The left and right axes share the same range;
     * the right axis has transparent text and no grid, so only the left one shows labels.
     */
    private void SetUpGraph(double minX, double maxX, double minY, double maxY) {
        mChart.getDescription().setEnabled(false);
        mChart.setHighlightPerDragEnabled(true);
        mChart.setHighlightPerDragEnabled(true);


        // disable touch gestures
        mChart.setTouchEnabled(false);
        // The legend is hidden, so the three series being labelled alike does not show.
        mChart.getLegend().setEnabled(false);

        // enable scaling and dragging
        mChart.setDragDecelerationFrictionCoef(0.9f);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        mChart.setDrawGridBackground(false);
        mChart.setHighlightPerDragEnabled(true);

        mChart.setPinchZoom(false);

        mChart.setBackgroundColor(getResources().getColor(R.color.chart_background));
        // Draws the lines in from left to right over 2500 ms each time the chart is set up.
        mChart.animateX(2500);


        XAxis xAxis = mChart.getXAxis();
        xAxis.setTypeface(FontUtil.getSFUIDisplay_Regular());
        xAxis.setTextSize(10f);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawLabels(true);
        // Fixed bounds stop the chart from fitting to its data, so points outside min_x..max_x or
        // min_y..max_y are cut off.
        xAxis.setAxisMinimum((float) minX);
        xAxis.setAxisMaximum((float) maxX);


        // vertical grid lines
        xAxis.enableGridDashedLine(10f, 5f, 0f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        // Every series is tied to the left axis in setData, so this axis carries the visible
        // scale.
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTypeface(FontUtil.getSFUIDisplay_Regular());
        leftAxis.setTextColor(Color.BLACK);
        leftAxis.setAxisMinimum((float) minY);
        leftAxis.setAxisMaximum((float) maxY);
        leftAxis.setTextSize(10f);

        leftAxis.setDrawGridLines(true);


        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setTypeface(FontUtil.getSFUIDisplay_Regular());
        // Transparent labels hide the right axis values while keeping its range matched to the
        // left axis.
        rightAxis.setTextColor(Color.TRANSPARENT);
        rightAxis.setAxisMinimum((float) minY);
        rightAxis.setAxisMaximum((float) maxY);
        rightAxis.setDrawGridLines(false);


    }

    /**
     * Builds up to three line series: the dashed low and high range lines without point markers,
     * then the solid measured line with yellow markers of size 3. Each series is added only when
     * its list has entries, so an empty response gives a chart with no lines.
     */
    private void setData() {

        List<ILineDataSet> sets = new ArrayList<ILineDataSet>();

        LineDataSet set1;
        // Dashes of 10 on, 10 off; point markers are turned off so only the line shows.
        if(yHemoglobinLowArray.size()>0) {
            set1 = new LineDataSet( yHemoglobinLowArray, "Haemoglobin");
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{1, 1}, 0f));
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.enableDashedLine(10f, 10f, 0f);
            set1.setColor(ContextCompat.getColor(this.getParentFragment().getActivity(), R.color.grey_76));
            set1.setCircleColor(ContextCompat.getColor(this.getParentFragment().getActivity(), R.color.graph_line_color));
            set1.setLineWidth(1.5f);
            set1.setCircleSize(.01f);
            set1.setFillAlpha(65);
            set1.setFillColor(ContextCompat.getColor(this.getParentFragment().getActivity(), R.color.graph_line_color));
            set1.setHighLightColor(Color.rgb(244, 117, 117));
            set1.setDrawCircleHole(false);
            set1.setDrawCircles(false);
            sets.add(set1);
        }

        LineDataSet set2;
        // Same styling as the low curve, so the two range lines look alike and enclose the band
        // between them.
        if(yHemoglobinHighArray.size()>0) {
            set2 = new LineDataSet(yHemoglobinHighArray, "Haemoglobin");
            set2.setAxisDependency(YAxis.AxisDependency.LEFT);
            set2.enableDashedLine(10f, 10f, 0f);
            set2.setColor(ContextCompat.getColor(this.getParentFragment().getActivity(), R.color.grey_76));
            set2.setCircleColor(ContextCompat.getColor(this.getParentFragment().getActivity(), R.color.graph_line_color));
            set2.setLineWidth(1.5f);
            set2.setCircleSize(.01f);
            set2.setFillAlpha(65);
            set2.setFillColor(ContextCompat.getColor(this.getParentFragment().getActivity(), R.color.graph_line_color));
            set2.setHighLightColor(Color.rgb(244, 117, 117));
            set2.setDrawCircleHole(false);
            set2.setDrawCircles(false);
            sets.add(set2);
        }


        LineDataSet set3;
        // Only this series draws point markers, marking each measured value on the line.
        if(chartData.size()>0) {
            set3 = new LineDataSet(chartData, "Haemoglobin");
            set3.setAxisDependency(YAxis.AxisDependency.LEFT);
            set3.setColor(ContextCompat.getColor(this.getParentFragment().getActivity(), R.color.grey_76));
            set3.setCircleColor(ContextCompat.getColor(this.getParentFragment().getActivity(), R.color.yello));
            set3.setLineWidth(1.5f);
            set3.setCircleSize(3.0f);
            set3.setFillAlpha(65);
            set3.setFillColor(ContextCompat.getColor(this.getParentFragment().getActivity(), R.color.yello));
            set3.setDrawCircleHole(false);
            set3.setHighLightColor(Color.rgb(244, 117, 117));
            sets.add(set3);
        }

        // Granularity 1 keeps x labels on whole steps; with at most 10 labels, a range of 0 to 40
        // shows about one label every four steps.
        XAxis xAxis = mChart.getXAxis();
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(10);

        LineData data = new LineData(sets);
        // Transparent, tiny value text hides the number the chart would otherwise draw at every
        // point.
        data.setValueTextColor(Color.TRANSPARENT);
        data.setValueTextSize(0.1f);

        // Replacing the data and calling invalidate redraws the chart straight away with the new
        // series.
        mChart.setData(data);

        mChart.invalidate();
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the footer button and the list rows use REFRESH_CODE; only an OK result triggers
        // the alert and reload, so a cancelled screen changes nothing.
        if (requestCode == PregnancyHTParentFragment.REFRESH_CODE && resultCode == Activity.RESULT_OK) {
            // The message extra set by the edit screen is shown as a green alert.
            String message = data.getStringExtra("message");

            Utils.makeAlertGreen(getActivity(), message);
            // Clearing the cached last record before the reload means a response without
            // last_record leaves it null rather than stale.
            haemoglobin = null;
            fetchHeamoglobin(getPregnancyId(mMemberId));
        }
    }

    /**
     * Per-row view cache. The height, text colours and background captured when a row is first
     * inflated let a recycled row go back to its normal look after being dimmed or tinted.
     */
    class ViewHolder {
        public View previewTool;
        ConstraintLayout constraintLayout;
        TextViewPlus date;
        TextViewPlus title,status;
        int defaultHeight;
        ColorStateList defaultStatusColors;
        Drawable defaultStatusBackground;

    }


    /*
     * ListView adapter for the haemoglobin records
     * */
    private class HeamoglobinAdapter extends BaseAdapter {
        /**
         * Replaced by the constructor's argument, so the adapter works on the list it is given;
         * refreshes clear and refill that same list.
         */
        ArrayList<Haemoglobin> measuArraylist = new ArrayList<>();


        /**
         * Keeps the caller's list itself, not a copy, so fetchHeamoglobin can refill it and
         * notify.
         */
        public HeamoglobinAdapter(ArrayList<Haemoglobin> itemDatas) {
            this.measuArraylist = itemDatas;
        }

        @Override
        public int getCount() {
            // total number of elements in the list
            return measuArraylist.size();
        }

        @Override
        public Object getItem(int i) {
            return measuArraylist.get(i);
        }

        /**
         * Every row reports id 0, so the list cannot tell rows apart by id.
         */
        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Builds one record row: formatted value and unit, a coloured status badge, the test date
         * and a click handler for editing. Recycled rows are fully reset on each call, so nothing
         * from a previous record leaks through.
         */
        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            View vi = convertView;
            ViewHolder holder;
            // A new row is inflated only when no recycled view is offered; otherwise the holder
            // stored in its tag is reused.
            if (convertView == null) {

                holder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(getParentFragment().getActivity());
                vi = inflater.inflate(R.layout.adapter_status_pregnancy, viewGroup, false);
                holder.date = vi.findViewById(R.id.date_tv);
                holder.title =  vi.findViewById(R.id.title_tv);
                holder.status =  vi.findViewById(R.id.status_tv);
                holder.previewTool = vi.findViewById(R.id.rl_build_preview_indicator);
                holder.constraintLayout = vi.findViewById(R.id.constraint_layout);
                // Defaults are read from the freshly inflated row, before any dimming, height
                // change or tint is applied.
                holder.defaultHeight = holder.constraintLayout.getLayoutParams().height;
                holder.defaultStatusColors = holder.status.getTextColors();
                holder.defaultStatusBackground = holder.status.getBackground();

                vi.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();

            // With the box shown, every row is at half opacity. The first row is 80dp tall and
            // shows the preview indicator on top, the others are 60dp, so the first row stands
            // out.
            if (mShowSubscriptionBox) {
                holder.constraintLayout.setAlpha(0.5f);
                if (i == 0) {
                    holder.previewTool.setVisibility(View.VISIBLE);
                    holder.previewTool.bringToFront();

                    ViewGroup.LayoutParams layoutParams = holder.constraintLayout.getLayoutParams();
                    layoutParams.height = Utils.dpToPx(80);
                } else {
                    holder.previewTool.setVisibility(View.GONE);

                    ViewGroup.LayoutParams layoutParams = holder.constraintLayout.getLayoutParams();
                    layoutParams.height = Utils.dpToPx(60);
                }
            } else {
                // With the box off, a recycled row gets its full opacity, hidden indicator and
                // original height back.
                holder.constraintLayout.setAlpha(1.0f);
                holder.previewTool.setVisibility(View.GONE);
                holder.constraintLayout.getLayoutParams().height = holder.defaultHeight;
            }

            // Final so the click handler below opens the record this row was built for.
            final Haemoglobin record = measuArraylist.get(i);

            // Two decimal places in the default locale, so 11.456 becomes 11.46 followed by a
            // space and the unit; where the locale uses a comma, it shows 11,46.
            String s = String.format("%.02f", record.getHemoglobinCount())  +" "+record.getUnit();

            holder.title.setText(s);
            holder.status.setText(record.getResult());
            // The result text is matched without regard to case against low, high and normal. Any
            // other value, including null, gets the row's original colour and background.
            if(record.getResult()!=null && record.getResult().equalsIgnoreCase("low")){
                holder.status.setTextColor(getContext().getResources().getColor(R.color.health_card_low));
                holder.status.setBackground(getContext().getResources().getDrawable(R.drawable.rectangle_low));


            }else if(record.getResult()!=null && record.getResult().equalsIgnoreCase("High")){
                holder.status.setTextColor(getContext().getResources().getColor(R.color.health_card_high));
                holder.status.setBackground(getContext().getResources().getDrawable(R.drawable.rectangle_high));


            }else if(record.getResult()!=null && record.getResult().equalsIgnoreCase("Normal")){
                holder.status.setTextColor(getContext().getResources().getColor(R.color.health_card_normal));
                holder.status.setBackground(getContext().getResources().getDrawable(R.drawable.rectangle_normal));

            }else{
                holder.status.setTextColor(holder.defaultStatusColors);
                holder.status.setBackground(holder.defaultStatusBackground);
            }

            // Test date shown as two-digit day, short month name and four-digit year.
            String date = DateTimeUtils.getDateAsFormattedString(record.getTestDate(), "dd MMM yyyy");
            holder.date.setText(date);


            // A new listener is set on every bind, replacing the previous one, so a recycled row
            // opens its current record.
            vi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the pregnancy id, the record id and the record itself; REFRESH_CODE
                    // makes onActivityResult reload after a save.
                    if (!mShowSubscriptionBox) {
                        Intent intent = new Intent(getActivity(), AddEditHaemoglobinActivity.class);
                        intent.putExtra("EXTRA_PREGNANCY_ID", FamilyManager.INSTANCE.getPregnancyId(mMemberId));
                        intent.putExtra("EXTRA_HAEMOGLOBIN_ID", record.getId());
                        intent.putExtra("EXTRA_HAEMOGLOBIN", record);
                        startActivityForResult(intent, PregnancyHTParentFragment.REFRESH_CODE);
                        getParentFragment().getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                }
            });
            return vi;
        }
    }





    /**
     * Record parsed from last_record on the latest load; the footer button sends it to the edit
     * screen when it has an id.
     */
    public Haemoglobin haemoglobin;


    /**
     * Only works with a parent; the cast requires it to be a PregnancyHTParentFragment.
     */
    private void renderMemberListView(View headerView) {
        if (getParentFragment() != null) {
            mMemberListRecyclerView = ((PregnancyHTParentFragment) getParentFragment()).renderMemberListView(headerView);
        }
    }

    /**
     * Called for a newly picked family member: stores the id, scrolls and moves the member list to
     * the tapped position, then reloads for that member's pregnancy.
     */
    public void onMemberSelected(FamilyMemberModel item, int pos) {
        mMemberId = item.getId();
        if (mMemberListRecyclerView != null) {
            // The adapter cast assumes the RecyclerView from the parent holds a
            // ChildMemberListAdapter.
            mMemberListRecyclerView.smoothScrollToPosition(pos);
            ((ChildMemberListAdapter) mMemberListRecyclerView.getAdapter()).moveToGivenPosition(pos);
        }

        // Editing is unlocked until the new response sets the subscription flag again.
        mShowSubscriptionBox = false;
        fetchHeamoglobin(getPregnancyId(mMemberId));
    }

    private String getPregnancyId(String mChildId) {
        FamilyMemberModel memberModel = FamilyManager.INSTANCE.getFamilyMemberById(mChildId);
        // An unknown member gives an empty id, so the request goes out with an empty pregnancy_id
        // parameter.
        return memberModel != null ? memberModel.getPregnancyId() : "";
    }



    /**
     * Loads the haemoglobin data for one pregnancy and rebuilds the screen from it. The chart,
     * list, header and footer are all refreshed only when the response status is SUCCESS_CODE; any
     * other status or a failed request only shows an alert.
     */
    public void fetchHeamoglobin(String  pregnancyId) {

        // Without a network, only the alert is shown, when the fragment is attached. The animator
        // stays on whatever child it was showing.
        if (!NetworkUtils.isNetworkAvailable()) {
            // The alert needs an attached fragment with a parent, since it uses the parent's
            // activity and a string resource.
            if (isAdded() && getParentFragment() != null) {
                Utils.makeAlert(getParentFragment().getActivity(), getString(R.string.network_error));
            }
            return;
        }

        // The pregnancy id is appended without URL encoding.
        String requestUrl = ApiConfig.getApiBaseUrl() + "/pregnancy/health_card/hemoglobin.json?pregnancy_id=" + pregnancyId;


        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);
        // Shows child 1 while the request is pending; both listeners switch back to child 0.
        if (view_animator != null) {
            view_animator.setDisplayedChild(1);
        }
        // Sent with the basic auth header; the callbacks below handle the JSON reply and Volley
        // errors.
        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER,requestUrl, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils.LOGD(TAG, "ApiResponse : " + response);
                // Responses arriving after the fragment has left its parent or activity are
                // dropped, so no view or resource is touched after detach.
                if(HemoglobinFragment.this.getParentFragment() == null || HemoglobinFragment.this.getParentFragment().getActivity() == null || !isAdded()) {
                    return;
                }

                if (view_animator != null) {
                    view_animator.setDisplayedChild(0);
                }
                // Any exception in this block, including a missing status or data key, is only
                // printed, so the user sees no alert for it.
                try {
                    if (response != null) {
                        if (response.getInt("status") == IConstants.SUCCESS_CODE) {
                            // Header and footer are detached first because both branches below
                            // attach them again; without this, each reload would stack another
                            // copy.
                            listView.removeHeaderView(top_home);
                            listView.removeFooterView(bottom_home);
                            mToolId = response.optString("system_tool_id");
                            mFreeTrialEndDateMessage = response.optString("free_trial_end_date_message");
                            // Read before the adapter refresh, so every row and button below uses
                            // this response's flag.
                            mShowSubscriptionBox = response.optBoolean("show_subscription_box");
                            JSONObject jsonObject = response.optJSONObject("subscription_box_data");
                            // Gson builds the box data from the object's JSON text; a missing or
                            // null object gives null.
                            mSubscriptionBoxData = jsonObject != null ? new Gson().fromJson(jsonObject.toString(), SubscriptionBoxData.class) : null;

                            // The tool identifier comes from the parent; the event is logged with
                            // value 0.0 and action View on each successful load.
                            String toolIdentifier = (((PregnancyHTParentFragment) getParentFragment()).getToolIdentifier());
                            EventLogger.INSTANCE.logPregnancyHealthCardEvent(mMemberId, 0.0, "View", mShowSubscriptionBox, toolIdentifier);

                            ArrayList<Haemoglobin> modelArrayList = new ArrayList<>();

                            // data is required: getJSONArray throws when it is missing or null.
                            JSONArray jsonArray = response.getJSONArray("data");
                            // A present, non-null last_updated_record is shown as-is and hides the
                            // update label; anything else shows NA.
                            if (response.has("last_updated_record") && !response.isNull("last_updated_record")) {
                                String data = response.getString("last_updated_record");
                                if (data != null) {
                                    txt_data.setText(data);
                                    txt_update.setVisibility(View.GONE);

                                } else {
                                    txt_data.setText("NA");
                                }

                            } else {
                                txt_data.setText("NA");
                            }

                            // The cached record is replaced only when last_record is present and
                            // non-null; otherwise the earlier value stays.
                            if (response.has("last_record") && !response.isNull("last_record")) {
                               JSONObject jsonObject1= response.getJSONObject("last_record");
                               if(jsonObject1!=null) {
                                   haemoglobin = new Gson().fromJson(jsonObject1.toString(), Haemoglobin.class);
                               }
                            }


                            // Each record is parsed separately with Gson from its own JSON text,
                            // keeping the server's order.
                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(j);
                                Haemoglobin haemoglobinRecord = new Gson().fromJson(jsonObject1.toString(),Haemoglobin.class);
                                modelArrayList.add(haemoglobinRecord);
                            }


                            // Chart errors are caught here, so a response missing chart keys still
                            // fills the list.
                            try {
                                renderGraphData(response);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            // Records present: the header shows the list title and hides the
                            // empty-state panel. No records: it shows the empty-state panel with
                            // its own add button.
                            if (modelArrayList.size() > 0) {
                                // Added as not selectable, so tapping the header does not select
                                // it as a list item.
                                listView.addHeaderView(top_home, null, false);


                                //Subscription view
                                if (Utils.renderPreviewToolFreeTrialLayout(top_home.findViewById(R.id.ll_tools_preview_free_trial_layout), mFreeTrialEndDateMessage, mShowSubscriptionBox)) {
                                    // The free-trial panel is clickable only when the helper
                                    // reports that it was rendered.
                                    top_home.findViewById(R.id.ll_tools_preview_free_trial_layout).setOnClickListener(view -> onFabButtonClick());
                                }

                                //preview tools
                                renderPreviewTools(top_home, getActivity());
                                // Header then footer, so with the box shown two preview views are
                                // built and the footer's becomes mToolsPreviewView.
                                renderPreviewTools(bottom_home, getActivity());

                                bottom_home.getLayoutParams();
                                // The footer button is dimmed while locked; its click handler also
                                // does nothing then.
                                if (mShowSubscriptionBox) {
                                    bottom_home.findViewById(R.id.rl).setAlpha(0.5f);
                                } else {
                                    bottom_home.findViewById(R.id.rl).setAlpha(1.0f);

                                }

                                //More data is present
                                top_home.findViewById(R.id.nocontent).setVisibility(View.GONE);
                                // Footer added after the header, so it sits below all record rows.
                                listView.addFooterView(bottom_home, null, false);

                                // Shows the header's list title section, which the empty branch
                                // hides.
                                top_home.findViewById(R.id.header_list).setVisibility(View.VISIBLE);
                            } else {
                                //Only CTA required
                                txt_update.setVisibility(View.INVISIBLE);
                                // Overrides any last_updated_record text, so an empty list always
                                // shows NA.
                                txt_data.setText("NA");
                                //Subscription view
                                if (Utils.renderPreviewToolFreeTrialLayout(top_home.findViewById(R.id.ll_tools_preview_free_trial_layout), mFreeTrialEndDateMessage, mShowSubscriptionBox)) {
                                    top_home.findViewById(R.id.ll_tools_preview_free_trial_layout).setOnClickListener(view -> onFabButtonClick());
                                }

                                //preview tools
                                renderPreviewTools(top_home, getActivity());
                                // Same preview handling as the other branch, so the subscription
                                // panels appear even with no records.
                                renderPreviewTools(bottom_home, getActivity());

                                bottom_home.getLayoutParams();
                                // Header and footer are both attached even with no records; a
                                // ListView places them by type, not by call order.
                                listView.addFooterView(bottom_home, null, false);
                                listView.addHeaderView(top_home, null, false);


                                // The empty-state panel replaces the list title when there are no
                                // records.
                                top_home.findViewById(R.id.nocontent).setVisibility(View.VISIBLE);
                                top_home.findViewById(R.id.header_list).setVisibility(View.GONE);
                                // Empty-state add button: opens a blank add screen with only the
                                // pregnancy id, and only when not locked.
                                top_home.findViewById(R.id.add_new).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (!mShowSubscriptionBox) {
                                            Intent intent = new Intent(getParentFragment().getActivity(), AddEditHaemoglobinActivity.class);
                                            intent.putExtra("EXTRA_PREGNANCY_ID", FamilyManager.INSTANCE.getPregnancyId(mMemberId));
                                            startActivityForResult(intent, PregnancyHTParentFragment.REFRESH_CODE);
                                            getParentFragment().getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                        }
                                    }
                                });

                            }
                            // The first load creates and attaches the adapter; later loads refill
                            // its list and notify, so scroll position and adapter stay in place.
                            if (adapter == null) {
                                adapter = new HeamoglobinAdapter(modelArrayList);
                                listView.setAdapter(adapter);
                            } else {
                                // Clearing and refilling the adapter's own list keeps it in step
                                // with this response.
                                adapter.measuArraylist.clear();
                                adapter.measuArraylist.addAll(modelArrayList);
                                adapter.notifyDataSetChanged();
                            }

                            // Runs after the adapter update so the helper sees the new rows.
                            Utils.setListViewHeightBasedOnChildren(listView);

                        } else {
                            // Shown for a response whose status is not SUCCESS_CODE.
                            String err = response.optString("message");
                            // optString returns an empty string for a missing key, which falls
                            // back to the generic error text.
                            err = err == null || err.isEmpty() ? getString(R.string.api_error) : err;
                            Utils.makeAlert(getParentFragment().getActivity(), err);

                        }
                    } else {
                        // A null response gets the generic error alert.
                        Utils.makeAlert(getParentFragment().getActivity(), getString(R.string.api_error));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Same detach check as the success path.
                if(HemoglobinFragment.this.getParentFragment() == null || HemoglobinFragment.this.getParentFragment().getActivity() == null || !isAdded()) {
                    return;
                }
                // Switches back to child 0 on a failed request, so the pending state does not stay
                // on screen.
                if (view_animator != null) {
                    view_animator.setDisplayedChild(0);
                }
                Utils.makeAlert(getParentFragment().getActivity(), getString(R.string.api_error));
            }
        });
    }


    /**
     * Forwards the tap to the preview view built by the last renderPreviewTools call with the box
     * shown; before one exists, nothing happens.
     */
    public void onFabButtonClick() {
        if (mToolsPreviewView != null) {
            mToolsPreviewView.callSubscriptionManager();
        }
    }
    /**
     * Shows or hides the preview panel inside the given view. With the box shown it builds a new
     * ToolsPreviewView each call, and a successful subscription reloads the data.
     */
    private void renderPreviewTools(View rootView, Activity activity) {
        if (mShowSubscriptionBox) {
            rootView.findViewById(R.id.rl_tools_preview_layout).setVisibility(View.VISIBLE);
            // Only the first preview view built in this fragment receives true for the popup flag;
            // on the first locked load the header's gets true and the footer's gets false.
            mToolsPreviewView = new ToolsPreviewView(activity, rootView, new ToolsPreviewView.IToolsPreviewCallBack() {
                @Override
                public void onSuccessSubscription() {
                    fetchHeamoglobin(getPregnancyId(mMemberId));
                }

                @Override
                public void onFailedSubscription() {

                }
            }, mMemberId, mToolId == null ? "" : mToolId, "", mSubscriptionBoxData, mShowSubscriptionPopup, "Pregnancy Health Card");
            // Cleared right after use, so later loads never ask for the popup again.
            mShowSubscriptionPopup = false;
        } else {
            rootView.findViewById(R.id.rl_tools_preview_layout).setVisibility(View.GONE);
        }
    }


    /**
     * Sticky delivery on the main thread: an event posted before registration in onCreate still
     * arrives when the fragment registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SubscriptionStateChanged event) {
        LogUtils.LOGD(TAG, "SubscriptionStateChanged : " + event.message);
        // The sticky copy is removed so it is not delivered again to the next subscriber that
        // registers.
        EventBus.getDefault().removeStickyEvent(SubscriptionStateChanged.class);
        // Each subscription change reloads the data so the lock state follows the server.
        fetchHeamoglobin(getPregnancyId(mMemberId));
    }
}
