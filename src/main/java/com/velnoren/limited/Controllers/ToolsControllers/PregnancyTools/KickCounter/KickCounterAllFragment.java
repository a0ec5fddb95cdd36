/*
 * Shows one pregnancy's kick-count history: a list header with a line chart, average-kick text, a
 * recorder button, a suggested article and the parent's member list, followed by one row per
 * recorded session. fetchKickCounter drives everything: its response stores subscription and
 * schedule state, rebuilds the header and footer, and renders the chart through renderGraphData,
 * SetUpGraph and setData. It also fills a fresh KickCounterAdapter. The member id and the
 * pregnancy id derived from it are shared by every request and launch, and each place that changes
 * the member id recomputes the pregnancy id. Recording state lives in the KickCounterRecordTracker
 * singleton, which this fragment links to its button and finish callback only while the running
 * counter belongs to the same pregnancy. Activity results, subscription events, finished
 * recordings and member selection each trigger a new fetch.
 */
package com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.KickCounter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.velnoren.limited.Adapter.ChildMemberListAdapter;
import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.MainControllers.SingIn.Controllers;
import com.velnoren.limited.Controllers.MainControllers.subscription.SubscriptionStateChanged;
import com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.PregnancyHealthCard.FullScreenPregGraphActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.GlideApp;
import com.velnoren.limited.Model.ToolsModels.KickCounter.GraphDataModel;
import com.velnoren.limited.Model.ToolsModels.KickCounter.KickCountSchedulerModel;
import com.velnoren.limited.Model.ToolsModels.KickCounter.KickCounterModel;
import com.velnoren.limited.Model.ToolsModels.KickCounter.KickCounterResponseModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Model.ToolsModels.Pointers.ArticleRefModel;
import com.velnoren.limited.Model.ToolsModels.subscription.SubscriptionBoxData;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.Network.Security.AESUtil;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

/**
 * Implements the IKickCounterRecorder callbacks onCountDownFinish and onAddRecordEntryRequest, and
 * registers itself with the tracker as the finish callback in resumeRecording.
 */
public class KickCounterAllFragment extends Fragment implements IKickCounterRecorder
{
    /**
     * Used as the log tag, and in onDestroy as the tag whose queued Volley requests are cancelled.
     */
    private final String TAG = "KickCounterAllFragment";
    /**
     * The member whose data is shown; it may be set from arguments, from the parent fragment or
     * from onMemberSelected.
     */
    private String mSelectedMemberId;
    /**
     * Always recomputed from mSelectedMemberId via Utils.getPregnancyId, and compared against each
     * response to discard answers for a pregnancy no longer selected.
     */
    private String mPregnancyId;
    /**
     * Points of the dashed average line, rebuilt on each renderGraphData call and kept sorted by
     * x.
     */
    private ArrayList<Entry> mYAvgArray;
    /**
     * Points of the recorded-kicks line, rebuilt and sorted the same way as the average points.
     */
    private ArrayList<Entry> mYKicksArray;
    private LineChart mChart;
    @BindView(R.id.view_animator)
    ViewAnimator mViewAnimator;

    /**
     * Replaced with a new instance on every successful fetch rather than updated in place.
     */
    KickCounterAdapter adapter;
    /**
     * Inflated once and reused; each successful fetch removes it from the ListView and adds it
     * back.
     */
    private View mHeaderLayout;
    private View mBottomHome;

    /**
     * Request code for the recorder, the schedule screen and the edit screen; a RESULT_OK under it
     * shows the returned message and refetches.
     */
    private static final int REFRESH_CODE = 100;
    /**
     * Handled in onActivityResult exactly like REFRESH_CODE.
     */
    private static final int REQUEST_CODE_EDIT_ENTRY = 101;

    private ListView listView;
    private TextViewPlus mTvData;
    private Button mBtnCountRecorder;

    private ArticleRefModel mSuggestedPointerModel;
    private View mSuggestedPointer;
    /**
     * When true, the recorder button and row taps do nothing, rows are drawn at half opacity, and
     * the preview/subscription layouts are shown.
     */
    private boolean mShowSubscriptionBox;
    private String mFreeTrialMessage;
    private SubscriptionBoxData mSubscriptionBoxData;
    private ToolsPreviewView mToolsPreviewView;
    private String mToolId;
    private RecyclerView mMemberListRecyclerView;
    /**
     * Set from the response, but forced to false when no scheduler model came back; while true,
     * each successful fetch opens KickMonitorActivity.
     */
    private boolean mIsShowKickCountScheduleScreen;
    private KickCountSchedulerModel mKickCountSchedulerModel;
    private String mKickScheduleStatus;
    /**
     * True only until the first ToolsPreviewView is built. Only that first instance is asked to
     * show its popup.
     */
    private boolean mShowSubscriptionPopup = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments may be absent, leaving both ids null until setUserVisibleHint or the parent
        // supplies them.
        if (getArguments() != null) {
            mSelectedMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            mPregnancyId = Utils.getPregnancyId(mSelectedMemberId);
        }
        // Paired with unregister in onDestroy. Because the subscriber is sticky, a
        // SubscriptionStateChanged posted before this call is delivered at registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStart() {
        // Relies on mBtnCountRecorder having been found in onCreateView, which runs before
        // onStart.
        resumeRecording();
        super.onStart();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Detaches this fragment's button and callback so the singleton tracker no longer updates
        // views of a destroyed fragment.
        KickCounterRecordTracker.INSTANCE.setButton(null, mPregnancyId);
        KickCounterRecordTracker.INSTANCE.setOnFinishCallBack(null, mPregnancyId);
        // Drops pending requests tagged with TAG so no response arrives after destruction.
        App.getInstance().getRequestQueue().cancelAll(TAG);
        super.onDestroy();
    }

    /**
     * Three cases: counter running for this pregnancy (attach callback and show the stop style),
     * counter running for another pregnancy (hide the button), or no counter running (show the
     * start style).
     */
    private void resumeRecording() {
        if (KickCounterRecordTracker.INSTANCE.isCounterRunning()) {
            // Compares ignoring case, so ids differing only in letter case count as the same
            // pregnancy.
            if (KickCounterRecordTracker.INSTANCE.getPregnancyId().equalsIgnoreCase(mPregnancyId)) {
                KickCounterRecordTracker.INSTANCE.setOnFinishCallBack(this, mPregnancyId);
                updateRecorderUI(true);
            } else {
                mBtnCountRecorder.setVisibility(View.GONE);
            }
        } else {
            updateRecorderUI(false);
        }
    }

    /**
     * In the recording case the tracker is handed the button and the label is not set here; in the
     * idle case the tracker's button is cleared and the no-counter text is set.
     */
    private void updateRecorderUI(boolean isRecording) {
        mBtnCountRecorder.setVisibility(View.VISIBLE);
        if (isRecording) {
            KickCounterRecordTracker.INSTANCE.setButton(mBtnCountRecorder, mPregnancyId);
            mBtnCountRecorder.setBackground(getResources().getDrawable(R.drawable.kc_recorder_button_bg));
            mBtnCountRecorder.setTextColor(getResources().getColorStateList(R.color.btn_kc_stop_record_selector));
        } else {
            KickCounterRecordTracker.INSTANCE.setButton(null, mPregnancyId);
            mBtnCountRecorder.setText(R.string.kc_no_counter_in_prog);
            mBtnCountRecorder.setBackground(getResources().getDrawable(R.drawable.light_green_rectangle_bg));
            mBtnCountRecorder.setTextColor(getResources().getColorStateList(R.color.btn_kc_start_record_selector));
        }
    }

    /**
     * The pager may call this before onCreate or onCreateView, hence the null checks on the
     * arguments and the animator. It fetches only when the page becomes visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Fills the ids from the arguments only if onCreate has not already done so.
        if (getArguments() != null && mSelectedMemberId == null) {
            mSelectedMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            mPregnancyId = Utils.getPregnancyId(mSelectedMemberId);
        }
        if (mViewAnimator != null) {
            // Child 1 is shown while a request is pending; child 0 shows the content.
            mViewAnimator.setDisplayedChild(1);
        }
        LogUtils.LOGI(TAG, "Page visible to user : " + isVisibleToUser);

        if (isVisibleToUser) {
            // A position of -1 means the parent has no selection, and the fragment keeps its own
            // member id.
            if (getParentFragment() != null && ((KickCounterParentFragment) getParentFragment()).getSelectedMemberIdPosition() != -1) {
                mSelectedMemberId = ((KickCounterParentFragment) getParentFragment()).getSelectedMemberId();
                mPregnancyId = Utils.getPregnancyId(mSelectedMemberId);
            }
            fetchKickCounter(mPregnancyId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_measurement2, container, false);
        ButterKnife.bind(this, rootView);

        // Both fades last 1000 ms and play whenever the animator switches between the loading and
        // content children.
        Animation aniFadeIn = new AlphaAnimation(0.0f, 1.0f);
        aniFadeIn.setDuration(1000);
        Animation aniFadeOut = new AlphaAnimation(1.0f, 0.0f);
        aniFadeOut.setDuration(1000);
        mViewAnimator.setInAnimation(aniFadeIn);
        mViewAnimator.setOutAnimation(aniFadeOut);

        // Inflates with the parent fragment's activity, so the fragment must be hosted inside a
        // parent fragment at this point.
        LayoutInflater layoutInflater
                = LayoutInflater.from(getParentFragment().getActivity());
        // The header carries the chart, average text, recorder button and pointer. It is only
        // attached to the ListView inside fetchKickCounter.
        mHeaderLayout = layoutInflater.inflate(R.layout.kick_counter_pattern_header, listView, false);
        View layout = mHeaderLayout.findViewById(R.id.nocontent);
        // The empty-state view asks the parent KickCounterParentFragment to start adding a
        // recording.
        layout.setOnClickListener(view -> {
            if (KickCounterAllFragment.this.getParentFragment() != null) {
                ((KickCounterParentFragment) KickCounterAllFragment.this.getParentFragment()).addKickCounterRecorderAction();
            }
        });

        // The parent builds the member list inside this header and returns its RecyclerView for
        // later scrolling.
        renderMemberListView(mHeaderLayout);
        // Offline, the first fetch (from setUserVisibleHint, before this view) sent nothing.
        if(mViewAnimator != null)
            mViewAnimator.setDisplayedChild(NetworkUtils.isNetworkAvailable() ? 1 : 0);


        mTvData = mHeaderLayout.findViewById(R.id.tv_kick_pattern_desc);

        ImageView mImgFill = mHeaderLayout.findViewById(R.id.img_fill);
        mChart = mHeaderLayout.findViewById(R.id.kc_chart);
        // The full-screen icon shows the chart as an image; the full-screen screen deletes the file when it closes.
        mImgFill.setOnClickListener(v -> {
            // Same file name on every tap, so each snapshot overwrites the last one in the
            // external cache directory.
            File graph = new File(requireContext().getExternalCacheDir(), "kick_pattern.png");
            // Uses at least 1x1 pixels because Bitmap.createBitmap rejects a zero width or height,
            // which the chart has before it is laid out.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, mChart.getWidth()), Math.max(1, mChart.getHeight()), Bitmap.Config.ARGB_8888);
            mChart.draw(new Canvas(bitmap));
            // try-with-resources closes the stream. On a write failure the method returns before
            // starting the full-screen activity.
            try (FileOutputStream out = new FileOutputStream(graph)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                LogUtils.LOGE(TAG, "Kick pattern not saved", e);
                return;
            }
            startActivity(new Intent(getActivity(), FullScreenPregGraphActivity.class)
                    .putExtra("name", getString(R.string.kick_pattern)).putExtra("path", graph.getPath()));
        });
        mBtnCountRecorder = mHeaderLayout.findViewById(R.id.btn_kc_count_recorder);
        mBtnCountRecorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while the subscription box is shown. Otherwise the recorder
                // opens with both ids, and its result arrives under REFRESH_CODE.
                if (!mShowSubscriptionBox) {
                    Intent intent = new Intent(getContext(), KickCounterRecorderActivity.class);
                    intent.putExtra("EXTRA_MEMBER_ID", mSelectedMemberId);
                    intent.putExtra("EXTRA_PREGNANCY_ID", mPregnancyId);
                    startActivityForResult(intent, REFRESH_CODE);
                }
            }
        });

        mSuggestedPointer = mHeaderLayout.findViewById(R.id.suggested_pointer_header);
        mSuggestedPointer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks the activity because the click can arrive after the fragment is detached.
                if(getActivity()!=null) {
                    Bundle bundleParams = new Bundle();
                    bundleParams.putString("EXTRA_MEMBER_ID", mSelectedMemberId);
                    bundleParams.putParcelable("EXTRA_PARCELABLE", mSuggestedPointerModel);
                    Controllers.startActivityForFragment(getActivity(), bundleParams, "ZScorePointersFragment");
                }
            }
        });

        // Blank footer added below the rows only when the response contains entries.
        mBottomHome = layoutInflater.inflate(R.layout.raw_blank_footer, listView, false);
        listView = (ListView) rootView.findViewById(R.id.lv);

        return rootView;
    }

    /**
     * Each inner list is read as [x, y]: average pairs are integers and kick pairs are doubles
     * converted to float. For example, avg [[3,12],[1,10]] gives entries (1,10),(3,12) after
     * sorting. A pair with fewer than two elements throws, which fetchKickCounter's try/catch
     * logs.
     */
    private void renderGraphData(KickCounterResponseModel kickCounterResponseModel) {
        GraphDataModel graphDataModel = kickCounterResponseModel.getGraphDataModel();
        double minXAxis = graphDataModel.getChartMinMaxAxisModel().getMinX();
        double maxXAxis = graphDataModel.getChartMinMaxAxisModel().getMaxX();
        double minYAxis = graphDataModel.getChartMinMaxAxisModel().getMinY();
        double maxYAxis = graphDataModel.getChartMinMaxAxisModel().getMaxY();
        mYKicksArray = new ArrayList<>();
        mYAvgArray = new ArrayList<>();

        for (List<Integer> list : graphDataModel.getAvgChartData()) {
            mYAvgArray.add(new Entry(list.get(0), list.get(1)));
        }
        // MPAndroidChart expects line entries in ascending x order, so both arrays are sorted with
        // EntryXComparator.
        Collections.sort(mYAvgArray, new EntryXComparator());
        for (List<Double> list : graphDataModel.getChartData()) {
            mYKicksArray.add(new Entry(list.get(0).floatValue(), list.get(1).floatValue()));
        }
        Collections.sort(mYKicksArray, new EntryXComparator());
        // Axis bounds come straight from the server's min/max model, so points outside them are
        // clipped.
        SetUpGraph(minXAxis, maxXAxis, minYAxis, maxYAxis);
        if(mViewAnimator != null)
            mViewAnimator.setDisplayedChild(0);

        setData();
    }

    /**
     * Configures the chart's look and fixed axis ranges; setData must run afterwards to supply the
     * lines.
     */
    private void SetUpGraph(double minXAxis, double maxXAxis, double minYAxis, double maxYAxis) {
        // no description text
        mChart.getDescription().setEnabled(false);

        mChart.setHighlightPerDragEnabled(true);
        mChart.setHighlightPerDragEnabled(true);
        // With touch disabled the chart ignores gestures, whatever the drag and scale flags below
        // say.
        mChart.setTouchEnabled(false);
        mChart.getLegend().setEnabled(false);


        // enable scaling and dragging
        mChart.setDragDecelerationFrictionCoef(0.9f);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        mChart.setDrawGridBackground(false);
        mChart.setHighlightPerDragEnabled(true);

        // if disabled, scaling can be done on x- and y-axis separately
        mChart.setPinchZoom(false);
        mChart.setBackgroundColor(getResources().getColor(R.color.chart_background));
        // animate calls invalidate()...
        mChart.animateX(2500);

        XAxis x = mChart.getXAxis();
        x.setTypeface(FontUtil.getSFUIDisplay_Regular());
        x.setTextSize(10f);
        x.setTextColor(Color.BLACK);
        x.setDrawGridLines(false);
        x.setDrawAxisLine(true);
        x.setDrawLabels(true);
        x.setAxisMinimum((float) minXAxis);
        x.setAxisMaximum((float) maxXAxis);
        x.enableGridDashedLine(10f, 5f, 0f);
        x.setPosition(XAxis.XAxisPosition.BOTTOM);
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTypeface(FontUtil.getSFUIDisplay_Regular());
        leftAxis.setTextColor(Color.BLACK);
        leftAxis.setAxisMinimum((float) minYAxis);
        leftAxis.setAxisMaximum((float) maxYAxis);
        leftAxis.setTextSize(10f);
        leftAxis.setDrawGridLines(true);
        // The right axis uses the same range as the left one but transparent labels, so it takes
        // space without showing values.
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setTypeface(FontUtil.getSFUIDisplay_Regular());
        rightAxis.setTextColor(Color.TRANSPARENT);
        rightAxis.setAxisMinimum((float) minYAxis);
        rightAxis.setAxisMaximum((float) maxYAxis);
        rightAxis.setDrawGridLines(false);
    }
    /**
     * Builds up to two datasets, skipping any that has no points. If both are empty the chart gets
     * LineData with no sets.
     */
    private void setData() {

        List<ILineDataSet> dataSets = new ArrayList<>();
        if (mYAvgArray.size() > 0) {
            // The average line is dashed with circles turned off, so only the line is drawn.
            LineDataSet set1 = new LineDataSet(mYAvgArray, "Average"); // add entries to dataset
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.enableDashedLine(10f, 10f, 0f);
            set1.setColor(ContextCompat.getColor(getParentFragment().getActivity(), R.color.graph_line_color));
            set1.setCircleColor(ContextCompat.getColor(getParentFragment().getActivity(), R.color.graph_line_color));
            set1.setLineWidth(1.5f);
            set1.setCircleSize(0.01f);
            set1.setFillAlpha(65);
            set1.setFillColor(ContextCompat.getColor(getParentFragment().getActivity(), R.color.graph_line_color));
            set1.setHighLightColor(Color.rgb(244, 117, 117));
            set1.setDrawCircleHole(false);
            set1.setDrawCircles(false);
            dataSets.add(set1);
        }
        if (mYKicksArray.size() > 0) {
            // The kicks line draws 3-unit yellow circles at each recorded point.
            LineDataSet set2 = new LineDataSet(mYKicksArray, "Kicks");
            set2.setAxisDependency(YAxis.AxisDependency.LEFT);
            set2.setColor(ContextCompat.getColor(getParentFragment().getActivity(), R.color.grey_76));
            set2.setCircleColor(ContextCompat.getColor(getParentFragment().getActivity(), R.color.yello));
            set2.setLineWidth(1.5f);
            set2.setCircleSize(3f);
            set2.setFillAlpha(65);
            set2.setFillColor(ContextCompat.getColor(getParentFragment().getActivity(), R.color.yello));
            set2.setDrawCircleHole(false);
            set2.setHighLightColor(Color.rgb(244, 117, 117));
            dataSets.add(set2);
        }
        XAxis xAxis = mChart.getXAxis();
        // Granularity 1 keeps x labels at whole-number steps, up to the 10 labels requested.
        xAxis.setGranularity(1.0f);
        xAxis.setLabelCount(10);
        LineData data = new LineData(dataSets);
        // Transparent, tiny value text hides the per-point numbers.
        data.setValueTextColor(Color.TRANSPARENT);
        data.setValueTextSize(0.1f);

        mChart.setData(data);
        mChart.invalidate();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every result, since a recording may have started or stopped while the other
        // screen was open.
        resumeRecording();
        if ((requestCode == REFRESH_CODE || requestCode == REQUEST_CODE_EDIT_ENTRY) && resultCode == Activity.RESULT_OK) {
            // A RESULT_OK under these codes is expected to carry an Intent with a "message" extra,
            // which is shown in a green alert.
            String msg = data.getStringExtra("message");
            Utils.makeAlertGreen(getActivity(), msg);
            fetchKickCounter(mPregnancyId);
        }
    }

    /**
     * Loads this pregnancy's kick counts, graph and subscription state. With no network, the
     * method alerts, returns the animator to the content child and returns.
     */
    public void fetchKickCounter(final String pregnancyID) {
        if (!NetworkUtils.isNetworkAvailable()) {
            if (isAdded() && getParentFragment() != null && getParentFragment().getActivity() != null)
                Utils.makeAlert(getParentFragment().getActivity(), getString(R.string.network_error));
            if(mViewAnimator != null)
                mViewAnimator.setDisplayedChild(0);
            return;
        }
        // The pregnancy id is appended to the endpoint constant as the pregnancy_id query value.
        String requestUrl = ApiConfig.ENDPOINT_GET_KICK_COUNTER + "pregnancy_id=" + pregnancyID;
        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);
        if(mViewAnimator != null)
            mViewAnimator.setDisplayedChild(1);

        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, requestUrl, new ResponseListener<KickCounterResponseModel>() {
            @Override
            public void onRestResponse(KickCounterResponseModel response) {
                // Discards stale answers. Example: a fetch for pregnancy A is pending, the user
                // picks B (mPregnancyId becomes B), and A's response returns here without touching
                // the UI; B's own response later switches the animator back to content.
                if (!TextUtils.equals(pregnancyID, mPregnancyId)) {
                    return;
                }

                // Nothing is rendered unless the fragment is still attached under a parent with an
                // activity.
                if (getParentFragment() != null && getParentFragment().getActivity() != null && isAdded()) {
                    if (response != null) {
                        if (response.getStatus() == IConstants.SUCCESS_CODE) {
                            mToolId = response.getSystemToolId();
                            mShowSubscriptionBox = response.shouldShowSubscriptionBox();
                            mFreeTrialMessage = response.getFreeTrialEndDateMessage();
                            mSubscriptionBoxData = response.getSubscriptionBoxData();
                            ((KickCounterParentFragment)getParentFragment()).setShowSubscriptionBox(mShowSubscriptionBox);

                            mKickScheduleStatus = response.getKickScheduleStatus();
                            mIsShowKickCountScheduleScreen = response.getShowKickCountScheduleScreen();
                            // The schedule screen cannot open without a scheduler model to hand
                            // it.
                            if(response.getKickCountSchedulerModel() == null){
                                mIsShowKickCountScheduleScreen = false;
                            }
                            String freeBoxTitle = ((KickCounterParentFragment)getParentFragment()).getToolIdentifier();
                            EventLogger.INSTANCE.logKickCounterEvent(mSelectedMemberId, 0.0, "View",mShowSubscriptionBox,freeBoxTitle);

                            mKickCountSchedulerModel = response.getKickCountSchedulerModel();
                            // Removes the header and footer before re-adding them, so repeated
                            // fetches never stack duplicate header or footer views.
                            listView.removeHeaderView(mHeaderLayout);
                            listView.removeFooterView(mBottomHome);
                            // Chart errors are logged and skipped so the list and texts still
                            // render.
                            try {
                                renderGraphData(response);
                            }catch(Exception ex){
                                ex.printStackTrace();
                            }

                            mSuggestedPointerModel = response.getRecommendedPointers();
                            renderSuggestedPointerHeaderData(response.getRecommendedPointers());

                            // When the free-trial strip is shown, tapping it opens the
                            // subscription manager through onFabButtonClick.
                            boolean showFreeText = Utils.renderPreviewToolFreeTrialLayout(mHeaderLayout.findViewById(R.id.ll_tools_preview_free_trial_layout), mFreeTrialMessage, mShowSubscriptionBox);
                            if (showFreeText) {
                                mHeaderLayout.findViewById(R.id.ll_tools_preview_free_trial_layout).setOnClickListener(v -> KickCounterAllFragment.this.onFabButtonClick());

                            }
                            // Each call builds a new ToolsPreviewView, so after these two calls
                            // mToolsPreviewView is the footer's. On the first fetch only the
                            // header's instance gets the popup flag as true.
                            renderPreviewTools(mHeaderLayout);
                            renderPreviewTools(mBottomHome);
                            if (StringUtils.isNotEmpty(response.getAvgKickCountText())) {
                                mTvData.setText(response.getAvgKickCountText());
                            } else {
                                mTvData.setText(R.string.no_data);
                            }
                            List<KickCounterModel> kickCounterModels = new ArrayList<>();
                            // With entries the header hides the empty view, shows the column
                            // header and adds the footer; without entries it shows the empty view
                            // and omits the footer.
                            if (response.getKickCounterModels() != null && response.getKickCounterModels().size() > 0) {
                                kickCounterModels = response.getKickCounterModels();
                                listView.addHeaderView(mHeaderLayout, null, false);
                                View layout = mHeaderLayout.findViewById(R.id.nocontent);
                                layout.setVisibility(View.GONE);
                                listView.addFooterView(mBottomHome);
                                (mHeaderLayout.findViewById(R.id.header_list)).setVisibility(View.VISIBLE);


                            } else {
                                listView.addHeaderView(mHeaderLayout, null, false);
                                View layout = mHeaderLayout.findViewById(R.id.nocontent);
                                layout.setVisibility(View.VISIBLE);
                                (mHeaderLayout.findViewById(R.id.header_list)).setVisibility(View.GONE);
                            }
                            // The adapter keeps the list reference it is given; the extra
                            // assignment and notify repeat that.
                            adapter = new KickCounterAdapter(kickCounterModels);
                            listView.setAdapter(adapter);
                            adapter.kickCounterModelList = kickCounterModels;
                            adapter.notifyDataSetChanged();
                            listView.setPadding(0, 0, 0, 20);
                            listView.invalidate();
                            // Sizes the ListView from its rows so every entry is laid out at once.
                            Utils.setListViewHeightBasedOnChildren(listView);

                            // Opens the schedule screen on every successful fetch while the flag
                            // holds. Its REFRESH_CODE result triggers another fetch.
                            if (mIsShowKickCountScheduleScreen) {
                                Intent intent = new Intent(getActivity(), KickMonitorActivity.class);
                                intent.putExtra("EXTRA_CAN_SKIP", true);
                                intent.putExtra("EXTRA_PREGNANCY_ID", mPregnancyId);
                                intent.putExtra("EXTRA_MEMBER_ID", mSelectedMemberId);
                                intent.putExtra("EXTRA_PARCELABLE", mKickCountSchedulerModel);
                                intent.putExtra("show_kick_count_schedule_screen", mIsShowKickCountScheduleScreen);
                                intent.putExtra("kick_schedule_status",mKickScheduleStatus);
                                startActivityForResult(intent, REFRESH_CODE);
                                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            }
                        } else {
                            Utils.makeAlert(getParentFragment().getActivity(), getString(R.string.api_error));
                        }
                    } else {
                        Utils.makeAlert(getParentFragment().getActivity(), getString(R.string.api_error));
                    }

                    // Reads the flag as last stored, which after an error or null response is the
                    // previous fetch's value. When it is true, the content child appears after a
                    // 1000 ms delay.
                    if (mIsShowKickCountScheduleScreen){
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                if (mViewAnimator != null)
                                    mViewAnimator.setDisplayedChild(0);
                            }
                        }, 1000);
                    }else{
                        if (mViewAnimator != null)
                            mViewAnimator.setDisplayedChild(0);
                    }

                }

            }

            @Override
            public void onErrorResponse(VolleyError error) {

                if(mViewAnimator != null)
                    mViewAnimator.setDisplayedChild(0);
                if (error instanceof NoConnectionError) {
                    if (isAdded() && getParentFragment() != null && getParentFragment().getActivity() != null) {
                        Utils.makeAlert(getActivity(), R.string.network_error);
                    }
                }
            }
        }, KickCounterResponseModel.class);
    }

    /**
     * A null article hides the pointer header.
     */
    private void renderSuggestedPointerHeaderData(ArticleRefModel articleRefModel) {
        if(articleRefModel != null){
            mSuggestedPointer.setVisibility(View.VISIBLE);
            TextView txtTitle = mSuggestedPointer.findViewById(R.id.txt_title);
            txtTitle.setText(articleRefModel.getName());
            renderSuggestedPointerImageView();
        }else{
            mSuggestedPointer.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing beyond showing the image view when the member is not found. Otherwise it loads
     * the decrypted profile URL into a circle-cropped image with a role-based placeholder.
     */
    private void renderSuggestedPointerImageView() {
        ImageView imageView = mSuggestedPointer.findViewById(R.id.image_view);
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
            FamilyMemberModel selectedMember = FamilyManager.INSTANCE.getFamilyMemberById(mSelectedMemberId);
            if (selectedMember != null) {
                // Expected members use the "isExpected" placeholder key instead of their role.
                String role = selectedMember.getIsExpected() ? "isExpected" : selectedMember.getRole();
                int placeholderImage = Utils.getPlaceholderImageForRole(role);
                // Glide is bound to the application context, so the load is not tied to this
                // fragment's lifecycle.
                GlideApp.with(App.getAppContext())
                        .load(AESUtil.decryptImageUrl(selectedMember.getProfileImage()))
                        .placeholder(AppCompatResources.getDrawable(App.getAppContext(), placeholderImage))
                        .transform(new CircleCrop())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(imageView);
            }
        }
    }

    /**
     * Called when the tracker's countdown ends. It restores the idle button, then asks the tracker
     * to create an entry with the counted kicks; JSON errors are only logged.
     */
    @Override
    public void onCountDownFinish(int count) {

        LogUtils.LOGD(TAG, "onCountDownFinish kicks : " + count);
        // Skipped when detached, since both steps need the activity.
        if (isAdded() && getActivity() != null) {
            resumeRecording();
            try {
                KickCounterRecordTracker.INSTANCE.createEntryEvent(getActivity(), count);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the given message in a green alert and reloads the list and chart for the current
     * pregnancy.
     */
    @Override
    public void onAddRecordEntryRequest(String message) {
        LogUtils.LOGD(TAG, "onAddRecordEntryRequest message : " + message);
        if (isAdded() && getActivity() != null) {
            Utils.makeAlertGreen(getActivity(), message);
            fetchKickCounter(mPregnancyId);
        }
    }

    /**
     * Binds one row per KickCounterModel. The first row also carries the column header.
     */
    private class KickCounterAdapter extends BaseAdapter {

        List<KickCounterModel> kickCounterModelList;

        public KickCounterAdapter(List<KickCounterModel> kcList) {

            this.kickCounterModelList = new ArrayList<>();
            this.kickCounterModelList = kcList;

        }

        @Override
        public int getCount() {

            return kickCounterModelList.size();
        }

        @Override
        public Object getItem(int position) {

            return kickCounterModelList.get(position);
        }

        @Override
        public long getItemId(int position) {

            return 0;
        }


        /**
         * Recycles rows through ViewHolder. Alpha and the column header are set in both branches,
         * so a reused row does not keep another position's state.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getParentFragment().getActivity()).inflate(
                        R.layout.adapter_kick_counter_pattern_item, parent, false);
                holder.tvDate = (TextViewPlus) convertView.findViewById(R.id.tv_date);
                holder.tvWeek = (TextViewPlus) convertView.findViewById(R.id.tv_week);
                holder.tvTime = (TextViewPlus) convertView.findViewById(R.id.tv_time);
                holder.tvKicks = (TextViewPlus) convertView.findViewById(R.id.tv_kicks);
                holder.titleHeader = (LinearLayout) convertView.findViewById(R.id.mm_header_layout);
                holder.previewTool = convertView.findViewById(R.id.rl_build_preview_indicator);
                holder.parentLayout = convertView.findViewById(R.id.ll_raw_main_kick_counter_parent);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final KickCounterModel item = kickCounterModelList.get(position);


            // While the subscription box is shown, only the first row shows the preview indicator,
            // brought in front of its siblings, and every row is dimmed to half opacity.
            if(mShowSubscriptionBox){
                if(position==0) {
                    holder.previewTool.setVisibility(View.VISIBLE);
                    holder.previewTool.bringToFront();
                }else {
                    holder.previewTool.setVisibility(View.GONE);
                }
                holder.parentLayout.setAlpha(0.5f);
            }else {
                holder.parentLayout.setAlpha(1.0f);
            }

            // Only position 0 shows the column titles, so they appear once, above the first entry.
            if (position == 0) {

                holder.titleHeader.setVisibility(View.VISIBLE);

            } else {

                holder.titleHeader.setVisibility(View.GONE);
            }

            if (item != null) {
                holder.tvWeek.setText(item.getPregnancyWeekDay());
                holder.tvTime.setText(item.getDuration());
                holder.tvKicks.setText(String.valueOf(item.getKickCount()));
                // Date formatted as "dd MMM yyyy", followed by the model's formatted start time.
                holder.tvDate.setText(DateTimeUtils.getDateInFormat(item.getCreatedAt(), "dd MMM yyyy") + " " + item.getFormattedStartTime());
            }

            // A new listener is set on every bind, so it always captures this position's item.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Row taps are ignored while the subscription box is shown. Otherwise the edit
                    // screen opens with the entry and the edit flag.
                    if (!mShowSubscriptionBox) {
                        Intent intent = new Intent(getActivity(), AddUpdateKickMonitorActivity.class);
                        intent.putExtra("EXTRA_MEMBER_ID", mSelectedMemberId);
                        intent.putExtra("EXTRA_PREGNANCY_ID", mPregnancyId);
                        intent.putExtra("EXTRA_PARCELABLE", item);
                        intent.putExtra("EXTRA_IS_EDIT", true);
                        startActivityForResult(intent, REFRESH_CODE);
                        getParentFragment().getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                }
            });

            return convertView;
        }
    }

    /**
     * Cached on each row with setTag so views are found once per inflated row.
     */
    class ViewHolder {

        TextViewPlus tvDate;
        TextViewPlus tvWeek;
        TextViewPlus tvTime;
        TextViewPlus tvKicks;
        LinearLayout titleHeader;
        View previewTool;
        View parentLayout;
    }

    /**
     * Does nothing when renderPreviewTools has not built a preview view, which happens only while
     * the subscription box is shown.
     */
    public void onFabButtonClick() {
        if(mToolsPreviewView != null){
            mToolsPreviewView.callSubscriptionManager();
            return;
        }
    }

    /**
     * Shows the preview layout and builds a ToolsPreviewView when the subscription box is on; a
     * successful subscription refetches. Otherwise it just hides the layout.
     */
    private void renderPreviewTools(View parentLayout) {
        if(mShowSubscriptionBox){
            parentLayout.findViewById(R.id.rl_tools_preview_layout).setVisibility(View.VISIBLE);
            mToolsPreviewView = new ToolsPreviewView(getActivity(), parentLayout, new ToolsPreviewView.IToolsPreviewCallBack() {
                @Override
                public void onSuccessSubscription() {
                    fetchKickCounter(mPregnancyId);
                }

                @Override
                public void onFailedSubscription() {

                }
            }, mSelectedMemberId, mToolId == null ? "" : mToolId, "", mSubscriptionBoxData, mShowSubscriptionPopup, "Kick Counter");
            mShowSubscriptionPopup = false;
        }else {
            parentLayout.findViewById(R.id.rl_tools_preview_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Delivered on the main thread and, being sticky, also when an event was posted before
     * registration.
     */
    @Subscribe(sticky = true , threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SubscriptionStateChanged event) {
        LogUtils.LOGD(TAG, "SubscriptionStateChanged : " + event.message);
        // Removes the sticky copy so later registrations do not receive the same change again.
        EventBus.getDefault().removeStickyEvent(SubscriptionStateChanged.class);
        fetchKickCounter(mPregnancyId);
    }

    /**
     * Leaves mMemberListRecyclerView null when there is no parent fragment; onMemberSelected
     * checks for that.
     */
    private void renderMemberListView(View headerLayout) {
        if(getParentFragment() != null){
            mMemberListRecyclerView = ((KickCounterParentFragment)getParentFragment()).renderMemberListView(headerLayout);
        }
    }

    /**
     * Updates both ids before fetching, so the stale-response check in fetchKickCounter discards
     * any answer still pending for the previous member.
     */
    public void onMemberSelected(FamilyMemberModel familyMemberModel, int position) {
        mSelectedMemberId = familyMemberModel.getId();
        mPregnancyId = Utils.getPregnancyId(mSelectedMemberId);
        if (mMemberListRecyclerView != null) {
            mMemberListRecyclerView.smoothScrollToPosition(position);
            ((ChildMemberListAdapter) mMemberListRecyclerView.getAdapter()).moveToGivenPosition(position);
        }
        fetchKickCounter(mPregnancyId);
    }
}
