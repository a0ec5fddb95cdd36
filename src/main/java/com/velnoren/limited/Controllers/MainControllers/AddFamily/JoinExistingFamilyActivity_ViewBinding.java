/*
 * Binds the activity's lv and toolbar fields to views found by id, failing at once if either view
 * is missing or has the wrong type. unbind nulls both fields; calling it a second time throws
 * IllegalStateException.
 */
package com.velnoren.limited.Controllers.MainControllers.AddFamily;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class JoinExistingFamilyActivity_ViewBinding implements Unbinder {
  private JoinExistingFamilyActivity target;


  public JoinExistingFamilyActivity_ViewBinding(JoinExistingFamilyActivity target) {
    // Searches the whole window, using the decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public JoinExistingFamilyActivity_ViewBinding(JoinExistingFamilyActivity target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.lv_join_existing, "field 'lv'", ListView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);


  }

  @Override
  public void unbind() {
    JoinExistingFamilyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
    target.toolbar = null;

  }
}
