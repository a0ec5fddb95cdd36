/*
 * Shows one child's eye-chart records as a list loaded from the server, and lets the user add or
 * edit a record in AddEyeSightActivity or pick a next checkup date. The selected member id comes
 * from the arguments, the parent ChildHealthCardParentFragment, or the horizontal member strip.
 * Every change (visibility, member pick, activity result, subscription event, date update) ends in
 * getEyeSightList, which rebuilds the list and replaces the adapter. Each successful load fills
 * mEyeSightList with a header marker, the server records and, when records exist, a footer marker.
 * ViewAnimator child 1 is the loader and child 0 is the content. EventBus registration in onCreate
 * is paired with unregistration in onDestroy.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.VisionHealth;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velnoren.limited.Adapter.ChildHealthCardEyeSightAdapter;
import com.velnoren.limited.Adapter.ChildMemberListAdapter;
import com.velnoren.limited.Adapter.IOnChildMemberSelection;
import com.velnoren.limited.Controllers.GeneralControllers.OrganizationSearch.OrganizationSearchActivity;
import com.velnoren.limited.Controllers.GeneralControllers.OrganizationSearch.OrganizationalSearchController;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.Controllers.MainControllers.subscription.SubscriptionStateChanged;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.HealthCard.AddEyeSightActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.HealthCard.ChildHealthCardParentFragment;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.ToolsModels.HealthCard.EyeChart;
import com.velnoren.limited.Model.ToolsModels.HealthCard.EyeChartListResponse;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Model.ToolsModels.subscription.SubscriptionBoxData;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for the eye-sight adapter and the selection callback for the member
 * strip, so taps on records, the add button and members all come back here and usually end in a
 * reload.
 */
public class ChildVisionHealthFragment extends Fragment implements ChildHealthCardEyeSightAdapter.EyeSightClickListener, IOnChildMemberSelection {
    private static final String TAG = "ChildHealthCardEyeSightFragment";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.fabbutton)
    FloatingActionButton fabButton;
    @BindView(R.id.nocontent)
    RelativeLayout rl_content;
    @BindView(R.id.view_animator)
    ViewAnimator view_animator;
    @BindView(R.id.tv_last_checkup_date)
    TextViewPlus mTvLastCheckupDate;
    @BindView(R.id.tv_next_checkup_date)
    TextViewPlus mTvNextCheckupDate;
    @BindView(R.id.iv_edit_checkup_date)
    ImageView mEditNextCheckupDate;
    @BindView(R.id.rl_opticians_search_vision_health)
    RelativeLayout mOpticiansSearchLayout;
    @BindView(R.id.tv_search_dentists)
    TextViewPlus mTvSearchOpticians;
    @BindView(R.id.member_list_layout)
    View mMemberListLayout;

    /**
     * A new adapter is built on every successful load, so any other holder of an older instance
     * sees a stale one; callers null-check before use.
     */
    ChildHealthCardEyeSightAdapter adapter;
    /**
     * Holds the server's last record from the most recent non-empty load and is reset to null
     * after an empty one; onEyeSightAdd passes it along as prefill.
     */
    private EyeChart eyeChartLastRecord;
    /**
     * Final and shared with each adapter instance; loads clear and refill it in place, and after a
     * successful load position 0 is always the header placeholder.
     */
    private final List<EyeChart> mEyeSightList = new ArrayList<>();
    private Toolbar toolbar;
    /**
     * The member whose records are shown; load responses that arrive for any other member id are
     * thrown away.
     */
    private String mSelectedMemberId;
    private String mToolIdentifier;
    /**
     * Taken from the last successful load; while true, the floating button click does nothing.
     */
    private boolean mShowSubscriptionBox;
    private SubscriptionBoxData mSubscriptionBoxData;
    private String mFreeTrialMessage;
    private String mToolId;
    private RecyclerView mMemberListRecyclerView;
    private ChildMemberListAdapter mChildMemberListAdapter;
    /**
     * Index of the selected member, set either from FamilyManager's lookup or from the position
     * passed to onMemberSelected.
     */
    private int mSelectedMemberIdPosition;

    /**
     * Item-type tags for the placeholder EyeChart objects added before and after the server
     * records, giving the list a header row and a footer row.
     */
    private int HEADER_TYPE = 110, FOOTER_TYPE = 111;

    /**
     * A single request code serves both the add and the edit screens, so one onActivityResult
     * branch reloads after either.
     */
    private static final int REFRESH_EYE_SIGHT = 101;

    public ChildVisionHealthFragment() {
        // Required empty public constructor
    }

    /**
     * With null args no arguments are set, so mSelectedMemberId stays null until the parent
     * fragment or a member selection supplies one.
     */
    public static Fragment init(Bundle args) {
        ChildVisionHealthFragment fragment = new ChildVisionHealthFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any views exist. A sticky SubscriptionStateChanged posted earlier is
        // delivered to onMessageEvent as soon as registration happens.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            mSelectedMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            mToolIdentifier = getArguments().getString("EXTRA_TOOL_IDENTIFIER");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The toolbar is looked up inside this fragment's own layout; if it is absent the field
        // stays null, and the toolbar helpers skip their work.
        toolbar = view.findViewById(R.id.toolbar);
        updateActionBar();
    }

    private void updateActionBar() {
        if (toolbar != null) {
            TextView toolBarTitle = toolbar.findViewById(R.id.tool_bar_title);
            if (toolBarTitle != null) {
                toolBarTitle.setVisibility(View.VISIBLE);
                toolBarTitle.setText(R.string.vision_health);
            }
            ImageView toolbarProfileIcon = toolbar.findViewById(R.id.tool_bar_icon);
            // Renders the avatar of the member found by id, always with position 0, unlike
            // updateToolbarProfileImage which passes the selected position.
            FamilyMemberModel member = FamilyManager.INSTANCE.getFamilyMemberById(mSelectedMemberId);
            Utils.renderToolbarProfileImage(member, toolbarProfileIcon, 0);
        }
    }

    /**
     * This method is called when views are currently being shown or becomes hidden
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can be called before onCreateView, which is why the animator is null-checked below.
        super.setUserVisibleHint(isVisibleToUser);

        // handling direct arguments
        if (getArguments() != null && mSelectedMemberId == null) {
            mSelectedMemberId = getArguments().getString("EXTRA_MEMBER_ID");
        }

        // Set Loader
        if (view_animator != null)
            view_animator.setDisplayedChild(1);

        LogUtils.LOGI(TAG, "Page visible to user : " + isVisibleToUser);
        if (isVisibleToUser) {
            // When the parent reports a selected position other than -1, its member id replaces
            // the local one so sibling tabs show the same child. This cast assumes the parent is
            // ChildHealthCardParentFragment.
            if (getParentFragment() != null && ((ChildHealthCardParentFragment) getParentFragment()).getSelectedMemberIdPosition() != -1) {
                mSelectedMemberId = ((ChildHealthCardParentFragment) getParentFragment()).getSelectedMemberId();
            }
            getEyeSightList(mSelectedMemberId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_child_health_card_eye_sight, container, false);
        // Binding must happen before any @BindView field is touched below.
        ButterKnife.bind(this, view);
        setHasOptionsMenu(true);

        // One-second fades between the loader and the content.
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(1000);

        Animation animOut = new AlphaAnimation(1.0f, 0.0f);
        animOut.setDuration(1000);

        view_animator.setInAnimation(anim);
        view_animator.setOutAnimation(animOut);

        view_animator.setDisplayedChild(1);

        fabButton.setOnClickListener(v -> {
            if (!mShowSubscriptionBox) {
                onEyeSightAdd();
            }
        });

        // Render family members
        renderMemberListView();

        // This first adapter wraps the still-empty list; getEyeSightList swaps in a new one when
        // data arrives.
        adapter = new ChildHealthCardEyeSightAdapter(mEyeSightList, ChildVisionHealthFragment.this, getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // This load, together with the one from setUserVisibleHint, can send two requests for the
        // same member. Both responses pass the member check, and each rebuilds the list from
        // scratch.
        getEyeSightList(mSelectedMemberId);

        mTvSearchOpticians.setOnClickListener(v -> {
            // Start Organisational Search Controller
            OrganizationalSearchController.sINSTANCE.startController(getActivity(), mSelectedMemberId, "OPT", getString(R.string.organisational_search_type_opt), OrganizationSearchActivity.FRAGMENT_ORGANISATIONAL_SEARCH);
        });
        return view;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem menuDone = menu.findItem(R.id.action_done);
        // Hides and disables the done action that comes from menu_fake.
        menuDone.setVisible(false).setEnabled(false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items added by the host activity or other fragments, so only
        // menu_fake's items remain.
        menu.clear();
        inflater.inflate(R.menu.menu_fake, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REFRESH_EYE_SIGHT) {
            if (resultCode == Activity.RESULT_OK) {
                // On RESULT_OK, data is read without a null check; the message from the add or
                // edit screen is shown as a green alert before the reload.
                String message = data.getStringExtra("message");
                Utils.makeAlertGreen(getActivity(), message);
                getEyeSightList(mSelectedMemberId);
            }
        }
    }

    public void getEyeSightList(String member_id) {

        // When offline, this returns before switching to the loader, so the current display is
        // left as it is.
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(getActivity(), getString(R.string.network_error));
            return;
        }

        // The member id is concatenated directly, so a null id ends up as the text "null" in the
        // query.
        final String url = ApiConfig.getApiBaseUrl() + "/child/health_card/eye_chart/list.json?member_id=" + member_id + "&tool_identifier=Vision Health";
        LogUtils.LOGD(TAG, "RequestUrl : " + url);
        if (view_animator != null)
            view_animator.setDisplayedChild(1);
        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, url, new ResponseListener<EyeChartListResponse>() {
            @Override
            public void onRestResponse(EyeChartListResponse eyeChartListResponse) {

                // Skips all work once the fragment is detached, because the view fields and
                // getString need an attached fragment.
                if (getActivity() == null || !isAdded())
                    return;
                // Null-safe check that the response still belongs to the selected member. If a
                // request for child A is in flight and the user switches to child B, A's response
                // arrives here and is dropped.
                if (member_id != null ? !member_id.equals(mSelectedMemberId) : mSelectedMemberId != null)
                    return;

                if (eyeChartListResponse != null) {

                    // Any status other than SUCCESS_CODE leaves the loader child and shows an alert.
                    if (eyeChartListResponse.getStatus() == IConstants.SUCCESS_CODE) {
                        if (view_animator != null)
                            view_animator.setDisplayedChild(0);

                        // The shared list is emptied first and a new adapter is set on it, so rows
                        // from the previous member never survive a load.
                        mEyeSightList.clear();
                        adapter = new ChildHealthCardEyeSightAdapter(mEyeSightList, ChildVisionHealthFragment.this, getActivity());
                        recyclerView.setAdapter(adapter);
                        mToolId = eyeChartListResponse.getSystemToolId();
                        mShowSubscriptionBox = eyeChartListResponse.isShowSubscriptionBox();
                        mFreeTrialMessage = eyeChartListResponse.getFreeTrialEndDateMessage();
                        mSubscriptionBoxData = eyeChartListResponse.getSubscriptionBoxData();
                        // Logs a "View" event with a value of 0.0, recording whether the
                        // subscription box was shown.
                        EventLogger.INSTANCE.logChildHealthCardEvent(member_id, 0.0, "View",
                                mShowSubscriptionBox, mToolIdentifier);
                        adapter.setToolId(mToolId);
                        adapter.setSubscriptionBoxData(mSubscriptionBoxData);
                        adapter.setShowSubscriptionBox(mShowSubscriptionBox);
                        adapter.setFreeTrialEndDateMessage(mFreeTrialMessage);
                        adapter.setMemberId(member_id);

                        // The header always goes first, so a size of exactly 1 after adding the
                        // records means the server returned none.
                        EyeChart holder = new EyeChart();
                        holder.setItemtype(HEADER_TYPE);

                        mEyeSightList.add(holder);
                        mEyeSightList.addAll(eyeChartListResponse.getEyeChart());

                        // Worked example: three records give header + 3 = 4 items, which is more
                        // than 1, so a footer is appended for 5 rows. Zero records leave size 1,
                        // and the empty-state branch runs instead.
                        if (mEyeSightList.size() > 1) {
                            rl_content.setVisibility(View.GONE);

                            EyeChart footer = new EyeChart();
                            footer.setItemtype(FOOTER_TYPE);
                            mEyeSightList.add(footer);

                            eyeChartLastRecord = eyeChartListResponse.getEyeChartLastRecord();

                            // Checkup dates, the edit icon and the opticians search only appear
                            // when the settings country is the UK; otherwise the search layout and
                            // both dates are hidden.
                            if (CountryHelper.isSettingsCountryUK()) {
                                mOpticiansSearchLayout.setVisibility(View.VISIBLE);
                                // An empty or missing date from the server is displayed as
                                // "Unknown".
                                String lastCheckupDate = StringUtils.isNotEmpty(eyeChartListResponse.getLastCheckupDate()) ? eyeChartListResponse.getLastCheckupDate() : "Unknown";
                                mTvLastCheckupDate.setVisibility(View.VISIBLE);
                                mTvLastCheckupDate.setText(String.format(getString(R.string.dental_last_checkup_date), lastCheckupDate));

                                String nextCheckupDate = StringUtils.isNotEmpty(eyeChartListResponse.getNextCheckupDate()) ? eyeChartListResponse.getNextCheckupDate() : "Unknown";
                                mTvNextCheckupDate.setVisibility(View.VISIBLE);
                                mTvNextCheckupDate.setText(String.format(getString(R.string.dental_next_checkup_date), nextCheckupDate));
                                mEditNextCheckupDate.setVisibility(View.VISIBLE);
                                // The picker is seeded from the server's raw next checkup date
                                // string, not from the text shown in the label.
                                mEditNextCheckupDate.setOnClickListener(v -> selectDate(eyeChartListResponse.getNextCheckupDate()));

                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mOpticiansSearchLayout.getLayoutParams();
                                // A -20dp top margin pulls the search layout up under the dates.
                                // The empty-state branch resets it to 0 so the offset does not
                                // carry over to a member without records.
                                layoutParams.setMargins(0, Utils.dpToPx(-20), 0, 0);
                                mOpticiansSearchLayout.setLayoutParams(layoutParams);
                            } else {
                                mOpticiansSearchLayout.setVisibility(View.GONE);
                                mTvLastCheckupDate.setVisibility(View.GONE);
                                mTvNextCheckupDate.setVisibility(View.GONE);
                            }
                        } else {
                            // Clearing the last record means a later add opens without prefill for
                            // a member who has no records.
                            eyeChartLastRecord = null;
                            rl_content.setVisibility(View.VISIBLE);
                            mTvLastCheckupDate.setVisibility(View.GONE);
                            mTvNextCheckupDate.setVisibility(View.GONE);
                            mEditNextCheckupDate.setVisibility(View.GONE);
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mOpticiansSearchLayout.getLayoutParams();
                            layoutParams.setMargins(0, 0, 0, 0);
                            mOpticiansSearchLayout.setLayoutParams(layoutParams);
                        }

                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }

                    } else {
                        // On a non-success status the content child is shown again, and the list
                        // keeps whatever rows it held before the request.
                        if (view_animator != null)
                            view_animator.setDisplayedChild(0);
                        Utils.makeAlert(getActivity(), getString(R.string.api_error));
                    }
                } else {
                    // A null response only raises an alert; the animator is left on its current
                    // child.
                    Utils.makeAlert(getActivity(), getString(R.string.api_error));
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.LOGE(TAG, "VolleyError", error);
                if (getActivity() == null || !isAdded())
                    return;
                // Network failure returns to the content child, so the previous rows stay visible
                // under the alert.
                if (view_animator != null)
                    view_animator.setDisplayedChild(0);
                Utils.makeAlert(getActivity(), getString(R.string.api_error));
            }
        }, EyeChartListResponse.class);
    }

    @Override
    public void onEyeSightClicked(int position) {
        Intent eyeSightIntent = new Intent(getActivity(), AddEyeSightActivity.class);
        eyeSightIntent.putExtra("EXTRA_MEMBER_ID", mSelectedMemberId);
        // The position indexes mEyeSightList, where index 0 is the header placeholder, and the
        // record at that index is sent as the one to edit.
        eyeSightIntent.putExtra("EXTRA_EYE_CHART", mEyeSightList.get(position));
        eyeSightIntent.putExtra("EXTRA_IS_EDIT", true);
        ChildVisionHealthFragment.this.startActivityForResult(eyeSightIntent, REFRESH_EYE_SIGHT);
    }

    @Override
    public void onEyeSightAdd() {
        Intent eyeSightIntent = new Intent(getActivity(), AddEyeSightActivity.class);
        eyeSightIntent.putExtra("EXTRA_MEMBER_ID", mSelectedMemberId);
        eyeSightIntent.putExtra("EXTRA_IS_EDIT", false);
        // A new entry is pre-filled with the last record from the most recent load; this is null
        // when that load returned no records.
        eyeSightIntent.putExtra("EXTRA_EYE_CHART", eyeChartLastRecord);
        ChildVisionHealthFragment.this.startActivityForResult(eyeSightIntent, REFRESH_EYE_SIGHT);
    }

    @Override
    public void onSubscriptionSuccess() {
        getEyeSightList(mSelectedMemberId);
    }

    @Override
    public void onSubscriptionFailed() {

    }

    @Override
    public RecyclerView onRenderMemberListView(View parentView) {
        // Delegates to the parent fragment's strip; returns null when this fragment has no parent.
        return getParentFragment() != null ? ((ChildHealthCardParentFragment) getParentFragment()).renderMemberListView(parentView) : null;
    }

    public void onFabButtonClick() {
        if (adapter != null) {
            // Starts the subscription flow through the current adapter instance, which changes
            // after each successful load.
            adapter.callSubscriptionManager();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SubscriptionStateChanged subscriptionStateChanged) {
        LogUtils.LOGD(TAG, "SubscriptionStateChanged : " + subscriptionStateChanged.message);
        // Removing the sticky event stops it from being delivered again to this or any
        // later-registered subscriber.
        EventBus.getDefault().removeStickyEvent(SubscriptionStateChanged.class);
        getEyeSightList(mSelectedMemberId);
    }

    @Override
    public void onMemberSelected(FamilyMemberModel familyMemberModel, int position) {
        // A selection updates the id, position, toolbar avatar, host activity group and adapter,
        // then reloads. Setting the id before the reload makes responses for the old member fail
        // the member check.
        mSelectedMemberId = familyMemberModel.getId();
        mSelectedMemberIdPosition = position;
        updateToolbarProfileImage(familyMemberModel, position);
        if (getActivity() != null) {
            ((HomeControllerActivity) getActivity()).setExpandedGroupPositionForMemberId(mSelectedMemberId);
        }
        if (adapter != null) {
            adapter.onMemberSelected(position);
        }
        getEyeSightList(mSelectedMemberId);
    }

    private RecyclerView renderMemberListView() {
        // A one-element array acts as an out-parameter through which FamilyManager returns the
        // selected child's index.
        int[] arrayIndexSelected = new int[1];
        // Get all children & store it in a list
        List<FamilyMemberModel> mChildList = FamilyManager.INSTANCE.getAllChild(arrayIndexSelected, mSelectedMemberId);
        mSelectedMemberIdPosition = arrayIndexSelected[0]; // get the index selected member in the list
        // Exactly one child hides the strip and returns null; an empty list still shows the strip
        // with no items.
        if (mChildList.size() == 1) {
            // hide member list layout to prevent from list toggle
            mMemberListLayout.setVisibility(View.GONE);
            return null;
        }

        mMemberListLayout.setVisibility(View.VISIBLE);

        if (mChildMemberListAdapter == null) {
            // The adapter is created only once, so the child list passed here is the one it keeps
            // on later calls.
            mChildMemberListAdapter = new ChildMemberListAdapter(mChildList, getActivity(), this);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mMemberListRecyclerView = mMemberListLayout.findViewById(R.id.members_scroll_view);
        mMemberListRecyclerView.setLayoutManager(layoutManager);
        mMemberListRecyclerView.setAdapter(mChildMemberListAdapter);
        // Highlights the selected child and scrolls it into view, using the index from
        // FamilyManager.
        mChildMemberListAdapter.moveToGivenPosition(arrayIndexSelected[0]);
        mMemberListRecyclerView.smoothScrollToPosition(arrayIndexSelected[0]);

        return mMemberListRecyclerView;
    }

    private void updateToolbarProfileImage(FamilyMemberModel familyMemberModel, int position) {
        if (toolbar != null) {
            ImageView toolbarProfileIcon = toolbar.findViewById(R.id.tool_bar_icon);
            Utils.renderToolbarProfileImage(familyMemberModel, toolbarProfileIcon, position);
        }
    }

    private void selectDate(String lastCheckupDate) {
        Utils.hideKeyboard(getActivity());
        Calendar c = Calendar.getInstance();
        if (StringUtils.isNotEmpty(lastCheckupDate)) {
            // Parses the server date with the full month name pattern; on a parse failure it only
            // logs, and the picker opens on today.
            SimpleDateFormat iSimpleDateFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.US);
            try {
                Date dateValue = iSimpleDateFormat.parse(lastCheckupDate);
                c.setTime(dateValue);
            } catch (ParseException e) {
                LogUtils.LOGE(TAG, "Exception while parsing date", e);
            }
        }

        // The picked date is formatted with an abbreviated month, and the same string goes both to
        // the label and to the server.
        final SimpleDateFormat iSimpleDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        DatePickerDialog mSelectNextCheckUpDateDialogue = new DatePickerDialog(getActivity(), (view, year, monthOfYear, dayOfMonth) -> {
            Calendar startDate = Calendar.getInstance();
            startDate.set(year, monthOfYear, dayOfMonth);
            // The label changes as soon as a date is picked; a successful update then reloads and
            // redraws it from the server's values.
            mTvNextCheckupDate.setText(String.format(getString(R.string.dental_next_checkup_date), iSimpleDateFormat.format(startDate.getTime())));
            updateCheckupDateAPI(iSimpleDateFormat.format(startDate.getTime()));
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // Not cancelable by tapping outside, so the dialog closes only through its own buttons.
        mSelectNextCheckUpDateDialogue.setCancelable(false);
        mSelectNextCheckUpDateDialogue.show();

    }

    private void updateCheckupDateAPI(String date) {
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(getActivity(), getActivity().getString(R.string.network_error));
            return;
        }

        // Fills the endpoint template with the "visions" type, the selected member id and the
        // formatted date.
        final String url = String.format(ApiConfig.ENDPOINT_ORGANIZATIONAL_UPDATE_NEXT_CHECKUP_DATE, "visions", mSelectedMemberId, date);
        DialogUtils.showProgressDialog(getActivity(), R.string.please_wait);
        LogUtils.LOGD(TAG, "RequestUrl: " + url);
        RestProcessor.INSTANCE.doPost(url, null, jsonObject -> {
            LogUtils.LOGD(TAG, "Response: " + jsonObject);
            // The progress dialog is dismissed before the status check, so it closes on both
            // success and failure statuses.
            DialogUtils.dismissProgressDialog();
            // Only a SUCCESS_CODE status triggers a reload; other statuses close the progress dialog
            // without any alert.
            if (jsonObject.optInt("status") == IConstants.SUCCESS_CODE) {
                getEyeSightList(mSelectedMemberId);
            }
        }, error -> {
            LogUtils.LOGE(TAG, "VolleyError", error);
            DialogUtils.dismissProgressDialog();
            // The error alert is skipped when the fragment is no longer attached, but the progress
            // dialog has already been dismissed above.
            if (getActivity() == null || !isAdded())
                return;
            Utils.makeAlert(getActivity(), getActivity().getString(R.string.api_error));
        });
    }
}
