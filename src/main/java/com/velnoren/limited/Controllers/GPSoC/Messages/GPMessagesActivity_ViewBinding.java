/*
 * Links GPMessagesActivity's annotated view fields to views in its layout, and clears them again.
 * The one-argument constructor searches from the window's decor view. The two-argument constructor
 * resolves each id through ButterKnife's findRequiredView helpers, which throw if a view is
 * missing or has the wrong type. unbind nulls the same fields and can succeed only once.
 */
package com.velnoren.limited.Controllers.GPSoC.Messages;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewAnimator;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class GPMessagesActivity_ViewBinding implements Unbinder {
  private GPMessagesActivity target;

  @UiThread
  public GPMessagesActivity_ViewBinding(GPMessagesActivity target) {
    // The decor view is the root of the whole window, so any view id in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GPMessagesActivity_ViewBinding(GPMessagesActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.view_animator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'view_animator'", ViewAnimator.class);
    target.mAddMessageButton = Utils.findRequiredViewAsType(source, R.id.fabbutton, "field 'mAddMessageButton'", FloatingActionButton.class);
    // No type cast is needed because this field is declared as a plain View.
    target.mNoMessagesContentLayout = Utils.findRequiredView(source, R.id.gp_message_no_content_layout, "field 'mNoMessagesContentLayout'");
    target.mTvUnreadMessages = Utils.findRequiredViewAsType(source, R.id.tv_unread_messages, "field 'mTvUnreadMessages'", TextViewPlus.class);
    target.mRcvUnreadMessages = Utils.findRequiredViewAsType(source, R.id.rcv_unread_messages, "field 'mRcvUnreadMessages'", RecyclerView.class);
    target.mTvEarlierMessages = Utils.findRequiredViewAsType(source, R.id.tv_earlier_messages, "field 'mTvEarlierMessages'", TextViewPlus.class);
    target.mRcvReadMessages = Utils.findRequiredViewAsType(source, R.id.rcv_read_messages, "field 'mRcvReadMessages'", RecyclerView.class);
    target.mLayoutNoGpAccessForMessages = Utils.findRequiredViewAsType(source, R.id.layout_no_gp_access_for_appointments, "field 'mLayoutNoGpAccessForMessages'", ViewGroup.class);
    target.mTvContactGpAccessForManageAppointments = Utils.findRequiredViewAsType(source, R.id.tv_contact_gp_access_for_manage_appointments, "field 'mTvContactGpAccessForManageAppointments'", TextViewPlus.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GPMessagesActivity target = this.target;
    // A second unbind call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields is what makes a repeated call hit the check above.
    this.target = null;

    target.mToolbar = null;
    target.view_animator = null;
    target.mAddMessageButton = null;
    target.mNoMessagesContentLayout = null;
    target.mTvUnreadMessages = null;
    target.mRcvUnreadMessages = null;
    target.mTvEarlierMessages = null;
    target.mRcvReadMessages = null;
    target.mLayoutNoGpAccessForMessages = null;
    target.mTvContactGpAccessForManageAppointments = null;
  }
}
