/*
 * Connects three views of a MentalMathsBannerActivity to its fields and clears them again through
 * Butter Knife's Unbinder. The one-argument constructor searches from the activity window's decor
 * view. The two-argument constructor looks up each id in the given view tree as a required view of
 * the stated type. unbind() sets every field back to null.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.MentalMath;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class MentalMathsBannerActivity_ViewBinding implements Unbinder {
    private MentalMathsBannerActivity target;

    public MentalMathsBannerActivity_ViewBinding(MentalMathsBannerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MentalMathsBannerActivity_ViewBinding(MentalMathsBannerActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mButtonAdd = Utils.findRequiredViewAsType(source, R.id.btn_add_skills, "field 'mButtonAdd'", Button.class);
        target.mTvWatchVideo = Utils.findRequiredViewAsType(source, R.id.tv_watch_video, "field 'mTvWatchVideo'", TextViewPlus.class);
    }

    @Override
    public void unbind() {
        MentalMathsBannerActivity target = this.target;
        // A second unbind() finds target already null and throws, so each binding can be released
        // once only.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mButtonAdd = null;
        target.mTvWatchVideo = null;
    }
}
