/*
 * Links the fragment's greeting text, close icon and tool row to views found by id in the source
 * view, checking the types of the text and the row. unbind clears those fields along with the
 * stored target. Because the target is then null, a second unbind throws IllegalStateException.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.PA;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.HorizontalListView;
import com.velnoren.limited.views.TextViewPlus;

public class CallPAFragment_ViewBinding implements Unbinder {
  private CallPAFragment target;

  public CallPAFragment_ViewBinding(CallPAFragment target, View source) {
    this.target = target;

    target.mNameTV = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameTV'", TextViewPlus.class);
    target.mActionClose = Utils.findRequiredView(source, R.id.icon_close, "field 'mActionClose'");
    target.horizontalListView = Utils.findRequiredViewAsType(source, R.id.pa_horizontal_scrollview, "field 'horizontalListView'", HorizontalListView.class);
  }

  @Override
  public void unbind() {
    CallPAFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameTV = null;
    target.mActionClose = null;
    target.horizontalListView = null;
  }
}
