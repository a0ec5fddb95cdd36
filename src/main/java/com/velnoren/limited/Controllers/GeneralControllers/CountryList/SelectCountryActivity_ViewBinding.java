/*
 * Connects SelectCountryActivity's three view fields to views found by id, and clears them again
 * on unbind. The one-argument constructor searches the activity window's decor view.
 * findRequiredViewAsType fails at once if an id is absent or the view has another type.
 */
package com.velnoren.limited.Controllers.GeneralControllers.CountryList;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class SelectCountryActivity_ViewBinding implements Unbinder {
  private SelectCountryActivity target;

  @UiThread
  public SelectCountryActivity_ViewBinding(SelectCountryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCountryActivity_ViewBinding(SelectCountryActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.list_country, "field 'listView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.et_gp_post_search = Utils.findRequiredViewAsType(source, R.id.et_gp_post_search, "field 'et_gp_post_search'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCountryActivity target = this.target;
    // A second unbind throws, because target is set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.listView = null;
    target.toolbar = null;
    target.et_gp_post_search = null;
  }
}
