/*
 * Binds the GDPR screen's toolbar, understood button and policy-link text into GdprActivity
 * fields, and nulls them again on unbind; each lookup goes by layout id under a root view and
 * fails at construction if the view is missing or of another type.
 */
package com.velnoren.limited.Controllers.GeneralControllers.LandingScreen;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class GdprActivity_ViewBinding implements Unbinder {
    private GdprActivity target;

    public GdprActivity_ViewBinding(GdprActivity target) {
        // Uses the window's decor view as root, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public GdprActivity_ViewBinding(GdprActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mBtnUnderstood = Utils.findRequiredViewAsType(source, R.id.btn_understood, "field 'mBtnUnderstood'", TextViewPlus.class);
        target.mTvLearnPolicy = Utils.findRequiredViewAsType(source, R.id.tv_learn_policy, "field 'mTvLearnPolicy'", TextViewPlus.class);
    }

    @Override
    public void unbind() {
        GdprActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.mBtnUnderstood = null;
        target.mTvLearnPolicy = null;
    }
}
