/*
 * Generated ButterKnife binder that copies the views of DeviceSetupActivity's layout into the
 * activity's annotated fields and later clears them. Constructing it binds every field at once,
 * and unbind reverses that exactly once.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.MentalMath;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class DeviceSetupActivity_ViewBinding implements Unbinder {
  private DeviceSetupActivity target;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  public DeviceSetupActivity_ViewBinding(DeviceSetupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceSetupActivity_ViewBinding(DeviceSetupActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is not found under source. Each of these ten views
    // must therefore exist in the inflated layout, with a type that fits its field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvLine1 = Utils.findRequiredViewAsType(source, R.id.tvLine1, "field 'tvLine1'", TextViewPlus.class);
    target.tvLine2 = Utils.findRequiredViewAsType(source, R.id.tvLine2, "field 'tvLine2'", TextViewPlus.class);
    target.tvStep1 = Utils.findRequiredViewAsType(source, R.id.tvStep1, "field 'tvStep1'", TextViewPlus.class);
    target.tvStep2 = Utils.findRequiredViewAsType(source, R.id.tvStep2, "field 'tvStep2'", TextViewPlus.class);
    target.tvStep3 = Utils.findRequiredViewAsType(source, R.id.tvStep3, "field 'tvStep3'", TextViewPlus.class);
    target.tvStep4 = Utils.findRequiredViewAsType(source, R.id.tvStep4, "field 'tvStep4'", TextViewPlus.class);
    target.tvStep5 = Utils.findRequiredViewAsType(source, R.id.tvStep5, "field 'tvStep5'", TextViewPlus.class);
    target.btnEnableVelnorenMath = Utils.findRequiredViewAsType(source, R.id.btn_enable_velnoren_math, "field 'btnEnableVelnorenMath'", Button.class);
    target.tvChatBubble = Utils.findRequiredViewAsType(source, R.id.tvChatBubble, "field 'tvChatBubble'", TextViewPlus.class);
  }

  @Override
  public void unbind() {
    DeviceSetupActivity target = this.target;
    // A second unbind call fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first and then every field is nulled, so neither this binder nor the
    // activity keeps a reference to the views.
    this.target = null;

    target.toolbar = null;
    target.tvLine1 = null;
    target.tvLine2 = null;
    target.tvStep1 = null;
    target.tvStep2 = null;
    target.tvStep3 = null;
    target.tvStep4 = null;
    target.tvStep5 = null;
    target.btnEnableVelnorenMath = null;
    target.tvChatBubble = null;
  }
}
