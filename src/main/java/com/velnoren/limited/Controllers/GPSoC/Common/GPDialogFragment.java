/*
 * Untitled dialog that shows one of three explanatory layouts, chosen by an int argument. init
 * attaches the Bundle, and onCreate reads the dialog type from EXTRA_LAYOUT_ID and the member id.
 * onCreateView then inflates the matching layout and wires its close, confirm and contact-GP
 * views. Only the account-details variant reads the member; it uses the clinic's organisation type
 * to choose the credential name inserted into the summary text.
 */
package com.velnoren.limited.Controllers.GPSoC.Common;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

public class GPDialogFragment extends DialogFragment {
    /**
     * Values for EXTRA_LAYOUT_ID. Any other value, including 0 when the key or the whole Bundle is
     * absent, matches no branch, and onCreateView returns a null view.
     */
    public static final int DIALOG_TYPE_GP_LINK_BENEFITS = 1;
    public static final int DIALOG_TYPE_GP_ACCOUNT_DETAILS = 2;
    public static final int DIALOG_TYPE_GP_WHAT_IS_ONLINE_ACCESS = 3;

    private int mWhichDialog;
    private String mMemberId;

    public static GPDialogFragment init(Bundle args) {
        GPDialogFragment fragment = new GPDialogFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mWhichDialog = getArguments().getInt("EXTRA_LAYOUT_ID");
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
        }
        // Set in onCreate so the style is in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout to use as dialog or embedded fragment
        View view = null;
        if (mWhichDialog == DIALOG_TYPE_GP_LINK_BENEFITS) {
            // Inflated without a parent because the dialog window hosts the returned view.
            view = getLayoutInflater().inflate(R.layout.gp_link_benefits_dialog_layout, null);
            // Raises the close button above its siblings in its parent so it stays on top and
            // receives taps.
            view.findViewById(R.id.btn_close).bringToFront();
            view.findViewById(R.id.btn_close).setOnClickListener(view1 -> dismissAllowingStateLoss());
            view.findViewById(R.id.tv_got_it).setOnClickListener(view12 -> dismissAllowingStateLoss());
        } else if (mWhichDialog == DIALOG_TYPE_GP_ACCOUNT_DETAILS) {
            view = getLayoutInflater().inflate(R.layout.gp_account_details_dialog_layout, null);
            view.findViewById(R.id.btn_close).bringToFront();
            view.findViewById(R.id.btn_close).setOnClickListener(view1 -> dismissAllowingStateLoss());
            // The member must resolve here, because its clinic details are read directly below.
            FamilyMemberModel familyMemberModel = FamilyManager.INSTANCE.getMemberModel(mMemberId);
            // A missing clinic counts as EMIS. Example: type "TPP" fails the case-insensitive
            // match with "emis" and selects the passphrase string, while "EMIS" or no clinic
            // selects the linkage key string.
            boolean useEMIS = familyMemberModel.getClinicDetailsModel() == null || GPConstants.GP_ORGANISATION_TYPE_EMIS.equalsIgnoreCase(familyMemberModel.getClinicDetailsModel().getOrganizationType());
            // The summary resource is a format string whose one placeholder receives the chosen
            // credential name.
            String summaryText = String.format(getString(R.string.what_are_account_details_summary), getString(useEMIS ? R.string.linkage_key : R.string.passphrase));
            TextViewPlus tv_account_details_summary = view.findViewById(R.id.tv_account_details_summary);
            tv_account_details_summary.setText(summaryText);
            // GONE rather than INVISIBLE, so the hidden link takes no layout space.
            view.findViewById(R.id.tv_contact_gp).setVisibility(Utils.shouldShowContactGPForAccess() ? View.VISIBLE : View.GONE);
            // The cast requires the host activity to be a BaseActivity.
            view.findViewById(R.id.tv_contact_gp).setOnClickListener(view13 -> Utils.doContactGPForAccess((BaseActivity) getActivity()));
        } else if (mWhichDialog == DIALOG_TYPE_GP_WHAT_IS_ONLINE_ACCESS) {
            view = getLayoutInflater().inflate(R.layout.gp_what_is_online_access_dialog_layout, null);
            view.findViewById(R.id.btn_close).bringToFront();
            view.findViewById(R.id.btn_close).setOnClickListener(view1 -> dismissAllowingStateLoss());
            // Same visibility rule and click handling as the account-details variant.
            view.findViewById(R.id.tv_contact_gp).setVisibility(Utils.shouldShowContactGPForAccess() ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.tv_contact_gp).setOnClickListener(view1 -> Utils.doContactGPForAccess((BaseActivity) getActivity()));
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
