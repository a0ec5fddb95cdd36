/*
 * Connects AddEyeSightActivity's view fields to views in its layout and releases them again, in
 * the same way as the allergy screen's binding. Views are found by resource id under the source
 * view, the decor view by default, and each is required and cast to the declared class. Some field
 * names differ from their ids: btn_done is read from R.id.btn_login, and the rbLeftEye and
 * rbRightEye fields are CardViews. unbind() can run only once, and it nulls every field.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.HealthCard;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.AnimatedExpandableListView;
import com.velnoren.limited.views.TextViewPlus;

public class AddEyeSightActivity_ViewBinding implements Unbinder {
  private AddEyeSightActivity target;

  @UiThread
  public AddEyeSightActivity_ViewBinding(AddEyeSightActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddEyeSightActivity_ViewBinding(AddEyeSightActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.view_animator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'view_animator'", ViewAnimator.class);
    // The field btn_done is filled from the view with id btn_login, so renaming either side breaks
    // the lookup.
    target.btn_done = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_done'", Button.class);
    target.et_date = Utils.findRequiredViewAsType(source, R.id.et_date, "field 'et_date'", RelativeLayout.class);
    target.tvEyeSightDate = Utils.findRequiredViewAsType(source, R.id.tv_eye_sight_date, "field 'tvEyeSightDate'", TextViewPlus.class);
    // The right and left eye lists are separate AnimatedExpandableListView instances under their
    // own ids.
    target.rightListView = Utils.findRequiredViewAsType(source, R.id.lvExp_right, "field 'rightListView'", AnimatedExpandableListView.class);
    target.leftListView = Utils.findRequiredViewAsType(source, R.id.lvExp_left, "field 'leftListView'", AnimatedExpandableListView.class);
    target.deleteTv = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'deleteTv'", TextViewPlus.class);
    target.rbLeftEye = Utils.findRequiredViewAsType(source, R.id.rbLeftEye, "field 'rbLeftEye'", CardView.class);
    target.rbRightEye = Utils.findRequiredViewAsType(source, R.id.rbRightEye, "field 'rbRightEye'", CardView.class);
    target.tvSevere = Utils.findRequiredViewAsType(source, R.id.tvSevere, "field 'tvSevere'", TextViewPlus.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddEyeSightActivity target = this.target;
    // A repeated unbind() throws IllegalStateException instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.view_animator = null;
    target.btn_done = null;
    target.et_date = null;
    target.tvEyeSightDate = null;
    target.rightListView = null;
    target.leftListView = null;
    target.deleteTv = null;
    target.rbLeftEye = null;
    target.rbRightEye = null;
    target.tvSevere = null;
  }
}
