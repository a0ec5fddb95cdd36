/*
 * Shows measurement information pages in a ViewPager with a page indicator, plus a close control
 * that pops the host activity's back stack. The adapter is made in onCreate, which the fragment
 * lifecycle runs before onViewCreated, so it already exists when the pager is wired.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Measurements;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.velnoren.limited.Adapter.MeasurementInfoAdapter;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.R;
import com.velnoren.limited.views.CirclePageIndicator;
import com.velnoren.limited.views.TextViewPlus;

public class MeasurementInfoFragment extends BaseFragment {


    @BindView(R.id.view_pager)
    ViewPager mInfoViewPager;
    @BindView(R.id.indicator)
    CirclePageIndicator mIndicator;
    @BindView(R.id.action_close)
    TextViewPlus actionClose;

    private MeasurementInfoAdapter mInfoAdapter;

    /**
     * Arguments are attached only when a bundle is given; a null bundle yields a fragment with no
     * arguments.
     */
    public static Fragment init(Bundle bundle) {
        Fragment fragment = new MeasurementInfoFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_measurement_info;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.actionClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With an empty back stack the click does nothing; popBackStackImmediate performs
                // the pop at once rather than scheduling it.
                if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getActivity().getSupportFragmentManager().popBackStackImmediate();
                }
            }
        });

        this.mInfoViewPager.setAdapter(this.mInfoAdapter);
        this.mIndicator.setViewPager(this.mInfoViewPager);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mInfoAdapter = new MeasurementInfoAdapter(getActivity());
    }

    /**
     * Left empty, so showing this fragment makes no action bar changes.
     */
    @Override
    public void updateActionBar() {

    }

}
