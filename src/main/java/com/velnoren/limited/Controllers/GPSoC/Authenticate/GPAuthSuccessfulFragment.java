/*
 * Shows the result of linking a GP account for a family member, highlighting parts of two strings
 * and dimming the tool list unless the member's clinic details report full access. onCreate looks
 * the member up by id in FamilyManager, falls back to UserInfoManager with the same id, and leaves
 * when both fail; onViewCreated then skips all setup. onResume turns the back key off on a
 * GPPlaceHolderActivity and onStop turns it on again, so back is blocked only while this screen is
 * resumed. Done passes the activity, member id and member to GPManageClinicController.
 */
package com.velnoren.limited.Controllers.GPSoC.Authenticate;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GPSoC.Common.GPManageClinicController;
import com.velnoren.limited.Controllers.GPSoC.Common.GPPlaceHolderActivity;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.TextViewPlus;

import java.util.Objects;

public class GPAuthSuccessfulFragment extends BaseFragment {

    private final String TAG = "GPAuthSuccessfulFragment";

    @BindView(R.id.tv_now_you_can) TextViewPlus mTvYouCan;
    @BindView(R.id.rl_full_link_details) RelativeLayout mFullLinkDetails;

    @BindView(R.id.tv_item_1) TextViewPlus mTvLinkDetails1;
    @BindView(R.id.tv_item_2) TextViewPlus mTvLinkDetails2;

    @BindView(R.id.tv_health_records) TextViewPlus mTvHealthRecords;
    @BindView(R.id.tv_proxy_access) TextViewPlus mTvProxyAccess;
    @BindView(R.id.tv_prescriptions) TextViewPlus mTvPrescriptions;
    @BindView(R.id.tv_messages) TextViewPlus mTvMessages;
    @BindView(R.id.tv_documents) TextViewPlus mTvDocuments;

    @BindView(R.id.btn_done) ButtonPlus mBtnDone;

    private FamilyMemberModel mFamilyMemberModel;

    // ------- CREATE INSTANCE ----------

    public static Fragment init(Bundle bundle) {
        Fragment fragment = new GPAuthSuccessfulFragment();
        if (bundle != null) fragment.setArguments(bundle);
        return fragment;
    }

    // ---------- LIFECYCLE ---------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays empty when there are no arguments, and that value goes to the fallback lookup.
        String memberId = "";
        if (getArguments() != null) {
            memberId = getArguments().getString("EXTRA_MEMBER_ID");
            if(StringUtils.isNotEmpty(memberId))
                mFamilyMemberModel = FamilyManager.INSTANCE.getFamilyMemberById(memberId);
        }

        // Reached when the id was missing or FamilyManager had no member for it.
        if (mFamilyMemberModel==null)
            mFamilyMemberModel = UserInfoManager.INSTANCE.getFamilyMemberModelFromUserMemberModel(memberId);
        if (mFamilyMemberModel==null) onBackPressed();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Nothing, including the action bar, is set up when no member was found.
        if (mFamilyMemberModel == null) return;
        updateActionBar();
        setLinkDetails();
        mBtnDone.setOnClickListener(view1 -> GPManageClinicController.getInstance().handleTargetControllerOnClinicSetup(
                getActivity(), mFamilyMemberModel.getId(), mFamilyMemberModel));
    }

    @Override
    public void onStop() {
        if(getActivity() instanceof GPPlaceHolderActivity)
            ((GPPlaceHolderActivity) getActivity()).setBackKeyEnabled(true);
        super.onStop();
    }

    @Override
    public void onResume() {
        if(getActivity() instanceof GPPlaceHolderActivity)
            ((GPPlaceHolderActivity) getActivity()).setBackKeyEnabled(false);
        super.onResume();
    }

    // ----------- USER LINK DETAILS ----------

    private void setLinkDetails() {
        // Full access needs non-null clinic details whose isFullAccess is true; anything else
        // takes the dimmed branch.
        if(mFamilyMemberModel.getClinicDetailsModel()!=null && mFamilyMemberModel.getClinicDetailsModel().isFullAccess()) {
            mTvYouCan.setVisibility(View.VISIBLE);
            mFullLinkDetails.setVisibility(View.VISIBLE);

            String details1 = getString(R.string.gp_account_can_item_1);
            SpannableString linkDetails1 = new SpannableString(details1);
            // Colors the last seven characters, so the string must be at least that long; with 30
            // characters the span covers indexes 23 through 29 (end 30 is exclusive).
            linkDetails1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.immunisation_due_late)),
                    details1.length()-7, details1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // BufferType.SPANNABLE keeps the color and bold spans on the text.
            mTvLinkDetails1.setText(linkDetails1, TextView.BufferType.SPANNABLE);

            String details2 = getString(R.string.gp_account_can_item_2);
            SpannableString linkDetails2 = new SpannableString(details2);
            // Same idea with the last ten characters, e.g. indexes 20 through 29 of a 30-character
            // string.
            linkDetails2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.female_thumbnail_color_2)),
                    details2.length()-10, details2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Bolds from the first "own" through the end of the first "records" (7 is its length);
            // "own" at 4 and "records" at 12 give the span 4 to 19, so both words must be present.
            linkDetails2.setSpan(new StyleSpan(Typeface.BOLD), details2.indexOf("own"), details2.indexOf("records")+7, 0);
            mTvLinkDetails2.setText(linkDetails2, TextView.BufferType.SPANNABLE);

            setAlphaForTools(1.0f);
        } else {
            mTvYouCan.setVisibility(View.GONE);
            mFullLinkDetails.setVisibility(View.GONE);
            // 0.3 dims the five tool labels when full access is absent.
            setAlphaForTools(0.3f);
        }
    }

    /**
     * Applies one alpha to all five tool labels, fully opaque at 1.0.
     */
    private void setAlphaForTools(float alpha) {
        mTvHealthRecords.setAlpha(alpha);
        mTvProxyAccess.setAlpha(alpha);
        mTvPrescriptions.setAlpha(alpha);
        mTvMessages.setAlpha(alpha);
        mTvDocuments.setAlpha(alpha);
    }

    // ---------- ACTION BAR -------

    @Override
    public void updateActionBar() {
    }

    @Override
    public void onBackPressed() {
        // While attached, back finishes the whole activity rather than popping this fragment.
        if(getActivity()!=null) finishActivity();
        else {
            Objects.requireNonNull(getActivity()).getSupportFragmentManager().popBackStack();
            super.onBackPressed();
        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_gp_auth_successful;
    }
}
