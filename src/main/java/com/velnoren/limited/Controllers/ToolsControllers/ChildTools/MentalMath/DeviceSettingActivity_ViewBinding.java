/*
 * Connects DeviceSettingActivity's toolbar, three clickable rows and level label to their views by
 * id, and clears them on unbind. When no source view is given, it searches the activity window's
 * decor view. Each lookup throws if the id is absent or the view is of another type.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.MentalMath;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class DeviceSettingActivity_ViewBinding implements Unbinder {
  private DeviceSettingActivity target;

  public DeviceSettingActivity_ViewBinding(DeviceSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceSettingActivity_ViewBinding(DeviceSettingActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rlSmartDevices = Utils.findRequiredViewAsType(source, R.id.rlSmartDevices, "field 'rlSmartDevices'", RelativeLayout.class);
    target.rlLevel = Utils.findRequiredViewAsType(source, R.id.rlLevel, "field 'rlLevel'", RelativeLayout.class);
    target.rlTopicsCovered = Utils.findRequiredViewAsType(source, R.id.rlTopicsCovered, "field 'rlTopicsCovered'", RelativeLayout.class);
    target.tvChildLevel = Utils.findRequiredViewAsType(source, R.id.tvChildLevel, "field 'tvChildLevel'", TextViewPlus.class);
  }

  @Override
  public void unbind() {
    DeviceSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled first, so a second unbind hits the check above and throws.
    this.target = null;

    target.toolbar = null;
    target.rlSmartDevices = null;
    target.rlLevel = null;
    target.rlTopicsCovered = null;
    target.tvChildLevel = null;
  }
}
