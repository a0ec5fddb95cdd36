/*
 * Connects the toolbar, the topic list and the save button of a TopicCoveredActivity to its fields
 * and clears them again through Butter Knife's Unbinder. The one-argument constructor searches
 * from the activity window's decor view. Each lookup is required and typed.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.MentalMath;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.NonScrollListView;

public class TopicCoveredActivity_ViewBinding implements Unbinder {
    private TopicCoveredActivity target;

    public TopicCoveredActivity_ViewBinding(TopicCoveredActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TopicCoveredActivity_ViewBinding(TopicCoveredActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.lv = Utils.findRequiredViewAsType(source, R.id.lv_immu, "field 'lv'", NonScrollListView.class);
        // btn_done receives the view with id btn_save_proceed.
        target.btn_done = Utils.findRequiredViewAsType(source, R.id.btn_save_proceed, "field 'btn_done'", Button.class);
    }

    @Override
    public void unbind() {
        TopicCoveredActivity target = this.target;
        // A second unbind() throws, because target was set to null by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.lv = null;
        target.btn_done = null;
    }
}
