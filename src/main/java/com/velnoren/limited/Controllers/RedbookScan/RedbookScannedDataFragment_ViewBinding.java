/*
 * Binds the fragment's title, list and save button from a view hierarchy, failing at bind time if
 * an id is missing or has the wrong type, and clears those fields again on unbind.
 */
package com.velnoren.limited.Controllers.RedbookScan;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class RedbookScannedDataFragment_ViewBinding implements Unbinder {
  private RedbookScannedDataFragment target;

  @UiThread
  public RedbookScannedDataFragment_ViewBinding(RedbookScannedDataFragment target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextViewPlus.class);
    target.mRcvScannedDataList = Utils.findRequiredViewAsType(source, R.id.rcv_redbook_scanned_data, "field 'mRcvScannedDataList'", RecyclerView.class);
    target.mBtnSave = Utils.findRequiredViewAsType(source, R.id.btn_save_proceed, "field 'mBtnSave'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedbookScannedDataFragment target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after it has been unbound.
    target.mTvTitle = null;
    target.mRcvScannedDataList = null;
    target.mBtnSave = null;
  }
}
