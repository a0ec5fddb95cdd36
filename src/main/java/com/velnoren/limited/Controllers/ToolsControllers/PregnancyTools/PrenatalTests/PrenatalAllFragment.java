/*
 * Shows one family member's prenatal tests as a list framed by a header row and a footer row,
 * fetched from the server by member id, and lets the user delete a whole test or one of its
 * components, or open screens to edit a test or add components. fetchPrenatalTests is the hub: it
 * runs when the page becomes visible, when a member is picked, on a subscription state event,
 * after a successful delete and after a launched screen returns RESULT_OK. Each successful fetch
 * replaces the shared test list and subscription fields and then installs a fresh adapter that
 * reads them. The fragment expects to be nested in PrenatalTestFragment, and casts its parent to
 * that type for the selected member, the member chooser and the subscription flag.
 */
package com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.PrenatalTests;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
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
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.Menu_Selection;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.PopupWindowDogs;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;
import com.velnoren.limited.views.ToolsPreviewView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment to display list of Prenatal tests.
 */
public class PrenatalAllFragment extends Fragment implements Menu_Selection {

    private final String TAG = "PrenatalAllFragment";

    /**
     * Request code for the edit and add-component screens; onActivityResult refetches only for
     * this code with RESULT_OK.
     */
    private static final int REFRESH_CODE = 100;
    /**
     * View types for the adapter: the header is always at position 0, the footer at the test count
     * plus one, and tests fill the positions between.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_HEADER = 2;
    /**
     * Member whose tests are shown; it goes into every request URL and event log, and a fetch
     * response is dropped if this value changed while the request was in flight.
     */
    private String mSelectedMemberId;
    private String mToolId;
    /**
     * Copied from each successful fetch; while true, rows are dimmed, their click handlers do
     * nothing, and header and footer render the subscription preview.
     */
    private boolean mShowSubscriptionBox;
    private SubscriptionBoxData mSubscriptionBoxData;
    private String mFreeTrialMessage;
    /**
     * Replaced as a whole on each successful fetch; a row's index here is its adapter position
     * minus one, because the header takes position 0.
     */
    private ArrayList<PrenatalTestModel> prenatalTests = new ArrayList<>();

    /**
     * Member chooser RecyclerView that the parent builds inside the header; null until a header
     * view holder has been created.
     */
    private RecyclerView mMemberListRecyclerView;
    /**
     * Built in renderPreviewTools; since both header and footer call it, the field keeps whichever
     * view was built last.
     */
    private ToolsPreviewView mToolsPreviewView;

    /**
     * True only until the first preview view is built, after which the value passed to
     * ToolsPreviewView is false for the rest of this fragment's life.
     */
    private boolean mShowSubscriptionPopup = true;

    @BindView(R.id.lv_immu)
    RecyclerView mRecyclerView;

    @BindView(R.id.nocontent)
    RelativeLayout rl_noContant;

    @BindView(R.id.view_animator)
    ViewAnimator view_animator;

    private PopupWindow mPopupWindow;
    /**
     * Receives this fragment as the Menu_Selection callback; PositionMenu treats type 0 as edit
     * and 1 as delete, matching the order of the "Edit" and "Delete" titles built in onCreateView.
     */
    private PopupWindowDogs mPopupWindowDogs;

    private PrenatalTestsAdapter adapter;

    /**
     * Factory; with null params no arguments are set, so mSelectedMemberId stays null until
     * setUserVisibleHint reads it from the parent.
     */
    public static Fragment init(Bundle params) {
        PrenatalAllFragment f = new PrenatalAllFragment();
        if (params != null) {
            f.setArguments(params);
        }
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mSelectedMemberId = getArguments().getString("EXTRA_MEMBER_ID");
        }
        // Registered here and unregistered in onDestroy; EventBus hands a pending sticky
        // SubscriptionStateChanged to onMessageEvent as soon as registration happens.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.prenatal_all_fragment, container, false);

        ButterKnife.bind(this, v);

        // Fade-in and fade-out of one second each, used whenever the animator switches between its
        // loading and content children.
        Animation inAnimation = new AlphaAnimation(0.0f, 1.0f);
        inAnimation.setDuration(1000);
        Animation outAnimation = new AlphaAnimation(1.0f, 0.0f);
        outAnimation.setDuration(1000);

        view_animator.setInAnimation(inAnimation);
        view_animator.setOutAnimation(outAnimation);
        // Start on the loading child until the first fetch completes; offline none was sent.
        view_animator.setDisplayedChild(NetworkUtils.isNetworkAvailable() ? 1 : 0);

        // Starts with the empty list, so getItemCount gives 2 and only the header and footer are
        // laid out until data arrives.
        adapter = new PrenatalTestsAdapter();

        List<String> popupTitle = new ArrayList<>();
        popupTitle.add("Edit");
        popupTitle.add("Delete");

        // Uses the parent fragment's activity, so this fragment must be created as a child
        // fragment or this line fails with a null parent.
        mPopupWindowDogs = new PopupWindowDogs(getParentFragment().getActivity(), this, popupTitle);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.setAdapter(adapter);

        return v;
    }

    /**
     * Drives the first fetch: when the page becomes visible it takes the parent's current member
     * if the parent reports a selected position other than -1, otherwise it keeps the id from the
     * arguments, and then fetches.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.LOGI(TAG, "Page visible to user : " + isVisibleToUser);
        if  (getArguments() != null) {
            // Fills the id from the arguments only when nothing has set it yet, so a member picked
            // later is not overwritten.
            if (mSelectedMemberId == null) {
                mSelectedMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            }
        }
        if (isVisibleToUser) {
            if (getParentFragment() != null) {
                int selectedMemberIdPosition = ((PrenatalTestFragment) getParentFragment()).
                        getSelectedMemberIdPosition();
                if (selectedMemberIdPosition != -1) {
                    mSelectedMemberId = ((PrenatalTestFragment) getParentFragment()).
                            getSelectedMemberId();
                }
            }
            fetchPrenatalTests(mSelectedMemberId);
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate so events stop reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Offline it only shows an alert and returns, leaving the animator child unchanged; otherwise
     * it switches to the loading child and sends a GET with the member id appended to the query as
     * it stands.
     */
    private void fetchPrenatalTests(String selectedMemberId) {
        if (!NetworkUtils.isNetworkAvailable()) {
            if (getParentFragment() != null && getParentFragment().getActivity() != null) {
                Utils.makeAlert(getParentFragment().getActivity(), R.string.network_error);
            }
            return;
        }
        if (view_animator != null) {
            view_animator.setDisplayedChild(1);
        }
        String requestUrl = ApiConfig.getApiBaseUrl() +
                "/prenatal_test.json" + "?"
                + "member_id=" + selectedMemberId;

        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);

        // The response is parsed into PrenatalTestParentModel; success and failure both come back
        // through the listener below.
        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, requestUrl, new ResponseListener<PrenatalTestParentModel>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.LOGE(TAG, "VolleyError", error);
                // A NoConnectionError shows only the network alert and leaves the animator on
                // child 1; any other error switches back to child 0 and shows the generic API
                // error.
                if (error instanceof NoConnectionError) {
                    if (isAdded() && getParentFragment() != null && getParentFragment().getActivity() != null) {
                        Utils.makeAlert(getActivity(), R.string.network_error);
                    }
                } else {
                    if (getParentFragment() != null && getParentFragment().getActivity() != null && isAdded()) {
                        if (view_animator != null) {
                            view_animator.setDisplayedChild(0);
                        }
                        Utils.makeAlert(getParentFragment().getActivity(), getString(R.string.api_error));
                    }
                }
            }

            @Override
            public void onRestResponse(PrenatalTestParentModel modelResult) {
                // Drops stale responses: if member A is fetched and the user then picks B, A's
                // response carries selectedMemberId "A" while the field is "B", so it is ignored;
                // TextUtils.equals also treats two nulls as equal.
                if (!TextUtils.equals(selectedMemberId, mSelectedMemberId)) {
                    return;
                }
                // Skips all view work once the fragment is detached or its parent has lost its
                // activity.
                if (getParentFragment() == null || getParentFragment().getActivity() == null || !isAdded()) {
                    return;
                }
                if (view_animator != null) {
                    view_animator.setDisplayedChild(0);
                }
                if (modelResult != null) {
                    // On success the subscription fields are copied first, because the new
                    // adapter's header and footer read them when their view holders are created.
                    if (modelResult.getStatus() == IConstants.SUCCESS_CODE) {
                        mToolId = modelResult.getSystemToolId();
                        mShowSubscriptionBox = modelResult.isShowSubscriptionBox();
                        mFreeTrialMessage = modelResult.getFreeTrialEndDateMessage();
                        mSubscriptionBoxData = modelResult.getSubscriptionBoxData();
                        ((PrenatalTestFragment) getParentFragment()).setShowSubscriptionBox(mShowSubscriptionBox);

                        // The parent's tool identifier is logged as the card type together with
                        // the member and a "View" action.
                        String cardType = ((PrenatalTestFragment) getParentFragment()).getToolIdentifier();
                        EventLogger eventLogger = EventLogger.INSTANCE;
                        eventLogger.logPrenatalTestsEvent(mSelectedMemberId, 0,
                                "View", mShowSubscriptionBox, cardType);
                        // The cast requires the model to return an ArrayList; an empty list still
                        // leaves header and footer in place.
                        prenatalTests = (ArrayList<PrenatalTestModel>) modelResult.getPrenatalTest();
                        // A new adapter is installed instead of only notifying, because header and
                        // footer content is built in onCreateViewHolder and a fresh adapter makes
                        // both be created again from the updated fields.
                        adapter = new PrenatalTestsAdapter();
                        mRecyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        // The empty-content layout is shown only when the fetched list has no
                        // tests.
                        if (prenatalTests.size() > 0) {
                            rl_noContant.setVisibility(View.GONE);
                        } else {
                            rl_noContant.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A non-success status shows the server's message, or the generic API
                        // error when none is sent.
                        String message = modelResult.getMessage();
                        if (message == null) {
                            message = getString(R.string.api_error);
                        }
                        Utils.makeAlert(getParentFragment().getActivity(), message);
                    }
                } else {
                    Utils.makeAlert(getParentFragment().getActivity(), getString(R.string.api_error));
                }
            }
        }, PrenatalTestParentModel.class);
    }

    /**
     * Removes one named component from a test: the component name is URL-encoded, so "Iron levels"
     * becomes "Iron%20levels", while the medical event id is inserted as is.
     */
    private void requestDeleteComponent(String component, String medicalEventID) throws JSONException {
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(getParentFragment().getActivity(), getString(R.string.network_error));
            return;
        }
        String requestUrl = ApiConfig.getApiBaseUrl() +
                "/prenatal_test/delete_component_from_medical_event.json" + "?" +
                "medical_event_id=" + medicalEventID + "&" +
                "medical_event_component=" + Uri.encode(component);

        // The progress dialog opened here is dismissed first in both the success and the error
        // listener.
        DialogUtils.showProgressDialog(getActivity(), R.string.please_wait);
        RestProcessor.INSTANCE.doDelete(RestProcessor.BASIC_AUTH_HEADER, requestUrl, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                DialogUtils.dismissProgressDialog();
                if (jsonObject != null) {
                    // optInt reads a missing "status" key as 0, so the request counts as
                    // successful only when the server sends SUCCESS_CODE.
                    int status = jsonObject.optInt("status");
                    if (status == IConstants.SUCCESS_CODE) {
                        EventLogger eventLogger = EventLogger.INSTANCE;
                        // The event is logged only after a SUCCESS_CODE status. requestDeleteTest logs on
                        // any response, even a failed one.
                        eventLogger.logPrenatalTestsEvent(mSelectedMemberId, -1,
                                "Delete", false, null);
                        // The list is refetched after a delete only while the fragment is still
                        // attached, so the removed component disappears from the row.
                        if (getParentFragment() != null && getParentFragment().getActivity() != null && isAdded()) {
                            if (view_animator != null) {
                                view_animator.setDisplayedChild(0);
                            }
                            fetchPrenatalTests(mSelectedMemberId);
                        }
                    } else if (getParentFragment() != null && getParentFragment().getActivity() != null && isAdded()) {
                        // optString with a null fallback yields null for a missing key, which then
                        // falls back to the generic API error text.
                        String message = jsonObject.optString("message", null);
                        if (message == null) {
                            message = getString(R.string.api_error);
                        }
                        Utils.makeAlert(getParentFragment().getActivity(), message);
                    }
                } else if (getParentFragment() != null && getParentFragment().getActivity() != null && isAdded()) {
                    Utils.makeAlert(getParentFragment().getActivity(), getString(R.string.api_error));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.dismissProgressDialog();
                LogUtils.LOGE(TAG, "VolleyError", error);
                if (getParentFragment() != null && getParentFragment().getActivity() != null && isAdded()) {
                    if (view_animator != null) {
                        view_animator.setDisplayedChild(0);
                    }
                    Utils.makeAlert(getParentFragment().getActivity(), getString(R.string.api_error));
                }
            }
        });
    }

    /**
     * Deletes a whole test by passing its id as medical_event_id, the same id the component delete
     * uses for the test.
     */
    private void requestDeleteTest(String id) throws JSONException {
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(getParentFragment().getActivity(), getString(R.string.network_error));
            return;
        }
        // Progress is shown before the request and dismissed in whichever listener answers.
        DialogUtils.showProgressDialog(getActivity(), R.string.please_wait);
        String requestUrl = ApiConfig.getApiBaseUrl() + "/prenatal_test/delete_parental_test.json" + "?medical_event_id=" + id;
        RestProcessor.INSTANCE.doDelete(RestProcessor.BASIC_AUTH_HEADER, requestUrl, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                DialogUtils.dismissProgressDialog();
                EventLogger eventLogger = EventLogger.INSTANCE;
                eventLogger.logPrenatalTestsEvent(mSelectedMemberId, -1,
                        "Delete", false, null);
                // Alerts and the refetch run only while the fragment is still attached; the event
                // log above does not depend on that.
                if (getParentFragment() != null && getParentFragment().getActivity() != null && isAdded()) {
                    if (jsonObject != null) {
                        int status = jsonObject.optInt("status");
                        if (status == IConstants.SUCCESS_CODE) {
                            fetchPrenatalTests(mSelectedMemberId);
                        } else {
                            String message = jsonObject.optString("message", null);
                            if (message == null) {
                                message = getString(R.string.api_error);
                            }
                            Utils.makeAlert(getParentFragment().getActivity(), message);
                        }
                    } else {
                        Utils.makeAlert(getParentFragment().getActivity(), getString(R.string.api_error));
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.dismissProgressDialog();
                LogUtils.LOGE(TAG, "VolleyError", error);
                if (getParentFragment() != null && getParentFragment().getActivity() != null && isAdded()) {
                    Utils.makeAlert(getParentFragment().getActivity(), getString(R.string.api_error));
                }
            }
        });
    }

    /**
     * Called back from the row popup; itemPosition is already an index into prenatalTests because
     * the row click passes the adapter position minus one.
     */
    @Override
    public void PositionMenu(final int itemPosition, int mPopupType) {
        if (mPopupType == 1) {
            final PrenatalTestModel selectedTest = prenatalTests.get(itemPosition);
            // Delete path: the test is removed only after the user confirms in the dialog.
            AlertDialog.Builder builder1 = new AlertDialog.Builder(getParentFragment().getActivity());
            builder1.setTitle(getString(R.string.app_name))
                    .setMessage(R.string.delete_confirm_message)
                    .setPositiveButton(android.R.string.yes,
                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    try {
                                        // The test is taken when the dialog opens, so a refetch
                                        // before the user confirms does not change which test
                                        // is deleted.
                                        requestDeleteTest(selectedTest.getId());
                                    } catch (JSONException e) {
                                        LogUtils.LOGE(TAG, "JSONException while parsing response", e);
                                    }
                                }
                            })
                    .setNegativeButton(android.R.string.no, null);

            AlertDialog alert = builder1.create();
            alert.show();
            // Applies the app's typeface to the dialog after it is shown, since its views exist
            // only from then on.
            Utils.changeTypefaceInDialog(alert);
        } else if (mPopupType == 0) {
            // Edit path: the test model, its id and the member id are passed to the edit screen,
            // started from the parent fragment with REFRESH_CODE.
            Intent addPrenatalTestActivity = new Intent(getParentFragment().getActivity(), EditPrenatalTestsActivity.class);
            PrenatalTestModel prenatalTestModel = prenatalTests.get(itemPosition);
            addPrenatalTestActivity.putExtra("EXTRA_MEMBER_ID", mSelectedMemberId);
            addPrenatalTestActivity.putExtra("prenatal_test", prenatalTestModel);
            addPrenatalTestActivity.putExtra("prenatal_test_id", prenatalTestModel.getId());
            getParentFragment().startActivityForResult(addPrenatalTestActivity, REFRESH_CODE);
            getParentFragment().getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    /**
     * A RESULT_OK for REFRESH_CODE refetches the list, and a non-empty "myData" extra is shown as
     * a green alert; any other result is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REFRESH_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                fetchPrenatalTests(mSelectedMemberId);
                if (data != null) {
                    String MyData = data.getStringExtra("myData");
                    if (StringUtils.isNotEmpty(MyData)) {
                        Utils.makeAlertGreen(getParentFragment().getActivity(), MyData);
                    }
                }
            }
        }
    }

    /**
     * Does nothing until a preview view exists, which needs the subscription box flag set and at
     * least one test when a header or footer was created.
     */
    public void onFabButtonClick() {
        if (mToolsPreviewView != null) {
            mToolsPreviewView.callSubscriptionManager();
        }
    }

    /**
     * Shows or hides the preview layout inside the given header or footer view; when shown, it
     * builds a ToolsPreviewView for this member and tool, passing "" when the tool id is unknown,
     * and refetches after a successful subscription.
     */
    private void renderPreviewTools(View parentView) {
        if (mShowSubscriptionBox) {
            parentView.findViewById(R.id.rl_tools_preview_layout).setVisibility(View.VISIBLE);
            mToolsPreviewView = new ToolsPreviewView(getActivity(), parentView,
                    new ToolsPreviewView.IToolsPreviewCallBack() {
                        @Override
                        public void onSuccessSubscription() {
                            fetchPrenatalTests(mSelectedMemberId);
                        }

                        @Override
                        public void onFailedSubscription() {

                        }
                    }, mSelectedMemberId, (mToolId == null) ? "" : mToolId, "",
                    mSubscriptionBoxData, mShowSubscriptionPopup, "Prenatal Tests");
            mShowSubscriptionPopup = false;
        } else {
            parentView.findViewById(R.id.rl_tools_preview_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the main thread; the sticky event is removed so it is not delivered again on a later
     * registration, then the list is refetched to reflect the new subscription state.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SubscriptionStateChanged event) {
        LogUtils.LOGD(TAG, "SubscriptionStateChanged : " + event.message);
        EventBus.getDefault().removeStickyEvent(SubscriptionStateChanged.class);
        fetchPrenatalTests(mSelectedMemberId);
    }

    /**
     * The parent builds the member chooser inside the header and returns its RecyclerView, which
     * is kept so onMemberSelected can scroll it.
     */
    private void renderMemberListView(View headerView) {
        if (getParentFragment() != null) {
            mMemberListRecyclerView = ((PrenatalTestFragment) getParentFragment())
                    .renderMemberListView(headerView);
        }
    }

    /**
     * The field is updated before fetching so the stale-response check discards replies still
     * pending for the previous member; the chooser scrolls to the picked position and marks it
     * selected.
     */
    public void onMemberSelected(FamilyMemberModel selectedMember, int selectedPosition) {
        mSelectedMemberId = selectedMember.getId();
        if (mMemberListRecyclerView != null) {
            mMemberListRecyclerView.smoothScrollToPosition(selectedPosition);
            ((ChildMemberListAdapter) mMemberListRecyclerView.getAdapter())
                    .moveToGivenPosition(selectedPosition);
        }
        fetchPrenatalTests(mSelectedMemberId);
    }

    /**
     * Lays out header, tests, footer; with 3 tests, position 0 is the header, positions 1 to 3 are
     * tests and position 4 is the footer.
     */
    class PrenatalTestsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder listHolder = null;

            switch (viewType) {
                case TYPE_ITEM:
                    View view_detail = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_main_prenatal_tests, parent, false);
                    listHolder = new PrenatalViewHolder(view_detail);
                    break;
                // The header is set up once per view holder, so its content reflects the fields as
                // they stood when the adapter created it.
                case TYPE_HEADER:
                    View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_blank_header_with_member_list, parent, false);
                    renderMemberListView(headerView);
                    // The free-trial strip and the subscription preview appear only when there is
                    // at least one test; when the helper reports that the strip is shown, tapping
                    // it opens the subscription manager.
                    if (prenatalTests.size() > 0) {
                        if (Utils.renderPreviewToolFreeTrialLayout(headerView.findViewById(
                                R.id.ll_tools_preview_free_trial_layout),
                                mFreeTrialMessage, mShowSubscriptionBox)) {
                            headerView.findViewById(R.id.ll_tools_preview_free_trial_layout).
                                    setOnClickListener(v -> onFabButtonClick());
                        }
                        renderPreviewTools(headerView);
                    }
                    listHolder = new HeaderViewHolder(headerView);
                    break;
                case TYPE_FOOTER:
                    View footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_blank_footer, parent, false);
                    // The footer also gets the preview only when the list is not empty.
                    if (prenatalTests.size() > 0) {
                        renderPreviewTools(footerView);
                    }
                    listHolder = new FooterViewHolder(footerView);
                    break;
            }
            return listHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Only test rows are bound here; header and footer content was fixed in
            // onCreateViewHolder.
            if (getItemViewType(position) == TYPE_ITEM) {
                PrenatalViewHolder listHolder = (PrenatalViewHolder) holder;
                // With the subscription box on, every row is dimmed to half opacity and the
                // preview indicator appears only on the first test row, position 1.
                if (mShowSubscriptionBox) {
                    if (position == 1) {
                        listHolder.previewTool.setVisibility(View.VISIBLE);
                        listHolder.previewTool.bringToFront();
                    } else {
                        listHolder.previewTool.setVisibility(View.GONE);
                    }
                    listHolder.parentLayout.setAlpha(0.5f);
                } else {
                    listHolder.parentLayout.setAlpha(1.0f);
                }

                // Turns the adapter position into a list index by removing the header row, so
                // position 1 reads prenatalTests.get(0).
                final int actualPosition = position - 1;
                final PrenatalTestModel prenatalTestModel = prenatalTests.get(actualPosition);

                listHolder.txt_category.setText(prenatalTestModel.getName());

                String status = prenatalTestModel.getStatus();

                // Status picks the date label case-insensitively; any other value, including null,
                // gets the completed label.
                if ("Planned".equalsIgnoreCase(status)) {
                    listHolder.txt_date.setText(R.string.prenatal_test_planned_on);
                } else if ("Estimated".equalsIgnoreCase(status)) {
                    listHolder.txt_date.setText(R.string.prenatal_test_estimated_on);
                } else {
                    listHolder.txt_date.setText(R.string.prenatal_test_completed_on);
                }

                listHolder.txt_date.append(" ");
                // The estimated or due time is formatted as "dd MMM yyyy", colored black and
                // appended after the label and a space.
                listHolder.txt_date.append(StringUtils.getColoredString(DateTimeUtils.getDateAsFormattedString(prenatalTestModel.getEstDueTime(), "dd MMM yyyy"), getResources().getColor(R.color.black)));

                String category = prenatalTestModel.getCategory();

                // Category picks the icon case-insensitively; "Pill", unknown and null categories
                // all fall back to the blood test icon.
                if ("Blood Test".equalsIgnoreCase(category)) {
                    listHolder.test_icon_type.setImageResource(R.drawable.ic_blood_test_icon);
                } else if ("Urine Test".equalsIgnoreCase(category)) {
                    listHolder.test_icon_type.setImageResource(R.drawable.ic_urine_test_icon);
                } else if ("Pill".equalsIgnoreCase(category)) {
                    listHolder.test_icon_type.setImageResource(R.drawable.ic_blood_test_icon);
                } else if ("Ultrasound Scan".equalsIgnoreCase(category)) {
                    listHolder.test_icon_type.setImageResource(R.drawable.ic_ultrasound_icon);
                } else if ("Immunisations".equalsIgnoreCase(category)) {
                    listHolder.test_icon_type.setImageResource(R.drawable.ic_immunisation_icon);
                } else {
                    listHolder.test_icon_type.setImageResource(R.drawable.ic_blood_test_icon);
                }

                // Tags the add-component action with the row's list index.
                listHolder.textActionItem.setTag(actualPosition);

                final List<String> components = prenatalTestModel.getComponent();

                // Rows are recycled, so component views from an earlier binding must be
                // cleared before new ones are added, also when components is null.
                listHolder.itemsLayout.removeAllViews();

                if (components != null) {

                    // One clickable view is added per component; tapping it asks for confirmation
                    // and then deletes that component by name from this test, but only while no
                    // subscription box is shown.
                    for (int i = 0; i < components.size(); i++) {
                        View view = LayoutInflater.from(getParentFragment().getActivity())
                                .inflate(R.layout.raw_child_prenataltests, null, false);
                        ViewGroup.LayoutParams layoutParams = new
                                ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        TextViewPlus textView = (TextViewPlus) view.findViewById(R.id.chk);
                        textView.setTag(i);
                        view.setLayoutParams(layoutParams);
                        textView.setText(components.get(i));
                        // The loop index is copied into a final variable so each click handler
                        // deletes its own component.
                        final int pos = i;
                        listHolder.itemsLayout.addView(view, i);
                        textView.setOnClickListener(v -> {
                            if (!mShowSubscriptionBox) {
                                AlertDialog.Builder builder1 = new AlertDialog.Builder(getParentFragment().getActivity())
                                        .setTitle(R.string.app_name)
                                        .setMessage(R.string.delete_confirm_message)
                                        .setPositiveButton(android.R.string.yes,
                                                new DialogInterface.OnClickListener() {

                                                    public void onClick(DialogInterface dialog,
                                                                        int which) {
                                                        try {
                                                            requestDeleteComponent(components.get(pos), prenatalTestModel.getId());
                                                        } catch (JSONException e) {
                                                            LogUtils.LOGE(TAG, "JSONException while parsing response", e);
                                                        }
                                                    }
                                                })
                                        .setNegativeButton(android.R.string.no, null);

                                AlertDialog alert = builder1.create();
                                alert.show();
                            }
                        });
                    }
                }

                // Tapping a row opens the Edit/Delete popup anchored under the title, with the
                // list index of this row, unless the subscription box is shown.
                listHolder.parentLayout.setOnClickListener(v -> {
                    if (!mShowSubscriptionBox) {
                        mPopupWindow = mPopupWindowDogs.popupWindowDogs(position - 1);
                        mPopupWindow.showAsDropDown(listHolder.txt_category, -5, 0, Gravity.END);
                    }
                });

                // The action item opens the add-component screen for this test with REFRESH_CODE,
                // so a RESULT_OK there refreshes the list.
                listHolder.textActionItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!mShowSubscriptionBox) {
                            Intent addPrenatalTestActivity = new Intent(getParentFragment().getActivity(),
                                    AddPrenatalTestComponentsActivity.class);
                            addPrenatalTestActivity.putExtra("prenatal_test", prenatalTestModel);
                            addPrenatalTestActivity.putExtra("EXTRA_MEMBER_ID", mSelectedMemberId);
                            getParentFragment().startActivityForResult(addPrenatalTestActivity, REFRESH_CODE);
                            getParentFragment().getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                    }
                });
            }
        }

        /**
         * Always two more than the test count, for the header and the footer; a null list counts
         * as zero tests.
         */
        @Override
        public int getItemCount() {
            int count = 0;
            if (prenatalTests != null) {
                count = prenatalTests.size();
            }
            return count + 2;
        }

        /**
         * With 2 tests, position 0 is the header, position 3 (count plus one) is the footer, and
         * positions 1 and 2 are items.
         */
        @Override
        public int getItemViewType(int position) {
            int dataItemCount = (prenatalTests != null) ? prenatalTests.size() : 0;
            if (position == 0) {
                return TYPE_HEADER;
            }
            if (position == (dataItemCount + 1)) {
                return TYPE_FOOTER;
            }
            return TYPE_ITEM;
        }
    }

    /**
     * Looks up a test row's views once per holder so binding does not search the layout again.
     */
    public class PrenatalViewHolder extends RecyclerView.ViewHolder {
        ImageView test_icon_type;
        TextViewPlus txt_category, txt_date, textActionItem;
        LinearLayout itemsLayout;
        View previewTool;
        ViewGroup parentLayout;

        public PrenatalViewHolder(View itemView) {
            super(itemView);
            itemsLayout = (LinearLayout) itemView.findViewById(R.id.itemsLayout);
            test_icon_type = (ImageView) itemView.
                    findViewById(R.id.test_icon_type);
            txt_category = (TextViewPlus) itemView.
                    findViewById(R.id.txt_category);
            txt_date = (TextViewPlus) itemView.
                    findViewById(R.id.txt_est_due_date);
            textActionItem = (TextViewPlus) itemView.
                    findViewById(R.id.textActionItem);
            previewTool = itemView.findViewById(R.id.rl_build_preview_indicator);
            parentLayout = (ViewGroup) itemView.findViewById(R.id.ll_prenatal_tests_parent);
        }
    }

    /**
     * Holds no views of its own; the header content is prepared in onCreateViewHolder before this
     * holder is made.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds no views of its own; the footer's preview is rendered in onCreateViewHolder when there
     * are tests.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

}
