/*
 * Butter Knife binding for GPAuthSuccessfulFragment: the constructor finds the ten required views,
 * text labels, the full-link details layout and the Done button, in the source view and stores
 * each in the matching fragment field. unbind nulls every one of those fields and the stored
 * fragment, so the fragment holds no views after it. Only one unbind is allowed per binding.
 */
package com.velnoren.limited.Controllers.GPSoC.Authenticate;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.TextViewPlus;

public class GPAuthSuccessfulFragment_ViewBinding implements Unbinder {
  private GPAuthSuccessfulFragment target;

  public GPAuthSuccessfulFragment_ViewBinding(GPAuthSuccessfulFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from the source or the view is not of
    // the given class, naming the field in its error.
    target.mTvYouCan = Utils.findRequiredViewAsType(source, R.id.tv_now_you_can, "field 'mTvYouCan'", TextViewPlus.class);
    target.mFullLinkDetails = Utils.findRequiredViewAsType(source, R.id.rl_full_link_details, "field 'mFullLinkDetails'", RelativeLayout.class);
    target.mTvLinkDetails1 = Utils.findRequiredViewAsType(source, R.id.tv_item_1, "field 'mTvLinkDetails1'", TextViewPlus.class);
    target.mTvLinkDetails2 = Utils.findRequiredViewAsType(source, R.id.tv_item_2, "field 'mTvLinkDetails2'", TextViewPlus.class);
    target.mTvHealthRecords = Utils.findRequiredViewAsType(source, R.id.tv_health_records, "field 'mTvHealthRecords'", TextViewPlus.class);
    target.mTvProxyAccess = Utils.findRequiredViewAsType(source, R.id.tv_proxy_access, "field 'mTvProxyAccess'", TextViewPlus.class);
    target.mTvPrescriptions = Utils.findRequiredViewAsType(source, R.id.tv_prescriptions, "field 'mTvPrescriptions'", TextViewPlus.class);
    target.mTvMessages = Utils.findRequiredViewAsType(source, R.id.tv_messages, "field 'mTvMessages'", TextViewPlus.class);
    target.mTvDocuments = Utils.findRequiredViewAsType(source, R.id.tv_documents, "field 'mTvDocuments'", TextViewPlus.class);
    target.mBtnDone = Utils.findRequiredViewAsType(source, R.id.btn_done, "field 'mBtnDone'", ButtonPlus.class);
  }

  @Override
  public void unbind() {
    GPAuthSuccessfulFragment target = this.target;
    // Checking target before clearing it makes a second unbind throw instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so adding a binding needs a matching
    // line in both places.
    target.mTvYouCan = null;
    target.mFullLinkDetails = null;
    target.mTvLinkDetails1 = null;
    target.mTvLinkDetails2 = null;
    target.mTvHealthRecords = null;
    target.mTvProxyAccess = null;
    target.mTvPrescriptions = null;
    target.mTvMessages = null;
    target.mTvDocuments = null;
    target.mBtnDone = null;
  }
}
