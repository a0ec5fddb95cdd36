/*
 * Screen that the controller routes to when the bundle has neither an email nor a mobile number to
 * send a code to. onCreate reads an optional "message" argument, and when that value is non-empty
 * the alert icon is hidden. The Done button and the cross menu item both report a skip to the
 * shared controller and then finish the activity, so the stored onSkipped callback runs before the
 * screen closes.
 */
package com.velnoren.limited.Controllers.GPSoC.TwoFactorCheck;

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

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.views.ButtonPlus;

public class TwoFactorAccountDetailsMissingFragment extends BaseFragment {

    private final String TAG = TwoFactorAccountDetailsMissingFragment.class.getSimpleName();
    private String mTitle;

    @BindView(R.id.btn_done) ButtonPlus mBtnDone;
    @BindView(R.id.iv_alert_icon) ImageView mAlertIcon;


    public TwoFactorAccountDetailsMissingFragment() {
        //Constructor
    }

    /**
     * With null extras no arguments are set, so mTitle stays null and the alert icon stays
     * visible.
     */
    public static Fragment init(Bundle extras) {
        TwoFactorAccountDetailsMissingFragment fragment = new TwoFactorAccountDetailsMissingFragment();
        if (extras != null) {
            fragment.setArguments(extras);
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Null when the key is absent.
            mTitle = getArguments().getString("message", null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateActionBar();

        if (StringUtils.isNotEmpty(mTitle)) {
            mAlertIcon.setVisibility(View.GONE);
        }
        mBtnDone.setOnClickListener(v -> {
            // The skip is reported before finishActivity; if no callback is registered the
            // controller ignores it.
            TwoFactorCheckController.getInstance().onCheckSkipped();
            finishActivity();
        });
    }

    @Override
    public void updateActionBar() {
    }

    @Override
    public void onBackPressed() {
        // Pops this screen from the back stack before the base class handles the press.
        requireActivity().getSupportFragmentManager().popBackStack();
        super.onBackPressed();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_top_right_cross, menu);
        MenuItem item = menu.findItem(R.id.action_cross);
        if (item != null) {
            // The cross item is retitled with the cancel string; if the inflated menu lacks
            // action_cross, the title is left untouched.
            item.setTitle(getString(R.string.cancel));
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_cross) {
            // Same path as the Done button: report the skip, then close.
            TwoFactorCheckController.getInstance().onCheckSkipped();
            finishActivity();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_two_factor_check_ac_details_missing;
    }
}
