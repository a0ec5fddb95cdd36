/*
 * Lets the user pick allergies for one member and save them, or create a new allergy under the
 * selected category. onCreate reads the member id and loads the full allergy list from the server
 * into a master list, mAllergyList. A filtered copy, mTempAllergyList, is what the RecyclerView
 * shows, and the category cards rebuild it from the master list. Both lists hold the same Allergy
 * objects, so a checkbox change made through the filtered list is seen when save() scans the
 * master list. Each network call shows the ViewAnimator's second child and hides the save button
 * until a response arrives.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.HealthCard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.velnoren.limited.Adapter.AddAllergyAdapter;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Model.ToolsModels.HealthCard.AddNewAllergyResponse;
import com.velnoren.limited.Model.ToolsModels.HealthCard.Allergy;
import com.velnoren.limited.Model.ToolsModels.HealthCard.AllergyListResponse;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddAllergyActivity extends BaseActivity implements View.OnClickListener,
    AddAllergyAdapter.IAllergyCallback {

  @BindView(R.id.toolbar)
  Toolbar toolbar;

  @BindView(R.id.view_animator)
  ViewAnimator view_animator;

  @BindView(R.id.tv_all)
  TextViewPlus tvAll;

  @BindView(R.id.tv_drug)
  TextViewPlus tvDrug;

  @BindView(R.id.tv_food)
  TextViewPlus tvFood;

  @BindView(R.id.tv_environmental)
  TextViewPlus tvEnvironmental;

  @BindView(R.id.card_view_all_category)
  CardView cvCategoryAll;

  @BindView(R.id.card_view_drug_category)
  CardView cvCategoryDrug;

  @BindView(R.id.card_view_food_category)
  CardView cvCategoryFood;

  @BindView(R.id.card_view_environmental_category)
  CardView cvCategoryEnvironmental;

  @BindView(R.id.tv_add)
  ImageView tvAdd;

  @BindView(R.id.et_add)
  EditText etAdd;

  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;

  @BindView(R.id.btn_save)
  Button btnSave;

  AddAllergyAdapter addAllergyAdapter;

  /**
   * Master list from the server; it is only cleared and refilled in place, never reassigned.
   */
  List<Allergy> mAllergyList = new ArrayList<>();
  /**
   * Filtered view of mAllergyList that the adapter is built on. It is only changed in place with
   * clear and addAll, never reassigned, so notifyDataSetChanged sees the new contents.
   */
  List<Allergy> mTempAllergyList = new ArrayList<>();
  /**
   * Current filter, one of "all", "Drug", "Food" or "Environmental"; it is also sent as the
   * category of a newly added allergy.
   */
  String allergyCategory = "all";

  String mMemberId;

  /**
   * Starts empty and is overwritten by every save() call.
   */
  String[] allergyIds = new String[]{};

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // May be null if the extra is absent; it is concatenated straight into the request URLs below.
    mMemberId = getIntent().getStringExtra("EXTRA_MEMBER_ID");

    toolbar.setTitle(Utils.OneTypface(this, ""));
    setSupportActionBar(toolbar);
    toolbar.setNavigationIcon(R.drawable.back_icon);
    toolbar.setNavigationOnClickListener(view -> {
      onBackPressed();
      overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    });

    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(RecyclerView.VERTICAL);
    recyclerView.setLayoutManager(layoutManager);

    // The adapter reports checkbox changes back through selectedAllergy, with positions that index
    // mTempAllergyList.
    addAllergyAdapter = new AddAllergyAdapter(this, mTempAllergyList, this);
    recyclerView.setAdapter(addAllergyAdapter);

    // The first load runs before the click listeners are set, and both lists stay empty until the
    // response arrives.
    getAllergyList(mMemberId);

    cvCategoryAll.setOnClickListener(this);
    cvCategoryDrug.setOnClickListener(this);
    cvCategoryFood.setOnClickListener(this);
    cvCategoryEnvironmental.setOnClickListener(this);
    tvAdd.setOnClickListener(this);

    etAdd.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        // INVISIBLE rather than GONE keeps the add icon's layout space. Whitespace-only text still
        // shows the icon, but the tv_add click trims the text and then does nothing.
        if (StringUtils.isNotEmpty(etAdd.getText().toString())) {
          tvAdd.setVisibility(View.VISIBLE);
        } else {
          tvAdd.setVisibility(View.INVISIBLE);
        }
      }
    });

    // The button and the toolbar's save menu item both lead to the same save().
    btnSave.setOnClickListener(v -> save());
  }

  @Override
  public Toolbar getToolbar() {
    return toolbar;
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_top_right_save, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.action_save) {
      save();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Collects every allergy that is already added or newly checked; with none, it only shows an
   * alert and sends nothing.
   */
  private void save() {

    allergyIds = getSelectedAllergyIds();

    if (allergyIds.length > 0) {
      addSelectedAllergy(mMemberId, allergyIds);
    } else {
      Utils.makeAlert(this, "Please select at least 1 allergy");
    }

  }

  @Override
  public void onClick(View view) {
    // Each category card turns itself green with white text and resets the other three to white
    // with black text, then rebuilds the filtered list from the master list.
    switch (view.getId()) {
      case R.id.card_view_all_category:
        tvAll.setTextColor(Color.WHITE);
        tvDrug.setTextColor(Color.BLACK);
        tvFood.setTextColor(Color.BLACK);
        tvEnvironmental.setTextColor(Color.BLACK);

        cvCategoryAll.setCardBackgroundColor(getResources().getColor(R.color.green));
        cvCategoryDrug.setCardBackgroundColor(Color.WHITE);
        cvCategoryFood.setCardBackgroundColor(Color.WHITE);
        cvCategoryEnvironmental.setCardBackgroundColor(Color.WHITE);

        allergyCategory = "all";

        mTempAllergyList.clear();
        // For "all", getFilterList returns mAllergyList itself, so this copies every master entry
        // into the displayed list.
        mTempAllergyList.addAll(getFilterList(mAllergyList, allergyCategory));
        addAllergyAdapter.notifyDataSetChanged();

        break;
      case R.id.card_view_drug_category:
        tvAll.setTextColor(Color.BLACK);
        tvDrug.setTextColor(Color.WHITE);
        tvFood.setTextColor(Color.BLACK);
        tvEnvironmental.setTextColor(Color.BLACK);

        cvCategoryAll.setCardBackgroundColor(Color.WHITE);
        cvCategoryDrug.setCardBackgroundColor(getResources().getColor(R.color.green));
        cvCategoryFood.setCardBackgroundColor(Color.WHITE);
        cvCategoryEnvironmental.setCardBackgroundColor(Color.WHITE);

        allergyCategory = "Drug";

        mTempAllergyList.clear();
        mTempAllergyList.addAll(getFilterList(mAllergyList, allergyCategory));
        addAllergyAdapter.notifyDataSetChanged();

        break;
      case R.id.card_view_food_category:
        tvAll.setTextColor(Color.BLACK);
        tvDrug.setTextColor(Color.BLACK);
        tvFood.setTextColor(Color.WHITE);
        tvEnvironmental.setTextColor(Color.BLACK);

        cvCategoryAll.setCardBackgroundColor(Color.WHITE);
        cvCategoryDrug.setCardBackgroundColor(Color.WHITE);
        cvCategoryFood.setCardBackgroundColor(getResources().getColor(R.color.green));
        cvCategoryEnvironmental.setCardBackgroundColor(Color.WHITE);

        allergyCategory = "Food";

        mTempAllergyList.clear();
        mTempAllergyList.addAll(getFilterList(mAllergyList, allergyCategory));
        addAllergyAdapter.notifyDataSetChanged();

        break;
      case R.id.card_view_environmental_category:
        tvAll.setTextColor(Color.BLACK);
        tvDrug.setTextColor(Color.BLACK);
        tvFood.setTextColor(Color.BLACK);
        tvEnvironmental.setTextColor(Color.WHITE);

        cvCategoryAll.setCardBackgroundColor(Color.WHITE);
        cvCategoryDrug.setCardBackgroundColor(Color.WHITE);
        cvCategoryFood.setCardBackgroundColor(Color.WHITE);
        cvCategoryEnvironmental.setCardBackgroundColor(getResources().getColor(R.color.green));

        allergyCategory = "Environmental";

        mTempAllergyList.clear();
        mTempAllergyList.addAll(getFilterList(mAllergyList, allergyCategory));
        addAllergyAdapter.notifyDataSetChanged();

        break;
      case R.id.tv_add:
        // The trimmed text must be non-empty, so whitespace-only input sends no request.
        if (etAdd.getText().toString().trim().length() > 0)
          addNewAllergy(mMemberId, allergyCategory, etAdd.getText().toString().trim());
        break;
    }
  }

  /**
   * Add the selected allergy to the logged member.
   */
  private void addSelectedAllergy(String memberId, String[] allergyIdArray) {

    // Without a network the request is skipped entirely and the loading view is never shown.
    if (!NetworkUtils.isNetworkAvailable()) {
      Utils.makeAlert(this, getString(R.string.network_error));

      // Return if no internet connected
      return;
    }

    String url = ApiConfig.getApiBaseUrl()
        + "/child/health_card/allergy/add_allergy_to_member_list.json?";

    LogUtils.LOGD(TAG, "RequestUrl : " + url);

    if (view_animator != null) {
      view_animator.setDisplayedChild(1);
    }

    // Hiding the button during the request prevents a second submit while the first is in flight.
    btnSave.setVisibility(View.GONE);

    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("member_id", memberId);
      // The body is {"member_id": ..., "allergy_manager_ids": [...]}, where the array holds ids
      // from getSelectedAllergyIds, including ones already added.
      jsonObject.put("allergy_manager_ids", new JSONArray(allergyIdArray));
    } catch (JSONException e) {
      e.printStackTrace();
    }

    RestProcessor.INSTANCE
        .doPost(url, jsonObject, new ResponseListener<AddNewAllergyResponse>() {
          @Override
          public void onRestResponse(AddNewAllergyResponse response) {
            // Volley's response data
            if (response != null) {
              if (view_animator != null) {
                view_animator.setDisplayedChild(0);
              }
              btnSave.setVisibility(View.VISIBLE);

              // Only status SUCCESS_CODE ends the screen: the server message goes back to the caller in the
              // "message" extra with RESULT_OK. Any other status only restores the view and stays
              // on the screen.
              if (response.getStatus() == SUCCESS_CODE) {

                Intent intent = new Intent();
                intent.putExtra("message", response.getMessage());

                setResult(Activity.RESULT_OK, intent);
                finish();
              }
            }
          }

          @Override
          public void onErrorResponse(VolleyError error) {
            if (view_animator != null) {
              view_animator.setDisplayedChild(0);
            }

            // On a Volley error the loading child is dismissed, the save button is made visible
            // again and an alert is shown.
            btnSave.setVisibility(View.VISIBLE);
            Utils.makeAlert(AddAllergyActivity.this, getString(R.string.api_error));
          }

        }, AddNewAllergyResponse.class);
  }

  /**
   * Add a new allergy of the given category to the allergy manager.
   */
  private void addNewAllergy(String memberId, String category, String name) {

    if (!NetworkUtils.isNetworkAvailable()) {
      Utils.makeAlert(this, getString(R.string.network_error));

      // Return if no internet connected
      return;
    }

    // The member id travels both as a query parameter and in the JSON body.
    String url = ApiConfig.getApiBaseUrl()
        + "/child/health_card/allergy/add_allergy_to_allergy_manager.json?member_id=" + memberId;

    LogUtils.LOGD(TAG, "RequestUrl : " + url);

    if (view_animator != null) {
      view_animator.setDisplayedChild(1);
    }

    btnSave.setVisibility(View.GONE);

    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("member_id", memberId);
      jsonObject.put("category", category);
      jsonObject.put("name", name);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    RestProcessor.INSTANCE
        .doPost(url, jsonObject, new ResponseListener<AddNewAllergyResponse>() {
          @Override
          public void onRestResponse(AddNewAllergyResponse response) {
            // Volley's response data
            if (response != null) {
              if (view_animator != null) {
                view_animator.setDisplayedChild(0);
              }
              btnSave.setVisibility(View.VISIBLE);

              if (response.getStatus() == SUCCESS_CODE) {

                // Clear the allergy arrays
                mAllergyList.clear();
                // Both lists are emptied before the server's full, updated allergy list replaces
                // the master list.
                mTempAllergyList.clear();

                // Clearing the field also hides the add icon through the TextWatcher.
                etAdd.setText("");

                mAllergyList.addAll(response.getAllergies());

                // The list is refiltered with the category captured when the request was sent, not
                // the current allergyCategory field, which could have changed while the request
                // was in flight.
                mTempAllergyList.addAll(getFilterList(mAllergyList, category));

                // Update the adapter
                if (mAllergyList != null && mAllergyList.size() > 0) {

                  addAllergyAdapter.notifyDataSetChanged();

                }
              }
            }
          }

          @Override
          public void onErrorResponse(VolleyError error) {
            if (view_animator != null) {
              view_animator.setDisplayedChild(0);
            }
            btnSave.setVisibility(View.VISIBLE);

            Utils.makeAlert(AddAllergyActivity.this, getString(R.string.api_error));
          }

        }, AddNewAllergyResponse.class);
  }

  /**
   * method to get list of allergy
   */
  private void getAllergyList(String memberId) {

    if (!NetworkUtils.isNetworkAvailable()) {
      Utils.makeAlert(this, getString(R.string.network_error));

      // Return if no internet connected
      return;
    }

    String url = ApiConfig.getApiBaseUrl()
        + "/child/health_card/allergy/list_all_allergies.json?member_id=" + memberId;

    LogUtils.LOGD(TAG, "RequestUrl : " + url);

    if (view_animator != null) {
      view_animator.setDisplayedChild(1);
    }

    btnSave.setVisibility(View.GONE);

    // This is a GET with the basic auth header; the two POSTs above pass no header argument.
    RestProcessor.INSTANCE
        .doGet(RestProcessor.BASIC_AUTH_HEADER, url, new ResponseListener<AllergyListResponse>() {

          @Override
          public void onErrorResponse(VolleyError error) {
            LogUtils.LOGE(BaseActivity.TAG, "VolleyError", error);
            if (view_animator != null) {
              view_animator.setDisplayedChild(0);
            }
            Utils.makeAlert(AddAllergyActivity.this, getString(R.string.api_error));
          }

          @Override
          public void onRestResponse(AllergyListResponse response) {
            // Volley's response data
            if (response != null) {
              if (view_animator != null) {
                view_animator.setDisplayedChild(0);
              }
              btnSave.setVisibility(View.VISIBLE);
              if (response.getStatus() == SUCCESS_CODE) {
                List<Allergy> responses = response.getAllergies();
                // An empty or missing allergy list leaves both lists unchanged, so on the first
                // load the screen stays empty.
                if (responses != null && responses.size() > 0) {

                  mAllergyList.clear();
                  mTempAllergyList.clear();

                  // The same Allergy references go into both lists, so selection flags set through
                  // one are visible through the other.
                  mTempAllergyList.addAll(responses);
                  mAllergyList.addAll(responses);

                  // Update the adapter
                  if (mTempAllergyList != null && mTempAllergyList.size() > 0) {

                    addAllergyAdapter.notifyDataSetChanged();

                  }
                }
              } else {
                Utils.makeAlert(AddAllergyActivity.this, getString(R.string.api_error));
              }
            } else {
              Utils.makeAlert(AddAllergyActivity.this, getString(R.string.api_error));
            }
          }

        }, AllergyListResponse.class);
  }

  @Override
  public void selectedAllergy(int position, boolean isChecked) {
    // position indexes the filtered list, but setSelected changes the shared object, so
    // getSelectedAllergyIds finds the flag when it scans mAllergyList.
    mTempAllergyList.get(position).setSelected(isChecked);
  }

  /**
   * Goes through the master list rather than the filtered one, so checks made under other
   * categories are still saved. For example, with allergies A (added), B (checked) and C
   * (neither), the result is [A's id, B's id].
   */
  private String[] getSelectedAllergyIds() {
    List<String> ids = new ArrayList<>();

    for (Allergy allergy : mAllergyList) {
      if (allergy.isAdded() || allergy.isSelected()) {
        ids.add(allergy.getId());
      }

    }

    return ids.toArray(new String[0]);
  }

  /**
   * Matches by case-insensitive substring. With category "Food", an allergy whose category is
   * "Seafood" also matches, because "seafood" contains "food". Entries with a null category never
   * match.
   */
  private List<Allergy> getFilterList(List<Allergy> allergyList, String category) {
    List<Allergy> filteredAllergyList = new ArrayList<>();

    if (category.equals("all")) {
      // For "all", this returns the mAllergyList field itself rather than a copy and ignores the
      // allergyList argument; callers copy its contents out with addAll.
      return mAllergyList;
    } else {
      for (Allergy allergy : allergyList) {
        if (allergy.getCategory() != null && allergy.getCategory().toLowerCase()
            .contains(category.toLowerCase())) {
          filteredAllergyList.add(allergy);
        }
      }
    }

    return filteredAllergyList;
  }

  @Override
  protected int getActivityLayout() {
    return R.layout.activity_add_allergy;
  }
}
