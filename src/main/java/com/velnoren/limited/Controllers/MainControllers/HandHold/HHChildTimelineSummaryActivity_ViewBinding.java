/*
 * Copies each view from the given root into the activity's package-visible fields. The
 * one-argument constructor uses the window's decor view as that root. unbind clears those fields
 * once, and a second call throws because the target is already null.
 */
package com.velnoren.limited.Controllers.MainControllers.HandHold;

import android.view.View;
import android.widget.Button;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

/**
 * Binds the timeline summary's texts and button; each view is required.
 */
public class HHChildTimelineSummaryActivity_ViewBinding implements Unbinder {
    private HHChildTimelineSummaryActivity target;

    public HHChildTimelineSummaryActivity_ViewBinding(HHChildTimelineSummaryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HHChildTimelineSummaryActivity_ViewBinding(HHChildTimelineSummaryActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType fails when the id is missing from the layout or the view is not a
        // TextViewPlus. A layout change that drops or retypes any of these five views therefore
        // breaks binding here.
        target.txts = Utils.findRequiredViewAsType(source, R.id.txts, "field 'txts'", TextViewPlus.class);
        target.txt = Utils.findRequiredViewAsType(source, R.id.txt, "field 'txt'", TextViewPlus.class);
        target.txt1 = Utils.findRequiredViewAsType(source, R.id.txt1, "field 'txt1'", TextViewPlus.class);
        target.txt3 = Utils.findRequiredViewAsType(source, R.id.txt3, "field 'txt3'", TextViewPlus.class);
        target.btnSaveProceed = Utils.findRequiredViewAsType(source, R.id.btn_save_proceed, "field 'btnSaveProceed'", Button.class);
    }

    @Override
    public void unbind() {
        HHChildTimelineSummaryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding's own reference is cleared before the fields, so that a repeat call reaches
        // the state check above.
        this.target = null;
        target.txts = null;
        target.txt = null;
        target.txt1 = null;
        target.txt3 = null;
        target.btnSaveProceed = null;
    }
}
