/*
 * Binds FullScreenGraphActivity's image, title, axis label and collapse views by id, and releases
 * them on unbind. Each lookup throws when its id is missing or the view has another type, so the
 * layout must already be set.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Measurements;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;
import com.velnoren.limited.views.VerticalTextView;

public class FullScreenGraphActivity_ViewBinding implements Unbinder {
  private FullScreenGraphActivity target;

  public FullScreenGraphActivity_ViewBinding(FullScreenGraphActivity target) {
    // Delegates with the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  public FullScreenGraphActivity_ViewBinding(FullScreenGraphActivity target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.iv_height, "field 'img'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.txtlbl9, "field 'name'", TextViewPlus.class);
    target.yaxs = Utils.findRequiredViewAsType(source, R.id.txtlbl5, "field 'yaxs'", VerticalTextView.class);
    target.ivCollapse = Utils.findRequiredViewAsType(source, R.id.colleps, "field 'ivCollapse'", ImageView.class);
  }

  @Override
  public void unbind() {
    FullScreenGraphActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first makes a second unbind throw instead of clearing fields again.
    this.target = null;

    target.img = null;
    target.name = null;
    target.yaxs = null;
    target.ivCollapse = null;
  }
}
