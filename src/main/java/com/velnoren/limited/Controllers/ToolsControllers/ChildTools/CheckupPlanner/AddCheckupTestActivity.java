/*
 * Lets the user choose tests for a checkup plan and send them to the server. onCreate reads the
 * member and plan ids from the intent, sets up the list and loads the tests with a GET. Ticks from
 * the adapter update both the model and mSelectedCheckupTestIds. A typed custom title is posted to
 * the server, and its reply replaces the list and adds selectable tests to the selection. Saving,
 * from the button or the toolbar's done item, posts the selected ids and, on success, returns
 * RESULT_OK with the server message and finishes.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.CheckupPlanner;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ViewAnimator;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.velnoren.limited.Adapter.CheckupTestsAdapter;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Model.ToolsModels.CheckupPlanner.CheckupTestModel;
import com.velnoren.limited.Model.ToolsModels.CheckupPlanner.CheckupTestsModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddCheckupTestActivity extends BaseActivity implements View.OnClickListener, CheckupTestsAdapter.ICheckupTestSelectedCallback {

    private static final String TAG = "AddCheckupTestActivity";

    /**
     * Ids of the ticked tests in tick order, each once. The models keep the ticks, so a row shows
     * its test as ticked exactly while its id is here, and updateSelectedCheckupTestIds skips ids
     * that are already selected.
     */
    private List<String> mSelectedCheckupTestIds = new ArrayList<>();

    /**
     * Rows the adapter shows and the list that onCheckupTestSelected indexes by position. The same
     * object is given to the adapter and is only ever refilled in place with clear and addAll,
     * never reassigned.
     */
    private List<CheckupTestModel> mCheckupTestModelList = new ArrayList<>();

    /**
     * Both come from intent extras, and getStringExtra gives null when an extra is absent. The
     * values are then put into request URLs and bodies unchanged.
     */
    private String mMemberId, mCheckupPlanId;

    private CheckupTestsAdapter mCheckupTestAdapter;

    /**
     * Butter Knife
     */
    @BindView(R.id.tv_ActionAddCustomCheckupTest)
    TextViewPlus tvAddCustomCheckupTest;

    @BindView(R.id.et_AddCustomCheckupTest)
    AppCompatEditText etAddCustomCheckupTest;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.view_animator)
    ViewAnimator view_animator;

    @BindView(R.id.rcvCheckupTestList)
    RecyclerView rcvCheckupTestList;

    @BindView(R.id.btn_save_proceed)
    Button btn_save_proceed;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_add_checkup_test;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMemberId = getIntent().getStringExtra("EXTRA_MEMBER_ID");
        mCheckupPlanId = getIntent().getStringExtra("EXTRA_CHECKUP_PLAN_ID");
        initViews();
        // The list starts empty and is filled only when this request returns a non-empty list with
        // SUCCESS_CODE.
        doRequestGetSystemTests(mMemberId,mCheckupPlanId);
    }

    private void initViews(){
        // The toolbar's done item in onOptionsItemSelected leads to the same save path as this
        // button.
        btn_save_proceed.setOnClickListener(v -> {
            doPerformAddTestsToCheckupPlan();
        });

        etAddCustomCheckupTest.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The add action shows only while the field has text. INVISIBLE keeps its layout
                // space, so nothing shifts as it toggles.
                tvAddCustomCheckupTest.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tvAddCustomCheckupTest.setOnClickListener(this);

        toolbar.setTitle(null);
        toolbar.setSubtitle(null);

        toolbar.setNavigationIcon(R.drawable.back_icon);

        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow takes the same path as the system back key, then adds the slide
                // animation.
                onBackPressed();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rcvCheckupTestList.setHasFixedSize(true);
        rcvCheckupTestList.setLayoutManager(layoutManager);

        // The activity implements ICheckupTestSelectedCallback, so row ticks come back through
        // onCheckupTestSelected.
        mCheckupTestAdapter = new CheckupTestsAdapter(this,mCheckupTestModelList,this);
        rcvCheckupTestList.setAdapter(mCheckupTestAdapter);
    }

    private void doPerformAddCustomCheckupTest(){
        Utils.hideKeyboard(this);
        // requireNonNull throws a NullPointerException if the field reports null text, instead of
        // passing null on.
        String customCheckupTest = Objects.requireNonNull(etAddCustomCheckupTest.getText()).toString();

        if (StringUtils.isNotEmpty(customCheckupTest)){
            doRequestAddCustomCheckupTest(mCheckupPlanId,mMemberId,customCheckupTest);
        } else {
            // Empty input sends no request. It alerts the user and returns focus to the field.
            Utils.makeAlert(this,R.string.error_custom_check_title_required);
            etAddCustomCheckupTest.requestFocus();
        }
    }

    private void doPerformAddTestsToCheckupPlan(){
        Utils.hideKeyboard(this);
        // With nothing ticked, no request is sent and only an alert is shown. The array keeps tick
        // order.
        if (mSelectedCheckupTestIds != null && mSelectedCheckupTestIds.size() > 0){
            doRequestAddTestsToCheckupPlan(mCheckupPlanId,mMemberId,mSelectedCheckupTestIds.toArray(new String[]{}));
        } else {
            Utils.makeAlert(this,R.string.error_checkup_test_required);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_top_right_done,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            doPerformAddTestsToCheckupPlan();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks connectivity before posting the body built below. A null response only restores the
     * list view. Any other response either returns its message to the caller and finishes, or
     * shows that message.
     */
    private void doRequestAddTestsToCheckupPlan(String checkupPlanId,String memberId, String[] testIds){
        if (!NetworkUtils.isNetworkAvailable()){
            Utils.makeAlert(this, getString(R.string.network_error));
            return;
        }

        String endpoint = ApiConfig.ENDPOINT_ADD_TEST_TO_CHECKUP_PLAN;
        JSONObject requestedObject = getJsonRequestObjectForAddTestToCheckup(checkupPlanId,memberId, testIds);

        LogUtils.LOGD(TAG, "RequestUrl : " + endpoint);
        LogUtils.LOGD(TAG,"RequestObject : " + requestedObject.toString());

        // Child 1 shows while the request runs. Both callbacks switch back to child 0.
        if (view_animator != null) view_animator.setDisplayedChild(1);

        RestProcessor.INSTANCE.doPost(endpoint, requestedObject, response -> {
            if (view_animator != null) view_animator.setDisplayedChild(0);
            LogUtils.LOGD(TAG,"ApiResponse : " + response);
            DialogUtils.dismissProgressDialog();

            if (response != null){
                final String message = response.optString("message");
                // optInt gives 0 when "status" is missing or not a number, so such a reply counts
                // as success only if SUCCESS_CODE is 0.
                final int status = response.optInt("status");

                if (status == SUCCESS_CODE){
                    Utils.makeAlertGreen(AddCheckupTestActivity.this, message);
                    Intent data = new Intent();
                    // The server message goes back to the caller under the extra key "myData".
                    data.putExtra("myData", message);
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    Utils.makeAlert(AddCheckupTestActivity.this, message);
                }
            }
        }, error -> {
            LogUtils.LOGE(TAG, "VolleyError", error);
            if (view_animator != null) view_animator.setDisplayedChild(0);

            // NoConnectionError gets the network message. Every other Volley error gets the
            // generic try-again message.
            if (error instanceof NoConnectionError) {
                Utils.makeAlert(AddCheckupTestActivity.this, getString(R.string.network_error));
            } else {
                Utils.makeAlert(AddCheckupTestActivity.this, R.string.please_try_again_later);
            }
        });
    }

    /**
     * For plan "7" and ids {"3","9"}, this yields
     * {"checkup_plan_id":"7","system_test_ids":["3","9"]}. On JSONException the error is logged
     * and the partly filled object is still returned.
     */
    private JSONObject getJsonRequestObjectForAddTestToCheckup(String checkupPlanId, String memberId, String[] testIds) {
        JSONObject object = new JSONObject();
        try {
            JSONArray systemTestIds = new JSONArray(Arrays.asList(testIds));
            object.put("checkup_plan_id", checkupPlanId);
            object.put("system_test_ids", systemTestIds);

        } catch (final JSONException e) {
            LogUtils.LOGE(TAG, "JSONException while creating custom checkup test object");
        }

        return object;
    }

    /**
     * For member "12" and plan "7", the URL is ENDPOINT_GET_SYSTEM_TESTS +
     * "member_id=12&checkup_plan_id=7". Both values are inserted as they are, without encoding.
     */
    private void doRequestGetSystemTests(final String memberId,final String checkupPlanId) {
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(this, getString(R.string.network_error));
            return;
        }

        String requestUrl = ApiConfig.ENDPOINT_GET_SYSTEM_TESTS + "member_id=" + memberId + "&checkup_plan_id=" + checkupPlanId;
        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);

        if (view_animator != null) view_animator.setDisplayedChild(1);

        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, requestUrl, new ResponseListener<CheckupTestsModel>(){
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.LOGE(TAG, "VolleyError", error);
                if (view_animator != null) view_animator.setDisplayedChild(0);

                if (error instanceof NoConnectionError) {
                    Utils.makeAlert(AddCheckupTestActivity.this, getString(R.string.network_error));
                } else {
                    Utils.makeAlert(AddCheckupTestActivity.this, R.string.please_try_again_later);
                }
            }

            @Override
            public void onRestResponse(CheckupTestsModel response) {
                if (view_animator != null) view_animator.setDisplayedChild(0);

                // A SUCCESS_CODE with an empty or null list keeps whatever is currently shown.
                if (response.getStatus() == SUCCESS_CODE){
                    final List<CheckupTestModel> checkupTestsGiven = response.getCheckupTests();
                    if (checkupTestsGiven != null && checkupTestsGiven.size() > 0) {
                        mCheckupTestModelList.clear();
                        mCheckupTestModelList.addAll(checkupTestsGiven);

                        // The adapter is handed the same list object it already holds, now with
                        // new contents.
                        mCheckupTestAdapter.updateData(mCheckupTestModelList);
                    }

                } else {
                    // A non-success status shows the server's own message and leaves the list
                    // unchanged.
                    Utils.makeAlert(AddCheckupTestActivity.this, response.getMessage());
                }
            }
        }, CheckupTestsModel.class);
    }

    /**
     * The plan id is not written to the body, because it travels in the URL instead. For member
     * "12" and title "Iron", the body is {"member_id":"12","system_test":{"title":"Iron"}}.
     */
    private JSONObject getJsonRequestObjectForAddTestToSystem(String checkupPlanId,String memberId, String title) {
        JSONObject object = new JSONObject();
        try {

            object.put("member_id", memberId);

            JSONObject systemTest = new JSONObject();
            systemTest.put("title",title);

            object.put("system_test",systemTest);

        } catch (final JSONException e) {
            LogUtils.LOGE(TAG, "JSONException while creating custom checkup test object");
        }

        return object;
    }

    /**
     * Unlike the save request, this post sends the basic auth header and parses the reply into
     * CheckupTestsModel.
     */
    private void doRequestAddCustomCheckupTest(String checkupPlanId, String memberId,String title){
        if (!NetworkUtils.isNetworkAvailable()){
            Utils.makeAlert(this, getString(R.string.network_error));
            return;
        }

        String endpoint = ApiConfig.ENDPOINT_ADD_TEST_TO_SYSTEM + "checkup_plan_id=" + checkupPlanId;
        JSONObject requestedObject = getJsonRequestObjectForAddTestToSystem(checkupPlanId,memberId,title);

        LogUtils.LOGD(TAG, "RequestUrl : " + endpoint);
        LogUtils.LOGD(TAG,"RequestObject : " + requestedObject.toString());

        if (view_animator != null) view_animator.setDisplayedChild(1);

        RestProcessor.INSTANCE.doPost(RestProcessor.BASIC_AUTH_HEADER, endpoint, requestedObject, new ResponseListener<CheckupTestsModel>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.LOGE(TAG, "VolleyError", error);
                if (view_animator != null) view_animator.setDisplayedChild(0);

                if (error instanceof NoConnectionError) {
                    Utils.makeAlert(AddCheckupTestActivity.this, getString(R.string.network_error));
                } else {
                    Utils.makeAlert(AddCheckupTestActivity.this, R.string.please_try_again_later);
                }
            }

            @Override
            public void onRestResponse(CheckupTestsModel response) {
                if (view_animator != null) view_animator.setDisplayedChild(0);

                if (response.getStatus() == SUCCESS_CODE){
                    Utils.makeAlertGreen(AddCheckupTestActivity.this, response.getMessage());
                    // Setting null empties the field, and the text watcher then hides the add
                    // action.
                    etAddCustomCheckupTest.setText(null);

                    final List<CheckupTestModel> checkupTestsGiven = response.getCheckupTests();
                    if (checkupTestsGiven != null && checkupTestsGiven.size() > 0) {
                        mCheckupTestModelList.clear();
                        mCheckupTestModelList.addAll(checkupTestsGiven);

                        // This must run after the list is refilled, because it scans the new list.
                        // Earlier selections are kept ticked and selectable tests not yet selected
                        // are appended.
                        updateSelectedCheckupTestIds();
                        mCheckupTestAdapter.updateData(mCheckupTestModelList);
                    }

                } else {
                    Utils.makeAlert(AddCheckupTestActivity.this, response.getMessage());
                }
            }
        }, CheckupTestsModel.class);
    }

    /**
     * For example, take a selection of ["3"] and a new list with tests 3, 5 (canSelectTest true)
     * and 8 (false). Test 3 is marked selected, "5" is appended to give ["3","5"], and 8 is left
     * alone. Selected ids that are missing from the new list stay in the selection.
     */
    private void updateSelectedCheckupTestIds(){
        for (CheckupTestModel checkupTestModel: mCheckupTestModelList) {
            // Tests already selected stay ticked in the refilled list; every other test that
            // canSelectTest reports true for, such as the new custom one, is added to the selection.
            if (mSelectedCheckupTestIds.contains(checkupTestModel.getId())){
                checkupTestModel.setSelected(true);
            } else if (checkupTestModel.canSelectTest()){
                mSelectedCheckupTestIds.add(checkupTestModel.getId());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the custom-add action is registered with this listener. The other clicks use their
        // own lambdas.
        if (v.equals(tvAddCustomCheckupTest)){
            doPerformAddCustomCheckupTest();
        }
    }

    @Override
    public void onCheckupTestSelected(int position, boolean isChecked) {
        // The position comes from the adapter, so it must match the current order of the shared
        // list.
        CheckupTestModel model = mCheckupTestModelList.get(position);
        // The model keeps the tick, so the row shows it again when it is bound anew.
        model.setSelected(isChecked);

        if (isChecked){
            mSelectedCheckupTestIds.add(model.getId());
        } else {
            // List.remove(Object) drops only the first matching id.
            mSelectedCheckupTestIds.remove(model.getId());
        }
    }
}
