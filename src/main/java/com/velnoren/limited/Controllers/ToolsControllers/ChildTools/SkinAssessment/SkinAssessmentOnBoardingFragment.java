/*
 * Builds the on-boarding view. It has a start button that puts the capturing fragment into
 * fragment_container, and a two-page ViewPager tied to the tab layout. The same arguments bundle
 * is passed to the capture, current and history fragments, so whatever the caller put in it
 * reaches all three.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.SkinAssessment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.R;

/**
 * First skin assessment screen: explains the tool, starts a new capture, and pages between the
 * current assessment and the history of the member's assessments.
 */
public class SkinAssessmentOnBoardingFragment extends BaseFragment {

    /**
     * Factory that sets the arguments only when a bundle is given.
     */
    public static Fragment init(Bundle args) {
        SkinAssessmentOnBoardingFragment fragment = new SkinAssessmentOnBoardingFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_skin_assessment_on_boarding;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The cast needs the host activity to be a BaseActivity; its helper replaces this screen
        // in fragment_container with the capture screen.
        view.findViewById(R.id.btn_start_assessment).setOnClickListener(v ->
                ((BaseActivity) requireActivity()).replaceFragmentAddToBackStack(R.id.fragment_container,
                        SkinAssessmentCapturingFragment.init(getArguments())));

        ViewPager viewPager = view.findViewById(R.id.view_pager);
        // The legacy behaviour keeps setUserVisibleHint calls, which the history page loads on.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Position 0 is the current assessment and any other position is the history;
                // getCount limits positions to 0 and 1.
                return position == 0 ? SkinAssessmentCurrentFragment.init(getArguments())
                        : SkinAssessmentHistoryFragment.init(getArguments());
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles follow the same position split as getItem.
                return getString(position == 0 ? R.string.skin_assessment_current : R.string.skin_assessment_history);
            }
        });
        ((TabLayout) view.findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
    }
}
