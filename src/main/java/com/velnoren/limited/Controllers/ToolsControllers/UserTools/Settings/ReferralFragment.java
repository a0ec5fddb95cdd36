/*
 * Offers referral sharing through WhatsApp, Facebook, email or a general share sheet, each sending
 * the same referral message string. init keeps the caller's bundle as arguments, onCreate reads
 * the source from it, and onViewCreated attaches one click handler per button. The options menu is
 * rebuilt to contain only the top-right done action, which is then hidden.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.ButtonPlus;

public class ReferralFragment extends BaseFragment {
    @BindView(R.id.btn_share_via_whatsapp)
    ButtonPlus btn_share_via_whatsapp;

    @BindView(R.id.btn_share_via_facebook)
    ButtonPlus btn_share_via_facebook;

    @BindView(R.id.btn_share_via_email)
    ButtonPlus btn_share_via_email;

    @BindView(R.id.btn_share_via_others)
    ButtonPlus btn_share_via_others;

    /**
     * Holds settings when arguments exist without EXTRA_REFERRAL_SOURCE, and stays null when the
     * fragment was created with no arguments at all.
     */
    private String mExtraSource;

    public static Fragment init(Bundle extras) {
        Fragment fragment = new ReferralFragment();
        if (extras != null) {
            fragment.setArguments(extras);
        }
        return fragment;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Clearing first drops items added by the host or other fragments, so the menu holds only
        // this layout's items.
        menu.clear();
        menuInflater.inflate(R.menu.menu_top_right_done, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem mMenuItemDone = menu.findItem(R.id.action_done);
        if (null != mMenuItemDone) {
            // Hidden and disabled together, so the done action neither appears nor can be
            // triggered.
            mMenuItemDone.setVisible(false).setEnabled(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Every item goes to the default handling; nothing is consumed here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void updateActionBar() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mExtraSource = getArguments().getString("EXTRA_REFERRAL_SOURCE", "settings");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        btn_share_via_whatsapp.setOnClickListener(v -> {
            // Each handler casts the host to BaseActivity, so the fragment must live in one; both
            // referral activities extend it. WhatsApp and general sharing pass null where email
            // and Facebook pass the message title.
            Utils.shareViaWhatsApp((BaseActivity) getActivity(), null,
                    getString(R.string.referral_message));
        });

        btn_share_via_others.setOnClickListener(v -> {
            Utils.shareViaOthers((BaseActivity) getActivity(), null, getString(R.string.referral_message));
        });

        btn_share_via_email.setOnClickListener(v -> {
            Utils.shareViaEmail((BaseActivity) getActivity(), getString(R.string.referral_message_title), getString(R.string.referral_message));
        });

        btn_share_via_facebook.setOnClickListener(v -> {
            Utils.shareViaFacebook((BaseActivity) getActivity(), getString(R.string.referral_message_title), getString(R.string.referral_message));
        });
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_referral_screen;
    }
}
