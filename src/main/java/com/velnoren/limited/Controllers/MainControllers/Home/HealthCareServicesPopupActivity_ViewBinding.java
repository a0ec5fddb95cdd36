/*
 * Binds the popup activity's list, close button and parent layout fields by resource id and clears
 * them again on unbind. The one-argument constructor searches the window's decor view.
 */
package com.velnoren.limited.Controllers.MainControllers.Home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class HealthCareServicesPopupActivity_ViewBinding implements Unbinder {
  private HealthCareServicesPopupActivity target;

  public HealthCareServicesPopupActivity_ViewBinding(HealthCareServicesPopupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HealthCareServicesPopupActivity_ViewBinding(HealthCareServicesPopupActivity target,
      View source) {
    this.target = target;

    target.mHealthCareServicesListView = Utils.findRequiredViewAsType(source, R.id.rcv_healthcare_services_list, "field 'mHealthCareServicesListView'", RecyclerView.class);
    target.mCloseButton = Utils.findRequiredViewAsType(source, R.id.iv_action_card_close, "field 'mCloseButton'", ImageView.class);
    target.mHealthcareServicesPopupParent = Utils.findRequiredViewAsType(source, R.id.rl_healthcare_services_popup_parent, "field 'mHealthcareServicesPopupParent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HealthCareServicesPopupActivity target = this.target;
    // A second unbind call fails with IllegalStateException because the first one sets target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHealthCareServicesListView = null;
    target.mCloseButton = null;
    target.mHealthcareServicesPopupParent = null;
  }
}
