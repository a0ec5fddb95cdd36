/*
 * Connects the fragment's @BindView fields to views in the inflated layout, and clears them again
 * on unbind. The constructor looks up each id in source and assigns the view straight to the
 * matching field. The findRequired calls throw if an id is absent, naming the quoted field, and
 * the AsType calls also cast the view to TextViewPlus. unbind nulls every field and the stored
 * target, so it can run once per binding.
 */
package com.velnoren.limited.Controllers.NEMS.ProfessionalContacts;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class NemsProfessionalContactDetailsFragment_ViewBinding implements Unbinder {
  private NemsProfessionalContactDetailsFragment target;

  public NemsProfessionalContactDetailsFragment_ViewBinding(
      NemsProfessionalContactDetailsFragment target, View source) {
    this.target = target;

    // The fields are assigned directly, so they must not be private and must keep these exact
    // names.
    target.mTvProfessionalIdentifier = Utils.findRequiredViewAsType(source, R.id.tv_professional_identifier, "field 'mTvProfessionalIdentifier'", TextViewPlus.class);
    target.mProfessionalContactLayout = Utils.findRequiredView(source, R.id.professional_contact_layout, "field 'mProfessionalContactLayout'");
    target.mPhoneNumberLayout = Utils.findRequiredView(source, R.id.phone_number_layout, "field 'mPhoneNumberLayout'");
    target.mOrganisationLayout = Utils.findRequiredView(source, R.id.organisation_layout, "field 'mOrganisationLayout'");
    target.mTeamLayout = Utils.findRequiredView(source, R.id.team_layout, "field 'mTeamLayout'");
    target.mSpecialityLayout = Utils.findRequiredView(source, R.id.speciality_layout, "field 'mSpecialityLayout'");
    target.mStartDateLayout = Utils.findRequiredView(source, R.id.start_date_layout, "field 'mStartDateLayout'");
    target.mTvInCorrectMarked = Utils.findRequiredViewAsType(source, R.id.tv_mark_incorrect, "field 'mTvInCorrectMarked'", TextViewPlus.class);
  }

  @Override
  public void unbind() {
    NemsProfessionalContactDetailsFragment target = this.target;
    // A second unbind finds target already null and throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvProfessionalIdentifier = null;
    target.mProfessionalContactLayout = null;
    target.mPhoneNumberLayout = null;
    target.mOrganisationLayout = null;
    target.mTeamLayout = null;
    target.mSpecialityLayout = null;
    target.mStartDateLayout = null;
    target.mTvInCorrectMarked = null;
  }
}
