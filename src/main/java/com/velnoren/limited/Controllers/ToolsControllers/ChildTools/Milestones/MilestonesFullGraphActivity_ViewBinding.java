/*
 * Binds MilestonesFullGraphActivity's three view fields to their views by id, and clears them
 * again on unbind.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Milestones;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.VerticalTextView;

public class MilestonesFullGraphActivity_ViewBinding implements Unbinder {
    private MilestonesFullGraphActivity target;

    /**
     * Uses the window's decor view as the root to search, so the activity's layout must already be
     * set when this runs.
     */
    public MilestonesFullGraphActivity_ViewBinding(MilestonesFullGraphActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup is required: a missing id or a view of the wrong type throws here instead of
     * leaving a null field.
     */
    public MilestonesFullGraphActivity_ViewBinding(MilestonesFullGraphActivity target, View source) {
        this.target = target;

        target.img = Utils.findRequiredViewAsType(source, R.id.iv_height, "field 'img'", ImageView.class);
        target.yaxs = Utils.findRequiredViewAsType(source, R.id.txtlbl5, "field 'yaxs'", VerticalTextView.class);

        target.ivCollapse = Utils.findRequiredViewAsType(source, R.id.colleps, "field 'ivCollapse'", ImageView.class);
    }

    @Override
    public void unbind() {
        MilestonesFullGraphActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img = null;
        target.yaxs = null;

        target.ivCollapse = null;
    }
}
