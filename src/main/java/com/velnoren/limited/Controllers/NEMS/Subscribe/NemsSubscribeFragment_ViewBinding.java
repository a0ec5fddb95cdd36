/*
 * Binds the fragment's six view fields to views found by id in the inflated layout, and clears
 * them again on unbind. A missing view, or one of the wrong type, makes the lookup fail with the
 * quoted field description.
 */
package com.velnoren.limited.Controllers.NEMS.Subscribe;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.TextViewPlus;

public class NemsSubscribeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are bound; it is set to null by unbind to mark the bindings as cleared.
   */
  private NemsSubscribeFragment target;

  @UiThread
  public NemsSubscribeFragment_ViewBinding(NemsSubscribeFragment target, View source) {
    this.target = target;

    target.mBtnLink = Utils.findRequiredViewAsType(source, R.id.btn_link, "field 'mBtnLink'", ButtonPlus.class);
    target.mIvMemberDp = Utils.findRequiredViewAsType(source, R.id.iv_member_dp, "field 'mIvMemberDp'", ImageView.class);
    target.mTvMemberName = Utils.findRequiredViewAsType(source, R.id.txt_member_name, "field 'mTvMemberName'", TextViewPlus.class);
    target.mTvNemsLinkDescription = Utils.findRequiredViewAsType(source, R.id.tv_link_description, "field 'mTvNemsLinkDescription'", TextViewPlus.class);
    target.mTvNotificationOnChildBirth = Utils.findRequiredViewAsType(source, R.id.tv_notification_on_child_birth, "field 'mTvNotificationOnChildBirth'", TextViewPlus.class);
    target.mTvAboutNhsNemsLinking = Utils.findRequiredViewAsType(source, R.id.about_nhs_nems_linking, "field 'mTvAboutNhsNemsLinking'", TextViewPlus.class);
  }

  @Override
  public void unbind() {
    NemsSubscribeFragment target = this.target;
    // A second unbind throws, because the target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding the views after they are released.
    target.mBtnLink = null;
    target.mIvMemberDp = null;
    target.mTvMemberName = null;
    target.mTvNemsLinkDescription = null;
    target.mTvNotificationOnChildBirth = null;
    target.mTvAboutNhsNemsLinking = null;
  }
}
