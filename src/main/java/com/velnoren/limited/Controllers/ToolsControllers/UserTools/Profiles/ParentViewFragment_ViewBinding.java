/*
 * Fills the view fields of a ParentViewFragment from a source view and clears them again. The
 * constructor looks up each id as its required type and assigns it; unbind nulls every field and
 * drops the target.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.Profiles;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class ParentViewFragment_ViewBinding implements Unbinder {
  private ParentViewFragment target;

  @UiThread
  public ParentViewFragment_ViewBinding(ParentViewFragment target, View source) {
    this.target = target;

    // A missing view or one of the wrong type throws, with the quoted field name in the message.
    target.mIvMemberDp = Utils.findRequiredViewAsType(source, R.id.iv_member_dp, "field 'mIvMemberDp'", ImageView.class);
    target.mTvMemberName = Utils.findRequiredViewAsType(source, R.id.txt_member_name, "field 'mTvMemberName'", TextViewPlus.class);
    target.mTvParentTitle = Utils.findRequiredViewAsType(source, R.id.tv_associate_parent_title, "field 'mTvParentTitle'", TextViewPlus.class);
    target.mDeleteAction = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'mDeleteAction'", ImageView.class);
    target.mParentMemberLayout = Utils.findRequiredViewAsType(source, R.id.parent_member_layout, "field 'mParentMemberLayout'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParentViewFragment target = this.target;
    // Clearing the target first means a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvMemberDp = null;
    target.mTvMemberName = null;
    target.mTvParentTitle = null;
    target.mDeleteAction = null;
    target.mParentMemberLayout = null;
  }
}
