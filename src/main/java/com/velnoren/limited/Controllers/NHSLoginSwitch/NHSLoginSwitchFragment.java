/*
 * Consent screen for the switch to NHS Login. It shows the current email, a benefits link that
 * opens NHSLoginSwitchDialogFragment and a proceed button that hands over to
 * NHSLoginSwitchController. The NHS Login result comes back through onActivityResult. Success
 * passes the raw JSON on to the account summary; any other result resets the controller. The
 * menu's close item finishes the activity.
 */
package com.velnoren.limited.Controllers.NHSLoginSwitch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GPSoC.NHSLogin.NHSLoginController;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;
import com.velnoren.limited.R;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.TextViewPlus;

import java.util.Objects;

public class NHSLoginSwitchFragment extends BaseFragment {

    /**
     * Read from "EXTRA_GP_LINK_SERVICES"; false when the argument is missing.
     */
    private boolean mGpLinkServices;

    @BindView(R.id.tv_nhs_login_switch_email)
    TextViewPlus mTvNHSLoginSwitch;
    @BindView(R.id.tv_nhs_login_switch_benefits)
    TextViewPlus mTvNHSLoginSwitchBenefits;
    @BindView(R.id.btn_nhs_login_switch_proceed)
    ButtonPlus mBtnNHSLoginSwitchProceed;
    @BindView(R.id.tv_nhs_login_switch_title)
    TextViewPlus mTvNhsLoginSwitchTitle;

    public static Fragment init(Bundle bundle) {
        NHSLoginSwitchFragment nhsLoginSwitchFragment = new NHSLoginSwitchFragment();
        if (bundle != null) {
            nhsLoginSwitchFragment.setArguments(bundle);
        }
        return nhsLoginSwitchFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mGpLinkServices = getArguments().getBoolean("EXTRA_GP_LINK_SERVICES");
        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_nhs_login_switch;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews() {
        // The title is replaced only when true; otherwise the layout's own text stays.
        if (mGpLinkServices) {
            mTvNhsLoginSwitchTitle.setText(R.string.switch_login_method_to_nhs_link_gp_services);
        }
        mTvNHSLoginSwitch.setText(UserInfoManager.INSTANCE.getUserEmail());
        mTvNHSLoginSwitchBenefits.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // "EXTRA_NHS_LOGIN" is not set, so the dialog opens without its NHS Login button.
            bundle.putInt("EXTRA_LAYOUT_ID", NHSLoginSwitchDialogFragment.DIALOG_TYPE_NHS_LOGIN_SWITCH_BENEFITS);
            final NHSLoginSwitchDialogFragment nhsLoginSwitchDialogFragment = NHSLoginSwitchDialogFragment.init(bundle);
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // Any earlier dialog under the same tag is removed in the same transaction as the add,
            // so repeated taps leave only one dialog.
            Fragment prevFragment = getActivity().getSupportFragmentManager().findFragmentByTag("NHSLoginSwitchFragment");
            if (prevFragment != null)
                ft.remove(prevFragment);
            ft.add(nhsLoginSwitchDialogFragment, "NHSLoginSwitchFragment");
            // commitAllowingStateLoss keeps a late tap, after state is saved, from throwing.
            ft.commitAllowingStateLoss();
        });
        // On the first tap no credentials exist yet, so this starts NHS Login. After a login, it
        // goes to the email check instead.
        mBtnNHSLoginSwitchProceed.setOnClickListener(v -> NHSLoginSwitchController.getInstance().checkCredentialsAvailability(getActivity()));
    }

    @Override
    public void updateActionBar() {

    }

    @Override
    public void onBackPressed() {
        // Pops this screen off the back stack at once, before the base class handles the back
        // press.
        Objects.requireNonNull(getActivity()).getSupportFragmentManager().popBackStackImmediate();
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // NHS_LOGIN_AUTH_REQUEST_CODE matches the request code NHSLoginSwitchController.startNHSLogController uses.
        if (requestCode == NHSLoginController.NHS_LOGIN_AUTH_REQUEST_CODE) {
            // Any result other than RESULT_OK, including a cancel, clears the controller so the
            // next start begins fresh.
            if (resultCode == Activity.RESULT_OK) {
                String jsonResponse = data.getStringExtra("EXTRA_RESPONSE");
                NHSLoginController.getInstance().showNHSLoginAccountSummary(getActivity(), null, jsonResponse, NHSLoginController.NHS_LOGIN_TYPE_AUTH, true);
            } else {
                // NHS Login failure, finish the flow
                NHSLoginSwitchController.getInstance().finishController();
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first removes items added by the host, so only the done item from this menu
        // remains.
        menu.clear();
        inflater.inflate(R.menu.menu_top_right_done, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem mi = menu.findItem(R.id.action_done);
        if (mi != null) {
            // The done item is reused as a close button with a cross icon.
            mi.setIcon(R.drawable.ic_cross_pink);
            mi.setVisible(true).setEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_done) {
            // Finishes the host activity, then still passes the item to the base class.
            finishActivity();
        }
        return super.onOptionsItemSelected(item);
    }
}
