/*
 * Action sheet that lets the user call or email a GP, or cancel. init attaches the caller's
 * Bundle, and onCreate reads the member id, email address and phone number from it. onViewCreated
 * wires the three bound views to Utils.doActionDial, Utils.doActionEmail and a back-stack pop.
 * Cancel and back both pop the fragment manager immediately, before BaseFragment's own back
 * handling runs.
 */
package com.velnoren.limited.Controllers.GPSoC.Common;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.util.Objects;

public class ContactGPActionFragment extends BaseFragment {

    /**
     * Filled from the argument keys EXTRA_MEMBER_ID, EXTRA_GP_EMAIL_ADDRESS and
     * EXTRA_GP_PHONE_NUMBER and left null when no Bundle was given; the actions here do not use
     * mMemberId.
     */
    public String mMemberId;
    public String mEmailAddress;
    public String mPhoneNumber;

    /**
     * Filled by ContactGPActionFragment_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.tv_gp_action_call) TextViewPlus tv_gp_action_call;
    @BindView(R.id.tv_gp_action_cancel)TextViewPlus tv_gp_action_cancel;
    @BindView(R.id.tv_gp_action_email)TextViewPlus tv_gp_action_email;


    /**
     * A null Bundle leaves the fragment without arguments, so all three fields stay null.
     */
    public static Fragment init(Bundle args){
        Fragment f = new ContactGPActionFragment();
        if (args != null) {
            f.setArguments(args);
        }
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            mEmailAddress = getArguments().getString("EXTRA_GP_EMAIL_ADDRESS");
            mPhoneNumber = getArguments().getString("EXTRA_GP_PHONE_NUMBER");
        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_contact_gp_action;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void updateActionBar() {
    }

    /**
     * Each tap forwards the stored value unchanged, so a null phone number or email reaches Utils
     * as null.
     */
    private void initView(final View view){
        tv_gp_action_email.setOnClickListener(view1 -> handleActionEmail());

        tv_gp_action_call.setOnClickListener(view1 -> handleActionCall());

        tv_gp_action_cancel.setOnClickListener(view1 -> onBackPressed());
    }

    private void handleActionCall() {
        // requireNonNull throws if the fragment is detached, and the cast requires the host to be
        // a BaseActivity.
        Utils.doActionDial((BaseActivity)Objects.requireNonNull(getActivity()), mPhoneNumber);
    }

    private void handleActionEmail() {
        Utils.doActionEmail((BaseActivity)Objects.requireNonNull(getActivity()), mEmailAddress);
    }

    @Override
    public void onBackPressed() {
        // Pops synchronously so the back stack is already updated when the base class handles the
        // back press.
        Objects.requireNonNull(getActivity()).getSupportFragmentManager().popBackStackImmediate();
        super.onBackPressed();
    }
}
