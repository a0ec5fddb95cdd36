/*
 * Butter Knife binding for HealthCareFacilityListFragment. The constructor finds the list and the
 * search field in the source view and assigns them to the fragment's fields. unbind sets those
 * fields back to null and works only once; a second call throws.
 */
package com.velnoren.limited.Controllers.SEHA;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class HealthCareFacilityListFragment_ViewBinding implements Unbinder {
  private HealthCareFacilityListFragment target;

  @UiThread
  public HealthCareFacilityListFragment_ViewBinding(HealthCareFacilityListFragment target,
      View source) {
    this.target = target;

    // Throws if the view is missing or of another type; the quoted text names the field in that
    // error.
    target.rcv_health_care_facility_list = Utils.findRequiredViewAsType(source, R.id.rcv_health_care_facility_list, "field 'rcv_health_care_facility_list'", RecyclerView.class);
    target.et_gp_post_search = Utils.findRequiredViewAsType(source, R.id.et_gp_post_search, "field 'et_gp_post_search'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthCareFacilityListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeat call hits the exception above.
    this.target = null;

    target.rcv_health_care_facility_list = null;
    target.et_gp_post_search = null;
  }
}
