/*
 * Connects AddParentFragment's four view fields to the views with matching ids in the inflated
 * layout and clears them again on unbind.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.Profiles;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.TextViewPlus;

public class AddParentFragment_ViewBinding implements Unbinder {
  private AddParentFragment target;

  public AddParentFragment_ViewBinding(AddParentFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source lacks the id or the view is not of the given class,
    // so dropping or retyping one of these views fails at bind time.
    target.mIvMemberDp = Utils.findRequiredViewAsType(source, R.id.iv_member_dp, "field 'mIvMemberDp'", ImageView.class);
    target.mTvMemberName = Utils.findRequiredViewAsType(source, R.id.txt_member_name, "field 'mTvMemberName'", TextViewPlus.class);
    target.mEtEmailAddress = Utils.findRequiredViewAsType(source, R.id.et_email_id, "field 'mEtEmailAddress'", AppCompatEditText.class);
    target.mBtnSendRequest = Utils.findRequiredViewAsType(source, R.id.btn_send_request, "field 'mBtnSendRequest'", ButtonPlus.class);
  }

  @Override
  public void unbind() {
    AddParentFragment target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvMemberDp = null;
    target.mTvMemberName = null;
    target.mEtEmailAddress = null;
    target.mBtnSendRequest = null;
  }
}
