/*
 * Binds the views of AddMilestoneActivity's layout into that activity's fields, and clears them
 * again. The constructor looks up each view by id under a root view and assigns it to a field. A
 * lookup fails if the view is missing or has another class. unbind drops the activity reference
 * and nulls every field, so it may run only once per binding.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Milestones;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.ViewAnimator;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.NonScrollListView;

public class AddMilestoneActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private AddMilestoneActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the lookups fail.
   */
  public AddMilestoneActivity_ViewBinding(AddMilestoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddMilestoneActivity_ViewBinding(AddMilestoneActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the requested
    // class. The quoted text names the field in that error.
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", NonScrollListView.class);
    target.one = Utils.findRequiredViewAsType(source, R.id.one, "field 'one'", RadioButton.class);
    target.two = Utils.findRequiredViewAsType(source, R.id.two, "field 'two'", RadioButton.class);
    target.three = Utils.findRequiredViewAsType(source, R.id.three, "field 'three'", RadioButton.class);
    target.four = Utils.findRequiredViewAsType(source, R.id.four, "field 'four'", RadioButton.class);
    target.five = Utils.findRequiredViewAsType(source, R.id.five, "field 'five'", RadioButton.class);
    target.six = Utils.findRequiredViewAsType(source, R.id.six, "field 'six'", RadioButton.class);
    target.seven = Utils.findRequiredViewAsType(source, R.id.seven, "field 'seven'", RadioButton.class);
    target.eight = Utils.findRequiredViewAsType(source, R.id.eight, "field 'eight'", RadioButton.class);
    target.nine = Utils.findRequiredViewAsType(source, R.id.nine, "field 'nine'", RadioButton.class);
    target.ten = Utils.findRequiredViewAsType(source, R.id.ten, "field 'ten'", RadioButton.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.redioGroup = Utils.findRequiredViewAsType(source, R.id.redioGroup, "field 'redioGroup'", RelativeLayout.class);
    // The field btn_done is filled from the view with id btn_save_proceed; because the names
    // differ, a change to that layout id must be mirrored here.
    target.btn_done = Utils.findRequiredViewAsType(source, R.id.btn_save_proceed, "field 'btn_done'", Button.class);
    target.view_animator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'view_animator'", ViewAnimator.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
  }

  @Override
  public void unbind() {
    AddMilestoneActivity target = this.target;
    // A second unbind on the same binding stops here instead of nulling fields of an activity it
    // no longer holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Released before the fields are cleared, so the binding stops keeping the activity reachable.
    this.target = null;

    target.lv = null;
    target.one = null;
    target.two = null;
    target.three = null;
    target.four = null;
    target.five = null;
    target.six = null;
    target.seven = null;
    target.eight = null;
    target.nine = null;
    target.ten = null;
    target.toolbar = null;
    target.redioGroup = null;
    target.btn_done = null;
    target.view_animator = null;
    target.scroll = null;
  }
}
