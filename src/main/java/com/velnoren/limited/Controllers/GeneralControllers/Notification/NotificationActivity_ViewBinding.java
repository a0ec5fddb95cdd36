/*
 * Finds the notification screen's toolbar, list, view animator, empty-state view and its
 * description text by layout id under a root view and assigns them to NotificationActivity fields.
 * Unbind nulls the same five fields and may be called only once.
 */
package com.velnoren.limited.Controllers.GeneralControllers.Notification;

import android.view.View;
import android.widget.ViewAnimator;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class NotificationActivity_ViewBinding implements Unbinder {
    private NotificationActivity target;

    public NotificationActivity_ViewBinding(NotificationActivity target) {
        // Roots the lookups at the decor view, so the activity's layout must already be set before
        // this binding is built.
        this(target, target.getWindow().getDecorView());
    }

    public NotificationActivity_ViewBinding(NotificationActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_notifications, "field 'mRecyclerView'", RecyclerView.class);
        target.view_animator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'view_animator'", ViewAnimator.class);
        // No cast is done here, so any view type with the no_content id is accepted.
        target.mNoContentView = Utils.findRequiredView(source, R.id.no_content, "field 'mNoContentView'");
        target.mEmptyNotificationsTextView = Utils.findRequiredViewAsType(source, R.id.no_content_description, "field 'mEmptyNotificationsTextView'", TextViewPlus.class);
    }

    @Override
    public void unbind() {
        NotificationActivity target = this.target;
        // Throws on a repeated call, since the target is cleared on the line below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.mRecyclerView = null;
        target.view_animator = null;
        target.mNoContentView = null;
        target.mEmptyNotificationsTextView = null;
    }
}
