/*
 * Wires the edit-document screen's views into fields of EditDocumentActivity, and clears those
 * fields again later. The one-argument constructor searches the activity's window decor view. The
 * two-argument constructor searches any root view it is given. Every lookup is required: a missing
 * id, or a view of another type, stops construction with an exception whose message carries the
 * field string. unbind() nulls the fields so the activity no longer holds the released views.
 */
package com.velnoren.limited.Controllers.ToolsControllers.CommonTools.Document;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.HorizontalListView;
import com.velnoren.limited.views.TextViewPlus;

public class EditDocumentActivity_ViewBinding implements Unbinder {
  private EditDocumentActivity target;

  public EditDocumentActivity_ViewBinding(EditDocumentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditDocumentActivity_ViewBinding(EditDocumentActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_save'", Button.class);
    target.et_title = Utils.findRequiredViewAsType(source, R.id.editText1, "field 'et_title'", AppCompatEditText.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", AppCompatEditText.class);
    target.addPhoto = Utils.findRequiredViewAsType(source, R.id.iv_add_photo, "field 'addPhoto'", ImageView.class);
    target.hlv = Utils.findRequiredViewAsType(source, R.id.hlv, "field 'hlv'", HorizontalListView.class);
    target.typeLayout = Utils.findRequiredViewAsType(source, R.id.type, "field 'typeLayout'", RelativeLayout.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextViewPlus.class);
  }

  @Override
  public void unbind() {
    EditDocumentActivity target = this.target;
    // A second unbind() finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.btn_save = null;
    target.et_title = null;
    target.btnDelete = null;
    target.addPhoto = null;
    target.hlv = null;
    target.typeLayout = null;
    target.tvType = null;
  }
}
