/*
 * Shows the pregnancy timeline events offered for one pregnancy as a checklist and posts the
 * chosen ones to the server. onCreate parses the JSON in the "data" extra. If that JSON already
 * carries default timelines they are rendered at once; otherwise getTimelineEvents fetches them by
 * pregnancy id and then renders them. renderData pre-selects every event, and the adapter's click
 * handlers keep the shared selectedTimeline list in step with the checkboxes. Save sends that list
 * through addTimelineEvents, which opens the summary screen on success. HandHoldController's
 * controllerPosition is raised on first creation and lowered on the back paths.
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
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;
import com.velnoren.limited.Model.GeneralModels.HandHold.Timeline.AddTimeLineResponseModel;
import com.velnoren.limited.Model.GeneralModels.HandHold.Timeline.AddTimelineModel;
import com.velnoren.limited.Model.GeneralModels.HandHold.Timeline.PregTimeLineResponseModel;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HHPregnancyTimelineActivity extends HHBaseActivity {


    /**
     * Created only in renderData, once the timelines are known.
     */
    TimelineAdapter timeLineAdapter;

    /**
     * IDs of the checked events in the order they were added. renderData fills it with every ID,
     * the row handlers add and remove IDs, and Save sends exactly this list.
     */
    final private ArrayList<String> selectedTimeline = new ArrayList<>();

    /**
     * Read from the "data" extra. It is used to fetch the defaults, for both skip records, and as
     * pregnancy_id in the save request.
     */
    String pregnancyID;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.lv_immu)
    NonScrollListView lvImmu;

    @BindView(R.id.btn_save_proceed)
    Button btnSaveProceed;

    /**
     * Text views inside the list header, found in onCreate and filled in renderData.
     */
    TextViewPlus txt;

    TextViewPlus ttxts;

    /**
     * Display name from the extra, shown in the header and passed on to the summary screen as
     * "name".
     */
    private String name;

    private View footerView;
    /**
     * While true, the adapter shows at most three rows. renderData sets it from the list size, and
     * the footer button flips it.
     */
    private boolean showMore;
    /**
     * Also serves as the request tag that onDestroy cancels on the app's request queue.
     */
    private final String TAG = HHPregnancyTimelineActivity.class.getSimpleName();

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Hands this activity to the callback of any posted FinishActivityEvent, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishActivityEvent finishEvent) {
        finishEvent.finishCallBack(this);
    }


    @Override
    protected void onDestroy() {
        // Matches the register call in onCreate, then drops queued requests tagged with TAG so no
        // callback arrives after the screen is gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        App.getInstance().getRequestQueue().cancelAll(TAG);
        super.onDestroy();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hh_timeline_events);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Counted only on first creation, so a recreation with restored state does not raise the
        // step position a second time.
        if (savedInstanceState == null) {
            HandHoldController.getInstance().controllerPosition++;
        }
        ButterKnife.bind(this);
        btnSaveProceed.setTypeface(FontUtil.getSFUIDisplay_Medium());

        setSupportActionBar(toolbar);
        ViewGroup header1 = (ViewGroup) getLayoutInflater().inflate(R.layout.header_pregnancy_timeline, lvImmu, false);
        // Added as non-selectable, so taps on the header are ignored.
        lvImmu.addHeaderView(header1, null, false);
        txt = (TextViewPlus) header1.findViewById(R.id.txt);
        ttxts = (TextViewPlus) header1.findViewById(R.id.txts);

        toolbar.setTitle("");
        toolbar.setSubtitle("");
        toolbar.setNavigationIcon(R.drawable.back_icon);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lowers the position raised in onCreate. This path finishes directly instead of
                // going through onBackPressed, so the position drops only once.
                HandHoldController.getInstance().controllerPosition--;
                HHPregnancyTimelineActivity.this.finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });
        LayoutInflater inflater = (LayoutInflater) getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        footerView = inflater.inflate(R.layout.footer_showmore, null, false);

        Button showMoreBtn = (Button) footerView.findViewById(R.id.footer_show_more);
        showMoreBtn.setTypeface(FontUtil.getSFUIDisplay_Medium());
        showMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With five events, showMore starts true and getCount returns 3. A tap sets it
                // false, so getCount returns 5 and the label reads "Show less"; a second tap
                // restores three rows.
                if (showMore) {
                    showMore = false;
                    showMoreBtn.setText("Show less");
                    timeLineAdapter.notifyDataSetChanged();
                } else {
                    showMore = true;
                    showMoreBtn.setText("Show more");
                    timeLineAdapter.notifyDataSetChanged();
                }

            }
        });
        // Added before any adapter is set; renderData removes it again when there are three or
        // fewer events.
        lvImmu.addFooterView(footerView);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String result = bundle.getString("data");
            // A bundle without "data" closes the screen through onBackPressed, which also lowers
            // the step position.
            if (result == null) {
                onBackPressed();
                return;
            }
            try {

                // Wrap the raw payload so it maps onto the response model
                JSONObject obj = new JSONObject(result);
                JSONObject dat = new JSONObject();
                dat.put("add_timeline", obj);

                // Gson maps the wrapper onto the model, so getAddTimeline returns the payload that
                // was passed in.
                AddTimeLineResponseModel responseModel = new Gson().fromJson(dat.toString(), AddTimeLineResponseModel.class);

                if (responseModel != null) {
                    AddTimelineModel m = responseModel.getAddTimeline();
                    if (m != null) {
                        pregnancyID = m.getId();
                        name = m.getName();
                        // Records status "0" for this pregnancy as soon as the payload is read;
                        // the skip menu records "1" instead.
                        addSkipDetails("0");
                        AddTimelineModel.Data data = m.getData();
                        if (data != null) {
                            List<AddTimelineModel.DefaultSystemTimeline> timelines = data.getDefaultSystemTimeline();
                            // Embedded defaults are used as they are. An empty or missing list
                            // falls back to a server fetch by the same id.
                            if (timelines != null && timelines.size() != 0) {
                                renderData(timelines);
                            } else {
                                getTimelineEvents(responseModel.getAddTimeline().getId());
                            }
                        } else {
                            getTimelineEvents(responseModel.getAddTimeline().getId());
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                onBackPressed();
            }
        }
    }

    private void renderData(List<AddTimelineModel.DefaultSystemTimeline> timelines) {
        // Four events set showMore true, so three rows show and the footer stays. Three events set
        // it false, remove the footer and show all three rows.
        if (timelines.size() > 3) {
            showMore = true;
        } else {
            showMore = false;
            lvImmu.removeFooterView(footerView);
        }
        ttxts.setText(Html.fromHtml("<b>Timeline</b> for<b> " + name + "</b>"));
        txt.setText(Html.fromHtml("Let me <b>create</b> following <b>" + timelines.size() + " Timeline events</b> thus far for your pregnancy"));
        // Every event starts checked, so pressing Save without changes sends every ID.
        setPreSelectedTimeline(timelines);
        timeLineAdapter = new TimelineAdapter(timelines);
        lvImmu.setAdapter(timeLineAdapter);
        // The Save listener is attached here, so Save has no effect until a list has been
        // rendered.
        btnSaveProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    final JSONArray category = new JSONArray();
                    // IDs are copied in selection order: pre-selected IDs first in list order,
                    // then any that were re-checked later.
                    for (int i = 0; i < selectedTimeline.size(); i++) {
                        category.put(i, selectedTimeline.get(i));
                    }

                    // With nothing selected, only an alert is shown and no request is made.
                    if (category.length() > 0) {

                        addTimelineEvents(pregnancyID, category);
                    } else {
                        Utils.makeAlert(HHPregnancyTimelineActivity.this, "Select atleast one timeline event");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_top_right_skip, menu);
        // fromLogin comes from the base class. Outside that flow the skip menu is cleared. Inside
        // it, on the first step (position 1 or lower), the back arrow is removed.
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
        if (item.getItemId() == R.id.action_skip) {
            // Records skip status "1", then hands control to HandHoldController with the stored
            // user response; the step position is not lowered here.
            addSkipDetails("1");
            HandHoldController.getInstance().setIntentHandHold(HHPregnancyTimelineActivity.this, UserInfoManager.INSTANCE.getResponse());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void addSkipDetails(String status) {

        // The pregnancy id fills both the second and the third argument.
        SkipDetailsHelper.INSTANCE.updateSkipDetailInfo("add_timeline", pregnancyID, pregnancyID, "handhold", status);
    }

    @Override
    public void onBackPressed() {
        // Also reached from onCreate when the extras lack "data" and from its catch-all branch;
        // every route through here lowers the position once.
        HandHoldController.getInstance().controllerPosition--;
        HHPregnancyTimelineActivity.this.finish();
    }


    private void getTimelineEvents(String preganancyID) throws JSONException {
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(this, getString(R.string.network_error));
            return;
        }
        final String URL = ApiConfig.getApiBaseUrl() + "/pregnancy/get_default_timelines.json?preg_id=" + preganancyID;
        LogUtils.LOGD("URL", URL);
        // The progress dialog is dismissed in both the success and the error callback.
        DialogUtils.showProgressDialog(this, R.string.loading);
        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, URL, new ResponseListener<PregTimeLineResponseModel>() {
            @Override
            public void onRestResponse(PregTimeLineResponseModel pregTimeLineResponceModel) {
                DialogUtils.dismissProgressDialog();
                if (pregTimeLineResponceModel != null) {
                    if (pregTimeLineResponceModel.getStatus() == IConstants.SUCCESS_CODE) {
                        List<AddTimelineModel.DefaultSystemTimeline> timelines = pregTimeLineResponceModel.getDefaultSystemTimeline();
                        // A success status with an empty or missing list is treated like a failure
                        // and shows the generic API error.
                        if (timelines != null && timelines.size() != 0)
                            renderData(timelines);
                        else {
                            Utils.makeAlert(HHPregnancyTimelineActivity.this, getString(R.string.api_error));
                        }
                    } else {
                        String msg = pregTimeLineResponceModel.getMessage();
                        // The StringBuilder only copies the chosen text; a null server message is
                        // replaced by the api_error string.
                        msg = (new StringBuilder()).append(msg == null ? getString(R.string.api_error) : msg).toString();
                        Utils.makeAlert(HHPregnancyTimelineActivity.this, msg);
                    }
                } else {
                    Utils.makeAlert(HHPregnancyTimelineActivity.this, getString(R.string.api_error));
                }


            }

            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.dismissProgressDialog();
                Utils.makeAlert(HHPregnancyTimelineActivity.this, getString(R.string.api_error));
            }
        }, PregTimeLineResponseModel.class);
    }

    private void setPreSelectedTimeline(List<AddTimelineModel.DefaultSystemTimeline> timelines) {
        for (AddTimelineModel.DefaultSystemTimeline data : timelines) {
            selectedTimeline.add(data.getId());
        }
    }

    private void addTimelineEvents(String pregnancy_id, final JSONArray category) throws JSONException {
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(this, getString(R.string.network_error));
            return;
        }
        final String URL = ApiConfig.getApiBaseUrl() + "/pregnancy/create_system_timeline.json?";
        // The body has the form {"pregnancy_id": id, "system_timeline_ids": [id, ...]}.
        JSONObject params = new JSONObject();
        params.put("pregnancy_id", pregnancy_id);
        params.put("system_timeline_ids", category);
        LogUtils.LOGD(TAG, URL);
        LogUtils.LOGD(TAG, String.valueOf(params));
        DialogUtils.showProgressDialog(this, R.string.loading);
        RestProcessor.INSTANCE.doPost(RestProcessor.BASIC_AUTH_HEADER, URL, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The selected count is logged for every non-error response, before the
                        // status is checked.
                        EventLogger.INSTANCE.logPregnancyTimelineEvent(null, category.length(), "AddHH");
                        DialogUtils.dismissProgressDialog();
                        if (response != null) {
                            // optInt gives 0 when status is missing or not a number, which then
                            // goes down the failure branch unless it equals SUCCESS_CODE.
                            int status = response.optInt("status");
                            if (status == IConstants.SUCCESS_CODE) {
                                LogUtils.LOGD("response", String.valueOf(response));
                                // On success this opens the summary with the name and finishes
                                // without lowering controllerPosition.
                                Intent home = new Intent(HHPregnancyTimelineActivity.this, HHPregnancyTimelineSummaryActivity.class);
                                home.putExtra("name", name);
                                startActivity(home);
                                finish();
                                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            } else {
                                String msg = response.optString("message");
                                // optString returns "" rather than null for a missing key. In that
                                // case the generic API error is shown.
                                msg = (new StringBuilder()).append(msg.isEmpty() ? getString(R.string.api_error) : msg).toString();
                                Utils.makeAlert(HHPregnancyTimelineActivity.this, msg);

                            }
                        } else {
                            Utils.makeAlert(HHPregnancyTimelineActivity.this, getString(R.string.api_error));
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Error Code:", "" + error);
                        DialogUtils.dismissProgressDialog();
                        Utils.makeAlert(HHPregnancyTimelineActivity.this, getString(R.string.api_error));
                    }
                });
    }

    /**
     * Adapter over one list of timelines. It reads the activity's showMore flag and writes the
     * activity's selectedTimeline directly.
     */
    private class TimelineAdapter extends BaseAdapter {

        final List<AddTimelineModel.DefaultSystemTimeline> mSystemTimelineList;

        TimelineAdapter(List<AddTimelineModel.DefaultSystemTimeline> mSystemTimelineList) {
            this.mSystemTimelineList = mSystemTimelineList;
        }

        @Override
        public int getCount() {
            if (showMore) {
                // Truncated mode: a list of five gives 3, and a list of two gives 2.
                return mSystemTimelineList.size() <= 3 ? mSystemTimelineList.size() : 3;
            }
            return mSystemTimelineList.size();
        }

        @Override
        public Object getItem(int position) {
            return mSystemTimelineList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // The holder is cached in the view's tag so that reused rows skip the view lookups and
            // typeface setup.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(HHPregnancyTimelineActivity.this).inflate(R.layout.raw_add_hh_immunisation, parent, false);
                holder.chk = (CheckBox) convertView.findViewById(R.id.chk);
                holder.chk.setTypeface(FontUtil.getSFUIDisplay_Regular());
                holder.time = (TextView) convertView.findViewById(R.id.txt_time);
                holder.time.setTypeface(FontUtil.getSFUIDisplay_Regular());
                holder.txtView = (TextView) convertView.findViewById(R.id.txt_est);
                holder.txtView.setTypeface(FontUtil.getSFUIDisplay_Regular());
                holder.linearTop = (CardView) convertView.findViewById(R.id.linear_top);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.txtView.setText(mSystemTimelineList.get(position).getName() == null ? "" : mSystemTimelineList.get(position).getName());
            // Visibility is reset on every bind. The estimated date is reformatted from
            // "dd-MMM-yyyy" to "dd MMM yyyy", and an empty date leaves the text blank.
            holder.time.setVisibility(View.VISIBLE);
            if (StringUtils.isNotEmpty(mSystemTimelineList.get(position).getEstDate()))
                holder.time.setText(DateTimeUtils.getDateInFormat(mSystemTimelineList.get(position).getEstDate(), "dd-MMM-yyyy", "dd MMM yyyy"));
            else
                holder.time.setText("");

            // The check state is re-derived from selectedTimeline on every bind, because a reused
            // row would otherwise keep the previous row's state.
            if (selectedTimeline.contains(mSystemTimelineList.get(position).getId())) {
                holder.chk.setChecked(true);
            } else {
                holder.chk.setChecked(false);
            }
            final ViewHolder finalHolder = holder;
            // Listeners are replaced on every bind so they capture the current position. When
            // onClick runs, the CheckBox has already toggled, so isChecked reports the new state.
            holder.chk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (finalHolder.chk.isChecked()) {
                        selectedTimeline.add(mSystemTimelineList.get(position).getId());
                    } else {
                        // ArrayList.remove(Object) removes only the first matching ID.
                        selectedTimeline.remove(mSystemTimelineList.get(position).getId());
                    }
                }
            });

            // Tapping the card toggles the box by hand. setChecked does not fire the CheckBox's
            // click listener, so the list is updated here directly.
            holder.linearTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!finalHolder.chk.isChecked()) {
                        finalHolder.chk.setChecked(true);
                        selectedTimeline.add(mSystemTimelineList.get(position).getId());
                    } else {
                        finalHolder.chk.setChecked(false);
                        selectedTimeline.remove(mSystemTimelineList.get(position).getId());
                    }


                }
            });
            return convertView;
        }
    }

    /**
     * Per-row view references kept in the row's tag.
     */
    class ViewHolder {
        CheckBox chk;
        TextView time, txtView;
        CardView linearTop;
    }

}
