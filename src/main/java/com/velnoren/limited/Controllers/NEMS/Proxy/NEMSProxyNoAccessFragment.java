/*
 * Tells the user they have no proxy access for the child held by NEMSUpdateProxyStatusController,
 * and offers only an info link and a way out. onViewCreated hides the action bar's up arrow, puts
 * the child's first name into the header, and wires the done button and the info link to the host
 * activity. Done, back and the cross item all end the flow through finishUI(false), which resets
 * the shared controller.
 */
package com.velnoren.limited.Controllers.NEMS.Proxy;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.R;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.TextViewPlus;

/**
 * Shows the info if logged in user don't have proxy access to the child
 */

public class NEMSProxyNoAccessFragment extends BaseFragment {
    @BindView(R.id.tv_header_title)
    TextViewPlus tv_header_title;
    @BindView(R.id.btn_done)
    ButtonPlus btn_done;
    @BindView(R.id.tv_learn_about_nems_proxy_access)
    View tv_learn_about_nems_proxy_access;

    /**
     * Set in onAttach; every screen action goes through it.
     */
    private NEMSUpdateProxyStatusActivity mControllerActivity;

    public static Fragment init(Bundle args) {
        Fragment fragment = new NEMSProxyNoAccessFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mControllerActivity = (NEMSUpdateProxyStatusActivity) context;
        } catch (final ClassCastException e) {
            throw new ClassCastException(context + " must extend NEMSUpdateProxyStatusActivity");
        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_nems_proxy_no_access;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_top_right_cross, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem actionCross = menu.findItem(R.id.action_cross);
        if (actionCross != null) {
            actionCross.setTitle(R.string.cancel);
            actionCross.setVisible(false).setEnabled(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_cross) {
            // Routes through onBackPressed, so the cross item and back take the same path.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        mControllerActivity.finishUI(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Removes the up indicator for this screen, leaving done, back and the info link as the
        // ways to move on.
        mControllerActivity.getSupportActionBar().setHomeAsUpIndicator(null);
        mControllerActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        // The header string takes the child's first name from the shared controller, which must
        // hold a child model by now.
        tv_header_title.setText(getString(R.string.nhs_nems_proxy_no_access, NEMSUpdateProxyStatusController.getInstance().getChildMemberModel().getFirstName()));
        btn_done.setOnClickListener(v -> handleActionDone());
        tv_learn_about_nems_proxy_access.setOnClickListener(v -> mControllerActivity.showWhatIsNEMSProxyView());
    }

    private void handleActionDone() {
        mControllerActivity.finishUI(false);
    }
}
