/*
 * Shows the suggested timeline events for one family member during the hand-hold flow and posts
 * the ones the user keeps. extractDataFromBundle reads the member and events from the "data"
 * extra, and calls getSystemTimelines when the embedded list is empty. renderData fills the
 * header, preselects every event in selectedTimelines and attaches HHTimelineAdapter, whose row
 * clicks add or remove ids in that shared list. The done button sends the joined ids through
 * addSeletedTimeline, which opens HHChildTimelineSummaryActivity on success.
 * HandHoldController.controllerPosition is raised on entry and lowered on each back path.
 */
package com.velnoren.limited.Controllers.MainControllers.HandHold;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.HHBaseActivity;
import com.velnoren.limited.Controllers.MainControllers.BasicSetup.SkipDetails.SkipDetailsHelper;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;
import com.velnoren.limited.Model.GeneralModels.HandHold.Timeline.SystemTimeLineResponseModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Model.ToolsModels.Timeline.SystemTimelineModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.Network.callback.FinishActivityEvent;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.FontUtil;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.NonScrollListView;
import com.velnoren.limited.views.TextViewPlus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class HHChildTimelineActivity extends HHBaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.lv_immu)
    NonScrollListView lv;
    @BindView(R.id.btn_save_proceed)
    Button btn_done;
    /**
     * Header texts, looked up in the inflated header in onCreate rather than bound, since the
     * header is not part of the activity layout.
     */
    TextViewPlus txt, txts;
    /**
     * Footer holding the show-more button; kept in a field so renderData can remove it when there
     * are four or fewer events.
     */
    private View footerView;
    /**
     * Set from the "id" field of the extra; used in both request URLs, the skip record, the family
     * lookup and the summary intent.
     */
    private String memberID;
    /**
     * When true the adapter shows at most the first four events; the footer button flips it and
     * refreshes the list.
     */
    private boolean showMore;
    HHTimelineAdapter hhTimelineAdapter;
    /**
     * Ids to submit. It starts with every event id and changes only through row clicks, so events
     * hidden by the collapsed view stay selected.
     */
    private final ArrayList<String> selectedTimelines = new ArrayList<>();
    private String name;
    /**
     * Tag passed to cancelAll in onDestroy; a cancelled Volley request delivers no callback.
     */
    private final String TAG = HHChildTimelineActivity.class.getSimpleName();

    /**
     * Lets another screen close this one by posting a FinishActivityEvent, delivered on the main
     * thread while this activity is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishActivityEvent event) {
        event.finishCallBack(this);
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        App.getInstance().getRequestQueue().cancelAll(TAG);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timeline_han_held);

        // Guarded because EventBus throws when a subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Only a fresh start counts as a new step; after recreation from saved state the position
        // was already raised, so adding again would count this screen twice.
        if (savedInstanceState == null) {
            HandHoldController.getInstance().controllerPosition = HandHoldController.getInstance().controllerPosition + 1;
        }
        // Must follow setContentView, since the bound views are found in the inflated layout.
        ButterKnife.bind(this);
        btn_done.setTypeface(FontUtil.getSFUIDisplay_Medium());


        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_icon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving by the toolbar arrow undoes the step added in onCreate.
                HandHoldController.getInstance().controllerPosition = HandHoldController.getInstance().controllerPosition - 1;
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });
        // Inflated with the list as parent for its layout params but not attached, then added as a
        // non-selectable header.
        ViewGroup viewGroup = (ViewGroup) getLayoutInflater().inflate(R.layout.header_timeline_handhold, lv, false);
        lv.addHeaderView(viewGroup, null, false);
        txt = (TextViewPlus) viewGroup.findViewById(R.id.txt);
        txts = (TextViewPlus) viewGroup.findViewById(R.id.txts);
        LayoutInflater inflater =
                (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerView = inflater.inflate(R.layout.footer_showmore,
                null, false);
        // Added before any adapter is set; renderData removes it again for short lists.
        lv.addFooterView(footerView);
        final Button showMoreBtn = (Button) footerView.findViewById(R.id.footer_show_more);
        showMoreBtn.setTypeface(FontUtil.getSFUIDisplay_Medium());
        showMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While collapsed a tap shows all rows and offers "Show less"; otherwise it
                // collapses back to four rows and offers "Show more".
                if (showMore) {
                    showMore = false;
                    showMoreBtn.setText("Show less");
                    hhTimelineAdapter.notifyDataSetChanged();
                } else {
                    showMore = true;
                    showMoreBtn.setText("Show more");
                    hhTimelineAdapter.notifyDataSetChanged();
                }
            }
        });

        extractDataFromBundle();
    }


    private void extractDataFromBundle() {
        Bundle extras = getIntent().getExtras();

        // With no extras or no "data" string nothing is loaded and the list stays empty.
        if (extras != null) {
            String data = extras.getString("data");
            if (data != null) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // getString throws for a missing "id", which the catch below takes; optString
                    // gives "" for a missing name.
                    memberID = jsonObject.getString("id");
                    name = jsonObject.optString("name");

                    // Records the step as not skipped before the event data is read, so it is
                    // written even if the parsing below fails.
                    addSkipDetails("0");

                    // The nested "data" object is handed to Gson as text; its embedded list is
                    // used when it has entries, otherwise the events are fetched from the server.
                    jsonObject = jsonObject.getJSONObject("data");
                    SystemTimeLineResponseModel.Data responseData = new Gson().fromJson(jsonObject.toString(), SystemTimeLineResponseModel.Data.class);
                    List<SystemTimelineModel> systemTimeline = responseData.getSystemTimelines();

                    if (systemTimeline == null || systemTimeline.size() == 0) {
                        getSystemTimelines(memberID);
                    } else {
                        renderData(systemTimeline);
                    }

                } catch (JSONException e) {
                    // A malformed extra only prints the stack trace, and the screen is left
                    // without rows.
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Called once the events are known, from the extra or from the GET response.
     */
    private void renderData(List<SystemTimelineModel> systemTimelineList) {
        String s;
        // A member whose role is "girl" or "daughter" in any case, e.g. "Daughter", gets "her"; an
        // unknown member or any other role gets "him".
        FamilyMemberModel familyMemberModel = FamilyManager.INSTANCE.getFamilyMemberById(memberID);
        if (familyMemberModel != null && (familyMemberModel.getRole().equalsIgnoreCase("girl") ||
                familyMemberModel.getRole().equalsIgnoreCase("daughter"))) {
            s = "her";
        } else {
            s = "him";
        }

        // Html.fromHtml renders the bold tags, e.g. 6 events for a son reads "Let me create
        // following 6 Timeline events for him" with the count phrase in bold.
        txt.setText(Html.fromHtml("Let me create following <b> " + systemTimelineList.size() + " Timeline events </b> for " + s));
        txts.setText(Html.fromHtml("<b>Timeline </b>for<b> " + name + "</b>"));

        // With 5 or more events the list starts collapsed at four rows and keeps the footer; with
        // 3 events all rows show and the footer is removed.
        if (systemTimelineList.size() > 4) {
            showMore = true;
        } else {
            showMore = false;
            lv.removeFooterView(footerView);
        }
        // Must come before the adapter is set, since getView checks each row against
        // selectedTimelines.
        setPreselectedTimeline(systemTimelineList);
        hhTimelineAdapter = new HHTimelineAdapter(systemTimelineList);
        lv.setAdapter(hhTimelineAdapter);
        // The done button gets its listener only here, so it sends nothing until events have been
        // rendered.
        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each id is prefixed with a comma, so ids "12" and "15" give ",12,15" and an
                // empty selection gives "".
                String ids = "";
                for (int i = 0; i < selectedTimelines.size(); i++) {
                    ids = ids + ("," + selectedTimelines.get(i));
                }


                try {
                    addSeletedTimeline(ids);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setPreselectedTimeline(List<SystemTimelineModel> systemTimelines) {
        for (int i = 0; i < systemTimelines.size(); i++) {
            selectedTimelines.add(systemTimelines.get(i).getId());
        }
    }

    /**
     * Adapter over the given event list; its row count follows showMore and each row's checkbox
     * follows selectedTimelines.
     */
    private class HHTimelineAdapter extends BaseAdapter {
        final List<SystemTimelineModel> mSystemTimelineList;

        HHTimelineAdapter(List<SystemTimelineModel> systemTimelineList) {
            this.mSystemTimelineList = systemTimelineList;
        }

        @Override
        public int getCount() {
            if (showMore) {
                // For example, 7 events give 4 rows while collapsed and 7 when expanded; 3 events
                // give 3 either way.
                return mSystemTimelineList.size() <= 4 ? mSystemTimelineList.size() : 4;
            } else
                return mSystemTimelineList.size();
        }

        @Override
        public Object getItem(int i) {
            return mSystemTimelineList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            final ViewHolder holder;
            View vi = view;
            // A new row is inflated and its views cached in a holder stored as the tag; a recycled
            // row reuses that holder.
            if (vi == null) {
                holder = new ViewHolder();
                vi = LayoutInflater.from(HHChildTimelineActivity.this).inflate(R.layout.raw_add_hh_immunisation, viewGroup, false);
                holder.chk = (CheckBox) vi.findViewById(R.id.chk);
                holder.chk.setTypeface(FontUtil.getSFUIDisplay_Regular());
                holder.time = (TextView) vi.findViewById(R.id.txt_time);
                holder.time.setTypeface(FontUtil.getSFUIDisplay_Regular());
                holder.txtView = (TextView) vi.findViewById(R.id.txt_est);
                holder.txtView.setTypeface(FontUtil.getSFUIDisplay_Regular());
                holder.linearTop = (CardView) vi.findViewById(R.id.linear_top);
                vi.setTag(holder);
            } else {
                holder = (ViewHolder) vi.getTag();
            }


            // Checked state is reset on every bind from the shared list, since a recycled row
            // still carries the previous row's state.
            if (selectedTimelines.contains(mSystemTimelineList.get(position).getId())) {
                holder.chk.setChecked(true);
            } else
                holder.chk.setChecked(false);


            final String txtStr = mSystemTimelineList.get(position).getName();
            holder.time.setVisibility(View.VISIBLE);
            holder.txtView.setText(txtStr);

            // With no estimated date the time view is cleared, so a recycled row shows no date
            // from another event.
            if (StringUtils.isNotEmpty(mSystemTimelineList.get(position).getEstDate()))
                holder.time.setText(DateTimeUtils.getDateInFormat(
                        mSystemTimelineList.get(position).getEstDate(), "dd-MMM-yyyy", "dd MMM yyyy"));
            else
                holder.time.setText("");

            // Listeners are set again on every bind so they use this row's position. Tapping the
            // card flips the checkbox in code and updates the list to match.
            holder.linearTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!holder.chk.isChecked()) {
                        holder.chk.setChecked(true);
                        selectedTimelines.add(mSystemTimelineList.get(position).getId());
                    } else {
                        holder.chk.setChecked(false);
                        selectedTimelines.remove(mSystemTimelineList.get(position).getId());
                    }
                }
            });

            holder.chk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A tap on the checkbox itself has already toggled it, so isChecked is the new
                    // state; remove(Object) drops the first matching id.
                    if (holder.chk.isChecked()) {

                        selectedTimelines.add(mSystemTimelineList.get(position).getId());
                    } else {
                        selectedTimelines.remove(mSystemTimelineList.get(position).getId());
                    }
                }
            });
            return vi;
        }


    }

    /**
     * Caches a row's views so recycled rows skip findViewById.
     */
    class ViewHolder {

        CheckBox chk;
        TextView txtView, time;
        CardView linearTop;
    }

    /**
     * Posts the joined ids for the member. On success it logs the selection count, opens the
     * summary with the name and member id and closes this screen.
     */
    private void addSeletedTimeline(String systemTimelineId) throws JSONException {
        // The offline check comes before the progress dialog opens, so no dialog is left showing.
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(HHChildTimelineActivity.this, getString(R.string.network_error));
            return;
        }
        // Base constant, then member id, then the endpoint path.
        String url = ApiConfig.API_ADD_CHECKED_VACCIN + memberID + "/add_hh_system_timelines.json?";

        JSONObject params = new JSONObject();
        params.put("system_timeline_ids", systemTimelineId);

        LogUtils.LOGD("addSeletedTimeline", params.toString());
        LogUtils.LOGD("URL", url);

        DialogUtils.showProgressDialog(this, R.string.loading);

        RestProcessor.INSTANCE.doPost(url, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                if (response != null) {

                    // optInt gives 0 when "status" is missing or not a number.
                    int status = response.optInt("status");
                    if (status == IConstants.SUCCESS_CODE) {
                        // Counts the selection as it stands when the response arrives.
                        EventLogger.INSTANCE.logChildTimelineEvent(memberID, selectedTimelines.size(), "AddHH");
                        Log.i(TAG, "Response : " + response);
                        // The progress dialog is dismissed in every branch, success or error.
                        DialogUtils.dismissProgressDialog();
                        Intent intent1 = new Intent(HHChildTimelineActivity.this, HHChildTimelineSummaryActivity.class);
                        setLoginTrue(intent1);
                        intent1.putExtra("name", name);
                        intent1.putExtra("member_id", memberID);
                        startActivity(intent1);
                        // Finishing after starting the summary takes this screen off the back
                        // stack.
                        finish();
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    } else {
                        DialogUtils.dismissProgressDialog();
                        String errorMessage = response.optString("message");
                        // optString returns "" for a missing key, not null, so an empty message
                        // is replaced by the fallback text.
                        errorMessage = StringUtils.isNotEmpty(errorMessage) ? errorMessage : getString(R.string.api_error);
                        Utils.toastError(HHChildTimelineActivity.this, errorMessage);
                    }
                } else {
                    DialogUtils.dismissProgressDialog();
                    Utils.makeAlert(HHChildTimelineActivity.this, getString(R.string.api_error));
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                //Log error message
                Log.e(HHChildTimelineActivity.this.TAG, "Error Code: " + error);
                DialogUtils.dismissProgressDialog();
                Utils.makeAlert(HHChildTimelineActivity.this, getString(R.string.api_error));
            }
        });
    }


    /**
     * Fetches the suggested events when the extra had none. The dialog is dismissed first in every
     * callback, so each branch only chooses between an alert and renderData.
     */
    private void getSystemTimelines(String memberId) throws JSONException {

        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(HHChildTimelineActivity.this, getString(R.string.network_error));
            return;
        }

        String url = ApiConfig.API_LIST_IMMUNISATION + memberId + "/get_hh_system_timelines.json?";

        LogUtils.LOGD("URL", url);

        DialogUtils.showProgressDialog(this, R.string.loading);

        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, url, new ResponseListener<SystemTimeLineResponseModel>() {
            @Override
            public void onRestResponse(SystemTimeLineResponseModel response) {
                DialogUtils.dismissProgressDialog();
                if (response != null) {
                    int status = response.getStatus();
                    if (status == IConstants.SUCCESS_CODE) {
                        List<SystemTimelineModel> systemTimeline = response.getSystemTimelines();
                        // A success status with no events is treated as a failure and shows the
                        // server message, or the generic error when it is null.
                        if (systemTimeline == null || systemTimeline.size() == 0) {
                            String errorMessage = response.getMessage();
                            errorMessage = (errorMessage == null) ? getString(R.string.api_error) : errorMessage;
                            Utils.makeAlert(HHChildTimelineActivity.this, errorMessage);
                        } else {
                            renderData(systemTimeline);
                        }
                    } else {
                        String errorMessage = response.getMessage();
                        errorMessage = (errorMessage == null) ? getString(R.string.api_error) : errorMessage;
                        Utils.makeAlert(HHChildTimelineActivity.this, errorMessage);
                    }
                } else {
                    Utils.makeAlert(HHChildTimelineActivity.this, getString(R.string.api_error));
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.dismissProgressDialog();
                Utils.makeAlert(HHChildTimelineActivity.this, getString(R.string.api_error));
            }
        }, SystemTimeLineResponseModel.class);
    }

    /**
     * The skip item is kept only when fromLogin is set; then at position 1 or below the back arrow
     * is removed, so the earliest step offers no toolbar back.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_top_right_skip, menu);
        if (!fromLogin) {
            toolbar.getMenu().clear();
        } else {
            if (HandHoldController.getInstance().controllerPosition <= 1) {
                toolbar.setNavigationIcon(null);
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Marks this step skipped with "1", then passes the stored user info to
        // HandHoldController.setIntentHandHold.
        if (item.getItemId() == R.id.action_skip) {
            addSkipDetails("1");
            HandHoldController.getInstance().setIntentHandHold(HHChildTimelineActivity.this, UserInfoManager.INSTANCE.getResponse());
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Writes the hand-hold skip record for this step, with the member id in both id arguments;
     * called with "0" when data loads and "1" from the skip item.
     */
    private void addSkipDetails(String isSkipped) {
        SkipDetailsHelper.INSTANCE.updateSkipDetailInfo("hh_timeline",
                memberID, memberID, "handhold", isSkipped);
    }

    @Override
    public void onBackPressed() {
        // Undoes onCreate's step increment; unlike the toolbar arrow, no slide animation is set.
        HandHoldController.getInstance().controllerPosition = HandHoldController.getInstance().controllerPosition - 1;
        finish();
    }
}
