/*
 * Writes one heading with the member's name. Binding, the "name" extra and the proceed button come
 * from the base summary class.
 */
package com.velnoren.limited.Controllers.MainControllers.HandHold;

import android.text.Html;

import butterknife.BindView;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

/**
 * Confirmation screen after prenatal tests are scheduled.
 */
public class HHPrenatalTestsSummaryActivity extends HHSummaryActivity {
    /**
     * Only this view is bound here; the layout must also hold the button id the base class binds.
     */
    @BindView(R.id.title)
    TextViewPlus titleTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hh_prenatal_tests_summary;
    }

    @Override
    protected void showSummary(String name) {
        titleTv.setText(Html.fromHtml("<b>Prenatal tests</b> scheduled for <b>" + name + "</b>"));
    }
}
