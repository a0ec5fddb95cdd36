/*
 * Lets the user invite a mother or father for a child profile by email and, once the invite
 * succeeds, links that adult to the child as a biological parent. The host
 * UserProfileDetailsActivity supplies the child, the family and whether the parent is the mother.
 * onViewCreated reads these and sets up the AddAdultController singleton for that family. The send
 * button validates the email, shows a progress dialog and starts the controller. Its answer
 * arrives through mOnAddAdultControllerCallback, registered from onResume to onPause. A returned
 * elder member is linked through the mother or father update controller, the family models are
 * refreshed, and the fragment leaves the back stack.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.Profiles;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.MainControllers.AddAdult.AddAdultController;
import com.velnoren.limited.Controllers.NEMS.NemsMainController;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyModel;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.TextViewPlus;

import java.util.Objects;

import org.json.JSONObject;

public class AddParentFragment extends BaseFragment {
    @BindView(R.id.iv_member_dp)
    ImageView mIvMemberDp;
    @BindView(R.id.txt_member_name)
    TextViewPlus mTvMemberName;
    @BindView(R.id.et_email_id)
    AppCompatEditText mEtEmailAddress;
    @BindView(R.id.btn_send_request)
    ButtonPlus mBtnSendRequest;
    /**
     * Host activity, set in onAttach; every later step reads the child, family and role from it
     * and uses it as the context for dialogs and alerts.
     */
    private UserProfileDetailsActivity mControllerActivity;
    private FamilyMemberModel mFamilyMemberModel;
    private FamilyModel mFamilyModel;
    /**
     * True when the parent being added is the mother; it picks the label, the icon, the role
     * string sent and which update controller runs.
     */
    private boolean mIsParentMother;

    /**
     * Attaches the bundle as arguments only when one is given; this class takes its data from the
     * host activity instead of from the arguments.
     */
    public static Fragment init(Bundle bundle) {
        Fragment fragment = new AddParentFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a UserProfileDetailsActivity fails here at attach time with a message
        // naming the context, rather than at first use.
        try {
            mControllerActivity = (UserProfileDetailsActivity) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must extend UserProfileDetailsActivity");
        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_invite_parent;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mFamilyMemberModel = mControllerActivity.getFamilyMemberModel();
        mFamilyModel = mControllerActivity.getFamilyModel();
        mIsParentMother = mControllerActivity.isMother();
        // The controller is initialised with the family id here, before onResume, which is the
        // first place getInstance() is used to register the listener.
        AddAdultController.initialize(mControllerActivity, mFamilyModel.getId());
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause removes the same listener, so it stays registered only while the fragment is
        // resumed.
        AddAdultController.getInstance().addListener(mOnAddAdultControllerCallback);
    }

    @Override
    public void onPause() {
        super.onPause();
        AddAdultController.getInstance().removeListener(mOnAddAdultControllerCallback);
    }

    private void initViews() {
        mControllerActivity.setMenuVisibility(false);

        if (mIsParentMother) {
            mTvMemberName.setText(R.string.mother);
            mIvMemberDp.setImageResource(R.drawable.ic_mother);
        } else {
            mTvMemberName.setText(R.string.father);
            mIvMemberDp.setImageResource(R.drawable.ic_father);
        }

        // The role sent on is capitalised, "Mother" or "Father", while the list screen matches
        // members on lower-case roles ignoring case.
        mBtnSendRequest.setOnClickListener(v -> {
            String adultRole;
            if (mIsParentMother) {
                adultRole = "Mother";
            } else {
                adultRole = "Father";
            }
            requestAddAdult(adultRole);
        });
    }

    /**
     * An invalid email only raises an alert and leaves the screen open. A valid one shows the
     * progress dialog, which the callback later dismisses. The controller is then set to a
     * non-skippable, child-profile flow before it is started, so those flags are in place when the
     * request begins.
     */
    private void requestAddAdult(String adultRole) {
        Utils.hideKeyboard(mControllerActivity);
        String emailId = mEtEmailAddress.getText().toString().trim();
        if (StringUtils.isEmailValid(emailId)) {
            DialogUtils.showProgressDialog(mControllerActivity, R.string.please_wait);
            AddAdultController.getInstance().setCanSkip(false);
            AddAdultController.getInstance().setFromChildProfile(true);
            AddAdultController.getInstance().startFromChildProfileController(adultRole, emailId);
        } else {
            Utils.makeAlert(mControllerActivity, getString(R.string.error_invalid_email));
        }
    }

    /**
     * Every callback method first clears the child-profile flag, so the shared controller is not
     * left in that mode after any outcome.
     */
    private final AddAdultController.AddAdultControllerCallback mOnAddAdultControllerCallback = new AddAdultController.AddAdultControllerCallback() {
        @Override
        public void onSuccess(JSONObject resultJson) {
            AddAdultController.getInstance().setFromChildProfile(false);
            // An elder_member object means an adult record came back; its _id is what gets linked
            // to the child. Without it the family is only refreshed and the server message shown.
            JSONObject elderMemberObj = resultJson.optJSONObject("elder_member");
            if (elderMemberObj != null) { //Elder added
                final String messageToShow = resultJson.optString("message");
                // The server message is shown only when it is non-empty.
                if(StringUtils.isNotEmpty(messageToShow)){
                    Utils.makeAlertGreen(mControllerActivity, messageToShow);
                }
                final String adultId = elderMemberObj.optString("_id");
                if (mIsParentMother) {
                    // On success, the family models are refreshed before the dialog closes. Then
                    // popBackStackImmediate with flag 0 pops the entries above the one named
                    // AssociateParentListFragment, keeping that entry, and this screen's own back
                    // handling runs. On failure, the dialog closes and the screen goes back at
                    // once.
                    UpdateBirthMotherController.updateBiologicalMotherApi(mControllerActivity, adultId, mFamilyMemberModel.getId(), mFamilyModel.getId(), new UpdateBirthMotherController.IBiologicalMotherUpdated() {
                        @Override
                        public void onBiologicalMotherUpdated(boolean success) {
                            if (success)
                                NemsMainController.getInstance().updateFamilyModels(aBoolean -> {
                                        DialogUtils.dismissProgressDialog();
                                        mControllerActivity.setFamilyUpdateRefreshed(true);
                                        mControllerActivity.getSupportFragmentManager().popBackStackImmediate(AssociateParentListFragment.class.getSimpleName(),0);
                                        onBackPressed();
                                });
                            else {
                                DialogUtils.dismissProgressDialog();
                                onBackPressed();
                            }
                        }

                        @Override
                        public void onBiologicalMotherDeleted(boolean status) {

                        }
                    });
                } else {
                    // Same sequence as the mother branch, using the father update controller.
                    UpdateBiologicalFatherController.updateBiologicalFatherApi(mControllerActivity, adultId, mFamilyMemberModel.getId(), mFamilyModel.getId(), new UpdateBiologicalFatherController.IBiologicalFatherUpdated() {
                        @Override
                        public void onBiologicalFatherUpdated(boolean success) {
                            if (success)
                                NemsMainController.getInstance().updateFamilyModels(aBoolean -> {
                                        DialogUtils.dismissProgressDialog();
                                        mControllerActivity.setFamilyUpdateRefreshed(true);
                                        mControllerActivity.getSupportFragmentManager().popBackStackImmediate(AssociateParentListFragment.class.getSimpleName(),0);
                                        onBackPressed();
                                });
                            else {
                                DialogUtils.dismissProgressDialog();
                                onBackPressed();
                            }
                        }

                        @Override
                        public void onBiologicalFatherDeleted(boolean status) {

                        }
                    });
                }
            } else {
                // No elder member: after the refresh, the dialog closes, the refresh flag is set
                // on the host, and any message is shown before going back.
                NemsMainController.getInstance().updateFamilyModels(aBoolean -> {
                        DialogUtils.dismissProgressDialog();
                        mControllerActivity.setFamilyUpdateRefreshed(true);
                        String messageToShow = resultJson.optString("message");
                        if(StringUtils.isNotEmpty(messageToShow)){
                            Utils.makeAlertGreen(mControllerActivity, messageToShow);
                        }
                        onBackPressed();
                });
            }
        }

        @Override
        public void onFailure(int statusCode, String errMsg) {
            AddAdultController.getInstance().setFromChildProfile(false);
            DialogUtils.dismissProgressDialog();
            // A null error message falls back to the invalid-email text; the screen then closes,
            // so a retry means opening it again.
            Utils.makeAlert(mControllerActivity, errMsg == null ? getString(R.string.error_invalid_email) : errMsg);
            onBackPressed();
        }

        @Override
        public void onStatusChanged(int status) {
            AddAdultController.getInstance().setFromChildProfile(false);
            DialogUtils.dismissProgressDialog();
        }
    };

    /**
     * Pops the top back-stack entry, ends the controller's flow, then defers to BaseFragment. Both
     * the success and failure paths of the callback end here, so the controller is finished after
     * each such attempt.
     */
    @Override
    public void onBackPressed() {
        // requireNonNull throws if this runs before onAttach has set the host.
        Objects.requireNonNull(mControllerActivity).getSupportFragmentManager().popBackStackImmediate();
        AddAdultController.getInstance().finishController();
        super.onBackPressed();
    }
}
