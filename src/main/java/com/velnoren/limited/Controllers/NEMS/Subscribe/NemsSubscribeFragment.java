/*
 * Shows one family member and lets the user link them to NEMS, sending a subscription POST or, for
 * some children, an approval request through NemsSubscribeController. onCreate finds the member
 * from the arguments or the managers, and leaves the screen when none is found. initViews then
 * fills in the member's details and wires the clicks; adults first confirm on a bottom sheet, and
 * confirming adds consent to the request. Linking success, declining, Skip and back each report
 * completion to the NemsSubscribeController singleton, which decides whether the whole activity
 * closes.
 */
package com.velnoren.limited.Controllers.NEMS.Subscribe;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.NEMS.Common.NemsDialogFragment;
import com.velnoren.limited.Controllers.NEMS.NemsMainController;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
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
import com.velnoren.limited.views.TextViewPlus;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class NemsSubscribeFragment extends BaseFragment {
    @BindView(R.id.btn_link)
    ButtonPlus mBtnLink;
    @BindView(R.id.iv_member_dp)
    ImageView mIvMemberDp;
    @BindView(R.id.txt_member_name)
    TextViewPlus mTvMemberName;
    @BindView(R.id.tv_link_description)
    TextViewPlus mTvNemsLinkDescription;
    @BindView(R.id.tv_notification_on_child_birth)
    TextViewPlus mTvNotificationOnChildBirth;
    @BindView(R.id.about_nhs_nems_linking)
    TextViewPlus mTvAboutNhsNemsLinking;
    /**
     * Member being linked; set in onCreate and read by every click handler, so it must be non-null
     * before initViews runs.
     */
    private FamilyMemberModel mFamilyMemberModel;
    /**
     * Member id from the arguments; it may be null and is still passed to the UserInfoManager
     * fallback.
     */
    private String mMemberId;

    /**
     * Arguments are attached only when non-null; without them onCreate falls back to
     * UserInfoManager with a null id.
     */
    public static Fragment init(Bundle args) {
        Fragment dialog = new NemsSubscribeFragment();
        if (args != null) {
            dialog.setArguments(args);
        }
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments()!= null){
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            // Lookup order: the passed parcelable first, then a FamilyManager lookup by id, which
            // runs only when the id is non-empty.
            mFamilyMemberModel = getArguments().getParcelable("EXTRA_PARCELABLE");
            if(mFamilyMemberModel==null && StringUtils.isNotEmpty(mMemberId)){
                mFamilyMemberModel = FamilyManager.INSTANCE.getFamilyMemberById(mMemberId);
            }
        }
        // Runs whenever the earlier steps found nothing, including when there were no arguments at
        // all.
        if (mFamilyMemberModel == null)
            mFamilyMemberModel = UserInfoManager.INSTANCE.getFamilyMemberModelFromUserMemberModel(mMemberId);
        // onBackPressed pops the stack asynchronously, so the view is still created; onViewCreated
        // then skips initViews, which dereferences the member.
        if (mFamilyMemberModel == null) {
            onBackPressed();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views stay unfilled here because onCreate has already started leaving.
        if (mFamilyMemberModel == null) {
            return;
        }
        initViews();
    }

    /**
     * Needs the member and the bound views. For a non-child the layout's default description and
     * child-birth notice stay unchanged.
     */
    private void initViews() {
        mTvMemberName.setText(mFamilyMemberModel.getFullName());
        Utils.setProfileIcon(0, mIvMemberDp, mFamilyMemberModel.getId(), getActivity());

        if (mFamilyMemberModel.isChild()) {
            mTvNotificationOnChildBirth.setVisibility(View.GONE);
        // The child description is a format string; the child's first name fills its placeholder.
        mTvNemsLinkDescription.setText(String.format(getString(R.string.nems_link_description_child),mFamilyMemberModel.getFirstName()));
        }

        mTvAboutNhsNemsLinking.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putInt("EXTRA_LAYOUT_ID", NemsDialogFragment.DIALOG_TYPE_NHS_NEMS_LINKING);
            NemsDialogFragment fragment = NemsDialogFragment.init(bundle);
            // The info dialog is added by tag alone, with no container view, replacing any
            // fragment already held under the looked-up tag.
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("NemsSubscribeFragment");
            if (prev != null) {
                fragmentTransaction.remove(prev);
            }
            fragmentTransaction.add(fragment, TAG);
            // Allowing state loss lets the tap still commit after the activity has saved its
            // state, instead of throwing.
            fragmentTransaction.commitAllowingStateLoss();
        });

        // Child with a legitimate relationship: direct POST without consent. Child without one:
        // approval request instead. Adult: birth-mother confirmation sheet first.
        mBtnLink.setOnClickListener(view -> {
            if (mFamilyMemberModel.isChild()) {
                if (mFamilyMemberModel.isNemsLegitimateRelationShip()) {
                    requestNemsSubscription(false);
                } else {
                    NemsSubscribeController.sendApprovalRequestAPI(getActivity(), mFamilyMemberModel.getId());
                }
            } else {
                confirmBirthMother();
            }
        });
    }

    /**
     * Three outcomes: confirming sends the request with consent, declining reports completion and
     * finishes the activity, and close only dismisses the sheet, so the user stays on this screen.
     */
    private void confirmBirthMother() {
        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(getActivity(),R.style.ThemePopupTransparent);
        View sheetView = LayoutInflater.from(getActivity()).inflate(R.layout.confirm_birth_mother_dialog, null,false);

        sheetView.findViewById(R.id.dialog_positive_action).setOnClickListener(view -> {
            mBottomSheetDialog.dismiss();
            requestNemsSubscription(true);
        });

        sheetView.findViewById(R.id.dialog_negative_action).setOnClickListener(view -> {
            mBottomSheetDialog.dismiss();
            NemsSubscribeController.getInstance().notifyNemsLinkCompletion();
            if(getActivity()!=null)
                getActivity().finish();
        });

        sheetView.findViewById(R.id.btn_close).setOnClickListener(view -> mBottomSheetDialog.dismiss());
        mBottomSheetDialog.setContentView(sheetView);
        // The window background is transparent so that only the inflated layout's own shape shows.
        mBottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mBottomSheetDialog.show();

    }

    /**
     * With no network it alerts and returns before any progress dialog is shown. The body is
     * {"member_id": id}, plus "consent_given": "1" when isBirthMother; for example, an adult who
     * confirms sends both keys.
     */
    private void requestNemsSubscription(boolean isBirthMother) {
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(getActivity(), getString(R.string.network_error));
            return;
        }
        String mUrl = ApiConfig.ENDPOINT_NEMS_SUBSCRIPTION;
        LogUtils.LOGD(TAG, "RequestUrl : " + mUrl);
        DialogUtils.showProgressDialog(getActivity(), R.string.please_wait);
        final JSONObject jsonBody = new JSONObject();

        try {
            if (isBirthMother)
                jsonBody.put("consent_given", "1");

            jsonBody.put("member_id", mFamilyMemberModel.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Every branch of both callbacks dismisses the progress dialog shown above.
        RestProcessor.INSTANCE.doPost(mUrl, jsonBody, response -> {
            LogUtils.LOGD(TAG, "ApiResponse :" + response);
            if (response != null) {
                DialogUtils.dismissProgressDialog();
                // A missing "status" reads as 0 through optInt and takes the failure branch unless
                // SUCCESS_CODE is 0.
                if (response.optInt("status") == IConstants.SUCCESS_CODE) {
                    // Family models are refreshed before any navigation, so following screens see
                    // the new link.
                    NemsMainController.getInstance().updateFamilyModels();
                    Utils.makeAlertGreen(getActivity(), App.getAppContext().getString(R.string.successfully_linked_nhs_nems));

                    // When a completion callback consumed the result, the whole activity closes.
                    // Otherwise, while still attached, the detail screen opens and this fragment
                    // is popped.
                    if(NemsSubscribeController.getInstance().notifyNemsLinkCompletion()){
                        finishActivity();
                    }else if(getActivity() != null){
                        NemsMainController.getInstance()
                                .showNemsDetailScreen(getActivity(), mFamilyMemberModel.getId(),mFamilyMemberModel);
                        onBackPressed();
                    }
                } else {
                    String message = response.optString("message");
                    // The server's message is shown when non-empty; otherwise the generic API
                    // error is shown.
                    Utils.makeAlert(getActivity(), StringUtils.isEmpty(message) ? App.getAppContext().getString(R.string.api_error) : message);
                }
            } else {
                DialogUtils.dismissProgressDialog();
                Utils.makeAlert(getActivity(), App.getAppContext().getString(R.string.api_error));
            }
        }, error -> {
            // Network or HTTP failures arrive here rather than in the response callback.
            LogUtils.LOGE(TAG, "VolleyError", error);
            DialogUtils.dismissProgressDialog();
            Utils.makeAlert(getActivity(), App.getAppContext().getString(R.string.api_error));
        });
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_nems_subscribe;
    }

    @Override
    public void updateActionBar() {

    }

    /**
     * Completion is reported before popping, so any registered callback hears about it even when
     * the user leaves without linking. The pop is asynchronous, as onCreate calls this while the
     * fragment manager is executing transactions.
     */
    @Override
    public void onBackPressed() {
        NemsSubscribeController.getInstance().notifyNemsLinkCompletion();
        Objects.requireNonNull(getActivity()).getSupportFragmentManager().popBackStack();
        super.onBackPressed();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The done item is shown, retitled Skip, only while a link-completion callback is
        // registered; otherwise it is hidden.
        inflater.inflate(R.menu.menu_top_right_done, menu);
        MenuItem mItemDone = menu.findItem(R.id.action_done);
        if(mItemDone!=null){
            if (NemsSubscribeController.getInstance().isNemsLinkCallbackRegistered())
                mItemDone.setTitle(getString(R.string.Skip));
            else
                mItemDone.setVisible(false);
        }
        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Skip reports completion before finishing, so the registered callback hears that the user
        // left without linking.
        if (item.getItemId() == R.id.action_done) {
            // Controller Hook
            NemsSubscribeController.getInstance().notifyNemsLinkCompletion();
            finishActivity();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
