/*
 * Lets the user choose which recommended prenatal tests to schedule for a pregnancy during the
 * hand-hold setup flow. The pregnancy id, the name and possibly the test list arrive as JSON in
 * the "data" extra; if that list is empty, the recommended tests are fetched from the server.
 * renderData then fills the header text, marks every test as selected and attaches the adapter,
 * whose rows toggle names in selectedTests. Saving posts the selected names and, on success, moves
 * to the summary screen; skipping records the step as skipped and hands control to
 * HandHoldController. The shared controllerPosition counter goes up in onCreate and down on the
 * back paths, so entries and exits must stay paired.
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
import com.velnoren.limited.Model.GeneralModels.HandHold.PrenatalTest.AddMedicalEventModel;
import com.velnoren.limited.Model.GeneralModels.HandHold.PrenatalTest.HHPrenatalTestModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.Network.callback.FinishActivityEvent;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.CountryHelper;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.FontUtil;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.PreferenceUtils;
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

public class HHPrentalTestsActivity extends HHBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Header text views. They are looked up in the inflated list header rather than bound by
     * ButterKnife, so they stay null until onCreate inflates that header.
     */
    TextViewPlus txts, txt;

    @BindView(R.id.lv_immu)
    NonScrollListView lvImmu;

    @BindView(R.id.btn_save_proceed)
    Button btnSaveProceed;

    /**
     * Id taken from the incoming data. It is the pregnancy id for both requests and fills both id
     * arguments of the skip record.
     */
    String pregnancyID;

    private PrenatalTestAdapter prenatalTestAdapter;
    // true while the list is collapsed to its first three rows
    private boolean showMore;
    /**
     * Footer that holds the show more button. renderData removes it from the list when there are
     * three tests or fewer.
     */
    private View footerView;

    /**
     * Names of the tests the user keeps checked. Rows take their checked state from this list by
     * name, and saving posts it in order; once renderData has run it holds every test name.
     */
    private final ArrayList<String> selectedTests = new ArrayList<>();
    private String name;
  private final String TAG = HHPrentalTestsActivity.class.getSimpleName();
  /**
   * Backing list, shared by reference with the adapter. It is replaced by the model's list from
   * the extra, and the fetch appends to it.
   */
  private List<HHPrenatalTestModel> prenatalTests = new ArrayList<>();

  @Override protected void onResume() {
      super.onResume();
  }

  /**
   * Runs on the main thread when a FinishActivityEvent is posted and lets the event close this
   * screen. It only fires because onCreate registered the activity.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onEvent(FinishActivityEvent event) {
    event.finishCallBack(this);
  }

  @Override
    protected void onDestroy() {
      // Drops pending requests tagged with TAG so their callbacks do not run against a destroyed
      // activity.
      App.getInstance().getRequestQueue().cancelAll(TAG);

      if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
      super.onDestroy();
    }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_hh_medical_events);

    // The registration is guarded because EventBus throws when the same subscriber registers
    // twice.
    if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);

    ButterKnife.bind(this);

    // Counts this screen as one step deeper in the hand-hold flow, once and not again when it is
    // recreated; the back arrow and onBackPressed each take one off again.
    if (savedInstanceState == null)
      HandHoldController.getInstance().controllerPosition = HandHoldController.getInstance().controllerPosition + 1;

    btnSaveProceed.setTypeface(FontUtil.getSFUIDisplay_Medium());

    ViewGroup headerView = (ViewGroup) getLayoutInflater().inflate(R.layout.header_pregnancy_medical_event, lvImmu, false);

    // The header is added as non-selectable, so it takes list position zero but ignores clicks.
    lvImmu.addHeaderView(headerView, null, false);

    txt = headerView.findViewById(R.id.txt);
    txts = headerView.findViewById(R.id.txts);

    LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    footerView = vi.inflate(R.layout.footer_showmore, null, false);
    lvImmu.addFooterView(footerView);

    final Button showMoreBtn = footerView.findViewById(R.id.footer_show_more);
    showMoreBtn.setTypeface(FontUtil.getSFUIDisplay_Medium());
    // Flips showMore and refreshes the list, so getCount switches between 3 rows and the full
    // size. The label reads Show less while every row is shown.
    showMoreBtn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (showMore) {
          showMore = false;
          showMoreBtn.setText("Show less");
          prenatalTestAdapter.notifyDataSetChanged();
        } else {
          showMore = true;
          showMoreBtn.setText("Show more");
          prenatalTestAdapter.notifyDataSetChanged();
        }
      }
    });

    setSupportActionBar(toolbar);
    toolbar.setTitle("");
    toolbar.setSubtitle("");
    toolbar.setNavigationIcon(R.drawable.back_icon);
    getSupportActionBar().setDisplayShowTitleEnabled(false);

    // The back arrow undoes the depth increment before finishing and slides in the backward
    // direction.
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        HandHoldController.getInstance().controllerPosition = HandHoldController.getInstance().controllerPosition - 1;
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
      }
    });

    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      String strData = extras.getString("data");
      if (StringUtils.isNotEmpty(strData)) {

        JSONObject jsonData = null;

        try {
          jsonData = new JSONObject(strData);
          JSONObject jObject = new JSONObject();
          jObject.put("add_medical_event", jsonData);
        } catch (JSONException e) {
          e.printStackTrace();
        }

        // Gson maps the extra's JSON to the model that supplies the id, the name and the preloaded
        // test list.
        AddMedicalEventModel addMedicalEventModel = (new Gson().fromJson(jsonData.toString(), AddMedicalEventModel.class));

        if (addMedicalEventModel != null) {
          pregnancyID = addMedicalEventModel.getId();
          name = addMedicalEventModel.getName();
          prenatalTests = addMedicalEventModel.getData();
          // Records this step as reached but not skipped ("0"); the skip action sends "1".
          addSkipDetails("0");

          // A non-empty preloaded list is shown at once. Otherwise the recommended tests are
          // fetched and rendered when the response arrives.
          if (prenatalTests.size() > 0) {
            renderData();
          } else {
            try {
              getPrenatalTests(pregnancyID);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        }
      }
    }
  }

  /**
   * Builds the screen from prenatalTests: it picks the collapsed or full row count, writes the
   * header sentences, preselects every test and wires the save button. Example: with 5 tests,
   * showMore starts true, so 3 rows show and the footer stays; with 2 tests, all rows show and the
   * footer is removed.
   */
  private void renderData() {
    if (prenatalTests.size() > 3) {
      showMore = true;
    } else {
      showMore = false;
      lvImmu.removeFooterView(footerView);
    }

    // Html.fromHtml renders the bold tags around the fixed words and the name from the incoming
    // data.
    txts.setText(Html.fromHtml("<b>Prenatal tests</b> for <b>" + name + "</b>"));

    // The country name comes from the stored country code and ends the sentence that states how
    // many tests are listed.
    String countryName = CountryHelper.getCountryName(PreferenceUtils.getCountryCode());
    txt.setText(Html.fromHtml("Let me <b>schedule</b> the following <b>" +
        prenatalTests.size() + "</b> pregnancy related <b>tests</b> common in " + countryName));

    // Every test starts checked, so the user unticks the ones to leave out.
    for (HHPrenatalTestModel data : prenatalTests) {
      selectedTests.add(data.getName());
    }

    prenatalTestAdapter = new PrenatalTestAdapter(prenatalTests);
    lvImmu.setAdapter(prenatalTestAdapter);

    // Copies selectedTests into a JSON array in order. An empty selection shows an alert instead
    // of posting.
    btnSaveProceed.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        try {
          JSONArray jArray = new JSONArray();
          for (int i = 0; i < selectedTests.size(); i++) {
            jArray.put(i, selectedTests.get(i));
          }

          if (jArray.length() > 0) {
            addPrentalTests(pregnancyID, jArray);
          } else {
            Utils.makeAlert(HHPrentalTestsActivity.this, "Select atleast one prenatal test");
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * Asks the server for the pregnancy's recommended tests. On status 200 it turns each element of
   * data into a model, appends it to prenatalTests and renders. Another status shows the server
   * message, while a missing status, a malformed body or a network failure shows the generic API
   * error.
   */
  private void getPrenatalTests(final String pregnancyID) throws JSONException {
    // With no connection it alerts and returns before the progress dialog opens, so there is
    // nothing to dismiss.
    if (!NetworkUtils.isNetworkAvailable()) {
      Utils.makeAlert(this, getString(R.string.network_error));
      return;
    }

    String url = ApiConfig.getApiBaseUrl() + "/prenatal_test/get_recommended_medical_event.json?preg_id=" + pregnancyID;

    LogUtils.LOGD("URL", url);

    DialogUtils.showProgressDialog(this, R.string.loading);
    RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, url, new Response.Listener<JSONObject>() {
      @Override public void onResponse(JSONObject response) {
        // The dialog is dismissed first in both callbacks, so it closes whatever the outcome.
        DialogUtils.dismissProgressDialog();

        JSONObject jObject;

        try {
          if (response.has("status")) {
            if (response.getInt("status") == IConstants.SUCCESS_CODE) {

              JSONArray immuArray = response.getJSONArray("data");

              for (int i = 0; i < immuArray.length(); i++) {
                jObject = (JSONObject) immuArray.get(i);
                HHPrenatalTestModel data = new Gson().fromJson(jObject.toString(), HHPrenatalTestModel.class);
                prenatalTests.add(data);
              }

              renderData();
            } else {
              String message = response.optString("message");
              Utils.makeAlert(HHPrentalTestsActivity.this, StringUtils.isNotEmpty(message) ? message : getString(R.string.api_error));
            }
          } else {
            Utils.makeAlert(HHPrentalTestsActivity.this, getString(R.string.api_error));
          }
        } catch (JSONException e) {
          e.printStackTrace();
          Utils.makeAlert(HHPrentalTestsActivity.this, getString(R.string.api_error));
        }
      }
    }, new Response.ErrorListener() {
      @Override public void onErrorResponse(VolleyError error) {
        DialogUtils.dismissProgressDialog();
        Utils.makeAlert(HHPrentalTestsActivity.this, getString(R.string.api_error));
      }
    });
  }

  /**
   * Posts the pregnancy id as preg_id and the selected names as the name array; two selected
   * tests, for example, give a two-element array. Status 200 opens the summary screen with the
   * pregnancy name and finishes this one without changing controllerPosition. Other statuses show
   * the server message.
   */
  private void addPrentalTests(final String pregnancyID, final JSONArray category) throws JSONException {
    if (!NetworkUtils.isNetworkAvailable()) {
      Utils.makeAlert(this, getString(R.string.network_error));
      return;
    }

    String url = ApiConfig.getApiBaseUrl() + "/prenatal_test/add_recommended_test.json?";

    JSONObject jsonObject = new JSONObject();
    jsonObject.put("preg_id", pregnancyID);
    jsonObject.put("name", category);

    LogUtils.LOGD(TAG, url);
    LogUtils.LOGD(TAG, String.valueOf(jsonObject));

    DialogUtils.showProgressDialog(this, R.string.loading);
    RestProcessor.INSTANCE.doPost(RestProcessor.BASIC_AUTH_HEADER, url, jsonObject, new Response.Listener<JSONObject>() {
      @Override public void onResponse(JSONObject response) {
        // The event is logged with the number of names sent before the status is checked, so
        // failed saves are counted too.
        EventLogger.INSTANCE.logPrenatalTestsEvent(null, category.length(), "AddHH", false, null);
        DialogUtils.dismissProgressDialog();

        if (response != null) {
          if (response.optInt("status") == IConstants.SUCCESS_CODE) {
            LogUtils.LOGD("response", String.valueOf(response));
            Intent intent = new Intent(HHPrentalTestsActivity.this, HHPrenatalTestsSummaryActivity.class);

            intent.putExtra("name", name);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
          } else {
            String message = response.optString("message");
            Utils.makeAlert(HHPrentalTestsActivity.this, StringUtils.isNotEmpty(message) ? message : getString(R.string.api_error));
          }
        } else {
          Utils.makeAlert(HHPrentalTestsActivity.this, getString(R.string.api_error));
        }
      }
    }, new Response.ErrorListener() {
      @Override public void onErrorResponse(VolleyError error) {
        Log.e("Error Code:", "" + error);
        DialogUtils.dismissProgressDialog();
        Utils.makeAlert(HHPrentalTestsActivity.this, getString(R.string.api_error));
      }
    });
  }

  /**
   * Inflates the skip action, then clears the menu when the inherited fromLogin flag is false. On
   * the login path the back arrow is hidden at flow position 1 or lower, so the first step cannot
   * go back.
   */
  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_top_right_skip, menu);

    if (!fromLogin) {
      toolbar.getMenu().clear();
    } else {
      if (HandHoldController.getInstance().controllerPosition <= 1) toolbar.setNavigationIcon(null);
    }
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    // Skip records the step as skipped and lets HandHoldController open the next screen from the
    // stored user response. This screen does not call finish here.
    if (item.getItemId() == R.id.action_skip) {
      addSkipDetails("1");
      HandHoldController.getInstance().setIntentHandHold(HHPrentalTestsActivity.this, UserInfoManager.INSTANCE.getResponse());
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  /**
   * The pregnancy id fills both id arguments of the skip record under the add_medical_event key.
   */
  private void addSkipDetails(String skip) {
    String childId = pregnancyID;
    SkipDetailsHelper.INSTANCE.updateSkipDetailInfo("add_medical_event", childId, childId, "handhold", skip);
  }

  @Override public void onBackPressed() {
    // Keeps the flow depth in step with the toolbar back arrow, which makes the same decrement.
    HandHoldController.getInstance().controllerPosition = HandHoldController.getInstance().controllerPosition - 1;
    super.onBackPressed();
  }

  /**
   * Caches a row's views in the view's tag so recycled rows skip findViewById.
   */
  class ViewHolder {
    CheckBox chk;
    TextView txtView, achievedTime, time;
    CardView linearTop;
  }

  /**
   * Adapter over the same list object as prenatalTests. getCount caps the rows at 3 while showMore
   * is true, and each row's check state comes from selectedTests.
   */
  private class PrenatalTestAdapter extends BaseAdapter {

    final List<HHPrenatalTestModel> mPrenatalTests;

    PrenatalTestAdapter(List<HHPrenatalTestModel> immunisationModels) {
      mPrenatalTests = immunisationModels;
    }

    @Override public int getCount() {
      if (showMore) {
        return 3;
      } else {
        return mPrenatalTests.size();
      }
    }

    @Override public Object getItem(int i) {
      return mPrenatalTests.get(i);
    }

    /**
     * This list does not use row ids, so every row reports 0.
     */
    @Override public long getItemId(int i) {
      return 0;
    }

    @Override public View getView(final int position, View view, ViewGroup container) {
      ViewHolder holder;
      if (view == null) {
        holder = new ViewHolder();
        LayoutInflater layoutInflater = LayoutInflater.from(HHPrentalTestsActivity.this);
        view = layoutInflater.inflate(R.layout.raw_add_hh_immunisation, container, false);
        holder.chk = view.findViewById(R.id.chk);
        holder.chk.setTypeface(FontUtil.getSFUIDisplay_Regular());
        holder.txtView = view.findViewById(R.id.txt_est);
        holder.txtView.setTypeface(FontUtil.getSFUIDisplay_Regular());
        holder.time = view.findViewById(R.id.txt_time);
        holder.time.setTypeface(FontUtil.getSFUIDisplay_Regular());
        holder.linearTop = view.findViewById(R.id.linear_top);
        holder.achievedTime = view.findViewById(R.id.txt_achieved_time);
        holder.achievedTime.setTypeface(FontUtil.getSFUIDisplay_Regular());
        view.setTag(holder);
      } else {
        holder = (ViewHolder) view.getTag();
      }

      // The checked state is set from the name on every bind, because a recycled row keeps the
      // previous row's checkbox state.
      if (selectedTests.contains(prenatalTests.get(position).getName())) {
        holder.chk.setChecked(true);
      } else {
        holder.chk.setChecked(false);
      }

      holder.txtView.setText(prenatalTests.get(position).getName());
      holder.time.setVisibility(View.VISIBLE);
      holder.achievedTime.setVisibility(View.VISIBLE);
      holder.achievedTime.setText(prenatalTests.get(position).getCategory());

      // The due date is read in dd-MMM-yyyy form and shown in dd MMM yyyy form, that is, with
      // spaces in place of dashes.
      if (StringUtils.isNotEmpty(prenatalTests.get(position).getEstDueDate())) {
        holder.time.setText("Estimated due date: " + DateTimeUtils.getDateInFormat(prenatalTests.get(position).getEstDueDate(), "dd-MMM-yyyy", "dd MMM yyyy"));
      } else {
        holder.time.setText("");
      }
      final ViewHolder finalView = holder;
      // Tapping the card toggles the checkbox in code and updates selectedTests to match.
      // ArrayList.remove drops only the first matching name.
      holder.linearTop.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          if (!finalView.chk.isChecked()) {
            finalView.chk.setChecked(true);
            selectedTests.add(mPrenatalTests.get(position).getName());
          } else {
            finalView.chk.setChecked(false);
            selectedTests.remove(mPrenatalTests.get(position).getName());
          }
        }
      });

      final ViewHolder finalView1 = holder;
      // A direct tap has already toggled the checkbox when onClick runs, so the new state decides
      // whether the name is added or removed.
      holder.chk.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          if (finalView1.chk.isChecked()) {
            selectedTests.add(mPrenatalTests.get(position).getName());
            LogUtils.LOGD("recetn TAG", mPrenatalTests.get(position).getName());
          } else {
            selectedTests.remove(mPrenatalTests.get(position).getName());
          }
        }
      });

      return view;
    }
  }
}
