/*
 * Binds and releases the fragment's four annotated views. The constructor looks up each id in the
 * given source view and assigns it to the matching field, failing if a required view is missing.
 * unbind then sets those fields and the stored target to null.
 */
package com.velnoren.limited.Controllers.GPSoC.HealthRecords;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class GPHealthRecordsFragment_ViewBinding implements Unbinder {
  private GPHealthRecordsFragment target;

  public GPHealthRecordsFragment_ViewBinding(GPHealthRecordsFragment target, View source) {
    this.target = target;

    target.mRvHealthRecords = Utils.findRequiredViewAsType(source, R.id.rcv_health_records, "field 'mRvHealthRecords'", RecyclerView.class);
    target.mTvNoContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'mTvNoContent'", TextViewPlus.class);
    target.mNoAccessView = Utils.findRequiredView(source, R.id.no_access_layout, "field 'mNoAccessView'");
    target.mRvClinicData = Utils.findRequiredViewAsType(source, R.id.rcv_health_records_clinic_data, "field 'mRvClinicData'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GPHealthRecordsFragment target = this.target;
    // A null target means unbind has already run, so a repeated call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvHealthRecords = null;
    target.mTvNoContent = null;
    target.mNoAccessView = null;
    target.mRvClinicData = null;
  }
}
