/*
 * Lets the user choose symptoms for an allergy received in the launching intent and returns the
 * choice as the activity result. A GET loads every symptom for that allergy into symptomsList, the
 * same list the adapter draws from. Entries whose names are already on the allergy are flagged
 * selected, and the adapter's row callback sets a separate added flag. Typing a name and tapping
 * the add icon POSTs a new symptom, after which the server's full list replaces the local one.
 * Save, from the button or the menu item, returns the added names and the ids of entries that are
 * selected or added.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.HealthCard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.velnoren.limited.Adapter.AddSymptomsAdapter;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Model.ToolsModels.HealthCard.AddNewSymptomsResponse;
import com.velnoren.limited.Model.ToolsModels.HealthCard.AllAllergieSymptom;
import com.velnoren.limited.Model.ToolsModels.HealthCard.Allergy;
import com.velnoren.limited.Model.ToolsModels.HealthCard.AllergySymptom;
import com.velnoren.limited.Model.ToolsModels.HealthCard.SymptomsResponse;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter reports row toggles through ISymptomsCallback, and the add icon's clicks arrive
 * through the View.OnClickListener implementation.
 */
public class AddSymptomsActivity extends BaseActivity implements AddSymptomsAdapter.ISymptomsCallback, View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.view_animator)
    ViewAnimator view_animator;
    @BindView(R.id.tv_add)
    ImageView tvAdd;
    @BindView(R.id.et_add)
    EditText etAdd;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btn_save)
    Button btnSave;


    /**
     * Parcelable Allergy taken from the intent. If it is null, no list is loaded and no selections
     * are applied.
     */
    Allergy mAllergy;
    /**
     * This one instance is shared with the adapter, so every update clears and refills it in place
     * rather than replacing it. Each update is followed by notifyDataSetChanged so the rows
     * redraw.
     */
    List<AllAllergieSymptom> symptomsList = new ArrayList<>();
    AddSymptomsAdapter addSymptomsAdapter;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_add_symptoms;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the extra is absent. Later steps check it before use.
        mAllergy = getIntent().getParcelableExtra("EXTRA_ALLERGY_ID");
        toolbar.setTitle(Utils.OneTypface(this, ""));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_icon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
                // The transition is set right after leaving so that this screen slides out to the
                // right.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });

        tvAdd.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter gets the shared list and this activity as its row callback, which lands in
        // selectedAllergy.
        addSymptomsAdapter = new AddSymptomsAdapter(this, symptomsList, this);
        recyclerView.setAdapter(addSymptomsAdapter);

        if (mAllergy != null) {
            getSymptomsList(mAllergy.getId());
        }

        // The add icon is shown only while the field has text. INVISIBLE hides it but keeps its
        // place in the layout.
        etAdd.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (StringUtils.isNotEmpty((etAdd.getText().toString()))) {
                    tvAdd.setVisibility(View.VISIBLE);
                } else {
                    tvAdd.setVisibility(View.INVISIBLE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // The button and the action_save menu item both end in save(), so the result is built the
        // same way either way.
        btnSave.setOnClickListener(v -> {
            save();
        });
    }

    /*
     * Create the overflow menu
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_top_right_save, menu);
        return true;
    }

    /*
     * Saves the selection when the save action is chosen
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_save) {
            save();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void selectedAllergy(int position, boolean selected) {
        symptomsList.get(position).setAdded(selected);
    }

    /**
     * Fetches the full symptom list for the given allergy id. The animator shows child 1 while the
     * request runs and returns to child 0 when the request ends with a response or an error.
     */
    private void getSymptomsList(String id) {

        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(this, getString(R.string.network_error));
            return;
        }

        final String requestUrl = ApiConfig.getApiBaseUrl()
                + "/child/health_card/allergy_symptom/list_all_allergy_symptom.json?allergy_id=" + id;
        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);

        if (view_animator != null)
            view_animator.setDisplayedChild(1);


        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, requestUrl, new ResponseListener<SymptomsResponse>() {
            @Override
            public void onRestResponse(SymptomsResponse response) {
                if (response != null) {
                    // On a status other than SUCCESS_CODE the loading view is hidden and an alert is shown.
                    if (response.getStatus() == SUCCESS_CODE) {
                        if (view_animator != null)
                            view_animator.setDisplayedChild(0);
                        btnSave.setVisibility(View.VISIBLE);

                        List<AllAllergieSymptom> symptomsResponseList = response.getAllAllergieSymptoms();
                        // A null or empty list leaves the current entries and the adapter
                        // untouched.
                        if (symptomsResponseList != null && symptomsResponseList.size() > 0) {
                            symptomsList.clear();
                            symptomsList.addAll(symptomsResponseList);
                            // Selection flags must be applied after addAll, because the fresh
                            // objects from the server start without them.
                            getSymptomsWithSelected(mAllergy);
                            if (symptomsList != null && symptomsList.size() > 0) {
                                addSymptomsAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        if (view_animator != null)
                            view_animator.setDisplayedChild(0);
                        Utils.makeAlert(AddSymptomsActivity.this, getString(R.string.api_error));
                    }

                } else {
                    Utils.makeAlert(AddSymptomsActivity.this, getString(R.string.api_error));
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.LOGE(TAG, "VolleyError", error);
                if (view_animator != null)
                    view_animator.setDisplayedChild(0);
                Utils.makeAlert(AddSymptomsActivity.this, getString(R.string.api_error));
            }
        }, SymptomsResponse.class);

    }

    /**
     * Sets selected on list entries whose name equals a symptom already on the allergy. Matching
     * is by name, not id, and only the first equal entry is flagged. For example, allergy symptoms
     * ["Rash"] against the list ["Cough", "Rash"] flags index 1. Flags are only ever set here and
     * never cleared.
     */
    private void getSymptomsWithSelected(Allergy mAllergy) {
        if (mAllergy != null) {
            List<AllergySymptom> selectedSymptomsList = mAllergy.getAllergySymptoms();
            if (selectedSymptomsList != null && selectedSymptomsList.size() > 0) {
                for (AllergySymptom item : selectedSymptomsList) {
                    for (int i = 0; i < symptomsList.size(); i++) {
                        if (symptomsList.get(i).getName().equals(item.getName())) {
                            symptomsList.get(i).setSelected(true);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * POSTs a new symptom name for the allergy. The allergy id goes in both the query string and
     * the JSON body, and a successful reply carries the allergy's whole updated symptom list.
     */
    private void addSymptom(String id, String name) {

        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(this, getString(R.string.network_error));
            return;
        }

        final String requestUrl = ApiConfig.getApiBaseUrl()
                + "/child/health_card/allergy_symptom/add_symptom_to_allergy_symptom_manager.json?allergy_id=" + id;
        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);

        if (view_animator != null)
            view_animator.setDisplayedChild(1);
        // Save is hidden while the add request is running. It comes back when a non-null
        // response or an error response arrives.
        btnSave.setVisibility(View.GONE);
        // The body holds two string fields, allergy_id and name.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("allergy_id", id);
            jsonObject.put("name", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RestProcessor.INSTANCE.doPost(RestProcessor.BASIC_AUTH_HEADER, requestUrl, jsonObject, new ResponseListener<AddNewSymptomsResponse>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (view_animator != null)
                    view_animator.setDisplayedChild(0);
                btnSave.setVisibility(View.VISIBLE);
                Utils.makeAlert(AddSymptomsActivity.this, getString(R.string.api_error));
            }

            @Override
            public void onRestResponse(AddNewSymptomsResponse response) {
                if (response != null) {
                    if (view_animator != null)
                        view_animator.setDisplayedChild(0);
                    btnSave.setVisibility(View.VISIBLE);
                    if (response.getStatus() == SUCCESS_CODE) {

                        if (response.getAllAllergieSymptoms() != null && response.getAllAllergieSymptoms().size() > 0) {
                            // The server returns the whole updated list, which replaces the local
                            // one. Add flags set by the user are carried over to the new objects by id.
                            // Selections from the allergy are then applied again.
                            ArrayList<String> addedIds = new ArrayList<>();
                            for (AllAllergieSymptom item : symptomsList) {
                                if (item.getAdded()) {
                                    addedIds.add(item.getId());
                                }
                            }
                            symptomsList.clear();
                            // Clearing the field triggers the TextWatcher, which hides the add
                            // icon again.
                            etAdd.setText("");
                            symptomsList.addAll(response.getAllAllergieSymptoms());
                            for (AllAllergieSymptom item : symptomsList) {
                                if (addedIds.contains(item.getId())) {
                                    item.setAdded(true);
                                }
                            }
                            // The new objects have no selected flags, so the allergy's names are
                            // matched again.
                            getSymptomsWithSelected(mAllergy);
                            if (symptomsList != null && symptomsList.size() > 0) {
                                addSymptomsAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        }, AddNewSymptomsResponse.class);

    }

    /**
     * Collects the id of every entry that is selected, added, or both, and each entry is counted
     * once. For example, with A selected, B added and C both, the result is [A, B, C].
     */
    private ArrayList<String> getSelectedSymptomsId() {
        ArrayList<String> itemIdList = new ArrayList<>();
        for (int i = 0; i < symptomsList.size(); i++) {
            if (symptomsList.get(i).isSelected() || symptomsList.get(i).getAdded()) {
                itemIdList.add(symptomsList.get(i).getId());
            }
        }
        return itemIdList;
    }

    /**
     * Collects names only for entries with the added flag set. With the same A, B and C as above,
     * the result is [B, C], so A, which was only preselected, is left out.
     */
    private ArrayList<String> getSelectedSymptoms() {
        ArrayList<String> itemIdList = new ArrayList<>();
        for (int i = 0; i < symptomsList.size(); i++) {
            if (symptomsList.get(i).getAdded()) {
                itemIdList.add(symptomsList.get(i).getName());
            }
        }
        return itemIdList;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add:
                // The text is trimmed before both the emptiness check and the request, so
                // surrounding spaces are never sent.
                if (etAdd.getText().toString().trim().length() > 0) {
                    addSymptom(mAllergy.getId(), etAdd.getText().toString().trim());
                }

                break;
        }
    }

    /**
     * The names are joined into one string by Utils.listToString, and the ids go as an ArrayList
     * extra. The two lists can differ in length, because ids also include entries that are
     * selected but not added.
     */
    private void save() {

        String selectedSymptoms = Utils.listToString(getSelectedSymptoms());
        ArrayList<String> selectedSymptomsIdList = getSelectedSymptomsId();
        Intent resultIntent = new Intent();
        resultIntent.putExtra("EXTRA_SYMPTOMS", selectedSymptoms);
        resultIntent.putExtra("EXTRA_SYMPTOMS_ID", selectedSymptomsIdList);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();

    }
}
