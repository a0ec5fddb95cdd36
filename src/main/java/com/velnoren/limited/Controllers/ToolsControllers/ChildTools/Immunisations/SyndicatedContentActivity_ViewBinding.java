/*
 * Binds SyndicatedContentActivity's three @BindView fields to views looked up by id, failing if a
 * required id is missing. unbind clears them again.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Immunisations;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class SyndicatedContentActivity_ViewBinding implements Unbinder {
  private SyndicatedContentActivity target;

  @UiThread
  public SyndicatedContentActivity_ViewBinding(SyndicatedContentActivity target) {
    // Uses the activity window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SyndicatedContentActivity_ViewBinding(SyndicatedContentActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.icon_close = Utils.findRequiredView(source, R.id.icon_close, "field 'icon_close'");
    target.mNookGuidanceLayout = Utils.findRequiredView(source, R.id.nook_guidance_layout, "field 'mNookGuidanceLayout'");
  }

  @Override
  public void unbind() {
    SyndicatedContentActivity target = this.target;
    // unbind works once: target is nulled, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.icon_close = null;
    target.mNookGuidanceLayout = null;
  }
}
