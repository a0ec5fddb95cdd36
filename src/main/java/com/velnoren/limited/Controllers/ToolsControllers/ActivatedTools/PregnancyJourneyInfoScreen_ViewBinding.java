/*
 * Binds the screen's annotated view fields to the views in a given root by id, and clears them
 * again in unbind.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ActivatedTools;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.TextViewPlus;

public class PregnancyJourneyInfoScreen_ViewBinding implements Unbinder {
  private PregnancyJourneyInfoScreen target;

  public PregnancyJourneyInfoScreen_ViewBinding(PregnancyJourneyInfoScreen target) {
    // With no root given, the window's decor view is searched, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PregnancyJourneyInfoScreen_ViewBinding(PregnancyJourneyInfoScreen target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the field
    // name string only feeds the error message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.btnProceed = Utils.findRequiredViewAsType(source, R.id.btn_proceed, "field 'btnProceed'", ButtonPlus.class);
    target.btn_show_all_tools = Utils.findRequiredViewAsType(source, R.id.btn_show_all_tools, "field 'btn_show_all_tools'", TextViewPlus.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextViewPlus.class);
    target.mTvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'mTvAge'", TextViewPlus.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextViewPlus.class);
    target.mPregIcon = Utils.findRequiredViewAsType(source, R.id.iv_child_icon, "field 'mPregIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    PregnancyJourneyInfoScreen target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.btnProceed = null;
    target.btn_show_all_tools = null;
    target.mTvName = null;
    target.mTvAge = null;
    target.mTvLocation = null;
    target.mPregIcon = null;
  }
}
