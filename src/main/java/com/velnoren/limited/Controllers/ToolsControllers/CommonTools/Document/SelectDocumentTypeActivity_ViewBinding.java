/*
 * Binds the list and toolbar of SelectDocumentTypeActivity from either its window decor view or a
 * supplied root, and throws when either id is missing or has another type.
 */
package com.velnoren.limited.Controllers.ToolsControllers.CommonTools.Document;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class SelectDocumentTypeActivity_ViewBinding implements Unbinder {
  private SelectDocumentTypeActivity target;

  public SelectDocumentTypeActivity_ViewBinding(SelectDocumentTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectDocumentTypeActivity_ViewBinding(SelectDocumentTypeActivity target, View source) {
    this.target = target;

    target.mDocumentListView = Utils.findRequiredViewAsType(source, R.id.list_type, "field 'mDocumentListView'", ListView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    SelectDocumentTypeActivity target = this.target;
    // After the first unbind, target is null, so any further call throws instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDocumentListView = null;
    target.toolbar = null;
  }
}
