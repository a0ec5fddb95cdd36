/*
 * Looks up the fragment's title view and member list in the source view by id and assigns them to
 * its fields. The lookup fails if either view is missing or has another type. unbind clears both
 * fields and drops the target, so it can succeed only once.
 */
package com.velnoren.limited.Controllers.RedbookScan;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class MemberSelectionFragment_ViewBinding implements Unbinder {
  private MemberSelectionFragment target;

  public MemberSelectionFragment_ViewBinding(MemberSelectionFragment target, View source) {
    this.target = target;

    target.mTvSelectMemberTitle = Utils.findRequiredViewAsType(source, R.id.tv_select_member_title, "field 'mTvSelectMemberTitle'", TextViewPlus.class);
    target.mRecyclerViewFamilyMemberList = Utils.findRequiredViewAsType(source, R.id.rcv_family_member_list, "field 'mRecyclerViewFamilyMemberList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MemberSelectionFragment target = this.target;
    // The target is nulled on the first unbind, so a second call throws here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSelectMemberTitle = null;
    target.mRecyclerViewFamilyMemberList = null;
  }
}
