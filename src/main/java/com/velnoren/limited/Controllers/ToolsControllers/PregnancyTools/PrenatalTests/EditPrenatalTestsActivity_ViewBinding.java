/*
 * Connects the views of the prenatal-test edit screen to the activity's fields, and clears those
 * fields again later. The constructor looks up each view by id under one root view and stores it
 * in the matching activity field. Any missing id, or a view of the wrong class, makes the lookup
 * throw. unbind sets the same fields back to null so the activity stops holding view references,
 * and it can run only once.
 */
package com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.PrenatalTests;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velnoren.limited.R;
import com.velnoren.limited.views.HorizontalListView;
import com.velnoren.limited.views.TextViewPlus;

/**
 * Holds its activity only from construction until unbind. The nullness of target is the guard that
 * detects a second unbind.
 */
public class EditPrenatalTestsActivity_ViewBinding implements Unbinder {
  private EditPrenatalTestsActivity target;

  /**
   * Uses the window's decor view as the search root, so it must run after the activity has set its
   * content view, or every required lookup fails.
   */
  public EditPrenatalTestsActivity_ViewBinding(EditPrenatalTestsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call searches source by id and casts the result to the given
   * class. The quoted field name only labels the exception thrown when the view is absent or of
   * another type. The assignments do not depend on one another, so their order carries no meaning.
   */
  public EditPrenatalTestsActivity_ViewBinding(EditPrenatalTestsActivity target, View source) {
    this.target = target;

    target.rbBlood = Utils.findRequiredViewAsType(source, R.id.rb_blood, "field 'rbBlood'", FloatingActionButton.class);
    target.rbUrine = Utils.findRequiredViewAsType(source, R.id.rb_urine, "field 'rbUrine'", FloatingActionButton.class);
    target.rbUltrasound = Utils.findRequiredViewAsType(source, R.id.rb_ultrasound, "field 'rbUltrasound'", FloatingActionButton.class);
    target.rbImmunisation = Utils.findRequiredViewAsType(source, R.id.rb_immunisation, "field 'rbImmunisation'", FloatingActionButton.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", AppCompatEditText.class);
    target.addDate = Utils.findRequiredViewAsType(source, R.id.add_date, "field 'addDate'", RelativeLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextViewPlus.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'startTime'", RelativeLayout.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextViewPlus.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endTime'", RelativeLayout.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextViewPlus.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", AppCompatEditText.class);
    target.hlv = Utils.findRequiredViewAsType(source, R.id.hlv, "field 'hlv'", HorizontalListView.class);
    target.rbPlanned = Utils.findRequiredViewAsType(source, R.id.rb_planned, "field 'rbPlanned'", CardView.class);
    target.rbCompleted = Utils.findRequiredViewAsType(source, R.id.rb_completed, "field 'rbCompleted'", CardView.class);
    target.tv_planned = Utils.findRequiredViewAsType(source, R.id.tv_planned, "field 'tv_planned'", TextViewPlus.class);
    target.tv_completed = Utils.findRequiredViewAsType(source, R.id.tv_completed, "field 'tv_completed'", TextViewPlus.class);
    target.btnSaveProceed = Utils.findRequiredViewAsType(source, R.id.btn_save_proceed, "field 'btnSaveProceed'", Button.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", AppCompatEditText.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    EditPrenatalTestsActivity target = this.target;
    // A second unbind throws instead of passing silently, because the first call already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind fails at the guard above.
    this.target = null;

    // These lines mirror the constructor's assignments one for one. A new binding needs a matching
    // null assignment here, or the activity keeps that view after unbinding.
    target.rbBlood = null;
    target.rbUrine = null;
    target.rbUltrasound = null;
    target.rbImmunisation = null;
    target.etTitle = null;
    target.addDate = null;
    target.tvDate = null;
    target.startTime = null;
    target.tvStartTime = null;
    target.endTime = null;
    target.tvEndTime = null;
    target.description = null;
    target.hlv = null;
    target.rbPlanned = null;
    target.rbCompleted = null;
    target.tv_planned = null;
    target.tv_completed = null;
    target.btnSaveProceed = null;
    target.btnDelete = null;
    target.toolbar = null;
  }
}
