/*
 * Wires the add-prenatal-test screen's fields to views in its layout and clears them again. The
 * constructor looks up each view by id and expected type and stores it straight into the
 * activity's package-visible fields. unbind drops every reference again and must run only once per
 * binding.
 */
package com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.PrenatalTests;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import android.widget.Button;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velnoren.limited.views.HorizontalListView;
import com.velnoren.limited.views.TextViewPlus;
import com.velnoren.limited.R;

/**
 * Binds the activity fields to views of its layout and clears them on unbind.
 */
public class AddPrenatalTestsActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a second unbind is detected.
   */
  private AddPrenatalTestsActivity target;

  @UiThread
  public AddPrenatalTestsActivity_ViewBinding(AddPrenatalTestsActivity target) {
    // Without an explicit root, views are searched under the activity window's decor view, so the
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddPrenatalTestsActivity_ViewBinding(AddPrenatalTestsActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rbBlood = Utils.findRequiredViewAsType(source, R.id.rb_blood, "field 'rbBlood'", FloatingActionButton.class);
    target.rbUrine = Utils.findRequiredViewAsType(source, R.id.rb_urine, "field 'rbUrine'", FloatingActionButton.class);
    target.rbUltrasound = Utils.findRequiredViewAsType(source, R.id.rb_ultrasound, "field 'rbUltrasound'", FloatingActionButton.class);
    target.rbImmunisation = Utils.findRequiredViewAsType(source, R.id.rb_immunisation, "field 'rbImmunisation'", FloatingActionButton.class);
    target.addDate = Utils.findRequiredViewAsType(source, R.id.add_date, "field 'addDate'", RelativeLayout.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'startTime'", RelativeLayout.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endTime'", RelativeLayout.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", AppCompatEditText.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", AppCompatEditText.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextViewPlus.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextViewPlus.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextViewPlus.class);
    target.btnSaveProceed = Utils.findRequiredViewAsType(source, R.id.btn_save_proceed, "field 'btnSaveProceed'", Button.class);
    target.hlv = Utils.findRequiredViewAsType(source, R.id.hlv, "field 'hlv'", HorizontalListView.class);
    // The completed and planned options are cards, not buttons, each paired with its own text view
    // below.
    target.rbCompleted = Utils.findRequiredViewAsType(source, R.id.rb_completed, "field 'rbCompleted'", CardView.class);
    target.rbPlanned = Utils.findRequiredViewAsType(source, R.id.rb_planned, "field 'rbPlanned'", CardView.class);
    target.tv_planned = Utils.findRequiredViewAsType(source, R.id.tv_planned, "field 'tv_planned'", TextViewPlus.class);
    target.tv_completed = Utils.findRequiredViewAsType(source, R.id.tv_completed, "field 'tv_completed'", TextViewPlus.class);
  }

  /**
   * Subclasses that bind more fields must call this method so these references are cleared as
   * well.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddPrenatalTestsActivity target = this.target;
    // Nulling the target before clearing the fields makes any second call fail here instead of
    // touching a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field lets the views be collected together with the destroyed layout, even if
    // the activity object stays referenced.
    target.toolbar = null;
    target.rbBlood = null;
    target.rbUrine = null;
    target.rbUltrasound = null;
    target.rbImmunisation = null;
    target.addDate = null;
    target.startTime = null;
    target.endTime = null;
    target.etTitle = null;
    target.description = null;
    target.tvDate = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.btnSaveProceed = null;
    target.hlv = null;
    target.rbCompleted = null;
    target.rbPlanned = null;
    target.tv_planned = null;
    target.tv_completed = null;
  }
}
