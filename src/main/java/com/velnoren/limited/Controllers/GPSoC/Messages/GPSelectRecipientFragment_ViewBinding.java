/*
 * Binds the fragment's animator, recipient list and Done button by id; each view must be present
 * and of the stated type. unbind clears those fields again.
 */
package com.velnoren.limited.Controllers.GPSoC.Messages;

import android.view.View;
import android.widget.ViewAnimator;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.ButtonPlus;

public class GPSelectRecipientFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind, and is null afterwards.
   */
  private GPSelectRecipientFragment target;

  public GPSelectRecipientFragment_ViewBinding(GPSelectRecipientFragment target, View source) {
    this.target = target;

    target.mViewAnimator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'mViewAnimator'", ViewAnimator.class);
    target.mRcvRecipient = Utils.findRequiredViewAsType(source, R.id.rcv_recipient_list, "field 'mRcvRecipient'", RecyclerView.class);
    target.mBtnDone = Utils.findRequiredViewAsType(source, R.id.btn_done, "field 'mBtnDone'", ButtonPlus.class);
  }

  @Override
  public void unbind() {
    GPSelectRecipientFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewAnimator = null;
    target.mRcvRecipient = null;
    target.mBtnDone = null;
  }
}
