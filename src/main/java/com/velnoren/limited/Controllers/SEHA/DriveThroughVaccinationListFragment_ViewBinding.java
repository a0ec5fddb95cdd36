/*
 * Looks up the list, icon, title and search field of DriveThroughVaccinationListFragment under a
 * given root view, and nulls them on unbind. The root must contain all four ids with matching view
 * types, or construction throws. A binding can be unbound only once.
 */
package com.velnoren.limited.Controllers.SEHA;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class DriveThroughVaccinationListFragment_ViewBinding implements Unbinder {
  private DriveThroughVaccinationListFragment target;

  @UiThread
  public DriveThroughVaccinationListFragment_ViewBinding(
      DriveThroughVaccinationListFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type.
    target.rcv_health_care_facility_list = Utils.findRequiredViewAsType(source, R.id.rcv_health_care_facility_list, "field 'rcv_health_care_facility_list'", RecyclerView.class);
    target.iv_tool_icon = Utils.findRequiredViewAsType(source, R.id.iv_tool_icon, "field 'iv_tool_icon'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextViewPlus.class);
    target.et_gp_post_search = Utils.findRequiredViewAsType(source, R.id.et_gp_post_search, "field 'et_gp_post_search'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target before clearing fields makes a repeated unbind fail with
    // IllegalStateException.
    DriveThroughVaccinationListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Cleared so the fragment keeps no references into the old view hierarchy.
    target.rcv_health_care_facility_list = null;
    target.iv_tool_icon = null;
    target.tv_title = null;
    target.et_gp_post_search = null;
  }
}
