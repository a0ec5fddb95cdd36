/*
 * Fills the heading and the confirmation line with the member's name. The base class binds both
 * fields, calls showSummary once with the "name" extra, and handles the proceed button.
 */
package com.velnoren.limited.Controllers.MainControllers.HandHold;

import android.text.Html;

import butterknife.BindView;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

/**
 * Confirmation screen after milestones are added.
 */
public class HHMilestonesSummaryActivity extends HHSummaryActivity {
    @BindView(R.id.txts)
    TextViewPlus txts;
    @BindView(R.id.txt)
    TextViewPlus txt;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hh_milestones_summary;
    }

    @Override
    protected void showSummary(String name) {
        // Html.fromHtml turns the tags into bold spans, and the nbsp entity becomes a space.
        txts.setText(Html.fromHtml("<b>Milestones</b>&nbsp; for <b>" + name + "</b>"));
        txt.setText(Html.fromHtml("Great! <b>" + name + "</b> now has a record of <b>milestones</b>"));
    }
}
