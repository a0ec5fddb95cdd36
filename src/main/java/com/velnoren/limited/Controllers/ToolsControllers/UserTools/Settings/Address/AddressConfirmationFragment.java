/*
 * Shows the address held by UserAddressManager for a last check and lets the user save it, delete
 * it or go back to search. onViewCreated fills the views from that shared model, and the first and
 * last name fall back to values stored in preferences. Saving sends a POST when the model has no
 * id and a PUT to the address's own URL when it has one. A success status on save, or any
 * successful delete, sets the manager's refresh flag, and the host activity's finishUI turns that
 * flag into the activity result. The host must be AddAddressControllerActivity, which onAttach
 * enforces.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.Address;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.transition.Slide;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.android.volley.NoConnectionError;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.EditTextPlus;
import com.velnoren.limited.views.TextViewPlus;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressConfirmationFragment extends BaseFragment {

    @BindView(R.id.et_first_name)
    EditTextPlus et_first_name;

    @BindView(R.id.et_last_name)
    EditTextPlus et_last_name;

    @BindView(R.id.tv_address_name)
    TextViewPlus tv_address_name;

    @BindView(R.id.iv_edit)
    ImageView iv_edit;

    @BindView(R.id.cb_set_as_default_address)
    AppCompatCheckBox cb_set_as_default_address;

    @BindView(R.id.iv_actionDelete)
    View iv_actionDelete;

    @BindView(R.id.btn_action_proceed)
    ButtonPlus  btn_action_proceed;


    /**
     * Set in onAttach; fragment-manager calls, the progress dialog and finishing all go through
     * it.
     */
    private AddAddressControllerActivity mControllerActivity;

    /**
     * Read from the arguments in onCreate, so it stays null when the fragment was made without
     * arguments.
     */
    private String mMemberId;


    /**
     * Arguments are set only when extras is non-null, so otherwise getArguments() returns null and
     * opening search builds a new bundle.
     */
    public static Fragment init(Bundle extras){
        Fragment fragment = new AddressConfirmationFragment();
        if(extras != null){
            fragment.setArguments(extras);
        }
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_address_confirmation;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mControllerActivity = (AddAddressControllerActivity) context;
        } catch (ClassCastException e) {
            // Any other host fails at once, and the message names the context.
            throw new ClassCastException(context.toString() + " must extend AddAddressControllerActivity");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        updateViews();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops the items the activity inflated from the same menu, so the done
        // item appears only once.
        menu.clear();
        inflater.inflate(R.menu.menu_top_right_done, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.action_done);
        if(menuItem != null){
            // The done item becomes a close button, with a cross icon and forced visible and
            // enabled.
            menuItem.setIcon(R.drawable.ic_cross_pink);
            menuItem.setVisible(true).setEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.action_done) {
            // Closing ends the whole flow. The result reports whatever refresh state the manager
            // holds, since nothing on this path sets it.
            finishUI();
        }

        return super.onOptionsItemSelected(item);
    }

    private void initView(View view) {
        iv_edit.setOnClickListener(view1 -> startAddressSearchScreen());

        iv_actionDelete.setOnClickListener(view1 -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // Deletion runs only after the user confirms; the negative button just dismisses the
            // dialog.
            builder.setMessage(R.string.delete_confirm_address)
                    .setPositiveButton(android.R.string.yes, (dialog, which) -> doRequestToDeleteAddress())
                    .setNegativeButton(android.R.string.no, null);
            AlertDialog dialog = builder.create();
            dialog.show();
            Utils.changeTypefaceInDialog(dialog);
        });

        btn_action_proceed.setOnClickListener(view1 -> {
            doRequestToSaveAddress();
        });
    }

    private void startAddressSearchScreen(){
        // With entries on the back stack, this method only pops and returns. A count of 2 or more
        // queues two pops, because popBackStack is asynchronous, and a count of 1 pops nothing.
        // Only an empty stack pushes a new search list, with slide transitions.
        int count = mControllerActivity.getSupportFragmentManager().getBackStackEntryCount();
        if(count >0){
            if(count >= 2){
                Objects.requireNonNull(mControllerActivity).getSupportFragmentManager().popBackStack();
                Objects.requireNonNull(mControllerActivity).getSupportFragmentManager().popBackStack();
            }

            // A model without an id has never been saved, so it is dropped before returning; a
            // saved address is kept.
            if (UserAddressManager.getInstance().getUserAddressModel() != null && StringUtils.isEmpty(UserAddressManager.getInstance().getUserAddressModel().getId())) {
                UserAddressManager.getInstance().setUserAddressModel(null);
            }
            return;
        }

        // The arguments are passed on unchanged, so the member id and any other extras reach the
        // search list.
        Bundle extras = getArguments();
        if(extras == null){
            extras = new Bundle();
            extras.putString("EXTRA_MEMBER_ID", mMemberId);
        }

        final Fragment fragment = AddressSearchListFragment.init(extras);
        fragment.setEnterTransition(new Slide(Gravity.END));
        fragment.setExitTransition(new Slide(Gravity.START));
        mControllerActivity.replaceFragmentAddToBackStack(R.id.fragment_container, fragment);
    }

    private void doRequestToSaveAddress(){

        // When the manager holds no address, nothing is sent and no message is shown.
        if(UserAddressManager.getInstance().getUserAddressModel() == null){
            return;
        }

        final String API_SINGLE_ADDRESS_URL = ApiConfig.ENDPOINT_USER_ADDRESSES;

        final JSONObject requestBody = new JSONObject();

        // The address fields come from the shared model, the names from the edit fields, and the
        // default flag from the checkbox as 1 or 0.
        JSONObject address = new JSONObject();
        try {
            address.put("address_line1", UserAddressManager.getInstance().getUserAddressModel().getAddressLine1());
            address.put("address_line2", UserAddressManager.getInstance().getUserAddressModel().getAddressLine2());
            address.put("city", UserAddressManager.getInstance().getUserAddressModel().getCity());
            address.put("country", UserAddressManager.getInstance().getUserAddressModel().getCountry());
            address.put("county", UserAddressManager.getInstance().getUserAddressModel().getCounty());
            address.put("first_name", et_first_name.getText());
            address.put("last_name", et_last_name.getText());
            address.put("post_code", UserAddressManager.getInstance().getUserAddressModel().getPostCode());
            address.put("default_address", cb_set_as_default_address.isChecked() ? 1:0);

            requestBody.put("address",address);

            // An empty id means a new address, which is posted to the collection endpoint.
            // Otherwise the same body is sent with PUT to the base URL plus /addresses/<id>.json,
            // so an id of 42 gives /addresses/42.json.
            if (StringUtils.isEmpty(UserAddressManager.getInstance().getUserAddressModel().getId())) {

                RestProcessor.INSTANCE.doPost(API_SINGLE_ADDRESS_URL, requestBody, response -> {
                    EventLogger.INSTANCE.logEvent("Address Added");
                    LogUtils.LOGD(TAG, "ApiResponse : " + response);
                    // optInt gives 0 when status is missing, so only a status equal to
                    // SUCCESS_CODE counts as saved. Any other status shows the server's message
                    // and keeps the screen open.
                    int status = response.optInt("status");

                    if (status == IConstants.SUCCESS_CODE) {
                        // The flag must be set before finishUI, which reads it to return
                        // RESULT_OK.
                        UserAddressManager.getInstance().shouldRefreshDataSet(true);
                        Utils.makeAlertGreen(getActivity(), response.optString("message"));
                        finishUI();
                    } else {
                        Utils.makeAlert(getActivity(), response.optString("message"));
                    }
                }, error -> {
                    // Request errors show a generic message and leave the screen open.
                    LogUtils.LOGE(TAG, "Error Code: " + String.valueOf(error));
                    Utils.makeAlert(getActivity(), getString(R.string.api_error));
                });
            } else {

                String API_SINGLE_ADDRESS_URL_UPDATE = ApiConfig.getApiBaseUrl() + "/addresses/" + UserAddressManager.getInstance().getUserAddressModel().getId() + ".json";
                RestProcessor.INSTANCE.doPut(API_SINGLE_ADDRESS_URL_UPDATE, requestBody, response -> {
                    EventLogger.INSTANCE.logEvent("Address Updated");
                    LogUtils.LOGD(TAG, "ApiResponse : " + response);
                    int status = response.optInt("status");

                    if (status == IConstants.SUCCESS_CODE) {
                        UserAddressManager.getInstance().shouldRefreshDataSet(true);
                        Utils.makeAlertGreen(getActivity(), response.optString("message"));
                        finishUI();
                    } else {
                        Utils.makeAlert(getActivity(), response.optString("message"));
                    }
                }, error -> {
                    LogUtils.LOGE(TAG, "Error Code: " + String.valueOf(error));
                    Utils.makeAlert(getActivity(), getString(R.string.api_error));
                });
            }
        } catch (JSONException e) {
            // A failure while building the body is only logged; no request goes out and the user
            // sees nothing.
            LogUtils.LOGE(TAG,"JSONException while creating request",e);
        }
    }

    private void doRequestToDeleteAddress(){

        if(UserAddressManager.getInstance().getUserAddressModel() == null){
            return;
        }

        // Without a connection the delete stops before the progress dialog appears.
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(getActivity(), getString(R.string.network_error));
            return;
        }
        // Uses the same URL shape as the update, built from the model's id.
        final String API_ADDRESS_DELETE_URL = ApiConfig.getApiBaseUrl() + "/addresses/" + UserAddressManager.getInstance().getUserAddressModel().getId() + ".json";

        LogUtils.LOGD(TAG, "RequestUrl : " + API_ADDRESS_DELETE_URL);

        DialogUtils.showProgressDialog(mControllerActivity, R.string.loading);

        // The success callback checks no status field; any successful response marks the list for
        // refresh and ends the flow.
        RestProcessor.INSTANCE.doDelete(API_ADDRESS_DELETE_URL, response -> {
            EventLogger.INSTANCE.logEvent("Address Deleted");
            UserAddressManager.getInstance().shouldRefreshDataSet(true);
            DialogUtils.dismissProgressDialog();
            LogUtils.LOGD(TAG, "Response : " + response);
            finishUI();
        }, error -> {
            DialogUtils.dismissProgressDialog();
            // Errors other than NoConnectionError only dismiss the dialog and show no message.
            if (error instanceof NoConnectionError) {
                Utils.makeAlert(getActivity(), getString(R.string.network_error));
            }
        });
    }

    private void finishUI(){
        mControllerActivity.finishUI();
    }

    private void updateViews(){
        if(UserAddressManager.getInstance().getUserAddressModel() != null){
            // The delete control shows only for a saved address, one with an id. Nothing is filled
            // in when there is no model.
            if(StringUtils.isEmpty(UserAddressManager.getInstance().getUserAddressModel().getId())){
                iv_actionDelete.setVisibility(View.GONE);
            } else {
                iv_actionDelete.setVisibility(View.VISIBLE);
            }
            tv_address_name.setText(UserAddressManager.getInstance().getUserAddressModel().getAddressInOneLine());
            cb_set_as_default_address.setChecked(UserAddressManager.getInstance().getUserAddressModel().isDefaultAddress());

            // An empty name in the model falls back to the name stored in preferences.
            et_first_name.setText(StringUtils.isEmpty(UserAddressManager.getInstance().getUserAddressModel().getFirstName()) ? PreferenceUtils.getFirstName() : UserAddressManager.getInstance().getUserAddressModel().getFirstName());
            et_last_name.setText(StringUtils.isEmpty(UserAddressManager.getInstance().getUserAddressModel().getLastName()) ? PreferenceUtils.getLastName() : UserAddressManager.getInstance().getUserAddressModel().getLastName());
        }
    }

    @Override
    public void onBackPressed() {
        // The activity calls this while its back stack has entries. popBackStackImmediate removes
        // the top entry at once, before the base handling runs.
        Objects.requireNonNull(mControllerActivity).getSupportFragmentManager().popBackStackImmediate();
        super.onBackPressed();
    }
}
