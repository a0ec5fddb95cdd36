/*
 * Loads one family member's past prenatal tests from the REST API and shows them in a RecyclerView
 * with a header row at the top, a footer row at the bottom and test rows in between. Creating the
 * view, the tab becoming visible, a sticky subscription event, a successful edit result, a new
 * member selection and a completed subscription all lead to fetchPrenatalTests. The response fills
 * the subscription fields and replaces prenatalTests, and the adapter reads both directly. Several
 * paths cast the parent fragment to PrenatalTestFragment, so this fragment must be hosted by one.
 */
package com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.PrenatalTests;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.velnoren.limited.Adapter.ChildMemberListAdapter;
import com.velnoren.limited.Controllers.MainControllers.subscription.SubscriptionStateChanged;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Model.ToolsModels.PrenatalTest.PrenatalTestModel;
import com.velnoren.limited.Model.ToolsModels.PrenatalTest.PrenatalTestParentModel;
import com.velnoren.limited.Model.ToolsModels.subscription.SubscriptionBoxData;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;
import com.velnoren.limited.views.ToolsPreviewView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrenatalPastFragment extends Fragment {

    private final String TAG = "PrenatalPastFragment";
    /**
     * Request code for the edit screen, which is started through the parent fragment.
     * onActivityResult refetches only for this code.
     */
    private static final int REFRESH_CODE = 100;
    @BindView(R.id.lv_immu)
    RecyclerView mRecyclerView;
    @BindView(R.id.view_animator)
    ViewAnimator view_animator;
    @BindView(R.id.nocontent)
    RelativeLayout rl_noContant;
    private PrenatalTestsAdapter adapter;
    /**
     * Starts empty so the adapter can count rows before the first response arrives. Each
     * successful response replaces the whole list.
     */
    private ArrayList<PrenatalTestModel> prenatalTests = new ArrayList<>();
    /**
     * Comes from the arguments, the parent's selection or onMemberSelected. It is concatenated
     * into the request URL as it is, so a null id becomes the text "null" in the query.
     */
    private String mSelectedMemberId;
    private PopupWindow mPopupWindow;
    private String mToolId;
    /**
     * When true, test rows are dimmed and do not open on click, and the preview layout is shown in
     * the header and footer.
     */
    private boolean mShowSubscriptionBox;
    private String mFreeTrialMessage;
    private SubscriptionBoxData mSubscriptionBoxData;
    private ToolsPreviewView mToolsPreviewView;
    /**
     * True only until the first ToolsPreviewView is built. After that every later build passes
     * false.
     */
    private boolean mShowSubscriptionPopup = true;
    private RecyclerView mMemberListRecyclerView;

    /**
     * Row types: the header is always at position 0 and the footer always at position size + 1.
     */
    private static final int TYPE_HEADER = 2;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_ITEM = 0;

    public PrenatalPastFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here pairs with unregistering in onDestroy. A pending sticky
        // SubscriptionStateChanged is delivered as soon as registration happens.
        if (getArguments() != null) {
            mSelectedMemberId = getArguments().getString("EXTRA_MEMBER_ID");
        }

        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.prenatal_upcoming_fragment, container, false);
        ButterKnife.bind(this, view);


        // Both fades last one second and are applied whenever the animator switches children.
        Animation in = new AlphaAnimation(0.0f, 1.0f);
        in.setDuration(1000);
        Animation out = new AlphaAnimation(1.0f, 0.0f);
        out.setDuration(1000);

        view_animator.setInAnimation(in);
        view_animator.setOutAnimation(out);

        // Child 1 is shown while a request is in flight, and child 0 is shown once it finishes.
        view_animator.setDisplayedChild(1);

        adapter = new PrenatalTestsAdapter();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(adapter);

        // setUserVisibleHint can also fetch, so two requests may be running at the same time.
        fetchPrenatalTests(mSelectedMemberId);

        return view;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    private void fetchPrenatalTests(final String selectedMemberId) {
        // When offline, the method leaves the loading child, shows an alert and returns, so the
        // list stays as it was. The alert needs the parent fragment's activity.
        if (!NetworkUtils.isNetworkAvailable()) {
            if (view_animator != null) {
                view_animator.setDisplayedChild(0);
            }
            Utils.makeAlert(getParentFragment().getActivity(), getString(R.string.network_error));
            return;
        }

        // With member id 42 the URL is the base URL plus
        // "/prenatal_test.json?member_id=42&info=past". The id is not URL-encoded.
        String sBuilder = ApiConfig.getApiBaseUrl() +
                "/prenatal_test.json?" +
                "member_id=" +
                selectedMemberId +
                "&info=past";
        LogUtils.LOGD(TAG, "RequestUrl : " + sBuilder);

        // The null check covers calls that arrive before ButterKnife has bound the views, such as
        // a sticky event delivered in onCreate or an early visibility hint.
        if (view_animator != null) {
            view_animator.setDisplayedChild(1);
        }
        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, sBuilder, new ResponseListener<PrenatalTestParentModel>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.LOGE(TAG, "VolleyError", error);
                // The callback may arrive after the fragment has been detached. In that case no
                // view or alert is touched at all.
                if (getParentFragment() != null && getParentFragment().getActivity() != null && isAdded()) {
                    if (view_animator != null) {
                        view_animator.setDisplayedChild(0);
                    }
                    Utils.makeAlert(getParentFragment().getActivity(), getString(R.string.api_error));
                }
            }

            @Override
            public void onRestResponse(PrenatalTestParentModel response) {
                if (!TextUtils.equals(selectedMemberId, mSelectedMemberId)) {
                    return;
                }
                if (getParentFragment() != null && getParentFragment().getActivity() != null && isAdded()) {
                    if (view_animator != null) {
                        view_animator.setDisplayedChild(0);
                    }
                    if (response != null) {
                        // Success is decided by the status field in the response body, not by the
                        // HTTP layer.
                        if (response.getStatus() == IConstants.SUCCESS_CODE) {
                            mToolId = response.getSystemToolId();
                            mShowSubscriptionBox = response.isShowSubscriptionBox();
                            mFreeTrialMessage = response.getFreeTrialEndDateMessage();
                            mSubscriptionBoxData = response.getSubscriptionBoxData();
                            // Requires the parent fragment to be a PrenatalTestFragment. It logs a
                            // "View" event with the value 0.0.
                            String toolIdentifier = ((PrenatalTestFragment) getParentFragment()).getToolIdentifier();
                            EventLogger.INSTANCE.logPrenatalTestsEvent(mSelectedMemberId, 0.0, "View", mShowSubscriptionBox, toolIdentifier);

                            prenatalTests = (ArrayList<PrenatalTestModel>) response.getPrenatalTest();
                            // A fresh adapter makes RecyclerView build new header and footer
                            // holders, and onCreateViewHolder is the only place where they read
                            // the new subscription state.
                            adapter = new PrenatalTestsAdapter();
                            mRecyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();

                            // With an empty list the no-content layout appears. The header and
                            // footer rows still exist, because the count is size + 2.
                            if (prenatalTests.size() > 0) {
                                rl_noContant.setVisibility(View.GONE);
                            } else {
                                rl_noContant.setVisibility(View.VISIBLE);
                            }

                        } else {
                            // Falls back to the generic API error text when the body carries no
                            // message.
                            String errorMessage = response.getMessage();
                            if (errorMessage == null) {
                                errorMessage = getString(R.string.api_error);
                            }
                            Utils.makeAlert(getParentFragment().getActivity(), errorMessage);
                        }
                    } else {
                        Utils.makeAlert(getParentFragment().getActivity(), getString(R.string.api_error));
                    }
                }
            }
        }, PrenatalTestParentModel.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for REFRESH_CODE is handled. The list is refetched, and any non-empty
        // "myData" extra is shown as a green alert.
        if (requestCode == REFRESH_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                fetchPrenatalTests(mSelectedMemberId);

                if (data != null) {
                    String message = data.getStringExtra("myData");
                    if (StringUtils.isNotEmpty(message)) {
                        Utils.makeAlertGreen(getParentFragment().getActivity(), message);
                    }
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.LOGI(TAG, "Page visible to user : " + isVisibleToUser);

        // The pager can call this before onCreate has read the arguments, so the id is read here
        // too when it is still unset.
        if (getArguments() != null && mSelectedMemberId == null) {
            mSelectedMemberId = getArguments().getString("EXTRA_MEMBER_ID");
        }

        if (isVisibleToUser) {
            // A position of -1 means the parent has no selection, and the fragment then keeps its
            // own id. Otherwise the parent's choice wins.
            if (getParentFragment() != null && ((PrenatalTestFragment) getParentFragment()).getSelectedMemberIdPosition() != -1) {
                mSelectedMemberId = ((PrenatalTestFragment) getParentFragment()).getSelectedMemberId();
            }
            // Fetches every time the tab becomes visible, so switching tabs always reloads the
            // list.
            fetchPrenatalTests(mSelectedMemberId);
        }
    }

    public void onFabButtonClick() {
        //Handling Fab button click. Redirecting user to Subscription Page
        if (mToolsPreviewView != null) {
            // Does nothing until renderPreviewTools has built a preview view.
            mToolsPreviewView.callSubscriptionManager();
        }
    }

    private void renderPreviewTools(View rootView) {
        // Each call builds a new ToolsPreviewView and replaces mToolsPreviewView. onFabButtonClick
        // therefore uses whichever one was built last, from the header or the footer. A successful
        // subscription refetches the list, and a null tool id is passed as "".
        if (mShowSubscriptionBox) {
            rootView.findViewById(R.id.rl_tools_preview_layout).setVisibility(View.VISIBLE);
            mToolsPreviewView = new ToolsPreviewView(getActivity(), rootView,
                    new ToolsPreviewView.IToolsPreviewCallBack() {
                        @Override
                        public void onSuccessSubscription() {
                            fetchPrenatalTests(mSelectedMemberId);
                        }

                        @Override
                        public void onFailedSubscription() {
                        }

                    }, mSelectedMemberId, (mToolId != null) ? mToolId : "", "",
                    mSubscriptionBoxData, mShowSubscriptionPopup, "Prenatal Tests");
            // Ensures only the first preview view receives true for the popup flag.
            mShowSubscriptionPopup = false;

        } else {
            rootView.findViewById(R.id.rl_tools_preview_layout).setVisibility(View.GONE);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SubscriptionStateChanged event) {
        LogUtils.LOGD(TAG, "SubscriptionStateChanged : " + event.message);
        // Removing the sticky event stops it from being delivered again when an instance registers
        // later, before the list is refetched.
        EventBus.getDefault().removeStickyEvent(SubscriptionStateChanged.class);
        fetchPrenatalTests(mSelectedMemberId);
    }

    private void renderMemberListView(View rootView) {
        if (getParentFragment() != null) {
            // The parent builds the member list inside this header and returns its RecyclerView,
            // which is kept so onMemberSelected can scroll it.
            mMemberListRecyclerView = ((PrenatalTestFragment) getParentFragment()).renderMemberListView(rootView);
        }
    }

    public void onMemberSelected(final FamilyMemberModel selectedMember, int adapterPosition) {
        // The list scrolls only if a header has already been built. The fetch runs in either case.
        mSelectedMemberId = selectedMember.getId();
        if (mMemberListRecyclerView != null) {
            mMemberListRecyclerView.smoothScrollToPosition(adapterPosition);
            ((ChildMemberListAdapter) mMemberListRecyclerView.getAdapter()).moveToGivenPosition(adapterPosition);
        }
        fetchPrenatalTests(mSelectedMemberId);
    }

    class PrenatalTestsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // getItemViewType returns only the three known types, so the null at the end is never
            // reached through the adapter.
            switch (viewType) {
                case TYPE_ITEM:
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_prenatal_past, parent, false);
                    return new PrenatalViewHolder(view);
                case TYPE_HEADER: {
                    View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_blank_header_with_member_list, parent, false);
                    renderMemberListView(headerView);
                    // The free-trial and preview content is added only when there are tests. With
                    // none, the header shows just the member list.
                    if (prenatalTests.size() > 0) {
                        if (Utils.renderPreviewToolFreeTrialLayout(
                                headerView.findViewById(R.id.ll_tools_preview_free_trial_layout),
                                mFreeTrialMessage, mShowSubscriptionBox)) {
                            // A tap on the free-trial layout goes to the subscription flow, but
                            // only when the helper reports that it showed that layout.
                            headerView.findViewById(R.id.ll_tools_preview_free_trial_layout).setOnClickListener(v -> onFabButtonClick());
                        }
                        renderPreviewTools(headerView);
                    }
                    return new HeaderViewHolder(headerView);
                }
                case TYPE_FOOTER: {
                    View footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_blank_footer, parent, false);
                    if (prenatalTests.size() > 0) {
                        // Also replaces mToolsPreviewView, as the header does.
                        renderPreviewTools(footerView);
                    }
                    return new FooterViewHolder(footerView);
                }
            }
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // Header and footer are filled when they are created, so only test rows are bound
            // here.
            if (getItemViewType(position) == TYPE_ITEM) {
                PrenatalViewHolder viewHolder = (PrenatalViewHolder) holder;
                if (mShowSubscriptionBox) {
                    // Position 1 is the first test row. For example, with 3 tests the indicator
                    // shows only on position 1, and positions 1 to 3 are all shown at half
                    // opacity.
                    if (position == 1) {
                        viewHolder.previewTool.setVisibility(View.VISIBLE);
                        viewHolder.previewTool.bringToFront();
                    } else {
                        viewHolder.previewTool.setVisibility(View.GONE);
                    }
                    viewHolder.parentLayout.setAlpha(0.5f);
                } else {
                    viewHolder.parentLayout.setAlpha(1.0f);
                }

                // Subtracts one because the header takes position 0, so position 1 maps to index
                // 0.
                PrenatalTestModel testModel = prenatalTests.get(position - 1);

                // The status check ignores case. Any other status, including null, gets the
                // completed label.
                if ("Planned".equalsIgnoreCase(testModel.getStatus())) {
                    viewHolder.txt_date.setText(R.string.prenatal_test_planned_on);
                } else if ("Estimated".equalsIgnoreCase(testModel.getStatus())) {
                    viewHolder.txt_date.setText(R.string.prenatal_test_estimated_on);
                } else {
                    viewHolder.txt_date.setText(R.string.prenatal_test_completed_on);
                }

                viewHolder.txt_date.append(" ");
                // The date is formatted as "dd MMM yyyy" and appended in black after the label and
                // a space.
                String dueDate = DateTimeUtils.getDateAsFormattedString(testModel.getEstDueTime(), "dd MMM yyyy");
                viewHolder.txt_date.append(StringUtils.getColoredString(dueDate, getResources().getColor(R.color.black)));

                viewHolder.category.setText(testModel.getCategory());

                // Opens the editor only when the subscription box is not shown. It passes the
                // member id, the test model and the test id, and is started from the parent
                // fragment with REFRESH_CODE.
                viewHolder.parentLayout.setOnClickListener(view -> {
                    if (!mShowSubscriptionBox) {
                        Intent i = new Intent(getParentFragment().getActivity(), EditPrenatalTestsActivity.class);
                        i.putExtra("EXTRA_MEMBER_ID", mSelectedMemberId);
                        i.putExtra("prenatal_test", testModel);
                        i.putExtra("prenatal_test_id", testModel.getId());
                        getParentFragment().startActivityForResult(i, REFRESH_CODE);
                        getParentFragment().getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                });

            }
        }

        @Override
        public int getItemCount() {
            int count = (prenatalTests != null ? prenatalTests.size() : 0);
            // Adds two rows for the header and the footer, so an empty list still has 2 rows.
            return count + 2;
        }

        @Override
        public int getItemViewType(int position) {
            int immuSize = prenatalTests != null ? prenatalTests.size() : 0;
            if (position == 0) {
                return TYPE_HEADER;
            }
            // The footer sits at size + 1. For example, with 3 tests the footer is at position 4.
            if (position == immuSize + 1) {
                return TYPE_FOOTER;
            }

            return TYPE_ITEM;
        }
    }

    /**
     * Keeps the views of one test row, found once per holder from the row layout.
     */
    public class PrenatalViewHolder extends RecyclerView.ViewHolder {
        TextViewPlus txt_date, category;
        View previewTool, arrow;
        ViewGroup parentLayout;

        public PrenatalViewHolder(View itemView) {
            super(itemView);
            txt_date = (TextViewPlus) itemView.findViewById(R.id.txt_est_due_date);
            category = (TextViewPlus) itemView.findViewById(R.id.txt_category);
            previewTool = itemView.findViewById(R.id.rl_build_preview_indicator);
            parentLayout = (ViewGroup) itemView.findViewById(R.id.ll_prenatal_tests_parent);
            arrow = itemView.findViewById(R.id.right_arrow);
        }
    }

    /**
     * Header and footer holders keep no state. Their content is set up in onCreateViewHolder.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
