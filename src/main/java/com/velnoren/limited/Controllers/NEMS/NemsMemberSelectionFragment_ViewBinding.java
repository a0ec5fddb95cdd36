/*
 * Butter Knife binding that looks up NemsMemberSelectionFragment's two @BindView views by id when
 * the fragment is bound, and nulls them on unbind.
 */
package com.velnoren.limited.Controllers.NEMS;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class NemsMemberSelectionFragment_ViewBinding implements Unbinder {
  private NemsMemberSelectionFragment target;

  @UiThread
  public NemsMemberSelectionFragment_ViewBinding(NemsMemberSelectionFragment target, View source) {
    this.target = target;

    target.mTvSelectMemberTitle = Utils.findRequiredViewAsType(source, R.id.tv_select_member_title, "field 'mTvSelectMemberTitle'", TextViewPlus.class);
    target.mRecyclerViewFamilyMemberList = Utils.findRequiredViewAsType(source, R.id.rcv_family_member_list, "field 'mRecyclerViewFamilyMemberList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NemsMemberSelectionFragment target = this.target;
    // unbind clears target, so calling it a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSelectMemberTitle = null;
    target.mRecyclerViewFamilyMemberList = null;
  }
}
