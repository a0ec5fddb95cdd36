/*
 * Binds the title, description and icon views of EmotionalFeedbackActivity by ID, and sets them
 * back to null on unbind.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class EmotionalFeedbackActivity_ViewBinding implements Unbinder
{
    private EmotionalFeedbackActivity target;

    /**
     * Uses the window's decor view as the lookup root, so the views are searched across the
     * activity's whole window.
     */
    @UiThread
    public EmotionalFeedbackActivity_ViewBinding(EmotionalFeedbackActivity target)
    {
        this(target, target.getWindow()
                           .getDecorView());
    }

    @UiThread
    public EmotionalFeedbackActivity_ViewBinding(
            EmotionalFeedbackActivity target,
            View view
    )
    {
        this.target = target;

        // Each view is required: a missing ID or a view of another type throws an exception that
        // names the field.
        target.title_tv = Utils.findRequiredViewAsType(
                view,
                R.id.title_tv,
                "field 'title_tv'",
                TextViewPlus.class
        );
        target.description_tv = Utils.findRequiredViewAsType(
                view,
                R.id.description_tv,
                "field 'description_tv'",
                TextViewPlus.class
        );
        target.iv_alert_icon = Utils.findRequiredViewAsType(
                view,
                R.id.iv_alert_icon,
                "field 'iv_alert_icon'",
                ImageView.class
        );
    }

    @Override
    @CallSuper
    public void unbind()
    {
        EmotionalFeedbackActivity target = this.target;
        // A second unbind throws, because the first call clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to its views.
        target.title_tv = null;
        target.description_tv = null;
        target.iv_alert_icon = null;
    }
}
