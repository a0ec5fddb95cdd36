/*
 * Binds GPMessageDetailsFragment's view fields to views in the inflated layout by id, and later
 * clears them again.
 */
package com.velnoren.limited.Controllers.GPSoC.Messages;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class GPMessageDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are set; it is null after unbind, so a second unbind throws.
   */
  private GPMessageDetailsFragment target;

  /**
   * Looks up each required view under source by id; a missing view makes the lookup throw with the
   * field name in the message, and the typed lookups also check the view's class.
   */
  @UiThread
  public GPMessageDetailsFragment_ViewBinding(GPMessageDetailsFragment target, View source) {
    this.target = target;

    target.mParentLayout = Utils.findRequiredView(source, R.id.cl_parent_layout, "field 'mParentLayout'");
    target.mSentMessageLayout = Utils.findRequiredViewAsType(source, R.id.cl_message_parent_layout, "field 'mSentMessageLayout'", CardView.class);
    target.mTvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'mTvSubject'", TextViewPlus.class);
    target.mIvSenderDp = Utils.findRequiredViewAsType(source, R.id.iv_sender_dp, "field 'mIvSenderDp'", ImageView.class);
    target.mTvSenderName = Utils.findRequiredViewAsType(source, R.id.tv_sender_name, "field 'mTvSenderName'", TextViewPlus.class);
    target.mTvMessageSentDate = Utils.findRequiredViewAsType(source, R.id.tv_message_sent_date, "field 'mTvMessageSentDate'", TextViewPlus.class);
    target.mTvMessageSentContent = Utils.findRequiredViewAsType(source, R.id.tv_message_content, "field 'mTvMessageSentContent'", TextViewPlus.class);
    target.mAttachment = Utils.findRequiredViewAsType(source, R.id.iv_attachment, "field 'mAttachment'", ImageView.class);
    target.mRcvRepliedMessages = Utils.findRequiredViewAsType(source, R.id.rcv_replied_messages, "field 'mRcvRepliedMessages'", RecyclerView.class);
    target.mIvDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GPMessageDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, then every bound field is nulled so the fragment
    // keeps no views after its view is gone.
    this.target = null;

    target.mParentLayout = null;
    target.mSentMessageLayout = null;
    target.mTvSubject = null;
    target.mIvSenderDp = null;
    target.mTvSenderName = null;
    target.mTvMessageSentDate = null;
    target.mTvMessageSentContent = null;
    target.mAttachment = null;
    target.mRcvRepliedMessages = null;
    target.mIvDelete = null;
  }
}
