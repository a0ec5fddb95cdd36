/*
 * Connects FullScreenPregGraphActivity's image view, title label and collapse icon to their layout
 * ids, and releases them later. The fields must be bound before onCreate uses them. After unbind
 * the activity holds null for all three.
 */
package com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.PregnancyHealthCard;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class FullScreenPregGraphActivity_ViewBinding implements Unbinder {
  private FullScreenPregGraphActivity target;

  @UiThread
  public FullScreenPregGraphActivity_ViewBinding(FullScreenPregGraphActivity target) {
    // With no explicit root, the lookups search the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FullScreenPregGraphActivity_ViewBinding(FullScreenPregGraphActivity target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.iv_height, "field 'img'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.txtlbl9, "field 'name'", TextViewPlus.class);
    target.ivCollapse = Utils.findRequiredViewAsType(source, R.id.colleps, "field 'ivCollapse'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FullScreenPregGraphActivity target = this.target;
    // Guards against a second unbind, which would otherwise clear a binding that is already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.name = null;
    target.ivCollapse = null;
  }
}
