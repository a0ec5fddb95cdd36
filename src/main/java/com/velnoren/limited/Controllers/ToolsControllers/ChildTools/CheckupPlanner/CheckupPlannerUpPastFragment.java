/*
 * Shows one family member's checkup plans of a given type as a grouped list, fetched from the
 * server and fetched again whenever the member, plan type or subscription state changes. Each
 * fetch clears mCheckupPlanList, stores the subscription fields from the response and hands the
 * JSON to CheckupPlanPopulateListTask. That task parses it off the main thread, then fills the
 * shared list with a header entry followed by one separator and its plan rows per group.
 * CheckupPlanAdapter renders that list plus a trailing footer, and the enclosing
 * CheckupPlannerParentFragment supplies the selected member and the member strip.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.CheckupPlanner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.velnoren.limited.Adapter.ChildMemberListAdapter;
import com.velnoren.limited.Controllers.MainControllers.subscription.SubscriptionStateChanged;
import com.velnoren.limited.Controllers.ToolsControllers.CommonTools.UserCalendar.CalendarEventsSyncService;
import com.velnoren.limited.Model.ToolsModels.CheckupPlanner.CheckupPlanModel;
import com.velnoren.limited.Model.ToolsModels.CheckupPlanner.CheckupPlanParentModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Model.ToolsModels.subscription.SubscriptionBoxData;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.PreferenceUtils;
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
 * Must be hosted as a child of CheckupPlannerParentFragment, because several methods cast
 * getParentFragment() to that type without checking.
 */
public class CheckupPlannerUpPastFragment extends Fragment {


    /**
     * The list is bound by ButterKnife in onCreateView, so it is null before that and while this
     * fragment has no view.
     */
    @BindView(R.id.rv_checkup_upcoming_fragment)
    RecyclerView mRecyclerView;
    /**
     * Shows child 1 while a request is running and child 0 once a response or error arrives.
     */
    @BindView(R.id.view_animator)
    ViewAnimator mViewAnimator;
    @BindView(R.id.nocontent)
    RelativeLayout mRlNoContent;
    /**
     * Member strip that the parent fragment inflates into the header row; it is replaced each time
     * a header view holder is created.
     */
    private RecyclerView mMemberListRecyclerView;
    /**
     * Replaced by a new instance every time a parse task finishes; it reads mCheckupPlanList
     * directly rather than holding its own copy.
     */
    CheckupPlanAdapter mAdapter;
    private String TAG = "CheckupPlannerUpPastFragment";
    private static final int REFRESH_CODE = 100;

    /**
     * Sent as the "type" query parameter, so it must be set through updateCheckPlanType before the
     * first fetch or the request carries "null".
     */
    private String mCheckupPlannerType;
    /**
     * Comes from the "EXTRA_MEMBER_ID" argument first, and is then overwritten by the parent's
     * selection or by onMemberSelected.
     */
    private String mSelectedMemberId;
    /**
     * Shared between the fetch, the parse task and the adapter; after a successful parse, index 0
     * is always the header entry.
     */
    private ArrayList<CheckupPlanParentModel> mCheckupPlanList = new ArrayList<>();
    /**
     * The only parse task whose result may reach the list; a newer fetch cancels it before
     * starting its own.
     */
    private CheckupPlanPopulateListTask mCheckupPlanTask;

    private String mFreeTrialMessage;

    private String mToolId;
    /**
     * Taken from "show_subscription_box"; when true, rows are dimmed, clicks are ignored and the
     * preview layouts are shown.
     */
    private boolean mShowSubscriptionBox;
    private SubscriptionBoxData mSubscriptionBoxData;
    private ToolsPreviewView mToolsPreviewView;
    /**
     * True only until the first ToolsPreviewView is built, so only that first preview view
     * receives true for its popup argument.
     */
    private boolean mShowSubscriptionPopup = true;
    private ArrayList<String> mMonthArrayList = new ArrayList<>();


    /**
     * Registers with EventBus here and unregisters in onDestroy, so sticky subscription events can
     * reach this fragment before its view exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            mSelectedMemberId = getArguments().getString("EXTRA_MEMBER_ID");
        }
    }

    /**
     * The adapter starts with an empty list, so getItemCount returns 0 and nothing is drawn until
     * the first parse finishes.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.checkup_planner_upcoming_fragment, container, false);
        ButterKnife.bind(this, view);
        // Both fades last 1000 ms and apply whenever the displayed child of the ViewAnimator
        // changes.
        Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(1000);

        Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setDuration(1000);

        mViewAnimator.setInAnimation(fadeIn);
        mViewAnimator.setOutAnimation(fadeOut);

        mViewAnimator.setDisplayedChild(1);
        mAdapter = new CheckupPlanAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        return view;
    }

    /**
     * Unregistering before super.onDestroy stops EventBus from delivering events to a fragment
     * that is being torn down.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * Populate the checkup plan list.
     */
    private void getCheckupPlanList() {
        // Without a network it only shows an alert and leaves the current list and animator state
        // unchanged.
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(getParentFragment().getActivity(), getString(R.string.network_error));
            return;
        }

        // May run before onCreateView, for example when a sticky event arrives during onCreate,
        // hence the null checks on view fields.
        if (mViewAnimator != null) {
            mViewAnimator.setDisplayedChild(1);
        }

        // The query string is joined by plain concatenation, so a null member id or type is sent
        // as the literal text "null".
        String requestUrl = ApiConfig.ENDPOINT_GET_CHECKUP_PLANS +
                "member_id=" + mSelectedMemberId +
                "&type=" + mCheckupPlannerType;

        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);
        // The list is emptied and the adapter notified before the request, so old rows disappear
        // while it runs; getItemCount then returns 0.
        mCheckupPlanList.clear();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

        // Both callbacks run on the main thread and may arrive after the fragment is detached,
        // hence the guard at the top of each one.
        RestProcessor.INSTANCE.doGet(requestUrl,
                response -> {
                    if (getParentFragment() == null || getParentFragment().getActivity() == null || !isAdded())
                        return;
                    if (mViewAnimator != null) {
                        mViewAnimator.setDisplayedChild(0);
                    }
                    // A null response and a non-success status both end with an alert; only the
                    // success path starts a parse task.
                    if (response != null) {
                        int status = response.optInt("status");
                        if (status == IConstants.SUCCESS_CODE) {
                            // These fields must be stored before the task runs, because
                            // onCreateViewHolder reads them when it builds the header and footer
                            // for the new adapter.
                            mToolId = response.optString("system_tool_id");
                            mShowSubscriptionBox = response.optBoolean("show_subscription_box");
                            mFreeTrialMessage = response.optString("free_trial_end_date_message");

                            String mToolIdentifier = ((CheckupPlannerParentFragment) getParentFragment()).getToolIdentifier();
                            EventLogger.INSTANCE.logCheckUpPlannerEvent(mSelectedMemberId, 0.0, "View", mShowSubscriptionBox, mToolIdentifier);



                            // If the response has no "subscription_box_data", the value from an
                            // earlier response is kept.
                            JSONObject jsonObject = response.optJSONObject("subscription_box_data");
                            if (jsonObject != null) {
                                mSubscriptionBoxData = new Gson().fromJson(String.valueOf(jsonObject),
                                        SubscriptionBoxData.class);
                            }

                            JSONArray monthArrayList = response.optJSONArray("month_order");
                            if(monthArrayList != null) {
                                for (int i = 0; i < monthArrayList.length(); i++) {
                                    try {
                                        mMonthArrayList.add(monthArrayList.getString(i));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // Emptied again because an earlier request's task may have added
                            // entries while this request was in flight.
                            mCheckupPlanList.clear();
                            // cancel stops the old task's onPostExecute from running, so only this
                            // response's entries are appended.
                            if (mCheckupPlanTask != null) {
                                mCheckupPlanTask.cancel(true);
                            }
                            mCheckupPlanTask = new CheckupPlanPopulateListTask();
                            mCheckupPlanTask.execute(response);
                        } else {
                            String message = response.optString("message");
                            Utils.makeAlert(getParentFragment().getActivity(), StringUtils.isNotEmpty(message) ? message : getString(R.string.api_error));
                        }
                    } else {
                        Utils.makeAlert(getParentFragment().getActivity(), getString(R.string.api_error));
                    }

                }, error -> {
                    // The error is logged before the detach guard, so it is logged even when
                    // nothing is shown.
                    LogUtils.LOGE(TAG, "onErrorResponse", error);
                    if (getParentFragment() == null || getParentFragment().getActivity() == null || !isAdded())
                        return;
                    if (mViewAnimator != null) {
                        mViewAnimator.setDisplayedChild(0);
                    }
                    Utils.makeAlert(getParentFragment().getActivity(), getString(R.string.api_error));

                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REFRESH_CODE && resultCode == Activity.RESULT_OK) {
            getCheckupPlanList();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.LOGD(TAG, "Page visible to user : " + isVisibleToUser);
        if (getArguments() != null && mSelectedMemberId == null) {
            mSelectedMemberId = getArguments().getString("EXTRA_MEMBER_ID");
        }
        if (isVisibleToUser && getParentFragment() != null && ((CheckupPlannerParentFragment) getParentFragment()).getSelectedMemberIdPosition() != -1) {
            mSelectedMemberId = ((CheckupPlannerParentFragment) getParentFragment()).getSelectedMemberId();
        }
    }

    private void deleteCheckupPlan(final String aCheckupPlanId) {
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(getParentFragment().getActivity(), getString(R.string.network_error));
            return;
        }
        String requestUrl = ApiConfig.ENDPOINT_DELETE_CHECKUP_PLAN +
                "member_id=" + mSelectedMemberId +
                "&checkup_plan_id=" + aCheckupPlanId;

        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);
        DialogUtils.showProgressDialog(getParentFragment().getActivity(), R.string.loading);

        RestProcessor.INSTANCE.doDelete(RestProcessor.BASIC_AUTH_HEADER, requestUrl,
                response -> {
                    EventLogger.INSTANCE.logCheckUpPlannerEvent(mSelectedMemberId, -1.0, "Delete", false, null);
                    if (getParentFragment() == null || getParentFragment().getActivity() == null || !isAdded())
                        return;
                    LogUtils.LOGD(TAG, "ApiResponse : " + response);
                    DialogUtils.dismissProgressDialog();
                    if (response != null) {
                        if (response.optInt("status") == IConstants.SUCCESS_CODE) {
                            CalendarEventsSyncService.deleteCalendarEntryForEventId(getParentFragment().getActivity(), aCheckupPlanId);
                            PreferenceUtils.saveShouldRefreshDashboard(true);
                            PreferenceUtils.saveShouldRefreshEvents(true);
                            Utils.makeAlertGreen(getParentFragment().getActivity(), response.optString("message"));
                            getCheckupPlanList();
                        } else {
                            String message = response.optString("message");
                            Utils.makeAlert(getParentFragment().getActivity(), message);
                        }
                    } else {
                        Utils.makeAlert(getParentFragment().getActivity(), getString(R.string.api_error));
                    }
                }, error -> {
                    if (getParentFragment() == null || getParentFragment().getActivity() == null || !isAdded())
                        return;
                    DialogUtils.dismissProgressDialog();
                    LogUtils.LOGE(TAG, "VolleyError", error);
                    Utils.makeAlert(getParentFragment().getActivity(), getString(R.string.api_error));
                }
        );
    }


    /**
     * Async task to populate the checkup plan array list from JSON.
     */
    private class CheckupPlanPopulateListTask extends AsyncTask<JSONObject, Void, Boolean> {

        /**
         * Built on the worker thread and copied into mCheckupPlanList only in onPostExecute, so
         * the adapter never sees a list that is half parsed.
         */
        private List<CheckupPlanParentModel> checkupPlanModelParentModelList;

        CheckupPlanPopulateListTask() {
            checkupPlanModelParentModelList = new ArrayList<>();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            checkupPlanModelParentModelList.clear();
        }

        /**
         * Reads "checkup_plans" as an object whose keys are group labels. For keys A (two plans)
         * and B (one plan) it yields A, plan, plan, B, plan, in the order JSONObject.keys()
         * returns them.
         */
        @Override
        protected Boolean doInBackground(JSONObject... params) {

            try {
                final JSONObject responseContent = params[0];
                // A missing or non-object "checkup_plans" leaves the list empty and still returns
                // true, which leads to the no-content state.
                JSONObject jsonObject = responseContent.optJSONObject("checkup_plans");
                if (jsonObject != null) {
                    Iterator<String> keys = jsonObject.keys();
                    String key;
                    while (keys.hasNext()) {
                        key = keys.next();
                        // An empty key is skipped along with all of its plans.
                        if (StringUtils.isNotEmpty(key)) {
                            // The group's separator entry goes in before its rows; a key whose
                            // value is not an array still gets a separator with no rows.
                            checkupPlanModelParentModelList.add(new CheckupPlanParentModel(key));
                            JSONArray checkupPlanJsonArray = jsonObject.optJSONArray(key);
                            if (checkupPlanJsonArray != null) {
                                for (int i = 0; i < checkupPlanJsonArray.length(); i++) {
                                    // A malformed element throws JSONException, and the whole
                                    // parse is then discarded.
                                    final JSONObject checkupPlanJsonObject = checkupPlanJsonArray.getJSONObject(i);
                                    CheckupPlanModel checkupPlanModel = new Gson().fromJson(checkupPlanJsonObject.toString(),
                                            CheckupPlanModel.class);
                                    // Forcing type TYPE_ITEM makes getItemViewType treat this entry as a
                                    // plan row regardless of what the JSON carried.
                                    checkupPlanModel.setItemType(CheckupPlanAdapter.TYPE_ITEM);
                                    checkupPlanModelParentModelList.add(new CheckupPlanParentModel(checkupPlanModel));
                                }
                            }
                        }

                    }
                }
            } catch (JSONException e) {
                // Returning false makes onPostExecute do nothing, so the list stays empty and the
                // animator stays on child 0.
                LogUtils.LOGE(TAG, "Exception while parsing JSON", e);
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (result) {
                // Adds a synthetic header entry at index 0; getItemViewType and the position-2
                // preview rule both depend on it being first.
                CheckupPlanModel checkupPlanModel = new CheckupPlanModel();
                // Set the item type to header.
                checkupPlanModel.setItemType(CheckupPlanAdapter.TYPE_HEADER);
                mCheckupPlanList.add(new CheckupPlanParentModel(checkupPlanModel));
                mCheckupPlanList.addAll(checkupPlanModelParentModelList);
                // A new adapter is attached rather than only notifying the old one, so the header
                // and footer views are built by the new adapter's onCreateViewHolder.
                mAdapter = new CheckupPlanAdapter();
                mRecyclerView.setAdapter(mAdapter);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                mRecyclerView.setVisibility(View.VISIBLE);
                // A size of 1 means only the header is present, so the no-content layout is shown.
                // For example, one group with one plan gives a size of 3 and hides it.
                mRlNoContent.setVisibility(mCheckupPlanList.size() > 1 ? View.GONE : View.VISIBLE);
            }

        }


        /**
         * The check matters because getCheckupPlanList assigns the replacement task right after
         * cancelling, so only a task that is still current clears the field.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (mCheckupPlanTask == this) {
                mCheckupPlanTask = null;
            }
        }

    }

    /**
     * Adapter class to implement the recycler view for the fragment.
     */
    private class CheckupPlanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * These values are both view types and the item type stored in each CheckupPlanModel;
         * TYPE_FOOTER is never stored in a model, only returned for the extra last position.
         */
        private static final int TYPE_ITEM = 0;
        private static final int TYPE_FOOTER = 1;
        private static final int TYPE_HEADER = 2;
        private static final int TYPE_SEPARATOR = 3;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            View view;
            switch (viewType) {
                // The add-test controls in the shared row layout are hidden, so plan rows here are
                // read-only apart from the click that opens the editor.
                case TYPE_ITEM:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_main_checkup_planner,
                            parent, false);
                    view.findViewById(R.id.ll_add_test_container).setVisibility(View.GONE);
                    view.findViewById(R.id.ll_add_test).setVisibility(View.GONE);
                    holder = new CheckupPlanViewHolder(view);
                    break;
                case TYPE_SEPARATOR:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_checkup_plan_date_separator,
                            parent, false);
                    holder = new SeperatorViewHolder(view);
                    break;
                case TYPE_HEADER:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_blank_header_with_member_list, parent, false);
                    // The parent fragment fills the member strip in this header, and the returned
                    // list is kept for onMemberSelected.
                    renderMemberListView(view);
                    // The click listener is attached only when the helper reports that the
                    // free-trial layout was rendered.
                    if (Utils.renderPreviewToolFreeTrialLayout(view.findViewById(R.id.ll_tools_preview_free_trial_layout),
                            mFreeTrialMessage, mShowSubscriptionBox)) {
                        view.findViewById(R.id.ll_tools_preview_free_trial_layout).setOnClickListener(v -> {
                            // On Click of Fab button handle subscription flow
                            onFabButtonClick();
                        });
                    }
                    // Both the header and the footer build a ToolsPreviewView, and
                    // mToolsPreviewView ends up holding whichever was created last.
                    renderPreviewTools(view);
                    holder = new HeaderViewHolder(view);
                    break;
                case TYPE_FOOTER:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_blank_footer, parent, false);
                    renderPreviewTools(view);
                    holder = new FooterViewHolder(view);
                    break;
            }

            return holder;
        }


        /**
         * Header and footer need no binding, because their content is set once in
         * onCreateViewHolder.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

            int itemType = getItemViewType(position);
            switch (itemType) {
                case TYPE_ITEM:
                    CheckupPlanViewHolder holder = (CheckupPlanViewHolder) viewHolder;
                    // With the subscription box on, the preview indicator appears only at position
                    // 2, which is the first plan row when the first group has a plan (header at 0,
                    // separator at 1). Every row is drawn at half opacity.
                    if (mShowSubscriptionBox) {
                        if (position == 2) {
                            holder.previewTool.setVisibility(View.VISIBLE);
                            holder.previewTool.bringToFront();
                        } else {
                            holder.previewTool.setVisibility(View.GONE);
                        }
                        holder.parentLayout.setAlpha(0.5f);
                    } else {
                        holder.parentLayout.setAlpha(1.0f);

                    }

                    // mCheckupPlanList is indexed directly by position, which is valid because
                    // TYPE_ITEM is returned only for positions below its size.
                    final CheckupPlanModel checkupPlanModel = mCheckupPlanList.get(position).getCheckupPlanModel();
                    // Status icon: a completed status shows a checkbox, a colour code gives a
                    // circle stroked in that colour, and anything else shows the unchecked icon.
                    if (StringUtils.isNotEmpty(checkupPlanModel.getStatus())) {
                        if (checkupPlanModel.getStatus().equals(CheckupPlanModel.STATUS_COMPLETED)) {
                            holder.ivStatus.setImageDrawable(getResources().getDrawable(R.drawable.checkbox));
                        } else if (StringUtils.isNotEmpty(checkupPlanModel.getStatusColorCode())) {
                            // mutate gives this row its own drawable state, so setting the stroke
                            // does not recolour other users of the same resource. The cast
                            // requires the resource to be a shape drawable.
                            Drawable newDrawable = getResources().getDrawable(R.drawable.immunisation_jab_circle_check).mutate();
                            GradientDrawable gradientDrawable = (GradientDrawable) newDrawable;
                            gradientDrawable.setStroke(2, Color.parseColor(checkupPlanModel.getStatusColorCode()));
                            holder.ivStatus.setImageDrawable(newDrawable);
                        } else {
                            holder.ivStatus.setImageDrawable(getResources().getDrawable(R.drawable.unchecked_icon));
                        }
                    } else {
                        holder.ivStatus.setImageDrawable(getResources().getDrawable(R.drawable.unchecked_icon));
                    }

                    if (StringUtils.isNotEmpty(checkupPlanModel.getTitle())) {
                        holder.tvCheckupTitle.setVisibility(View.VISIBLE);
                        holder.tvCheckupTitle.setText(checkupPlanModel.getTitle());
                    } else {
                        holder.tvCheckupTitle.setVisibility(View.GONE);
                    }

                    if (StringUtils.isNotEmpty(checkupPlanModel.getTimeFrame())) {
                        holder.tvCheckupTimeFrame.setVisibility(View.VISIBLE);
                        holder.tvCheckupTimeFrame.setText(checkupPlanModel.getTimeFrame());
                    } else {
                        holder.tvCheckupTimeFrame.setVisibility(View.GONE);
                    }

                    // The status line needs both a status and a date; the date is converted from
                    // yyyy-MM-dd to dd MMM yyyy before it is formatted.
                    if (StringUtils.isNotEmpty(checkupPlanModel.getStatus()) &&
                            StringUtils.isNotEmpty(checkupPlanModel.getCheckupDate())) {
                        String date = DateTimeUtils.getDateInFormat(checkupPlanModel.getCheckupDate(), "yyyy-MM-dd",
                                "dd MMM yyyy");
                        String statusInfo = String.format(getString(R.string.checkup_plans_status), checkupPlanModel.getStatus(), date);
                        Spannable statusText = new SpannableString(statusInfo);
                        // The grey span covers indices 0 to the status length plus three. A status
                        // of "Done" greys the first seven characters, which only lines up with the
                        // status when the formatted text begins with it.
                        statusText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_light_grey)), 0,
                                checkupPlanModel.getStatus().length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.tvCheckupDate.setVisibility(View.VISIBLE);
                        holder.tvCheckupDate.setText(statusText);
                    } else {
                        holder.tvCheckupDate.setVisibility(View.GONE);
                    }

                    if (StringUtils.isNotEmpty(checkupPlanModel.getStatusText())) {
                        holder.tvStatusText.setVisibility(View.VISIBLE);
                        holder.tvStatusText.setText(checkupPlanModel.getStatusText());
                        // Without a colour code, the status text keeps the colour it already has,
                        // which may come from a recycled row.
                        if (StringUtils.isNotEmpty(checkupPlanModel.getStatusColorCode())) {
                            holder.tvStatusText.setTextColor(Color.parseColor(checkupPlanModel.getStatusColorCode()));
                        }
                    } else {
                        holder.tvStatusText.setVisibility(View.GONE);
                    }

                    /**
                     * Setting click listener to edit a checkup plan.
                     */
                    holder.parentLayout.setOnClickListener(v -> {

                        // While the subscription box is shown, the click does nothing. Otherwise
                        // the parent fragment starts the editor with REFRESH_CODE and the plan
                        // model as a parcelable extra.
                        if (!mShowSubscriptionBox) {
                            final Intent addCheckupPlanIntent = new Intent(getParentFragment().getActivity(),
                                    AddOrUpdateCheckupPlanActivity.class);
                            addCheckupPlanIntent.putExtra("EXTRA_MEMBER_ID", mSelectedMemberId);
                            addCheckupPlanIntent.putExtra("EXTRA_PARCELABLE",
                                    checkupPlanModel);
                            getParentFragment().startActivityForResult(addCheckupPlanIntent, REFRESH_CODE);
                            getParentFragment().getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                        }
                    });
                    break;
                // A separator shows its group key, the label that doInBackground passed to
                // CheckupPlanParentModel.
                case TYPE_SEPARATOR:
                    SeperatorViewHolder seperatorViewHolder = (SeperatorViewHolder) viewHolder;
                    CheckupPlanParentModel checkupPlanParentModel = mCheckupPlanList.get(position);
                    seperatorViewHolder.textViewPlus.setText((checkupPlanParentModel.getMonthKey()));
                    break;
            }


        }

        @Override
        public int getItemCount() {
            // Adds one slot for the footer after the list entries. For example, header, separator
            // and two plans give 4 entries and a count of 5, and an empty list gives 0 so no
            // footer appears before loading.
            return mCheckupPlanList.size() != 0 ? mCheckupPlanList.size() + 1 : 0;
        }

        @Override
        public int getItemViewType(int position) {
            // The position just past the last entry is the footer. The final else branch only runs
            // for an empty list, which getItemCount already reports as having no items.
            if (mCheckupPlanList.size() == position && mCheckupPlanList.size() != 0)
                return TYPE_FOOTER;
            else if (mCheckupPlanList.size() != 0) {
                CheckupPlanParentModel checkupPlanParentModel = mCheckupPlanList.get(position);
                CheckupPlanModel checkupPlanModel = checkupPlanParentModel.getCheckupPlanModel();
                // Item type TYPE_HEADER marks the header, TYPE_ITEM marks a plan row; any entry without a plan
                // model, such as a month key entry, falls through to a separator.
                if (checkupPlanModel != null && checkupPlanModel.getItemType() == TYPE_HEADER)
                    return TYPE_HEADER;
                else if (checkupPlanModel != null && checkupPlanModel.getItemType() == TYPE_ITEM)
                    return TYPE_ITEM;
                else
                    return TYPE_SEPARATOR;
            } else
                return TYPE_HEADER;
        }

        /**
         * Header and footer holders carry no fields, because all their setup happens in
         * onCreateViewHolder.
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

    /**
     * <p>
     * A view holder class for a card View in the recycler view.
     */
    public class CheckupPlanViewHolder extends RecyclerView.ViewHolder {

        ImageView ivStatus;
        TextViewPlus tvCheckupTitle;
        TextViewPlus tvCheckupTimeFrame;
        TextViewPlus tvCheckupDate;
        TextViewPlus tvStatusText;
        View parentLayout;
        View previewTool;
        /**
         * previewTool and parentLayout are looked up through itemView, which is the same view
         * passed to the constructor.
         */
        CheckupPlanViewHolder(View view) {
            super(view);
            ivStatus = (ImageView) view.findViewById(R.id.iv_status);
            tvCheckupTitle = (TextViewPlus) view.findViewById(R.id.tv_checkup_title);
            tvCheckupTimeFrame = (TextViewPlus) view.findViewById(R.id.tv_checkup_time_frame);
            tvCheckupDate = (TextViewPlus) view.findViewById(R.id.tv_checkup_date);
            tvStatusText = (TextViewPlus) view.findViewById(R.id.tv_checkup_status);
            previewTool = itemView.findViewById(R.id.rl_build_preview_indicator);
            parentLayout = itemView.findViewById(R.id.ll_raw_main_checkup_planner_parent);
        }
    }

    /**
     * Holds the single text view that shows a group's label.
     */
    class SeperatorViewHolder extends RecyclerView.ViewHolder {
        TextViewPlus textViewPlus;

        public SeperatorViewHolder(View itemView) {
            super(itemView);
            textViewPlus = itemView.findViewById(R.id.tvDate);

        }
    }


    /**
     * Sets the type before fetching, because getCheckupPlanList puts mCheckupPlannerType into the
     * request URL.
     */
    public void updateCheckPlanType(String checkupPlanType) {
        mCheckupPlannerType = checkupPlanType;
        getCheckupPlanList();
    }


    /**
     * On Fab Button Click
     */
    public void onFabButtonClick() {
        // Does nothing until renderPreviewTools has built a ToolsPreviewView, which happens only
        // when the subscription box is shown.
        if (mToolsPreviewView != null) {
            mToolsPreviewView.callSubscriptionManager();
        }
    }


    /**
     * Render Preview Layout to user
     */
    private void renderPreviewTools(View view) {
        // Called for both the header and the footer; the preview layout is shown or hidden to
        // match the latest response's subscription flag.
        if (mShowSubscriptionBox) {
            view.findViewById(R.id.rl_tools_preview_layout).setVisibility(View.VISIBLE);

            // A successful subscription triggers a new fetch so the flag and rows update. A null
            // tool id is passed as an empty string, and failure is ignored.
            mToolsPreviewView = new ToolsPreviewView(getActivity(), view, new ToolsPreviewView.IToolsPreviewCallBack() {
                @Override
                public void onSuccessSubscription() {
                    getCheckupPlanList();
                }

                @Override
                public void onFailedSubscription() {

                }
            }, mSelectedMemberId, mToolId == null ? "" : mToolId, "", mSubscriptionBoxData, mShowSubscriptionPopup, "Checkup Planner");

            // Cleared after the first build, so later header or footer rebuilds pass false for the
            // popup argument.
            mShowSubscriptionPopup = false;
        } else {
            view.findViewById(R.id.rl_tools_preview_layout).setVisibility(View.GONE);
        }

    }


    /**
     * A sticky event posted before registration is delivered when onCreate registers. This method
     * then fetches before the views exist, relying on the null checks in getCheckupPlanList.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SubscriptionStateChanged event) {
        LogUtils.LOGD(TAG, "SubscriptionStateChanged : " + event.message);

        // Removing the sticky event stops it from being delivered again when this or another
        // fragment registers later.
        EventBus.getDefault().removeStickyEvent(SubscriptionStateChanged.class);

        getCheckupPlanList(); // fetch checkup plan list from server
    }


    /**
     * Inflate and provide the RecyclerView from the parent to display List of Members
     */
    private void renderMemberListView(View view) {
        // Without a parent fragment, the previous strip reference is kept.
        if (getParentFragment() != null)
            mMemberListRecyclerView = ((CheckupPlannerParentFragment) getParentFragment()).renderMemberListView(view);
    }


    /**
     * Handle on Member Click Listener from the Parent Screen
     */
    public void onMemberSelected(FamilyMemberModel selectedModel, int position) {
        // The id is changed before fetching, so the new request asks for this member's plans.
        mSelectedMemberId = selectedModel.getId();
        // Scrolling is skipped until a header has been built; the cast requires the strip's
        // adapter to be a ChildMemberListAdapter.
        if (mMemberListRecyclerView != null) {
            mMemberListRecyclerView.smoothScrollToPosition(position);
            ((ChildMemberListAdapter) mMemberListRecyclerView.getAdapter()).moveToGivenPosition(position);
        }

        // Triggers a full fetch, which clears the current rows at once and rebuilds the header
        // with a new member strip.
        getCheckupPlanList();
    }
}
