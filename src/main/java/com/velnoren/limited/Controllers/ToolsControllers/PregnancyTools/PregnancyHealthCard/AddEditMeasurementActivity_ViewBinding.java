/*
 * Binds the six views of the add/edit measurement screen to fields of AddEditMeasurementActivity
 * and clears them again. One constructor finds each view by resource id inside a source view. The
 * other uses the activity's window decor view as that source. unbind nulls the same fields and
 * drops the target, so it can succeed only once per binding.
 */
package com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.PregnancyHealthCard;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.AnimatedExpandableListView;
import com.velnoren.limited.views.TextViewPlus;

public class AddEditMeasurementActivity_ViewBinding implements Unbinder {
  private AddEditMeasurementActivity target;

  @UiThread
  public AddEditMeasurementActivity_ViewBinding(AddEditMeasurementActivity target) {
    // With the decor view as root, the lookups can reach any view in the activity window, the
    // toolbar included.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddEditMeasurementActivity_ViewBinding(AddEditMeasurementActivity target, View source) {
    this.target = target;

    target.et_date = Utils.findRequiredViewAsType(source, R.id.et_date, "field 'et_date'", AppCompatEditText.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextViewPlus.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The btn_done field is filled from the view whose id is btn_login, so renaming either the
    // field or the id means changing this lookup.
    target.btn_done = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_done'", Button.class);
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.lvExp, "field 'expandableListView'", AnimatedExpandableListView.class);
    target.deleteTv = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'deleteTv'", TextViewPlus.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddEditMeasurementActivity target = this.target;
    // A second unbind call finds target already null and throws here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_date = null;
    target.tvDate = null;
    target.toolbar = null;
    target.btn_done = null;
    target.expandableListView = null;
    target.deleteTv = null;
  }
}
