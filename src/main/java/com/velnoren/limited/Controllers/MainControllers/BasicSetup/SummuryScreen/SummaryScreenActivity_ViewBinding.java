/*
 * Binds the two views that SummaryScreenActivity needs by id, searching a given root view, or the
 * window's decor view with the one-argument constructor. findRequiredViewAsType fails if a view is
 * missing or has the wrong type. unbind clears both fields and the stored target.
 */
package com.velnoren.limited.Controllers.MainControllers.BasicSetup.SummuryScreen;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class SummaryScreenActivity_ViewBinding implements Unbinder {
    private SummaryScreenActivity target;

    public SummaryScreenActivity_ViewBinding(SummaryScreenActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SummaryScreenActivity_ViewBinding(SummaryScreenActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.act_welcome_family_rcv, "field 'recyclerView'", RecyclerView.class);
        target.proceedBtn = Utils.findRequiredViewAsType(source, R.id.act_welcome_family_btn_got_it, "field 'proceedBtn'", Button.class);
    }

    @Override
    public void unbind() {
        SummaryScreenActivity target = this.target;
        // The target is nulled on the first unbind, so a second call is detected and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.proceedBtn = null;
    }
}
