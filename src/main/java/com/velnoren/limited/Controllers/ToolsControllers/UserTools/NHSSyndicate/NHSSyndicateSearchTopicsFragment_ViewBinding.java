/*
 * Binds the search fragment's animator, list and search box by id into its fields, and clears them
 * on unbind.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.NHSSyndicate;

import android.view.View;
import android.widget.ViewAnimator;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.velnoren.limited.R;

public class NHSSyndicateSearchTopicsFragment_ViewBinding implements Unbinder {
  private NHSSyndicateSearchTopicsFragment target;

  public NHSSyndicateSearchTopicsFragment_ViewBinding(NHSSyndicateSearchTopicsFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source, so the fragment's layout must contain
    // all three.
    target.view_animator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'view_animator'", ViewAnimator.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_category_search, "field 'mEtSearch'", TextInputEditText.class);
  }

  @Override
  public void unbind() {
    NHSSyndicateSearchTopicsFragment target = this.target;
    // Clearing target first makes a repeated unbind throw instead of nulling the fields of a
    // fragment that is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_animator = null;
    target.recyclerView = null;
    target.mEtSearch = null;
  }
}
