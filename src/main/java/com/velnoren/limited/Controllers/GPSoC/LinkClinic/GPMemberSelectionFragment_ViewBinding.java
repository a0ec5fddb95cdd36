/*
 * Fills the fragment's three bound view fields from a root view and clears them again on unbind.
 * findRequiredViewAsType throws if an id is missing or has the wrong type, naming the field in its
 * message. unbind nulls the fields, and a second call throws IllegalStateException.
 */
package com.velnoren.limited.Controllers.GPSoC.LinkClinic;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class GPMemberSelectionFragment_ViewBinding implements Unbinder {
  private GPMemberSelectionFragment target;

  @UiThread
  public GPMemberSelectionFragment_ViewBinding(GPMemberSelectionFragment target, View source) {
    this.target = target;

    target.mTvSelectMemberTitle = Utils.findRequiredViewAsType(source, R.id.tv_select_member_title, "field 'mTvSelectMemberTitle'", TextViewPlus.class);
    target.mRecyclerViewFamilyMemberList = Utils.findRequiredViewAsType(source, R.id.rcv_family_member_list, "field 'mRecyclerViewFamilyMemberList'", RecyclerView.class);
    target.mTvManageFamily = Utils.findRequiredViewAsType(source, R.id.tv_manage_family, "field 'mTvManageFamily'", TextView.class);
  }

  @Override
  public void unbind() {
    GPMemberSelectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the check above.
    this.target = null;

    target.mTvSelectMemberTitle = null;
    target.mRecyclerViewFamilyMemberList = null;
    target.mTvManageFamily = null;
  }
}
