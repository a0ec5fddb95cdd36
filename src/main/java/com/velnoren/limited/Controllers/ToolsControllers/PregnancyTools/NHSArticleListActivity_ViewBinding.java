/*
 * Assigns NHSArticleListActivity's toolbar, title and list fields from its layout, and clears them
 * again on unbind. The single-argument constructor searches the window's decor view, and each
 * lookup throws if its id is missing or the view has another type. Calling unbind twice throws,
 * since the first call nulls target.
 */
package com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class NHSArticleListActivity_ViewBinding implements Unbinder {
  private NHSArticleListActivity target;

  public NHSArticleListActivity_ViewBinding(NHSArticleListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NHSArticleListActivity_ViewBinding(NHSArticleListActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rv_articles_list = Utils.findRequiredViewAsType(source, R.id.rv_articles_list, "field 'rv_articles_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NHSArticleListActivity target = this.target;
    // Guards against a repeated unbind, after which the activity's three fields are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tv_title = null;
    target.rv_articles_list = null;
  }
}
