/*
 * Shows activity plans as a vertical list grouped under month headings, loaded from the
 * activity-planner list endpoint and optionally filtered by category. getActivityPlannerList
 * clears the shared mActivityPlannerList, issues a GET through RestProcessor and, on a success
 * status, hands the response to an ActivityPlannerPopulateTask. That task flattens the
 * "activities" object into month-key entries, each followed by its activities. Its onPostExecute
 * prepends a header entry, appends the rows to mActivityPlannerList and refreshes the adapter,
 * which reads that same list to pick a row type per position and adds one blank footer. Taps on
 * rows and on the empty-state button go to the parent ActivityPlannerParentFragment, and reloads
 * happen on view creation, on a RESULT_OK for REFRESH_CODE and through updateActivityPlanner.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.ActivityPlanner;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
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

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.gson.Gson;
import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.GlideApp;
import com.velnoren.limited.Model.ToolsModels.ActivityPlanner.ActivityPlannerModel;
import com.velnoren.limited.Model.ToolsModels.ActivityPlanner.ActivityPlannerParentModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.Network.Security.AESUtil;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityPlannerFragment extends Fragment
{
    /**
     * Log tag passed to LogUtils by the error listener and the populate task.
     */
    private String TAG = "ActivityPlannerFragment";

    /**
     * Read from the EXTRA_MEMBER_ID argument and used only as the member ID of the view event
     * logged whenever a response arrives.
     */
    private String mMemberId;
    /**
     * Category filter from the category_type argument; a value equal to the localized "all"
     * string, ignoring case, sends no category parameter, and getActivityPlannerList calls
     * equalsIgnoreCase on it, so it has to be set before a list is requested.
     */
    private String mCategoryType;

    /**
     * Request code whose RESULT_OK result in onActivityResult triggers a reload.
     */
    private static final int REFRESH_CODE = 100;

    /**
     * Empty-state button; its click listener is attached only when a load finishes with no rows.
     */
    @BindView(R.id.no_content_add_act_plan)
    TextViewPlus mNoContentAddActivityPlan;

    @BindView(R.id.lv_immu)
    RecyclerView mRecyclerView;
    /**
     * Created in onCreateView and reads mActivityPlannerList directly, so each change to that list
     * is followed by notifyDataSetChanged.
     */
    ActivityPlannerAdapter mAdapter;

    /**
     * Child 1 is shown while a request is in flight and child 0 once a response or error arrives.
     */
    @BindView(R.id.view_animator)
    ViewAnimator view_animator;

    @BindView(R.id.nocontent)
    RelativeLayout rl_noContent;

    /**
     * Most recent populate task, kept so a newer response can cancel one still running;
     * onCancelled clears it.
     */
    private ActivityPlannerPopulateTask mActivityPlannerPopulateTask;

    /**
     * Flat row source shared by the adapter and the populate task: an optional header entry, then
     * month-key entries each followed by their activities. It is changed only on the main thread,
     * in getActivityPlannerList, the response listener and onPostExecute.
     */
    private ArrayList<ActivityPlannerParentModel> mActivityPlannerList = new ArrayList<>();
    private ArrayList<String> mMonthArrayList = new ArrayList<>();

    public ActivityPlannerFragment()
    {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Both values stay null when the fragment is created without arguments.
        if (getArguments() != null)
        {
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            mCategoryType = getArguments().getString("category_type");

        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    )
    {
        View view = inflater.inflate(
                R.layout.activity_planner_fragment,
                container,
                false
        );
        // Binding has to come before the animator and RecyclerView setup below, because it fills
        // those fields.
        ButterKnife.bind(
                this,
                view
        );
        // The incoming child fades from alpha 0 to 1 and the outgoing one from 1 to 0, each over
        // 1000 ms.
        Animation inAnimation = new AlphaAnimation(
                0.0f,
                1.0f
        );
        inAnimation.setDuration(1000);

        Animation outAnimation = new AlphaAnimation(
                1.0f,
                0.0f
        );
        outAnimation.setDuration(1000);

        view_animator.setInAnimation(inAnimation);
        view_animator.setOutAnimation(outAnimation);
        // Starts on the loading child before the first request; getActivityPlannerList sets it
        // again on later reloads.
        view_animator.setDisplayedChild(1);

        // The adapter is attached before the first fetch so the notifyDataSetChanged calls made
        // during loading reach it.
        mAdapter = new ActivityPlannerAdapter();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // The first load starts as soon as the view exists; a JSONException is only printed.
        try
        {
            getActivityPlannerList();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Holds one activity row's views: title, date and time range, member avatar, bottom border and
     * the clickable row container.
     */
    class ActivityPlannerViewHolder extends RecyclerView.ViewHolder
    {
        TextViewPlus tvPlanTitle;
        TextViewPlus tvPlanDateTime;
        ImageView memberDP;
        View border;
        RelativeLayout topLinearLayout;

        public ActivityPlannerViewHolder(View itemView)
        {
            super(itemView);
            tvPlanTitle = (TextViewPlus) itemView.findViewById(R.id.tv_plan_title);
            tvPlanDateTime = (TextViewPlus) itemView.findViewById(R.id.tv_plan_date_time);
            memberDP = (ImageView) itemView.findViewById(R.id.member_dp);
            border = itemView.findViewById(R.id.border);
            topLinearLayout = (RelativeLayout) itemView.findViewById(R.id.rl_list_row_item);
        }
    }

    /**
     * Holds the single text view of a month separator row.
     */
    class SeperatorViewHolder extends RecyclerView.ViewHolder
    {
        TextViewPlus textViewPlus;

        public SeperatorViewHolder(View itemView)
        {
            super(itemView);
            textViewPlus = (TextViewPlus) itemView.findViewById(R.id.tvDate);
        }
    }

    /**
     * Positions 0 to size-1 mirror the entries of mActivityPlannerList, and position size is an
     * extra blank footer. For example, a header, one month key and two activities (4 entries) give
     * 5 rows, with the footer at position 4.
     */
    private class ActivityPlannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {

        /**
         * View-type codes returned by getItemViewType; an ActivityPlannerModel with itemType 0
         * maps to TYPE_ITEM and one with itemType 2 maps to TYPE_HEADER.
         */
        private static final int TYPE_ITEM = 0;
        private static final int TYPE_FOOTER = 1;
        private static final int TYPE_HEADER = 2;
        private static final int TYPE_SEPARATOR = 3;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(
                ViewGroup parent,
                int viewType
        )
        {
            // Inflates the layout for the type chosen by getItemViewType; an unknown type returns
            // null.
            switch (viewType)
            {
                case TYPE_ITEM:
                    View view = LayoutInflater.from(parent.getContext())
                                              .inflate(
                                                      R.layout.raw_new_activity_planner,
                                                      parent,
                                                      false
                                              );
                    return new ActivityPlannerViewHolder(view);
                case TYPE_SEPARATOR:
                    View seperatorview = LayoutInflater.from(parent.getContext())
                                                       .inflate(
                                                               R.layout.raw_activity_planner_date_separator,
                                                               parent,
                                                               false
                                                       );
                    return new SeperatorViewHolder(seperatorview);
                case TYPE_FOOTER:
                    View footerView = LayoutInflater.from(parent.getContext())
                                                    .inflate(
                                                            R.layout.raw_blank_footer,
                                                            parent,
                                                            false
                                                    );
                    return new FooterViewHolder(footerView);

                case TYPE_HEADER:
                    View headerView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.header_activity_planner_fragment, parent, false);
                    return new HeaderViewHolder(headerView);

                default:
                    return null;
            }
        }

        @Override
        public void onBindViewHolder(
                RecyclerView.ViewHolder holder,
                final int position
        )
        {
            // The type is recomputed from the position so the cast below matches the holder built
            // in onCreateViewHolder.
            final int viewType = getItemViewType(position);
            switch (viewType)
            {
                case TYPE_ITEM:

                    ActivityPlannerViewHolder viewHolder = ((ActivityPlannerViewHolder) holder);

                    // The model is final so the click listener below can pass the tapped row's
                    // model to the parent.
                    final ActivityPlannerModel activityPlannerModel = mActivityPlannerList.get(position)
                            .getActivityPlannerModel();
                    viewHolder.tvPlanTitle.setText(activityPlannerModel.getActivityName());

                    // With date D, start S and end E the row reads "D S - E".
                    String strDateStartEndTime = activityPlannerModel.getActivityDate() + " " + activityPlannerModel.getStartTime() + " - " + activityPlannerModel.getEndTime();

                    viewHolder.tvPlanDateTime.setText(strDateStartEndTime);

                    // The avatar comes from the family member whose ID matches the activity's
                    // member ID; when FamilyManager returns null, no image is loaded for this row.
                    FamilyMemberModel familyMemberModel = FamilyManager.INSTANCE.getFamilyMemberById(activityPlannerModel.getMemberId());

                    if (familyMemberModel != null)
                    {
                        String role = familyMemberModel.getRole();
                        // An expected member replaces the role with "isExpected" so
                        // Utils.getPlaceholderImageForRole picks its placeholder.
                        if (familyMemberModel.getIsExpected()) role = "isExpected";
                        int placeholderResource = Utils.getPlaceholderImageForRole(role);

                        // Loads with the application context. The stored profile image URL is
                        // decrypted with AESUtil, the role placeholder shows until the image
                        // arrives, and the result is cropped to a circle with a cross-fade.
                        GlideApp.with(App.getAppContext())
                                .load(AESUtil.decryptImageUrl(familyMemberModel.getProfileImage()))
                                .placeholder(placeholderResource)
                                .transform(new CircleCrop())
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(viewHolder.memberDP);

                    }
                    // The border depends on the next entry. When this is the last entry, or the
                    // next entry has no activity model, the shadow drawable is used; otherwise a
                    // plain border colour separates it from the next activity.
                    if (position + 1 <= mActivityPlannerList.size())
                    {
                        ActivityPlannerModel nextPlannerModel = null;
                        if (position + 1 != mActivityPlannerList.size())
                            nextPlannerModel = mActivityPlannerList.get(position + 1)
                                    .getActivityPlannerModel();

                        if (nextPlannerModel == null)
                        {
                            viewHolder.border.setBackground(getResources().getDrawable(R.drawable.shadow));
                        }
                        else
                        {
                            viewHolder.border.setBackgroundColor(getResources().getColor(R.color.immunisation_upcoming_list_border_color));
                        }
                    }

                    // Tapping a row passes its model to the parent; the cast requires the parent
                    // to be an ActivityPlannerParentFragment, and nothing happens when there is no
                    // parent.
                    viewHolder.topLinearLayout.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            if (getParentFragment() != null)
                                ((ActivityPlannerParentFragment) getParentFragment()).updateActivityPlannerActivity(activityPlannerModel);
                        }
                    });
                    break;
                case TYPE_SEPARATOR:
                    // Separator rows show their entry's month key.
                    ActivityPlannerParentModel activityPlannerParentModel = mActivityPlannerList.get(position);
                    SeperatorViewHolder seperatorViewHolder = ((SeperatorViewHolder) holder);
                    seperatorViewHolder.textViewPlus.setText(activityPlannerParentModel.getMonthKey());
                    break;
                // The footer is a blank spacer with nothing to bind.
                case TYPE_FOOTER:
                    break;
                case TYPE_HEADER:
                    // The header shows the calendar sync status from getSyncHeaderText, which
                    // rereads preferences on each bind.
                    HeaderViewHolder headerViewHolder = ((HeaderViewHolder) holder);
                    headerViewHolder.syncHeaderTextView.setText(getSyncHeaderText());
                    break;
            }
        }

        @Override
        public int getItemCount()
        {
            // Adds one row for the footer, but returns 0 for an empty list, so an empty list shows
            // neither header nor footer.
            return (mActivityPlannerList.size() != 0) ?
                    mActivityPlannerList.size() + 1 :
                    0;
        }

        @Override
        public int getItemViewType(int position)
        {
            // With 4 entries, position 4 is the footer. Positions 0 to 3 use the entry's model:
            // itemType 2 gives the header, 0 gives an activity row, and any other entry, including
            // one without a model, gives a separator.
            if (mActivityPlannerList.size() == position && mActivityPlannerList.size() != 0)
            {
                return TYPE_FOOTER;
            }
            else if (mActivityPlannerList.size() != 0)
            {
                ActivityPlannerModel activityPlannerModel = mActivityPlannerList.get(position)
                        .getActivityPlannerModel();
                if (activityPlannerModel != null && activityPlannerModel.getItemType() == 2)
                {
                    return TYPE_HEADER;
                }
                else if (activityPlannerModel != null && activityPlannerModel.getItemType() == 0)
                {
                    return TYPE_ITEM;
                 }
                else
                {
                    return TYPE_SEPARATOR;
                }
            }
            else
            {
                // Reached only when the list is empty, where getItemCount returns 0, so no row is
                // built from this branch.
                return TYPE_HEADER;
            }

        }

        /**
         * Plain holder for the blank footer layout.
         */
        class FooterViewHolder extends RecyclerView.ViewHolder
        {
            public FooterViewHolder(View v)
            {
                super(v);
            }
        }

        /**
         * Holds the text view that shows the last calendar sync.
         */
        class HeaderViewHolder extends RecyclerView.ViewHolder
        {
            TextViewPlus syncHeaderTextView;

            public HeaderViewHolder(View v)
            {
                super(v);
                syncHeaderTextView = (TextViewPlus) v.findViewById(R.id.txt_last_sync);
            }
        }
    }

    /**
     * Reloads the list. It checks connectivity, shows the loading child, builds the URL, empties
     * the current rows and sends the request, and results arrive later in the listeners below. A
     * parent fragment is needed, because its activity shows any alert.
     */
    private void getActivityPlannerList() throws JSONException
    {
        // Without a network only the alert is shown; the current rows and animator state are left
        // as they are.
        if (!NetworkUtils.isNetworkAvailable())
        {
            Utils.makeAlert(
                    getParentFragment().getActivity(),
                    getString(R.string.network_error)
            );
            return;
        }
        if (view_animator != null)
            view_animator.setDisplayedChild(1);

        // With a category, the URL becomes this path followed by "&category=" and the value, e.g.
        // "...list_all_activity.json?&category=Sports", with the value appended as it is.
        String requestUrl = ApiConfig.getApiBaseUrl() + "/child/activity_planner/activity/list_all_activity.json?";

        if (!mCategoryType.equalsIgnoreCase(getString(R.string.all)))
        {
            requestUrl = requestUrl + "&" + "category" + "=" + mCategoryType;
        }

        LogUtils.LOGD(
                "RequestUrl",
                requestUrl
        );
        // Rows are cleared before the request so the old list is not shown while loading.
        mActivityPlannerList.clear();
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
        RestProcessor.INSTANCE.doGet(
                requestUrl,
                new Response.Listener<JSONObject>()
                {
                    @Override
                    public void onResponse(JSONObject response)
                    {
                        // The view event is logged for every response, before the lifecycle check,
                        // with the value 0.0.
                        EventLogger.INSTANCE.logActivityPlannerEvent(
                                mMemberId,
                                0.0,
                                "View"
                        );
                        // Responses that arrive after the fragment is detached, or while the
                        // parent has no activity, are dropped, because the views and alerts below
                        // need them.
                        if (getParentFragment() == null || getParentFragment().getActivity() == null ||
                                !isAdded())
                            return;

                        if (view_animator != null)
                            view_animator.setDisplayedChild(0);

                        if (response != null)
                        {
                            // Only a status equal to IConstants.SUCCESS_CODE is parsed; any other
                            // status shows the server's message or the generic API error.
                            if (response.optInt("status") == IConstants.SUCCESS_CODE)
                            {
                                // Each "month_order" entry is appended to mMonthArrayList; an
                                // entry that cannot be read as a string is printed and skipped.
                                JSONArray monthArray = response.optJSONArray("month_order");
                                if (monthArray != null)
                                {
                                    for (int i = 0; i < monthArray.length(); i++)
                                    {
                                        try
                                        {
                                            mMonthArrayList.add(monthArray.getString(i));
                                        }
                                        catch (JSONException e)
                                        {
                                            e.printStackTrace();
                                        }
                                    }
                                }


                                // Clearing again and cancelling any running task means only this
                                // response's rows get added, even when two reloads overlap,
                                // because a cancelled AsyncTask runs onCancelled instead of
                                // onPostExecute.
                                mActivityPlannerList.clear();
                                if (mActivityPlannerPopulateTask != null)
                                    mActivityPlannerPopulateTask.cancel(true);
                                mActivityPlannerPopulateTask = new ActivityPlannerPopulateTask();
                                mActivityPlannerPopulateTask.execute(response);
                            }
                            else
                            {
                                String errorMsg = response.optString("message");
                                // optString returns an empty string for a missing key, which
                                // falls back to the generic error.
                                if (StringUtils.isEmpty(errorMsg))
                                {
                                    errorMsg = getString(R.string.api_error);
                                }
                                Utils.makeAlert(
                                        getParentFragment().getActivity(),
                                        errorMsg
                                );
                            }
                        }
                        else
                        {
                            // A null response gets the same generic error alert as a failed status
                            // without a message.
                            Utils.makeAlert(
                                    getParentFragment().getActivity(),
                                    getString(R.string.api_error)
                            );
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        // Errors are logged before the lifecycle check, so they are recorded even
                        // when no alert can be shown.
                        LogUtils.LOGE(
                                TAG,
                                "onErrorResponse",
                                error
                        );
                        if (getParentFragment() == null || getParentFragment().getActivity() == null ||
                                !isAdded())
                            return;

                        if (view_animator != null)
                            view_animator.setDisplayedChild(0);

                        Utils.makeAlert(
                                getParentFragment().getActivity(),
                                getString(R.string.api_error)
                        );

                    }
                }
        );
    }

    @Override
    public void onActivityResult(
            int requestCode,
            int resultCode,
            Intent data
    )
    {
        super.onActivityResult(
                requestCode,
                resultCode,
                data
        );
        // Only RESULT_OK for REFRESH_CODE reloads; any other result goes to the superclass alone.
        if (requestCode == REFRESH_CODE)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                try
                {
                    getActivityPlannerList();
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns header text for the calendar sync.
     *
     * @return String
     */
    private String getSyncHeaderText()
    {
        String text = "";

        // The last sync time is shown only when sync is enabled and a time is stored. Otherwise
        // the permission hint is shown, including when sync is enabled but no time is stored.
        if (PreferenceUtils.isCalendarSyncEnabled() && StringUtils.isNotEmpty(PreferenceUtils.getCalendarLastSyncedOn()))
        {
            text = "Last synced on " + PreferenceUtils.getCalendarLastSyncedOn();
        }
        else
        {
            text = "To sync with your Calendar, allow Velnoren access from Phone settings";
        }

        return text;
    }

    /**
     * Parses the response off the main thread into its own list, then, on the main thread, appends
     * that list to mActivityPlannerList behind a header entry. AsyncTask runs doInBackground
     * before onPostExecute, so the field is filled before it is read.
     */
    private class ActivityPlannerPopulateTask extends AsyncTask<JSONObject, Void, Boolean>
    {
        private List<ActivityPlannerParentModel> activityPlannerParentModelList;

        public ActivityPlannerPopulateTask()
        {
            activityPlannerParentModelList = new ArrayList<>();
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            activityPlannerParentModelList.clear();
        }

        @Override
        protected Boolean doInBackground(JSONObject... jsonObjects)

        {
            try
            {
                // Only the first argument is read; the one execute call passes a single response.
                JSONObject jsonAllActivitiesObject = jsonObjects[0];
                JSONObject jsonActivitiesObject = jsonAllActivitiesObject.optJSONObject("activities");
                if (jsonActivitiesObject != null)
                {
                    // Each key becomes a month-key entry followed by one entry per activity in its
                    // array, so {"K1": [a, b]} gives K1, a, b, in the iteration order of the
                    // JSONObject's keys.
                    Iterator it = jsonActivitiesObject.keys();

                    while (it.hasNext())
                    {
                        String key = (String) it.next();
                        // An empty key is skipped together with its whole array.
                        if (StringUtils.isNotEmpty(key))
                        {
                            ActivityPlannerParentModel activityPlannerParentModel = new ActivityPlannerParentModel(key);
                            activityPlannerParentModelList.add(activityPlannerParentModel);

                            JSONArray activityPlannerModelJSONArray = jsonActivitiesObject.optJSONArray(key);
                            if (activityPlannerModelJSONArray != null)
                            {
                                for (int i = 0; i < activityPlannerModelJSONArray.length(); i++)
                                {
                                    // getJSONObject throws when an element is not an object, which
                                    // ends the whole parse in the catch below, and none of the
                                    // rows are added.
                                    JSONObject activityPlannerModelJSONObject = activityPlannerModelJSONArray.getJSONObject(i);
                                    ActivityPlannerModel activityPlannerModel = new Gson().fromJson(
                                            activityPlannerModelJSONObject.toString(),
                                            ActivityPlannerModel.class
                                    );
                                    // Item type 0 makes getItemViewType render the entry as an
                                    // activity row.
                                    activityPlannerModel.setItemType(0);

                                    activityPlannerParentModelList.add(new ActivityPlannerParentModel(activityPlannerModel));
                                }
                            }
                        }
                    }
                }
            }
            catch (JSONException e)
            {
                // On a parse error the task returns false, so onPostExecute adds nothing and
                // leaves the list and empty-state visibility as they were.
                LogUtils.LOGE(
                        TAG,
                        "Exception while parsing JSON",
                        e
                );
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result)
        {
            super.onPostExecute(result);
            if (result)
            {

                // header row at the top of the list
                if (!activityPlannerParentModelList.isEmpty())
                {
                    // Item type 2 makes this added entry the header row.
                    ActivityPlannerModel activityPlannerModel = new ActivityPlannerModel(2);
                    ActivityPlannerParentModel activityPlannerParentModel = new ActivityPlannerParentModel(activityPlannerModel);
                    mActivityPlannerList.add(activityPlannerParentModel);
                }

                mActivityPlannerList.addAll(activityPlannerParentModelList);
                if (mAdapter != null)
                    mAdapter.notifyDataSetChanged();

                // The header is added only with activities, so an empty result shows the no-content
                // view and its add button.
                if (mActivityPlannerList.size() > 0)
                {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    rl_noContent.setVisibility(View.INVISIBLE);
                }
                else
                {
                    mRecyclerView.setVisibility(View.INVISIBLE);
                    rl_noContent.setVisibility(View.VISIBLE);
                    // The add button opens the parent's add-activity dialog, which requires the
                    // parent to be an ActivityPlannerParentFragment.
                    mNoContentAddActivityPlan.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            if (getParentFragment() != null)
                                ((ActivityPlannerParentFragment) getParentFragment()).showAddActivityPlannerDialog();
                        }
                    });

                }
            }
        }

        @Override
        protected void onCancelled()
        {
            super.onCancelled();
            // Clears the field only if no newer task has replaced it. The response listener
            // cancels the old task and then assigns the new one, so this check keeps the reference
            // to the new task.
            if (mActivityPlannerPopulateTask == this)
                mActivityPlannerPopulateTask = null;
        }
    }

    /**
     * Public reload for callers outside the fragment; it takes the same path as the first load,
     * and a JSONException is only printed.
     */
    public void updateActivityPlanner()
    {
        try
        {
            getActivityPlannerList();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
