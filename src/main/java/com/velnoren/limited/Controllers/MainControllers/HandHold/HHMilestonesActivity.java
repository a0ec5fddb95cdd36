/*
 * Shows a checklist of growth milestones for one family member and sends the checked ones to the
 * server. The member id, the name and, optionally, the milestone list arrive as JSON in the "data"
 * intent extra. Without an embedded list, the milestones are fetched by id. Parsed milestones fill
 * both newMilestoneList (all rows) and tempArray (the checked rows), and the adapter's checkbox
 * handlers keep the two lists in step. Saving turns tempArray into a milestones array for a PUT,
 * and a successful response opens the summary screen.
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
import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.HHBaseActivity;
import com.velnoren.limited.Controllers.MainControllers.BasicSetup.SkipDetails.SkipDetailsHelper;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;
import com.velnoren.limited.Network.ApiConfig;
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
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.NonScrollListView;
import com.velnoren.limited.views.TextViewPlus;

import java.text.ParseException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HHMilestonesActivity extends HHBaseActivity {


    /**
     * onDestroy also uses this value to cancel queued requests that carry it as their tag.
     */
    private final String TAG = "HHMilestonesActivity";
    @BindView(R.id.lv_immu)
    NonScrollListView lv;

    /**
     * When true, the adapter shows only the first three rows. renderData sets it from the list
     * size and the footer button toggles it.
     */
    private boolean showMore;

    @BindView(R.id.btn_save_proceed)
    Button btn_done;

    /**
     * The show more/less footer is inflated once in onCreate, and renderData detaches it when
     * there are three or fewer milestones.
     */
    private View footerView;


    /**
     * These header text views are found in the inflated list header rather than bound through
     * ButterKnife.
     */
    TextViewPlus ttxts;
    TextViewPlus txt;



    private AddImmuAdapter adaper;


    String name;


    private String memberID;

    /**
     * Holds every parsed milestone in server order, and adapter positions index straight into it.
     */
    private final ArrayList<NewMilestone> newMilestoneList = new ArrayList<>();
    /**
     * Holds the checked milestones as the same objects found in newMilestoneList. It starts with
     * every parsed item and is what the save button sends.
     */
    private final ArrayList<NewMilestone> tempArray = new ArrayList<>();


    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Lets another screen finish this one by posting a FinishActivityEvent, which is delivered on
     * the main thread while this activity is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishActivityEvent message) {
        message.finishCallBack(HHMilestonesActivity.this);
    }

    @Override
    protected void onDestroy() {
        // This unregister pairs with the register in onCreate, so the bus stops referencing the
        // destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Cancels any queued request whose tag equals TAG.
        App.getInstance().getRequestQueue().cancelAll(TAG);
        super.onDestroy();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_milestone_han_held);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The shared position counter goes up on the first create (not on a recreation) and down on
        // back or toolbar-up. The options menu reads it to decide whether a back icon is shown.
        if (savedInstanceState == null) {
            HandHoldController.getInstance().controllerPosition = HandHoldController.getInstance().controllerPosition + 1;
        }

        // Binding must come before lv, toolbar and btn_done are used below, because they stay null
        // until then.
        ButterKnife.bind(HHMilestonesActivity.this);
        // Inflating with lv as the parent but attachToRoot false gives the header list layout
        // params without attaching it, and addHeaderView then adds it as a non-selectable row.
        ViewGroup view = (ViewGroup) getLayoutInflater().inflate(R.layout.header_milestone_handhold, lv, false);
        lv.addHeaderView(view, null, false);
        txt = (TextViewPlus) view.findViewById(R.id.txt);
        ttxts = (TextViewPlus) view.findViewById(R.id.txts);


        btn_done.setTypeface(FontUtil.getSFUIDisplay_Medium());
        final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerView = inflater.inflate(R.layout.footer_showmore, null, false);
        final Button showMoreBtn = (Button) footerView.findViewById(R.id.footer_show_more);
        showMoreBtn.setTypeface(FontUtil.getSFUIDisplay_Medium());

        showMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A footer tap flips the mode and refreshes the adapter so getCount is read again.
                // With five milestones, showMore true shows 3 rows; after a tap, showMore is
                // false, all 5 rows appear and the label reads "Show less".
                if (showMore) {
                    showMore = false;
                    showMoreBtn.setText("Show less");
                    adaper.notifyDataSetChanged();
                } else {
                    showMore = true;
                    showMoreBtn.setText("Show more");
                    adaper.notifyDataSetChanged();
                }
            }
        });

        // The footer is added before any adapter is set, and renderData removes it again for short
        // lists.
        lv.addFooterView(footerView);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_icon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HandHoldController.getInstance().controllerPosition = HandHoldController.getInstance().controllerPosition - 1;

                HHMilestonesActivity.this.finish();
                HHMilestonesActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });
        // Runs last so the header views and the footer exist before renderData fills them.
        extractDataFromBundle();
    }

    private void extractDataFromBundle() {

        // Without a "data" extra nothing loads and the list stays empty.
        if (getIntent() != null && getIntent().getExtras() != null) {

            if (getIntent().hasExtra("data")) {

                String data = getIntent().getStringExtra("data");

                try {
                    JSONObject jsonRootObject = new JSONObject(data);
                    // getString throws if "id" is absent, which lands in the catch below with no
                    // milestones shown.
                    memberID = jsonRootObject.getString("id");

                    name = jsonRootObject.optString("name");

                    // Records this step as not skipped ("0") for the member as soon as the screen
                    // opens; the skip menu records "1".
                    addSkipDetails("0");

                    // optJSONObject returns null when "data" is missing, so the network fallback
                    // in the else branch loads the milestones instead.
                    JSONObject data_array = jsonRootObject.optJSONObject("data");


                    if (data_array != null) {
                        parseDataFromAdapter(data_array);
                        renderData();
                    } else {
                        // getSystemMilestones declares JSONException, which the same catch
                        // handles.
                        getSystemMilestones(memberID);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fills the header, picks the row-limit mode, sets a fresh adapter and wires the save button.
     * name and the list must already be set.
     */
    private void renderData() {

        ttxts.setText(
                Html.fromHtml("<b> Milestones </b>for<b> " + name + "</b>"));

        // Html.fromHtml renders the bold tags. The count is the full list size, so 7 milestones
        // read "following 7 growth milestones" even when only 3 rows show.
        txt.setText(Html.fromHtml("Let me <b> mark </b>following<b> " + newMilestoneList.size() +  " growth milestones </b>that " + name + " may have accomplished by this age"));

        // Only lists longer than three keep the footer. With 4 items, showMore starts true and 3
        // rows show; with 3 or fewer, the footer is removed and every row shows.
        if (newMilestoneList.size() > 3) {
            showMore = true;
        } else {
            showMore = false;
            lv.removeFooterView(footerView);
        }

        adaper = new AddImmuAdapter();
        lv.setAdapter(adaper);

        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty selection only shows an alert and sends nothing.
                if (tempArray != null && tempArray.size() > 0) {

                    try {
                        JSONObject dataObj = new JSONObject();
                        JSONArray ob = new JSONArray();

                        // Each checked milestone becomes {"system_milestone_id": id, "date":
                        // date}, and the "Add Date" placeholder is sent as an empty date.
                        for (int i = 0; i < tempArray.size(); i++) {
                            JSONObject headerOBj = new JSONObject();
                            headerOBj.put("system_milestone_id", tempArray.get(i).id);
                            if (tempArray.get(i).date.equals("Add Date")){
                                headerOBj.put("date","");
                            }
                            else {
                                headerOBj.put("date",tempArray.get(i).date);
                            }
                            ob.put(headerOBj);
                        }

                        dataObj.put("milestones", ob);
                        // The entries are wrapped as {"milestones": [...]} and handed to
                        // addMilestones. A JSONException while building them is logged and nothing
                        // is sent.
                        addMilestones(dataObj);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e(TAG, "Exception while parsing JSON");
                    }

                } else {
                    Utils.makeAlert(HHMilestonesActivity.this, "Please Select Milestone");
                }


            }
        });

    }

    /**
     * PUTs the selected milestones for memberID behind a progress dialog that both callbacks
     * dismiss. No request is made while offline.
     */
    private void addMilestones(JSONObject data) throws JSONException {
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(this, getString(R.string.network_error));
            return;
        }
        // memberID is appended as a query parameter directly after the configured prefix.
        String url = ApiConfig.API_MULTIPLE_MILSTONE_LOGIN + "member_id=" + memberID;

        LogUtils.LOGD(TAG, String.valueOf(data));
        LogUtils.LOGD(TAG, url);
        DialogUtils.showProgressDialog(this, R.string.loading);
        RestProcessor.INSTANCE.doPut(RestProcessor.BASIC_AUTH_HEADER, url, data, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The event is logged before the status check, so it fires even on a non-SUCCESS_CODE body.
                EventLogger.INSTANCE.logMilestoneEvent(memberID, tempArray != null ? tempArray.size() : 0, "AddHH");
                DialogUtils.dismissProgressDialog();
                if (response != null) {
                    // Only a status equal to SUCCESS_CODE moves on. Any other status, or a null
                    // body, shows the generic api_error alert.
                    if (response.optInt("status") == IConstants.SUCCESS_CODE) {



                        if (response.optInt("status") == IConstants.SUCCESS_CODE) {

                            LogUtils.LOGD("response:", "" + response);
                            // The summary screen receives name and member_id as extras, and this
                            // activity then finishes so it is not left behind it on the back
                            // stack.
                            Intent localIntent = new Intent(HHMilestonesActivity.this, HHMilestonesSummaryActivity.class);

                            localIntent.putExtra("name",name);
                            localIntent.putExtra("member_id",memberID);

                            setLoginTrue(localIntent);
                            startActivity(localIntent);
                            finish();
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                        } else {
                            String message = response.optString("message");
                            // optString returns an empty string for an absent message, which
                            // falls back to the api_error text.
                            message = message.isEmpty() ? getString(R.string.api_error) : message;
                            Utils.toastError(HHMilestonesActivity.this, message);
                        }
                    } else {
                        Utils.makeAlert(HHMilestonesActivity.this, getString(R.string.api_error));
                    }
                } else
                    Utils.makeAlert(HHMilestonesActivity.this, getString(R.string.api_error));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error Code:", "" + error);
                // Any network or HTTP failure closes the dialog and shows the generic error,
                // leaving the selection as it was so the user can retry.
                DialogUtils.dismissProgressDialog();
                Utils.makeAlert(HHMilestonesActivity.this, getString(R.string.api_error));
            }
        });


    }

    /**
     * GETs the member's milestone list and, on SUCCESS_CODE, parses it, which also renders it.
     * When offline, an alert is shown and nothing loads.
     */
    private void getSystemMilestones( String id) throws JSONException {

        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(this, getString(R.string.network_error));
            return;
        }
        // For id "42" this builds <base>/system_milestones/42/hh_milestones.json? with nothing
        // after the question mark.
        String url = ApiConfig.getApiBaseUrl() + "/system_milestones" + "/" + id + "/" + "hh_milestones.json?";

        LogUtils.LOGD("URL", url);
        DialogUtils.showProgressDialog(this, R.string.loading);
        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                DialogUtils.dismissProgressDialog();
                if (response != null) {
                    if (response.optInt("status") == IConstants.SUCCESS_CODE) {

                        parseDataFromAdapter(response);

                    } else {
                        // A non-success status shows the server's message, or api_error when the
                        // message is absent or empty.
                        String message = response.optString("message");
                        message = message.isEmpty() ? getString(R.string.api_error) : message;
                        Utils.makeAlert(HHMilestonesActivity.this, message);
                    }
                } else
                    Utils.makeAlert(HHMilestonesActivity.this, getString(R.string.api_error));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.dismissProgressDialog();
                Utils.makeAlert(HHMilestonesActivity.this, getString(R.string.api_error));
            }
        });
    }

    /**
     * Reads the system_milestones array from either the embedded extra or the GET response and
     * appends each entry to both lists, so every milestone starts checked.
     */
    private void parseDataFromAdapter(JSONObject respon) {

        try {
            JSONArray data = respon.getJSONArray("system_milestones");

            for (int i = 0; i < data.length(); i++) {

                NewMilestone dd = new NewMilestone();

                JSONObject newobj = data.getJSONObject(i);
                // getString throws on any missing key. The catch then stops the loop; entries
                // already appended stay in both lists, but renderData is not reached.
                String idd = newobj.getString("_id");
                String catt = newobj.getString("category");
                String date = newobj.getString("expected_date");
                String milestole_type = newobj.getString("milestone_type");
                String title = newobj.getString("title");
                // A JSON null comes back from getString as the text "null" and becomes an empty
                // description.
                String ddesc = newobj.getString("description").equals("null") ? "" : newobj.getString("description");
                dd.cat = catt;
                dd.id = idd;
                dd.milestone_type = milestole_type;
                dd.ddesc = ddesc;
                dd.title = title;
                // showView true makes the row render checked, matching the item's presence in
                // tempArray.
                dd.showView = true;
                dd.date = date;
                newMilestoneList.add(dd);
                tempArray.add(dd);
            }

            if (newMilestoneList != null) {
                renderData();
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * The skip menu is cleared when fromLogin is false. Otherwise the skip item stays, and the
     * back arrow is hidden when controllerPosition is at most 1.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_top_right_skip, menu);
        if(!fromLogin){
            toolbar.getMenu().clear();
        }else if(HandHoldController.getInstance().controllerPosition <=1)
            toolbar.setNavigationIcon(null);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        // Skip records value "1" for this step and passes control to
        // HandHoldController.setIntentHandHold with the stored user response. It does not lower
        // controllerPosition.
        if(item.getItemId() == R.id.action_skip) {
            addSkipDetails("1");
            HandHoldController.getInstance().setIntentHandHold(HHMilestonesActivity.this, UserInfoManager.INSTANCE.getResponse());

        }

        return super.onOptionsItemSelected(item);
    }
    private void addSkipDetails(String value) {

        // memberID fills both id arguments; together with the "hh_milestones" key and the
        // "handhold" group, it identifies this step for the member.
        SkipDetailsHelper.INSTANCE.updateSkipDetailInfo("hh_milestones",memberID,memberID,"handhold",value);

    }
    @Override public void onBackPressed() {

        HandHoldController.getInstance().controllerPosition = HandHoldController.getInstance().controllerPosition - 1;

        super.onBackPressed();
    }


    /**
     * Renders newMilestoneList rows and turns checkbox and card taps into changes to showView and
     * tempArray.
     */
    class AddImmuAdapter extends BaseAdapter {

        @Override
        public int getCount() {

            // With showMore set, exactly 3 rows are reported. renderData only sets it when the
            // list has more than 3 items, so positions stay in range.
            if (showMore) {
                return 3;
            } else {
                return newMilestoneList.size();
            }

        }

        @Override
        public Object getItem(int position) {
            return newMilestoneList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Rows are recycled, and the holder kept in the view tag avoids repeated findViewById.
            // Every field below must therefore be reset for the new position.
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(HHMilestonesActivity.this).inflate(R.layout.raw_add_hh_immunisation, parent, false);

                holder.chk = (CheckBox) convertView.findViewById(R.id.chk);
                holder.chk.setTypeface(FontUtil.getSFUIDisplay_Regular());
                holder.txtView = (TextView) convertView.findViewById(R.id.txt_est);
                holder.txtView.setTypeface(FontUtil.getSFUIDisplay_Regular());
                holder.time = (TextView) convertView.findViewById(R.id.txt_time);
                holder.time.setTypeface(FontUtil.getSFUIDisplay_Regular());
                holder.achievedTime = (TextView) convertView.findViewById(R.id.txt_achieved_time);
                holder.achievedTime.setTypeface(FontUtil.getSFUIDisplay_Regular());
                holder.linearTop = (CardView) convertView.findViewById(R.id.linear_top);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.txtView.setText(newMilestoneList.get(position).title);

            holder.time.setVisibility(View.VISIBLE);
            holder.achievedTime.setVisibility(View.VISIBLE);

            // cat is shown as a month count, so cat "6" gives "Usually achieved in 6 months".
            holder.achievedTime.setText("Usually achieved in " + newMilestoneList.get(position).cat + " months");



            try {
                // A null date is passed as empty. If DateTimeUtils cannot parse the date, the
                // label is shown without one.
                holder.time.setText("Expected date:" + DateTimeUtils.getDateFormatDMMYYY(newMilestoneList.get(position).date ==null ? "" : newMilestoneList.get(position).date));
            } catch (ParseException e) {
                e.printStackTrace();
                holder.time.setText("Expected date:");
            }


            // The check state comes from showView, not from the recycled view, so each row keeps
            // its choice while scrolling.
            if (newMilestoneList.get(position).showView) {
                holder.chk.setChecked(true);
            } else {
                holder.chk.setChecked(false);

            }

            final ViewHolder finalHolder = holder;


            // Tapping the card toggles the box by hand and mirrors the change into showView, added
            // and tempArray. position is captured per bind, so re-binding a recycled row replaces
            // the listener.
            finalHolder.linearTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!finalHolder.chk.isChecked()) {
                        finalHolder.chk.setChecked(true);
                        NewMilestone milestone = newMilestoneList.get(position);
                        milestone.added = "true";
                        milestone.showView = true;
                        newMilestoneList.set(position, milestone);
                        tempArray.add(newMilestoneList.get(position));
                    } else {

                        finalHolder.chk.setChecked(false);
                        NewMilestone milestone = newMilestoneList.get(position);
                        milestone.added = "false";
                        milestone.showView = false;
                        newMilestoneList.set(position, milestone);
                        // remove(Object) matches by equals, which NewMilestone does not override,
                        // so this removes the same instance that was added.
                        tempArray.remove(newMilestoneList.get(position));
                    }

                }
            });


            // A checkbox click listener runs after the box has toggled, so isChecked already holds
            // the new state here.
            finalHolder.chk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (finalHolder.chk.isChecked()) {

                        NewMilestone milestone = newMilestoneList.get(position);
                        milestone.added = "true";
                        milestone.showView = true;
                        newMilestoneList.set(position, milestone);
                        tempArray.add(newMilestoneList.get(position));
                    } else {
                        NewMilestone milestone = newMilestoneList.get(position);
                        milestone.added = "false";
                        milestone.showView = false;
                        newMilestoneList.set(position, milestone);
                        tempArray.remove(newMilestoneList.get(position));

                    }
                }
            });


            return convertView;
        }

    }

    /**
     * Caches one row's views for reuse through the convertView tag.
     */
    class ViewHolder {
        CheckBox chk;
        TextView txtView;
        TextView time;
        TextView achievedTime;
        CardView linearTop;

    }

    /**
     * Holds one milestone as parsed from system_milestones. showView is the checked flag, and
     * added repeats it as the string "true" or "false".
     */
    class NewMilestone {
        String id;
        String cat;
        String date;
        String ddesc;
        String title;
        boolean showView;
        String milestone_type;
        String added;
    }
}
