/*
 * Shows one family member's upcoming immunisations as a scrolling list inside a parent
 * immunisations fragment, which supplies the member selection, the member strip, sync labels and
 * the tool identifier. A fetch starts when the page becomes visible, when a member is picked,
 * after a subscription change or after an edit screen returns OK. The GET response's subscription
 * fields are stored on the fragment, and an AsyncTask flattens the month-keyed vaccinations into
 * one list. That list holds a header row first, then each month row followed by its jab rows, and
 * a footer row is added after them. The adapter picks a row type from each entry and reads the
 * subscription fields to dim rows and to build the preview and free-trial views.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Immunisations;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.velnoren.limited.Adapter.ChildMemberListAdapter;
import com.velnoren.limited.Controllers.MainControllers.subscription.SubscriptionStateChanged;
import com.velnoren.limited.Controllers.NEMS.Common.NemsUtils;
import com.velnoren.limited.Model.ToolsModels.Immunisations.UpcomingPast.VaccinationParentModel;
import com.velnoren.limited.Model.ToolsModels.Immunisations.VaccinationModel2;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Model.ToolsModels.subscription.SubscriptionBoxData;
import com.velnoren.limited.Network.ApiConfig;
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
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be hosted as a child of ImmunisationsParentFragment, because several paths cast
 * getParentFragment() to that type without checking and would throw ClassCastException under any
 * other parent.
 */
public class ImmunisationUpcomingFragment extends Fragment {

    @BindView(R.id.nocontent)
    RelativeLayout rl_noContant;

    @BindView(R.id.view_animator)
    ViewAnimator view_animator;

    @BindView(R.id.lv_immu)
    RecyclerView mRecyclerView;

    /**
     * Created in onCreateView, so it is null until the view exists; every notify call checks it
     * for that reason.
     */
    ImmunisationUpcomingAdapter mAdapter;

    private String TAG = ImmunisationUpcomingFragment.class.getSimpleName();

    /**
     * Member whose jabs are loaded; taken from the arguments, replaced by the parent's current
     * selection when the page becomes visible, and by onMemberSelected.
     */
    private String mSelectedMemberId;

    /**
     * Backing list for the adapter and shared with the background task: it is cleared when a fetch
     * starts and refilled only on the main thread in onPostExecute, with index 0 always the header
     * row once filled.
     */
    private ArrayList<VaccinationParentModel> mVaccinationsList = new ArrayList<>();
    private ArrayList<String> mMonthArrayList = new ArrayList<>();

    private SubscriptionBoxData mSubscriptionBoxData;
    /**
     * When true, the list is shown as a locked preview: jab rows are dimmed, non-synced rows
     * ignore taps and the preview layout is shown in the header and footer.
     */
    private boolean mShowSubscriptionBox;

    /**
     * Request code used when opening EditJabActivity; onActivityResult refetches only for this
     * code.
     */
    private static final int REFRESH_CODE = 100;
    private String mFreeTrialMessage;
    private String mToolId;
    private ToolsPreviewView mToolsPreviewView;

    RecyclerView mMemberListRecyclerView;
    /**
     * Passed to ToolsPreviewView so that only the first preview view built in this fragment's
     * lifetime may show its popup; renderPreviewTools clears it after that first use.
     */
    private boolean mShowSubscriptionPopup = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here rather than in onCreateView means a sticky SubscriptionStateChanged
        // already posted is delivered as soon as the fragment is created, and onDestroy is the
        // matching unregister.
        EventBus.getDefault().register(this);
        // Get the child member id that was passed
        if (getArguments() != null) {
            // setUserVisibleHint repeats this read because a pager may call it before onCreate has
            // run.
            mSelectedMemberId = getArguments().getString("EXTRA_MEMBER_ID");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.immunisation_upcoming_fragment, container, false);
        ButterKnife.bind(this, view);

        // Both fades last one second, so each switch between the animator's children cross-fades
        // over that time.
        Animation in = new AlphaAnimation(0f, 1f);
        in.setDuration(1000);

        Animation out = new AlphaAnimation(1f, 0f);
        out.setDuration(1000);

        view_animator.setInAnimation(in);
        view_animator.setOutAnimation(out);
        // Child 1 is what the animator shows while a request is in flight; the response and error
        // callbacks switch to child 0.
        view_animator.setDisplayedChild(1);

        // The adapter reads mVaccinationsList directly, so no data is passed in; rows appear once
        // a fetch fills that list.
        mAdapter = new ImmunisationUpcomingAdapter();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        return view;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Wrapper that lets callers start a fetch without handling JSONException; a thrown exception
     * is only printed and no request is made.
     */
    private void fetchUpcomingImmunisations(String selectedMemberId) {
        try {
            getUpcomingImmunisations(selectedMemberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the GET for one member and leaves the parsing to ImmunisationTask; the list is
     * emptied before the request, so the adapter shows nothing until the task posts new rows.
     */
    private void getUpcomingImmunisations(String selectedMemberId) throws JSONException {
        // With no network only an alert is shown, and the return comes before the list is cleared,
        // so rows from the last load stay on screen.
        if(!NetworkUtils.isNetworkAvailable()){
            if (getParentFragment() != null && getParentFragment().getActivity() != null && isAdded()) {
                Utils.makeAlert(getParentFragment().getActivity(), getString(R.string.network_error));
            }
            return;
        }

        // view_animator is bound in onCreateView, so a fetch started before the view exists skips
        // this switch.
        if (view_animator != null) {
            view_animator.setDisplayedChild(1);
        }

        // The member id is substituted into the endpoint's format string; a null id is formatted
        // as the text "null".
        String apiUrl = String.format(ApiConfig.ENDPOINT_IMMUNISATION_UPCOMING, selectedMemberId);
        LogUtils.LOGD(TAG, "RequestUrl : " + apiUrl);

        // Clearing and notifying now keeps the adapter consistent with the emptied list while the
        // request is pending.
        mVaccinationsList.clear();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

        // Make a JsonRequest to get immunisations
        RestProcessor.INSTANCE.doGet(apiUrl, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                // Check whether the fragment is active
                if (getParentFragment() == null || getParentFragment().getActivity() == null || !isAdded()) {
                    return;
                }

                // Reached only while the fragment is still attached, since the callback can arrive
                // after the user has left the page.
                if (view_animator != null) {
                    view_animator.setDisplayedChild(0);
                }

                if (response != null) {
                    // optInt returns 0 when "status" is missing, so a response without it goes to
                    // the error branch unless SUCCESS_CODE is 0.
                    int status = response.optInt("status");
                    if (status == IConstants.SUCCESS_CODE) {

                        // Store subscription details
                        mToolId = response.optString("system_tool_id");
                        // org.json's optString returns "" and optBoolean returns false for missing
                        // keys, so an absent flag means no subscription box.
                        mShowSubscriptionBox = response.optBoolean("show_subscription_box");
                        mFreeTrialMessage = response.optString("free_trial_end_date_message");

                        String toolIdentifier = ((ImmunisationsParentFragment) getParentFragment()).getToolIdentifier();
                        EventLogger.INSTANCE.logImmunisationsEvent(mSelectedMemberId, 0.0, "View", mShowSubscriptionBox, toolIdentifier);

                        // The box data is only replaced when the response carries the object;
                        // otherwise the value from an earlier load is kept.
                        JSONObject subscriptionBoxObject = response.optJSONObject("subscription_box_data");
                        if (subscriptionBoxObject != null) {
                            mSubscriptionBoxData = new Gson().fromJson(subscriptionBoxObject.toString(), SubscriptionBoxData.class);
                        }

                        //Storing Month Order
                        mMonthArrayList.clear();
                        // An entry that cannot be read as a string is printed and skipped, so the
                        // order list can be shorter than the JSON array.
                        JSONArray monthJsonArray = response.optJSONArray("month_order");
                        if (monthJsonArray != null) {
                            for (int i = 0; i < monthJsonArray.length(); i++) {
                                try {
                                    mMonthArrayList.add(monthJsonArray.getString(i));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // Cleared again because the earlier clear happened before the request and
                        // rows could have been added since.
                        mVaccinationsList.clear();
                        // cancel(false) does not interrupt parsing, but AsyncTask then calls
                        // onCancelled instead of onPostExecute, so a slower older task cannot
                        // append its rows after this one's.
                        if (mImmunisationTask != null) {
                            mImmunisationTask.cancel(false);
                        }
                        // The whole response goes to the task because the "vaccinations" object is
                        // read there, off the main thread.
                        mImmunisationTask = new ImmunisationTask();
                        mImmunisationTask.execute(response);

                    } else {
                        // Falls back to the generic API error text when the server gives no
                        // message.
                        String errorMessage = response.optString("message");
                        if (StringUtils.isEmpty(errorMessage)) {
                            errorMessage = getString(R.string.api_error);
                        }
                        Utils.makeAlert(getParentFragment().getActivity(), errorMessage);
                    }
                } else {
                    Utils.makeAlert(getParentFragment().getActivity(), getString(R.string.api_error));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.LOGE(TAG, "onErrorResponse", error);

                // Check whether the fragment is active
                if (getParentFragment() == null || getParentFragment().getActivity() == null || !isAdded()) {
                    return;
                }

                if (view_animator != null) {
                    view_animator.setDisplayedChild(0);
                }

                Utils.makeAlert(getParentFragment().getActivity(), getString(R.string.api_error));
            }
        });
    }

    /**
     * The task that fills the list for the latest response; it is replaced on each successful
     * response and cleared in onCancelled.
     */
    private ImmunisationTask mImmunisationTask;

    /**
     * Parses the vaccinations off the main thread into a private list and adds that list to
     * mVaccinationsList only on the main thread, after a successful parse.
     */
    private class ImmunisationTask extends AsyncTask<JSONObject, Void, Boolean> {

        /**
         * Filled only by this task, so a second task never shares rows with it.
         */
        private List<VaccinationParentModel> vaccinationParentModelList = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            vaccinationParentModelList.clear();
        }

        @Override
        protected Boolean doInBackground(JSONObject...params) {

            try {
                // Only the first argument is read; execute is always called with the single
                // response object.
                JSONObject jobj = params[0];
                JSONObject vaccinationsJsonObject = jobj.optJSONObject("vaccinations");

                if (vaccinationsJsonObject != null) {

                    // Iterate over keys to get month
                    Iterator iterator = vaccinationsJsonObject.keys();

                    //Iterating over the months
                    while (iterator.hasNext()) {

                        // Keys are taken in the order keys() returns them, and that order becomes
                        // the order of the month groups on screen.
                        String monthKey = (String) iterator.next();
                        // A month whose key is empty is skipped with all its jabs, since the jab
                        // array is only read inside this branch.
                        if (StringUtils.isNotEmpty(monthKey)) {

                            // The month row goes in before its jabs; for example, a key with two
                            // jabs adds three entries: the month, then each jab.
                            vaccinationParentModelList.add(new VaccinationParentModel(monthKey));

                            // Iterate over vaccination for particular month
                            JSONArray vaccinationJsonArray = vaccinationsJsonObject.optJSONArray(monthKey);
                            if (vaccinationJsonArray != null) {

                                // Iterate over all vaccinations of a particular month
                                for (int i = 0; i < vaccinationJsonArray.length(); i++) {
                                    // getJSONObject throws if an element is not an object; that
                                    // aborts the whole parse and none of the parsed rows are
                                    // shown.
                                    JSONObject j = vaccinationJsonArray.getJSONObject(i);
                                    VaccinationModel2 vaccinationModel = new Gson().fromJson(j.toString(), VaccinationModel2.class);
                                    // Item type TYPE_ITEM makes getItemViewType treat this row as
                                    // a jab.
                                    vaccinationModel.setItemType(ImmunisationUpcomingAdapter.TYPE_ITEM);
                                    vaccinationParentModelList.add(new VaccinationParentModel(vaccinationModel));
                                }
                            }
                        }
                    }
                }

            } catch (JSONException e) {
                LogUtils.LOGE(TAG, "Exception while parsing JSON", e);
                // Returning false makes onPostExecute add nothing, not even the header, so the
                // list stays empty and the adapter reports zero rows.
                return false;
            }

            // Notify success
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            // On success the header always goes in first, so the header always sits at adapter
            // position 0 and jab or month rows start at 1.
            if (result) {

                // Header row at the top of the list
                VaccinationModel2 vaccinationBaseModel = new VaccinationModel2();
                vaccinationBaseModel.setItemType(ImmunisationUpcomingAdapter.TYPE_HEADER);
                mVaccinationsList.add(new VaccinationParentModel(vaccinationBaseModel));
                // Appending after the header keeps the month and jab order built in
                // doInBackground.
                mVaccinationsList.addAll(vaccinationParentModelList);

                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }

                // A size of 1 means only the header was added, so the list stays visible to show
                // the header while the no-content view is shown too.
                if (mVaccinationsList.size() == 1) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    rl_noContant.setVisibility(View.VISIBLE);
                } else if (mVaccinationsList.size() > 1) {
                    rl_noContant.setVisibility(View.INVISIBLE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    mRecyclerView.setVisibility(View.INVISIBLE);
                    rl_noContant.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // Only the current task, when cancelled, clears this reference; a task that completes
            // normally stays referenced until the next fetch replaces it.
            if (mImmunisationTask == this) {
                mImmunisationTask = null;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK from the edit screen triggers a fetch; a cancelled screen leaves the
        // list as it is.
        if (requestCode == REFRESH_CODE) {
            if (Activity.RESULT_OK == resultCode) {
                fetchUpcomingImmunisations(mSelectedMemberId);
                if (data != null) {
                    // The "myData" extra, when the result intent has one, is shown as a green
                    // alert after the refetch starts.
                    String result = data.getStringExtra("myData");
                    Utils.makeAlertGreen(getParentFragment().getActivity(), result);
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i("TAG", "Page visible to user : " + isVisibleToUser);

        // Arguments are read here only while no id is set, so a later selection made through
        // onMemberSelected is not overwritten.
        if (getArguments() != null && mSelectedMemberId == null) {
            mSelectedMemberId = getArguments().getString("EXTRA_MEMBER_ID");
        }

        if (isVisibleToUser) {

            // A position of -1 from the parent means nothing is selected there, and the id from
            // the arguments is kept.
            if (getParentFragment() != null && ((ImmunisationsParentFragment) getParentFragment()).getSelectedMemberIdPosition() != -1) {
                mSelectedMemberId = ((ImmunisationsParentFragment) getParentFragment()).getSelectedMemberId();
            }

            // Every switch to this page fetches again, so the list reflects changes made on other
            // pages.
            fetchUpcomingImmunisations(mSelectedMemberId);
        }
    }

    /**
     * Does nothing until renderPreviewTools has built a preview view, which happens only while
     * mShowSubscriptionBox is true.
     */
    public void onFabButtonClick() {
        if (mToolsPreviewView!=null) {
            mToolsPreviewView.callSubscriptionManager();
        }
    }

    /**
     * Called for both the header and the footer view, and each call with the box enabled builds a
     * new ToolsPreviewView and replaces mToolsPreviewView, so the most recently created row's view
     * handles clicks.
     */
    private void renderPreviewTools(View v) {

        if (mShowSubscriptionBox) {
            v.findViewById(R.id.rl_tools_preview_layout).setVisibility(View.VISIBLE);
            // A null tool id is passed as "", and a successful subscription triggers a fresh fetch
            // that can clear the preview state.
            mToolsPreviewView = new ToolsPreviewView(getActivity(),
                    v, new ToolsPreviewView.IToolsPreviewCallBack() {
                @Override
                public void onSuccessSubscription() {
                    fetchUpcomingImmunisations(mSelectedMemberId);
                }

                @Override
                public void onFailedSubscription() {

                }
            }, mSelectedMemberId, mToolId == null ? "" : mToolId, "", mSubscriptionBoxData, mShowSubscriptionPopup,"Immunisations");

            // Cleared after the first preview view so the header and footer built later pass false
            // for the popup flag.
            mShowSubscriptionPopup = false;
        } else {
            v.findViewById(R.id.rl_tools_preview_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the main thread and, being sticky, also receives an event posted before this
     * fragment registered.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SubscriptionStateChanged subscriptionStateChanged) {
        LogUtils.LOGD(TAG, "SubscriptionStateChanged : " + subscriptionStateChanged.message);
        // Remove the Sticky Event after It Has been Handled
        EventBus.getDefault().removeStickyEvent(SubscriptionStateChanged.class);
        // A changed subscription can change the box flags, so the list is loaded again for the
        // current member.
        fetchUpcomingImmunisations(mSelectedMemberId);
    }

    /**
     * Row types come from mVaccinationsList plus one extra footer position after it; view holders
     * are created per type and bound from the matching list entry.
     */
    private class ImmunisationUpcomingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Type values compared with VaccinationModel2.getItemType(); the task tags jabs with
         * TYPE_ITEM and the header with TYPE_HEADER.
         */
        private static final int TYPE_ITEM = 0;
        private static final int TYPE_FOOTER = 1;
        private static final int TYPE_HEADER = 2;
        private static final int TYPE_SEPARATOR = 3;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // An unknown type falls through and null is returned; getItemViewType only yields the
            // four values handled here.
            switch (viewType) {
                case TYPE_ITEM:
                    View myView = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_new_immunisation, parent, false);
                    return new ImmunisationViewHolder(myView);

                case TYPE_FOOTER:
                    View footer = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_blank_footer, parent, false);
                    // The footer can carry its own preview layout when the subscription box is
                    // shown.
                    renderPreviewTools(footer);
                    return new FooterViewHolder(footer);

                case TYPE_HEADER:
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_immunisations_header_other_tabs, parent, false);

                    // Render Member ListView
                    renderMemberListView(view);

                    // Render Free Trial Layout on TopBar
                    boolean freeTrialActive = Utils.renderPreviewToolFreeTrialLayout(view.findViewById(R.id.ll_tools_preview_free_trial_layout), mFreeTrialMessage, mShowSubscriptionBox);
                    // Tapping the free-trial bar is wired only when the helper reports it active,
                    // and routes to the same subscription flow as the floating button.
                    if (freeTrialActive) {
                        view.findViewById(R.id.ll_tools_preview_free_trial_layout).setOnClickListener(view12 -> onFabButtonClick());
                    }

                    renderPreviewTools(view);
                    return new HeaderViewHolder(view);

                case TYPE_SEPARATOR:
                    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_immunisations_date_separator, parent, false);
                    return new SeperatorViewHolder(v);
            }
            return null;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder dataViewHolder, int position) {
            // The row type is worked out again from the position so each branch can cast the
            // holder to the class created for that type.
            final int curType = getItemViewType(position);

            switch (curType) {

                case TYPE_ITEM:
                    final ImmunisationViewHolder holder = (ImmunisationViewHolder) dataViewHolder;

                    // Holders are recycled, so alpha and the indicator are set on every bind, not
                    // only when the box is shown.
                    if (mShowSubscriptionBox) {

                        // Position 2 is the first row after the header and the first month row,
                        // e.g. header at 0, month at 1, first jab at 2, so the preview indicator
                        // sits on that jab.
                        if (position == 2) {
                            holder.previewTool.setVisibility(View.VISIBLE);
                            holder.previewTool.bringToFront();
                        } else {
                            holder.previewTool.setVisibility(View.GONE);
                        }

                        // Half alpha dims every jab row while the subscription box is shown.
                        holder.parentLayout.setAlpha(0.5f);

                    } else {
                        holder.parentLayout.setAlpha(1f);
                    }

                    // Position maps straight to the list index here because the footer is the only
                    // extra row and it comes after the list.
                    final VaccinationModel2 vaccinationModel = mVaccinationsList.get(position).getVaccination();
                    holder.vaccineName.setText(vaccinationModel.getName());

                    // The jab number is shown in ordinal form, for example 2 as a second-jab
                    // label.
                    String jabOrdinal = DateTimeUtils.getDayNumberWithOrdinal(vaccinationModel.getJabNumber());
                    holder.jabName.setText(jabOrdinal);

                    //Setting Due Status
                    holder.status.setText(vaccinationModel.getStatusText());
                    // Color.parseColor throws IllegalArgumentException if the server's colour code
                    // cannot be parsed, so the code must be a colour string it accepts.
                    holder.status.setTextColor(Color.parseColor(vaccinationModel.getStatusColorCode()));
                    // A non-empty source text from the parent marks the jab as coming from an
                    // outside record; an empty one means it is treated as a user-managed jab.
                    String nhsSynced = ((ImmunisationsParentFragment) getParentFragment()).getVaccinationSourceText(vaccinationModel.getMemberVaccinationStatus());

                    if (StringUtils.isNotEmpty(nhsSynced)) {

                        holder.tvNhsSynced.setVisibility(View.VISIBLE);

                        // Checked in order, so text containing both "GP" and "Redbook" gets the GP
                        // label.
                        if (nhsSynced.contains("GP")) {
                            holder.tvNhsSynced.setText(Html.fromHtml(getString(R.string.gp_synced)));
                        } else if (nhsSynced.contains("Redbook")) {
                            holder.tvNhsSynced.setText(Html.fromHtml(getString(R.string.redbook_synced)));
                        } else {
                            holder.tvNhsSynced.setText(Html.fromHtml(getString(R.string.nhs_synced)));
                        }

                        // A synced jab opens the editor only if it has a NEMS message id while
                        // NEMS is enabled, or the parent classes it as an NHS-synced jab.
                        if ((StringUtils.isNotEmpty(
                                vaccinationModel.getNemsMessageId()) && NemsUtils.showNems()) ||
                                ((ImmunisationsParentFragment) getParentFragment()).isNhsSyncedJab(vaccinationModel)) {
                            holder.ivArrow.setVisibility(View.VISIBLE);
                            holder.parentLayout.setEnabled(true);
                            holder.parentLayout.setOnClickListener(view -> {
                                Intent intent = new Intent(getParentFragment().getActivity(), EditJabActivity.class);
                                intent.putExtra("jab", vaccinationModel);
                                intent.putExtra("jab_id", vaccinationModel.getId());
                                intent.putExtra("vaccination_name", vaccinationModel.getName());
                                intent.putExtra("EXTRA_MEMBER_ID", mSelectedMemberId);
                                // Marks the editor launch as a synced jab; the non-synced branch
                                // below leaves this extra out.
                                intent.putExtra("nhs_synced", true);
                                getParentFragment().startActivityForResult(intent, REFRESH_CODE);

                                getParentFragment().getActivity().overridePendingTransition(R.anim.slide_in_right,
                                        R.anim.slide_out_left);
                            });
                        } else {
                            // The listener is cleared as well as the row disabled, because a
                            // recycled holder would otherwise keep the click handler from its last
                            // bind.
                            holder.ivArrow.setVisibility(View.GONE);
                            holder.parentLayout.setEnabled(false);
                            holder.parentLayout.setOnClickListener(null);
                        }
                    } else {
                        holder.tvNhsSynced.setVisibility(View.GONE);
                        // Non-synced rows always show the arrow and accept taps, but the click is
                        // ignored while the subscription box is shown.
                        holder.ivArrow.setVisibility(View.VISIBLE);
                        holder.parentLayout.setEnabled(true);
                        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!mShowSubscriptionBox) {
                                    Intent intent = new Intent(getParentFragment().getActivity(), EditJabActivity.class);
                                    intent.putExtra("jab", vaccinationModel);
                                    intent.putExtra("jab_id", vaccinationModel.getId());
                                    intent.putExtra("vaccination_name", vaccinationModel.getName());
                                    intent.putExtra("EXTRA_MEMBER_ID", mSelectedMemberId);
                                    getParentFragment().startActivityForResult(intent, REFRESH_CODE);

                                    getParentFragment().getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                }
                            }
                        });
                    }

                    break;

                case TYPE_FOOTER:

                    break;
                case TYPE_SEPARATOR:

                    // Month rows show their key text as the separator label.
                    VaccinationParentModel vaccinationParentModel = mVaccinationsList.get(position);
                    SeperatorViewHolder seperatorViewHolder = (SeperatorViewHolder) dataViewHolder;
                    seperatorViewHolder.textViewPlus.setText(vaccinationParentModel.getMonthKey());

                    break;
            }
        }

        @Override
        public int getItemCount() {

            // An empty list yields no rows at all, not even the footer, so nothing is drawn before
            // a load succeeds.
            if (mVaccinationsList.size() == 0) {
                return 0;
            } else {
                // One extra for the footer; e.g. header, one month and two jabs give 4 entries and
                // 5 rows, with position 4 the footer.
                return mVaccinationsList.size() + 1;
            }
        }

        @Override
        public int getItemViewType(int position) {

            // The row at index size() is the footer; every other row is classed by its
            // vaccination's item type: TYPE_HEADER is the header, TYPE_ITEM a jab, and a null vaccination or any
            // other type a month separator.
            if (mVaccinationsList.size() == position && mVaccinationsList.size() != 0) {
                return TYPE_FOOTER;
            } else {
                if (mVaccinationsList.size() != 0) {
                    VaccinationModel2 obj = mVaccinationsList.get(position).getVaccination();
                    if (obj != null && obj.getItemType() == TYPE_HEADER) {
                        return TYPE_HEADER;
                    } else if (obj != null && obj.getItemType() == TYPE_ITEM) {
                        return TYPE_ITEM;
                    } else {
                        return TYPE_SEPARATOR;
                    }
                } else {
                    return TYPE_HEADER;
                }
            }
        }

        // FooterViewHolder class
        class FooterViewHolder extends RecyclerView.ViewHolder {
            public FooterViewHolder(View itemView) {
                super(itemView);
            }
        }

        // HeaderViewHolder class
        class HeaderViewHolder extends RecyclerView.ViewHolder {
            public HeaderViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Looks up its views once at creation so binding only sets text, visibility and listeners.
     */
    class ImmunisationViewHolder extends RecyclerView.ViewHolder {
        TextViewPlus jabName, status, vaccineName;
        TextViewPlus tvNhsSynced;
        ImageView category, ivArrow;
        View previewTool;
        CardView parentLayout;

        public ImmunisationViewHolder(View itemView) {
            super(itemView);

            vaccineName = itemView.findViewById(R.id.tv_vaccine_name);
            jabName = itemView.findViewById(R.id.tv_jab_name);
            status = itemView.findViewById(R.id.tv_due_time);
            category = itemView.findViewById(R.id.iv_jab_icon);
            previewTool = itemView.findViewById(R.id.rl_build_preview_indicator);
            parentLayout = itemView.findViewById(R.id.card_view_immunisation_item);
            ivArrow = itemView.findViewById(R.id.iv_down_arrow);
            tvNhsSynced = itemView.findViewById(R.id.tv_nhs_synced);
            // Default label only; onBindViewHolder sets the text again per row whenever the jab
            // has a source text.
            tvNhsSynced.setText(Html.fromHtml(getString(R.string.nhs_synced)));
        }
    }

    /**
     * Holder for month rows; its single text view receives the month key.
     */
    class SeperatorViewHolder extends RecyclerView.ViewHolder {
        TextViewPlus textViewPlus;

        public SeperatorViewHolder(View itemView) {
            super(itemView);

            textViewPlus = itemView.findViewById(R.id.tvDate);

        }
    }

    /** Member List Render Function **/
    private void renderMemberListView(View v) {
        // The parent builds the member strip inside this header view, and the returned
        // RecyclerView is kept so onMemberSelected can scroll it.
        if (getParentFragment() != null) {
            mMemberListRecyclerView = ((ImmunisationsParentFragment) getParentFragment()).renderMemberListView(v);
        }
    }

    /** Callback Methods **/
    public void onMemberSelected(FamilyMemberModel clickedFamilyMemberModel, int position) {
        // The picked member replaces the current id before the fetch, so later refetches also use
        // this member.
        mSelectedMemberId = clickedFamilyMemberModel.getId();
        // Check for RecyclerView null check
        if (mMemberListRecyclerView != null) {
            // Scrolling and the adapter's moveToGivenPosition keep the strip showing the picked
            // member; the cast assumes the parent set a ChildMemberListAdapter on it.
            mMemberListRecyclerView.smoothScrollToPosition(position);
            ((ChildMemberListAdapter) mMemberListRecyclerView.getAdapter()).moveToGivenPosition(position);
        }
        // Loads the upcoming jabs for the newly picked member.
        fetchUpcomingImmunisations(mSelectedMemberId);


    }
}
