/*
 * On a fresh start the hand-hold position is raised by one, the "data" extra is parsed, the step
 * is recorded as not skipped and the list is filled with every jab ticked. Saving sends the ticked
 * ids as vaccination_ids in a PUT for the member. On success this screen is replaced by the
 * summary, which is passed the name. Back lowers the position again. The EventBus registration
 * lets a FinishActivityEvent close this screen, and onDestroy removes it.
 */
package com.velnoren.limited.Controllers.MainControllers.HandHold;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.HHBaseActivity;
import com.velnoren.limited.Controllers.MainControllers.BasicSetup.SkipDetails.SkipDetailsHelper;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.Network.callback.FinishActivityEvent;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hand-hold step "hh_immunisations": lists the jabs a child of this age has usually had (the
 * "data" extra: member id, name and data rows of id, name and est_date), all ticked, and records
 * the ticked ones as given. Skip records the step as skipped and moves on.
 */
public class HHImmunisationsActivity extends HHBaseActivity {

    private Toolbar toolbar;
    private ListView lv;
    private String memberID;
    private String name;
    /**
     * Holds ids in list order: index i here matches row i of the list, and saveJabs relies on that
     * to map checked rows back to ids.
     */
    private final List<String> mJabIds = new ArrayList<>();

    /**
     * Delivered on the main thread; the event itself decides how to finish this activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishActivityEvent event) {
        event.finishCallBack(this);
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hh_immunisations);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Counted only when there is no saved state, so recreation after rotation does not raise
        // the position twice; onBackPressed lowers it once.
        if (savedInstanceState == null) {
            HandHoldController.getInstance().controllerPosition++;
        }
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_icon);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        lv = findViewById(R.id.lv);
        // Multiple choice mode makes the list keep a checked state per row, which saveJabs reads
        // with isItemChecked.
        lv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        Button btnSave = findViewById(R.id.btn_save_proceed);
        btnSave.setOnClickListener(v -> saveJabs());
        try {
            // Any parse failure, including a missing "data" extra or "id" field, only shows the
            // API error alert and leaves the list empty.
            JSONObject data = new JSONObject(getIntent().getStringExtra("data"));
            memberID = data.getString("id");
            name = data.optString("name");
            // Records the step as shown and not skipped; the skip menu later sends "1" for the
            // same step and member.
            addSkipDetails("0");
            render(data.optJSONArray("data"));
        } catch (Exception e) {
            Utils.makeAlert(this, getString(R.string.api_error));
        }
    }

    private void render(JSONArray jabs) {
        List<String> labels = new ArrayList<>();
        // A null array yields no rows, and the header then reads 0 jabs.
        for (int i = 0; jabs != null && i < jabs.length(); i++) {
            JSONObject jab = jabs.optJSONObject(i);
            mJabIds.add(jab.optString("id"));
            // With name "MMR" and est_date "1 year" the label is "MMR (1 year)"; without est_date
            // it is just "MMR".
            labels.add(jab.optString("name") + (jab.has("est_date") ? " (" + jab.optString("est_date") + ")" : ""));
        }
        ((TextView) findViewById(R.id.txts)).setText(Html.fromHtml("<b>Immunisations</b> for <b>" + name + "</b>"));
        ((TextView) findViewById(R.id.txt)).setText(Html.fromHtml("Let me <b>mark</b> the following <b>"
                + labels.size() + " jabs</b> that " + name + " may have had by this age"));
        lv.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, labels));
        // Every row starts ticked, so saving without changes records every listed jab.
        for (int i = 0; i < labels.size(); i++) {
            lv.setItemChecked(i, true);
        }
    }

    private void saveJabs() {
        JSONArray ids = new JSONArray();
        for (int i = 0; i < mJabIds.size(); i++) {
            if (lv.isItemChecked(i)) {
                ids.put(mJabIds.get(i));
            }
        }
        // Unticking every row stops here with an alert and sends nothing.
        if (ids.length() == 0) {
            Utils.makeAlert(this, "Please select an immunisation");
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("vaccination_ids", ids);
        } catch (JSONException e) {
            return;
        }
        DialogUtils.showProgressDialog(this, R.string.loading);
        // The member id goes into the path between the base address and the endpoint name.
        String url = ApiConfig.API_ADD_CHECKED_VACCIN + memberID + "/add_vaccinations_from_handhold.json?";
        RestProcessor.INSTANCE.doPut(RestProcessor.BASIC_AUTH_HEADER, url, body, response -> {
            DialogUtils.dismissProgressDialog();
            if (response.optInt("status") == IConstants.SUCCESS_CODE) {
                Intent intent = new Intent(this, HHImmunisationsSummaryActivity.class);
                intent.putExtra("name", name);
                setLoginTrue(intent);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            } else {
                Utils.makeAlert(this, response.optString("message", getString(R.string.api_error)));
            }
        }, error -> {
            DialogUtils.dismissProgressDialog();
            Utils.makeAlert(this, getString(R.string.api_error));
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_top_right_skip, menu);
        // Outside the login flow the skip item is removed. Inside it, at the first step or
        // earlier, the back icon is hidden, so the user can only save or skip.
        if (!fromLogin) {
            toolbar.getMenu().clear();
        } else if (HandHoldController.getInstance().controllerPosition <= 1) {
            toolbar.setNavigationIcon(null);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_skip) {
            addSkipDetails("1");
            // Skip passes the stored user info to the controller to open the next step. The
            // position stays as raised in onCreate.
            HandHoldController.getInstance().setIntentHandHold(this, UserInfoManager.INSTANCE.getResponse());
        }
        return super.onOptionsItemSelected(item);
    }

    private void addSkipDetails(String isSkipped) {
        SkipDetailsHelper.INSTANCE.updateSkipDetailInfo("hh_immunisations", memberID, memberID, "handhold", isSkipped);
    }

    @Override
    public void onBackPressed() {
        // Lowered before leaving, so the controller's position matches the previous step again.
        HandHoldController.getInstance().controllerPosition--;
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onDestroy() {
        // The check avoids unregistering twice if registration never happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
