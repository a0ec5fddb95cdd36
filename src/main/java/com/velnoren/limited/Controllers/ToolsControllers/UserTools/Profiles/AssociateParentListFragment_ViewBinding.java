/*
 * Connects the five view fields of AssociateParentListFragment, including the parent RecyclerView,
 * to their ids in the inflated layout. unbind nulls them again, so the fragment stops referencing
 * those views.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.Profiles;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class AssociateParentListFragment_ViewBinding implements Unbinder {
  private AssociateParentListFragment target;

  public AssociateParentListFragment_ViewBinding(AssociateParentListFragment target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view is of the wrong class, so a layout
    // change that drops or retypes one of these views fails at bind time.
    target.mIvMemberDp = Utils.findRequiredViewAsType(source, R.id.iv_member_dp, "field 'mIvMemberDp'", ImageView.class);
    target.mTvMemberName = Utils.findRequiredViewAsType(source, R.id.txt_member_name, "field 'mTvMemberName'", TextViewPlus.class);
    target.mTvAssociateParentTitle = Utils.findRequiredViewAsType(source, R.id.tv_associate_parent_title, "field 'mTvAssociateParentTitle'", TextViewPlus.class);
    target.mRcvParentList = Utils.findRequiredViewAsType(source, R.id.rcv_parent_list, "field 'mRcvParentList'", RecyclerView.class);
    target.mTvInvite = Utils.findRequiredViewAsType(source, R.id.tv_invite, "field 'mTvInvite'", TextViewPlus.class);
  }

  @Override
  public void unbind() {
    AssociateParentListFragment target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvMemberDp = null;
    target.mTvMemberName = null;
    target.mTvAssociateParentTitle = null;
    target.mRcvParentList = null;
    target.mTvInvite = null;
  }
}
