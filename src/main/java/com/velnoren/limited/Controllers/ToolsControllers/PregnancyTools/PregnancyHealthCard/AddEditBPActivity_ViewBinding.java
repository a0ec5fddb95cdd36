/*
 * Binds the blood-pressure edit screen's views to the fields of an AddEditBPActivity by resource
 * id, and later clears them. The constructor does every lookup at once, and unbind undoes it. Each
 * binding object can be unbound only once.
 */
package com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.PregnancyHealthCard;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.AnimatedExpandableListView;
import com.velnoren.limited.views.TextViewPlus;

public class AddEditBPActivity_ViewBinding implements Unbinder {
  private AddEditBPActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set before this runs, or every lookup fails.
   */
  public AddEditBPActivity_ViewBinding(AddEditBPActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddEditBPActivity_ViewBinding(AddEditBPActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and checks it against the given class. The
    // quoted field name goes into the exception ButterKnife throws when the view is missing or of
    // another type.
    target.et_date = Utils.findRequiredViewAsType(source, R.id.et_date, "field 'et_date'", AppCompatEditText.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextViewPlus.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.btn_done = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_done'", Button.class);
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.lvExp, "field 'expandableListView'", AnimatedExpandableListView.class);
    target.deleteTv = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'deleteTv'", TextViewPlus.class);
  }

  @Override
  public void unbind() {
    AddEditBPActivity target = this.target;
    // Clearing this.target before the fields makes a second unbind call hit this check and throw
    // instead of repeating the work.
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
