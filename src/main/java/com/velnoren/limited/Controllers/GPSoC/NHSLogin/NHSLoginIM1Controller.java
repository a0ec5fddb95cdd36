/*
 * Decides the next screen after an IM1-type NHS login, using the fields in the response.
 * startNHSLoginIM1Controller builds an account model only when all five linkage fields are
 * present, and a practice model when a practice ODS code is present. With no account, it shows the
 * GP-not-connected screen. If the response is linkable, it first sets the shared
 * GPManageClinicController target, then opens confirm linking. Otherwise it shows no online
 * access. Every screen starts with NHS_LOGIN_IM1_REQUEST_CODE.
 */
package com.velnoren.limited.Controllers.GPSoC.NHSLogin;

import android.app.Activity;
import android.content.Intent;

import com.velnoren.limited.Controllers.GPSoC.Authenticate.GPAccountModel;
import com.velnoren.limited.Controllers.GPSoC.Common.GPManageClinicController;
import com.velnoren.limited.Controllers.GPSoC.Common.GPPlaceHolderActivity;
import com.velnoren.limited.Model.GpSoC.GPPracticeModel;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.StringUtils;

public class NHSLoginIM1Controller implements IConstants {

    private final String TAG = "NHSLoginIM1Controller";
    /**
     * Declared volatile for the same double-checked lazy creation used in NHSLoginController.
     */
    private static volatile NHSLoginIM1Controller sInstance;

    /**
     * Private constructor.
     */
    private NHSLoginIM1Controller() {
        // Once an instance exists, any further construction throws, so only the first getInstance
        // call creates one.
        synchronized (NHSLoginIM1Controller.class) {
            if (sInstance != null) {
                throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
            }
        }
    }

    /**
     * The outer check skips locking once the instance exists; the inner check stops two racing
     * threads from both constructing it.
     */
    public static NHSLoginIM1Controller getInstance() {
        if (sInstance == null) { // if there is no instance available... create new one
            synchronized (NHSLoginIM1Controller.class) {
                if (sInstance == null) sInstance = new NHSLoginIM1Controller();
            }
        }

        return sInstance;
    }

    /**
     * A null response is ignored. gpDetails may be null, and is passed on as such to the confirm
     * or no-access screens.
     */
    public void startNHSLoginIM1Controller(Activity activity, NHSLoginResponse response, String memberId) {
        if(response == null)
            return;

        GPAccountModel im1Details = getIM1Details(response);
        GPPracticeModel gpDetails = getGPDetails(response);

        if(im1Details==null) {
            showNoIM1Details(activity, response.getType(), response.isBasicSetupFlow());
        } else {
            if(response.isLinkableStatus()) {
                // Before the confirm screen opens, the shared GPManageClinicController singleton
                // is given SEND_TO_NHS_LOGIN_CONTROLLER as its target, so later clinic steps read
                // that setting.
                GPManageClinicController.getInstance().setTargetController(GPManageClinicController.SEND_TO_NHS_LOGIN_CONTROLLER);
                showConfirmLinking(activity, im1Details, gpDetails, memberId, response);
            } else {
                showNoOnlineAccess(activity, gpDetails, response.isBasicSetupFlow());
            }
        }
    }

    /**
     * Returns a model only if linkage key, account id, practice ODS code, date of birth and
     * surname are all non-empty; first name is optional. Example: a blank date of birth gives
     * null, and the caller shows the not-connected screen.
     */
    private GPAccountModel getIM1Details(NHSLoginResponse response) {

        String linkageKey     = response.getAccountLinkageKey();
        String nhsNumber      = response.getAccountId();
        String odsCode        = response.getPracticeOdsCode();
        String dob            = response.getDateOfBirth();
        String lastName       = response.getSurname();

        if(StringUtils.isNotEmpty(linkageKey) &&
           StringUtils.isNotEmpty(nhsNumber)  &&
           StringUtils.isNotEmpty(odsCode)    &&
           StringUtils.isNotEmpty(dob)        &&
           StringUtils.isNotEmpty(lastName)) {
            GPAccountModel model = new GPAccountModel();
            model.setLinkageKey(linkageKey);
            model.setAccountId(nhsNumber);
            model.setDob(dob);
            model.setOdsCode(odsCode);
            model.setFirstName(response.getFirstName());
            model.setLastName(lastName);

            return model;
        }
        return null;
    }

    /**
     * Builds the practice model only when the response has a practice ODS code, copying contact,
     * location and linkable status; otherwise it returns null.
     */
    private GPPracticeModel getGPDetails(NHSLoginResponse response) {

        if(StringUtils.isNotEmpty(response.getPracticeOdsCode())) {
            GPPracticeModel model = new GPPracticeModel();
            model.setOdsCode(response.getOdsCode());
            model.setOrganizationUid(response.getOrganizationUid());
            model.setTitle(response.getName());
            model.setAddress(response.getAddress());
            model.setOrganizationType(response.getClinicType());
            model.setPostcode(response.getPostCode());
            model.setLatitude(response.getLatitude());
            model.setLongitude(response.getLongitude());
            model.setPhoneNo(response.getPhoneNumber());
            model.setEmail(response.getEmail());
            model.setLinkableStatus(response.isLinkableStatus());
            return model;
        }

        return null;
    }

    /**
     * Reuses NHSLoginControllerActivity with the action its handleIntent sends to the
     * GP-not-connected fragment. The login type goes as a String, as that activity reads it.
     */
    public void showNoIM1Details(final Activity activity, String loginType, boolean isBasicSetup) {
        Intent intent = new Intent(activity, NHSLoginControllerActivity.class);
        intent.setAction("ACTION_GP_NOT_CONNECTED");
        intent.putExtra("EXTRA_NHS_LOGIN_TYPE", loginType);
        intent.putExtra("EXTRA_BASIC_SETUP", isBasicSetup);

        activity.startActivityForResult(intent, NHSLoginController.NHS_LOGIN_IM1_REQUEST_CODE);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Opens the no-online-access screen in GPPlaceHolderActivity, flagged as an NHS login IM1 flow
     * and carrying the practice model, which may be null.
     */
    public void showNoOnlineAccess(final Activity activity, GPPracticeModel gpPracticeModel, boolean isBasicSetup) {

        Intent intent = new Intent(activity, GPPlaceHolderActivity.class);
        intent.setAction("ACTION_GP_AUTH_COMING_SOON_FRAGMENT");
        intent.putExtra("EXTRA_NHS_LOGIN", true);
        intent.putExtra("EXTRA_NHS_LOGIN_TYPE", NHSLoginController.NHS_LOGIN_TYPE_IM1_STR);
        intent.putExtra("EXTRA_BASIC_SETUP", isBasicSetup);
        intent.putExtra("EXTRA_PARCELABLE", gpPracticeModel);
        activity.startActivityForResult(intent, NHSLoginController.NHS_LOGIN_IM1_REQUEST_CODE);
    }

    /**
     * The practice model and the whole response are sent as parcelables, alongside the member id
     * and the NHS login flag.
     */
    public void showConfirmLinking(final Activity activity, GPAccountModel im1Details, GPPracticeModel gpDetails, String memberId, NHSLoginResponse response) {

        Intent intent = new Intent(activity, GPPlaceHolderActivity.class);
        intent.setAction("ACTION_GP_CONFIRM_LINK_CLINIC_SETUP");
        intent.putExtra("EXTRA_NHS_LOGIN", true);
        intent.putExtra("EXTRA_MEMBER_ID", memberId);
        intent.putExtra("EXTRA_PARCELABLE2", gpDetails);
        intent.putExtra("EXTRA_PARCELABLE3", response);
        activity.startActivityForResult(intent, NHSLoginController.NHS_LOGIN_IM1_REQUEST_CODE);

        // When started from the NHS login host, that host is finished so it does not stay beneath
        // the confirm screen.
        if(activity instanceof NHSLoginControllerActivity)
            activity.finish();
    }

    public void accountLinkageIM1ClinicController() {

    }
}
