/*
 * Connects each view field of NemsVaccinationDetailsFragment to its view in the inflated layout,
 * and later clears those fields. The constructor looks up each id in source and assigns the result
 * to the matching field, and unbind sets every one of them back to null. The fragment's
 * asynchronous callbacks rely on that null to tell whether its views still exist. Each binder
 * instance can be unbound only once.
 */
package com.velnoren.limited.Controllers.NEMS.Vaccination;

import android.view.View;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class NemsVaccinationDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its nullness is how a repeated unbind is detected.
   */
  private NemsVaccinationDetailsFragment target;

  public NemsVaccinationDetailsFragment_ViewBinding(NemsVaccinationDetailsFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing from source or
    // the view is not of the named class, quoting the field text passed here.
    target.view_animator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'view_animator'", ViewAnimator.class);
    // Fields declared as plain View use the untyped lookup, so only the view's presence is
    // checked.
    target.mFullView = Utils.findRequiredView(source, R.id.cl_parent_layout, "field 'mFullView'");
    target.mBtnNotesClose = Utils.findRequiredViewAsType(source, R.id.btn_notes_close, "field 'mBtnNotesClose'", ImageView.class);
    target.mBirthNotesLayout = Utils.findRequiredView(source, R.id.cl_birth_notes, "field 'mBirthNotesLayout'");
    target.mTvJabName = Utils.findRequiredViewAsType(source, R.id.tv_jab_name, "field 'mTvJabName'", TextViewPlus.class);
    target.mChkAdministered = Utils.findRequiredViewAsType(source, R.id.chk_administered, "field 'mChkAdministered'", CardView.class);
    target.mChkNotGiven = Utils.findRequiredViewAsType(source, R.id.chk_not_given, "field 'mChkNotGiven'", CardView.class);
    target.mTvVaccineName = Utils.findRequiredViewAsType(source, R.id.tv_immunisation_name, "field 'mTvVaccineName'", TextViewPlus.class);
    target.mOutcomeStatusView = Utils.findRequiredView(source, R.id.outcome_status, "field 'mOutcomeStatusView'");
    target.mDateView = Utils.findRequiredView(source, R.id.date, "field 'mDateView'");
    target.mDoseSequenceView = Utils.findRequiredView(source, R.id.dose_sequence, "field 'mDoseSequenceView'");
    target.mSiteView = Utils.findRequiredView(source, R.id.site, "field 'mSiteView'");
    target.mRouteView = Utils.findRequiredView(source, R.id.route, "field 'mRouteView'");
    target.mDoseAmountView = Utils.findRequiredView(source, R.id.dose_amount, "field 'mDoseAmountView'");
    target.mVaccineProductView = Utils.findRequiredView(source, R.id.vaccine_product, "field 'mVaccineProductView'");
    target.mManufacturerView = Utils.findRequiredView(source, R.id.manufacturer, "field 'mManufacturerView'");
    target.mBatchNumberView = Utils.findRequiredView(source, R.id.batch_number, "field 'mBatchNumberView'");
    target.mIndicationView = Utils.findRequiredView(source, R.id.indication, "field 'mIndicationView'");
    target.mPerformingProfessionalView = Utils.findRequiredViewAsType(source, R.id.performing_professional_layout, "field 'mPerformingProfessionalView'", CardView.class);
    target.mTvInCorrectMarked = Utils.findRequiredViewAsType(source, R.id.tv_mark_incorrect, "field 'mTvInCorrectMarked'", TextViewPlus.class);
  }

  @Override
  public void unbind() {
    NemsVaccinationDetailsFragment target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, view_animator and mFullView are null, which is exactly what the fragment's fetch
    // callbacks test before touching the UI.
    target.view_animator = null;
    target.mFullView = null;
    target.mBtnNotesClose = null;
    target.mBirthNotesLayout = null;
    target.mTvJabName = null;
    target.mChkAdministered = null;
    target.mChkNotGiven = null;
    target.mTvVaccineName = null;
    target.mOutcomeStatusView = null;
    target.mDateView = null;
    target.mDoseSequenceView = null;
    target.mSiteView = null;
    target.mRouteView = null;
    target.mDoseAmountView = null;
    target.mVaccineProductView = null;
    target.mManufacturerView = null;
    target.mBatchNumberView = null;
    target.mIndicationView = null;
    target.mPerformingProfessionalView = null;
    target.mTvInCorrectMarked = null;
  }
}
