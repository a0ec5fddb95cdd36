/*
 * Shows one member's tooth chart, filtered by year range, tooth and status, as a vertical list of
 * year rows, and each year row holds a horizontal list of tooth events. Filters are chosen in
 * ToothChartFilterActivity, which opens when this page of the parent's pager becomes visible or
 * when the parent's second tab is clicked. The filter result is kept in fields, handed back to the
 * parent through setFilterOption, and turned into the request URL by getFilteredToothChartData.
 * Each successful response refills the shared year list that the outer adapter maps to a header,
 * the year rows and a footer. The response's subscription flag dims the rows and blocks adding,
 * editing and the info dialog, and a subscription change reloads the data.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.ToothChart;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.velnoren.limited.Controllers.MainControllers.subscription.SubscriptionStateChanged;
import com.velnoren.limited.Model.GeneralModels.Filter.ToothChartFilterModel;
import com.velnoren.limited.Model.ToolsModels.ToothChart.ToothChartData;
import com.velnoren.limited.Model.ToolsModels.ToothChart.ToothChartModel;
import com.velnoren.limited.Model.ToolsModels.ToothChart.ToothChartYearModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;
import com.velnoren.limited.views.ToolsPreviewView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The parent fragment must be a ToothChartParentFragment, because onCreateView, setUserVisibleHint
 * and the response handler cast getParentFragment() to it and use its tabs, pager and filter
 * store.
 */
public class ToothChartFilterFragment extends Fragment {

    private static final String TAG = "ToothChartFilterFragment";
    /**
     * Request code for the add and edit activities; a RESULT_OK under it reloads the chart and
     * shows the returned "myData" text as a green alert.
     */
    private static final int REFRESH_CODE = 100;
    /**
     * View types of the outer adapter: the header is at position 0, the footer comes after the
     * last year row, and every position between them is a year row.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_HEADER = 2;
    /**
     * Request code for ToothChartFilterActivity; its result is read in onActivityResult to update
     * the filter fields and reload.
     */
    private static final int FILTER_CALLBACK = 111;

    @BindView(R.id.nocontent)
    RelativeLayout mNoContentContainer;
    @BindView(R.id.lv_tooth_chart)
    RecyclerView mRecyclerView;
    @BindView(R.id.view_animator)
    ViewAnimator view_animator;

    /**
     * Starts from the EXTRA_MEMBER_ID argument and is replaced by the parent's selected member
     * whenever the parent's selected position is not -1; it goes into the request URL and every
     * launched intent.
     */
    private String mSelectedMemberId;

    /**
     * Holds the last successful response and stays null until one arrives, so
     * isShowSubscriptionBox is false and the header gets an empty free-trial message before the
     * first load.
     */
    private ToothChartModel mToothChartModel;
    /**
     * Shared row source for ToothChartAdapter's count, view types and binding; it is rebuilt in
     * response key order on each success and cleared when parsing fails.
     */
    private ArrayList<ToothChartYearModel> mToothChartYearModel = new ArrayList<>();
    private ToothChartAdapter mToothChartAdapter;
    ToothChartParentFragment mToothChartParentFragment;

    /**
     * Filter selections copied from the filter activity result; either list may be null, and a
     * null or empty list adds no query parameter.
     */
    ArrayList<String> mSelectedTeethList;
    ArrayList<String> mSelectedStatusList;
    /**
     * Year bounds from the filter result, kept as strings; a null or empty value leaves its date
     * parameter out of the URL.
     */
    private String mMaxYear;
    private String mMinYear;
    private String mMemberType;


    private ToolsPreviewView mToolsPreviewView;

    /**
     * Passed to ToolsPreviewView and then set to false, so only the first preview built while the
     * subscription box is shown gets true.
     */
    private boolean mShowSubscriptionPopup = true;

    /**
     * Set when the filter tab is clicked and cleared when the pager scrolls at position 0, so
     * setUserVisibleHint does not open the filter activity a second time after a tab click has
     * already opened it.
     */
    private boolean isTabClicked;
    /**
     * Last filter count returned by the filter activity; zero hides the parent's count badge.
     */
    private int mFilterCount;
    AlertDialog mToolChartInfoDialog;

    /**
     * Factory; a null bundle leaves the arguments unset, so onCreate reads no member id or member
     * type.
     */
    public static Fragment init(Bundle bundle) {
        ToothChartFilterFragment toothChartFilterFragment = new ToothChartFilterFragment();
        if (bundle != null) {
            toothChartFilterFragment.setArguments(bundle);
        }

        return toothChartFilterFragment;
    }

    @Override
    public View onCreateView(LayoutInflater pInflater, ViewGroup pContainer, Bundle pSavedInstanceState) {
        View lView = pInflater.inflate(R.layout.fragment_tooth_chart, pContainer, false);
        // Binds the @BindView fields to the inflated layout; every later use of view_animator,
        // mRecyclerView and mNoContentContainer depends on this call.
        ButterKnife.bind(this, lView);
        setHasOptionsMenu(true);

        // One-second fade in and fade out used whenever view_animator switches between its loading
        // child (1) and its content child (0).
        Animation in = new AlphaAnimation(0, 1);
        in.setDuration(1000);
        Animation out = new AlphaAnimation(1, 0);
        out.setDuration(1000);

        view_animator.setInAnimation(in);
        view_animator.setOutAnimation(out);
        // Child 1 is the child shown while a request is in flight, so the page starts in that
        // state until the first load finishes.
        view_animator.setDisplayedChild(1);
        mRecyclerView.setVisibility(View.VISIBLE);

        LinearLayoutManager lLinearLayoutManager = new LinearLayoutManager(getContext());
        lLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(lLinearLayoutManager);
        RelativeLayout.LayoutParams lLayoutParams = (RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams();
        mNoContentContainer.setVisibility(View.GONE);

        // Cached here and used by the listeners, the filter flow and onActivityResult; the cast
        // fails if the fragment is hosted by any other parent.
        mToothChartParentFragment = (ToothChartParentFragment) getParentFragment();
        // Clicking the parent's second tab opens the filter activity with the parent's stored
        // filter, or an empty model if none is stored, then moves the pager to page 1.
        mToothChartParentFragment.smartTabLayout.getTabAt(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isTabClicked = true;
                ToothChartFilterModel lToothChartFilterModel = mToothChartParentFragment.getFilterItems();
                if (lToothChartFilterModel == null) {
                    lToothChartFilterModel = new ToothChartFilterModel();
                }

                if (mToothChartParentFragment.mViewPager.getCurrentItem() == 0) {
                    setFilterIntent(lToothChartFilterModel);
                    mToothChartParentFragment.mViewPager.setCurrentItem(1);
                } else {
                    setFilterIntent(lToothChartFilterModel);
                    mToothChartParentFragment.mViewPager.setCurrentItem(1);
                }
            }
        });

        // Only onPageScrolled acts: when it reports position 0, isTabClicked is cleared so the
        // next time this page becomes visible the filter activity opens again.
        mToothChartParentFragment.mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (position == 0) {
                    isTabClicked = false;
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        return lView;
    }

    @Override
    public void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        // Registered here and unregistered in onDestroy; because the subscriber is sticky, a
        // pending event arrives at registration, before the view exists, and the view_animator
        // check in onMessageEvent skips the reload then.
        EventBus.getDefault().register(this);
        setHasOptionsMenu(true);

        // Reads the member id and member type passed through init; both stay null without
        // arguments.
        if (getArguments() != null) {
            mSelectedMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            mMemberType = getArguments().getString("EXTRA_MEMBER_TYPE");
        }
    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hides and disables the done action that other menus may supply, since this page has
        // nothing to confirm.
        menu.findItem(R.id.action_done).setVisible(false).setEnabled(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getArguments() != null) {
            // Takes the member id from the arguments only when none is set yet, so a member
            // already picked from the parent is not replaced by the argument value.
            if (mSelectedMemberId == null)
                mSelectedMemberId = getArguments().getString("EXTRA_MEMBER_ID");
        }
        if (isVisibleToUser && !isTabClicked ) {
            if (getParentFragment() != null && ((ToothChartParentFragment) getParentFragment()).getSelectedMemberIdPosition() != -1) {
                mSelectedMemberId = ((ToothChartParentFragment) getParentFragment()).getSelectedMemberId();
            }

            ToothChartFilterModel lToothChartFilterModel = mToothChartParentFragment.getFilterItems();
            if (lToothChartFilterModel != null) {
                setFilterIntent(lToothChartFilterModel);
            } else {
                setFilterIntent(new ToothChartFilterModel());
            }
        }
    }

    /**
     * Launches the filter activity with the member id and the current filter values, which come
     * back through onActivityResult under FILTER_CALLBACK; the extra keys must match the ones read
     * back there. A null model sends null for every filter extra.
     */
    public void setFilterIntent(ToothChartFilterModel pToothChartFilterModel) {
        Intent lIntent = new Intent(getActivity(), ToothChartFilterActivity.class);
        lIntent.putExtra("EXTRA_MEMBER_ID", mSelectedMemberId);
        lIntent.putExtra("EXTRA_MAX_YEAR", pToothChartFilterModel == null ? null : pToothChartFilterModel.maxYear);
        lIntent.putExtra("EXTRA_MIN_YEAR", pToothChartFilterModel == null ? null : pToothChartFilterModel.minYear);
        lIntent.putExtra("selected_teeth_list", pToothChartFilterModel == null ? null : pToothChartFilterModel.teethList);
        lIntent.putExtra("selected_status_list", pToothChartFilterModel == null ? null : pToothChartFilterModel.statusList);
        startActivityForResult(lIntent, FILTER_CALLBACK);
        // Zero enter and exit animations, so the filter screen appears without a transition.
        getActivity().overridePendingTransition(0, 0);
    }

    /**
     * Copies the current filter fields into a new model and stores it in the parent, which is
     * where the tab click and setUserVisibleHint read the filter from when they reopen the filter
     * activity.
     */
    private void setFilteredItem() {
        ToothChartFilterModel lToothChartFilterModel = new ToothChartFilterModel();
        lToothChartFilterModel.maxYear = mMaxYear;
        lToothChartFilterModel.minYear = mMinYear;
        lToothChartFilterModel.teethList = mSelectedTeethList;
        lToothChartFilterModel.statusList = mSelectedStatusList;
        mToothChartParentFragment.setFilterOption(lToothChartFilterModel);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears items added by other fragments before inflating menu_fake, so this page shows
        // only that menu.
        menu.clear();
        inflater.inflate(R.menu.menu_fake, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }


    /**
     * Builds the filtered request and loads it into the list. With no network it shows child 0 and
     * an alert and sends nothing. For example, member 42, years 2019 to 2021, statuses erupted and
     * shedded and tooth "upper left" give ENDPOINT_TOOTH_CHART +
     * "member_id=42&type=all&start_date=2019&end_date=2021&type=erupted,shedded&tooth_type=upper%20left".
     */
    private void getFilteredToothChartData( ) {
        if (!NetworkUtils.isNetworkAvailable()) {
            if (view_animator != null) {
                view_animator.setDisplayedChild(0);
            }
            Utils.makeAlert(getActivity(), getString(R.string.network_error));
            return;
        }

        String lEndPoint = ApiConfig.ENDPOINT_TOOTH_CHART + "member_id=" + mSelectedMemberId + "&type=all";
        if (StringUtils.isNotEmpty(mMinYear)) {
            lEndPoint += "&start_date=" + mMinYear;
        }
        if (StringUtils.isNotEmpty(mMaxYear)) {
            lEndPoint += "&end_date=" + mMaxYear;
        }
        if (mSelectedStatusList != null && mSelectedStatusList.size() > 0) {
            lEndPoint += "&type=";
            // Joins the values with commas, adding a comma after every value except the last, so
            // [a, b] becomes "a,b".
            for (int lIndex = 0; lIndex < mSelectedStatusList.size(); lIndex++) {
                lEndPoint += mSelectedStatusList.get(lIndex);
                if (lIndex != mSelectedStatusList.size() - 1) {
                    lEndPoint += ",";
                }
            }
        }
        if (mSelectedTeethList != null && mSelectedTeethList.size() > 0) {
            lEndPoint += "&tooth_type=";
            for (int lIndex = 0; lIndex < mSelectedTeethList.size(); lIndex++) {
                // Tooth names go through Uri.encode, so a space becomes %20; commas are added
                // afterwards as separators and stay unencoded.
                lEndPoint += android.net.Uri.encode(mSelectedTeethList.get(lIndex));
                if (lIndex != mSelectedTeethList.size() - 1) {
                    lEndPoint += ",";
                }
            }
        }
        LogUtils.LOGD(TAG, "RequestUrl : " + lEndPoint);
        // Shows the loading child until one of the two callbacks switches back to child 0.
        view_animator.setDisplayedChild(1);
        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, lEndPoint, new ResponseListener<ToothChartModel>() {
            @Override
            public void onRestResponse(ToothChartModel response) {
                // Drops the response once the fragment is detached, because getString and
                // getParentFragment below need an attached fragment.
                if(getActivity() == null || !isAdded())
                    return;
                view_animator.setDisplayedChild(0);
                if (response != null) {
                    if (response.getStatus() == IConstants.SUCCESS_CODE) {
                        try {
                            // Cleared first so a reload replaces the rows instead of adding to the
                            // previous ones.
                            mToothChartYearModel.clear();
                            mToothChartModel = response;
                            if (mToothChartModel.getToothChartData() != null) {
                                // The key order list sets the row order: each key is looked up in
                                // the data map, the raw entry is parsed by Gson into a year model,
                                // and the key becomes its title. If the key order list is null or
                                // empty, no rows are built even when the map has entries.
                                if (mToothChartModel != null && mToothChartModel.getToothChartDataKeyOrder() != null && mToothChartModel.getToothChartDataKeyOrder().size() > 0) {
                                    for (int i = 0; i < mToothChartModel.getToothChartDataKeyOrder().size(); i++) {
                                        ToothChartYearModel lToothChartYearModel = new Gson().fromJson(mToothChartModel.getToothChartData().get(mToothChartModel.getToothChartDataKeyOrder().get(i)), ToothChartYearModel.class);
                                        lToothChartYearModel.setTitle(mToothChartModel.getToothChartDataKeyOrder().get(i));
                                        mToothChartYearModel.add(lToothChartYearModel);
                                    }
                                }
                            }

                            // Logs a view event with the member id, the subscription flag and the
                            // parent's tool identifier.
                            String toolIdentifier = ((ToothChartParentFragment)(getParentFragment())).getToolIdentifier();
                            EventLogger.INSTANCE.logToothChartEvent(mSelectedMemberId,0.0,"View",isShowSubscriptionBox(),toolIdentifier);

                            // A new adapter is set on each success, so the header and footer are
                            // inflated again and render the current subscription state and
                            // free-trial message.
                            mToothChartAdapter = new ToothChartAdapter();
                            mRecyclerView.setAdapter(mToothChartAdapter);

                            // The empty state is decided by the size of the data map, not by the
                            // number of rows built from the key order.
                            if (mToothChartModel.getToothChartData().size() == 0) {
                                mNoContentContainer.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.GONE);
                            } else {
                                mNoContentContainer.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception pE) {
                            // Any exception while parsing or building rows clears the rows and
                            // removes the adapter, so nothing stale remains on screen, and the
                            // user sees the generic API error.
                            LogUtils.LOGE(TAG, "Exception while parsing response", pE);
                            mToothChartYearModel.clear();
                            mRecyclerView.setAdapter(null);
                            Utils.makeAlert(getActivity(), getString(R.string.api_error));
                        }
                    } else {
                        // A non-success status shows the server's error text, or the generic API
                        // error when the server gave none.
                        String lErrorMessage = response.getError();
                        String lMessage = lErrorMessage == null ? getString(R.string.api_error) : lErrorMessage.toString();
                        Utils.makeAlert(getActivity(), lMessage);
                    }

                } else {
                    Utils.makeAlert(getActivity(), getString(R.string.api_error));
                }
            }

            @Override
            public void onErrorResponse(VolleyError pError) {
                LogUtils.LOGE(TAG, "VolleyError", pError);
                view_animator.setDisplayedChild(0);
                if(getActivity() == null || !isAdded())
                    return;
                Utils.makeAlert(getActivity(), getString(R.string.api_error));
            }
        }, ToothChartModel.class);
    }

    @Override
    public void onActivityResult(int pRequestCode, int pResultCode, Intent pIntent) {
        super.onActivityResult(pRequestCode, pResultCode, pIntent);

        // After an add or edit succeeds, shows the loading child, reloads with the current filters
        // and shows the returned "myData" text in a green alert.
        if (pRequestCode == REFRESH_CODE && pResultCode == Activity.RESULT_OK) {
            view_animator.setDisplayedChild(1);
            mRecyclerView.setVisibility(View.VISIBLE);
            getFilteredToothChartData();
            if (pIntent != null) {
                String middlename = pIntent.getStringExtra("myData");
                Utils.makeAlertGreen(getActivity(), middlename);
            }
        } else if (pRequestCode == FILTER_CALLBACK) {
            if (pResultCode == Activity.RESULT_OK) {
                if (getParentFragment() != null && ((ToothChartParentFragment) getParentFragment()).getSelectedMemberIdPosition() != -1) {
                    mSelectedMemberId = ((ToothChartParentFragment) getParentFragment()).getSelectedMemberId();
                }

                if (pIntent != null) {
                    mFilterCount = pIntent.getIntExtra("EXTRA_FILTER_COUNT", 0);
                    if (mFilterCount == 0) {
                        mToothChartParentFragment.filterCountTV.setVisibility(View.GONE);
                    } else {
                        // The count is shown as plain text, so a count of 3 shows "3".
                        mToothChartParentFragment.filterCountTV.setText(mFilterCount + "");
                        mToothChartParentFragment.filterCountTV.setVisibility(View.VISIBLE);
                    }

                    mSelectedTeethList = pIntent.getStringArrayListExtra("selected_teeth_list");
                    mSelectedStatusList = pIntent.getStringArrayListExtra("selected_status_list");
                    mMaxYear = pIntent.getStringExtra("EXTRA_MAX_YEAR");
                    mMinYear = pIntent.getStringExtra("EXTRA_MIN_YEAR");
                    setFilteredItem();

                    getFilteredToothChartData();
                }

            } else {
                mToothChartParentFragment.mViewPager.setCurrentItem(0);
                getFilteredToothChartData();

            }
        }
    }

    /**
     * Shows an info dialog for one tooth event; it returns without showing anything when the title
     * or info text is empty, and also in the two fallback cases below where the tooth name has no
     * upper or lower prefix.
     */
    private void showToothChartMoreInfo(ToothChartData pToothChartData) {
        if (StringUtils.isEmpty(pToothChartData.getTitle()) || StringUtils.isEmpty(pToothChartData.getInfoText()))
            return;

        // Passing 0 as the theme resource uses the activity's default alert dialog theme.
        mToolChartInfoDialog = new AlertDialog.Builder(getActivity(), 0).create();
        LayoutInflater lLayoutInflater = LayoutInflater.from(getActivity());
        View lInfoView = lLayoutInflater.inflate(R.layout.tooth_chart_more_info_layout, null, false);
        ImageView cancelBtn = (ImageView) lInfoView.findViewById(R.id.cancel_button);

        final ImageView teeth_chart = (ImageView) lInfoView.findViewById(R.id.iv_teeth_chart);
        TextView title = (TextView) lInfoView.findViewById(R.id.title);
        TextView description = (TextView) lInfoView.findViewById(R.id.description);
        TextView close_btn = (TextView) lInfoView.findViewById(R.id.close_btn);

        title.setText(pToothChartData.getTitle());
        description.setText(pToothChartData.getInfoText());
        // Fall back to the plain upper/lower jaw image; the dialog is not shown for other tooth names
        if (ToothChart.getEruptedSheddedBitmap(getContext(), teeth_chart, pToothChartData, true) != 0) {
            if (StringUtils.isNotEmpty(pToothChartData.getName())) {
                if (pToothChartData.getName().startsWith("upper")) {
                    teeth_chart.setImageResource(R.drawable.upper_tooth_200x113);
                }else if (pToothChartData.getName().startsWith("lower")) {
                    teeth_chart.setImageResource(R.drawable.lower_tooth_200x113);
                }else {
                    return;
                }
            } else {
                return;
            }
        }

        // Both buttons dismiss the dialog held in mToolChartInfoDialog, which is the one most
        // recently created by this method.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mToolChartInfoDialog.dismiss();
            }
        });

        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mToolChartInfoDialog.dismiss();
            }
        });



        mToolChartInfoDialog.setView(lInfoView);
        mToolChartInfoDialog.show();
    }

    /**
     * Reads the fragment's fields directly and keeps no list of its own: position 0 is the header,
     * positions 1 to size are year rows, and position size + 1 is the footer.
     */
    class ToothChartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ToothChartAdapter() {

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup pViewGroup, int pViewType) {
            // Stays null only for a view type other than the three that getItemViewType returns.
            RecyclerView.ViewHolder lViewHolder = null;
            switch (pViewType) {
                case TYPE_ITEM:

                    View lItemView = LayoutInflater.from(pViewGroup.getContext()).inflate(R.layout.raw_tooth_chart, pViewGroup, false);
                    lViewHolder = new ToothChartFilterFragment.ToothChartViewHolder(lItemView);
                    break;
                case TYPE_FOOTER:
                    View view = LayoutInflater.from(pViewGroup.getContext()).inflate(R.layout.raw_blank_footer, pViewGroup, false);
                    // Both the header and the footer go through renderPreviewTools, so when the
                    // subscription box is shown the footer's ToolsPreviewView replaces the
                    // header's in mToolsPreviewView if it is created later.
                    renderPreviewTools(view);
                    lViewHolder = new ToothChartFilterFragment.FooterViewHolder(view);
                    break;
                case TYPE_HEADER:
                    view = LayoutInflater.from(pViewGroup.getContext()).inflate(R.layout.raw_blank_header, pViewGroup, false);
                    LinearLayout linearLayout= view.findViewById(R.id.ll_tools_preview_free_trial_layout);
                    // An empty message is used until a response has set mToothChartModel.
                    String freeTrialEndDateMessage ="";
                    if (mToothChartModel!=null){
                        freeTrialEndDateMessage =  mToothChartModel.getFreeTrialEndDateMessage();
                    }
                    // The free-trial layout opens the subscription flow only when
                    // renderPreviewToolFreeTrialLayout returns true.
                    if (Utils.renderPreviewToolFreeTrialLayout(linearLayout,freeTrialEndDateMessage, isShowSubscriptionBox())){
                        linearLayout.setOnClickListener(pView -> callSubscriptionManager());
                    }

                    renderPreviewTools(view);
                    lViewHolder= new ToothChartFilterFragment.HeaderViewHolder(view);
                    break;
            }

            return lViewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder pViewHolder, int pPosition) {
            if (getItemViewType(pPosition) == TYPE_ITEM) {
                ToothChartViewHolder lToothChartViewHolder = (ToothChartViewHolder) pViewHolder;
                // Position 1 is the first year row, so it reads index 0; the count below is taken
                // from mToothChartYearModel, so every item row has a year.
                ToothChartYearModel lToothChartYearModel = mToothChartYearModel.get(pPosition - 1);
                // Each bind builds a new horizontal adapter and layout manager for that year's
                // events; a year with a null or empty tooth list hides the inner list.
                if (lToothChartYearModel.getToothList() != null && lToothChartYearModel.getToothList().size() > 0) {
                    DentalHistoryListAdapter lDentalHistoryListAdapter = new DentalHistoryListAdapter(lToothChartYearModel.getToothList());
                    LinearLayoutManager lLinearLayoutManager = new LinearLayoutManager(getContext());
                    lLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    lToothChartViewHolder.dentalHistoryRecyclerView.setVisibility(View.VISIBLE);
                    lToothChartViewHolder.dentalHistoryRecyclerView.setLayoutManager(lLinearLayoutManager);
                    lToothChartViewHolder.dentalHistoryRecyclerView.setAdapter(lDentalHistoryListAdapter);

                } else {
                    lToothChartViewHolder.dentalHistoryRecyclerView.setVisibility(View.GONE);
                }

                if (lToothChartYearModel != null) {
                    // While the subscription box is shown, only the first year row (position 1)
                    // shows the preview overlay and every row is dimmed to half alpha; otherwise
                    // alpha is set back to 1 because holders are reused between binds.
                    if (isShowSubscriptionBox()) {
                        if (pPosition == 1) {
                            lToothChartViewHolder.previewTool.setVisibility(View.VISIBLE);
                            lToothChartViewHolder.previewTool.bringToFront();
                        } else {
                            lToothChartViewHolder.previewTool.setVisibility(View.GONE);
                        }
                        lToothChartViewHolder.parentLayout.setAlpha(0.5f);
                    }else
                    {
                        lToothChartViewHolder.parentLayout.setAlpha(1f);
                    }
                    lToothChartViewHolder.tvTitle.setText(lToothChartYearModel.getTitle());
                    // Fills the string resource with the erupted and shedded counts, each turned
                    // into a string.
                    String lText = String.format(getString(R.string.dental_health_erupted_shedded_count), "" + lToothChartYearModel.getErupted(), "" + lToothChartYearModel.getShedded());
                    lToothChartViewHolder.tvEuptedSheddedCount.setText(lText);
                }
            }

        }

        @Override
        public int getItemCount() {
            int lSizeCount = mToothChartYearModel.size();
            // Two extra rows for the fixed header and footer; with no years the list still shows
            // both, e.g. 3 years gives 5 rows.
            return lSizeCount + 2;
        }

        @Override
        public int getItemViewType(int pPosition) {
            // For 3 years, position 0 is the header, positions 1 to 3 are year rows and position 4
            // is the footer; with no years, position 1 is the footer.
            int size = mToothChartYearModel.size();
            if (pPosition == 0) {
                return TYPE_HEADER;
            } else if (pPosition == size + 1) {
                return TYPE_FOOTER;
            } else {
                return TYPE_ITEM;
            }
        }
    }

    /**
     * Looks up the row's views once per inflated row so that onBindViewHolder can reuse them.
     */
    public class ToothChartViewHolder extends RecyclerView.ViewHolder {
        TextViewPlus tvTitle, tvEuptedSheddedCount;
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

    class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Opens the add activity under REFRESH_CODE for the given member, or the subscription flow
     * instead while the subscription box is shown.
     */
    public void onFabButtonClick(String pSelectedMemberId) {
        if (!isShowSubscriptionBox()) {
            Intent lIntent = new Intent(getActivity(), AddToothChartActivity.class);
            lIntent.putExtra("EXTRA_MEMBER_ID", pSelectedMemberId);
            startActivityForResult(lIntent, REFRESH_CODE);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else {
            callSubscriptionManager();
        }
    }

    /**
     * Does nothing until renderPreviewTools has created a ToolsPreviewView, which happens only
     * while the subscription box is shown.
     */
    private void callSubscriptionManager() {
        if (mToolsPreviewView != null) {
            mToolsPreviewView.callSubscriptionManager();
        }
    }

    /**
     * Opens the edit screen for one event under REFRESH_CODE, so a RESULT_OK reloads the chart.
     */
    private void startEditToothChartActivity(ToothChartData pToothChartData) {
        Intent lIntent = new Intent(getActivity(), EditToothChartActivity.class);
        lIntent.putExtra("EXTRA_MEMBER_ID", mSelectedMemberId);
        lIntent.putExtra("EXTRA_PARCELABLE", pToothChartData);
        startActivityForResult(lIntent, REFRESH_CODE);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Inner list of one year's tooth events; it keeps the list reference it was given, and
     * getItemCount expects it to be non-null, which holds because it is only created for a
     * non-empty list.
     */
    private class DentalHistoryListAdapter extends RecyclerView.Adapter<DentalHistoryListAdapter.DentalHistoryHolder> {
        List<ToothChartData> mToothChartDataList;

        public DentalHistoryListAdapter(List<ToothChartData> pToothChartDataList) {
            mToothChartDataList = pToothChartDataList;
        }

        /**
         * Swaps in a new list and redraws every item.
         */
        public void updateEventsData(List<ToothChartData> pToothChartDataList) {
            mToothChartDataList = pToothChartDataList;
            notifyDataSetChanged();
        }


        @Override
        public DentalHistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.dental_health_history_list_item, parent, false);
            return new DentalHistoryHolder(view);
        }

        @Override
        public void onBindViewHolder(DentalHistoryHolder DentalHistoryHolder, final int position) {
            // The first card gets a 15dp start margin and the last card a 15dp end margin, with
            // 2dp otherwise; a single card gets 15dp on both sides. requestLayout makes the
            // changed margins take effect on reused cards.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) DentalHistoryHolder.cardView.getLayoutParams();
            if (position == 0) {
                layoutParams.setMarginStart(Utils.dpToPx(15));
            } else {
                layoutParams.setMarginStart(Utils.dpToPx(2));
            }
            if (position == mToothChartDataList.size() - 1) {
                layoutParams.setMarginEnd(Utils.dpToPx(15));
            } else {
                layoutParams.setMarginEnd(Utils.dpToPx(2));
            }
            DentalHistoryHolder.cardView.requestLayout();
            final ToothChartData pToothChartData = mToothChartDataList.get(position);

            DentalHistoryHolder.tvDentalStatus.setText(pToothChartData.getType().toUpperCase());
            DentalHistoryHolder.tvDentalTitle.setText(pToothChartData.getTitle());
            DentalHistoryHolder.tvDentalDate.setText(pToothChartData.getCurrentStatusDescription());

            // The info icon opens the detail dialog only when the subscription box is not shown.
            DentalHistoryHolder.tvDentalInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isShowSubscriptionBox()) {
                        showToothChartMoreInfo(pToothChartData);
                    }
                }
            });


            // Stays 0 when the name starts with neither "upper" nor "lower".
            int drawableId = 0;
            if (pToothChartData.getName().startsWith("upper")) {
                drawableId = R.drawable.upper_tooth_100x58;
            }else if (pToothChartData.getName().startsWith("lower")) {
                drawableId = R.drawable.lower_tooth_100x58;
            }


            // Chooses the colour from the event type, matched case-insensitively: shedded,
            // erupted, or the upcoming colour for any other value. It is used for both the tinted
            // bitmap and the status text, and a null bitmap falls back to the plain jaw drawable.
            if (StringUtils.isNotEmpty(pToothChartData.getType())) {

                Bitmap lEruptedSheddedBitmap;
                if (pToothChartData.getType().equalsIgnoreCase("shedded")) {
                    lEruptedSheddedBitmap = ToothChart.getEruptedSheddedBitmap(getContext(), R.color.shedded_color, drawableId, pToothChartData.getName());
                    DentalHistoryHolder.tvDentalStatus.setTextColor(getResources().getColor(R.color.shedded_color));
                } else if (pToothChartData.getType().equalsIgnoreCase("erupted")) {
                    lEruptedSheddedBitmap = ToothChart.getEruptedSheddedBitmap(getContext(), R.color.erupted_color, drawableId, pToothChartData.getName());
                    DentalHistoryHolder.tvDentalStatus.setTextColor(getResources().getColor(R.color.erupted_color));
                } else {
                    lEruptedSheddedBitmap = ToothChart.getEruptedSheddedBitmap(getContext(), R.color.tooth_upcoming_color, drawableId, pToothChartData.getName());
                    DentalHistoryHolder.tvDentalStatus.setTextColor(getResources().getColor(R.color.tooth_upcoming_color));
                }
                if (lEruptedSheddedBitmap != null) {
                    DentalHistoryHolder.dentalImage.setAdjustViewBounds(true);
                    DentalHistoryHolder.dentalImage.setImageBitmap(lEruptedSheddedBitmap);
                } else {
                    DentalHistoryHolder.dentalImage.setImageResource(drawableId);
                }
            } else {
                DentalHistoryHolder.dentalImage.setImageResource(drawableId);
            }
            DentalHistoryHolder.dentalImage.invalidate();

            // Tapping the card opens the edit screen unless the subscription box is shown.
            DentalHistoryHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isShowSubscriptionBox()) {
                        startEditToothChartActivity(pToothChartData);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mToothChartDataList.size();
        }

        class DentalHistoryHolder extends RecyclerView.ViewHolder {
            private TextViewPlus tvDentalStatus;
            private TextViewPlus tvDentalTitle;
            private ImageView tvDentalInfo;
            private TextViewPlus tvDentalDate;
            private ImageView dentalImage;
            private LinearLayout cardView;


            public DentalHistoryHolder(View itemView) {
                super(itemView);
                tvDentalStatus = (TextViewPlus) itemView.findViewById(R.id.tv_dental_status);
                tvDentalTitle = (TextViewPlus) itemView.findViewById(R.id.tv_dental_title);
                tvDentalInfo = (ImageView) itemView.findViewById(R.id.tv_dental_info);
                tvDentalDate = (TextViewPlus) itemView.findViewById(R.id.tv_dental_date);
                dentalImage = (ImageView) itemView.findViewById(R.id.iv_upcoming_teeth_stats);
                cardView = (LinearLayout) itemView.findViewById(R.id.ll_dental_history_parent);
            }
        }
    }

    /**
     * False until a response has been received and whenever the last response does not ask for the
     * subscription box.
     */
    private boolean isShowSubscriptionBox() {
        if (mToothChartModel != null && mToothChartModel.isShowSubscriptionBox()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * With the subscription box shown, this makes the preview area visible and builds a
     * ToolsPreviewView whose success callback reloads the chart; otherwise it hides the area and
     * zeroes the row's bottom margin. That branch expects the view's layout params to be
     * RecyclerView.LayoutParams, which holds for views inflated with the RecyclerView as parent.
     */
    private void renderPreviewTools(View v) {
        if (isShowSubscriptionBox()) {
            View lToolsPreviewLayout = v.findViewById(R.id.rl_tools_preview_layout);
            lToolsPreviewLayout.setVisibility(View.VISIBLE);
            mToolsPreviewView = new ToolsPreviewView(getActivity(), v, new ToolsPreviewView.IToolsPreviewCallBack() {
                @Override
                public void onSuccessSubscription() {
                    getFilteredToothChartData();
                }

                @Override
                public void onFailedSubscription() {

                }
            }, mSelectedMemberId, mToothChartModel != null ? mToothChartModel.getSystemToolId() : "", "", mToothChartModel != null ? mToothChartModel.getSubscriptionBoxData() : null, mShowSubscriptionPopup,"Tooth Chart");
            mShowSubscriptionPopup = false;
        } else {
            View lToolsPreviewLayout = v.findViewById(R.id.rl_tools_preview_layout);
            lToolsPreviewLayout.setVisibility(View.GONE);
            RecyclerView.LayoutParams lLayoutParams = (RecyclerView.LayoutParams) v.getLayoutParams();
            lLayoutParams.bottomMargin = 0;
            v.requestLayout();

        }
    }

    /**
     * Delivered on the main thread. The sticky event is removed so it is not delivered again at
     * the next registration, and the chart is reloaded only once the view has been bound.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SubscriptionStateChanged pSubscriptionStateChanged) {
        LogUtils.LOGD(TAG, "SubscriptionStateChanged : " + pSubscriptionStateChanged.message);
        EventBus.getDefault().removeStickyEvent(SubscriptionStateChanged.class);
        if (view_animator != null) {
            getFilteredToothChartData();
        }
    }
}
