/*
 * Binds views from a vision health fragment layout into the fragment's fields and clears them
 * again, following the Butter Knife binder contract. The constructor looks up each view by
 * resource id under the given root and assigns it to the matching field of the target. unbind
 * later sets the same fields back to null. The binder keeps the target between the two calls, and
 * each binder can be unbound only once.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.VisionHealth;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class ChildVisionHealthFragment_ViewBinding implements Unbinder {
  private ChildVisionHealthFragment target;

  public ChildVisionHealthFragment_ViewBinding(ChildVisionHealthFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class;
    // the quoted field name is put into that error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.view_animator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'view_animator'", ViewAnimator.class);
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.nocontent, "field 'rl_content'", RelativeLayout.class);
    // Bound as a plain View with no type check, unlike the other fields.
    target.mMemberListLayout = Utils.findRequiredView(source, R.id.member_list_layout, "field 'mMemberListLayout'");
    target.fabButton = Utils.findRequiredViewAsType(source, R.id.fabbutton, "field 'fabButton'", FloatingActionButton.class);
    target.mOpticiansSearchLayout = Utils.findRequiredViewAsType(source, R.id.rl_opticians_search_vision_health, "field 'mOpticiansSearchLayout'", RelativeLayout.class);
    target.mTvSearchOpticians = Utils.findRequiredViewAsType(source, R.id.tv_search_dentists, "field 'mTvSearchOpticians'", TextViewPlus.class);
    target.mTvLastCheckupDate = Utils.findRequiredViewAsType(source, R.id.tv_last_checkup_date, "field 'mTvLastCheckupDate'", TextViewPlus.class);
    target.mTvNextCheckupDate = Utils.findRequiredViewAsType(source, R.id.tv_next_checkup_date, "field 'mTvNextCheckupDate'", TextViewPlus.class);
    target.mEditNextCheckupDate = Utils.findRequiredViewAsType(source, R.id.iv_edit_checkup_date, "field 'mEditNextCheckupDate'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChildVisionHealthFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes a second unbind fail at the check above rather than touch
    // the fields again.
    this.target = null;

    target.recyclerView = null;
    target.view_animator = null;
    target.rl_content = null;
    target.mMemberListLayout = null;
    target.fabButton = null;
    target.mOpticiansSearchLayout = null;
    target.mTvSearchOpticians = null;
    target.mTvLastCheckupDate = null;
    target.mTvNextCheckupDate = null;
    target.mEditNextCheckupDate = null;
  }
}
