/*
 * Fills the fragment's four annotated view fields from the inflated layout by id in the
 * constructor; each view is required, and the id lookups fail if one is missing. unbind clears the
 * same fields and drops the fragment reference.
 */
package com.velnoren.limited.Controllers.GPSoC.Prescriptions;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.ButtonPlus;

public class SearchAndNominatePharmacyFragment_ViewBinding implements Unbinder {
  private SearchAndNominatePharmacyFragment target;

  public SearchAndNominatePharmacyFragment_ViewBinding(SearchAndNominatePharmacyFragment target,
      View source) {
    this.target = target;

    target.mSearchLayout = Utils.findRequiredView(source, R.id.search_layout, "field 'mSearchLayout'");
    target.mEtPostSearch = Utils.findRequiredViewAsType(source, R.id.et_gp_post_search, "field 'mEtPostSearch'", EditText.class);
    target.mGPPracticeLinkRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_gp_practice_links, "field 'mGPPracticeLinkRecyclerView'", RecyclerView.class);
    target.mBtnProceed = Utils.findRequiredViewAsType(source, R.id.btn_proceed, "field 'mBtnProceed'", ButtonPlus.class);
  }

  @Override
  public void unbind() {
    SearchAndNominatePharmacyFragment target = this.target;
    // A second unbind throws, because the target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchLayout = null;
    target.mEtPostSearch = null;
    target.mGPPracticeLinkRecyclerView = null;
    target.mBtnProceed = null;
  }
}
