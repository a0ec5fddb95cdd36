/*
 * Binds the three views of FAQTopicsFragment from an inflated layout by id and clears them on
 * unbind. The constructor fails through Butter Knife's required-view check if a view is missing or
 * has the wrong type. unbind nulls the target's fields and works only once, throwing
 * IllegalStateException on any later call.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.faq;

import android.view.View;
import android.widget.ViewAnimator;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

/**
 * Class representing the Butterknife View Bindings for {@link FAQTopicsFragment}
 */
public class FAQTopicsFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind so the fields can be cleared; null afterwards marks the binding as
     * released.
     */
    private FAQTopicsFragment target;

    public FAQTopicsFragment_ViewBinding(FAQTopicsFragment target, View source) {
        this.target = target;
        target.view_animator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'view_animator'", ViewAnimator.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextViewPlus.class);
    }

    @Override
    public void unbind() {
        FAQTopicsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are reset, so a second call fails the check above.
        this.target = null;

        target.view_animator = null;
        target.recyclerView = null;
        target.tv_title = null;
    }
}
