/*
 * Fills the heading and the confirmation line with the member's name. The base class binds the
 * views, supplies the name from the "name" extra and wires the button that moves to the next step.
 */
package com.velnoren.limited.Controllers.MainControllers.HandHold;

import android.text.Html;

import butterknife.BindView;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

/**
 * Confirmation screen after immunisations are recorded.
 */
public class HHImmunisationsSummaryActivity extends HHSummaryActivity {
    /**
     * Bound by ButterKnife in the base onCreate before showSummary runs, so both fields are set
     * when it writes to them.
     */
    @BindView(R.id.txts)
    TextViewPlus ttxts;
    @BindView(R.id.txt)
    TextViewPlus ttxt;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hh_immunisations_summary;
    }

    @Override
    protected void showSummary(String name) {
        ttxts.setText(Html.fromHtml("<b>Immunisations</b>&nbsp; for <b>" + name + "</b>"));
        ttxt.setText(Html.fromHtml("Great! <b>" + name + "</b> now has an <b>immunisation record</b>"));
    }
}
