/*
 * Binds the views of NHSSyndicateCategoriesFragment's layout into its fields and releases them
 * again. The constructor looks up each required view by id in the inflated source view and casts
 * it to the field's type. unbind clears those fields so the fragment stops holding views after
 * teardown.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.NHSSyndicate;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ViewAnimator;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class NHSSyndicateCategoriesFragment_ViewBinding implements Unbinder {
  private NHSSyndicateCategoriesFragment target;

  public NHSSyndicateCategoriesFragment_ViewBinding(NHSSyndicateCategoriesFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source, so a layout missing any of
    // these six ids fails at bind time rather than on first use.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.view_animator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'view_animator'", ViewAnimator.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextViewPlus.class);
    target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'mSearchLayout'", LinearLayout.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_category_search, "field 'mEtSearch'", TextInputEditText.class);
  }

  @Override
  public void unbind() {
    NHSSyndicateCategoriesFragment target = this.target;
    // Because target is nulled below, a second unbind call lands here and throws, so each binding
    // can be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.view_animator = null;
    target.recyclerView = null;
    target.tv_title = null;
    target.mSearchLayout = null;
    target.mEtSearch = null;
  }
}
