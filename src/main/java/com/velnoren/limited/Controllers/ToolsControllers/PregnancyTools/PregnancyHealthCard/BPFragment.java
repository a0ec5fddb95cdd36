/*
 * Shows one pregnant family member's blood pressure history as a line chart plus a list of
 * readings, both built from a single JSON response of the pregnancy health card endpoint.
 * fetchPregnancyBP is the hub: becoming visible, picking a member, returning from the add/edit
 * screen, a successful subscription and a sticky SubscriptionStateChanged event all call it again.
 * Each successful response rebuilds the chart through renderGraphData, SetUpGraph and setData,
 * then re-attaches the header (chart, member picker, last record) and footer (add button) around
 * the ListView and refills the adapter. The response also sets the subscription fields, and while
 * mShowSubscriptionBox is true every add and edit tap is ignored and rows are dimmed. onCreateView
 * must have run before a response arrives, because the callback writes to listView, top_home,
 * bottom_home and mChart.
 */
package com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.PregnancyHealthCard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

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
import com.velnoren.limited.Model.ToolsModels.PregnancyHealthCard.BP.LastRecord;
import com.velnoren.limited.Model.ToolsModels.PregnancyHealthCard.PregnancyHealthCardAll.BloodPressure;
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
import com.velnoren.limited.utils.StringUtils;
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
 * Registers itself on the default EventBus in onCreate and unregisters in onDestroy, so
 * onMessageEvent can only fire between those two calls.
 */
public class BPFragment extends Fragment {
    /**
     * Used as the log tag and as the tag given to cancelAll in onDestroy, which cancels only
     * queued requests that carry this same tag.
     */
    private final String TAG = "BPFragment";

    /**
     * Child 1 is shown while a request is in flight and child 0 once a response or an error comes
     * back; the null checks elsewhere cover calls made before the view is bound.
     */
    @BindView(R.id.view_animator)
    ViewAnimator view_animator;

    /**
     * txt_data shows the server's last_updated_record text or "NA"; txt_update is hidden when that
     * record exists and made invisible when there are no readings.
     */
    private TextViewPlus txt_data, txtTitle, txt_update;
    /**
     * Parsed from "last_record" on each successful response and reset to null first, so a member
     * without one does not inherit the previous member's record; handed to the add screen from the
     * footer.
     */
    public LastRecord lastRecord;

    /**
     * Header and footer are inflated once in onCreateView and then removed and re-added to the
     * list on every successful response.
     */
    private View top_home, bottom_home;

    private LineChart mChart;
    /**
     * Filled from "week_age", one string per array element.
     */
    private ArrayList<String> xMonths;
    /**
     * The member's own points, rebuilt on every renderGraphData call and drawn as solid lines with
     * circles.
     */
    private ArrayList<Entry> yPulses;
    private ArrayList<Entry> yDiastolic;
    private ArrayList<Entry> ySystolic;

    /**
     * Reference curves from "who_chart_data", drawn dashed without circles behind the member's
     * points.
     */
    private ArrayList<Entry> yDiastolicArray, ySystoliArray;

    /**
     * Assigned at the end of onCreateView, after the header and footer are inflated.
     */
    private ListView listView;
    /**
     * Created on the first successful response; later responses clear and refill its list in place
     * instead of replacing it.
     */
    BPAdapter adapter;

    private RecyclerView mMemberListRecyclerView;
    /**
     * Read from the "EXTRA_MEMBER_ID" argument and replaced by onMemberSelected; every request
     * turns it into a pregnancy id through FamilyManager.
     */
    private String mMemberId;

    /**
     * Comes from "show_subscription_box" in the response (false when absent) and is forced to
     * false when another member is picked, until the next response sets it again.
     */
    private boolean mShowSubscriptionBox;
    private String mFreeTrialEndDateMessage;
    private String mToolId;
    private SubscriptionBoxData mSubscriptionBoxData;

    /**
     * True only until the first ToolsPreviewView is built; every later build passes false.
     */
    private boolean mShowSubscriptionPopup = true;
    /**
     * Holds the last preview view built; since renderPreviewTools runs for the header and then the
     * footer, this ends up being the footer's one when the subscription box is shown.
     */
    private ToolsPreviewView mToolsPreviewView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscriber method is sticky, so a SubscriptionStateChanged posted earlier is
        // delivered during this register call and triggers a fetch at once.
        EventBus.getDefault().register(this);

        // With no arguments the member id stays null here and setUserVisibleHint retries reading
        // it later.
        if (null != getArguments()) {
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before the super call stops events from reaching a fragment that is being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // A response that still arrives after this point is dropped by the isAdded checks in the
        // callbacks.
        App.getInstance().getRequestQueue().cancelAll(TAG);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Pager-style hosts can call this before onCreate or onCreateView, which is why both the
        // member id and view_animator are checked for null here.
        super.setUserVisibleHint(isVisibleToUser);

        if (null != getArguments()) {
            if (null == mMemberId) {
                mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            }
        }

        if (null != view_animator) {
            // Shows the loading child on every visibility change, visible or not; only the visible
            // case starts a fetch that later switches back to child 0.
            view_animator.setDisplayedChild(1);
        }

        LogUtils.LOGI(TAG, "Page visible to user : " + isVisibleToUser);

        if (isVisibleToUser) {
            // Each time the page becomes visible the data is reloaded, so switching tabs always
            // shows fresh readings.
            fetchPregnancyBP(FamilyManager.INSTANCE.getPregnancyId(mMemberId));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bp, container, false);
        // Binds view_animator, which the next lines need before any animation can be attached.
        ButterKnife.bind(this, rootView);

        // fade in / fade out between the animator's children
        AlphaAnimation inAnim = new AlphaAnimation(0.0f, 1.0f);
        // Both the fade in and fade out run for 1000 ms, so each loading/content switch
        // cross-fades over one second.
        inAnim.setDuration(1000);
        AlphaAnimation outAnim = new AlphaAnimation(1.0f, 0.0f);
        outAnim.setDuration(1000);
        view_animator.setInAnimation(inAnim);
        view_animator.setOutAnimation(outAnim);

        // Requires a parent fragment; getParentFragment() returning null here would throw, since
        // this fragment is meant to live inside PregnancyHTParentFragment.
        LayoutInflater inflat = LayoutInflater.from(getParentFragment().getActivity());
        top_home = inflat.inflate(R.layout.raw_preg_health_card_bp_header, listView, false);

        // The parent fragment draws the member picker into the header and hands back its
        // RecyclerView, which onMemberSelected later scrolls.
        renderMemberListView(top_home);

        if (null != view_animator) {
            view_animator.setDisplayedChild(1);
        }
        txt_data = (TextViewPlus) top_home.findViewById(R.id.txtlbl9);
        txtTitle = (TextViewPlus) top_home.findViewById(R.id.txtlbl8);
        txt_update = (TextViewPlus) top_home.findViewById(R.id.txtlbl_updated);

        Drawable img = ContextCompat.getDrawable(getActivity(), R.drawable.ic_blood_pressure);
        txtTitle.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
        // The chart belongs to the header, so it is only on screen while the header is attached to
        // the list.
        mChart = top_home.findViewById(R.id.chart1);

        bottom_home = inflat.inflate(R.layout.raw_preg_health_bottom, listView, false);
        // The footer's rl row acts as the add-new button for the non-empty list.
        RelativeLayout rl = (RelativeLayout) bottom_home.findViewById(R.id.rl);


        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing while the subscription box is shown.
                if (!mShowSubscriptionBox) {
                    Intent intent = new Intent(getParentFragment().getActivity(), AddEditBPActivity.class);
                    intent.putExtra("EXTRA_PREGNANCY_ID", FamilyManager.INSTANCE.getPregnancyId(mMemberId));
                    if (lastRecord != null) {
                        // The last record is only attached when the previous response held one;
                        // otherwise the add screen gets only the pregnancy id.
                        intent.putExtra("haemoglobin", lastRecord);
                    }
                    // Started from this fragment, not its activity, so the REFRESH_CODE result
                    // comes back to onActivityResult here.
                    startActivityForResult(intent, PregnancyHTParentFragment.REFRESH_CODE);
                    getParentFragment().getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }

            }
        });

        listView = (ListView) rootView.findViewById(R.id.lv);

        return rootView;
    }

    /**
     * Builds a one-element list holding "Systolic".
     */
    private ArrayList<String> addExpandedView() {
        ArrayList<String> al = new ArrayList<>();
        al.add("Systolic");
        return al;
    }

    /**
     * Throws JSONException when any of the required keys read with getJSONObject or getJSONArray
     * is missing; the caller catches it so the list still renders. Every point is an [x, y] pair:
     * reference curves read y with optInt, so [12, 118.7] becomes Entry(12, 118f), while member
     * series read y as a string and parse it, so [12, "118.5"] becomes Entry(12, 118.5f).
     */
    private void renderGraphData(JSONObject jsonObject) throws JSONException {
        JSONObject whoDataObj = jsonObject.getJSONObject("who_chart_data");
        JSONArray weekArray = jsonObject.getJSONArray("week_age");
        JSONArray sysArray = jsonObject.getJSONArray("systolic_chart_data");
        JSONArray pulseArray = jsonObject.getJSONArray("pulses_chart_data");
        JSONArray diaArray = jsonObject.getJSONArray("diastolic_chart_data");

        JSONObject minMaxXYJsonObj = jsonObject.getJSONObject("chart_min_max_axis");
        // optDouble returns NaN for a missing key, and that NaN is then passed on as an axis
        // bound.
        double minX = minMaxXYJsonObj.optDouble("min_x");
        double maxX = minMaxXYJsonObj.optDouble("max_x");
        double minY = minMaxXYJsonObj.optDouble("min_y");
        double maxY = minMaxXYJsonObj.optDouble("max_y");

        // Fresh lists on every call, so points from an earlier member or response never carry
        // over.
        xMonths = new ArrayList<>();
        yDiastolic = new ArrayList<>();
        yPulses = new ArrayList<>();
        ySystolic = new ArrayList<>();

        ySystoliArray = new ArrayList<>();
        yDiastolicArray = new ArrayList<>();

        JSONArray whoSysArray = whoDataObj.getJSONArray("systolic");
        JSONArray whodArray = whoDataObj.getJSONArray("diastolic");

        for (int i = 0; i < whoSysArray.length(); i++) {
            JSONArray arrayObj = whoSysArray.getJSONArray(i);
            // optInt drops any fraction of the reference value before it is turned into a float.
            ySystoliArray.add(new Entry(arrayObj.optInt(0), Float.parseFloat(String.valueOf(arrayObj.optInt(1)))));
        }
        // Line data sets expect entries in ascending x order for drawing and lookup, so every
        // series is sorted after loading.
        Collections.sort(ySystoliArray, new EntryXComparator());
        for (int i = 0; i < whodArray.length(); i++) {
            JSONArray array = whodArray.getJSONArray(i);
            yDiastolicArray.add(new Entry(array.optInt(0), Float.parseFloat(String.valueOf(array.optInt(1)))));
        }
        Collections.sort(yDiastolicArray, new EntryXComparator());

        for (int i = 0; i < weekArray.length(); i++) {
            xMonths.add(weekArray.optString(i));

        }

        for (int i = 0; i < sysArray.length(); i++) {
            JSONArray arrayObj = sysArray.getJSONArray(i);
            // A missing y gives "" from optString and Float.parseFloat throws, which aborts the
            // rest of the graph rendering.
            ySystolic.add(new Entry(arrayObj.optInt(0), Float.parseFloat(arrayObj.optString(1))));
        }

        Collections.sort(ySystolic, new EntryXComparator());


        for (int i = 0; i < diaArray.length(); i++) {
            JSONArray arrayObj = diaArray.getJSONArray(i);
            yDiastolic.add(new Entry(arrayObj.optInt(0), Float.parseFloat(arrayObj.optString(1))));
        }

        Collections.sort(yDiastolic, new EntryXComparator());


        for (int i = 0; i < pulseArray.length(); i++) {
            JSONArray arrayObj = pulseArray.getJSONArray(i);
            yPulses.add(new Entry(arrayObj.optInt(0), Float.parseFloat(arrayObj.optString(1))));
        }

        Collections.sort(yPulses, new EntryXComparator());

        // Axes are configured first, then the content child is shown, then the data is attached
        // and the chart redrawn.
        SetUpGraph(minX, maxX, minY, maxY);

        if (null != view_animator) {
            view_animator.setDisplayedChild(0);
        }
        setData();
    }

    private void SetUpGraph(double minX, double maxX, double minY, double maxY) {
        // no description, no legend, touch disabled
        mChart.getDescription().setEnabled(false);
        // Touch is turned off a few lines below, so the chart is display-only; the highlight, drag
        // and scale flags only matter if touch is enabled again.
        mChart.setHighlightPerDragEnabled(true);
        mChart.setHighlightPerDragEnabled(true);
        mChart.setTouchEnabled(false);
        mChart.getLegend().setEnabled(false);


        // enable scaling and dragging
        mChart.setDragDecelerationFrictionCoef(0.9f);

        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        mChart.setDrawGridBackground(false);
        mChart.setHighlightPerDragEnabled(true);

        mChart.setPinchZoom(false);
        mChart.setBackgroundColor(getResources().getColor(R.color.chart_background));

        // The 2500 ms reveal replays on every successful load, since this method runs for each
        // one.
        mChart.animateX(2500);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setTypeface(FontUtil.getSFUIDisplay_Regular());
        xAxis.setTextSize(10f);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawLabels(true);

        // The x range comes from the server's min_x/max_x rather than from the data, so points
        // outside it are clipped.
        xAxis.setAxisMinimum((float) minX);
        xAxis.setAxisMaximum((float) maxX);

        xAxis.enableGridDashedLine(10f, 5f, 0f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTypeface(FontUtil.getSFUIDisplay_Regular());
        leftAxis.setTextColor(Color.BLACK);
        // The y range likewise comes from min_y/max_y.
        leftAxis.setAxisMinimum((float) minY);
        leftAxis.setAxisMaximum((float) maxY);
        leftAxis.setTextSize(10f);
        leftAxis.setDrawGridLines(true);

        // The right axis copies the left range with transparent labels, so it takes its place
        // without showing numbers; every data set is bound to the left axis.
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setTypeface(FontUtil.getSFUIDisplay_Regular());
        rightAxis.setTextColor(Color.TRANSPARENT);
        rightAxis.setAxisMinimum((float) minY);
        rightAxis.setAxisMaximum((float) maxY);
        rightAxis.setDrawGridLines(false);
    }

    /**
     * Adds a data set only for each non-empty list, so between zero and five lines are drawn; with
     * all lists empty the chart gets empty LineData. The first two are the dashed reference curves
     * with no circles, and the last three are the member's systolic (yellow circles), diastolic
     * (green) and pulse (black) series.
     */
    private void setData() {
        List<ILineDataSet> sets = new ArrayList<>();

        if (ySystoliArray.size() > 0) {
            LineDataSet set1;
            set1 = new LineDataSet(ySystoliArray, "Systolic");
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{1, 1}, 0));
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            // Dash and gap of 10 each make the reference curves look dotted next to the solid
            // member lines.
            set1.enableDashedLine(10f, 10f, 0f);  //Dotted line
            set1.setColor(ContextCompat.getColor(getParentFragment().getActivity(), R.color.grey_76));
            set1.setCircleColor(ContextCompat.getColor(getParentFragment().getActivity(), R.color.graph_line_color));
            set1.setLineWidth(1.5f);
            // A 0.01 circle size together with setDrawCircles(false) keeps any point markers from
            // showing on reference curves.
            set1.setCircleSize(0.01f);
            set1.setFillAlpha(65);
            set1.setFillColor(ContextCompat.getColor(getParentFragment().getActivity(), R.color.graph_line_color));
            set1.setHighLightColor(Color.rgb(244, 117, 117));
            set1.setDrawCircleHole(false);
            set1.setDrawCircles(false);
            sets.add(set1);
        }

        if (yDiastolicArray.size() > 0) {
            LineDataSet set2 = null;
            set2 = new LineDataSet(yDiastolicArray, "Systolic");
            set2.setFormLineDashEffect(new DashPathEffect(new float[]{1, 1}, 0));
            set2.setAxisDependency(YAxis.AxisDependency.LEFT);
            set2.enableDashedLine(10f, 10f, 0f);  //Dotted line
            set2.setColor(ContextCompat.getColor(getParentFragment().getActivity(), R.color.grey_76));
            set2.setCircleColor(ContextCompat.getColor(getParentFragment().getActivity(), R.color.graph_line_color));
            set2.setLineWidth(1.5f);
            set2.setCircleSize(0.01f);
            set2.setFillAlpha(65);
            set2.setFillColor(ContextCompat.getColor(getParentFragment().getActivity(), R.color.graph_line_color));
            set2.setHighLightColor(Color.rgb(244, 117, 117));
            set2.setDrawCircleHole(false);
            set2.setDrawCircles(false);
            sets.add(set2);
        }

        if (ySystolic.size() > 0) {
            LineDataSet set3;
            set3 = new LineDataSet(ySystolic, "Systolic");
            set3.setAxisDependency(YAxis.AxisDependency.LEFT);
            set3.setColor(ContextCompat.getColor(getParentFragment().getActivity(), R.color.grey_76));
            set3.setCircleColor(ContextCompat.getColor(getParentFragment().getActivity(), R.color.yello));
            set3.setLineWidth(1.5f);
            // Circles of size 3 mark each recorded reading on the member's lines.
            set3.setCircleSize(3f);
            set3.setFillAlpha(65);
            set3.setFillColor(ContextCompat.getColor(getParentFragment().getActivity(), R.color.yello));
            set3.setDrawCircleHole(false);
            set3.setHighLightColor(Color.rgb(244, 117, 117));
            sets.add(set3);
        }

        if (yDiastolic.size() > 0) {
            LineDataSet set4 = new LineDataSet(yDiastolic, "Diastolic");
            set4.setAxisDependency(YAxis.AxisDependency.LEFT);
            set4.setColor(ContextCompat.getColor(getParentFragment().getActivity(), R.color.grey_76));
            set4.setCircleColor(ContextCompat.getColor(getParentFragment().getActivity(), R.color.green));
            set4.setLineWidth(1.5f);
            set4.setCircleSize(3f);
            set4.setFillAlpha(65);
            set4.setFillColor(ContextCompat.getColor(getParentFragment().getActivity(), R.color.green));
            set4.setDrawCircleHole(false);
            set4.setHighLightColor(Color.rgb(244, 117, 117));
            sets.add(set4);
        }

        if (yPulses.size() > 0) {
            LineDataSet set5 = new LineDataSet(yPulses, "Pulses");
            set5.setAxisDependency(YAxis.AxisDependency.LEFT);
            set5.setColor(ContextCompat.getColor(getParentFragment().getActivity(), R.color.grey_76));
            set5.setCircleColor(ContextCompat.getColor(getParentFragment().getActivity(), R.color.black));
            set5.setLineWidth(1.5f);
            set5.setCircleSize(3f);
            set5.setFillAlpha(65);
            set5.setFillColor(ContextCompat.getColor(getParentFragment().getActivity(), R.color.black));
            set5.setDrawCircleHole(false);
            set5.setHighLightColor(Color.rgb(244, 117, 117));
            sets.add(set5);
        }

        XAxis xAxis = mChart.getXAxis();
        // Granularity 1 keeps x labels on whole-number steps, so fractional week labels are not
        // produced when zooming.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(10);
        LineData data = new LineData(sets);
        // Point values are drawn transparent at 0.1 size, so no numbers appear on the lines.
        data.setValueTextColor(Color.TRANSPARENT);
        data.setValueTextSize(0.1f);
        mChart.setData(data);
        // invalidate forces a redraw with the new data right away.
        mChart.invalidate();
    }

    private class BPAdapter extends BaseAdapter {

        /**
         * After construction this is the exact list the first response built, and later refreshes
         * clear and refill it in place.
         */
        ArrayList<BloodPressure> measuArraylist = new ArrayList<>();

        public BPAdapter(ArrayList<BloodPressure> measuArraylist) {
            this.measuArraylist = measuArraylist;
        }

        @Override
        public int getCount() {
            return measuArraylist.size();
        }

        @Override
        public Object getItem(int i) {
            return measuArraylist.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0; the row click handler reads the reading's own id instead.
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {

            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(BPFragment.this.getParentFragment().getActivity()).inflate(R.layout.adapter_status_pregnancy, viewGroup, false);
                holder.previewTool = view.findViewById(R.id.rl_build_preview_indicator);
                holder.constraintLayout = view.findViewById(R.id.constraint_layout);
                // The layout height is captured only when a row view is first inflated, so a
                // recycled view can get its original height back after the subscription box goes
                // away.
                holder.defaultHeight = holder.constraintLayout.getLayoutParams().height;
                holder.date = (TextViewPlus) view.findViewById(R.id.date_tv);
                holder.title = (TextViewPlus) view.findViewById(R.id.title_tv);
                holder.status = (TextViewPlus) view.findViewById(R.id.status_tv);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // With the subscription box on, every row is at half opacity, the first row grows to
            // 80 dp and shows the preview overlay, and the rest shrink to 60 dp; with it off, rows
            // return to full opacity and their stored height.
            if (mShowSubscriptionBox) {
                holder.constraintLayout.setAlpha(0.5f);
                if (position == 0) {
                    holder.previewTool.setVisibility(View.VISIBLE);
                    holder.constraintLayout.getLayoutParams().height = Utils.dpToPx(80);
                    // Brings the overlay above the row's other children so it is drawn on top of
                    // them.
                    holder.previewTool.bringToFront();
                } else {
                    holder.previewTool.setVisibility(View.GONE);
                    holder.constraintLayout.getLayoutParams().height = Utils.dpToPx(60);
                }
            } else {
                holder.constraintLayout.setAlpha(1.0f);
                holder.previewTool.setVisibility(View.GONE);
                holder.constraintLayout.getLayoutParams().height = holder.defaultHeight;
            }

            final BloodPressure measurementTypePregnacy = measuArraylist.get(position);

            String dia = measurementTypePregnacy.getDiastolic();
            String sys = measurementTypePregnacy.getSystolic();
            String pulses = measurementTypePregnacy.getPulses();

            String finalValue;
            // Both pressures present gives for example sys "118.6", dia "76", pulses "82" as
            // "118/76 <diastolic unit> 82 <pulse unit>", because parseDouble truncates to int; if
            // either pressure is null only the pulse part is shown, and a missing pulse prints 0.
            if(dia != null && sys != null) {
                finalValue = parseDouble(sys) + "/" + parseDouble(dia) + " " + measurementTypePregnacy.getDiastolicUnit() + " " + parseDouble(pulses) + " " + measurementTypePregnacy.getPulsesUnit();
            } else {
                finalValue = parseDouble(pulses) + " " + measurementTypePregnacy.getPulsesUnit();
            }
            holder.title.setText(finalValue);
            holder.status.setText(measurementTypePregnacy.getResult());


            // The result is matched ignoring case against low, high and normal to pick the badge
            // colour and background; null or any other text hides the badge.
            if (measurementTypePregnacy.getResult() != null && measurementTypePregnacy.getResult().equalsIgnoreCase("low")) {
                holder.status.setTextColor(getContext().getResources().getColor(R.color.health_card_low));
                holder.status.setBackground(getContext().getResources().getDrawable(R.drawable.rectangle_low));
                holder.status.setVisibility(View.VISIBLE);
            } else if (measurementTypePregnacy.getResult() != null && measurementTypePregnacy.getResult().equalsIgnoreCase("High")) {
                holder.status.setTextColor(getContext().getResources().getColor(R.color.health_card_high));
                holder.status.setVisibility(View.VISIBLE);
                holder.status.setBackground(getContext().getResources().getDrawable(R.drawable.rectangle_high));
            } else if (measurementTypePregnacy.getResult() != null && measurementTypePregnacy.getResult().equalsIgnoreCase("Normal")) {
                holder.status.setTextColor(getContext().getResources().getColor(R.color.health_card_normal));
                holder.status.setVisibility(View.VISIBLE);
                holder.status.setBackground(getContext().getResources().getDrawable(R.drawable.rectangle_normal));
            } else {
                holder.status.setVisibility(View.GONE);
            }

            // The test date is shown in "dd MMM yyyy" form.
            holder.date.setText(DateTimeUtils.getDateAsFormattedString(measurementTypePregnacy.getTestDate(), "dd MMM yyyy"));

            // A fresh listener is set on every bind so a recycled row always opens the reading it
            // currently shows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mShowSubscriptionBox) {
                        Intent intent = new Intent(getActivity(), AddEditBPActivity.class);
                        intent.putExtra("EXTRA_PREGNANCY_ID", FamilyManager.INSTANCE.getPregnancyId(mMemberId));
                        // The editor receives the whole reading under "BP" and its id separately
                        // under "EXTRA_BP_ID".
                        intent.putExtra("BP", measurementTypePregnacy);
                        intent.putExtra("EXTRA_BP_ID", measurementTypePregnacy.getId());
                        startActivityForResult(intent, PregnancyHTParentFragment.REFRESH_CODE);
                        getParentFragment().getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }

                }
            });

            return view;
        }
    }

    /**
     * Cached child views and the original row height for one list row, stored in the row's tag.
     */
    class ViewHolder {

        TextViewPlus title, date, status;
        public View previewTool;
        ConstraintLayout constraintLayout;
        int defaultHeight;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code PregnancyHTParentFragment.REFRESH_CODE is used for both adding and editing a reading; either success shows the
        // returned message and reloads.
        if (requestCode == PregnancyHTParentFragment.REFRESH_CODE && resultCode == Activity.RESULT_OK) {
            // The add/edit screen must return an Intent on RESULT_OK; a null data here would throw
            // before the reload.
            String msg = data.getStringExtra("message");
            Utils.makeAlertGreen(getActivity(), msg);
            fetchPregnancyBP(FamilyManager.INSTANCE.getPregnancyId(mMemberId));
        }

    }

    ///////////////////////////////////////
    /////////Render child list view //////
    //////////////////////////////////////

    private void renderMemberListView(View view) {

        // Without a parent fragment no picker is drawn and mMemberListRecyclerView stays null,
        // which onMemberSelected checks.
        if (null != getParentFragment()) {
            // Casts to PregnancyHTParentFragment, so any other parent type throws
            // ClassCastException.
            mMemberListRecyclerView = ((PregnancyHTParentFragment) getParentFragment()).renderMemberListView(view);
        }

    }

    /**
     * Switches to the chosen member, scrolls the picker to that position and marks it, then
     * reloads that member's readings.
     */
    public void onMemberSelected(FamilyMemberModel memberModel, int position) {

        mMemberId = memberModel.getId();

        if (null != mMemberListRecyclerView) {

            mMemberListRecyclerView.smoothScrollToPosition(position);
            ChildMemberListAdapter adapter = (ChildMemberListAdapter) mMemberListRecyclerView.getAdapter();
            // Assumes the picker's adapter is a ChildMemberListAdapter; the cast fails otherwise.
            adapter.moveToGivenPosition(position);

        }

        // Cleared before the fetch so rows and taps are not gated by the previous member's
        // subscription state while the new response is pending.
        mShowSubscriptionBox = false;

        LogUtils.LOGD(TAG, mMemberId);

        fetchPregnancyBP(FamilyManager.INSTANCE.getPregnancyId(mMemberId));
    }

    public void fetchPregnancyBP(String pregnancyId) {

        // Offline, the call only shows an alert when attached and returns without sending anything
        // or switching to the loading child.
        if (!NetworkUtils.isNetworkAvailable()) {
            if (isAdded() && getParentFragment() != null) {
                Utils.makeAlert(getParentFragment().getActivity(), getString(R.string.network_error));
            }
            return;
        }

        // The id is appended as is, for example "42" gives
        // "...blood_pressure.json?pregnancy_id=42"; a null id becomes the text "null" through
        // string concatenation.
        String requestUrl = ApiConfig.getApiBaseUrl() + "/pregnancy/health_card/blood_pressure.json" +
                "?pregnancy_id=" + pregnancyId;

        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);

        if (null != view_animator) {
            view_animator.setDisplayedChild(1);
        }


        RestProcessor restProcessor = RestProcessor.INSTANCE;
        restProcessor.doGet(RestProcessor.BASIC_AUTH_HEADER, requestUrl, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                LogUtils.LOGD(TAG, "ApiResponse : " + response);

                // The response can arrive after the fragment has left its parent or been detached;
                // in that case nothing is touched.
                if (getParentFragment() == null || getParentFragment().getActivity() == null || !isAdded()) {
                    return;
                }

                if (null != view_animator) {
                    view_animator.setDisplayedChild(0);
                }

                try {

                    if (null == response) {
                        //Api Failure
                        Utils.makeAlert(getParentFragment().getActivity(), getString(R.string.api_error));
                    } else {
                        // getInt throws if "status" is missing; the outer catch only prints it, so
                        // the view stays on the content child with its old data.
                        int satus = response.getInt("status");

                        if (satus == IConstants.SUCCESS_CODE) {

                            // Removing the header and footer first means repeated refreshes re-add
                            // them rather than stacking extra copies.
                            listView.removeHeaderView(top_home);
                            listView.removeFooterView(bottom_home);

                            // optString gives "" and optBoolean gives false when a key is absent,
                            // so a response without subscription fields leaves the tool fully
                            // usable.
                            mToolId = response.optString("system_tool_id");
                            mFreeTrialEndDateMessage = response.optString("free_trial_end_date_message");
                            mShowSubscriptionBox = response.optBoolean("show_subscription_box");
                            final String father = ((PregnancyHTParentFragment) getParentFragment()).getToolIdentifier();

                            // Logs a "View" event with a fixed 0.0 value on every successful load,
                            // carrying the subscription flag and the parent's tool identifier.
                            EventLogger.INSTANCE.logPregnancyHealthCardEvent(mMemberId,
                                    0.0,
                                    "View",
                                    mShowSubscriptionBox,
                                    father);

                            final JSONObject subscriptionBoxJsonData = response.optJSONObject("subscription_box_data");
                            // Missing or null "subscription_box_data" leaves the field null rather
                            // than keeping the previous response's value.
                            mSubscriptionBoxData = subscriptionBoxJsonData == null ? null : new Gson().fromJson(subscriptionBoxJsonData.toString(), SubscriptionBoxData.class);

                            ArrayList<BloodPressure> arrayList = new ArrayList<>();
                            JSONArray dataArray = response.getJSONArray("data");

                            // The server's text is shown and the update label hidden only when the
                            // key is present and not JSON null; otherwise "NA".
                            if (response.has("last_updated_record") && !response.isNull("last_updated_record")) {
                                String lastRecord = response.getString("last_updated_record");
                                if (lastRecord != null) {
                                    txt_data.setText(lastRecord);
                                    txt_update.setVisibility(View.GONE);
                                } else {
                                    txt_data.setText("NA");
                                }

                            } else {
                                txt_data.setText("NA");
                            }


                            // lastRecord is cleared when the response has no "last_record".
                            lastRecord = null;
                            if (response.has("last_record") && !response.isNull("last_record")) {

                                JSONObject lastRecordJson = response.getJSONObject("last_record");
                                if (lastRecordJson != null) {
                                    lastRecord = new Gson().fromJson(lastRecordJson.toString(), LastRecord.class);
                                }

                            }

                            // Every element of "data" becomes one list row, in the server's order.
                            for (int i = 0; i < dataArray.length(); i++) {

                                JSONObject dataObject = dataArray.getJSONObject(i);
                                BloodPressure bloodPressure = new Gson().fromJson(dataObject.toString(), BloodPressure.class);
                                arrayList.add(bloodPressure);

                            }

                            // Chart errors are caught here on their own so a malformed chart block
                            // still lets the list, header and footer render.
                            try {
                                renderGraphData(response);
                            } catch (Exception e) {
                                e.printStackTrace();

                            }

                            // With readings, the header shows the list heading and the footer's
                            // add row follows the list; with none, the header shows the no-content
                            // view and its own add button.
                            if (arrayList.size() > 0) {

                                // false makes the header non-selectable so taps on it are not
                                // treated as list item clicks.
                                listView.addHeaderView(top_home, null, false);

                                if (Utils.renderPreviewToolFreeTrialLayout(top_home.findViewById(R.id.ll_tools_preview_free_trial_layout),
                                        mFreeTrialEndDateMessage,
                                        mShowSubscriptionBox)) {
                                    // The free trial strip starts the subscription flow through
                                    // the current preview view.
                                    top_home.findViewById(R.id.ll_tools_preview_free_trial_layout).setOnClickListener(view -> onFabButtonClick());
                                }

                                // The header is built before the footer, so mToolsPreviewView ends
                                // up pointing at the footer's preview view.
                                renderPreviewTools(top_home, getActivity());
                                renderPreviewTools(bottom_home, getActivity());

                                if (mShowSubscriptionBox) {
                                    // The footer add row is dimmed while taps are blocked by the
                                    // subscription box.
                                    bottom_home.findViewById(R.id.rl).setAlpha(0.5f);
                                } else {
                                    bottom_home.findViewById(R.id.rl).setAlpha(1.0f);
                                }

                                top_home.findViewById(R.id.nocontent).setVisibility(View.GONE);
                                listView.addFooterView(bottom_home, null, false);
                                top_home.findViewById(R.id.header_list).setVisibility(View.VISIBLE);

                            } else {
                                // INVISIBLE keeps the label's space, and "NA" here replaces any
                                // last_updated_record text set above.
                                txt_update.setVisibility(View.INVISIBLE);
                                txt_data.setText("NA");
                                listView.addHeaderView(top_home, null, false);

                                if (Utils.renderPreviewToolFreeTrialLayout(top_home.findViewById(R.id.ll_tools_preview_free_trial_layout),
                                        mFreeTrialEndDateMessage,
                                        mShowSubscriptionBox)) {
                                    top_home.findViewById(R.id.ll_tools_preview_free_trial_layout).setOnClickListener(view -> onFabButtonClick());
                                }

                                top_home.findViewById(R.id.nocontent).setVisibility(View.VISIBLE);
                                top_home.findViewById(R.id.header_list).setVisibility(View.GONE);
                                listView.addFooterView(bottom_home, null, false);

                                renderPreviewTools(top_home, getActivity());
                                renderPreviewTools(bottom_home, getActivity());

                                if (mShowSubscriptionBox) {
                                    bottom_home.findViewById(R.id.rl).setAlpha(0.5f);
                                } else {
                                    bottom_home.findViewById(R.id.rl).setAlpha(1.0f);
                                }

                                // Same gating as the footer button: nothing opens while the
                                // subscription box is shown.
                                top_home.findViewById(R.id.add_new).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!mShowSubscriptionBox) {
                                            Intent intent = new Intent(getParentFragment().getActivity(), AddEditBPActivity.class);
                                            intent.putExtra("EXTRA_PREGNANCY_ID", FamilyManager.INSTANCE.getPregnancyId(mMemberId));
                                            startActivityForResult(intent, PregnancyHTParentFragment.REFRESH_CODE);
                                            getParentFragment().getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                        }
                                    }
                                });
                            }

                            // The first load hands this response's list to a new adapter; later
                            // loads copy into the adapter's existing list and notify it.
                            if (null == adapter) {
                                adapter = new BPAdapter(arrayList);
                                listView.setAdapter(adapter);
                            } else {
                                adapter.measuArraylist.clear();
                                adapter.measuArraylist.addAll(arrayList);
                                adapter.notifyDataSetChanged();
                            }

                            // Resizes the list from its current rows, so it has to run after the
                            // adapter has the new data.
                            Utils.setListViewHeightBasedOnChildren(listView);

                        } else {
                            //Api Failure
                            String message = response.optString("message");
                            // Uses the server's message when present, else the generic API error
                            // text.
                            Utils.makeAlert(getParentFragment().getActivity(), StringUtils.isNotEmpty(message) ? message : getString(R.string.api_error));
                        }
                    }
                } catch (Exception e) {
                    // Any JSON or parse error in handling is only printed; no alert is shown.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Same detach guard as the success path, so a late error shows no alert.
                if (getParentFragment() == null || getParentFragment().getActivity() == null || !isAdded()) {
                    return;
                }
                if (null != view_animator) {
                    view_animator.setDisplayedChild(0);
                }
                Utils.makeAlert(getParentFragment().getActivity(), getString(R.string.api_error));
            }
        });


    }

    /**
     * Does nothing until a ToolsPreviewView exists, which only happens while the subscription box
     * is shown.
     */
    public void onFabButtonClick() {
        if (null != mToolsPreviewView) {
            mToolsPreviewView.callSubscriptionManager();
        }
    }

    /**
     * Shows the preview layout and builds a ToolsPreviewView for it when the subscription box is
     * on; otherwise only hides the layout. On the first load with the box on, the header's view
     * gets a popup flag of true and the footer's false.
     */
    private void renderPreviewTools(View viewLayout, Activity activity) {
        if (mShowSubscriptionBox) {
            viewLayout.findViewById(R.id.rl_tools_preview_layout).setVisibility(View.VISIBLE);

            mToolsPreviewView = new ToolsPreviewView(activity,
                    viewLayout,
                    new ToolsPreviewView.IToolsPreviewCallBack() {
                        @Override
                        public void onSuccessSubscription() {
                            // A completed subscription reloads the data so the response can turn
                            // the subscription box off.
                            fetchPregnancyBP(FamilyManager.INSTANCE.getPregnancyId(mMemberId));
                        }

                        @Override
                        public void onFailedSubscription() {
                        }
                    },
                    mMemberId,
                    mToolId == null ? "" : mToolId,
                    "",
                    mSubscriptionBoxData,
                    mShowSubscriptionPopup,
                    "Pregnancy Health Card");

            mShowSubscriptionPopup = false;

        } else {
            viewLayout.findViewById(R.id.rl_tools_preview_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Returns the value truncated toward zero as an int, and 0 for null, empty or non-numeric
     * text; "118.9" gives 118, "-3.5" gives -3, "abc" gives 0, and values beyond int range clamp
     * to the int limits.
     */
    private int parseDouble(String str) {
        if (StringUtils.isNotEmpty(str)) {
            try {
                return (int) Double.parseDouble(str);
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Delivered on the main thread, including a sticky event already posted before registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SubscriptionStateChanged subscriptionStateChanged){

        LogUtils.LOGD(TAG, "SubscriptionStateChanged : " + subscriptionStateChanged.message);
        // Removing the sticky event stops it from being delivered again the next time this or
        // another subscriber registers.
        EventBus.getDefault().removeStickyEvent(SubscriptionStateChanged.class);

        fetchPregnancyBP(FamilyManager.INSTANCE.getPregnancyId(mMemberId));
    }
}
