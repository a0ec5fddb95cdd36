/*
 * onCreate sets up a multiple-choice list and a ViewAnimator whose child 1 shows while a request
 * runs and child 0 otherwise, then fetches the bundles. The fetch fills two parallel lists, ids
 * and names, one entry per bundle at the same index; the names feed the list adapter, so a checked
 * row position is also the index of that bundle's id. Saving turns checked positions into ids and
 * posts them with the member id.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Immunisations;

import android.app.Activity;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ViewAnimator;

import androidx.appcompat.widget.Toolbar;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the vaccination bundles the member has not yet got and adds the ticked ones
 * (EXTRA_MEMBER_ID). RESULT_OK tells the caller to reload.
 */
public class AddImmunisationActivity extends BaseActivity {

    private static final String TAG = AddImmunisationActivity.class.getSimpleName();

    private Toolbar toolbar;
    private ListView listView;
    private ViewAnimator viewAnimator;
    private String mMemberId;
    /**
     * Parallel lists: index i in each describes the same bundle and list row i, so they are only
     * ever filled together.
     */
    private final List<String> mBundleIds = new ArrayList<>();
    private final List<String> mBundleNames = new ArrayList<>();

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_add_immunisation;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMemberId = getIntent().getStringExtra("EXTRA_MEMBER_ID");
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_icon);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        listView = findViewById(R.id.listView);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        viewAnimator = findViewById(R.id.view_animator);
        findViewById(R.id.btn_save).setOnClickListener(v -> addSelectedBundles());
        fetchBundles();
    }

    private void fetchBundles() {
        // With no network the list stays empty, and nothing on this screen tries the fetch again.
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(this, getString(R.string.network_error));
            return;
        }
        // The endpoint template takes the member id read from EXTRA_MEMBER_ID in onCreate.
        String url = String.format(ApiConfig.ENDPOINT_IMMUNISATION_GET_NEW, mMemberId);
        LogUtils.LOGD(TAG, "RequestUrl : " + url);
        viewAnimator.setDisplayedChild(1);
        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, url, response -> {
            viewAnimator.setDisplayedChild(0);
            JSONArray bundles = response.optJSONArray("vaccination_bundles");
            // Both lists are cleared before refilling, so a repeated fetch can't leave stale
            // entries or shift ids against names.
            mBundleIds.clear();
            mBundleNames.clear();
            // A missing vaccination_bundles array leaves both lists empty; three bundles give ids
            // and names at indexes 0 to 2 and three rows. A bundle with no id or name key adds an
            // empty string, keeping the indexes aligned.
            for (int i = 0; bundles != null && i < bundles.length(); i++) {
                JSONObject bundle = bundles.optJSONObject(i);
                mBundleIds.add(bundle.optString("id"));
                mBundleNames.add(bundle.optString("name"));
            }
            listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, mBundleNames));
        }, error -> {
            viewAnimator.setDisplayedChild(0);
            LogUtils.LOGE(TAG, "VolleyError", error);
            Utils.makeAlert(this, getString(R.string.api_error));
        });
    }

    private void addSelectedBundles() {
        JSONArray ids = new JSONArray();
        // The checked array maps positions to their state, so get(i) is false for rows never
        // touched; ticking rows 0 and 2 of three sends the ids at indexes 0 and 2. The null check
        // covers a list with no checked-state array.
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < mBundleIds.size(); i++) {
            if (checked != null && checked.get(i)) ids.put(mBundleIds.get(i));
        }
        // Nothing ticked, or nothing loaded, stops here with a prompt and sends no request.
        if (ids.length() == 0) {
            Utils.makeAlert(this, getString(R.string.select_immunisation_to_add));
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("member_id", mMemberId);
            body.put("bundle_ids", ids);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Child 1 covers the list while the add request runs; both callbacks switch back to child
        // 0.
        viewAnimator.setDisplayedChild(1);
        RestProcessor.INSTANCE.doPost(ApiConfig.ENDPOINT_IMMUNISATION_ADD, body, response -> {
            viewAnimator.setDisplayedChild(0);
            // A response can arrive yet report failure in its body; only a status equal to
            // SUCCESS_CODE closes the screen, otherwise the server's message is shown and the
            // ticked rows stay for another try.
            if (response.optInt("status") == SUCCESS_CODE) {
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                Utils.makeAlert(this, response.optString("message"));
            }
        }, error -> {
            viewAnimator.setDisplayedChild(0);
            Utils.makeAlert(this, getString(R.string.api_error));
        });
    }
}
