/*
 * Lets the user mark system milestones of one age group as accomplished for a member. Clicking an
 * age button checks only that button and loads its milestones, filling mIds and the list titles at
 * matching positions. Save maps the checked list positions back to ids through mIds and sends them
 * with putMilestones, which closes the screen on success. The extra "default_age_group" picks the
 * group loaded first.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Milestones;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.ViewAnimator;

import androidx.appcompat.widget.Toolbar;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.NonScrollListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

/**
 * Marks system milestones of one age group (months) as accomplished. The ten radio buttons are
 * the age groups; the list shows that group's milestones not yet accomplished.
 */
public class AddMilestoneActivity extends BaseActivity {

    /**
     * Index i labels button i, from one to ten, and is sent unchanged as the age_group query
     * parameter.
     */
    static final String[] AGE_GROUPS = {"0-2", "2-4", "4-6", "7-9", "9-12", "13-18", "19-24", "24-36", "37-48", "49-60"};

    @BindView(R.id.lv)
    NonScrollListView lv;
    @BindView(R.id.one)
    RadioButton one;
    @BindView(R.id.two)
    RadioButton two;
    @BindView(R.id.three)
    RadioButton three;
    @BindView(R.id.four)
    RadioButton four;
    @BindView(R.id.five)
    RadioButton five;
    @BindView(R.id.six)
    RadioButton six;
    @BindView(R.id.seven)
    RadioButton seven;
    @BindView(R.id.eight)
    RadioButton eight;
    @BindView(R.id.nine)
    RadioButton nine;
    @BindView(R.id.ten)
    RadioButton ten;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.redioGroup)
    RelativeLayout redioGroup;
    @BindView(R.id.btn_save_proceed)
    Button btn_done;
    @BindView(R.id.view_animator)
    ViewAnimator view_animator;
    @BindView(R.id.scroll)
    ScrollView scroll;

    private String mMemberId;
    /**
     * Holds the milestone ids of the group shown, in list order, so list position i matches
     * mIds.get(i). Each load replaces it.
     */
    private final List<String> mIds = new ArrayList<>();

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_add_milestone;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(toolbar);
        mMemberId = getIntent().getStringExtra("EXTRA_MEMBER_ID");
        // Multiple choice lets several milestones be checked; save reads them back as positions.
        lv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        RadioButton[] buttons = {one, two, three, four, five, six, seven, eight, nine, ten};
        String defaultGroup = getIntent().getStringExtra("default_age_group");
        for (int i = 0; i < buttons.length; i++) {
            final String group = AGE_GROUPS[i];
            buttons[i].setText(group);
            // The buttons are not in a RadioGroup, so each click unchecks the others itself before
            // loading its group.
            buttons[i].setOnClickListener(v -> {
                for (RadioButton b : buttons) {
                    b.setChecked(b == v);
                }
                loadMilestones(group);
            });
            // performClick runs the listener, so the matching group is checked and loaded. With no
            // extra, group "0-2" loads. An extra that matches no group leaves every button
            // unchecked and the list empty.
            if (group.equals(defaultGroup) || (defaultGroup == null && i == 0)) {
                buttons[i].performClick();
            }
        }
        btn_done.setOnClickListener(v -> save());
    }

    private void loadMilestones(String ageGroup) {
        // Child 1 of the animator shows while the request runs, and both callbacks switch back to
        // child 0.
        view_animator.setDisplayedChild(1);
        String url = ApiConfig.getApiBaseUrl() + "/milestones/system_milestones.json?member_id=" + mMemberId + "&age_group=" + ageGroup;
        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, url, json -> {
            view_animator.setDisplayedChild(0);
            mIds.clear();
            List<String> titles = new ArrayList<>();
            // A null response or a missing "system_milestones" array gives an empty list and no
            // ids.
            JSONArray list = json == null ? null : json.optJSONArray("system_milestones");
            for (int i = 0; list != null && i < list.length(); i++) {
                mIds.add(list.optJSONObject(i).optString("_id"));
                titles.add(list.optJSONObject(i).optString("title"));
            }
            lv.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, titles));
        }, error -> {
            view_animator.setDisplayedChild(0);
            Utils.makeAlert(this, getString(R.string.api_error));
        });
    }

    private void save() {
        JSONArray milestones = new JSONArray();
        SparseBooleanArray checked = lv.getCheckedItemPositions();
        try {
            for (int i = 0; i < mIds.size(); i++) {
                // Only positions that are checked and have an id are sent. For example, checks at
                // 0 and 2 send the first and third ids, each with status "accomplished".
                if (checked != null && checked.get(i)) {
                    milestones.put(new JSONObject().put("system_milestone_id", mIds.get(i)).put("milestone_status", "accomplished"));
                }
            }
            // With nothing checked, the user is asked to select one and nothing is sent.
            if (milestones.length() == 0) {
                Utils.makeAlert(this, getString(R.string.milestone_select_one));
                return;
            }
            putMilestones(this, mMemberId, new JSONObject().put("milestones", milestones));
        } catch (JSONException e) {
            Utils.makeAlert(this, getString(R.string.api_error));
        }
    }

    /**
     * PUTs milestone changes of a member; on status 200 the message goes back as "myData" and the
     * screen closes.
     */
    static void putMilestones(BaseActivity activity, String memberId, JSONObject body) {
        // Static so any BaseActivity can send milestone changes; it needs a body already shaped as
        // {"milestones": [...]}.
        DialogUtils.showProgressDialog(activity, R.string.please_wait);
        String url = ApiConfig.getApiBaseUrl() + "/milestones/add_multiple.json?member_id=" + memberId;
        RestProcessor.INSTANCE.doPut(RestProcessor.BASIC_AUTH_HEADER, url, body, json -> {
            DialogUtils.dismissProgressDialog();
            if (json != null && json.optInt("status") == SUCCESS_CODE) {
                activity.setResult(RESULT_OK, new Intent().putExtra("myData", json.optString("message")));
                activity.finish();
            } else {
                // On a failed status the server's message is shown as it is, and the generic error
                // only when there is no response at all.
                Utils.makeAlert(activity, json == null ? activity.getString(R.string.api_error) : json.optString("message"));
            }
        }, error -> {
            DialogUtils.dismissProgressDialog();
            Utils.makeAlert(activity, activity.getString(R.string.api_error));
        });
    }
}
