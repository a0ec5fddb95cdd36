/*
 * Links the activity's three view fields to views found by id, and unlinks them again. Each
 * constructor looks up the toolbar, the title and the grid in the source view, with the
 * one-argument form searching the activity's decor view, and assigns them straight into the
 * target's fields. A missing or wrongly typed view fails at that point. unbind clears those fields
 * and the stored target, so a second call throws IllegalStateException.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.NhsPregnancyGuide;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class NhsPregnancyGuideActivity_ViewBinding implements Unbinder {
  private NhsPregnancyGuideActivity target;

  public NhsPregnancyGuideActivity_ViewBinding(NhsPregnancyGuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NhsPregnancyGuideActivity_ViewBinding(NhsPregnancyGuideActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvNhsPregnancyGuideTitle = Utils.findRequiredViewAsType(source, R.id.tv_nhd_pregnancy_guides_title, "field 'mTvNhsPregnancyGuideTitle'", TextViewPlus.class);
    target.mRcvNhsPregnancyTiles = Utils.findRequiredViewAsType(source, R.id.rcv_nhs_pregnancy_guide_tile_list, "field 'mRcvNhsPregnancyTiles'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NhsPregnancyGuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvNhsPregnancyGuideTitle = null;
    target.mRcvNhsPregnancyTiles = null;
  }
}
