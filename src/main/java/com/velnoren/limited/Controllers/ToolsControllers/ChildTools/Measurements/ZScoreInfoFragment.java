/*
 * Shows a z-score information screen. Its close button and its back icon both pop the activity's
 * fragment back stack, and its reference row opens a link taken from a string resource.
 * BaseFragment receives the layout through getFragmentLayout. The three @BindView fields are
 * assigned by ZScoreInfoFragment_ViewBinding and must be set before onViewCreated attaches
 * listeners to them.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Measurements;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.MainControllers.SingIn.Controllers;
import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class ZScoreInfoFragment extends BaseFragment {

    @BindView(R.id.action_close)
    TextViewPlus mActionClose;

    @BindView(R.id.iv_nav_icon)
    ImageView mBackNavigation;

    @BindView(R.id.z_score_reference_link)
    RelativeLayout mZScoreReferenceLink;

    public ZScoreInfoFragment() {
    }

    /**
     * Returns a new instance with args attached when they are given. With null, no arguments are
     * set and getArguments stays null.
     */
    public static Fragment init(@Nullable Bundle args) {
        Fragment fragment = new ZScoreInfoFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        mActionClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pop runs only when the back stack holds at least one entry. With an empty
                // stack a tap does nothing. popBackStackImmediate applies the pop synchronously
                // before returning.
                if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getActivity().getSupportFragmentManager().popBackStackImmediate();
                }
            }
        });

        mBackNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same guard and same pop as the close button, so both controls behave
                // identically.
                if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getActivity().getSupportFragmentManager().popBackStackImmediate();
                }
            }
        });

        mZScoreReferenceLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link string is read from the z_score_reference_link resource on each tap and
                // handed, with the current activity, to Controllers.startInAppBrowserActivity.
                Controllers.startInAppBrowserActivity(getActivity(), getString(R.string.z_score_reference_link));
            }
        });


    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_zscore_info;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void updateActionBar() {

    }
}
