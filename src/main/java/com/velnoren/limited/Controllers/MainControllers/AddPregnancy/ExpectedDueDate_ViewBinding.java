/*
 * Uses ButterKnife to look up seven views of an ExpectedDueDate screen by resource id and store
 * them in its fields: the layout, the save button, the toolbar, three text views and an icon.
 * unbind clears them again. It may run only once per binding; a second call throws.
 */
package com.velnoren.limited.Controllers.MainControllers.AddPregnancy;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class ExpectedDueDate_ViewBinding implements Unbinder {
  private ExpectedDueDate target;

  /**
   * With only the target, views are found under the target's window decor view, so the content
   * layout must already be set when this runs.
   */
  public ExpectedDueDate_ViewBinding(ExpectedDueDate target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType throws if an id is absent or the view is not of the given class. The
   * quoted field name is used in that error message.
   */
  public ExpectedDueDate_ViewBinding(ExpectedDueDate target, View source) {
    this.target = target;

    target.mExpectedDateLayout = Utils.findRequiredViewAsType(source, R.id.rl_expected_date_layout, "field 'mExpectedDateLayout'", RelativeLayout.class);
    target.btnSaveProceed = Utils.findRequiredViewAsType(source, R.id.btn_save_proceed, "field 'btnSaveProceed'", Button.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextViewPlus.class);
    target.mTvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'mTvAge'", TextViewPlus.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextViewPlus.class);
    target.mPregnancyIcon = Utils.findRequiredViewAsType(source, R.id.iv_child_icon, "field 'mPregnancyIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before the views are cleared. A
    // repeat call then fails the null check instead of clearing twice.
    ExpectedDueDate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExpectedDateLayout = null;
    target.btnSaveProceed = null;
    target.toolbar = null;
    target.mTvName = null;
    target.mTvAge = null;
    target.mTvLocation = null;
    target.mPregnancyIcon = null;
  }
}
