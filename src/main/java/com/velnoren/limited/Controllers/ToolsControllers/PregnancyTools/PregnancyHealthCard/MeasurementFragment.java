/*
 * Shows one family member's pregnancy measurements as a list with a line chart above it, inside a
 * parent PregnancyHTParentFragment. fetchMeasurement requests the measurement endpoint for the
 * member's pregnancy id. Its response callback stores the subscription state, fills the header
 * texts, builds chart entries through renderGraphData, SetUpGraph and setData, then re-adds the
 * header and footer views and refreshes the inner MeasurementAdapter. A fetch runs when the page
 * becomes visible, when a member is selected, when the editor returns RESULT_OK, when a
 * subscription succeeds in the preview view, and on a sticky SubscriptionStateChanged event.
 * mShowSubscriptionBox, set from each response, gates every click path that opens
 * AddEditMeasurementActivity.
 */
package com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.PregnancyHealthCard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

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
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Model.ToolsModels.PregnancyHealthCard.Measurement.LastRecord;
import com.velnoren.limited.Model.ToolsModels.PregnancyHealthCard.PregnancyHealthCardAll.Measurement;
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
 * Fragment hosted as a child of PregnancyHTParentFragment; several methods cast
 * getParentFragment() to that type or use its activity for intents, inflaters and alerts.
 */
public class MeasurementFragment extends Fragment {

    /**
     * Used as the log tag and passed to cancelAll in onDestroy, which cancels only queued Volley
     * requests that carry this same tag.
     */
    private final String TAG = "PrenatalUpcomingFragment";
    /**
     * Bound by ButterKnife in onCreateView, so it is null before the view exists;
     * setUserVisibleHint and the fetch callbacks check for null before switching children.
     */
    @BindView(R.id.view_animator)
    ViewAnimator view_animator;
    /**
     * These three views are looked up inside the header view top_home, not inside the fragment
     * layout.
     */
    private TextViewPlus txtTitle, txt_data, txt_update;
    /**
     * Inflated once in onCreateView and attached to listView as header and footer by
     * fetchMeasurement, which removes and re-adds them on each successful response.
     */
    private View top_home, bottom_home;
    /**
     * Assigned at the end of onCreateView and used only by the fetch response callback afterwards.
     */
    private ListView listView;

    /**
     * Created on the first successful response; later responses swap its list and call
     * notifyDataSetChanged instead of setting a new adapter.
     */
    MeasurementAdapter adapter;
    /**
     * Taken from the "EXTRA_MEMBER_ID" argument or from onMemberSelected; every fetch converts it
     * with getPregnancyId before building the URL.
     */
    private String mMemberId;
    /**
     * Returned by the parent's renderMemberListView; stays null when there is no parent fragment,
     * and onMemberSelected then skips the scroll.
     */
    RecyclerView mMemberListRecyclerView;
    /**
     * Parsed from "last_record" in a response and sent to the editor as the "haemoglobin" extra. A
     * response without that key leaves the previous value in place.
     */
    public LastRecord lastRecord;

    private LineChart mChart;
    /**
     * The three entry lists are rebuilt by renderGraphData from each response and sorted by x;
     * setData draws only the non-empty ones.
     */
    private ArrayList<Entry> yBmiArray;
    private ArrayList<Entry> yMaxArray;
    private ArrayList<Entry> yMinArray;
    /**
     * Holds the ToolsPreviewView built most recently by renderPreviewTools; because the header is
     * rendered before the footer, it ends up as the footer's view. onFabButtonClick uses it.
     */
    private ToolsPreviewView mToolsPreviewView;
    /**
     * From "system_tool_id"; passed to ToolsPreviewView as an empty string when null.
     */
    private String mToolId;

    /**
     * From "free_trial_end_date_message"; handed to Utils.renderPreviewToolFreeTrialLayout
     * together with mShowSubscriptionBox.
     */
    private String mFreeTrialEndDateMessage;
    /**
     * False until a response sets it. onMemberSelected resets it to false before fetching, so in
     * the gap before the next response the editor can be opened for the new member.
     */
    private boolean mShowSubscriptionBox;
    /**
     * Starts true and is set to false after the first ToolsPreviewView is built, so only the first
     * preview view created by this fragment instance receives true.
     */
    private boolean mShowSubscriptionPopup = true;

    /**
     * Parsed with Gson from "subscription_box_data", or null when that object is absent; passed to
     * each ToolsPreviewView.
     */
    private SubscriptionBoxData mSubscriptionBoxData;


    /**
     * Public no-argument constructor, which the framework needs to recreate the fragment; the
     * member id arrives through arguments instead.
     */
    public MeasurementFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy. Because onMessageEvent is sticky, a
        // SubscriptionStateChanged posted earlier is delivered as soon as this registration
        // happens.
        EventBus.getDefault().register(this);

        // Arguments may be absent, in which case mMemberId stays null until setUserVisibleHint or
        // onMemberSelected fills it.
        if (getArguments() != null) {
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
        }

    }


    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so no further events reach this fragment once it is
        // being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // Pending requests tagged with TAG are dropped; the response listeners also return early
        // once the fragment is no longer added.
        App.getInstance().getRequestQueue().cancelAll(TAG);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Fills mMemberId from arguments only when it is still null, so a member chosen through
        // onMemberSelected is not overwritten.
        if (getArguments() != null) {
            if (mMemberId == null) {
                mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            }
        }

        if (view_animator != null) {
            // Child 1 is the same child fetchMeasurement shows while loading; the response
            // callbacks switch back to child 0.
            view_animator.setDisplayedChild(1);
        }

        LogUtils.LOGI(TAG, "Page visible to user : " + isVisibleToUser);
        if (isVisibleToUser) {
            // A fetch runs each time the page becomes visible, so returning to this page refreshes
            // the data.
            fetchMeasurement(getPregnancyId(mMemberId));
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
    ) {

        // The root is created with attachToRoot false; the container attaches it.
        View view = inflater.inflate(R.layout.fragment_measurement2, container, false);
        ButterKnife.bind(this, view);
        // Fade in and fade out of 1000 ms each are used whenever view_animator switches between
        // its loading and content children.
        Animation in = new AlphaAnimation(0.0f, 1.0f);
        in.setDuration(1000);
        Animation out = new AlphaAnimation(1.0f, 0.0f);
        out.setDuration(1000);
        view_animator.setInAnimation(in);
        view_animator.setOutAnimation(out);

        // Inflater for the header and footer comes from the parent fragment's activity, which this
        // line requires to be non-null.
        LayoutInflater inflater2 = LayoutInflater.from(getParentFragment().getActivity());

        // Header holding the member list, the title and last-updated texts and the chart; it is
        // not attached here but added to listView later in fetchMeasurement.
        top_home = inflater2.inflate(R.layout.preg_health_card_measurement_header, listView, false);

        // The parent fragment renders the member list into this header and hands back its
        // RecyclerView for onMemberSelected.
        renderMemberListView(top_home);

        if (view_animator != null) {
            view_animator.setDisplayedChild(1);
        }

        txtTitle = (TextViewPlus) top_home.findViewById(R.id.txtlbl8);
        txt_data = (TextViewPlus) top_home.findViewById(R.id.txtlbl9);
        txt_update = (TextViewPlus) top_home.findViewById(R.id.txtlbl_updated);
        // The chart lives in the header, so it scrolls with the list; SetUpGraph and setData
        // configure it after each response.
        mChart = (LineChart) top_home.findViewById(R.id.chart1);

        // Footer holding the add button; fetchMeasurement adds it to the list and dims it while
        // the subscription box is shown.
        bottom_home = inflater2.inflate(R.layout.raw_preg_health_bottom, listView, false);
        RelativeLayout img_add = (RelativeLayout) bottom_home.findViewById(R.id.rl);

        img_add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Does nothing while mShowSubscriptionBox is true; the same check guards the
                // header's add_new button and every list row.
                if (!mShowSubscriptionBox) {
                    final Intent intent = new Intent(getParentFragment().getActivity(),
                            AddEditMeasurementActivity.class
                    );
                    // The pregnancy id comes from FamilyManager.getPregnancyId here, not from this
                    // fragment's getPregnancyId helper.
                    intent.putExtra("EXTRA_PREGNANCY_ID",
                            FamilyManager.INSTANCE.getPregnancyId(mMemberId)
                    );

                    // The last record is sent only when one has been parsed; otherwise the editor
                    // gets no "haemoglobin" extra.
                    if (lastRecord != null) {
                        intent.putExtra("haemoglobin", lastRecord);
                    }

                    // Opens the editor with request code PregnancyHTParentFragment.REFRESH_CODE. onActivityResult refetches only for
                    // this code when the result is RESULT_OK.
                    intent.putExtra("expandIndex", addExpandedView());
                    startActivityForResult(intent, PregnancyHTParentFragment.REFRESH_CODE);
                    getParentFragment().getActivity().overridePendingTransition(
                            R.anim.slide_in_right, R.anim.slide_out_left
                    );
                }
            }

        });

        // Puts the drawable to the left of the title text, with no drawables on the other sides.
        Drawable drawableCalendar = ContextCompat.getDrawable(getActivity(), R.drawable.new_bmi);
        txtTitle.setCompoundDrawablesWithIntrinsicBounds(
                drawableCalendar, null, null, null);

        // Looked up after the header and footer were inflated; it is first read in the fetch
        // response callback.
        listView = (ListView) view.findViewById(R.id.lv);
        return view;
    }

    /**
     * Sets which properties are expanded by default
     */
    private ArrayList<String> addExpandedView() {

        // The list is sent to the editor as the "expandIndex" extra; it always holds the single
        // entry "Height".
        ArrayList<String> expandedList = new ArrayList<>();

        expandedList.add("Height");
        return expandedList;
    }

    // ---- GRAPH START --------
    private void renderGraphData(JSONObject response) throws JSONException {
        // getJSONObject and getJSONArray throw JSONException when "who_chart_data", "bmi_chart" or
        // "chart_min_max_axis" is missing; the caller catches it, and because the lists are
        // rebuilt only below, the chart keeps its previous data.
        JSONObject who_chart_json = response.getJSONObject("who_chart_data");
        JSONArray bmi_chart_json = response.getJSONArray("bmi_chart");

        JSONObject chart_min_max_axis = response.getJSONObject("chart_min_max_axis");
        // optDouble with no fallback returns NaN when the key is missing, and that NaN is then
        // passed on as the axis bound.
        double min_x = chart_min_max_axis.optDouble("min_x");
        double max_x = chart_min_max_axis.optDouble("max_x");

        double min_y = chart_min_max_axis.optDouble("min_y");
        double max_y = chart_min_max_axis.optDouble("max_y");

        yBmiArray = new ArrayList<>();
        yMinArray = new ArrayList<>();
        yMaxArray = new ArrayList<>();

        // Each element of "min", "max" and "bmi_chart" is itself an array of x then y; for example
        // [12, 10.5] becomes Entry(12, 10.5f).
        JSONArray min_array = who_chart_json.getJSONArray("min");
        JSONArray max_array = who_chart_json.getJSONArray("max");

        //populating data into y-axis
        for (int i = 0; i < min_array.length(); i++) {
            JSONArray a1 = min_array.getJSONArray(i);
            // optInt truncates a fractional x, so 12.7 becomes 12, and a missing or non-numeric x
            // becomes 0.
            int imin = a1.optInt(0);
            // The y value is read as a double and converted to float. Missing indices become 0.
            float value_min = (float) a1.optDouble(1, 0);
            yMinArray.add(new Entry(imin, value_min));
        }
        // Each list is sorted by x because LineDataSet expects its entries in ascending x order
        // for drawing.
        Collections.sort(yMinArray, new EntryXComparator());
        for (int i = 0; i < max_array.length(); i++) {
            JSONArray a2 = max_array.getJSONArray(i);
            int imax = a2.optInt(0);
            float value_max = (float) a2.optDouble(1, 0);
            yMaxArray.add(new Entry(imax, value_max));
        }
        Collections.sort(yMaxArray, new EntryXComparator());
        for (int i = 0; i < bmi_chart_json.length(); i++) {
            JSONArray a3 = bmi_chart_json.getJSONArray(i);
            int ibmi = a3.optInt(0);
            float value_bmi = (float) a3.optDouble(1, 0);
            yBmiArray.add(new Entry(ibmi, value_bmi));
        }
        Collections.sort(yBmiArray, new EntryXComparator());

        // Axes and ranges are configured before setData assigns the new LineData.
        SetUpGraph(min_x, max_x, min_y, max_y);

        if (view_animator != null) {
            // Switches to the content child before the chart is filled; the response callback has
            // usually done this already.
            view_animator.setDisplayedChild(0);
        }

        // Builds the data sets from the three lists just filled.
        setData();
    }

    /**
     * Applies fixed styling plus the server-provided axis ranges; it runs on every response, so
     * the x animation replays on each refresh.
     */
    private void SetUpGraph(double minX, double maxX, double minY, double maxY) {
        // no description text
        mChart.getDescription().setEnabled(false);
        mChart.setHighlightPerDragEnabled(true);
        mChart.setHighlightPerDragEnabled(true);

        // Touch is turned off, so the drag, scale and pinch settings that follow only matter if
        // touch is enabled again.
        mChart.setTouchEnabled(false);

        mChart.getLegend().setEnabled(false);

        // Friction coefficient of 0.9 means a fling slows down gradually once dragging is allowed.
        mChart.setDragDecelerationFrictionCoef(0.9f);

        // enable draging
        mChart.setDragEnabled(true);

        // enable scaling and dragging
        mChart.setScaleEnabled(true);
        mChart.setDrawGridBackground(false);
        mChart.setHighlightPerDragEnabled(true);

        // if disabled, scaling can be done on x- and y-axis separately
        mChart.setPinchZoom(false);
        mChart.setBackgroundColor(getResources().getColor(R.color.chart_background));

        // Animates the lines drawing from left to right over 2500 ms.
        mChart.animateX(2500);

        // X-axis
        XAxis xAxis = mChart.getXAxis();

        xAxis.setTypeface(FontUtil.getSFUIDisplay_Regular());
        xAxis.setTextSize(10f);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawLabels(true);
        // The x range comes from min_x and max_x in the response rather than from the data, so
        // points outside it are not shown.
        xAxis.setAxisMinimum((float) minX);
        xAxis.setAxisMaximum((float) maxX);
        xAxis.enableGridDashedLine(10f, 5f, 0f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        // Y-Axis
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTypeface(FontUtil.getSFUIDisplay_Regular());
        leftAxis.setTextColor(Color.BLACK);
        // Left axis range comes from min_y and max_y; all three data sets depend on this axis.
        leftAxis.setAxisMinimum((float) minY);
        leftAxis.setAxisMaximum((float) maxY);
        leftAxis.setTextSize(10f);
        leftAxis.setDrawGridLines(true);

        // The right axis gets the same range as the left so that its invisible labels line up, and
        // it draws no grid lines of its own.
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setTypeface(FontUtil.getSFUIDisplay_Regular());
        // A colour of Color.TRANSPARENT is fully transparent, so right-axis labels take up space but are not seen.
        rightAxis.setTextColor(Color.TRANSPARENT);
        rightAxis.setAxisMinimum((float) minY);
        rightAxis.setAxisMaximum((float) maxY);
        rightAxis.setDrawGridLines(false);
    }

    /**
     * Builds up to three data sets in the order min, max, BMI: the two bands are dashed grey lines
     * without circles, and the BMI line is solid grey with 3f yellow circles.
     */
    private void setData() {

        List<ILineDataSet> dataSets = new ArrayList<>();

        // An empty list is left out of dataSets, so a response with no "min" points draws only the
        // remaining lines.
        if (yMinArray.size() > 0) {
            LineDataSet set1 = new LineDataSet(yMinArray, "Measurement");
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.enableDashedLine(10f, 10f, 0f);
            set1.setColor(ContextCompat.getColor(getParentFragment().getActivity(), R.color.grey_76));
            set1.setCircleColor(ContextCompat.getColor(getParentFragment().getActivity(), R.color.graph_line_color));
            set1.setLineWidth(1.5f);
            // Circles are also disabled two lines below, so the tiny radius has no visible effect
            // on the band lines.
            set1.setCircleSize(.01f);
            set1.setFillAlpha(65);
            set1.setFillColor(ContextCompat.getColor(getParentFragment().getActivity(), R.color.graph_line_color));
            // Highlight colour is RGB 244, 117, 117, the same for all three sets.
            set1.setHighLightColor(Color.rgb(244, 117, 117));
            set1.setDrawCircleHole(false);
            set1.setDrawCircles(false);
            dataSets.add(set1); // add the datasets
        }

        if (yMaxArray.size() > 0) {
            LineDataSet set3 = new LineDataSet(yMaxArray, "Measurement");
            set3.setAxisDependency(YAxis.AxisDependency.LEFT);
            set3.enableDashedLine(10f, 10f, 0f);
            set3.setColor(ContextCompat.getColor(getParentFragment().getActivity(), R.color.grey_76));
            set3.setCircleColor(ContextCompat.getColor(getParentFragment().getActivity(), R.color.graph_line_color));
            set3.setLineWidth(1.5f);
            set3.setCircleSize(0.01f);
            set3.setFillAlpha(65);
            set3.setFillColor(ContextCompat.getColor(getParentFragment().getActivity(), R.color.graph_line_color));
            set3.setHighLightColor(Color.rgb(244, 117, 117));
            set3.setDrawCircleHole(false);
            set3.setDrawCircles(false);
            dataSets.add(set3); // add the datasets
        }

        // BMI points are added last, after both bands.
        if (yBmiArray.size() > 0) {
            LineDataSet set2 = new LineDataSet(yBmiArray, "Measurement");
            set2.setAxisDependency(YAxis.AxisDependency.LEFT);

            set2.setColor(ContextCompat.getColor(getParentFragment().getActivity(), R.color.grey_76));
            set2.setCircleColor(ContextCompat.getColor(getParentFragment().getActivity(), R.color.yello));
            set2.setLineWidth(1.5f);
            // A 3f circle marks each BMI point, unlike the band lines.
            set2.setCircleSize(3f);
            set2.setFillAlpha(65);
            set2.setFillColor(ContextCompat.getColor(getParentFragment().getActivity(), R.color.yello));
            set2.setDrawCircleHole(false);
            set2.setHighLightColor(Color.rgb(244, 117, 117));

            dataSets.add(set2); // add the datasets
        }

        XAxis xAxis = mChart.getXAxis();
        // Granularity of 1 keeps x labels at least one unit apart; up to 10 labels are requested.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(10);
        // create a data object with the datasets
        LineData data = new LineData(dataSets);
        // Value labels are fully transparent and 0.1f in size, so no numbers are drawn beside the
        // points.
        data.setValueTextColor(Color.TRANSPARENT);
        data.setValueTextSize(0.1f);
        // set data
        mChart.setData(data);
        // invalidate forces a redraw with the new data.
        mChart.invalidate();
    }

    // ------- GRAPH END ----------

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the editor's request code with RESULT_OK refreshes; cancelled results leave the
        // list as it is.
        if (requestCode == PregnancyHTParentFragment.REFRESH_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // The editor's "message" extra is shown in a green alert before the list is
                // fetched again.
                String message = data.getStringExtra("message");
                {
                    Utils.makeAlertGreen(getActivity(), message);
                }

                fetchMeasurement(getPregnancyId(mMemberId));
            }
        }
    }

    /**
     * Returns an empty string when the member is not found, which yields a URL ending in
     * "pregnancy_id=".
     */
    private String getPregnancyId(String memberId) {
        String pregnancyId = "";
        FamilyMemberModel familyMemberModel = FamilyManager.INSTANCE.getFamilyMemberById(memberId);
        if (familyMemberModel != null) {
            pregnancyId = familyMemberModel.getPregnancyId();
        }
        return pregnancyId;
    }

    /**
     * Only runs when a parent exists; the cast assumes that parent is a PregnancyHTParentFragment.
     */
    private void renderMemberListView(View v) {
        if (getParentFragment() != null) {
            mMemberListRecyclerView = ((PregnancyHTParentFragment) getParentFragment()).renderMemberListView(v);
        }
    }

    /**
     * Public entry point for switching members: it stores the new id, scrolls and marks the tapped
     * chip, clears the subscription flag and fetches that member's data.
     */
    public void onMemberSelected(FamilyMemberModel familyMemberModel, int position) {
        mMemberId = familyMemberModel.getId();
        if (mMemberListRecyclerView != null) {
            // Scrolls to the chosen position and tells the ChildMemberListAdapter to mark it, so
            // the list shows which member is selected.
            mMemberListRecyclerView.smoothScrollToPosition(position);
            ((ChildMemberListAdapter) mMemberListRecyclerView.getAdapter()).moveToGivenPosition(position);
        }
        mShowSubscriptionBox = false;
        fetchMeasurement(getPregnancyId(mMemberId));
    }

    /**
     * Caches the row views of one list item; getView stores it in the row's tag and reads it back
     * when a row is recycled.
     */
    class ViewHolder {
        TextViewPlus weekTv, dateTv, weightTv, heightTv, bmiTv;
        LinearLayout titleHeader;
        LinearLayout constraintLayout;
        public View previewTool;
    }
    /**
     * Shows the loading child, then fetches measurements, the last record, chart data and
     * subscription state, and rebuilds the header, footer and list. Network errors hide the
     * loading view and show an alert.
     */
    public void fetchMeasurement(String pregnancyId) {

        // Without a network, an alert is shown only while the fragment is added and has a parent,
        // and nothing else changes.
        if (!NetworkUtils.isNetworkAvailable()) {
            if (isAdded() && getParentFragment() != null) {
                Utils.makeAlert(getParentFragment().getActivity(), getString(R.string.network_error));
            }
            return;
        }

        // The pregnancy id is appended to the query string unchanged.
        String url =
                ApiConfig.getApiBaseUrl() + "/pregnancy/health_card/measurement.json?pregnancy_id=" + pregnancyId;

        LogUtils.LOGD(TAG, "RequestUrl : " + url);

        // Shows child 1 while the request is in flight; both callbacks switch back to child 0.
        if (view_animator != null) {
            view_animator.setDisplayedChild(1);
        }

        // A GET with the basic auth header; the success listener handles both success and error
        // status codes, and the error listener handles transport failures.
        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, url, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                LogUtils.LOGD(TAG, "ApiResponse : " + response);

                // Drops the response once the fragment is detached or has no parent activity; in
                // that case the loading child is never hidden.
                if (getParentFragment() ==
                    null || getParentFragment().getActivity() == null ||!isAdded()) {
                    return;
                }

                // Hide progress
                if (view_animator != null) {
                    view_animator.setDisplayedChild(0);
                }

                try {
                    if (response != null) {
                        // getInt throws if "status" is missing or not a number, and the outer
                        // catch then only prints the stack trace.
                        int jsonStatus = response.getInt("status");
                        if (jsonStatus == IConstants.SUCCESS_CODE) {

                            // Removing first stops header and footer being added twice on refresh;
                            // removal of a view that is not attached does nothing.
                            listView.removeHeaderView(top_home);
                            listView.removeFooterView(bottom_home);
                            mToolId = response.optString("system_tool_id");
                            mFreeTrialEndDateMessage = response.optString("free_trial_end_date_message");
                            // optBoolean returns false when the key is missing, which leaves the
                            // editor reachable.
                            mShowSubscriptionBox = response.optBoolean("show_subscription_box");
                            JSONObject subscriptionBoxData = response.optJSONObject("subscription_box_data");
                            // optJSONObject returns null when "subscription_box_data" is absent,
                            // and the box data is then left null.
                            mSubscriptionBoxData = subscriptionBoxData == null ? null :
                                    new Gson().fromJson(subscriptionBoxData.toString(), SubscriptionBoxData.class);

                            // Logs a "View" event with a value of 0.0, the member id, the
                            // subscription flag and the parent's tool identifier.
                            String toolIdentifier = ((PregnancyHTParentFragment) getParentFragment()).getToolIdentifier();
                            EventLogger.INSTANCE.logPregnancyHealthCardEvent(mMemberId, 0.0, "View",
                                    mShowSubscriptionBox,toolIdentifier);

                            ArrayList<Measurement> tempmeasuArraylist = new ArrayList<>();

                            // getJSONArray throws when "preg_health_record" is absent, which skips
                            // everything after it, including the chart and list refresh.
                            JSONArray temparrhealthRecords = response.getJSONArray("preg_health_record");

                            // Only a present, non-null value replaces the text, and txt_update is
                            // then hidden; otherwise "NA" is shown.
                            if (response.has("last_updated_record") && !response.isNull("last_updated_record")) {
                                String last_updated_record = response.getString("last_updated_record");
                                if (last_updated_record!=null) {
                                    txt_data.setText(last_updated_record);
                                    txt_update.setVisibility(View.GONE);
                                } else {
                                    txt_data.setText("NA");
                                }
                            } else {
                                txt_data.setText("NA");
                            }

                            // lastRecord is replaced only when "last_record" is present and not
                            // null.
                            if (response.has("last_record") && !response.isNull("last_record")) {
                                JSONObject lastRecord = response.getJSONObject("last_record");
                                if (lastRecord != null) {
                                    MeasurementFragment.this.lastRecord =
                                        new Gson().fromJson(lastRecord.toString(),
                                                            LastRecord.class);
                                }
                            }


                            // Each record is parsed with Gson into a Measurement; a malformed
                            // record throws, and the outer catch stops the refresh.
                            for (int i = 0; i < temparrhealthRecords.length(); i++) {
                                JSONObject obj_hv = temparrhealthRecords.getJSONObject(i);
                                Measurement obj = new Gson().fromJson(
                                        obj_hv.toString(), Measurement.class
                                );
                                tempmeasuArraylist.add(obj);
                            }

                            // Chart errors are caught here on their own so that the list below
                            // still renders when the chart data is bad.
                            try {
                                renderGraphData(response);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // With records, the list shows rows under a column header; with none,
                            // the header's nocontent view and its own add_new button are shown
                            // instead.
                            if (tempmeasuArraylist.size() > 0) {

                                // Added as non-selectable, so tapping the header does not trigger
                                // list item selection.
                                listView.addHeaderView(top_home, null, false);
                                top_home.findViewById(R.id.nocontent).setVisibility(View.GONE);

                                // When the free-trial layout is rendered, tapping it opens the
                                // subscription flow through onFabButtonClick.
                                if(Utils.renderPreviewToolFreeTrialLayout( top_home.findViewById(R.id.ll_tools_preview_free_trial_layout),mFreeTrialEndDateMessage,mShowSubscriptionBox)){
                                    top_home.findViewById(R.id.ll_tools_preview_free_trial_layout)
                                        .setOnClickListener(v -> onFabButtonClick());
                                }

                                // Both header and footer get a preview layout; each call builds
                                // its own ToolsPreviewView when the subscription box is shown.
                                renderPreviewTools(top_home, getActivity());
                                renderPreviewTools(bottom_home, getActivity());
                                ViewGroup.LayoutParams bottomLayoutParams = bottom_home.getLayoutParams();

                                // The footer add button is dimmed to half alpha when the
                                // subscription box is shown and restored to full alpha otherwise.
                                if (mShowSubscriptionBox) {
                                    bottom_home.findViewById(R.id.rl).setAlpha(0.5f);
                                } else {
                                    bottom_home.findViewById(R.id.rl).setAlpha(1.0f);
                                }

                                listView.addFooterView(bottom_home, null, false);
                                // Shows the list header and hides the title header that is used
                                // for the empty state.
                                top_home.findViewById(R.id.header_list).setVisibility(View.VISIBLE);
                                top_home.findViewById(R.id.title_header).setVisibility(View.GONE);
                            }
                            else {
                                // INVISIBLE keeps the space of the updated label, unlike GONE;
                                // txt_data reads "NA ".
                                txt_update.setVisibility(View.INVISIBLE);
                                txt_data.setText("NA ");

                                if(Utils.renderPreviewToolFreeTrialLayout(top_home.findViewById(R.id.ll_tools_preview_free_trial_layout),mFreeTrialEndDateMessage,mShowSubscriptionBox)){
                                    top_home.findViewById(R.id.ll_tools_preview_free_trial_layout)
                                        .setOnClickListener(v -> onFabButtonClick());
                                }

                                renderPreviewTools(top_home, getActivity());
                                renderPreviewTools(bottom_home, getActivity());

                                ViewGroup.LayoutParams bottomLayoutParams = bottom_home.getLayoutParams();

                                listView.addFooterView(bottom_home, null, false);
                                listView.addHeaderView(top_home, null, false);

                                // Empty state: nocontent and title_header are shown together with
                                // the header list.
                                top_home.findViewById(R.id.nocontent).setVisibility(View.VISIBLE);
                                top_home.findViewById(R.id.header_list).setVisibility(View.VISIBLE);
                                top_home.findViewById(R.id.title_header).setVisibility(View.VISIBLE);

                                // The header's add_new button is wired only in the empty branch;
                                // its listener is replaced on each empty response.
                                View img_add = top_home.findViewById(R.id.add_new);

                                img_add.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                        public void onClick(View v) {
                                        // This button opens the editor without the "haemoglobin"
                                        // or "expandIndex" extras that the footer button sends.
                                        if (!mShowSubscriptionBox) {
                                            Intent intent = new Intent(getActivity(),
                                                                       AddEditMeasurementActivity.class
                                            );
                                            intent.putExtra(
                                                "EXTRA_PREGNANCY_ID",
                                                FamilyManager.INSTANCE.getPregnancyId(mMemberId)
                                            );
                                            startActivityForResult(intent, PregnancyHTParentFragment.REFRESH_CODE);
                                            getParentFragment().getActivity()
                                                    .overridePendingTransition(
                                                                        R.anim.slide_in_right, R.anim.slide_out_left
                                                                );
                                        }
                                    }

                                });

                            }

                            // The adapter is set only once; a later empty list still goes through
                            // notifyDataSetChanged, leaving zero rows under the header and footer.
                            if (adapter == null) {
                                adapter = new MeasurementAdapter(tempmeasuArraylist);
                                listView.setAdapter(adapter);
                            }
                            else {
                                adapter.measuArraylist = tempmeasuArraylist;
                                adapter.notifyDataSetChanged();
                            }

                            // For listview in scroll
                            Utils.setListViewHeightBasedOnChildren(listView);
                        }
                        else {
                            // Non-success status: the server message is shown, and nothing in the
                            // list or chart changes.
                            String strMessage = response.optString("message");
                            // optString returns an empty string for a missing message, which
                            // falls back to the api_error text.
                            strMessage =
                                    StringUtils.isEmpty(strMessage) ? getString(R.string.api_error) :
                                            strMessage;
                            Utils.makeAlert(getParentFragment().getActivity(), strMessage);
                        }
                    } else { //System error
                        // A null response is treated as a system error and shows the generic
                        // api_error alert.
                        Utils.makeAlert(
                            getParentFragment().getActivity(),
                            getString(R.string.api_error)
                        );
                    }
                } catch (Exception e) {
                    // Any parsing or view error is only printed; the content child stays shown
                    // because it was switched before this block.
                    e.printStackTrace();
                }

            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Same detachment guard as the success listener, so no alert is shown after the
                // fragment leaves.
                if (getParentFragment() ==
                    null || getParentFragment().getActivity() == null ||!isAdded()) {
                    return;
                }
                if (view_animator != null) {
                    view_animator.setDisplayedChild(0);
                }
                // Transport failures hide the loading child and show the generic api_error alert.
                Utils.makeAlert(getParentFragment().getActivity(), getString(R.string.api_error));
            }

        }

        );
    }

    /**
     * Does nothing when no preview view has been built, which is the case while the subscription
     * box has never been shown.
     */
    public void onFabButtonClick() {
        if (mToolsPreviewView != null) {
            mToolsPreviewView.callSubscriptionManager();
        }
    }

    /**
     * Builds a ToolsPreviewView into the given view only when the subscription box is shown;
     * otherwise it hides rl_tools_preview_layout.
     */
    private void renderPreviewTools(View view, Activity activity) {

        if (mShowSubscriptionBox) {
            view.findViewById(R.id.rl_tools_preview_layout)
                    .setVisibility(View.VISIBLE);
            mToolsPreviewView = new ToolsPreviewView(activity, view, new ToolsPreviewView.IToolsPreviewCallBack() {
                @Override
                public void onSuccessSubscription() {
                    // A successful subscription refetches, which reloads the subscription flag and
                    // removes the gating.
                    fetchMeasurement(getPregnancyId(mMemberId));
                }

                @Override
                public void onFailedSubscription() {

                }
            }, mMemberId,
                    mToolId == null ? "" : mToolId,
                    "",
                    mSubscriptionBoxData, mShowSubscriptionPopup,
                    "Measurements"
            );
            // Cleared after the first preview view, so the popup flag is true at most once per
            // fragment instance.
            mShowSubscriptionPopup = false;

        }else{
            view.findViewById(R.id.rl_tools_preview_layout)
                    .setVisibility(View.GONE);
        }
    }

    //.....................MeasurementAdapter...........................
    private class MeasurementAdapter extends BaseAdapter {
        /**
         * Replaced by the fetch callback before notifyDataSetChanged; getCount and getView read it
         * directly.
         */
        ArrayList<Measurement> measuArraylist = new ArrayList<>();

        public MeasurementAdapter(ArrayList<Measurement> measuArraylist) {
            this.measuArraylist = measuArraylist;

        }

        @Override
        public int getCount() {

            return measuArraylist.size();
        }

        @Override
        public Object getItem(int arg0) {
            return measuArraylist.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Row binding: dim and mark the preview state, show the column header on the first
            // row, then fill week, height, weight, BMI and date.
            ViewHolder holder = null;
            final Measurement measurement;
            // inflate the layout
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(getParentFragment().getActivity());
                convertView = inflater.inflate(
                    R.layout.adapter_preg_health_measu_item, parent,
                    false
                );

                holder = new ViewHolder();
                holder.previewTool = convertView.findViewById(R.id.rl_build_preview_indicator);
                holder.constraintLayout = (LinearLayout) convertView.findViewById(R.id.ll_alpha);
                holder.dateTv = (TextViewPlus) convertView.findViewById(R.id.tv_date);
                holder.heightTv = (TextViewPlus) convertView.findViewById(R.id.tv_mm_height);
                holder.weightTv = (TextViewPlus) convertView.findViewById(R.id.tv_mm_weight);
                holder.weekTv = (TextViewPlus) convertView.findViewById(R.id.tv_mm_week);
                holder.bmiTv = (TextViewPlus) convertView.findViewById(R.id.tv_mm_bmi);
                holder.titleHeader = (LinearLayout) convertView.findViewById(R.id.mm_header_layout);

                convertView.setTag(holder);

            }
            else {
                holder = (ViewHolder) convertView.getTag();
            }
            // While the subscription box is shown, every row is dimmed and only row 0 shows the
            // preview indicator, raised above the row content.
            if (mShowSubscriptionBox) {
                holder.constraintLayout.setAlpha(0.5f);
                if (position ==
                    0) {
                    holder.previewTool.setVisibility(View.VISIBLE);
                    holder.previewTool.bringToFront();
                }else {
                    holder.previewTool.setVisibility(View.GONE);
                }
            }else {
                holder.constraintLayout.setAlpha(1.0f);
                holder.previewTool.setVisibility(View.GONE);
            }

            // Only the first row shows titleHeader, so it acts as the column header for the list.
            if (position ==
                0) {
                holder.titleHeader.setVisibility(View.VISIBLE);

            }else {
                holder.titleHeader.setVisibility(View.GONE);
            }

            measurement = measuArraylist.get(position);

            if (measurement != null) {
                holder.weekTv.setText(measurement.getWeek() + " Week");
                // An "inches" setting in any letter case is shortened to "in"; other metrics are
                // shown as returned.
                String length_metric = UserInfoManager.INSTANCE.getLengthMetric();
                if (length_metric.equalsIgnoreCase("inches")) {
                    length_metric = "in";
                }
                // The height is turned into text first; "0" or "0.0" count as no value, so 0.0
                // shows "-" while 152.5 shows "152.5" followed by the metric.
                String height = String.valueOf(measurement.getHeight());
                if (!StringUtils.isEmpty(String.valueOf(height)) &&
                    !String.valueOf(height).equalsIgnoreCase("0") &&
                    !String.valueOf(height).equalsIgnoreCase("0.0")) {
                    holder.heightTv.setText(height + " " + length_metric);
                }
                else {
                    holder.heightTv.setText("-");
                }

                Double weight = measurement.getWeight();
                String weight_metric = UserInfoManager.INSTANCE.getWeightMetric();
                // The same zero rule applies to weight, so a Double of 0.0 shows "-".
                if (!StringUtils.isEmpty(String.valueOf(weight)) &&
                    !String.valueOf(weight).equalsIgnoreCase("0") &&
                    !String.valueOf(weight).equalsIgnoreCase("0.0")) {
                    holder.weightTv.setText(weight + " " + weight_metric);
                }
                else {
                    holder.weightTv.setText("-");
                }
                // BMI is already a string; empty, "0" and "0.0" all show "-".
                String bmi = measurement.getBmi();
                if (!StringUtils.isEmpty(bmi) && !bmi.equalsIgnoreCase("0") &&
                    !bmi.equalsIgnoreCase("0.0")) {
                    holder.bmiTv.setText(bmi);
                }
                else {
                    holder.bmiTv.setText("-");
                }
            }

            // The test date is formatted as day, short month name and four-digit year.
            holder.dateTv.setText(
                DateTimeUtils.getDateAsFormattedString(
                    measurement.getTestDate(), "dd MMM yyyy"
                )
            );

            // A new listener is set on each bind, so a recycled row always opens the measurement
            // it currently shows.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!mShowSubscriptionBox) {
                        Intent intent = new Intent(
                            getActivity(),
                            AddEditMeasurementActivity.class
                        );
                        intent.putExtra(
                            "EXTRA_PREGNANCY_ID",
                            FamilyManager.INSTANCE.getPregnancyId(mMemberId)
                        );
                        // The id and the whole measurement are both passed so the editor opens in
                        // edit mode for this record.
                        intent.putExtra(
                            "EXTRA_MEASUREMENT_ID", measurement.getId()
                        );
                        intent.putExtra("EXTRA_MEASUREMENT", measurement);
                        startActivityForResult(intent, PregnancyHTParentFragment.REFRESH_CODE);
                        getParentFragment().getActivity()
                                .overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                }

            });

            return convertView;

        }

    }

    /**
     * A sticky subscriber on the main thread, delivered on registration in onCreate as well as on
     * later posts.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SubscriptionStateChanged subscriptionStateChanged) {
        LogUtils.LOGD(TAG, "SubscriptionStateChanged : " + subscriptionStateChanged.message);

        // The sticky event is removed so that it is not delivered again to the next subscriber
        // that registers.
        EventBus.getDefault().removeStickyEvent(SubscriptionStateChanged.class);
        // Refetching reloads mShowSubscriptionBox and the preview layouts for the current member.
        fetchMeasurement(getPregnancyId(mMemberId));
    }

}
