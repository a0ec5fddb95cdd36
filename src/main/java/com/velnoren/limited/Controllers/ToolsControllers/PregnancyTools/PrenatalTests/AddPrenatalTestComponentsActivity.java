/*
 * Loads the system components that can belong to one prenatal test, lists them with check boxes,
 * and sends back the checked names. onCreate needs the test from the intent and fetches the
 * component list for its id. The response handler fills mComponents and the list adapter in the
 * same order, then ticks the names the test already holds. save reads the checked positions
 * against that same list, PUTs the names, and on success returns the server message to the caller.
 */
package com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.PrenatalTests;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.android.volley.VolleyError;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Model.ToolsModels.PrenatalTest.PrenatalTestModel;
import com.velnoren.limited.Model.ToolsModels.PrenatalTest.PrenatalTestsSystemComponentModel;
import com.velnoren.limited.Model.ToolsModels.PrenatalTest.PrentalTestComponenetModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks which system components (checks) a prenatal test includes; those already in the test
 * start checked.
 */
public class AddPrenatalTestComponentsActivity extends BaseActivity {

    private Toolbar toolbar;
    private ListView mListView;
    /**
     * Parcelled test from the intent; its id keys both the fetch and the save URLs.
     */
    private PrenatalTestModel mPrenatalTest;
    /**
     * Holds the fetched components in list-row order, so row i and mComponents.get(i) name the
     * same component.
     */
    private final List<PrenatalTestsSystemComponentModel> mComponents = new ArrayList<>();

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_add_prenatal_test_components;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mPrenatalTest = getIntent().getParcelableExtra("prenatal_test");
        // Both requests need the test's id, so without a test the screen closes right away.
        if (mPrenatalTest == null) {
            finish();
            return;
        }
        mListView = findViewById(R.id.lv);
        // Multiple choice lets save read a position-to-checked map instead of a single selection.
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        findViewById(R.id.btn_save_proceed).setOnClickListener(v -> save());
        String url = ApiConfig.getApiBaseUrl() + "/prenatal_test/sys_components.json?medical_event_id=" + mPrenatalTest.getId();
        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, url, new ResponseListener<PrentalTestComponenetModel>() {
            @Override
            public void onRestResponse(PrentalTestComponenetModel response) {
                // A null body or any status other than the success code shows the generic error
                // and leaves the list as it was.
                if (response == null || response.getStatus() != IConstants.SUCCESS_CODE) {
                    Utils.makeAlert(AddPrenatalTestComponentsActivity.this, getString(R.string.api_error));
                    return;
                }
                // Clearing first keeps the list a fresh copy of this response, so positions match
                // the adapter built next.
                mComponents.clear();
                mComponents.addAll(response.getSysComponents());
                List<String> names = new ArrayList<>();
                for (PrenatalTestsSystemComponentModel component : mComponents) {
                    names.add(component.getName());
                }
                mListView.setAdapter(new ArrayAdapter<>(AddPrenatalTestComponentsActivity.this,
                        android.R.layout.simple_list_item_multiple_choice, names));
                List<String> current = mPrenatalTest.getComponent();
                for (int i = 0; i < names.size(); i++) {
                    // Rows are ticked by exact name match against the test's current components.
                    // With no current list, every row starts unchecked.
                    mListView.setItemChecked(i, current != null && current.contains(names.get(i)));
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.makeAlert(AddPrenatalTestComponentsActivity.this, getString(R.string.api_error));
            }
        }, PrentalTestComponenetModel.class);
    }

    private void save() {
        JSONArray components = new JSONArray();
        // Holds true for each row the user ticked. The null guard keeps the loop from failing
        // before any choice state exists.
        SparseBooleanArray checked = mListView.getCheckedItemPositions();
        // Walks mComponents rather than the map, so only positions backed by a loaded component
        // are sent. If the list has not loaded yet, an empty array is sent.
        for (int i = 0; i < mComponents.size(); i++) {
            if (checked != null && checked.get(i)) {
                components.put(mComponents.get(i).getName());
            }
        }
        try {
            JSONObject body = new JSONObject().put("components", components);
            String url = ApiConfig.getApiBaseUrl() + "/prenatal_test/" + mPrenatalTest.getId() + "/components.json";
            DialogUtils.showProgressDialog(this, R.string.please_wait);
            // The progress dialog is dismissed in both callbacks so it never outlives the request.
            RestProcessor.INSTANCE.doPut(RestProcessor.BASIC_AUTH_HEADER, url, body, json -> {
                DialogUtils.dismissProgressDialog();
                if (json != null && json.optInt("status") == IConstants.SUCCESS_CODE) {
                    // The caller receives the server's message under "myData" together with
                    // RESULT_OK.
                    setResult(RESULT_OK, new Intent().putExtra("myData", json.optString("message")));
                    finish();
                } else {
                    // A failed status shows the server's own message; a null body falls back to
                    // the generic error text.
                    Utils.makeAlert(this, json == null ? getString(R.string.api_error) : json.optString("message"));
                }
            }, error -> {
                DialogUtils.dismissProgressDialog();
                Utils.makeAlert(this, getString(R.string.api_error));
            });
        } catch (JSONException e) {
            Utils.makeAlert(this, getString(R.string.api_error));
        }
    }
}
