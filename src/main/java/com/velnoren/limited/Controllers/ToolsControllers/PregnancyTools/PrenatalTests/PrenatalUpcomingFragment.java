/*
 * Shows the upcoming prenatal tests of one selected family member as a list with a header row, one
 * row per test and a footer row. fetchPrenatalTests loads the list from the REST API and shows
 * view_animator child 1 while the request is pending and child 0 once it ends. It stores the
 * subscription flags and the list, then installs a new adapter that reads those same fields.
 * Reloads happen on first view creation, tab visibility, member selection, an OK result from the
 * edit screen, a successful subscription and a SubscriptionStateChanged event. The parent must be
 * a PrenatalTestFragment, which supplies the member list and the selected member.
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

public class PrenatalUpcomingFragment extends Fragment {
    private final String TAG = PrenatalUpcomingFragment.class.getSimpleName();
    /**
     * Shared with the adapter, which maps list index i to adapter position i + 1 because position
     * 0 is the header.
     */
    private ArrayList<PrenatalTestModel> prenatalTests = new ArrayList<>();
    private PrenatalTestsAdapter adapter;
    @BindView(R.id.lv_immu)
    RecyclerView mRecyclerView;
    @BindView(R.id.view_animator)
    ViewAnimator view_animator;
    /**
     * These four values come from the last successful response and are read when header, footer
     * and item rows are built or bound.
     */
    private boolean mShowSubscriptionBox;
    private String mToolId;
    private String mFreeTrialMessage;
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_HEADER = 2;
    /**
     * Request code used when the edit screen is opened; a RESULT_OK carrying it triggers a reload.
     */
    private static final int REFRESH_CODE = 100;

    /**
     * The member whose tests are shown; a response for any other member id is dropped in
     * onRestResponse.
     */
    private String mSelectedMemberId;
    private SubscriptionBoxData mSubscriptionBoxData;
    private PopupWindow mPopupWindow;
    private ToolsPreviewView mToolsPreviewView;

    /**
     * True until the first ToolsPreviewView is built, so only that first preview is created with
     * the popup flag set.
     */
    private boolean mShowSubscriptionPopup = true;
    /**
     * Obtained from the parent when a header row is created; it stays null if the parent is absent
     * at that point.
     */
    private RecyclerView mMemberListRecyclerView;


    @BindView(R.id.nocontent)
    RelativeLayout rl_noContant;

    public PrenatalUpcomingFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mSelectedMemberId = getArguments().getString("EXTRA_MEMBER_ID");
        }
        // Registration lasts from onCreate to onDestroy. Because the subscriber is sticky, a
        // SubscriptionStateChanged posted earlier is delivered during this call, before any view
        // exists.
        EventBus.getDefault().register(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.prenatal_upcoming_fragment, container, false);
        ButterKnife.bind(this, view);
        // Both fades last 1000 ms and run each time the animator switches children.
        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setDuration(1000);
        Animation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setDuration(1000);
        view_animator.setInAnimation(fadeIn);
        view_animator.setOutAnimation(fadeOut);
        if (view_animator != null) {
            view_animator.setDisplayedChild(1);
        }

        // An adapter with no tests still reports two rows, header and footer, so the member list
        // in the header shows before data arrives.
        adapter = new PrenatalTestsAdapter();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(adapter);
        fetchPrenatalTests(mSelectedMemberId);

        return view;
    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void fetchPrenatalTests(String memberId) {
        // When offline, no request is sent: the animator goes to child 0 and an alert is shown.
        if (!NetworkUtils.isNetworkAvailable()) {
            if (view_animator != null) {
                view_animator.setDisplayedChild(0);
            }
            Utils.makeAlert(getParentFragment().getActivity(), getString(R.string.network_error));
            return;
        }
        // The request asks for the upcoming tests of the given member only.
        String url = ApiConfig.getApiBaseUrl() + "/prenatal_test.json?member_id=" + memberId + "&info=upcoming";
        LogUtils.LOGD(TAG, "RequestUrl : " + url);
        if (view_animator != null) {
            view_animator.setDisplayedChild(1);
        }
        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, url, new ResponseListener<PrenatalTestParentModel>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Skips the UI update when the fragment is no longer attached or the parent has no
                // activity.
                if (getParentFragment() == null || getParentFragment().getActivity() == null || !isAdded())
                    return;
                if (view_animator != null) {
                    view_animator.setDisplayedChild(0);
                }
                Utils.makeAlert(getParentFragment().getActivity(), getString(R.string.api_error));
            }

            @Override
            public void onRestResponse(PrenatalTestParentModel model) {
                // Drops stale responses. For example, a request for member "A" that returns after
                // the user picked "B" compares "A" with "B" and returns. TextUtils.equals treats
                // two nulls as equal.
                if (!TextUtils.equals(memberId, mSelectedMemberId)) {
                    return;
                }
                if (getParentFragment() == null || getParentFragment().getActivity() == null || !isAdded())
                    return;

                if (view_animator != null) {
                    view_animator.setDisplayedChild(0);
                }

                if (model != null) {
                    if (model.getStatus() == IConstants.SUCCESS_CODE) {
                        // These fields must be set before the adapter is replaced, because the new
                        // header and footer rows read them when they are created.
                        mToolId = model.getSystemToolId();
                        mShowSubscriptionBox = model.isShowSubscriptionBox();
                        mFreeTrialMessage = model.getFreeTrialEndDateMessage();
                        mSubscriptionBoxData = model.getSubscriptionBoxData();
                        // Cast requires the parent to be a PrenatalTestFragment.
                        String toolName = ((PrenatalTestFragment) getParentFragment()).getToolIdentifier();
                        EventLogger.INSTANCE.logPrenatalTestsEvent(mSelectedMemberId, 0.0, "View", mShowSubscriptionBox, toolName);
                        prenatalTests = (ArrayList<PrenatalTestModel>) model.getPrenatalTest();
                        // A new adapter is set instead of only notifying, so the header and footer
                        // rows are created again and rebuild their preview state from the new
                        // fields.
                        adapter = new PrenatalTestsAdapter();
                        mRecyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                        // The no-content layout is shown only when the member has zero upcoming
                        // tests.
                        if (prenatalTests.size() > 0)
                            rl_noContant.setVisibility(View.GONE);
                        else
                            rl_noContant.setVisibility(View.VISIBLE);

                    } else {
                        String message = model.getMessage();
                        // Falls back to the generic API error text when the server sends no
                        // message.
                        message = (message == null) ? getString(R.string.api_error) : message;
                        Utils.makeAlert(getParentFragment().getActivity(), message);
                    }
                } else {
                    Utils.makeAlert(getParentFragment().getActivity(), getString(R.string.api_error));
                }
            }
        }, PrenatalTestParentModel.class);
    }

    @Override
    public void onActivityResult(int requestcode, int resultcode, Intent data) {
        super.onActivityResult(requestcode, resultcode, data);
        // The edit screen can return an optional "myData" text, which is shown as a green alert
        // after the reload starts.
        if (requestcode == REFRESH_CODE && resultcode == Activity.RESULT_OK) {
            fetchPrenatalTests(mSelectedMemberId);
            if (data != null) {
                String myData = data.getStringExtra("myData");
                if (StringUtils.isNotEmpty(myData)) {
                    Utils.makeAlertGreen(getParentFragment().getActivity(), myData);
                }
            }

        }
    }

    /**
     * The parent builds the member list inside the given header view and returns its RecyclerView,
     * which onMemberSelected later scrolls.
     */
    private void renderMemberListView(View rootView) {
        if (getParentFragment() != null)
            mMemberListRecyclerView = ((PrenatalTestFragment) getParentFragment()).renderMemberListView(rootView);
    }

    /**
     * mSelectedMemberId is updated before the fetch, so the stale-response check accepts only this
     * member's reply.
     */
    public void onMemberSelected(FamilyMemberModel familyMemberModel, int position) {
        mSelectedMemberId = familyMemberModel.getId();
        if (mMemberListRecyclerView != null) {
            mMemberListRecyclerView.smoothScrollToPosition(position);
            ((ChildMemberListAdapter) mMemberListRecyclerView.getAdapter()).moveToGivenPosition(position);
        }
        fetchPrenatalTests(mSelectedMemberId);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before onCreate, so the member id is read from the arguments here too when
        // it is still unset.
        if (getArguments() != null && mSelectedMemberId == null)
            mSelectedMemberId = getArguments().getString("EXTRA_MEMBER_ID");
        if (isVisibleToUser) {
            // A position of -1 means the parent has no selection; otherwise the parent's selected
            // member replaces the local one.
            if (getParentFragment() != null && ((PrenatalTestFragment) getParentFragment()).getSelectedMemberIdPosition() != -1) {
                mSelectedMemberId = ((PrenatalTestFragment) getParentFragment()).getSelectedMemberId();
            }
            fetchPrenatalTests(mSelectedMemberId);
        }
    }

    /**
     * Does nothing until renderPreviewTools has created a preview view, which happens only when
     * the subscription box is shown.
     */
    public void onFabButtonClick() {
        if (mToolsPreviewView != null) {
            mToolsPreviewView.callSubscriptionManager();
        }
    }

    class PrenatalTestsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case TYPE_ITEM:
                    View itemView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.raw_prenatal_past, parent, false);
                    return new PrenatalViewHolder(itemView);
                case TYPE_HEADER:
                    itemView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.raw_blank_header_with_member_list, parent, false);
                    // The header always hosts the member list; the free-trial message and preview
                    // tools are added only when there is at least one test.
                    renderMemberListView(itemView);
                    if (prenatalTests.size() > 0) {
                        View lyt_free_trial_msg = itemView.findViewById(R.id.ll_tools_preview_free_trial_layout);
                        // The tap handler is attached only when the render helper reports that the
                        // free-trial layout was set up.
                        if (Utils.renderPreviewToolFreeTrialLayout(lyt_free_trial_msg, mFreeTrialMessage, mShowSubscriptionBox)) {
                            itemView.findViewById(R.id.ll_tools_preview_free_trial_layout).setOnClickListener(view -> onFabButtonClick());
                        }
                        renderPreviewTools(itemView);
                    }
                    return new HeaderViewHolder(itemView);

                case TYPE_FOOTER:
                    itemView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.raw_blank_footer, parent, false);
                    // Each renderPreviewTools call builds a new ToolsPreviewView, so
                    // mToolsPreviewView ends up as whichever of header or footer was created last.
                    if (prenatalTests.size() > 0) {
                        renderPreviewTools(itemView);
                    }
                    return new FooterViewHolder(itemView);
            }
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Only test rows are bound here; header and footer content is fixed when they are
            // created.
            if (getItemViewType(position) == TYPE_ITEM) {
                final PrenatalViewHolder prenatalViewHolder = (PrenatalViewHolder) holder;
                if (mShowSubscriptionBox) {

                    // When the subscription box applies, every row is dimmed to half opacity and
                    // only the first test row (position 1) shows the preview indicator.
                    if (position == 1) {
                        prenatalViewHolder.previewTool.setVisibility(View.VISIBLE);
                        prenatalViewHolder.previewTool.bringToFront();
                    } else {
                        prenatalViewHolder.previewTool.setVisibility(View.GONE);
                    }

                    prenatalViewHolder.parentLayout.setAlpha(0.5f);
                } else
                    prenatalViewHolder.parentLayout.setAlpha(1f);


                // Offset by one for the header. With 3 tests the count is 5: positions 1 to 3 map
                // to indexes 0 to 2 and position 4 is the footer.
                final PrenatalTestModel prenatalTestModel = prenatalTests.get(position - 1);

                // Planned and Estimated get their own labels, compared case-insensitively; any
                // other status, including null, gets the completed label.
                if ("Planned".equalsIgnoreCase(prenatalTestModel.getStatus())) {
                    prenatalViewHolder.txt_date.setText(R.string.prenatal_test_planned_on);
                } else if ("Estimated".equalsIgnoreCase(prenatalTestModel.getStatus())) {
                    prenatalViewHolder.txt_date.setText(R.string.prenatal_test_estimated_on);
                } else {
                    prenatalViewHolder.txt_date.setText(R.string.prenatal_test_completed_on);
                }

                // The label is followed by a space and the due date in black, formatted as "dd MMM
                // yyyy".
                prenatalViewHolder.txt_date.append(" ");
                prenatalViewHolder.txt_date.append(StringUtils.getColoredString(DateTimeUtils.getDateAsFormattedString(prenatalTestModel.getEstDueTime(), "dd MMM yyyy"), getResources().getColor(R.color.black)));

                prenatalViewHolder.category.setText(prenatalTestModel.getCategory());

                // Tapping opens the edit screen only when the subscription box is not shown. The
                // parent starts it with REFRESH_CODE, passing the member id, the test and its id.
                prenatalViewHolder.parentLayout.setOnClickListener(view -> {
                    if (!mShowSubscriptionBox) {
                        Intent intent = new Intent(getParentFragment().getActivity(), EditPrenatalTestsActivity.class);
                        intent.putExtra("EXTRA_MEMBER_ID", mSelectedMemberId);
                        intent.putExtra("prenatal_test", prenatalTestModel);
                        intent.putExtra("prenatal_test_id", prenatalTestModel.getId());
                        getParentFragment().startActivityForResult(intent, REFRESH_CODE);
                        getParentFragment().getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }

                });
            }
        }

        @Override
        public int getItemCount() {

            // Rows are the tests plus one header and one footer; a null list counts as empty,
            // giving 2.
            int size = prenatalTests != null ? prenatalTests.size() : 0;


            return size + 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 is the header and position size + 1 is the footer. With no tests,
            // position 1 is the footer, so no item row is ever bound.
            int size = prenatalTests != null ? prenatalTests.size() : 0;
            if (position == 0)
                return TYPE_HEADER;
            else if (position == size + 1)
                return TYPE_FOOTER;

            return TYPE_ITEM;
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View view) {
            super(view);

        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View view) {
            super(view);

        }
    }

    /**
     * Looks up the row's views once so binding can reuse them.
     */
    public class PrenatalViewHolder extends RecyclerView.ViewHolder {
        TextViewPlus txt_date, category;
        View arrow, previewTool;
        ViewGroup parentLayout;

        public PrenatalViewHolder(View itemView) {
            super(itemView);
            txt_date = itemView.findViewById(R.id.txt_est_due_date);
            category = itemView.findViewById(R.id.txt_category);
            previewTool = itemView.findViewById(R.id.rl_build_preview_indicator);
            parentLayout = itemView.findViewById(R.id.ll_prenatal_tests_parent);
            arrow = itemView.findViewById(R.id.right_arrow);

        }
    }

    /**
     * With the subscription box shown, the preview layout is made visible and a ToolsPreviewView
     * is built on it. An unset tool id is passed as an empty string, and a successful subscription
     * reloads the list.
     */
    private void renderPreviewTools(View itemView) {
        if (mShowSubscriptionBox) {
            itemView.findViewById(R.id.rl_tools_preview_layout).setVisibility(View.VISIBLE);
            mToolsPreviewView = new ToolsPreviewView(getActivity(), itemView,
                    new ToolsPreviewView.IToolsPreviewCallBack() {
                        @Override
                        public void onSuccessSubscription() {
                            fetchPrenatalTests(mSelectedMemberId);
                        }

                        @Override
                        public void onFailedSubscription() {

                        }
                    }, mSelectedMemberId, mToolId != null ? mToolId : "", "", mSubscriptionBoxData, mShowSubscriptionPopup, "Prenatal Tests");

            // Cleared after the first preview so later rebuilt headers or footers do not ask for
            // the popup again.
            mShowSubscriptionPopup = false;
        } else
            itemView.findViewById(R.id.rl_tools_preview_layout).setVisibility(View.GONE);
    }

    /**
     * Runs on the main thread; the sticky flag means an event posted before registration is still
     * delivered.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SubscriptionStateChanged event) {
        LogUtils.LOGD(TAG, "SubscriptionStateChanged : " + event.message);
        // Removes the sticky event so it is not delivered again to later registrations or on the
        // next registration.
        EventBus.getDefault().removeStickyEvent(SubscriptionStateChanged.class);
        fetchPrenatalTests(mSelectedMemberId);
    }
}
