/*
 * Binds the outcome fragment's view fields to views from its inflated layout and later releases
 * them. The constructor looks up each view by id in the source view and assigns it to the matching
 * package-visible field on the fragment. The required-view helpers fail with an exception naming
 * the field if an id is absent from the layout. unbind sets every field back to null and can run
 * only once.
 */
package com.velnoren.limited.Controllers.NEMS.NewBorn;

import android.view.View;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class NemsNIPEOutcomeFragment_ViewBinding implements Unbinder {
    private NemsNIPEOutcomeFragment target;

    @UiThread
    public NemsNIPEOutcomeFragment_ViewBinding(NemsNIPEOutcomeFragment target, View source) {
        this.target = target;

        target.view_animator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'view_animator'", ViewAnimator.class);
        target.mFullView = Utils.findRequiredView(source, R.id.cl_parent_layout, "field 'mFullView'");
        target.mParentLayout = Utils.findRequiredView(source, R.id.ll_link_nems_parent_layout, "field 'mParentLayout'");
        target.mTvNoContentView = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'mTvNoContentView'", TextViewPlus.class);
        target.mIvMemberDp = Utils.findRequiredViewAsType(source, R.id.iv_member_dp, "field 'mIvMemberDp'", ImageView.class);
        target.mTvMemberName = Utils.findRequiredViewAsType(source, R.id.txt_member_name, "field 'mTvMemberName'", TextViewPlus.class);
        target.mBtnNotesClose = Utils.findRequiredViewAsType(source, R.id.btn_notes_close, "field 'mBtnNotesClose'", ImageView.class);
        target.mBirthNotesLayout = Utils.findRequiredView(source, R.id.cl_birth_notes, "field 'mBirthNotesLayout'");
        target.mRcvScreeningDates = Utils.findRequiredViewAsType(source, R.id.rcv_date_of_screening, "field 'mRcvScreeningDates'", RecyclerView.class);
        target.mPerformingProfessionalView = Utils.findRequiredView(source, R.id.performing_professional_layout, "field 'mPerformingProfessionalView'");
        target.mResponsibleOrganisationView = Utils.findRequiredView(source, R.id.responsible_organisation_layout, "field 'mResponsibleOrganisationView'");
        target.mRcvTestOutcomes = Utils.findRequiredViewAsType(source, R.id.rcv_test_out_comes, "field 'mRcvTestOutcomes'", RecyclerView.class);
        target.mTvInCorrectMarked = Utils.findRequiredViewAsType(source, R.id.tv_mark_incorrect, "field 'mTvInCorrectMarked'", TextViewPlus.class);
    }

    /**
     * Clears the bindings after the view is gone. Afterwards the fragment's callbacks find
     * view_animator and mFullView null and skip their view updates.
     */
    @Override
    @CallSuper
    public void unbind() {
        NemsNIPEOutcomeFragment target = this.target;
        // A second call finds target already null and throws, so each binder can be unbound only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are reset, so a repeated call fails at the check
        // above.
        this.target = null;
        target.view_animator = null;
        target.mFullView = null;
        target.mParentLayout = null;
        target.mTvNoContentView = null;
        target.mIvMemberDp = null;
        target.mTvMemberName = null;
        target.mBtnNotesClose = null;
        target.mBirthNotesLayout = null;
        target.mRcvScreeningDates = null;
        target.mPerformingProfessionalView = null;
        target.mResponsibleOrganisationView = null;
        target.mRcvTestOutcomes = null;
        target.mTvInCorrectMarked = null;
    }
}
