/*
 * Binds the views of the send-message layout to the fragment's fields, and later clears them. The
 * constructor looks up each view by its id under the given root view and stores it in the matching
 * field of the target fragment. unbind drops the target and sets each of those fields back to
 * null, so the fragment keeps no references to its views. Call the constructor once, then unbind
 * at most once.
 */
package com.velnoren.limited.Controllers.GPSoC.Messages;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.HorizontalListView;
import com.velnoren.limited.views.TextViewPlus;

public class GPSendMessageFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between binding and unbinding; unbind checks it to detect a second call.
   */
  private GPSendMessageFragment target;

  /**
   * Each lookup throws an exception that names the field when the id is missing from source or,
   * for the typed lookups, when the view has the wrong class. So a layout that lacks any of these
   * nine views fails at binding time. mRecipientLayout uses the untyped lookup and is stored as a
   * plain View.
   */
  @UiThread
  public GPSendMessageFragment_ViewBinding(GPSendMessageFragment target, View source) {
    this.target = target;

    target.mRecipientLayout = Utils.findRequiredView(source, R.id.recepient_layout, "field 'mRecipientLayout'");
    target.mTvRecipientName = Utils.findRequiredViewAsType(source, R.id.tv_receipient_names, "field 'mTvRecipientName'", TextViewPlus.class);
    target.mEtSubject = Utils.findRequiredViewAsType(source, R.id.et_subject, "field 'mEtSubject'", AppCompatEditText.class);
    target.mEtMessage = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'mEtMessage'", AppCompatEditText.class);
    target.mSendBtn = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'mSendBtn'", ButtonPlus.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextViewPlus.class);
    target.mSendMessageLayout = Utils.findRequiredViewAsType(source, R.id.send_message_subject_layout, "field 'mSendMessageLayout'", ViewGroup.class);
    target.addPhoto = Utils.findRequiredViewAsType(source, R.id.iv_add_photo, "field 'addPhoto'", ImageView.class);
    target.mUploadFileListView = Utils.findRequiredViewAsType(source, R.id.hlv, "field 'mUploadFileListView'", HorizontalListView.class);
  }

  /**
   * Clears this.target before nulling the fragment's fields, so a second call hits the null check
   * and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    GPSendMessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecipientLayout = null;
    target.mTvRecipientName = null;
    target.mEtSubject = null;
    target.mEtMessage = null;
    target.mSendBtn = null;
    target.mTvCancel = null;
    target.mSendMessageLayout = null;
    target.addPhoto = null;
    target.mUploadFileListView = null;
  }
}
