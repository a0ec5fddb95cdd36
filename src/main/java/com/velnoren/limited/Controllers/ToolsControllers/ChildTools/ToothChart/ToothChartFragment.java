/*
 * Shows a child's tooth chart, loaded from the server for the selected family member and drawn as
 * a vertical RecyclerView. getToothChartData fetches a ToothChartModel and turns each year entry,
 * in the server's key order, into a ToothChartYearModel. It then installs a new ToothChartAdapter,
 * which lays out a header, one row per year and a footer. The header holds the member list, the
 * combined chart images, the tooth-type and upcoming-teeth tiles, the suggested pointer, the
 * checkup dates and the subscription preview. mToothChartModel, mToothChartYearModel and
 * mSelectedMemberId are shared by every adapter and handler. While isShowSubscriptionBox is true,
 * taps go to the subscription flow instead of the edit screens.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.ToothChart;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.gson.Gson;
import com.velnoren.limited.Adapter.ChildMemberListAdapter;
import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.GeneralControllers.OrganizationSearch.OrganizationSearchActivity;
import com.velnoren.limited.Controllers.GeneralControllers.OrganizationSearch.OrganizationalSearchController;
import com.velnoren.limited.Controllers.MainControllers.SingIn.Controllers;
import com.velnoren.limited.Controllers.MainControllers.subscription.SubscriptionStateChanged;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.GlideApp;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Model.ToolsModels.Pointers.ArticleRefModel;
import com.velnoren.limited.Model.ToolsModels.ToothChart.TeethDevelopmentModel;
import com.velnoren.limited.Model.ToolsModels.ToothChart.ToothChartData;
import com.velnoren.limited.Model.ToolsModels.ToothChart.ToothChartModel;
import com.velnoren.limited.Model.ToolsModels.ToothChart.ToothChartYearModel;
import com.velnoren.limited.Model.ToolsModels.ToothChart.UpcomingTeethModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.Network.Security.AESUtil;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.CountryHelper;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;
import com.velnoren.limited.views.ToolsPreviewView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ToothChartFragment extends Fragment {

    /**
     * View types for ToothChartAdapter. Position 0 is the header, the last position is the footer,
     * and every position in between is a year row.
     */
    private static final String TAG = "ToothChartFragment";
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_HEADER = 2;
    /**
     * These fields are filled by ButterKnife.bind in onCreateView and are null before that call.
     */
    @BindView(R.id.lv_tooth_chart)
    RecyclerView mRecyclerView;
    @BindView(R.id.nocontent)
    RelativeLayout mNoContentContainer;
    /**
     * Child 1 is shown while a chart request runs and child 0 once it returns or fails; the
     * children themselves come from the layout.
     */
    @BindView(R.id.view_animator)
    ViewAnimator view_animator;
    /**
     * The two tile adapters are cached between header binds and set to null after each successful
     * load, so the next bind builds them from the new lists.
     */
    private ToothTypeTilesAdapter mToothTypeTilesAdapter;
    private UpcomingTeethTilesAdapter mUpcomingTeethTilesAdapter;
    /**
     * The member whose chart is requested. It is set from the arguments, from the parent's
     * selection or by onMemberSelected, and it is concatenated straight into the request URL.
     */
    private String mSelectedMemberId;
    private ToothChartAdapter mToothChartAdapter;
    /**
     * The last successful response, or null before the first one. While it is null,
     * isShowSubscriptionBox reports false.
     */
    private ToothChartModel mToothChartModel;
    /**
     * Passed to the first ToolsPreviewView that renderPreviewTools builds and then cleared, so
     * only that first preview gets true for the life of this fragment.
     */
    private boolean mShowSubscriptionPopup = true;
    /**
     * Request code for the add and edit activities. onActivityResult reloads the chart only when a
     * result with this code comes back as RESULT_OK.
     */
    private static final int REFRESH_CODE = 100;
    /**
     * Kept as a field so the close and cross listeners created in showToothChartMoreInfo can
     * dismiss the same dialog.
     */
    AlertDialog mToolChartInfoDialog;
    /**
     * Refers to the suggested-pointer view of the most recently created header.
     * renderSuggestedPointerHeaderData reads it, so the header must assign it before that call.
     */
    private View mSuggestedPointer;
    /**
     * The preview view built last by renderPreviewTools. callSubscriptionManager does nothing
     * while it is null.
     */
    private ToolsPreviewView mToolsPreviewView;
    /**
     * Year rows in display order. The list is cleared and refilled in place on each successful
     * load, and the adapter's item count is derived from its size.
     */
    private ArrayList<ToothChartYearModel> mToothChartYearModel = new ArrayList<>();
    /**
     * The parent's member list for the current header. onMemberSelected scrolls it.
     */
    private RecyclerView mMemberListRecyclerView;
    /**
     * The recommended pointer from the last response, handed to the pointer screen when the header
     * card is tapped.
     */
    private ArticleRefModel mSuggestedPointerModel;
    private String mMemberType;


    /**
     * Factory that attaches the bundle as arguments only when it is non-null. The fragment later
     * reads EXTRA_MEMBER_ID and EXTRA_MEMBER_TYPE from it.
     */
    public static Fragment init(Bundle bundle) {
        ToothChartFragment fragment = new ToothChartFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_tooth_chart, container, false);
        // Binding has to happen before the animator and RecyclerView fields below are touched;
        // otherwise they are still null.
        ButterKnife.bind(this, view);
        setHasOptionsMenu(true);
        // Both fades last 1000 ms, so switching animator children cross-fades over one second.
        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(1000);
        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setDuration(1000);
        view_animator.setInAnimation(fadeIn);
        view_animator.setOutAnimation(fadeOut);
        // Starts on child 1, the child used while loading, until the first request decides what to
        // show.
        view_animator.setDisplayedChild(1);
        mRecyclerView.setVisibility(View.VISIBLE);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(llm);
        // The fragment-level no-content view stays hidden; an empty history is shown through the
        // header's own nocontent view in onBindViewHolder instead.
        mNoContentContainer.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with the unregister in onDestroy. Because onMessageEvent is
        // sticky, a SubscriptionStateChanged posted earlier is delivered as soon as this call
        // runs.
        EventBus.getDefault().register(this);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            mSelectedMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            mMemberType = getArguments().getString("EXTRA_MEMBER_TYPE");
        }
    }


    /**
     * Loading is driven from here rather than from onResume. The arguments are read again because
     * this can be called before onCreate. The member id is only filled in when it is null, so an
     * id chosen through onMemberSelected is not overwritten by the original argument.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getArguments() != null) {
            if (mSelectedMemberId == null) {
                mSelectedMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            }
            mMemberType = getArguments().getString("EXTRA_MEMBER_TYPE");
        }
        LogUtils.LOGI(TAG, "Page visible to user : " + isVisibleToUser);
        // A fetch runs every time the page becomes visible, so returning to the page always
        // reloads the chart.
        if (isVisibleToUser) {

            // The member may have been selected in the parent fragment
            if (getParentFragment() != null
                    && ((ToothChartParentFragment) getParentFragment())
                    .getSelectedMemberIdPosition() != -1) {
                // A position of -1 from the parent means nothing is selected there. Any other
                // value makes the parent's member win over the argument.
                mSelectedMemberId = ((ToothChartParentFragment) getParentFragment())
                        .getSelectedMemberId();
            }

            getToothChartData();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering here stops events from being delivered to a fragment that is being
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The done action from the inflated menu stays both hidden and disabled on this page.
        menu.findItem(R.id.action_done).setVisible(false).setEnabled(false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first removes items added by the activity or by other fragments before
        // menu_fake is inflated.
        menu.clear();
        inflater.inflate(R.menu.menu_fake, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Loads the chart for mSelectedMemberId and rebuilds the list. Success replaces the model, the
     * year rows, the pointer and the adapter. A server-side failure or a parse failure shows an
     * alert; only a parse failure also clears the rows and the adapter. Visibility changes, member
     * selection, subscription events, activity results and checkup-date updates all call this
     * method.
     */
    private void getToothChartData() {

        // With no network the request is never made. The animator is switched to child 0 and the
        // alert is shown only while the fragment is attached.
        if (!NetworkUtils.isNetworkAvailable()) {
            if (view_animator != null)
                view_animator.setDisplayedChild(0);
            if (isAdded())
                Utils.makeAlert(getActivity(), getString(R.string.network_error));
            return;
        }

        // The endpoint constant is followed directly by the query text. For a member id of 42 the
        // URL ends in member_id=42&type=all, and a null id produces member_id=null.
        String requestUrl = ApiConfig.ENDPOINT_TOOTH_CHART +
                "member_id=" + mSelectedMemberId +
                "&type=all";
        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);

        if (view_animator != null)
            view_animator.setDisplayedChild(1);

        // A GET with the basic-auth header whose body is parsed into ToothChartModel and handed to
        // one of the two callbacks below.
        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, requestUrl,
                new ResponseListener<ToothChartModel>() {
                    @Override
                    public void onRestResponse(ToothChartModel response) {
                        // A response that arrives after the fragment has detached is dropped
                        // before any view or field is touched.
                        if (getActivity() == null || !isAdded()) {
                            return;
                        }
                        if (view_animator != null)
                            view_animator.setDisplayedChild(0);
                        if (response != null) {
                            if (response.getStatus() == IConstants.SUCCESS_CODE) {
                                try {
                                    // The rows are cleared first so that years from an earlier
                                    // member or an earlier load never mix with the new ones.
                                    mToothChartYearModel.clear();
                                    mToothChartModel = response;
                                    if (mToothChartModel.getToothChartData() != null && mToothChartModel != null &&
                                            mToothChartModel.getToothChartDataKeyOrder() != null &&
                                            mToothChartModel.getToothChartDataKeyOrder().size() > 0) {
                                        // The key-order list fixes the order of the rows. For each
                                        // key, the matching value in the data map is converted by
                                        // Gson and titled with the key itself. For example, key
                                        // order [A, B] makes row 1 year A and row 2 year B. Any
                                        // exception in this block falls through to the catch
                                        // below.
                                        for (int i = 0; i < mToothChartModel.getToothChartDataKeyOrder().size(); i++) {
                                            ToothChartYearModel yearModel = new Gson()
                                                    .fromJson(
                                                            mToothChartModel.getToothChartData()
                                                                    .get(mToothChartModel.getToothChartDataKeyOrder().get(i)),
                                                            ToothChartYearModel.class);
                                            yearModel.setTitle(mToothChartModel.getToothChartDataKeyOrder().get(i));
                                            mToothChartYearModel.add(yearModel);
                                        }
                                    }
                                    mSuggestedPointerModel = mToothChartModel.getRecommendedPointers();
                                    // Assumes the parent fragment is a ToothChartParentFragment; a
                                    // null parent here throws inside the try and is reported as an
                                    // API error.
                                    String toolIdentifier = ((ToothChartParentFragment) getParentFragment()).getToolIdentifier();
                                    // Every successful load logs a View event with a value of 0.0,
                                    // the current subscription flag and the parent's tool
                                    // identifier.
                                    EventLogger.INSTANCE.logToothChartEvent(
                                            mSelectedMemberId,
                                            0.0,
                                            "View",
                                            isShowSubscriptionBox(),
                                            toolIdentifier);
                                    // Clearing the cached tile adapters forces the next header
                                    // bind to build them from the new response.
                                    mToothTypeTilesAdapter = null;
                                    mUpcomingTeethTilesAdapter = null;
                                    // A fresh adapter is set instead of notifying the old one.
                                    // This recreates the header, and the header content is built
                                    // in onCreateViewHolder, so it picks up the new model only
                                    // this way.
                                    mToothChartAdapter = new ToothChartAdapter();
                                    mRecyclerView.setAdapter(mToothChartAdapter);
                                } catch (Exception e) {
                                    LogUtils.LOGE(TAG, "Exception while parsing response", e);
                                    mToothChartYearModel.clear();
                                    mRecyclerView.setAdapter(null);
                                    Utils.makeAlert(getActivity(), getString(R.string.api_error));
                                }
                            } else {
                                // The server's own error text is shown when present; otherwise the
                                // generic API error string is used.
                                String error = response.getError();
                                Utils.makeAlert(getActivity(), error == null ?
                                        getString(R.string.api_error) : error.toString());
                            }
                        } else {
                            Utils.makeAlert(getActivity(), getString(R.string.api_error));
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The animator is reset before the attachment check, so child 0 is shown
                        // even when the alert is skipped.
                        LogUtils.LOGE(TAG, "VolleyError", error);
                        if (view_animator != null)
                            view_animator.setDisplayedChild(0);
                        if (getActivity() == null || !isAdded()) {
                            return;
                        }
                        Utils.makeAlert(getActivity(), getString(R.string.api_error));
                    }
                }, ToothChartModel.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK coming back under REFRESH_CODE reloads. The optional myData extra is
        // shown as a green alert alongside the reload.
        if (requestCode == REFRESH_CODE && resultCode == Activity.RESULT_OK) {
            if (view_animator != null)
                view_animator.setDisplayedChild(1);
            mRecyclerView.setVisibility(View.VISIBLE);
            getToothChartData();
            if (data != null) {
                String myData = data.getStringExtra("myData");
                Utils.makeAlertGreen(getActivity(), myData);
            }
        }
    }


    /**
     * Lays out a header, the year rows and a footer. For example, with 3 years the count is 5:
     * position 0 is the header, positions 1 to 3 are years 0 to 2, and position 4 is the footer.
     */
    class ToothChartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // All header content is built at creation, not at bind time, so it reflects the model
            // as it stood when the adapter was installed. A new adapter is installed per load,
            // which refreshes it.
            RecyclerView.ViewHolder viewHolder = null;

            switch (viewType) {

                case TYPE_ITEM:
                    View ToothChartRow = LayoutInflater.from(parent.getContext()).
                            inflate(R.layout.raw_tooth_chart, parent, false);
                    viewHolder = new ToothChartViewHolder(ToothChartRow);
                    break;

                case TYPE_HEADER:
                    final View headerRow = LayoutInflater.from(parent.getContext()).
                            inflate(R.layout.tooth_chart_top, parent, false);
                    // The parent fragment inflates the member list into this header and returns
                    // its RecyclerView for later scrolling.
                    renderMemberListView(headerRow);

                    // Title and date are each hidden when their text is empty, so no blank line
                    // takes up space.
                    if (mToothChartModel != null) {
                        TextViewPlus tvTitle = headerRow.findViewById(R.id.tv_tooth_chart_graph_title);
                        if (StringUtils.isNotEmpty(mToothChartModel.getTitle())) {
                            tvTitle.setText(mToothChartModel.getTitle());
                            tvTitle.setVisibility(View.VISIBLE);
                        } else {
                            tvTitle.setVisibility(View.GONE);
                        }

                        TextViewPlus tvDate = headerRow.findViewById(R.id.tv_tooth_chart_graph_date);
                        if (StringUtils.isNotEmpty(mToothChartModel.getUpdatedAt())) {
                            tvDate.setText(mToothChartModel.getUpdatedAt());
                            tvDate.setVisibility(View.VISIBLE);
                        } else {
                            tvDate.setVisibility(View.GONE);
                        }
                    }

                    View mToothChartGraph = headerRow.findViewById(R.id.layout_tooth_chart_graph);
                    // Tapping the chart graph goes through onFabButtonClick. That opens the add
                    // screen, or the subscription manager while the tool is locked.
                    mToothChartGraph.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onFabButtonClick(mSelectedMemberId);
                        }
                    });

                    // Dentist search and the checkup-date lines are shown only when the settings
                    // country is the UK; otherwise the search and the two date lines are hidden.
                    if (CountryHelper.isSettingsCountryUK()) {
                        TextViewPlus dentalPointersTextView = headerRow.findViewById(R.id.tv_search_dentists);
                        dentalPointersTextView.setVisibility(View.VISIBLE);
                        // Opens the organisation search with the DEN code and its localised label
                        // for the current member.
                        dentalPointersTextView.setOnClickListener(v -> {
                            OrganizationalSearchController.sINSTANCE.startController(
                                    getActivity(),
                                    mSelectedMemberId,
                                    "DEN",
                                    getString(R.string.organisational_search_type_den),
                                    OrganizationSearchActivity.FRAGMENT_ORGANISATIONAL_SEARCH);
                        });

                        if(mToothChartModel != null) {
                            // Each date falls back to the text Unknown when empty and is formatted
                            // into its own string resource.
                            String lastCheckUpDate = (StringUtils.isNotEmpty(mToothChartModel.getLastCheckupDate())) ?
                                    mToothChartModel.getLastCheckupDate() : "Unknown";

                            headerRow.findViewById(R.id.tv_last_checkup_date).setVisibility(View.VISIBLE);
                            ((TextViewPlus) headerRow.findViewById(R.id.tv_last_checkup_date)).setText
                                    (String.format(getString(R.string.dental_last_checkup_date), lastCheckUpDate));

                            String nextCheckUpDate = (StringUtils.isNotEmpty(mToothChartModel.getNextCheckupDate())) ?
                                    mToothChartModel.getNextCheckupDate() : "Unknown";

                            headerRow.findViewById(R.id.tv_next_checkup_date).setVisibility(View.VISIBLE);
                            ((TextViewPlus) headerRow.findViewById(R.id.tv_next_checkup_date)).setText
                                    (String.format(getString(R.string.dental_next_checkup_date), nextCheckUpDate));

                            headerRow.findViewById(R.id.iv_edit_checkup_date).setVisibility(View.VISIBLE);
                            // The edit icon opens the date picker, which writes the chosen date
                            // straight into the next-checkup line of this header.
                            headerRow.findViewById(R.id.iv_edit_checkup_date).setOnClickListener(view -> {
                                selectDate((TextViewPlus) headerRow.findViewById(R.id.tv_next_checkup_date));
                            });
                        }
                    } else {
                        headerRow.findViewById(R.id.tv_search_dentists).setVisibility(View.GONE);
                        headerRow.findViewById(R.id.tv_last_checkup_date).setVisibility(View.GONE);
                        headerRow.findViewById(R.id.tv_next_checkup_date).setVisibility(View.GONE);
                    }
                    // The field has to be assigned before renderSuggestedPointerHeaderData runs
                    // further down, because that method reads it.
                    mSuggestedPointer = headerRow.findViewById(R.id.suggested_pointer_header);
                    mSuggestedPointer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Pointer taps do nothing while the tool is locked. Otherwise
                            // ZScorePointersFragment is started with the member id and the pointer
                            // model.
                            if (isShowSubscriptionBox()) {
                                return;
                            }
                            Bundle nextBundle = new Bundle();
                            nextBundle.putString("EXTRA_MEMBER_ID", mSelectedMemberId);
                            nextBundle.putParcelable("EXTRA_PARCELABLE", mSuggestedPointerModel);
                            Controllers.startActivityForFragment(getActivity(), nextBundle,
                                    "ZScorePointersFragment");
                        }
                    });

                    // Tooth lists from every year are merged, skipping years with a null list, so
                    // a single upper and lower chart image shows the whole history.
                    List<ToothChartData> toothChartList = new ArrayList<>();
                    for (int i = 0; i < mToothChartYearModel.size(); i++) {
                        if (mToothChartYearModel.get(i).getToothList() != null)
                            toothChartList.addAll(mToothChartYearModel.get(i).getToothList());
                    }

                    final ImageView upperTeethChart = (ImageView) headerRow.findViewById(R.id.iv_upper_teeth_chart);
                    final ImageView lowerTeethChart = (ImageView) headerRow.findViewById(R.id.iv_lower_teeth_chart);
                    ToothChart.getEruptedSheddedBitmap(
                            getContext(),
                            upperTeethChart,
                            lowerTeethChart,
                            toothChartList,
                            false);

                    // Called only after mSuggestedPointer has been set above for this header.
                    renderSuggestedPointerHeaderData();
                    View mFreeTrialLayout = headerRow.findViewById(R.id.ll_tools_preview_free_trial_layout);
                    // With no model the message is empty. The helper reports whether it rendered
                    // the free-trial layout, and only then is the tap handler that opens the
                    // subscription manager attached.
                    String freeTrialMessage = (mToothChartModel != null) ? mToothChartModel.getFreeTrialEndDateMessage() : "";
                    boolean isRenderedFreeTrail = Utils.renderPreviewToolFreeTrialLayout(mFreeTrialLayout, freeTrialMessage, isShowSubscriptionBox());

                    if (isRenderedFreeTrail) {
                        headerRow.findViewById(R.id.ll_tools_preview_free_trial_layout).setOnClickListener(v -> {
                            callSubscriptionManager();

                        });
                    }

                    // Preview tools are rendered when at least one year exists or the tool is
                    // locked, so callSubscriptionManager has a preview view even with no history.
                    if (mToothChartYearModel.size() > 0 || isShowSubscriptionBox()) {
                        renderPreviewTools(headerRow);
                    }

                    viewHolder = new HeaderViewHolder(headerRow);
                    break;

                // The footer builds its own preview only when years exist. In the locked case with
                // years present, both header and footer build one, and mToolsPreviewView ends up
                // holding the footer's.
                case TYPE_FOOTER:
                    final View footerRow = LayoutInflater.from(parent.getContext()).
                            inflate(R.layout.raw_blank_footer, parent, false);
                    if (mToothChartYearModel.size() > 0) {
                        renderPreviewTools(footerRow);
                    }
                    viewHolder = new FooterViewHolder(footerRow);
                    break;
            }
            return viewHolder;
        }


        /**
         * The model is read here without a null check. This adapter is installed only after a
         * successful load has set mToothChartModel, so it is non-null at bind time.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            switch (getItemViewType(position)) {
                case TYPE_HEADER:
                    final HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                    if (mToothChartModel.getToothStats() != null && mToothChartModel.getToothStats().size() > 0) {
                        headerViewHolder.rlToothChartToothType.setVisibility(View.VISIBLE);
                        // The cached adapter is reused on rebinds, so scrolling the header off and
                        // back does not rebuild its tiles.
                        if (mToothTypeTilesAdapter == null)
                            mToothTypeTilesAdapter = new ToothTypeTilesAdapter(mToothChartModel.getToothStats());
                        final LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getContext());
                        horizontalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        // Both tile sections contain a list with the id members_scroll_view, so
                        // each lookup is scoped to its own section's container.
                        final RecyclerView toothTypeList = headerViewHolder.toothTypeTiles.findViewById(R.id.members_scroll_view);
                        toothTypeList.setLayoutManager(horizontalLayoutManager);
                        toothTypeList.setAdapter(mToothTypeTilesAdapter);
                    } else {
                        headerViewHolder.rlToothChartToothType.setVisibility(View.GONE);
                    }
                    if (mToothChartModel.getUpcomingToothDevelopment() != null && mToothChartModel.getUpcomingToothDevelopment().size() > 0) {
                        headerViewHolder.rlToothChartUpcomingTeeth.setVisibility(View.VISIBLE);
                        if (mUpcomingTeethTilesAdapter == null)
                            mUpcomingTeethTilesAdapter = new UpcomingTeethTilesAdapter(mToothChartModel.getUpcomingToothDevelopment());
                        final LinearLayoutManager horizontalLayoutManagerUpcomingTeeth = new LinearLayoutManager(getContext());
                        horizontalLayoutManagerUpcomingTeeth.setOrientation(LinearLayoutManager.HORIZONTAL);
                        final RecyclerView upcomingTeethList = headerViewHolder.upcomingTeethTiles.findViewById(R.id.members_scroll_view);
                        upcomingTeethList.setLayoutManager(horizontalLayoutManagerUpcomingTeeth);
                        upcomingTeethList.setAdapter(mUpcomingTeethTilesAdapter);
                    } else {
                        headerViewHolder.rlToothChartUpcomingTeeth.setVisibility(View.GONE);
                    }

                    // History rows are shown only when the data map has at least one year;
                    // otherwise the header's no-content view replaces them.
                    if (mToothChartModel.getToothChartData() != null && mToothChartModel.getToothChartData().size() > 0) {
                        headerViewHolder.noContentRelativeLayout.setVisibility(View.GONE);
                        headerViewHolder.rlToothChartHistory.setVisibility(View.VISIBLE);
                    } else {
                        headerViewHolder.noContentRelativeLayout.setVisibility(View.VISIBLE);
                        headerViewHolder.rlToothChartHistory.setVisibility(View.GONE);
                    }
                    break;
                case TYPE_ITEM:
                    final ToothChartViewHolder toothChartViewHolder = (ToothChartViewHolder) holder;
                    // The header occupies position 0, so year index = position - 1. Position 1
                    // maps to the first year.
                    ToothChartYearModel rowModel = mToothChartYearModel.get(position - 1);
                    // Each year gets a new horizontal list of its tooth events on every bind; a
                    // year with no events hides that list.
                    if (rowModel.getToothList() != null && rowModel.getToothList().size() > 0) {
                        DentalHistoryListAdapter dentalHistoryListAdapter = new DentalHistoryListAdapter(rowModel.getToothList());
                        final LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getContext());
                        horizontalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        toothChartViewHolder.dentalHistoryRecyclerView.setVisibility(View.VISIBLE);
                        toothChartViewHolder.dentalHistoryRecyclerView.setLayoutManager(horizontalLayoutManager);
                        toothChartViewHolder.dentalHistoryRecyclerView.setAdapter(dentalHistoryListAdapter);
                    } else {
                        toothChartViewHolder.dentalHistoryRecyclerView.setVisibility(View.GONE);
                    }
                    if (rowModel != null) {
                        // While locked, only the first year row (position 1) shows the preview
                        // indicator, and every row is dimmed to half opacity. Alpha is set back to
                        // 1.0 in the other branch because row views are recycled.
                        if (isShowSubscriptionBox()) {
                            if (position == 1) {
                                toothChartViewHolder.previewTool.setVisibility(View.VISIBLE);
                                toothChartViewHolder.previewTool.bringToFront();
                            } else {
                                toothChartViewHolder.previewTool.setVisibility(View.GONE);
                            }
                            toothChartViewHolder.parentLayout.setAlpha(0.5f);
                        } else {
                            toothChartViewHolder.parentLayout.setAlpha(1.0f);
                        }
                        toothChartViewHolder.tvTitle.setText(rowModel.getTitle());
                        // The counts are turned into strings before formatting; for example, 3
                        // erupted and 1 shedded pass "3" and "1".
                        String erutAndShedCountString = String.format(getString(R.string.dental_health_erupted_shedded_count), rowModel.getErupted() + "", rowModel.getShedded() + "");
                        toothChartViewHolder.tvEuptedSheddedCount.setText(erutAndShedCountString);
                    }
                    break;
            }
        }

        @Override
        public int getItemCount() {
            // The count is header plus footer plus one row per entry in mToothChartYearModel, so
            // position - 1 always stays within the year list.
            int mToothChartCount = mToothChartYearModel.size();
            return mToothChartCount + 2; //For Header and Footer
        }

        @Override
        public int getItemViewType(int position) {
            // With 2 years, position 0 is the header, 3 is the footer, and 1 and 2 are items.
            int mToothChartCount = mToothChartYearModel.size();
            if (position == 0)
                return TYPE_HEADER;
            else if (position == (mToothChartCount + 1))
                return TYPE_FOOTER;
            else
                return TYPE_ITEM;
        }
    }

    /**
     * Horizontal tiles for teeth expected next, each drawn in the upcoming colour and opening the
     * add flow on tap.
     */
    public class UpcomingTeethTilesAdapter extends RecyclerView.Adapter<UpcomingTeethTilesAdapter.UpcomingTeethViewHolder> {
        private List<UpcomingTeethModel> horizontalList;

        public class UpcomingTeethViewHolder extends RecyclerView.ViewHolder {
            LinearLayout upcomingTeethTilesLayout;
            ImageView teethImage;
            TextViewPlus tvUpcomingTeethTitle;
            TextViewPlus tvUpcomingTeethDesc;
            CardView cardViewParent;

            public UpcomingTeethViewHolder(View view) {
                super(view);
                upcomingTeethTilesLayout = (LinearLayout) view.findViewById(R.id.rl_parent_upcoming_teeth_tiles);
                teethImage = view.findViewById(R.id.iv_upcoming_teeth_stats);
                tvUpcomingTeethTitle = (TextViewPlus) view.findViewById(R.id.tv_upcoming_teeth_title);
                tvUpcomingTeethDesc = (TextViewPlus) view.findViewById(R.id.tv_upcoming_teeth_tiles_desc);
                cardViewParent = (CardView) view.findViewById(R.id.card_view_upcoming_teeth_parent);
            }
        }


        public UpcomingTeethTilesAdapter(List<UpcomingTeethModel> horizontalList) {
            this.horizontalList = horizontalList;
        }

        @Override
        public UpcomingTeethViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.upcoming_teeth_tiles, parent, false);

            return new UpcomingTeethViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final UpcomingTeethViewHolder holder, final int position) {

            // The first tile gets a 20 dp start margin and the last a 20 dp end margin, with 5 dp
            // elsewhere. A single tile gets 20 dp on both sides. Both branches always assign
            // because holders are reused at other positions.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.cardViewParent.getLayoutParams();
            if (position == 0) {
                params.setMarginStart(Utils.dpToPx(20));
            } else {
                params.setMarginStart(Utils.dpToPx(5));
            }

            if (position == horizontalList.size() - 1) {
                params.setMarginEnd(Utils.dpToPx(20));
            } else {
                params.setMarginEnd(Utils.dpToPx(5));
            }
            holder.cardViewParent.setLayoutParams(params);
            holder.cardViewParent.requestLayout();

            UpcomingTeethModel upcomingTeethModel = horizontalList.get(position);
            // The base drawable is chosen by name prefix, upper or lower; any other prefix leaves
            // the id at 0.
            int downloadableImage = 0;
            if (upcomingTeethModel.getName().startsWith("upper")) {
                downloadableImage = R.drawable.upper_tooth_100x58;
            } else if (upcomingTeethModel.getName().startsWith("lower")) {
                downloadableImage = R.drawable.lower_tooth_100x58;
            }

            // ToothChart returns the base drawable recoloured for this tooth. When it returns
            // null, the plain drawable is shown instead.
            Bitmap mutableBitmap = ToothChart.getEruptedSheddedBitmap(
                    getContext(),
                    R.color.tooth_upcoming_color,
                    downloadableImage,
                    upcomingTeethModel.getName());

            if (mutableBitmap != null) {
                holder.teethImage.setAdjustViewBounds(true);
                holder.teethImage.setImageBitmap(mutableBitmap);
            } else {
                holder.teethImage.setImageResource(downloadableImage);
            }
            holder.teethImage.invalidate();
            holder.tvUpcomingTeethTitle.setText(upcomingTeethModel.getTitle());
            holder.tvUpcomingTeethDesc.setText(upcomingTeethModel.getDueByText());

            holder.cardViewParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onFabButtonClick(mSelectedMemberId);
                }
            });
        }


        @Override
        public int getItemCount() {
            return horizontalList.size();
        }
    }

    /**
     * Horizontal tiles with per-type tooth statistics. A tile's tint and icon come from matching
     * its name against the filter strings.
     */
    public class ToothTypeTilesAdapter extends RecyclerView.Adapter<ToothTypeTilesAdapter.ToothTypeViewHolder> {
        private List<TeethDevelopmentModel> horizontalList;

        public class ToothTypeViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout rlToothTypeTilesLayout;
            TextViewPlus tvToothTypeTitle;
            TextViewPlus tvToothTypeStats;
            CardView cardViewParent;

            public ToothTypeViewHolder(View view) {
                super(view);
                rlToothTypeTilesLayout = (RelativeLayout) view.findViewById(R.id.rl_tooth_type_stats);
                tvToothTypeTitle = (TextViewPlus) view.findViewById(R.id.tv_tooth_type_title);
                tvToothTypeStats = (TextViewPlus) view.findViewById(R.id.tv_tooth_type_stats);
                cardViewParent = (CardView) view.findViewById(R.id.card_view_tooth_type_parent);
            }
        }


        public ToothTypeTilesAdapter(List<TeethDevelopmentModel> horizontalList) {
            this.horizontalList = horizontalList;
        }

        @Override
        public ToothTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.tooth_type_tiles, parent, false);

            return new ToothTypeViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final ToothTypeViewHolder holder, final int position) {

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.cardViewParent.getLayoutParams();
            if (position == 0) {
                params.setMarginStart(Utils.dpToPx(20));
            } else {
                params.setMarginStart(Utils.dpToPx(5));
            }
            if (position == horizontalList.size() - 1) {
                params.setMarginEnd(Utils.dpToPx(20));
            } else {
                params.setMarginEnd(Utils.dpToPx(5));
            }
            holder.cardViewParent.setLayoutParams(params);
            holder.cardViewParent.requestLayout();

            // Name matching ignores case. The incisor tile matches the filter string with an s
            // appended, so a resource value Incisor matches the name incisors.
            TeethDevelopmentModel toothDevelopmentModel = horizontalList.get(position);
            String name = toothDevelopmentModel.getName();
            holder.tvToothTypeTitle.setText(name);
            holder.tvToothTypeStats.setText(toothDevelopmentModel.getStat());

            if (getString(R.string.tooth_filter_first_molar).equalsIgnoreCase(name)) {
                holder.rlToothTypeTilesLayout.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.first_molar)));
                holder.tvToothTypeTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_first_molar, 0, 0, 0);
            } else if (getString(R.string.tooth_filter_second_molar).equalsIgnoreCase(name)) {
                holder.rlToothTypeTilesLayout.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.second_molar)));
                holder.tvToothTypeTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_second_molar, 0, 0, 0);
            } else if ((getString(R.string.tooth_filter_incisor) + "s").equalsIgnoreCase(name)) {
                holder.rlToothTypeTilesLayout.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.incisor)));
                holder.tvToothTypeTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_incisor_small_icon, 0, 0, 0);
            } else if (getString(R.string.tooth_filter_canine).equalsIgnoreCase(name)) {
                holder.rlToothTypeTilesLayout.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.canine)));
                holder.tvToothTypeTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_canine_small_icon, 0, 0, 0);
            }


            holder.cardViewParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // While locked, taps are ignored; otherwise the parent switches to its filter
                    // page.
                    if (isShowSubscriptionBox()) {
                        return;
                    }
                    if (getParentFragment() != null) {
                        ((ToothChartParentFragment) getParentFragment()).moveToFilterFragment();
                    }
                }
            });
        }


        @Override
        public int getItemCount() {
            return horizontalList.size();
        }
    }


    class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the header sections that onBindViewHolder shows or hides for each model.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rlToothChartToothType;
        RelativeLayout rlToothChartUpcomingTeeth;
        RelativeLayout noContentRelativeLayout;
        RelativeLayout mToothChartGraph;
        View toothTypeTiles;
        View upcomingTeethTiles;
        View mSuggestedPointer;
        RelativeLayout rlToothChartHistory;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            rlToothChartToothType = (RelativeLayout) itemView.findViewById(R.id.rl_tooth_chart_tooth_type);
            rlToothChartUpcomingTeeth = (RelativeLayout) itemView.findViewById(R.id.rl_tooth_chart_upcoming_teeth);
            noContentRelativeLayout = (RelativeLayout) itemView.findViewById(R.id.nocontent);
            mToothChartGraph = (RelativeLayout) itemView.findViewById(R.id.tl_tooth_chart);
            toothTypeTiles = itemView.findViewById(R.id.tooth_chart_tooth_type_layout);
            upcomingTeethTiles = itemView.findViewById(R.id.tooth_chart_upcoming_teeth_layout);
            mSuggestedPointer = itemView.findViewById(R.id.suggested_pointer_header);
            rlToothChartHistory = (RelativeLayout) itemView.findViewById(R.id.rl_tooth_chart_history);
        }
    }


    /**
     * Holds one year row: the title, the erupted and shed count, the nested event list, the
     * preview indicator and the layout that gets dimmed.
     */
    public class ToothChartViewHolder extends RecyclerView.ViewHolder {
        TextViewPlus tvTitle;
        TextViewPlus tvEuptedSheddedCount;
        RecyclerView dentalHistoryRecyclerView;
        View previewTool;
        View parentLayout;

        public ToothChartViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextViewPlus) itemView.findViewById(R.id.txt_title);
            tvEuptedSheddedCount = (TextViewPlus) itemView.findViewById(R.id.txt_erupted_shedded_count);
            dentalHistoryRecyclerView = (RecyclerView) itemView.findViewById(R.id.rcv_dental_health_history_list);
            previewTool = itemView.findViewById(R.id.rl_build_preview_indicator);
            parentLayout = itemView.findViewById(R.id.ll_raw_main_tooth_chart_parent);
        }
    }

    /**
     * Shows a dialog with a tooth event's title, info text and a highlighted chart image. Nothing
     * is shown when the title or the info text is empty.
     */
    private void showToothChartMoreInfo(ToothChartData toothChartData) {
        if (StringUtils.isEmpty(toothChartData.getTitle())
                || StringUtils.isEmpty(toothChartData.getInfoText())) {
            return;
        }
        mToolChartInfoDialog = new AlertDialog.Builder(getActivity(), 0).create();
        @SuppressLint("InflateParams") View toothChartPopup = LayoutInflater.from(getActivity()).inflate(R.layout.tooth_chart_more_info_layout, null, false);
        ImageView crossImageView = (ImageView) toothChartPopup.findViewById(R.id.cancel_button);
        final ImageView teethChartImage = toothChartPopup.findViewById(R.id.iv_teeth_chart);
        TextView titleTextView = (TextView) toothChartPopup.findViewById(R.id.title);
        TextView descTextView = (TextView) toothChartPopup.findViewById(R.id.description);
        TextView closeButton = (TextView) toothChartPopup.findViewById(R.id.close_btn);

        titleTextView.setText(toothChartData.getTitle());
        descTextView.setText(toothChartData.getInfoText());

        // A non-zero result from ToothChart makes the dialog fall back to a plain 200x113 upper or
        // lower drawable chosen by name prefix. If the name is empty or has neither prefix, the
        // method returns before the dialog is shown.
        int result = ToothChart.getEruptedSheddedBitmap(getContext(), teethChartImage, toothChartData, true);
        if (result != 0) {
            if (!StringUtils.isNotEmpty(toothChartData.getName())) {
                return;
            }
            if (toothChartData.getName().startsWith("upper")) {
                teethChartImage.setImageResource(R.drawable.upper_tooth_200x113);
            } else if (toothChartData.getName().startsWith("lower")) {
                teethChartImage.setImageResource(R.drawable.lower_tooth_200x113);
            } else {
                return;
            }
        }

        // The cross icon and the close button both dismiss the dialog held in the field.
        crossImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mToolChartInfoDialog.dismiss();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mToolChartInfoDialog.dismiss();
            }
        });
        mToolChartInfoDialog.setView(toothChartPopup);
        mToolChartInfoDialog.show();
    }

    /**
     * When the tool is unlocked, opens the add screen for the given member, expecting a result
     * under REFRESH_CODE; when locked, forwards to the subscription manager.
     */
    public void onFabButtonClick(String memberId) {
        if (!isShowSubscriptionBox()) {
            Intent nextIntent = new Intent(getActivity(), AddToothChartActivity.class);
            nextIntent.putExtra("EXTRA_MEMBER_ID", memberId);
            startActivityForResult(nextIntent, REFRESH_CODE);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else {
            callSubscriptionManager();
        }
    }

    /**
     * Has no effect until renderPreviewTools has built a preview view, which happens only while
     * the tool is locked.
     */
    private void callSubscriptionManager() {
        if (mToolsPreviewView != null)
            mToolsPreviewView.callSubscriptionManager();
    }

    /**
     * Opens the edit screen for one tooth event. A RESULT_OK coming back reloads the chart through
     * onActivityResult.
     */
    private void startEditToothChartActivity(ToothChartData toothChartData) {
        Intent nextIntent = new Intent(getActivity(), EditToothChartActivity.class);
        nextIntent.putExtra("EXTRA_MEMBER_ID", mSelectedMemberId);
        nextIntent.putExtra("EXTRA_PARCELABLE", toothChartData);
        startActivityForResult(nextIntent, REFRESH_CODE);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }


    /**
     * Shows the pointer card with its name and the member's picture, or hides it when the response
     * had no recommended pointer.
     */
    private void renderSuggestedPointerHeaderData() {

        if (mSuggestedPointerModel != null) {
            mSuggestedPointer.setVisibility(View.VISIBLE);
            TextView mTitleView = mSuggestedPointer.findViewById(R.id.txt_title);
            mTitleView.setText(mSuggestedPointerModel.getName());
            renderSuggestedPointerImageView();
        } else {
            mSuggestedPointer.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the member's decrypted profile image into the pointer card as a circle. The
     * placeholder is picked by role, or by isExpected for an expected member. Members not found in
     * FamilyManager get no image load.
     */
    private void renderSuggestedPointerImageView() {
        ImageView mImage = mSuggestedPointer.findViewById(R.id.image_view);
        if (mImage != null) {
            mImage.setVisibility(View.VISIBLE);
            FamilyMemberModel mSelectedMember = FamilyManager.INSTANCE.getFamilyMemberById(mSelectedMemberId);
            if (mSelectedMember != null) {
                int placeHolderImage = Utils.getPlaceholderImageForRole(
                        (mSelectedMember.getIsExpected()) ? "isExpected" :
                                mSelectedMember.getRole());
                // Glide is tied to the application context here, so the load is not bound to this
                // fragment's lifecycle.
                GlideApp.with(App.getAppContext())
                        .load(AESUtil.decryptImageUrl(mSelectedMember.getProfileImage()))
                        .placeholder(AppCompatResources.getDrawable(App.getAppContext(),
                                placeHolderImage)).transform(new CircleCrop())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(mImage);
            }
        }
    }

    /**
     * True only when a model exists and it asks for the subscription box. Every tap handler here
     * that checks it blocks the tool while it is true.
     */
    private boolean isShowSubscriptionBox() {
        return (mToothChartModel != null && mToothChartModel.isShowSubscriptionBox());
    }

    /**
     * In the locked case this shows the preview area and builds a ToolsPreviewView that reloads
     * the chart when a subscription succeeds; otherwise the area is hidden.
     */
    private void renderPreviewTools(View layout) {
        if (isShowSubscriptionBox()) {
            layout.findViewById(R.id.rl_tools_preview_layout).setVisibility(View.VISIBLE);
            mToolsPreviewView = new ToolsPreviewView(getActivity(),
                    layout, new ToolsPreviewView.IToolsPreviewCallBack() {
                @Override
                public void onSuccessSubscription() {
                    getToothChartData();
                }

                @Override
                public void onFailedSubscription() {

                }
            }, mSelectedMemberId,
                    (mToothChartModel != null) ? mToothChartModel.getSystemToolId() : "",
                    "",
                    (mToothChartModel != null) ? mToothChartModel.getSubscriptionBoxData() : null,
                    mShowSubscriptionPopup,"Tooth Chart");

            // Set false after the first build, so later previews are created without the popup.
            mShowSubscriptionPopup = false;

        } else {
            layout.findViewById(R.id.rl_tools_preview_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the main thread and also receives a sticky event posted before registration. The
     * sticky copy is removed so it is not delivered again, and then the chart reloads.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SubscriptionStateChanged event) {
        LogUtils.LOGD(TAG, "SubscriptionStateChanged : " + event.message);
        EventBus.getDefault().removeStickyEvent(SubscriptionStateChanged.class);
        getToothChartData();
    }

    /**
     * Skipped when there is no parent fragment, which leaves mMemberListRecyclerView unchanged.
     */
    private void renderMemberListView(View headerRow) {
        if (getParentFragment() != null) {
            mMemberListRecyclerView = ((ToothChartParentFragment) getParentFragment())
                    .renderMemberListView(headerRow);
        }
    }

    /**
     * Switches to the chosen member, scrolls the member list and moves its highlight to the chosen
     * position, then reloads the chart. The cast expects the list adapter to be a
     * ChildMemberListAdapter.
     */
    public void onMemberSelected(FamilyMemberModel familyMemberModel, int selectedPosition) {
        mSelectedMemberId = familyMemberModel.getId();
        if (mMemberListRecyclerView != null) {
            mMemberListRecyclerView.smoothScrollToPosition(selectedPosition);
            ChildMemberListAdapter mMemberListAdapter = (ChildMemberListAdapter) mMemberListRecyclerView.getAdapter();
            mMemberListAdapter.moveToGivenPosition(selectedPosition);
        }
        getToothChartData();
    }

    /**
     * Lets the user pick the next checkup date through a dialog.
     * If a next checkup date is already set, it is shown when the dialog opens.
     *
     * @param nextCheckupDateTextView view that shows the picked date
     */
    private void selectDate(final TextViewPlus nextCheckupDateTextView) {
        Utils.hideKeyboard(getActivity());

        final Calendar mCalendar = Calendar.getInstance();

        // A stored next date is parsed with the full-month pattern to preselect it. When parsing
        // fails, the picker opens on today.
        if (StringUtils.isNotEmpty(mToothChartModel.getNextCheckupDate())) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.US);
            try {
                mCalendar.setTime(simpleDateFormat.parse(mToothChartModel.getNextCheckupDate()));
            } catch (ParseException e) {
                LogUtils.LOGE(TAG, "Exception while parsing date", e);
            }
        }

        // The picked date is written with the short-month pattern in the US locale, and the same
        // string is used both on screen and in the request.
        final SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        DatePickerDialog dialog = new DatePickerDialog(
                getActivity(),
                (view, year, monthOfYear, dayOfMonth) -> {
                    final Calendar newDate = Calendar.getInstance();
                    // The picker's month is zero-based, and so is Calendar.set, so it is passed
                    // through unchanged.
                    newDate.set(year, monthOfYear, dayOfMonth);
                    nextCheckupDateTextView.setText(String.format(getString(R.string.dental_next_checkup_date),
                            format.format(newDate.getTime())));
                    // The text view is updated before the server call, so it shows the new date
                    // even if the request fails; any server answer reloads the chart.
                    updateCheckupDateAPI(format.format(newDate.getTime()));
                },
                mCalendar.get(Calendar.YEAR),
                mCalendar.get(Calendar.MONTH),
                mCalendar.get(Calendar.DAY_OF_MONTH));
        // The dialog cannot be dismissed by tapping outside it.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Saves the next checkup date for the member. The format call fills the endpoint's
     * placeholders with dentists, the member id and the formatted date, in that order.
     */
    private void updateCheckupDateAPI(String selectedDate) {
        if (!NetworkUtils.isNetworkAvailable()) {
            // When offline, an alert is shown and nothing is sent; the picked date stays in the
            // text view.
            Utils.makeAlert(getActivity(), getActivity().getString(R.string.network_error));
            return;
        }
        String endPoint = String.format(ApiConfig.ENDPOINT_ORGANIZATIONAL_UPDATE_NEXT_CHECKUP_DATE,
                "dentists", mSelectedMemberId, selectedDate);

        DialogUtils.showProgressDialog(getActivity(), R.string.please_wait);
        LogUtils.LOGD(TAG, "RequestUrl: " + endPoint);
        // The progress dialog is dismissed on both success and error. A status other than SUCCESS_CODE shows an
        // alert and reloads the chart so the saved date is shown again.
        RestProcessor.INSTANCE.doPost(endPoint, null, response -> {
            LogUtils.LOGD(TAG, "Response: " + response);
            DialogUtils.dismissProgressDialog();
            // The status is read from the JSON body; a missing field gives 0, which takes the
            // failure branch.
            if (response.optInt("status") == IConstants.SUCCESS_CODE) {
                getToothChartData();
            } else {
                if (getActivity() != null && isAdded())
                    Utils.makeAlert(getActivity(), getString(R.string.api_error));
                getToothChartData();
            }
        }, error -> {
            // A network error dismisses the progress dialog but does not reload, so the text view
            // keeps the picked date.
            LogUtils.LOGE(TAG, "VolleyError", error);
            DialogUtils.dismissProgressDialog();
            if (getActivity() == null || !isAdded()) {
                return;
            }
            Utils.makeAlert(getActivity(), getActivity().getString(R.string.api_error));
        });
    }

    /**
     * Horizontal list of one year's tooth events. A tap on a card opens the edit screen and a tap
     * on the info icon opens the details dialog; both are ignored while locked.
     */
    private class DentalHistoryListAdapter extends RecyclerView.Adapter<DentalHistoryListAdapter.DentalHistoryHolder> {
        List<ToothChartData> mToothChartDataList;

        public DentalHistoryListAdapter(List<ToothChartData> toothChartDataList) {
            mToothChartDataList = toothChartDataList;
        }

        public void updateEventsData(List<ToothChartData> toothChartDataList) {
            mToothChartDataList = toothChartDataList;
            notifyDataSetChanged();
        }

        @Override
        public DentalHistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.dental_health_history_list_item, parent, false);
            return new DentalHistoryHolder(view);
        }

        @Override
        public void onBindViewHolder(final DentalHistoryHolder holder, final int position) {

            // The first card gets a 15 dp start margin and the last a 15 dp end margin, with 2 dp
            // elsewhere. The layout params object is changed in place and requestLayout applies
            // it.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.cardView.getLayoutParams();
            if (position == 0) {
                params.setMarginStart(Utils.dpToPx(15));
            } else {
                params.setMarginStart(Utils.dpToPx(2));
            }

            if (position == mToothChartDataList.size() - 1) {
                params.setMarginEnd(Utils.dpToPx(15));
            } else {
                params.setMarginEnd(Utils.dpToPx(2));
            }

            holder.cardView.requestLayout();

            final ToothChartData toothChartData = mToothChartDataList.get(position);

            // The event type, upper-cased, is used as the status label.
            holder.tvDentalStatus.setText(toothChartData.getType().toUpperCase());
            holder.tvDentalTitle.setText(toothChartData.getTitle());
            holder.tvDentalDate.setText(toothChartData.getCurrentStatusDescription());

            holder.tvDentalInfo.setOnClickListener(v -> {
                if (isShowSubscriptionBox()) {
                    return;
                }
                showToothChartMoreInfo(toothChartData);
            });

            // The base drawable is chosen by name prefix, upper or lower; any other prefix leaves
            // the id at 0.
            int downloadableImage = 0;
            if (toothChartData.getName().startsWith("upper")) {
                downloadableImage = R.drawable.upper_tooth_100x58;
            } else if (toothChartData.getName().startsWith("lower")) {
                downloadableImage = R.drawable.lower_tooth_100x58;
            }

            // Shed and erupted events each get their own colour, and every other type uses the
            // upcoming colour. The status text colour matches the tooth image.
            if (StringUtils.isNotEmpty(toothChartData.getType())) {
                Bitmap mutableBitmap;
                if (toothChartData.getType().equalsIgnoreCase("shedded")) {
                    mutableBitmap = ToothChart.getEruptedSheddedBitmap(
                            getContext(),
                            R.color.shedded_color,
                            downloadableImage,
                            toothChartData.getName());
                    holder.tvDentalStatus.setTextColor(getResources().getColor(R.color.shedded_color));
                } else if (toothChartData.getType().equalsIgnoreCase("erupted")) {
                    mutableBitmap = ToothChart.getEruptedSheddedBitmap(
                            getContext(),
                            R.color.erupted_color,
                            downloadableImage,
                            toothChartData.getName());
                    holder.tvDentalStatus.setTextColor(getResources().getColor(R.color.erupted_color));
                } else {
                    mutableBitmap = ToothChart.getEruptedSheddedBitmap(
                            getContext(),
                            R.color.tooth_upcoming_color,
                            downloadableImage,
                            toothChartData.getName());
                    holder.tvDentalStatus.setTextColor(getResources().getColor(R.color.tooth_upcoming_color));
                }
                if (mutableBitmap != null) {
                    holder.dentalImage.setAdjustViewBounds(true);
                    holder.dentalImage.setImageBitmap(mutableBitmap);
                } else {
                    holder.dentalImage.setImageResource(downloadableImage);
                }
            } else {
                // With an empty type no recoloured bitmap is requested and the plain drawable is
                // shown.
                holder.dentalImage.setImageResource(downloadableImage);
            }

            holder.dentalImage.invalidate();

            // A tap opens the edit screen unless the tool is locked.
            holder.cardView.setOnClickListener(v -> {
                if (isShowSubscriptionBox()) {
                    return;
                }
                startEditToothChartActivity(toothChartData);
            });
        }

        @Override
        public int getItemCount() {
            return mToothChartDataList.size();
        }

        /**
         * Holds one event card: status, title, status description, info icon, tooth image and the
         * clickable container.
         */
        class DentalHistoryHolder extends RecyclerView.ViewHolder {
            TextViewPlus tvDentalStatus;
            TextViewPlus tvDentalTitle;
            ImageView tvDentalInfo;
            TextViewPlus tvDentalDate;
            ImageView dentalImage;
            LinearLayout cardView;

            public DentalHistoryHolder(@NonNull View itemView) {
                super(itemView);
                tvDentalStatus = itemView.findViewById(R.id.tv_dental_status);
                tvDentalTitle = itemView.findViewById(R.id.tv_dental_title);
                tvDentalInfo = itemView.findViewById(R.id.tv_dental_info);
                tvDentalDate = itemView.findViewById(R.id.tv_dental_date);
                dentalImage = itemView.findViewById(R.id.iv_upcoming_teeth_stats);
                cardView = itemView.findViewById(R.id.ll_dental_history_parent);
            }
        }
    }
}
