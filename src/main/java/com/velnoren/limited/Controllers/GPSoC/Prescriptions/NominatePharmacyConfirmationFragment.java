/*
 * Shows a confirmation screen for nominating a pharmacy for one family member, then sends that
 * nomination to the server. onCreate reads the member id and the chosen pharmacy from the
 * arguments and resolves the member through FamilyManager. initViews fills the member and pharmacy
 * views and wires the confirm button only when both models exist. Confirm sends a PUT carrying the
 * pharmacy's NacsCode and Postcode. On a response with status 200, the pharmacy is stored in
 * PrescriptionsOrderManager and the back stack is popped; the server message is shown. The host
 * must be a PrescriptionsOrderControllerActivity, which onAttach enforces.
 */
package com.velnoren.limited.Controllers.GPSoC.Prescriptions;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.android.volley.NoConnectionError;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.GpSoC.PrescriptionOrder.PharmacyModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.TextViewPlus;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class NominatePharmacyConfirmationFragment extends BaseFragment {

    @BindView(R.id.btn_confirm)
    ButtonPlus btn_confirm;

    @BindView(R.id.iv_member_image)
    ImageView iv_member_image;

    @BindView(R.id.tv_member_full_name)
    TextViewPlus tv_member_full_name;

    @BindView(R.id.tv_member_age)
    TextViewPlus tv_member_age;

    @BindView(R.id.tv_clinic_name)
    TextViewPlus tv_clinic_name;

    @BindView(R.id.tv_clinic_address)
    TextViewPlus tv_clinic_address;

    /**
     * Read from "EXTRA_MEMBER_ID"; stays null when no arguments were supplied.
     */
    private String mMemberId;
    private FamilyMemberModel mFamilyMemberModel;
    private PharmacyModel mSelectedPharmacyModel;
    /**
     * Set in onAttach and used as the context for dialogs and alerts, and for back-stack pops.
     */
    private PrescriptionsOrderControllerActivity mPrescriptionsOrderControllerActivity;

    private final String TAG = "NominatePharmacyConfirmationFragment";

    public NominatePharmacyConfirmationFragment() {
       super();
    }

    public static Fragment init(Bundle bundle) {
        NominatePharmacyConfirmationFragment fragment = new NominatePharmacyConfirmationFragment();

        // With a null bundle, no arguments are set, so the member and pharmacy stay null and the
        // screen shows nothing and wires no button.
        if (bundle != null) {
            fragment.setArguments(bundle);
        }

        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_nominate_pharacy_confirmation;
    }

    @Override
    public void updateActionBar() {}

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_top_right_done, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        MenuItem doneItem = menu.findItem(R.id.action_done);

        // The done item inflated in onCreateOptionsMenu is retitled, but it is also hidden and
        // disabled, so by default it cannot trigger finishUI.
        if(doneItem != null) {
            doneItem.setTitle(R.string.cancel);
            doneItem.setVisible(false).setEnabled(false);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            mPrescriptionsOrderControllerActivity = (PrescriptionsOrderControllerActivity) context;
        } catch (ClassCastException e) {
            // Any other host type fails here, and the exception is rethrown with a message naming
            // the required type.
            throw new ClassCastException(context.toString()
                    + " must extend PrescriptionsOrderControllerActivity");
        }
    }

    private void finishUI() {
        mPrescriptionsOrderControllerActivity.finishUI();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            mSelectedPharmacyModel = getArguments().getParcelable("EXTRA_PARCELABLE");
        }
        // This runs even without arguments, looking up a null id; initViews copes by checking the
        // member for null.
        mFamilyMemberModel = FamilyManager.INSTANCE.getFamilyMemberById(mMemberId);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews() {

        // If either model is missing, the views keep their layout defaults and confirm does
        // nothing.
        if (mFamilyMemberModel != null && mSelectedPharmacyModel != null) {

            Utils.loadProfileIconForMemberIntoView(iv_member_image, mFamilyMemberModel);

            tv_clinic_address.setText(mSelectedPharmacyModel.getAddress().getAddressInOneLine());
            tv_clinic_name.setText(mSelectedPharmacyModel.getName());

            tv_member_full_name.setText(mFamilyMemberModel.getFullName());

            // A value of 0 means no drawable, so roles other than Son or Daughter get no gender
            // icon.
            int genderIcon = 0;

            if ("Son".equalsIgnoreCase(mFamilyMemberModel.getRole())) {
                genderIcon = R.drawable.ic_male_gender_small;
            } else if ("Daughter".equalsIgnoreCase(mFamilyMemberModel.getRole())) {
                genderIcon = R.drawable.ic_female_gender_small;
            }

            tv_member_full_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, genderIcon, 0);

            // Children show their age; for any other member the role string itself is put in the
            // age view.
            if ("Son".equalsIgnoreCase(mFamilyMemberModel.getRole())
                    || "Daughter".equalsIgnoreCase(mFamilyMemberModel.getRole())) {
                tv_member_age.setText(mFamilyMemberModel.getAge());
            } else {
                tv_member_age.setText(mFamilyMemberModel.getRole());
            }

            btn_confirm.setOnClickListener(view ->
                    doRequestUpdatePharmacyNomination(mMemberId));
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        if (item.getItemId() == R.id.action_done) {
            finishUI();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Pops the back stack immediately, then lets the base class handle back.
        // handleOnSuccessPharmacyNomination pops once before calling this, so a successful
        // nomination pops twice.
        Objects.requireNonNull(mPrescriptionsOrderControllerActivity)
                .getSupportFragmentManager().popBackStackImmediate();
        super.onBackPressed();
    }

    private void doRequestUpdatePharmacyNomination(String mMemberId) {
        // With no network, only an alert is shown: no progress dialog is opened and no request is
        // sent.
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(getActivity(), getString(R.string.network_error));
        } else {

            DialogUtils.showProgressDialog(mPrescriptionsOrderControllerActivity, R.string.loading);

            // The member id is appended directly to the endpoint path.
            String requestUrl = ApiConfig.ENDPOINT_GP_CLINIC_UPDATE_PHARMACY_NOMINATION + mMemberId;
            JSONObject requestObject = new JSONObject();

            // If building the JSON fails, the error is only logged and the request is still sent
            // with whatever fields were put before the failure.
            try {

                JSONObject requestData = new JSONObject();
                requestData.put("NacsCode", mSelectedPharmacyModel.getNacsCode());
                requestData.put("Postcode", mSelectedPharmacyModel.getAddress().getPostcode());

                requestObject.put("request_data", requestData);

            } catch (JSONException e) {
                LogUtils.LOGE(TAG, "JSONException while creating request object", e);
            }

            LogUtils.LOGD(TAG, "RequestUrl: " + requestUrl);
            LogUtils.LOGD(TAG, "RequestObject: " + requestObject);

            // The success callback runs for every parsed response; the selection is stored and the
            // screen popped only when the status is 200.
            RestProcessor.INSTANCE.doPut(requestUrl, requestObject, response -> {

                LogUtils.LOGD(TAG, "ApiResponse: " + response);

                DialogUtils.dismissProgressDialog();

                // optInt yields 0 when "status" is absent, so such responses take the red alert
                // path.
                if (response.optInt("status") == IConstants.SUCCESS_CODE) {
                    handleOnSuccessPharmacyNomination();
                    Utils.makeAlertGreen(mPrescriptionsOrderControllerActivity,
                            response.optString("message"));
                } else {
                    Utils.makeAlert(mPrescriptionsOrderControllerActivity,
                            response.optString("message"));
                }

            }, error -> {
                DialogUtils.dismissProgressDialog();

                // Only a NoConnectionError produces a message; other errors just close the
                // progress dialog silently.
                if (error instanceof NoConnectionError) {
                    Utils.makeAlert(getActivity(), getString(R.string.network_error));
                }

            });
        }
    }

    private void handleOnSuccessPharmacyNomination() {
        // Stores the selection in the shared order manager so later steps of the order can read
        // the nominated pharmacy.
        PrescriptionsOrderManager.getInstance().setPharmacyModel(mSelectedPharmacyModel);
        Objects.requireNonNull(mPrescriptionsOrderControllerActivity).getSupportFragmentManager().
                popBackStackImmediate();
        onBackPressed();
    }

}
