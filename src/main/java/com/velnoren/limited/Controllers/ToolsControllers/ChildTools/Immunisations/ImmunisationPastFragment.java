/*
 * Shows a family member's past immunisations as a list fetched from a server, with subscription
 * preview and free-trial prompts in the list header. A fetch can start from the sticky
 * subscription event, from the page becoming visible, from member selection, from a successful
 * subscription or from an edit screen returning OK. Each fetch clears mVaccinationsList, requests
 * the member's past endpoint and stores the subscription fields, then hands the JSON to an
 * ImmunisationTask that flattens it off the main thread. The task's rows are merged on the main
 * thread behind a synthetic header row, and the inner adapter reads that shared list and the
 * subscription fields to pick and bind header, separator, jab and footer rows. The member id lives
 * in mSelectedMemberId and survives recreation through the saved state bundle.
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

public class ImmunisationPastFragment extends Fragment {
    /**
     * Request code given to the edit screen opened for a jab; onActivityResult reloads only when
     * this code comes back with RESULT_OK.
     */
    private static final int REFRESH_CODE = 100;
    @BindView(R.id.lv_immu)
    RecyclerView mRecyclerView;
    /**
     * Created in onCreateView, so it is null for a fetch that starts earlier; every use checks for
     * null.
     */
    ImmunisationUpcomingAdapter mAdapter;
    @BindView(R.id.view_animator)
    ViewAnimator view_animator;
    @BindView(R.id.nocontent)
    RelativeLayout rl_noContant;
    private ImmunisationTask mImmunisationTask;
    private String TAG = "ImmunisationUpcomingFragment";
    /**
     * True until the first preview box is rendered, so the subscription popup is offered once per
     * fragment instance rather than each time a header or footer view is created.
     */
    private boolean mShowSubscriptionPopup = true;
    private String mSelectedMemberId;
    private SubscriptionBoxData mSubscriptionBoxData;
    /**
     * Overwritten by every renderPreviewTools call that shows the box, so it refers to the most
     * recently created header or footer preview; free-trial clicks go to that one.
     */
    private ToolsPreviewView mToolsPreviewView;
    private boolean mShowSubscriptionBox;
    /**
     * Shared by the fetch, the parsing task's onPostExecute and the adapter; all of them touch it
     * on the main thread.
     */
    private ArrayList<VaccinationParentModel> mVaccinationsList = new ArrayList<>();
    private ArrayList<String> mMonthArrayList = new ArrayList<>();
    private String mFreeTrialMessage;
    private String mToolId;
    /**
     * Obtained from the parent fragment when a header row is created and null until then, in which
     * case onMemberSelected skips scrolling.
     */
    RecyclerView mMemberListRecyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registering delivers any pending sticky SubscriptionStateChanged right away on the main
        // thread, so a fetch can begin here before the view exists.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        // Saved state wins over the arguments, and the arguments are read only when the saved
        // value is empty; without arguments neither source is read and the id may come later from
        // setUserVisibleHint.
        if (getArguments() != null) {
            if (savedInstanceState != null) {
                mSelectedMemberId = savedInstanceState.getString("EXTRA_MEMBER_ID");
            }
            if (StringUtils.isEmpty(mSelectedMemberId)) {
                mSelectedMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored under the same key onCreate reads, so a recreated fragment reloads the member
        // last chosen rather than the one in its arguments.
        outState.putString("EXTRA_MEMBER_ID", mSelectedMemberId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.immunisation_upcoming_fragment, container, false);
        ButterKnife.bind(this, view);
        // Both directions fade over 1000 ms each time the animator switches child.
        Animation fadein = new AlphaAnimation(0, 1);
        fadein.setDuration(1000);
        Animation fadeout = new AlphaAnimation(1, 0);
        fadeout.setDuration(1000);
        view_animator.setInAnimation(fadein);
        view_animator.setOutAnimation(fadeout);
        // Child 1 is shown from creation until a fetch gets a response or an error, and both of
        // those switch to child 0.
        view_animator.setDisplayedChild(1);
        mAdapter = new ImmunisationUpcomingAdapter();
        LinearLayoutManager upcomingManager = new LinearLayoutManager(getContext());
        upcomingManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(upcomingManager);
        mRecyclerView.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void onDestroy() {
        // Matches the register call in onCreate, so events stop reaching this fragment once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SubscriptionStateChanged event) {
        LogUtils.LOGD(TAG, "SubscriptionStateChanged : " + event.message);
        // The sticky event is removed once handled, so later registrations do not trigger another
        // fetch for the same change.
        EventBus.getDefault().removeStickyEvent(SubscriptionStateChanged.class);
        fetchPastImmunisations(mSelectedMemberId);
    }

    private void renderMemberListView(View view) {
        // Works only under ImmunisationsParentFragment; the cast fails for any other parent.
        if (getParentFragment() != null) {
            mMemberListRecyclerView = ((ImmunisationsParentFragment) getParentFragment()).renderMemberListView(view);
        }
    }

    public void onMemberSelected(FamilyMemberModel familyMember, int position) {
        // The id is updated first so that the fetch and any edit intent opened afterwards use the
        // new member.
        mSelectedMemberId = familyMember.getId();
        if (mMemberListRecyclerView != null) {
            // The member list scrolls and moves to the chosen position before the data reloads.
            mMemberListRecyclerView.smoothScrollToPosition(position);
            ((ChildMemberListAdapter) mMemberListRecyclerView.getAdapter()).moveToGivenPosition(position);
        }
        fetchPastImmunisations(mSelectedMemberId);
    }

    private void fetchPastImmunisations(String selectedMemberId) {
        // JSON errors raised while building the request are printed and swallowed, so callers
        // never see them.
        try {
            getPastImmunisations(selectedMemberId);
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }

    private void getPastImmunisations(String memberId) throws JSONException {
        // Offline, the list and the animator are left as they were and only an alert is shown,
        // provided the fragment is still attached.
        if (NetworkUtils.isNetworkAvailable()) {
            if (view_animator != null) {
                view_animator.setDisplayedChild(1);
            }
            // The endpoint is a format string whose placeholder receives the member id.
            String dataUrl = String.format(ApiConfig.ENDPOINT_IMMUNISATION_PAST, memberId);

            LogUtils.LOGD(TAG, "RequestUrl : " + dataUrl);
            // Clearing and notifying before the request removes the previous member's rows at
            // once; with an empty list getItemCount is 0, so even the header disappears until the
            // new data is parsed.
            mVaccinationsList.clear();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            RestProcessor.INSTANCE.doGet(dataUrl, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // A response can arrive after the fragment is detached or its parent
                            // has lost its activity; such responses are dropped without touching
                            // any view.
                            if (getParentFragment() == null || getParentFragment().getActivity() == null || !isAdded()) {
                                return;
                            }
                            if (view_animator != null) {
                                view_animator.setDisplayedChild(0);
                            }
                            if (response != null) {
                                // Only a status equal to SUCCESS_CODE is parsed; any other status
                                // shows the server's message, or the generic API error text when
                                // that message is empty.
                                if (response.optInt("status") == IConstants.SUCCESS_CODE) {
                                    // These values feed the header: the tool id and subscription
                                    // data go to the preview box, and the flag also dims jab rows
                                    // and blocks edits of unsynced jabs.
                                    mToolId = response.optString("system_tool_id");
                                    mShowSubscriptionBox = response.optBoolean("show_subscription_box");
                                    mFreeTrialMessage = response.optString("free_trial_end_date_message");

                                    String toolIdentifier = ((ImmunisationsParentFragment) getParentFragment()).getToolIdentifier();
                                    // Logs a view event for the member with a zero amount and the
                                    // current subscription-box flag.
                                    EventLogger.INSTANCE.logImmunisationsEvent(mSelectedMemberId, 0.0,
                                            "View", mShowSubscriptionBox, toolIdentifier);

                                    JSONObject subscriptionBoxInfo = response.optJSONObject("subscription_box_data");
                                    // When the response has no subscription_box_data, the
                                    // previously parsed data stays in mSubscriptionBoxData.
                                    if (subscriptionBoxInfo != null) {
                                        mSubscriptionBoxData = new Gson().fromJson(subscriptionBoxInfo.toString(), SubscriptionBoxData.class);
                                    }

                                    // Each fetch replaces the month order.
                                    mMonthArrayList.clear();
                                    JSONArray monthOrderArray = response.optJSONArray("month_order");
                                    if (monthOrderArray != null) {
                                        // A failing element is printed and skipped, so the
                                        // remaining months are still read.
                                        for (int j = 0; j < monthOrderArray.length(); j++) {
                                            try {
                                                mMonthArrayList.add(monthOrderArray.getString(j));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                    // The list is cleared again right before parsing, since an
                                    // earlier task may have finished between the request and this
                                    // response.
                                    mVaccinationsList.clear();
                                    if (mImmunisationTask != null) {
                                        // cancel(false) lets a running doInBackground finish, but
                                        // under AsyncTask's rules it then goes to onCancelled
                                        // instead of onPostExecute, so an older response cannot
                                        // append its rows to the new list.
                                        mImmunisationTask.cancel(false);
                                    }
                                    mImmunisationTask = new ImmunisationTask();
                                    // An AsyncTask runs only once, so a fresh instance is created
                                    // for each response.
                                    mImmunisationTask.execute(response);


                                } else {
                                    String errorMessage = response.optString("message");
                                    Utils.makeAlert(getParentFragment().getActivity(), StringUtils.isNotEmpty(errorMessage) ? errorMessage : getString(R.string.api_error));

                                }
                            } else {
                                // A null response is treated like a failed status and shows the
                                // generic API error.
                                Utils.makeAlert(getParentFragment().getActivity(), getString(R.string.api_error));
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            LogUtils.LOGE(TAG, "onErrorResponse", error);
                            // The error is logged before any check; the animator and the alert are
                            // touched only while the fragment is still added.
                            if (getParentFragment() == null || getParentFragment().getActivity() == null) {
                                return;
                            }
                            if (isAdded()) {
                                if (view_animator != null) {
                                    view_animator.setDisplayedChild(0);
                                }
                                Utils.makeAlert(getParentFragment().getActivity(), getString(R.string.api_error));
                            }

                        }
                    }
            );
        } else {
            // This branch uses the same attachment checks as the callbacks before showing an alert.
            if (getParentFragment() != null && getParentFragment().getActivity() != null && isAdded()) {
                Utils.makeAlert(getParentFragment().getActivity(), getString(R.string.network_error));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Edit screens are started through the parent fragment with REFRESH_CODE, and a RESULT_OK
        // arriving here with that code reloads the current member.
        if (requestCode == REFRESH_CODE && resultCode == Activity.RESULT_OK) {
            fetchPastImmunisations(mSelectedMemberId);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i("TAG", "Page visible to user : " + isVisibleToUser);
        // This hint can arrive before onCreate, so the arguments are also read here whenever no id
        // is set yet.
        if (getArguments() != null && mSelectedMemberId == null) {
            mSelectedMemberId = getArguments().getString("EXTRA_MEMBER_ID");
        }
        if (isVisibleToUser) {
            // A position of -1 from the parent means nothing is selected there, and the fragment
            // keeps its own id.
            if (getParentFragment() != null && ((ImmunisationsParentFragment) getParentFragment()).getSelectedMemberIdPosition() != -1) {
                mSelectedMemberId = ((ImmunisationsParentFragment) getParentFragment()).getSelectedMemberId();
            }
            // Every time the page becomes visible it refetches, even when the member has not
            // changed.
            fetchPastImmunisations(mSelectedMemberId);
        }
    }

    public void onFabButtonClick() {
        // Does nothing until renderPreviewTools has created a preview box.
        if (mToolsPreviewView != null) {
            mToolsPreviewView.callSubscriptionManager();
        }
    }

    private void renderPreviewTools(View rootLayout) {
        // Reads the flag from the latest response; header and footer rows call this when their
        // holder is created, so rebinding alone does not update the box.
        if (mShowSubscriptionBox) {
            rootLayout.findViewById(R.id.rl_tools_preview_layout).setVisibility(View.VISIBLE);
            // A successful subscription from the box reloads the list so the server can return a
            // new flag; a failed one does nothing.
            mToolsPreviewView = new ToolsPreviewView(getActivity(), rootLayout, new ToolsPreviewView.IToolsPreviewCallBack() {
                @Override
                public void onSuccessSubscription() {
                    fetchPastImmunisations(mSelectedMemberId);
                }

                @Override
                public void onFailedSubscription() {

                }
            }, mSelectedMemberId, mToolId != null ? mToolId : "", "", mSubscriptionBoxData, mShowSubscriptionPopup, "Immunisations");

            mShowSubscriptionPopup = false;
        } else {
            rootLayout.findViewById(R.id.rl_tools_preview_layout).setVisibility(View.GONE);
        }
    }

    private class ImmunisationTask extends AsyncTask<JSONObject, Void, Boolean> {

        /**
         * Filled in doInBackground and handed over in onPostExecute, so the fragment's shared list
         * is never changed off the main thread.
         */
        private List<VaccinationParentModel> vaccinationParentModelList = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            vaccinationParentModelList.clear();
        }

        @Override
        protected Boolean doInBackground(JSONObject... params) {
            try {
                JSONObject response = params[0];
                // A response without a vaccinations object parses to an empty result, which still
                // counts as success.
                JSONObject vaccinations = response.optJSONObject("vaccinations");
                if (vaccinations != null) {
                    // Keys are visited in the JSONObject's iteration order. Each non-empty key
                    // adds a row built from the key, followed by one TYPE_ITEM row per jab in its
                    // array. For example {"Jan":[a,b],"Mar":[c]} yields Jan, a, b, Mar, c: five
                    // rows, which become seven adapter positions once the header and the footer
                    // are added.
                    Iterator<String> keys = vaccinations.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        if (StringUtils.isNotEmpty(key)) {
                            VaccinationParentModel vaccinationParentModel = new VaccinationParentModel(key);
                            vaccinationParentModelList.add(vaccinationParentModel);
                            JSONArray value = vaccinations.optJSONArray(key);
                            if (value != null) {
                                for (int i = 0; i < value.length(); i++) {
                                    // An element that is not an object throws JSONException, which
                                    // abandons the whole parse.
                                    JSONObject objectJab = value.getJSONObject(i);
                                    VaccinationModel2 vaccinationModel = new Gson().fromJson(objectJab.toString(), VaccinationModel2.class);
                                    // Marking each jab as TYPE_ITEM makes getItemViewType bind it
                                    // as a jab row; rows without this type fall through to the
                                    // separator case.
                                    vaccinationModel.setItemType(ImmunisationUpcomingAdapter.TYPE_ITEM);
                                    VaccinationParentModel parentModel = new VaccinationParentModel(vaccinationModel);
                                    vaccinationParentModelList.add(parentModel);
                                }
                            }
                        }
                    }
                }
            } catch (JSONException je) {
                LogUtils.LOGE(TAG, "Exception while parsing JSON", je);
                // On failure onPostExecute adds nothing, so the list stays as cleared in
                // onResponse and the adapter shows no rows at all.
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean updatedStatus) {
            super.onPostExecute(updatedStatus);
            if (updatedStatus) {
                // A synthetic header row with item type TYPE_HEADER is always prepended. The list therefore
                // holds at least one entry after a successful parse, and a size of exactly 1 means
                // no jabs were returned.
                VaccinationModel2 vaccinationModel2 = new VaccinationModel2();
                vaccinationModel2.setItemType(ImmunisationUpcomingAdapter.TYPE_HEADER);
                VaccinationParentModel parentModel = new VaccinationParentModel(vaccinationModel2);
                mVaccinationsList.add(parentModel);
                mVaccinationsList.addAll(vaccinationParentModelList);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                if (mVaccinationsList.size() == 1) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    rl_noContant.setVisibility(View.VISIBLE);

                } else if (mVaccinationsList.size() > 1) {
                    // More than one entry means at least one key or jab row came back, so the
                    // empty-state layout is hidden.
                    mRecyclerView.setVisibility(View.VISIBLE);
                    rl_noContant.setVisibility(View.INVISIBLE);
                } else {
                    mRecyclerView.setVisibility(View.INVISIBLE);
                    rl_noContant.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // The reference is cleared only when the current task is cancelled. A task that
            // finishes normally stays referenced until the next fetch replaces it.
            if (mImmunisationTask == this) {
                mImmunisationTask = null;
            }
        }
    }

    private class ImmunisationUpcomingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * TYPE_ITEM and TYPE_HEADER are set on models by this fragment, TYPE_FOOTER is only
         * produced for the position past the list's end, and TYPE_SEPARATOR is the fallback for
         * every other entry.
         */
        private static final int TYPE_ITEM = 0;
        private static final int TYPE_FOOTER = 1;
        private static final int TYPE_HEADER = 2;
        private static final int TYPE_SEPARATOR = 3;


        public ImmunisationUpcomingAdapter() {

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Header and footer views render subscription UI when they are created, not when they
            // are bound.
            switch (viewType) {
                case TYPE_HEADER: {
                    View header_section = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_immunisations_header_other_tabs, parent, false);
                    // Lets the parent fragment build the member chooser inside the header and
                    // keeps the returned RecyclerView for onMemberSelected.
                    renderMemberListView(header_section);
                    // The free-trial layout becomes clickable only when the utility reports that
                    // it rendered it; a click opens the preview box's subscription manager.
                    if (Utils.renderPreviewToolFreeTrialLayout(header_section.findViewById(R.id.ll_tools_preview_free_trial_layout), mFreeTrialMessage, mShowSubscriptionBox)) {
                        header_section.findViewById(R.id.ll_tools_preview_free_trial_layout).setOnClickListener(view -> onFabButtonClick());
                    }
                    renderPreviewTools(header_section);
                    return new HeaderViewHolder(header_section);
                }
                case TYPE_SEPARATOR: {
                    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_immunisations_date_separator, parent, false);
                    return new SeperatorViewHolder(itemView);
                }
                case TYPE_FOOTER: {
                    View header_section = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_blank_footer, parent, false);
                    // The footer gets its own preview rendering, which replaces mToolsPreviewView
                    // whenever the box is shown.
                    renderPreviewTools(header_section);
                    return new FooterViewHolder(header_section);
                }
                case TYPE_ITEM: {
                    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_new_immunisation, parent, false);
                    return new ImmunisationViewHolder(itemView);
                }
            }
            // Reached only for a view type outside the four constants.
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int type = getItemViewType(position);
            switch (type) {
                case TYPE_ITEM: {
                    ImmunisationViewHolder viewHolder = (ImmunisationViewHolder) holder;
                    // While the subscription box is shown, every jab row is drawn at half opacity
                    // and only position 2 carries the preview indicator; with the header at 0 and
                    // a key row at 1, that is the first jab.
                    if (mShowSubscriptionBox) {
                        if (position == 2) {
                            viewHolder.previewTool.setVisibility(View.VISIBLE);
                            viewHolder.previewTool.bringToFront();
                        } else {
                            viewHolder.previewTool.setVisibility(View.GONE);
                        }
                        viewHolder.parentLayout.setAlpha(0.5f);
                    } else {
                        viewHolder.parentLayout.setAlpha(1f);
                    }
                    VaccinationModel2 vaccination = mVaccinationsList.get(position).getVaccination();
                    // Rows without an administered date hide the date view instead of showing an
                    // empty field.
                    if (StringUtils.isNotEmpty(vaccination.getAdministeredDate())) {
                        viewHolder.jabDate.setVisibility(View.VISIBLE);
                        viewHolder.jabDate.setText(DateTimeUtils.getDateInFormat(vaccination.getAdministeredDate(), "dd MMM yyyy"));

                    } else {
                        viewHolder.jabDate.setVisibility(View.GONE);
                    }
                    viewHolder.vaccineName.setText(vaccination.getName());
                    // The jab number is shown through getDayNumberWithOrdinal.
                    viewHolder.jabName.setText(DateTimeUtils.getDayNumberWithOrdinal(vaccination.getJabNumber()));
                    if (StringUtils.isNotEmpty(vaccination.getStatusText())) {
                        viewHolder.status.setVisibility(View.VISIBLE);
                        viewHolder.status.setText(vaccination.getStatusText());
                        // A colour string from the server is parsed; otherwise the administered
                        // colour resource is used.
                        if (StringUtils.isNotEmpty(vaccination.getStatusColorCode())) {
                            viewHolder.status.setTextColor(Color.parseColor(vaccination.getStatusColorCode()));
                        } else {
                            viewHolder.status.setTextColor(getResources().getColor(R.color.immunisation_administered));
                        }
                    } else {
                        viewHolder.status.setVisibility(View.GONE);
                    }

                    // The parent maps the member's vaccination status to a source text. A
                    // non-empty source marks the jab as externally synced, and the label is picked
                    // by substring: "GP" is checked before "Redbook", and anything else gets the
                    // NHS label.
                    String source = ((ImmunisationsParentFragment) getParentFragment()).
                            getVaccinationSourceText(vaccination.getMemberVaccinationStatus());
                    if (StringUtils.isNotEmpty(source)) {
                        viewHolder.tvNhsSynced.setVisibility(View.VISIBLE);
                        if (source.contains("GP")) {
                            viewHolder.tvNhsSynced.setText(Html.fromHtml(getString(R.string.gp_synced)));
                        } else if (source.contains("Redbook")) {
                            viewHolder.tvNhsSynced.setText(Html.fromHtml(getString(R.string.redbook_synced)));

                        } else {
                            viewHolder.tvNhsSynced.setText(Html.fromHtml(getString(R.string.nhs_synced)));
                        }

                        // A synced jab opens the edit screen only when it has a NEMS message id
                        // and NEMS display is on, or when the parent classes it as NHS synced.
                        // Otherwise the row is disabled and its listener is cleared, so a recycled
                        // holder keeps no old click. This launch ignores mShowSubscriptionBox and
                        // adds nhs_synced=true.
                        if ((StringUtils.isNotEmpty(vaccination.getNemsMessageId()) && NemsUtils.showNems()) ||
                                ((ImmunisationsParentFragment) getParentFragment()).isNhsSyncedJab(vaccination)) {
                            viewHolder.ivArrow.setVisibility(View.VISIBLE);
                            viewHolder.parentLayout.setEnabled(true);
                            viewHolder.parentLayout.setOnClickListener(view -> {
                                Intent intent = new Intent(getParentFragment().getActivity(), EditJabActivity.class);
                                intent.putExtra("jab_id", vaccination.getId());
                                intent.putExtra("vaccination_name", vaccination.getName());
                                intent.putExtra("EXTRA_MEMBER_ID", mSelectedMemberId);
                                intent.putExtra("nhs_synced", true);

                                // Started from the parent fragment with REFRESH_CODE, so the
                                // returning result carries that code.
                                getParentFragment().startActivityForResult(intent, REFRESH_CODE);
                                getParentFragment().getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            });
                        } else {
                            viewHolder.ivArrow.setVisibility(View.GONE);
                            viewHolder.parentLayout.setEnabled(false);
                            viewHolder.parentLayout.setOnClickListener(null);
                        }
                    } else {
                        // Unsynced jabs always show the arrow and stay enabled, but the click
                        // opens the edit screen only while the subscription box is hidden, checked
                        // at click time.
                        viewHolder.tvNhsSynced.setVisibility(View.GONE);
                        viewHolder.ivArrow.setVisibility(View.VISIBLE);
                        viewHolder.parentLayout.setEnabled(true);
                        viewHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!mShowSubscriptionBox) {
                                    Intent intent = new Intent(getParentFragment().getActivity(), EditJabActivity.class);
                                    intent.putExtra("jab_id", vaccination.getId());
                                    intent.putExtra("vaccination_name", vaccination.getName());
                                    intent.putExtra("EXTRA_MEMBER_ID", mSelectedMemberId);
                                    getParentFragment().startActivityForResult(intent, REFRESH_CODE);
                                    getParentFragment().getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                }
                            }

                        });
                    }

                    break;
                }
                case TYPE_SEPARATOR: {
                    VaccinationParentModel parentModel = mVaccinationsList.get(position);
                    SeperatorViewHolder viewHolder = (SeperatorViewHolder) holder;
                    // Separator rows show the month key stored in their model.
                    viewHolder.textViewPlus.setText(parentModel.getMonthKey());
                    break;
                }
            }
        }

        /**
         * With n list entries the adapter reports n + 1 positions, the last one being the footer;
         * an empty list reports 0, so no header is shown while a fetch is pending.
         */
        @Override
        public int getItemCount() {
            // One extra row for the footer
            return mVaccinationsList.size() != 0 ? mVaccinationsList.size() + 1 : 0;
        }

        @Override
        public int getItemViewType(int position) {
            // The position equal to the list size is the extra footer slot; for example, with 6
            // entries position 6 is the footer, and positions 0 to 5 read their model's item type.
            if (mVaccinationsList.size() == position && mVaccinationsList.size() != 0) {
                return TYPE_FOOTER;
            }
            if (mVaccinationsList.size() != 0) {
                VaccinationModel2 vaccination = mVaccinationsList.get(position).getVaccination();
                if (vaccination != null && vaccination.getItemType() == TYPE_HEADER) {
                    return TYPE_HEADER;
                } else if (vaccination != null && vaccination.getItemType() == TYPE_ITEM) {
                    return TYPE_ITEM;
                } else {
                    return TYPE_SEPARATOR;
                }
            } else {
                return TYPE_HEADER;
            }


        }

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

    /**
     * Holds the date label used by month separator rows.
     */
    class SeperatorViewHolder extends RecyclerView.ViewHolder {
        TextViewPlus textViewPlus;

        public SeperatorViewHolder(View itemView) {
            super(itemView);
            textViewPlus = (TextViewPlus) itemView.findViewById(R.id.tvDate);
        }
    }

    /**
     * Holds the views of one jab row, looked up once when the holder is created and reused on
     * every bind.
     */
    class ImmunisationViewHolder extends RecyclerView.ViewHolder {
        TextViewPlus jabDate;
        TextViewPlus vaccineName;
        TextViewPlus jabName;
        TextViewPlus status;
        ImageView category;
        View previewTool;
        CardView parentLayout;
        ImageView ivArrow;
        TextViewPlus tvNhsSynced;

        public ImmunisationViewHolder(View itemView) {
            super(itemView);
            jabDate = (TextViewPlus) itemView.findViewById(R.id.tv_past_date);
            vaccineName = (TextViewPlus) itemView.findViewById(R.id.tv_vaccine_name);
            jabName = (TextViewPlus) itemView.findViewById(R.id.tv_jab_name);
            status = (TextViewPlus) itemView.findViewById(R.id.tv_due_time);
            category = (ImageView) itemView.findViewById(R.id.iv_jab_icon);
            previewTool = itemView.findViewById(R.id.rl_build_preview_indicator);
            parentLayout = itemView.findViewById(R.id.card_view_immunisation_item);
            ivArrow = (ImageView) itemView.findViewById(R.id.iv_down_arrow);
            tvNhsSynced = (TextViewPlus) itemView.findViewById(R.id.tv_nhs_synced);
            // Default label only; onBindViewHolder replaces it or hides it for every jab row.
            tvNhsSynced.setText(Html.fromHtml(getString(R.string.nhs_synced)));
        }
    }
}
