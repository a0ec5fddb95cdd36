/*
 * Collects a child member's NHS number and saves it to the server. The proceed button checks the
 * input, and editChildAPI sends a PUT to the member's update_child endpoint. On success it
 * refreshes the family models, then posts an NhsNumberEnteredEvent on EventBus and pops this
 * fragment. The member id comes from the "EXTRA_MEMBER_ID" argument and is used both in the URL
 * and in the event.
 */
package com.velnoren.limited.Controllers.NEMS;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.ButtonPlus;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class NemsEnterNHSNumberFragment extends BaseFragment {

    private final String TAG = "NemsEnterNHSNumberFragment";

    /**
     * Null when the fragment was created without arguments, in which case the literal "null" ends
     * up in the request URL.
     */
    private String mMemberId;

    @BindView(R.id.et_nhs_number)
    AppCompatEditText mEtNhsNumber;
    @BindView(R.id.btn_nhs_login_switch_proceed)
    ButtonPlus mBtnProceed;


    public static Fragment init(Bundle args){
        Fragment fragment = new NemsEnterNHSNumberFragment();
        if(args != null){
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateActionBar();
        initViews();
    }

    @Override
    public void onBackPressed() {
        // Like the details screen, this pops asynchronously.
        Objects.requireNonNull(getActivity()).getSupportFragmentManager().popBackStack();
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Input is checked only for emptiness and length: an empty field asks for a number, and 9
     * characters is rejected as invalid. Any input of 10 or more characters is sent as typed,
     * because neither an upper limit nor the characters are checked.
     */
    private void initViews(){
        mBtnProceed.setOnClickListener(view -> {
            String nhsNumber = mEtNhsNumber.getText().toString();
            if(StringUtils.isNotEmpty(nhsNumber)){
                if(nhsNumber.length() < 10){
                    Utils.makeAlert(getActivity(), R.string.provide_valid_nhs_number);
                }else {
                    editChildAPI(nhsNumber);
                }
            }else{
                Utils.makeAlert(getActivity(), R.string.provide_nhs_number);
            }
        });
    }

    private void editChildAPI(final String nhsNumber){

        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(getActivity(), getString(R.string.network_error));
            return;
        }
        DialogUtils.showProgressDialog(getActivity(), R.string.loading);

        //Edit child account API
        String request_url = ApiConfig.getApiBaseUrl() + "/member/" + mMemberId + "/update_child.json?";
        LogUtils.LOGD(TAG, "RequestUrl : " + request_url);
        try{
            JSONObject memberJson = new JSONObject();
            memberJson.put("nhs_number", nhsNumber);
            // The body nests the number under the "child_member" key, with "nhs_number" as its
            // only field.
            JSONObject request_params = new JSONObject();
            request_params.put("child_member", memberJson);
            RestProcessor.INSTANCE.doPut(RestProcessor.BASIC_AUTH_HEADER, request_url, request_params, response -> {
                LogUtils.LOGD(TAG, "ApiResponse : " + response);
                if(response != null){
                    final int statusCode = response.optInt("status");
                    if(statusCode == IConstants.SUCCESS_CODE) {
                        // The progress dialog stays up until the family refresh calls back; then
                        // the event is posted and the fragment pops, in that order.
                        NemsMainController.getInstance().updateFamilyModels(result -> {
                            DialogUtils.dismissProgressDialog();
                            //Child edit has been done.. pass back the result via eventbus
                            EventBus.getDefault().post( new NhsNumberEnteredEvent(mMemberId, nhsNumber));
                            // Skipped once the fragment is detached, since onBackPressed's
                            // requireNonNull would throw.
                            if(getActivity() != null){
                                onBackPressed();
                            }
                        });
                    } else{
                        DialogUtils.dismissProgressDialog();
                        String message = response.optString("message");
                        Utils.makeAlert(getActivity(), StringUtils.isEmpty(message) ? App.getAppContext().getString(R.string.api_error) : message);
                    }
                }else{
                    DialogUtils.dismissProgressDialog();
                    Utils.makeAlert(getActivity(), App.getAppContext().getString(R.string.api_error));
                }
            }, error -> {
                LogUtils.LOGE(TAG, "VolleyError ", error);
                DialogUtils.dismissProgressDialog();
                Utils.makeAlert(getActivity(), App.getAppContext().getString(R.string.api_error));
            });
        }catch (JSONException e){
            // The error is only logged; the user sees no alert on this path.
            LogUtils.LOGE(TAG, "JSONException while updating child details.", e);
        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_enter_nhs_number;
    }
}
