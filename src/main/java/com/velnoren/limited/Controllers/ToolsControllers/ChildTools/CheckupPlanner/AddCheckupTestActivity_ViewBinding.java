/*
 * Butter Knife binding for AddCheckupTestActivity. The constructor finds each of the six views by
 * id under the given root and writes it into the activity's field, and unbind sets those fields
 * back to null. The one-argument constructor uses the window's decor view as that root.
 * findRequiredViewAsType fails with a message naming the field when a view is missing or has
 * another type.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.CheckupPlanner;

import android.view.View;
import android.widget.Button;
import android.widget.ViewAnimator;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class AddCheckupTestActivity_ViewBinding implements Unbinder {
  private AddCheckupTestActivity target;

  public AddCheckupTestActivity_ViewBinding(AddCheckupTestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddCheckupTestActivity_ViewBinding(AddCheckupTestActivity target, View source) {
    this.target = target;

    target.tvAddCustomCheckupTest = Utils.findRequiredViewAsType(source, R.id.tv_ActionAddCustomCheckupTest, "field 'tvAddCustomCheckupTest'", TextViewPlus.class);
    target.etAddCustomCheckupTest = Utils.findRequiredViewAsType(source, R.id.et_AddCustomCheckupTest, "field 'etAddCustomCheckupTest'", AppCompatEditText.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.view_animator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'view_animator'", ViewAnimator.class);
    target.rcvCheckupTestList = Utils.findRequiredViewAsType(source, R.id.rcvCheckupTestList, "field 'rcvCheckupTestList'", RecyclerView.class);
    target.btn_save_proceed = Utils.findRequiredViewAsType(source, R.id.btn_save_proceed, "field 'btn_save_proceed'", Button.class);
  }

  @Override
  public void unbind() {
    AddCheckupTestActivity target = this.target;
    // unbind works only once. The first call nulls target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddCustomCheckupTest = null;
    target.etAddCustomCheckupTest = null;
    target.toolbar = null;
    target.view_animator = null;
    target.rcvCheckupTestList = null;
    target.btn_save_proceed = null;
  }
}
