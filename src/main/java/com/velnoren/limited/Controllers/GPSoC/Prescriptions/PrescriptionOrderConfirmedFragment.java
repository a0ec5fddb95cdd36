/*
 * Final screen of a prescription order. The confirm button and back both end the order flow
 * through the host activity's finishUI. onAttach stores the host, so the fragment works only
 * inside PrescriptionsOrderControllerActivity.
 */
package com.velnoren.limited.Controllers.GPSoC.Prescriptions;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.R;
import com.velnoren.limited.views.ButtonPlus;

import butterknife.BindView;

/**
 * Last screen of a prescription order: tells the user the request went to the practice; the button
 * (and back) closes the flow through the host's finishUI.
 */
public class PrescriptionOrderConfirmedFragment extends BaseFragment {

    @BindView(R.id.btn_prescriptions_place_order)
    ButtonPlus btn_prescriptions_place_order;

    /**
     * Set in onAttach, which runs before onViewCreated, so the click listener always finds it set.
     */
    private PrescriptionsOrderControllerActivity mPrescriptionsOrderControllerActivity;

    public static Fragment init(Bundle args) {
        Fragment fragment = new PrescriptionOrderConfirmedFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_prescription_order_confirmed;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        btn_prescriptions_place_order.setOnClickListener(v -> mPrescriptionsOrderControllerActivity.finishUI());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Rethrown with a message naming the required host, so a wrong host fails at attach
            // time rather than on the first click.
            mPrescriptionsOrderControllerActivity = (PrescriptionsOrderControllerActivity) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must extend PrescriptionsOrderControllerActivity");
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not return to earlier order screens; it closes the whole flow.
        mPrescriptionsOrderControllerActivity.finishUI();
    }
}
